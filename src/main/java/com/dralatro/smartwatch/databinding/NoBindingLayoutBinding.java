/*
 * Wraps the no_binding_layout view tree so that callers reach its click-to-bind text, logout text,
 * settings button and title bar through typed fields instead of repeated id lookups. Either
 * inflate overload builds the tree and passes its root to bind. bind finds each required child by
 * id and then calls the private constructor. bind can also be called on its own for a tree
 * inflated elsewhere. Instances are immutable, and no field is ever null, because bind throws
 * before constructing when any child is absent.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class NoBindingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so the layout's top element
   * must be one or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clickToBind;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ImageButton settingBtn;

  @NonNull
  public final RelativeLayout title;

  private NoBindingLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView clickToBind,
      @NonNull TextView logout, @NonNull ImageButton settingBtn, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.clickToBind = clickToBind;
    this.logout = logout;
    this.settingBtn = settingBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBindingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the parent supply layout params while
    // keeping the inflated root, not the parent, as the view handed to bind; passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.no_binding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBindingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.click_to_bind;
      TextView clickToBind = ViewBindings.findChildViewById(rootView, id);
      if (clickToBind == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageButton settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NoBindingLayoutBinding((FrameLayout) rootView, clickToBind, logout, settingBtn,
          title);
    }
    // For example, if click_to_bind is found but logout is not, id still holds R.id.logout here,
    // so the message ends with that id's resource name in package:id/logout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
