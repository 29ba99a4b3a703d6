/*
 * Binds the avatar_in_map layout: a CircleImageView and an ImageView inside a RelativeLayout root.
 * inflate inflates the layout and passes the root to bind, which finds both children in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class AvatarInMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be com.dralatro.widget.CircleImageView in the layout, or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView cvAvatar;

  /**
   * Found under iv_online; any ImageView or subclass passes the cast in bind.
   */
  @NonNull
  public final ImageView ivOnline;

  private AvatarInMapBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView cvAvatar,
      @NonNull ImageView ivOnline) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.ivOnline = ivOnline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarInMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarInMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; when
    // attachToParent is true, addView is called on parent, which must not be null.
    View root = inflater.inflate(R.layout.avatar_in_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarInMapBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // cv_avatar is checked first, so if both views are absent the message names cv_avatar.
    missingId: {
      id = R.id.cv_avatar;
      CircleImageView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new AvatarInMapBinding((RelativeLayout) rootView, cvAvatar, ivOnline);
    }
    // The id still holds the failed lookup, resolved here to its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
