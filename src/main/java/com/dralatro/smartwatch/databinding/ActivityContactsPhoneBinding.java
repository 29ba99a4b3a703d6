/*
 * Binds the activity_contacts_phone layout, whose root is a LinearLayout, to avatar and title
 * views, an unbind text, four included rows wrapped in ItemBabyinfoBinding, and one included row
 * wrapped in ItemIconTextSwitchBinding. bind resolves IDs in a fixed order. Each included row is
 * found as a View and bound by its own class right after its null check. The first missing ID
 * throws a NullPointerException naming it, so an instance exists only when every view and nested
 * binding has been resolved.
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

public final class ActivityContactsPhoneBinding implements ViewBinding {
  /**
   * Unlike the RelativeLayout roots above, this layout's root is a LinearLayout, and getRoot
   * returns that type.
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
  public final ItemBabyinfoBinding familyPhone;

  /**
   * important uses a different binding class from the other rows, so the layout it includes must
   * match ItemIconTextSwitchBinding and not ItemBabyinfoBinding.
   */
  @NonNull
  public final ItemIconTextSwitchBinding important;

  @NonNull
  public final ItemBabyinfoBinding phone;

  @NonNull
  public final ItemBabyinfoBinding qqNumPhone;

  @NonNull
  public final ItemBabyinfoBinding relationName;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unbindBtn;

  /**
   * Reached only from bind, after every lookup and nested bind has succeeded.
   */
  private ActivityContactsPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarEffect, @NonNull CircleImageView avatarImg,
      @NonNull RelativeLayout avatarLayout, @NonNull ItemBabyinfoBinding familyPhone,
      @NonNull ItemIconTextSwitchBinding important, @NonNull ItemBabyinfoBinding phone,
      @NonNull ItemBabyinfoBinding qqNumPhone, @NonNull ItemBabyinfoBinding relationName,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull TextView unbindBtn) {
    this.rootView = rootView;
    this.avatarEffect = avatarEffect;
    this.avatarImg = avatarImg;
    this.avatarLayout = avatarLayout;
    this.familyPhone = familyPhone;
    this.important = important;
    this.phone = phone;
    this.qqNumPhone = qqNumPhone;
    this.relationName = relationName;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.unbindBtn = unbindBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_contacts_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsPhoneBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in this order: avatar_effect, avatar_img, avatar_layout, familyPhone,
    // important, phone, qqNumPhone, relationName, title_left_btn, title_text, unbind_btn. Only the
    // first missing one is reported.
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

      id = R.id.familyPhone;
      View familyPhone = ViewBindings.findChildViewById(rootView, id);
      if (familyPhone == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_familyPhone = ItemBabyinfoBinding.bind(familyPhone);

      id = R.id.important;
      // Found as a plain View because its inner views are typed by the nested binding class, not
      // by this one.
      View important = ViewBindings.findChildViewById(rootView, id);
      if (important == null) {
        break missingId;
      }
      // Bound before phone is looked up, so a failure inside ItemIconTextSwitchBinding.bind
      // surfaces before any later ID is checked.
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

      // The root is cast only here, after every lookup. A root that is not a LinearLayout throws
      // ClassCastException even though all children were found.
      return new ActivityContactsPhoneBinding((LinearLayout) rootView, avatarEffect, avatarImg,
          avatarLayout, binding_familyPhone, binding_important, binding_phone, binding_qqNumPhone,
          binding_relationName, titleLeftBtn, titleText, unbindBtn);
    }
    // Example: if familyPhone and important are found but phone is not, id still equals
    // R.id.phone, and the message ends with a name of the form package:id/phone. qqNumPhone and
    // the IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
