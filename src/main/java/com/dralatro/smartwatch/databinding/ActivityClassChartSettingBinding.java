/*
 * Exposes the views of the activity_class_chart_setting layout through typed final fields. These
 * are two images, two text views, a RelativeLayout, a ShSwitchView from com.dralatro.widget, the
 * root LinearLayout and a nested toolbar binding. Inflation through either inflate method always
 * reaches bind. bind searches the root for seven IDs one after another and builds the instance
 * only when all of them are found. Otherwise it throws with the resource name of the first missing
 * one.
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
import com.dralatro.widget.ShSwitchView;

public final class ActivityClassChartSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView beforeTime;

  @NonNull
  public final TextView classSettingClear;

  /**
   * This field holds the root cast to LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout classSettingLayout;

  @NonNull
  public final RelativeLayout classSettingSwitchLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShSwitchView switchview;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityClassChartSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView beforeTime,
      @NonNull TextView classSettingClear, @NonNull LinearLayout classSettingLayout,
      @NonNull RelativeLayout classSettingSwitchLayout, @NonNull ImageView icon,
      @NonNull ShSwitchView switchview, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.beforeTime = beforeTime;
    this.classSettingClear = classSettingClear;
    this.classSettingLayout = classSettingLayout;
    this.classSettingSwitchLayout = classSettingSwitchLayout;
    this.icon = icon;
    this.switchview = switchview;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassChartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This call is the same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassChartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root. When attachToParent
    // is true, the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_class_chart_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassChartSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is written to id just before its search, so the break path always reports the first
    // absent view. With before_time and icon both missing, before_time is reported because it is
    // checked earlier.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.before_time;
      TextView beforeTime = ViewBindings.findChildViewById(rootView, id);
      if (beforeTime == null) {
        break missingId;
      }

      id = R.id.class_setting_clear;
      TextView classSettingClear = ViewBindings.findChildViewById(rootView, id);
      if (classSettingClear == null) {
        break missingId;
      }

      // No lookup is done here, because the root is itself this element. A root of another class
      // throws ClassCastException.
      LinearLayout classSettingLayout = (LinearLayout) rootView;

      id = R.id.class_setting_switch_layout;
      RelativeLayout classSettingSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (classSettingSwitchLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switchview;
      // The result is cast to ShSwitchView at this assignment. A view with this ID but a different
      // class throws ClassCastException rather than being reported as missing.
      ShSwitchView switchview = ViewBindings.findChildViewById(rootView, id);
      if (switchview == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The toolbar view is handed to ToolbarBackBinding.bind, and that binding, not the view, is
      // stored.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityClassChartSettingBinding((LinearLayout) rootView, arrow, beforeTime,
          classSettingClear, classSettingLayout, classSettingSwitchLayout, icon, switchview,
          binding_titleLayout1);
    }
    // getResourceName turns the numeric ID into a name such as com.dralatro.smartwatch:id/arrow,
    // so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
