/*
 * Binds the activity_app_guard_detail layout, whose root is a LinearLayout, to eighteen typed
 * fields. The static inflate overloads build the tree and call bind. bind fetches each child by id
 * and stops with an exception naming the first one it cannot find. Callers therefore get either a
 * complete binding or none, and they reach the root through getRoot.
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

public final class ActivityAppGuardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  /**
   * check0, check1 and check2 are separate ImageView fields rather than an array, so code that
   * treats them as a group must name each one.
   */
  @NonNull
  public final ImageView check0;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final TextView dayUseTime;

  /**
   * Three numbered RelativeLayout rows held as separate fields; bind resolves them in the order 0,
   * 1, 2 and requires all three.
   */
  @NonNull
  public final RelativeLayout guardSettingItem0;

  @NonNull
  public final RelativeLayout guardSettingItem1;

  @NonNull
  public final RelativeLayout guardSettingItem2;

  @NonNull
  public final LinearLayout itemGetup;

  @NonNull
  public final LinearLayout itemLimitTime;

  @NonNull
  public final LinearLayout itemSleep;

  @NonNull
  public final TextView leftTime;

  @NonNull
  public final TextView limitTimeTv;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView usePrecent;

  private ActivityAppGuardDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull ImageView check0, @NonNull ImageView check1,
      @NonNull ImageView check2, @NonNull TextView dayUseTime,
      @NonNull RelativeLayout guardSettingItem0, @NonNull RelativeLayout guardSettingItem1,
      @NonNull RelativeLayout guardSettingItem2, @NonNull LinearLayout itemGetup,
      @NonNull LinearLayout itemLimitTime, @NonNull LinearLayout itemSleep,
      @NonNull TextView leftTime, @NonNull TextView limitTimeTv,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull TextView usePrecent) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.check0 = check0;
    this.check1 = check1;
    this.check2 = check2;
    this.dayUseTime = dayUseTime;
    this.guardSettingItem0 = guardSettingItem0;
    this.guardSettingItem1 = guardSettingItem1;
    this.guardSettingItem2 = guardSettingItem2;
    this.itemGetup = itemGetup;
    this.itemLimitTime = itemLimitTime;
    this.itemSleep = itemSleep;
    this.leftTime = leftTime;
    this.limitTimeTv = limitTimeTv;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.usePrecent = usePrecent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppGuardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppGuardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned View is the layout root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.activity_app_guard_detail, parent, false);
    // parent must be non-null here, and the root joins it before bind validates anything.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppGuardDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a null result breaks out of this labelled block,
    // id identifies that view and no later view has been searched.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.check0;
      ImageView check0 = ViewBindings.findChildViewById(rootView, id);
      if (check0 == null) {
        break missingId;
      }

      id = R.id.check1;
      ImageView check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      ImageView check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.day_use_time;
      TextView dayUseTime = ViewBindings.findChildViewById(rootView, id);
      if (dayUseTime == null) {
        break missingId;
      }

      // Each numbered row is looked up separately; finding item 0 says nothing about items 1 or 2,
      // and a missing one stops the bind at that point.
      id = R.id.guard_setting_item_0;
      RelativeLayout guardSettingItem0 = ViewBindings.findChildViewById(rootView, id);
      if (guardSettingItem0 == null) {
        break missingId;
      }

      id = R.id.guard_setting_item_1;
      RelativeLayout guardSettingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (guardSettingItem1 == null) {
        break missingId;
      }

      id = R.id.guard_setting_item_2;
      RelativeLayout guardSettingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (guardSettingItem2 == null) {
        break missingId;
      }

      id = R.id.item_getup;
      LinearLayout itemGetup = ViewBindings.findChildViewById(rootView, id);
      if (itemGetup == null) {
        break missingId;
      }

      id = R.id.item_limit_time;
      LinearLayout itemLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (itemLimitTime == null) {
        break missingId;
      }

      id = R.id.item_sleep;
      LinearLayout itemSleep = ViewBindings.findChildViewById(rootView, id);
      if (itemSleep == null) {
        break missingId;
      }

      id = R.id.left_time;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.limit_time_tv;
      TextView limitTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (limitTimeTv == null) {
        break missingId;
      }

      // This id keeps its camel-case spelling in R.id, while most ids here use underscores; it
      // must match the layout XML exactly or this lookup returns null.
      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.use_precent;
      TextView usePrecent = ViewBindings.findChildViewById(rootView, id);
      if (usePrecent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast assumes the root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityAppGuardDetailBinding((LinearLayout) rootView, appIcon, appName, check0,
          check1, check2, dayUseTime, guardSettingItem0, guardSettingItem1, guardSettingItem2,
          itemGetup, itemLimitTime, itemSleep, leftTime, limitTimeTv, titleLayout, titleLeftBtn,
          titleText, usePrecent);
    }
    // For example, a layout missing item_sleep leaves id at R.id.item_sleep, so the thrown message
    // ends with id/item_sleep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
