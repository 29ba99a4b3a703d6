/*
 * Wraps the views of the activity_contacts_user layout in one object, so callers reach each widget
 * through a typed field instead of repeated ID lookups. Either inflate overload creates the view
 * tree and hands its root to bind. bind finds every required child by ID and wraps included rows
 * in their own bindings (ItemBabyinfoBinding, ItemIconTextSwitchBinding), then passes everything
 * to the private constructor. All fields are final and set once, so a binding never changes after
 * it is built. If any required view is absent, bind throws instead of returning a partial binding.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

/**
 * Each public field is a view or nested binding found under the root; none is null once an
 * instance exists.
 */
public final class ActivityContactsUserBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the root it is given to this
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarEffect;

  @NonNull
  public final CircleImageView avatarImg;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final ImageView circleTip;

  /**
   * A nested binding rather than a view, because this ID marks an included row whose own children
   * are reached through ItemBabyinfoBinding.
   */
  @NonNull
  public final ItemBabyinfoBinding familyPhone;

  @NonNull
  public final TextView ibChangeManager;

  @NonNull
  public final ItemIconTextSwitchBinding important;

  @NonNull
  public final ItemBabyinfoBinding phone;

  @NonNull
  public final ItemBabyinfoBinding qqNumPhone;

  @NonNull
  public final ItemBabyinfoBinding relationName;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout setBtnLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unbindBtn;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityContactsUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarEffect, @NonNull CircleImageView avatarImg,
      @NonNull RelativeLayout avatarLayout, @NonNull ImageView circleTip,
      @NonNull ItemBabyinfoBinding familyPhone, @NonNull TextView ibChangeManager,
      @NonNull ItemIconTextSwitchBinding important, @NonNull ItemBabyinfoBinding phone,
      @NonNull ItemBabyinfoBinding qqNumPhone, @NonNull ItemBabyinfoBinding relationName,
      @NonNull ScrollView scrollView, @NonNull LinearLayout setBtnLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull TextView unbindBtn) {
    this.rootView = rootView;
    this.avatarEffect = avatarEffect;
    this.avatarImg = avatarImg;
    this.avatarLayout = avatarLayout;
    this.circleTip = circleTip;
    this.familyPhone = familyPhone;
    this.ibChangeManager = ibChangeManager;
    this.important = important;
    this.phone = phone;
    this.qqNumPhone = qqNumPhone;
    this.relationName = relationName;
    this.scrollView = scrollView;
    this.setBtnLayout = setBtnLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.unbindBtn = unbindBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for, so layout_*
   * attributes on the layout's root are not applied.
   */
  @NonNull
  public static ActivityContactsUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false. With true, LayoutInflater returns the parent instead of the
    // new root, and bind would then search and cast the wrong view. The parent is still passed so
    // the root gets matching layout params.
    View root = inflater.inflate(R.layout.activity_contacts_user, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsUserBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a failed lookup the code below the block can
    // report which one was missing.
    int id;
    // Every failed lookup breaks out of this block to the error path. The return at the end is
    // reached only when all views were found. If several views are missing, the first in this
    // order is reported.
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

      id = R.id.circle_tip;
      ImageView circleTip = ViewBindings.findChildViewById(rootView, id);
      if (circleTip == null) {
        break missingId;
      }

      id = R.id.familyPhone;
      // Fetched as a plain View because it is the root of an included layout; the binding on the
      // next lines wraps it.
      View familyPhone = ViewBindings.findChildViewById(rootView, id);
      if (familyPhone == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_familyPhone = ItemBabyinfoBinding.bind(familyPhone);

      id = R.id.ib_change_manager;
      TextView ibChangeManager = ViewBindings.findChildViewById(rootView, id);
      if (ibChangeManager == null) {
        break missingId;
      }

      id = R.id.important;
      View important = ViewBindings.findChildViewById(rootView, id);
      if (important == null) {
        break missingId;
      }
      ItemIconTextSwitchBinding binding_important = ItemIconTextSwitchBinding.bind(important);

      id = R.id.phone;
      View phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_phone = ItemBabyinfoBinding.bind(phone);

      id = R.id.qqNumPhone;
      View qqNumPhone = ViewBindings.findChildViewById(rootView, id);
      if (qqNumPhone == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_qqNumPhone = ItemBabyinfoBinding.bind(qqNumPhone);

      id = R.id.relationName;
      View relationName = ViewBindings.findChildViewById(rootView, id);
      if (relationName == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_relationName = ItemBabyinfoBinding.bind(relationName);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.set_btn_layout;
      LinearLayout setBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (setBtnLayout == null) {
        break missingId;
      }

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

      id = R.id.unbind_btn;
      TextView unbindBtn = ViewBindings.findChildViewById(rootView, id);
      if (unbindBtn == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ActivityContactsUserBinding((LinearLayout) rootView, avatarEffect, avatarImg,
          avatarLayout, circleTip, binding_familyPhone, ibChangeManager, binding_important,
          binding_phone, binding_qqNumPhone, binding_relationName, scrollView, setBtnLayout,
          titleLeftBtn, titleText, unbindBtn);
    }
    // Converts the numeric ID into its resource name. For example, a missing unbind_btn produces a
    // message ending in id/unbind_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
