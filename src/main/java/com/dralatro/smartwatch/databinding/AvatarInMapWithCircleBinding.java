/*
 * Binds the avatar_in_map_with_circle layout with the same two child ids and field types as
 * AvatarInMapBinding, but over a different layout resource. inflate inflates the layout and hands
 * the root to bind, which finds cv_avatar and then iv_online, and throws naming the first missing
 * one.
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

public final class AvatarInMapWithCircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The cv_avatar view must be a CircleImageView or subclass, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView cvAvatar;

  @NonNull
  public final ImageView ivOnline;

  private AvatarInMapWithCircleBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView cvAvatar, @NonNull ImageView ivOnline) {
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
  public static AvatarInMapWithCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarInMapWithCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root for bind; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.avatar_in_map_with_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarInMapWithCircleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups stop at the first absent id, which is the one reported in the exception.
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

      // Requires a RelativeLayout root, or this cast throws ClassCastException.
      return new AvatarInMapWithCircleBinding((RelativeLayout) rootView, cvAvatar, ivOnline);
    }
    // getResourceName gives the package:id/name form of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
