/*
 * Resolves the fifteen views of R.layout.activity_agora_rtc_video_call into typed fields. They are
 * accept, reject, mute and camera-switch controls, a call timer, tip text, the device avatar and
 * name, a function bar, overlay images and frames, and containers for local and remote video.
 * inflate builds the tree, and bind checks each id in a fixed order. The binding is constructed
 * only when all fifteen are present. No view here is an included layout, so no nested binding is
 * built. Fields are final and set once, so a kept binding always refers to the same view objects.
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

public final class ActivityAgoraRtcVideoCallBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alertWindow;

  @NonNull
  public final RelativeLayout babyInfo;

  /**
   * btnAccept and btnReject are LinearLayout groups rather than single views. Their types come
   * from the generic cast in the lookup, so a layout that changes the element type makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout btnAccept;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final LinearLayout btnReject;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final ImageView callBgMask;

  @NonNull
  public final TextView callTime;

  /**
   * A CircleImageView from com.dralatro.widget, found the same way as the platform views.
   */
  @NonNull
  public final CircleImageView deviceAvatar;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout functionLayout;

  /**
   * The two video containers differ in type, FrameLayout for local and RelativeLayout for remote,
   * so layout params for views added to them must match each container.
   */
  @NonNull
  public final FrameLayout localVideoViewContainer;

  @NonNull
  public final RelativeLayout remoteVideoViewContainer;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView videoTip;

  /**
   * Private, so instances only come from bind after every view has been found.
   */
  private ActivityAgoraRtcVideoCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alertWindow, @NonNull RelativeLayout babyInfo,
      @NonNull LinearLayout btnAccept, @NonNull ImageView btnMute, @NonNull LinearLayout btnReject,
      @NonNull ImageView btnSwitchCamera, @NonNull ImageView callBgMask, @NonNull TextView callTime,
      @NonNull CircleImageView deviceAvatar, @NonNull TextView deviceName,
      @NonNull LinearLayout functionLayout, @NonNull FrameLayout localVideoViewContainer,
      @NonNull RelativeLayout remoteVideoViewContainer, @NonNull FrameLayout shadow,
      @NonNull TextView videoTip) {
    this.rootView = rootView;
    this.alertWindow = alertWindow;
    this.babyInfo = babyInfo;
    this.btnAccept = btnAccept;
    this.btnMute = btnMute;
    this.btnReject = btnReject;
    this.btnSwitchCamera = btnSwitchCamera;
    this.callBgMask = callBgMask;
    this.callTime = callTime;
    this.deviceAvatar = deviceAvatar;
    this.deviceName = deviceName;
    this.functionLayout = functionLayout;
    this.localVideoViewContainer = localVideoViewContainer;
    this.remoteVideoViewContainer = remoteVideoViewContainer;
    this.shadow = shadow;
    this.videoTip = videoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgoraRtcVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgoraRtcVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does it only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_agora_rtc_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgoraRtcVideoCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup so that after a break it still identifies the missing view.
    missingId: {
      id = R.id.alert_window;
      ImageView alertWindow = ViewBindings.findChildViewById(rootView, id);
      if (alertWindow == null) {
        break missingId;
      }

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

      id = R.id.btn_mute;
      ImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      LinearLayout btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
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

      id = R.id.local_video_view_container;
      FrameLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoViewContainer == null) {
        break missingId;
      }

      // Lookups run in field order, so if both video containers are absent only
      // local_video_view_container is reported.
      id = R.id.remote_video_view_container;
      RelativeLayout remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoViewContainer == null) {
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

      // The root cast runs only after all fifteen lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityAgoraRtcVideoCallBinding((RelativeLayout) rootView, alertWindow, babyInfo,
          btnAccept, btnMute, btnReject, btnSwitchCamera, callBgMask, callTime, deviceAvatar,
          deviceName, functionLayout, localVideoViewContainer, remoteVideoViewContainer, shadow,
          videoTip);
    }
    // getResourceName turns the id into its name, so a missing video_tip is reported as "Missing
    // required view with ID: " followed by <package>:id/video_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
