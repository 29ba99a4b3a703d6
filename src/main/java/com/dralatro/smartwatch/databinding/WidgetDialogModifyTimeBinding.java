/*
 * Gives typed, final references to the views of the widget_dialog_modify_time layout, including
 * the two WheelView fields. The inflate overloads inflate the layout, optionally add it to a
 * parent, and then delegate to bind. bind looks up all nine child ids in a fixed order and builds
 * an instance only when all of them are found. If one is missing, it throws a NullPointerException
 * naming the first missing id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.wheelview.WheelView;

public final class WidgetDialogModifyTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colon;

  @NonNull
  public final TextView dialogRightBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final RelativeLayout pickTimeLayout;

  /**
   * Stored exactly as found under pv_hour; this class sets no value or range on it.
   */
  @NonNull
  public final WheelView pvHour;

  @NonNull
  public final WheelView pvMinute;

  @NonNull
  public final TextView startTime;

  private WidgetDialogModifyTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView colon,
      @NonNull TextView dialogRightBtn, @NonNull TextView dialogTitle, @NonNull TextView divider,
      @NonNull TextView endTime, @NonNull RelativeLayout pickTimeLayout, @NonNull WheelView pvHour,
      @NonNull WheelView pvMinute, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.colon = colon;
    this.dialogRightBtn = dialogRightBtn;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.endTime = endTime;
    this.pickTimeLayout = pickTimeLayout;
    this.pvHour = pvHour;
    this.pvMinute = pvMinute;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogModifyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogModifyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, using parent only for
    // layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.widget_dialog_modify_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogModifyTimeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run colon, dialog_right_btn, dialog_title, divider_, end_time, pick_time_layout,
    // pv_hour, pv_minute, start_time; if both pv_hour and start_time are absent, the message names
    // pv_hour.
    missingId: {
      id = R.id.colon;
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.dialog_right_btn;
      TextView dialogRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider_;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.pick_time_layout;
      RelativeLayout pickTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickTimeLayout == null) {
        break missingId;
      }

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

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after all nine
      // lookups succeeded.
      return new WidgetDialogModifyTimeBinding((LinearLayout) rootView, colon, dialogRightBtn,
          dialogTitle, divider, endTime, pickTimeLayout, pvHour, pvMinute, startTime);
    }
    // Reached only after a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
