/*
 * Binds a layout made of a single TextView, built from
 * R.layout.huawei_baidumap_permission_tip_layout. bind does no child lookup: the root TextView
 * also serves as the huaweiMapTip field.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.smartwatch.R;

public final class HuaweiBaidumapPermissionTipLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView huaweiMapTip;

  private HuaweiBaidumapPermissionTipLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView huaweiMapTip) {
    this.rootView = rootView;
    this.huaweiMapTip = huaweiMapTip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiBaidumapPermissionTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiBaidumapPermissionTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the TextView itself is returned for the cast in bind.
    View root = inflater.inflate(R.layout.huawei_baidumap_permission_tip_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiBaidumapPermissionTipLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // huaweiMapTip is not looked up by ID; it is the root TextView itself, so this field and
    // getRoot return the same object. A root of another type throws ClassCastException here.
    TextView huaweiMapTip = (TextView) rootView;

    return new HuaweiBaidumapPermissionTipLayoutBinding((TextView) rootView, huaweiMapTip);
  }
}
