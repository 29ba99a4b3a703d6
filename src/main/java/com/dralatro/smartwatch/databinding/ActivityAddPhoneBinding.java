/*
 * Gives typed access to the views of R.layout.activity_add_phone, so callers need no id lookups of
 * their own. The inflate methods build the view tree and pass it to bind. bind looks up each
 * required child by id. It wraps the four phone-number rows and the switch row in their own nested
 * bindings before calling the private constructor. Since bind is the only path to an instance,
 * every public field is set once construction succeeds; a missing view instead ends in a
 * NullPointerException naming its id.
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

public final class ActivityAddPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarEffect;

  @NonNull
  public final CircleImageView avatarImg;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ItemEdittextPhonenumBinding familyPhone;

  @NonNull
  public final ItemIconTextSwitchBinding important;

  @NonNull
  public final LinearLayout lv;

  @NonNull
  public final ItemEdittextPhonenumBinding phone;

  @NonNull
  public final ItemEdittextPhonenumBinding qqNumPhone;

  @NonNull
  public final ItemEdittextPhonenumBinding relation;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private so instances only come from bind, which has already rejected any null view.
   */
  private ActivityAddPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarEffect, @NonNull CircleImageView avatarImg,
      @NonNull RelativeLayout avatarLayout, @NonNull TextView btnConfirm,
      @NonNull ItemEdittextPhonenumBinding familyPhone, @NonNull ItemIconTextSwitchBinding important,
      @NonNull LinearLayout lv, @NonNull ItemEdittextPhonenumBinding phone,
      @NonNull ItemEdittextPhonenumBinding qqNumPhone, @NonNull ItemEdittextPhonenumBinding relation,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarEffect = avatarEffect;
    this.avatarImg = avatarImg;
    this.avatarLayout = avatarLayout;
    this.btnConfirm = btnConfirm;
    this.familyPhone = familyPhone;
    this.important = important;
    this.lv = lv;
    this.phone = phone;
    this.qqNumPhone = qqNumPhone;
    this.relation = relation;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params; addView
    // attaches it afterwards, and when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup so that after a break it still names the view that failed;
    // no later view is searched once one is missing.
    missingId: {
      id = R.id.avatar_effect;
      ImageView avatarEffect = ViewBindings.findChildViewById(rootView, id);
      if (avatarEffect == null) {
        break missingId;
      }

      id = R.id.avatar_img;
      CircleImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.familyPhone;
      View familyPhone = ViewBindings.findChildViewById(rootView, id);
      if (familyPhone == null) {
        break missingId;
      }
      // Binding the included row can itself throw if that row lacks one of its own required views,
      // before any later id here is checked.
      ItemEdittextPhonenumBinding binding_familyPhone = ItemEdittextPhonenumBinding.bind(familyPhone);

      id = R.id.important;
      View important = ViewBindings.findChildViewById(rootView, id);
      if (important == null) {
        break missingId;
      }
      ItemIconTextSwitchBinding binding_important = ItemIconTextSwitchBinding.bind(important);

      // findChildViewById searches below rootView, not rootView itself, so the root is taken by a
      // cast; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout lv = (LinearLayout) rootView;

      id = R.id.phone;
      View phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }
      ItemEdittextPhonenumBinding binding_phone = ItemEdittextPhonenumBinding.bind(phone);

      id = R.id.qqNumPhone;
      View qqNumPhone = ViewBindings.findChildViewById(rootView, id);
      if (qqNumPhone == null) {
        break missingId;
      }
      ItemEdittextPhonenumBinding binding_qqNumPhone = ItemEdittextPhonenumBinding.bind(qqNumPhone);

      id = R.id.relation;
      View relation = ViewBindings.findChildViewById(rootView, id);
      if (relation == null) {
        break missingId;
      }
      ItemEdittextPhonenumBinding binding_relation = ItemEdittextPhonenumBinding.bind(relation);

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same rootView object is passed both as the root and as lv.
      return new ActivityAddPhoneBinding((LinearLayout) rootView, avatarEffect, avatarImg,
          avatarLayout, btnConfirm, binding_familyPhone, binding_important, lv, binding_phone,
          binding_qqNumPhone, binding_relation, titleLeftBtn, titleText);
    }
    // getResourceName turns the numeric id into a package:type/name string, so a missing
    // avatar_img gives "Missing required view with ID: " followed by <package>:id/avatar_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
