/*
 * Gives typed access to the layout_schedule_setting_getup views: two TextViews, two ShSwitchViews,
 * two LinearLayouts and two RelativeLayouts under a LinearLayout root. Either inflate overload
 * builds the tree and passes its root to bind, which resolves all eight children by id in a fixed
 * order. The binding is constructed only when every lookup succeeds, so each public field is
 * non-null. Otherwise the first id not found is named in a NullPointerException.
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
import com.dralatro.widget.ShSwitchView;

public final class LayoutScheduleSettingGetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getupTime;

  /**
   * ShSwitchView fields are matched only by id; the lookup's generic result is cast on assignment,
   * so a view of another class under holiday_enable throws ClassCastException.
   */
  @NonNull
  public final ShSwitchView holidayEnable;

  @NonNull
  public final LinearLayout itemGetup;

  @NonNull
  public final RelativeLayout itemHolidayNotify;

  @NonNull
  public final RelativeLayout itemOnlyGetupNotify;

  @NonNull
  public final LinearLayout itemSleep;

  @NonNull
  public final ShSwitchView onlyGetupEnable;

  @NonNull
  public final TextView sleepTime;

  private LayoutScheduleSettingGetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getupTime, @NonNull ShSwitchView holidayEnable,
      @NonNull LinearLayout itemGetup, @NonNull RelativeLayout itemHolidayNotify,
      @NonNull RelativeLayout itemOnlyGetupNotify, @NonNull LinearLayout itemSleep,
      @NonNull ShSwitchView onlyGetupEnable, @NonNull TextView sleepTime) {
    this.rootView = rootView;
    this.getupTime = getupTime;
    this.holidayEnable = holidayEnable;
    this.itemGetup = itemGetup;
    this.itemHolidayNotify = itemHolidayNotify;
    this.itemOnlyGetupNotify = itemOnlyGetupNotify;
    this.itemSleep = itemSleep;
    this.onlyGetupEnable = onlyGetupEnable;
    this.sleepTime = sleepTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleSettingGetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScheduleSettingGetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; parent, when
    // given, only lends layout params.
    View root = inflater.inflate(R.layout.layout_schedule_setting_getup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since it runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleSettingGetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Order is getup_time, holiday_enable, item_getup, item_holiday_notify,
    // item_only_getup_notify, item_sleep, only_getup_enable, sleep_time; each failed check breaks
    // out with id left at that view's id.
    missingId: {
      id = R.id.getup_time;
      TextView getupTime = ViewBindings.findChildViewById(rootView, id);
      if (getupTime == null) {
        break missingId;
      }

      id = R.id.holiday_enable;
      ShSwitchView holidayEnable = ViewBindings.findChildViewById(rootView, id);
      if (holidayEnable == null) {
        break missingId;
      }

      id = R.id.item_getup;
      LinearLayout itemGetup = ViewBindings.findChildViewById(rootView, id);
      if (itemGetup == null) {
        break missingId;
      }

      id = R.id.item_holiday_notify;
      RelativeLayout itemHolidayNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemHolidayNotify == null) {
        break missingId;
      }

      id = R.id.item_only_getup_notify;
      RelativeLayout itemOnlyGetupNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemOnlyGetupNotify == null) {
        break missingId;
      }

      id = R.id.item_sleep;
      LinearLayout itemSleep = ViewBindings.findChildViewById(rootView, id);
      if (itemSleep == null) {
        break missingId;
      }

      id = R.id.only_getup_enable;
      ShSwitchView onlyGetupEnable = ViewBindings.findChildViewById(rootView, id);
      if (onlyGetupEnable == null) {
        break missingId;
      }

      id = R.id.sleep_time;
      TextView sleepTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepTime == null) {
        break missingId;
      }

      // The root needs no lookup but must be a LinearLayout for this cast.
      return new LayoutScheduleSettingGetupBinding((LinearLayout) rootView, getupTime,
          holidayEnable, itemGetup, itemHolidayNotify, itemOnlyGetupNotify, itemSleep,
          onlyGetupEnable, sleepTime);
    }
    // Example: getup_time and holiday_enable are found but item_getup is absent, so id is
    // R.id.item_getup, the five later views go unchecked, and the message ends with the
    // package:id/item_getup resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
