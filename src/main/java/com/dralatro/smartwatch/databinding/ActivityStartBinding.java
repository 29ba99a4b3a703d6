/*
 * Holds typed references to the views of the activity_start layout so callers can reach them
 * without their own id lookups. Both inflate overloads build the view tree and hand it to bind,
 * which looks up each required id under the root. bind either returns a fully populated instance
 * or throws, naming the first id it could not find. The instance keeps no state beyond these final
 * references, which the private constructor sets once.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout advBottomLayout;

  @NonNull
  public final ActivityPermissionTipBinding permissionTip;

  @NonNull
  public final ImageView skipAdv;

  @NonNull
  public final ImageView startAdvImgView;

  @NonNull
  public final RelativeLayout startAdvLayout;

  @NonNull
  public final RelativeLayout startShowAdvLayout;

  private ActivityStartBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout advBottomLayout, @NonNull ActivityPermissionTipBinding permissionTip,
      @NonNull ImageView skipAdv, @NonNull ImageView startAdvImgView,
      @NonNull RelativeLayout startAdvLayout, @NonNull RelativeLayout startShowAdvLayout) {
    this.rootView = rootView;
    this.advBottomLayout = advBottomLayout;
    this.permissionTip = permissionTip;
    this.skipAdv = skipAdv;
    this.startAdvImgView = startAdvImgView;
    this.startAdvLayout = startAdvLayout;
    this.startShowAdvLayout = startShowAdvLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. Attaching, when asked for, is done by hand on the next step, which needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.adv_bottom_layout;
      LinearLayout advBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (advBottomLayout == null) {
        break missingId;
      }

      id = R.id.permission_tip;
      View permissionTip = ViewBindings.findChildViewById(rootView, id);
      if (permissionTip == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining ids are
      // checked.
      ActivityPermissionTipBinding binding_permissionTip = ActivityPermissionTipBinding.bind(permissionTip);

      id = R.id.skip_adv;
      ImageView skipAdv = ViewBindings.findChildViewById(rootView, id);
      if (skipAdv == null) {
        break missingId;
      }

      id = R.id.start_adv_img_view;
      ImageView startAdvImgView = ViewBindings.findChildViewById(rootView, id);
      if (startAdvImgView == null) {
        break missingId;
      }

      id = R.id.start_adv_layout;
      RelativeLayout startAdvLayout = ViewBindings.findChildViewById(rootView, id);
      if (startAdvLayout == null) {
        break missingId;
      }

      id = R.id.start_show_adv_layout;
      RelativeLayout startShowAdvLayout = ViewBindings.findChildViewById(rootView, id);
      if (startShowAdvLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout, even
      // when every child was found.
      return new ActivityStartBinding((RelativeLayout) rootView, advBottomLayout,
          binding_permissionTip, skipAdv, startAdvImgView, startAdvLayout, startShowAdvLayout);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // skip_adv is absent, the two earlier lookups succeeded and the message names skip_adv in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
