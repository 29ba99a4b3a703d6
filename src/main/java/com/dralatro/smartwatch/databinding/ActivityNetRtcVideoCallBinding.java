/*
 * Gives typed, final references to the thirteen child views of one inflated layout whose root is a
 * RelativeLayout. A caller either inflates the layout through one of the inflate overloads, both
 * of which end in bind, or passes an already inflated root straight to bind. bind looks up each
 * child by id in a fixed order and builds the instance only when every lookup succeeds. Otherwise
 * it throws, naming the first id that was missing. The fields are final, so each keeps the view
 * found during bind for the life of the instance.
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
import com.dralatro.smartwatch.videocall.nrtc.PercentFrameLayout;
import com.dralatro.widget.CircleImageView;

public final class ActivityNetRtcVideoCallBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot. It is the same object bind
   * received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alertWindow;

  @NonNull
  public final RelativeLayout babyInfo;

  @NonNull
  public final LinearLayout btnAccept;

  @NonNull
  public final LinearLayout btnReject;

  @NonNull
  public final ImageView callBgMask;

  @NonNull
  public final TextView callTime;

  @NonNull
  public final CircleImageView deviceAvatar;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final PercentFrameLayout largeSizePreview;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final PercentFrameLayout smallSizePreview;

  @NonNull
  public final TextView videoTip;

  private ActivityNetRtcVideoCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alertWindow, @NonNull RelativeLayout babyInfo,
      @NonNull LinearLayout btnAccept, @NonNull LinearLayout btnReject,
      @NonNull ImageView callBgMask, @NonNull TextView callTime,
      @NonNull CircleImageView deviceAvatar, @NonNull TextView deviceName,
      @NonNull LinearLayout functionLayout, @NonNull PercentFrameLayout largeSizePreview,
      @NonNull FrameLayout shadow, @NonNull PercentFrameLayout smallSizePreview,
      @NonNull TextView videoTip) {
    this.rootView = rootView;
    this.alertWindow = alertWindow;
    this.babyInfo = babyInfo;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.callBgMask = callBgMask;
    this.callTime = callTime;
    this.deviceAvatar = deviceAvatar;
    this.deviceName = deviceName;
    this.functionLayout = functionLayout;
    this.largeSizePreview = largeSizePreview;
    this.shadow = shadow;
    this.smallSizePreview = smallSizePreview;
    this.videoTip = videoTip;
  }

  /**
   * Returns the root typed as RelativeLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRtcVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRtcVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because with true LayoutInflater
    // returns the parent rather than the layout root, and bind needs the layout root. Passing
    // parent still lets the inflater build the root's layout params for that container.
    View root = inflater.inflate(R.layout.activity_net_rtc_video_call, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout. If the root is not a RelativeLayout, the cast in
   * the constructor call throws ClassCastException, but only after all thirteen lookups have
   * succeeded.
   */
  @NonNull
  public static ActivityNetRtcVideoCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call. Lookups run
    // in declaration order and stop at the first null, so if both alert_window and video_tip were
    // absent, only alert_window would be named.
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

      id = R.id.btn_reject;
      LinearLayout btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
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

      id = R.id.large_size_preview;
      PercentFrameLayout largeSizePreview = ViewBindings.findChildViewById(rootView, id);
      if (largeSizePreview == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.small_size_preview;
      PercentFrameLayout smallSizePreview = ViewBindings.findChildViewById(rootView, id);
      if (smallSizePreview == null) {
        break missingId;
      }

      id = R.id.video_tip;
      TextView videoTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTip == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new ActivityNetRtcVideoCallBinding((RelativeLayout) rootView, alertWindow, babyInfo,
          btnAccept, btnReject, callBgMask, callTime, deviceAvatar, deviceName, functionLayout,
          largeSizePreview, shadow, smallSizePreview, videoTip);
    }
    // getResourceName turns the failed id into its full "package:type/entry" name. For a missing
    // btn_reject, the message names that entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The views found before the failure are dropped; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
