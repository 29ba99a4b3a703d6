/*
 * Wraps the views of the activity_device_tdc layout in typed fields, following the same
 * inflate-then-bind path as the other bindings. bind looks up each required child by ID, wraps the
 * included toolbar in a ToolbarBackBinding, and builds the instance only when every lookup
 * succeeds. The root view itself doubles as the tdcLayout field, so it is taken from the argument
 * rather than searched for. A missing child makes bind throw a NullPointerException naming its ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

/**
 * Holds the root twice: once as rootView for getRoot, and once as the public tdcLayout field.
 */
public final class ActivityDeviceTdcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final LinearLayout contentTip;

  @NonNull
  public final CircleImageView cvAvatar;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final ImageView ivTdc;

  @NonNull
  public final ImageView line;

  /**
   * Despite the ll prefix, this is typed and cast as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llTdc;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView shareTip;

  /**
   * The same object as rootView, because bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout tdcLayout;

  @NonNull
  public final TextView tip;

  /**
   * A nested binding for the included toolbar layout, giving typed access to that layout's own
   * views.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvScanTip;

  private ActivityDeviceTdcBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avatarLayout, @NonNull LinearLayout contentTip,
      @NonNull CircleImageView cvAvatar, @NonNull TextView deviceType, @NonNull ImageView ivTdc,
      @NonNull ImageView line, @NonNull RelativeLayout llTdc, @NonNull TextView nickname,
      @NonNull TextView shareTip, @NonNull RelativeLayout tdcLayout, @NonNull TextView tip,
      @NonNull ToolbarBackBinding titleLayout1, @NonNull TextView tvScanTip) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.contentTip = contentTip;
    this.cvAvatar = cvAvatar;
    this.deviceType = deviceType;
    this.ivTdc = ivTdc;
    this.line = line;
    this.llTdc = llTdc;
    this.nickname = nickname;
    this.shareTip = shareTip;
    this.tdcLayout = tdcLayout;
    this.tip = tip;
    this.titleLayout1 = titleLayout1;
    this.tvScanTip = tvScanTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTdcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated root has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTdcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_device_tdc, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTdcBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the constructor call to the code that reports the current id.
    missingId: {
      id = R.id.avatar_layout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.content_tip;
      LinearLayout contentTip = ViewBindings.findChildViewById(rootView, id);
      if (contentTip == null) {
        break missingId;
      }

      id = R.id.cv_avatar;
      CircleImageView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.iv_tdc;
      ImageView ivTdc = ViewBindings.findChildViewById(rootView, id);
      if (ivTdc == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_tdc;
      RelativeLayout llTdc = ViewBindings.findChildViewById(rootView, id);
      if (llTdc == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.share_tip;
      TextView shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath the given view, never the view
      // itself. The root's own ID would therefore not be found, so the root is cast and used
      // directly. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout tdcLayout = (RelativeLayout) rootView;

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      // Found as a plain View and null-checked before ToolbarBackBinding wraps it, so a missing
      // toolbar is reported under this layout's ID.
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_scan_tip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      // rootView and tdcLayout refer to the same object here.
      return new ActivityDeviceTdcBinding((RelativeLayout) rootView, avatarLayout, contentTip,
          cvAvatar, deviceType, ivTdc, line, llTdc, nickname, shareTip, tdcLayout, tip,
          binding_titleLayout1, tvScanTip);
    }
    // Turns the last attempted id into a resource name, so the exception text identifies the
    // missing view, for example one ending in id/tv_scan_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
