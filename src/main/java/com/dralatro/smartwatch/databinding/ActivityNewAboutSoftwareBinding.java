/*
 * Gives typed, final references to the views of an inflated layout whose root is a LinearLayout,
 * including a nested ToolbarBackBinding built over the child with id titleLayout1. inflate
 * produces the root and hands it to bind. bind looks up ten children by id in order and binds the
 * titleLayout1 child through ToolbarBackBinding.bind. It builds the instance only when every
 * lookup succeeds and otherwise throws with the missing id's resource name. The root appears twice
 * in the instance, as rootView and as aboutLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityNewAboutSoftwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final TextView privacyKey;

  @NonNull
  public final TextView privacyclause;

  @NonNull
  public final TextView privacyclauseChild;

  @NonNull
  public final TextView sdkList;

  /**
   * Holds a binding built over the child with id titleLayout1, not that view itself, so the
   * toolbar's views are reached through this object.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView unregister;

  @NonNull
  public final TextView userPrivacyclause;

  @NonNull
  public final TextView warmprompt;

  /**
   * Private, so only bind creates instances, and only after each lookup has been checked for null.
   */
  private ActivityNewAboutSoftwareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull TextView privacyKey,
      @NonNull TextView privacyclause, @NonNull TextView privacyclauseChild,
      @NonNull TextView sdkList, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull TextView tvVersion, @NonNull TextView tvWelcome, @NonNull TextView unregister,
      @NonNull TextView userPrivacyclause, @NonNull TextView warmprompt) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.privacyKey = privacyKey;
    this.privacyclause = privacyclause;
    this.privacyclauseChild = privacyclauseChild;
    this.sdkList = sdkList;
    this.titleLayout1 = titleLayout1;
    this.tvVersion = tvVersion;
    this.tvWelcome = tvWelcome;
    this.unregister = unregister;
    this.userPrivacyclause = userPrivacyclause;
    this.warmprompt = warmprompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewAboutSoftwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAboutSoftwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root, which bind casts to
    // LinearLayout. Passing parent still builds the root's layout params for it. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_about_software, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAboutSoftwareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // aboutLayout is the root itself, so it is taken by a cast rather than a child lookup. This
      // cast runs before any lookup, so a root of another type fails here with ClassCastException.
      LinearLayout aboutLayout = (LinearLayout) rootView;

      id = R.id.privacy_key;
      TextView privacyKey = ViewBindings.findChildViewById(rootView, id);
      if (privacyKey == null) {
        break missingId;
      }

      id = R.id.privacyclause;
      TextView privacyclause = ViewBindings.findChildViewById(rootView, id);
      if (privacyclause == null) {
        break missingId;
      }

      id = R.id.privacyclause_child;
      TextView privacyclauseChild = ViewBindings.findChildViewById(rootView, id);
      if (privacyclauseChild == null) {
        break missingId;
      }

      id = R.id.sdk_list;
      TextView sdkList = ViewBindings.findChildViewById(rootView, id);
      if (sdkList == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The nested bind runs only after the child was found. If it throws, that exception passes
      // through unchanged, and the missing-view message below is not used.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      id = R.id.user_privacyclause;
      TextView userPrivacyclause = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyclause == null) {
        break missingId;
      }

      id = R.id.warmprompt;
      TextView warmprompt = ViewBindings.findChildViewById(rootView, id);
      if (warmprompt == null) {
        break missingId;
      }

      // Reached only when all ten child lookups returned non-null.
      return new ActivityNewAboutSoftwareBinding((LinearLayout) rootView, aboutLayout, privacyKey,
          privacyclause, privacyclauseChild, sdkList, binding_titleLayout1, tvVersion, tvWelcome,
          unregister, userPrivacyclause, warmprompt);
    }
    // The id left by the break names the first missing view in lookup order. For example, if both
    // tv_version and warmprompt are absent, only tv_version appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
