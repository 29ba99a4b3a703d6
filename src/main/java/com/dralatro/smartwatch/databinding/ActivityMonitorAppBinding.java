/*
 * Binds the activity_monitor_app layout. inflate builds the tree, and bind checks that each
 * required child exists under it before constructing the object that exposes those children as
 * final fields. Besides plain views, the object holds a ToolbarBackBinding, which bind builds from
 * the titleLayout1 view it finds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityMonitorAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNodataBg;

  @NonNull
  public final RecyclerView monitorAppList;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * Same object as rootView, since bind casts the root for both.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final RelativeLayout settingSwitchType;

  /**
   * Holds a binding built over the titleLayout1 child rather than the child view itself.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvNodataTips;

  private ActivityMonitorAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNodataBg,
      @NonNull RecyclerView monitorAppList, @NonNull LinearLayout noDataLayout,
      @NonNull RelativeLayout settingModifyLayout, @NonNull RelativeLayout settingSwitchType,
      @NonNull ToolbarBackBinding titleLayout1, @NonNull TextView tvNodataTips) {
    this.rootView = rootView;
    this.ivNodataBg = ivNodataBg;
    this.monitorAppList = monitorAppList;
    this.noDataLayout = noDataLayout;
    this.settingModifyLayout = settingModifyLayout;
    this.settingSwitchType = settingSwitchType;
    this.titleLayout1 = titleLayout1;
    this.tvNodataTips = tvNodataTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater returns the new root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_monitor_app, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_nodata_bg;
      ImageView ivNodataBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNodataBg == null) {
        break missingId;
      }

      id = R.id.monitor_app_list;
      // The lookup's generic result is cast to the declared type, so a view with this id but of
      // another class fails with ClassCastException rather than reaching the missing-view error.
      RecyclerView monitorAppList = ViewBindings.findChildViewById(rootView, id);
      if (monitorAppList == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by lookup, so it can never trigger the missing-view
      // branch. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.setting_switch_type;
      RelativeLayout settingSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchType == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1;
      titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The nested toolbar is bound only after its view has been found, so a missing titleLayout1
      // is reported by this method with id still set to R.id.titleLayout1.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_nodata_tips;
      TextView tvNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataTips == null) {
        break missingId;
      }

      return new ActivityMonitorAppBinding((RelativeLayout) rootView, ivNodataBg, monitorAppList,
          noDataLayout, settingModifyLayout, settingSwitchType, binding_titleLayout1,
          tvNodataTips);
    }
    // For example, if monitor_app_list is absent, control breaks with id equal to
    // R.id.monitor_app_list and the message ends in id/monitor_app_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
