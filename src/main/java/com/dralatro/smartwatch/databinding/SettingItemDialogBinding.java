/*
 * Binds the setting_item_dialog layout, a LinearLayout root, and keeps sixteen children as final
 * fields: text views, layouts, two WheelView pickers and seven included day items. Plain views
 * become fields as they are found. Each day item is passed to ItemSelectDayBinding.bind and kept
 * as that binding. Callers inflate through either overload, which both end in bind, or call bind
 * on an existing root. bind checks the sixteen IDs in field order and throws on the first one
 * missing, so an instance exists only when the whole set was found.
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

public final class SettingItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colon;

  @NonNull
  public final TextView complete;

  /**
   * day0 to day6 are bindings rather than views. Each is made from the view found under R.id.day_0
   * to R.id.day_6, in that order.
   */
  @NonNull
  public final ItemSelectDayBinding day0;

  @NonNull
  public final ItemSelectDayBinding day1;

  @NonNull
  public final ItemSelectDayBinding day2;

  @NonNull
  public final ItemSelectDayBinding day3;

  @NonNull
  public final ItemSelectDayBinding day4;

  @NonNull
  public final ItemSelectDayBinding day5;

  @NonNull
  public final ItemSelectDayBinding day6;

  @NonNull
  public final TextView dialogLeftBtn;

  @NonNull
  public final TextView dialogRightBtn;

  @NonNull
  public final RelativeLayout pickTimeLayout;

  /**
   * pvHour and pvMinute are WheelView instances from com.dralatro.widget.wheelview, not a platform
   * widget.
   */
  @NonNull
  public final WheelView pvHour;

  @NonNull
  public final WheelView pvMinute;

  @NonNull
  public final LinearLayout repeatLayout;

  @NonNull
  public final RelativeLayout title;

  /**
   * Private. bind passes the views in field order once each is known to be non-null, and the day
   * items arrive already wrapped in their bindings.
   */
  private SettingItemDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView colon,
      @NonNull TextView complete, @NonNull ItemSelectDayBinding day0,
      @NonNull ItemSelectDayBinding day1, @NonNull ItemSelectDayBinding day2,
      @NonNull ItemSelectDayBinding day3, @NonNull ItemSelectDayBinding day4,
      @NonNull ItemSelectDayBinding day5, @NonNull ItemSelectDayBinding day6,
      @NonNull TextView dialogLeftBtn, @NonNull TextView dialogRightBtn,
      @NonNull RelativeLayout pickTimeLayout, @NonNull WheelView pvHour,
      @NonNull WheelView pvMinute, @NonNull LinearLayout repeatLayout,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.colon = colon;
    this.complete = complete;
    this.day0 = day0;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.dialogLeftBtn = dialogLeftBtn;
    this.dialogRightBtn = dialogRightBtn;
    this.pickTimeLayout = pickTimeLayout;
    this.pvHour = pvHour;
    this.pvMinute = pvMinute;
    this.repeatLayout = repeatLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. addView below attaches the root, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.colon;
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.day_0;
      // The included item is fetched as a plain View. The null check comes before the wrap, so
      // ItemSelectDayBinding.bind is never handed null.
      View day0 = ViewBindings.findChildViewById(rootView, id);
      if (day0 == null) {
        break missingId;
      }
      // The wrap happens before the next ID is checked, so day items are bound one by one from 0
      // to 6, and a missing day_1 is found only after day_0 has been wrapped.
      ItemSelectDayBinding binding_day0 = ItemSelectDayBinding.bind(day0);

      id = R.id.day_1;
      View day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }
      ItemSelectDayBinding binding_day1 = ItemSelectDayBinding.bind(day1);

      id = R.id.day_2;
      View day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }
      ItemSelectDayBinding binding_day2 = ItemSelectDayBinding.bind(day2);

      id = R.id.day_3;
      View day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }
      ItemSelectDayBinding binding_day3 = ItemSelectDayBinding.bind(day3);

      id = R.id.day_4;
      View day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }
      ItemSelectDayBinding binding_day4 = ItemSelectDayBinding.bind(day4);

      id = R.id.day_5;
      View day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }
      ItemSelectDayBinding binding_day5 = ItemSelectDayBinding.bind(day5);

      id = R.id.day_6;
      View day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }
      ItemSelectDayBinding binding_day6 = ItemSelectDayBinding.bind(day6);

      id = R.id.dialog_left_btn;
      TextView dialogLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogLeftBtn == null) {
        break missingId;
      }

      id = R.id.dialog_right_btn;
      TextView dialogRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightBtn == null) {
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

      id = R.id.repeat_layout;
      LinearLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The instance keeps the same seven
      // ItemSelectDayBinding objects created above.
      return new SettingItemDialogBinding((LinearLayout) rootView, colon, complete,
          binding_day0, binding_day1, binding_day2, binding_day3, binding_day4, binding_day5,
          binding_day6, dialogLeftBtn, dialogRightBtn, pickTimeLayout, pvHour, pvMinute,
          repeatLayout, title);
    }
    // Example: if pv_minute is absent, the first thirteen lookups (colon through pv_hour) succeed
    // and the fourteenth breaks out with id set to R.id.pv_minute. The exception then names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
