/*
 * Wraps the permission-tip layout, whose root is a BounceScrollView, and exposes its controls as
 * final fields so callers need no id lookups. Callers get an instance from inflate, which inflates
 * the layout and hands the root to bind, or they call bind on a view they inflated themselves.
 * bind resolves each required child id in a fixed order and throws as soon as one is absent, so
 * any binding it returns holds only non-null references. The root scroll view appears twice, as
 * the private root and as the public scrollView field.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.BounceScrollView;

public final class ActivityPermissionTipBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the same object as scrollView.
   */
  @NonNull
  private final BounceScrollView rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView cancelAndExit;

  @NonNull
  public final TextView check;

  @NonNull
  public final LinearLayout floatLayout;

  @NonNull
  public final TextView floatState;

  @NonNull
  public final ImageView privacyCb;

  @NonNull
  public final LinearLayout privacyLayout;

  /**
   * Not found by id: bind fills it by casting the root, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final BounceScrollView scrollView;

  @NonNull
  public final TextView sendCodeTip;

  @NonNull
  public final TextView titleTip;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacyChild;

  @NonNull
  public final TextView tvUserPrivacy;

  /**
   * Private so that instances come only from bind, after every view has been found; it stores the
   * references without checking them.
   */
  private ActivityPermissionTipBinding(@NonNull BounceScrollView rootView,
      @NonNull TextView btnContinue, @NonNull TextView cancelAndExit, @NonNull TextView check,
      @NonNull LinearLayout floatLayout, @NonNull TextView floatState, @NonNull ImageView privacyCb,
      @NonNull LinearLayout privacyLayout, @NonNull BounceScrollView scrollView,
      @NonNull TextView sendCodeTip, @NonNull TextView titleTip, @NonNull TextView tvPrivacy,
      @NonNull TextView tvPrivacyChild, @NonNull TextView tvUserPrivacy) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cancelAndExit = cancelAndExit;
    this.check = check;
    this.floatLayout = floatLayout;
    this.floatState = floatState;
    this.privacyCb = privacyCb;
    this.privacyLayout = privacyLayout;
    this.scrollView = scrollView;
    this.sendCodeTip = sendCodeTip;
    this.titleTip = titleTip;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyChild = tvPrivacyChild;
    this.tvUserPrivacy = tvUserPrivacy;
  }

  @Override
  @NonNull
  public BounceScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is left detached, and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // the view detached; attaching happens in the next step instead. A true attachToParent needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_permission_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming exactly the
    // view that was missing, and the code after the block reports it. Because the lookups run in
    // this order, only the first missing id is ever reported.
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById searches the root's descendants but not the root itself, which is why
      // scrollView below comes from a cast instead of a lookup.
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cancel_and_exit;
      TextView cancelAndExit = ViewBindings.findChildViewById(rootView, id);
      if (cancelAndExit == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.float_layout;
      LinearLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.float_state;
      TextView floatState = ViewBindings.findChildViewById(rootView, id);
      if (floatState == null) {
        break missingId;
      }

      id = R.id.privacy_cb;
      ImageView privacyCb = ViewBindings.findChildViewById(rootView, id);
      if (privacyCb == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout's root is not a BounceScrollView.
      BounceScrollView scrollView = (BounceScrollView) rootView;

      id = R.id.send_code_tip;
      TextView sendCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeTip == null) {
        break missingId;
      }

      id = R.id.title_tip;
      TextView titleTip = ViewBindings.findChildViewById(rootView, id);
      if (titleTip == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_child;
      TextView tvPrivacyChild = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyChild == null) {
        break missingId;
      }

      id = R.id.tv_user_privacy;
      TextView tvUserPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPrivacy == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView is passed twice, once as the root
      // and once as scrollView.
      return new ActivityPermissionTipBinding((BounceScrollView) rootView, btnContinue,
          cancelAndExit, check, floatLayout, floatState, privacyCb, privacyLayout, scrollView,
          sendCodeTip, titleTip, tvPrivacy, tvPrivacyChild, tvUserPrivacy);
    }
    // Turns the numeric id into its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
