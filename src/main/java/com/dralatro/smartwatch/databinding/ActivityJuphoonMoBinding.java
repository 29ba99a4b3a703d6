/*
 * Binds the activity_juphoon_mo layout to one object with a public final field for each required
 * view: nine looked up by id, plus contentView, which is the RelativeLayout root itself. The
 * inflate overloads create the tree and pass the root to bind. bind resolves the children in a
 * fixed order and stops at the first one missing. A caller therefore gets either every field
 * non-null or a NullPointerException that names the missing id. getRoot and contentView return the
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

public final class ActivityJuphoonMoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout babyInfo;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final TextView callTime;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final CircleImageView deviceAvatar;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final FrameLayout partpLayout;

  @NonNull
  public final LinearLayout quitLayout;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView videoTip;

  /**
   * Private; bind is the only caller, and it supplies the root both as rootView and as
   * contentView.
   */
  private ActivityJuphoonMoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout babyInfo, @NonNull ImageView btnSwitchCamera,
      @NonNull TextView callTime, @NonNull RelativeLayout contentView,
      @NonNull CircleImageView deviceAvatar, @NonNull TextView deviceName,
      @NonNull FrameLayout partpLayout, @NonNull LinearLayout quitLayout,
      @NonNull FrameLayout shadow, @NonNull TextView videoTip) {
    this.rootView = rootView;
    this.babyInfo = babyInfo;
    this.btnSwitchCamera = btnSwitchCamera;
    this.callTime = callTime;
    this.contentView = contentView;
    this.deviceAvatar = deviceAvatar;
    this.deviceName = deviceName;
    this.partpLayout = partpLayout;
    this.quitLayout = quitLayout;
    this.shadow = shadow;
    this.videoTip = videoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJuphoonMoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJuphoonMoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the view separately, so root is the layout's top view.
    // With attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_juphoon_mo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJuphoonMoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.baby_info;
      RelativeLayout babyInfo = ViewBindings.findChildViewById(rootView, id);
      if (babyInfo == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.call_time;
      TextView callTime = ViewBindings.findChildViewById(rootView, id);
      if (callTime == null) {
        break missingId;
      }

      // This step does not look anything up and so cannot leave the block. The root is cast here,
      // and a root that is not a RelativeLayout throws ClassCastException before any later lookup
      // runs.
      RelativeLayout contentView = (RelativeLayout) rootView;

      // Lookups continue in field order after the root assignment. If both device_avatar and
      // quit_layout are absent, only device_avatar is reported.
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

      id = R.id.partpLayout;
      FrameLayout partpLayout = ViewBindings.findChildViewById(rootView, id);
      if (partpLayout == null) {
        break missingId;
      }

      id = R.id.quit_layout;
      LinearLayout quitLayout = ViewBindings.findChildViewById(rootView, id);
      if (quitLayout == null) {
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

      // Reached only after all nine lookups succeed. rootView is cast a second time for the
      // private field.
      return new ActivityJuphoonMoBinding((RelativeLayout) rootView, babyInfo, btnSwitchCamera,
          callTime, contentView, deviceAvatar, deviceName, partpLayout, quitLayout, shadow,
          videoTip);
    }
    // getResourceName returns "package:type/entry", e.g. "com.dralatro.smartwatch:id/shadow" when
    // the shadow frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // id keeps the value from the failed lookup, because every lookup is preceded by its own
    // assignment to id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
