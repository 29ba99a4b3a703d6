/*
 * Binds the item_device layout to a typed object holding its RelativeLayout root and four child
 * views. Either inflate overload builds the tree and passes the root to bind. bind finds
 * device_avatar, device_check, device_imei and device_nickname in that order, and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library's CircleImageView. bind assigns the lookup result to this type, so a view
   * with this id but another class fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView deviceAvatar;

  @NonNull
  public final ImageView deviceCheck;

  @NonNull
  public final TextView deviceImei;

  @NonNull
  public final TextView deviceNickname;

  private ItemDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView deviceAvatar, @NonNull ImageView deviceCheck,
      @NonNull TextView deviceImei, @NonNull TextView deviceNickname) {
    this.rootView = rootView;
    this.deviceAvatar = deviceAvatar;
    this.deviceCheck = deviceCheck;
    this.deviceImei = deviceImei;
    this.deviceNickname = deviceNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. With attachToParent true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_avatar;
      CircleImageView deviceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (deviceAvatar == null) {
        break missingId;
      }

      id = R.id.device_check;
      ImageView deviceCheck = ViewBindings.findChildViewById(rootView, id);
      if (deviceCheck == null) {
        break missingId;
      }

      id = R.id.device_imei;
      TextView deviceImei = ViewBindings.findChildViewById(rootView, id);
      if (deviceImei == null) {
        break missingId;
      }

      id = R.id.device_nickname;
      TextView deviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (deviceNickname == null) {
        break missingId;
      }

      // All four lookups have passed at this point. rootView must still be a RelativeLayout, or
      // this cast throws a ClassCastException.
      return new ItemDeviceBinding((RelativeLayout) rootView, deviceAvatar, deviceCheck, deviceImei,
          deviceNickname);
    }
    // If device_imei is the first absent id, the avatar and check lookups have already passed and
    // only device_imei is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
