/*
 * Binds the activity_juphoon_mt layout to one object holding its thirteen required views in public
 * final fields. Twelve are found by id, and contentView is the RelativeLayout root itself. Either
 * inflate overload creates the tree and passes its root to bind. bind checks the children one by
 * one in a fixed order. It returns a fully populated instance or throws a NullPointerException
 * that names the first missing id, so no field is ever null. getRoot and contentView refer to the
 * same view.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ActivityJuphoonMtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout babyInfo;

  @NonNull
  public final LinearLayout btnAccept;

  @NonNull
  public final LinearLayout btnQuit;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final ImageView callBgMask;

  @NonNull
  public final TextView callTime;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final CircleImageView deviceAvatar;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final FrameLayout partpLayout;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView videoTip;

  /**
   * Private, so instances come only from bind, which passes the root both as rootView and as
   * contentView after every child has been found.
   */
  private ActivityJuphoonMtBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout babyInfo, @NonNull LinearLayout btnAccept,
      @NonNull LinearLayout btnQuit, @NonNull ImageView btnSwitchCamera,
      @NonNull ImageView callBgMask, @NonNull TextView callTime,
      @NonNull RelativeLayout contentView, @NonNull CircleImageView deviceAvatar,
      @NonNull TextView deviceName, @NonNull LinearLayout functionLayout,
      @NonNull FrameLayout partpLayout, @NonNull FrameLayout shadow, @NonNull TextView videoTip) {
    this.rootView = rootView;
    this.babyInfo = babyInfo;
    this.btnAccept = btnAccept;
    this.btnQuit = btnQuit;
    this.btnSwitchCamera = btnSwitchCamera;
    this.callBgMask = callBgMask;
    this.callTime = callTime;
    this.contentView = contentView;
    this.deviceAvatar = deviceAvatar;
    this.deviceName = deviceName;
    this.functionLayout = functionLayout;
    this.partpLayout = partpLayout;
    this.shadow = shadow;
    this.videoTip = videoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJuphoonMtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller is responsible for adding the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJuphoonMtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind receives the layout's top view and
    // not the parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_juphoon_mt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJuphoonMtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field-name order. With both btn_quit and shadow absent, the block is
      // left at btn_quit and the later lookups never run.
      id = R.id.baby_info;
      RelativeLayout babyInfo = ViewBindings.findChildViewById(rootView, id);
      if (babyInfo == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      LinearLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      LinearLayout btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.call_bg_mask;
      ImageView callBgMask = ViewBindings.findChildViewById(rootView, id);
      if (callBgMask == null) {
        break missingId;
      }

      id = R.id.call_time;
      TextView callTime = ViewBindings.findChildViewById(rootView, id);
      if (callTime == null) {
        break missingId;
      }

      // Not a lookup, so it cannot leave the block. A root of a type other than RelativeLayout
      // throws ClassCastException here, even if children listed after it are missing.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.device_avatar;
      CircleImageView deviceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (deviceAvatar == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.function_layout;
      LinearLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.partpLayout;
      FrameLayout partpLayout = ViewBindings.findChildViewById(rootView, id);
      if (partpLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.video_tip;
      TextView videoTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view. The root is cast again to fill the
      // private rootView.
      return new ActivityJuphoonMtBinding((RelativeLayout) rootView, babyInfo, btnAccept, btnQuit,
          btnSwitchCamera, callBgMask, callTime, contentView, deviceAvatar, deviceName,
          functionLayout, partpLayout, shadow, videoTip);
    }
    // This gives "package:id/name", e.g. "com.dralatro.smartwatch:id/btn_accept" if the accept
    // button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the value assigned just before the failed lookup, which is the id this
    // message reports.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
