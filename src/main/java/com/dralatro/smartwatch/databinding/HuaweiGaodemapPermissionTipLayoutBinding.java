/*
 * Binds a layout made of a single TextView, built from
 * R.layout.huawei_gaodemap_permission_tip_layout. The root TextView is both what getRoot returns
 * and the huaweiMapTip field, so bind only checks and casts it.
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

public final class HuaweiGaodemapPermissionTipLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView huaweiMapTip;

  private HuaweiGaodemapPermissionTipLayoutBinding(@NonNull TextView rootView,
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
  public static HuaweiGaodemapPermissionTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiGaodemapPermissionTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the TextView itself comes back for bind to cast.
    View root = inflater.inflate(R.layout.huawei_gaodemap_permission_tip_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiGaodemapPermissionTipLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is needed because the root is the tip view; huaweiMapTip and getRoot refer to
    // the same object. A non-TextView root throws ClassCastException.
    TextView huaweiMapTip = (TextView) rootView;

    return new HuaweiGaodemapPermissionTipLayoutBinding((TextView) rootView, huaweiMapTip);
  }
}
