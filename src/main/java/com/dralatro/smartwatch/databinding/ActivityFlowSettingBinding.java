/*
 * Binds the activity_flow_setting layout, whose LinearLayout root doubles as the flowSettingLayout
 * field. bind finds the titleLayout1 view and wraps it in a ToolbarBackBinding, then finds the
 * wifi_app_list RecyclerView. The first id not found is reported in a NullPointerException. Either
 * inflate call ends in bind, so a fresh tree and an existing one are checked the same way.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityFlowSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flowSettingLayout;

  /**
   * Holds a ToolbarBackBinding built over the titleLayout1 view, not the view itself, so that
   * view's children are reached through this nested binding.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final RecyclerView wifiAppList;

  private ActivityFlowSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flowSettingLayout, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull RecyclerView wifiAppList) {
    this.rootView = rootView;
    this.flowSettingLayout = flowSettingLayout;
    this.titleLayout1 = titleLayout1;
    this.wifiAppList = wifiAppList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result, while parent still shapes its layout params. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_flow_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // flowSettingLayout is the root itself, cast rather than looked up, so it can never be
      // reported missing. The cast throws if the root is not a LinearLayout.
      LinearLayout flowSettingLayout = (LinearLayout) rootView;

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The view is null-checked before wrapping, so an absent titleLayout1 is reported by its own
      // id.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.wifi_app_list;
      RecyclerView wifiAppList = ViewBindings.findChildViewById(rootView, id);
      if (wifiAppList == null) {
        break missingId;
      }

      return new ActivityFlowSettingBinding((LinearLayout) rootView, flowSettingLayout,
          binding_titleLayout1, wifiAppList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
