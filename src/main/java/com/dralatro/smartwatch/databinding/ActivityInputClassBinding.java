/*
 * Collects the views of the activity_input_class layout into one object, so callers reach each
 * required child through a public final field instead of looking it up again. Every instance comes
 * from bind, either directly or through an inflate overload, which builds the view tree and then
 * passes its root to bind. bind looks up each child id in a fixed order. It either returns an
 * instance with every field filled or throws for the first id it cannot find. The layout root must
 * be a LinearLayout, and it fills two fields.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityInputClassBinding implements ViewBinding {
  /**
   * Holds the same object as inputClassLayout, because bind passes the root view in both
   * positions.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final ImageButton ibChoseLocalPhone;

  @NonNull
  public final LinearLayout inputClassLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * child argument for null.
   */
  private ActivityInputClassBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull TextView btn, @NonNull TextView cancel,
      @NonNull ImageView deleteView, @NonNull EditText edittext,
      @NonNull ImageButton ibChoseLocalPhone, @NonNull LinearLayout inputClassLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btn = btn;
    this.cancel = cancel;
    this.deleteView = deleteView;
    this.edittext = edittext;
    this.ibChoseLocalPhone = ibChoseLocalPhone;
    this.inputClassLayout = inputClassLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the view itself, so the root passed to bind
    // is the layout's own top view and not the parent. Calling this with attachToParent true and a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_input_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputClassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete_view;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.ib_chose_local_phone;
      ImageButton ibChoseLocalPhone = ViewBindings.findChildViewById(rootView, id);
      if (ibChoseLocalPhone == null) {
        break missingId;
      }

      // This step has no lookup and cannot leave the block: the layout root is the
      // inputClassLayout view, and a root of any other type throws ClassCastException here.
      LinearLayout inputClassLayout = (LinearLayout) rootView;

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six child lookups returned a view.
      return new ActivityInputClassBinding((LinearLayout) rootView, backTitle, btn, cancel,
          deleteView, edittext, ibChoseLocalPhone, inputClassLayout, titleText);
    }
    // This yields a name like "com.dralatro.smartwatch:id/btn", so the message names the missing
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // At this point id still holds the id whose lookup failed, because each id is assigned just
    // before its own lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
