/*
 * Holds typed references to the views of the activity_alarm_edit layout so callers avoid repeated
 * findViewById calls. Both inflate overloads build the view tree, attach it only if asked, and
 * pass it to bind. bind resolves each required child by id and throws as soon as one is missing.
 * The constructor is private, so a binding can only come from these static methods, and its fields
 * never change after construction.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.wheelview.WheelView;

public final class ActivityAlarmEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnTrash;

  @NonNull
  public final RelativeLayout classRepeat;

  @NonNull
  public final TextView colon;

  /**
   * Refers to the same object as rootView, because bind assigns it from a cast of the root rather
   * than from a child lookup.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final WheelView pvHour;

  @NonNull
  public final WheelView pvMinute;

  @NonNull
  public final ImageView repeatArrow;

  @NonNull
  public final TextView repeatContent;

  @NonNull
  public final TextView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityAlarmEditBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout backTitle,
      @NonNull TextView btnSave, @NonNull TextView btnTrash, @NonNull RelativeLayout classRepeat,
      @NonNull TextView colon, @NonNull LinearLayout linearLayout, @NonNull WheelView pvHour,
      @NonNull WheelView pvMinute, @NonNull ImageView repeatArrow, @NonNull TextView repeatContent,
      @NonNull TextView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btnSave = btnSave;
    this.btnTrash = btnTrash;
    this.classRepeat = classRepeat;
    this.colon = colon;
    this.linearLayout = linearLayout;
    this.pvHour = pvHour;
    this.pvMinute = pvMinute;
    this.repeatArrow = repeatArrow;
    this.repeatContent = repeatContent;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the XML root are not resolved against
    // any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root rather than parent, which
    // is the view bind expects; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_alarm_edit, parent, false);
    // parent must be non-null when attaching is requested, and the view is added before bind runs,
    // so a missing-id failure leaves it already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a null result breaks out of this labelled
    // block, id names the first missing view in the order listed here.
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_trash;
      TextView btnTrash = ViewBindings.findChildViewById(rootView, id);
      if (btnTrash == null) {
        break missingId;
      }

      id = R.id.class_repeat;
      RelativeLayout classRepeat = ViewBindings.findChildViewById(rootView, id);
      if (classRepeat == null) {
        break missingId;
      }

      id = R.id.colon;
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      // The root itself fills the linearLayout slot; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-id error.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.pv_hour;
      WheelView pvHour = ViewBindings.findChildViewById(rootView, id);
      if (pvHour == null) {
        break missingId;
      }

      id = R.id.pv_minute;
      WheelView pvMinute = ViewBindings.findChildViewById(rootView, id);
      if (pvMinute == null) {
        break missingId;
      }

      id = R.id.repeat_arrow;
      ImageView repeatArrow = ViewBindings.findChildViewById(rootView, id);
      if (repeatArrow == null) {
        break missingId;
      }

      id = R.id.repeat_content;
      TextView repeatContent = ViewBindings.findChildViewById(rootView, id);
      if (repeatContent == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      TextView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fields of the new binding are non-null.
      return new ActivityAlarmEditBinding((LinearLayout) rootView, backTitle, btnSave, btnTrash,
          classRepeat, colon, linearLayout, pvHour, pvMinute, repeatArrow, repeatContent,
          titleLeftBtn, titleText);
    }
    // Turns the failing id into its full resource name; for example, a layout lacking btn_save
    // gives a name ending in id/btn_save, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
