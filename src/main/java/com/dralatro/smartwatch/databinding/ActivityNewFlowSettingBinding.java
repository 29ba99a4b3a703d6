/*
 * Gives typed, final references to the views of an inflated layout whose root is a RelativeLayout,
 * including a nested ToolbarBackBinding over the child with id titleLayout1. inflate creates the
 * root and passes it to bind. bind looks up six children in order and takes settingModifyLayout as
 * the root itself. It builds the instance only when every lookup succeeds and otherwise throws,
 * naming the first missing id.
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

public final class ActivityNewFlowSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView flowAppList;

  @NonNull
  public final ImageView ivNodataBg;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final RelativeLayout settingSwitchType;

  /**
   * Holds a binding over the titleLayout1 child rather than the view itself.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvNodataTips;

  private ActivityNewFlowSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView flowAppList, @NonNull ImageView ivNodataBg,
      @NonNull LinearLayout noDataLayout, @NonNull RelativeLayout settingModifyLayout,
      @NonNull RelativeLayout settingSwitchType, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull TextView tvNodataTips) {
    this.rootView = rootView;
    this.flowAppList = flowAppList;
    this.ivNodataBg = ivNodataBg;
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
  public static ActivityNewFlowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFlowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind casts. Attaching
    // on the next line needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_flow_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFlowSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.flow_app_list;
      RecyclerView flowAppList = ViewBindings.findChildViewById(rootView, id);
      if (flowAppList == null) {
        break missingId;
      }

      id = R.id.iv_nodata_bg;
      ImageView ivNodataBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNodataBg == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      // Taken from the root by a cast after three lookups. If the root is not a RelativeLayout but
      // has all three of those children, ClassCastException is thrown here. If one of them is
      // absent, the missing-view exception comes first.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.setting_switch_type;
      RelativeLayout settingSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchType == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // An exception from the nested bind passes through unchanged and skips the message below.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_nodata_tips;
      TextView tvNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataTips == null) {
        break missingId;
      }

      // Reached only when all six child lookups returned non-null and the nested bind returned.
      return new ActivityNewFlowSettingBinding((RelativeLayout) rootView, flowAppList, ivNodataBg,
          noDataLayout, settingModifyLayout, settingSwitchType, binding_titleLayout1, tvNodataTips);
    }
    // For example, if no_data_layout and tv_nodata_tips are both absent, the lookups stop at
    // no_data_layout, so only that id's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
