/*
 * Binds the activity_feedback layout to typed fields: a submit button, a detail text field, six
 * type labels, three images, a scroll view, two service text views and an included toolbar. The
 * inflate overloads create the view tree and hand its root to bind. bind then resolves each
 * required child in a fixed order, casts the root for the entry that names it, and wraps the
 * included toolbar in its own binding. The first view not found aborts the whole binding with an
 * exception naming that id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * All fields are final and non-null, because the private constructor is reached only through bind
 * after every lookup has passed.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etDetail;

  @NonNull
  public final TextView feedbackType0Name;

  @NonNull
  public final TextView feedbackType1Name;

  @NonNull
  public final TextView feedbackType2Name;

  @NonNull
  public final TextView feedbackType3Name;

  @NonNull
  public final TextView feedbackType4Name;

  @NonNull
  public final TextView feedbackType5Name;

  @NonNull
  public final ImageView img0;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * Is the root itself, cast to LinearLayout, and so the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout lv;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView servicePhone;

  @NonNull
  public final TextView serviceWebsite;

  /**
   * Holds the binding for the included toolbar rather than the raw view, so callers reach the
   * toolbar's views through this object.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etDetail, @NonNull TextView feedbackType0Name,
      @NonNull TextView feedbackType1Name, @NonNull TextView feedbackType2Name,
      @NonNull TextView feedbackType3Name, @NonNull TextView feedbackType4Name,
      @NonNull TextView feedbackType5Name, @NonNull ImageView img0, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull LinearLayout lv, @NonNull ScrollView scrollview,
      @NonNull TextView servicePhone, @NonNull TextView serviceWebsite,
      @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etDetail = etDetail;
    this.feedbackType0Name = feedbackType0Name;
    this.feedbackType1Name = feedbackType1Name;
    this.feedbackType2Name = feedbackType2Name;
    this.feedbackType3Name = feedbackType3Name;
    this.feedbackType4Name = feedbackType4Name;
    this.feedbackType5Name = feedbackType5Name;
    this.img0 = img0;
    this.img1 = img1;
    this.img2 = img2;
    this.lv = lv;
    this.scrollview = scrollview;
    this.servicePhone = servicePhone;
    this.serviceWebsite = serviceWebsite;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false here and attaching below lets bind receive the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // A true flag with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first id not found, so with both et_detail and
      // img2 absent only et_detail is reported.
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_detail;
      EditText etDetail = ViewBindings.findChildViewById(rootView, id);
      if (etDetail == null) {
        break missingId;
      }

      id = R.id.feedback_type0_name;
      TextView feedbackType0Name = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType0Name == null) {
        break missingId;
      }

      id = R.id.feedback_type1_name;
      TextView feedbackType1Name = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType1Name == null) {
        break missingId;
      }

      id = R.id.feedback_type2_name;
      TextView feedbackType2Name = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType2Name == null) {
        break missingId;
      }

      id = R.id.feedback_type3_name;
      TextView feedbackType3Name = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType3Name == null) {
        break missingId;
      }

      id = R.id.feedback_type4_name;
      TextView feedbackType4Name = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType4Name == null) {
        break missingId;
      }

      id = R.id.feedback_type5_name;
      TextView feedbackType5Name = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType5Name == null) {
        break missingId;
      }

      id = R.id.img0;
      ImageView img0 = ViewBindings.findChildViewById(rootView, id);
      if (img0 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      // The root carries this entry's id, so it is cast instead of searched for; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout lv = (LinearLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.service_phone;
      TextView servicePhone = ViewBindings.findChildViewById(rootView, id);
      if (servicePhone == null) {
        break missingId;
      }

      id = R.id.service_website;
      TextView serviceWebsite = ViewBindings.findChildViewById(rootView, id);
      if (serviceWebsite == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      // Kept as a plain View because the included layout is typed by the binding built from it on
      // the next step.
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // This runs only after the include's container was found; any view missing inside the
      // include is handled by ToolbarBackBinding.bind.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSubmit, etDetail,
          feedbackType0Name, feedbackType1Name, feedbackType2Name, feedbackType3Name,
          feedbackType4Name, feedbackType5Name, img0, img1, img2, lv, scrollview, servicePhone,
          serviceWebsite, binding_titleLayout1);
    }
    // Looks up the full resource name of the id that failed, so the message names the view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
