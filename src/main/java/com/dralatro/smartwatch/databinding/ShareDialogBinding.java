/*
 * Binds the share_dialog layout, a RelativeLayout root with two required LinearLayout children,
 * and exposes both as final fields. Both inflate overloads end in bind, which checks the two IDs
 * in order and throws on the first one absent, so an instance never holds a null child.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final LinearLayout wechat;

  private ShareDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout qq,
      @NonNull LinearLayout wechat) {
    this.rootView = rootView;
    this.qq = qq;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only gives the root layout params for that container. Attaching is
    // a separate addView, so attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.qq;
      LinearLayout qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      // This check runs only after qq is found, so when both children are missing the message
      // names qq.
      id = R.id.wechat;
      LinearLayout wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or this cast throws.
      return new ShareDialogBinding((RelativeLayout) rootView, qq, wechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
