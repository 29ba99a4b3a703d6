/*
 * Binds the activity_contacts_device layout. Its RelativeLayout root is also exposed as
 * contactLayout, and four included rows are each wrapped in an ItemBabyinfoBinding. bind walks the
 * IDs in a fixed order: plain children are typed by assignment, included rows are found as View
 * and passed to ItemBabyinfoBinding.bind, and the root is cast partway through the sequence. The
 * first missing ID ends the walk with a NullPointerException that names it. Otherwise the private
 * constructor sets every field, nested bindings included.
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

public final class ActivityContactsDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarEffect;

  @NonNull
  public final CircleImageView avatarImg;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final RelativeLayout contactLayout;

  /**
   * The four row fields share one binding class. Each refers to a separate included copy that is
   * told apart only by its include ID: familyPhone, phone, qqNumPhone or remark.
   */
  @NonNull
  public final ItemBabyinfoBinding familyPhone;

  @NonNull
  public final ItemBabyinfoBinding phone;

  @NonNull
  public final ItemBabyinfoBinding qqNumPhone;

  @NonNull
  public final ItemBabyinfoBinding remark;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unbindBtn;

  /**
   * contactLayout and rootView receive the same object from bind.
   */
  private ActivityContactsDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarEffect, @NonNull CircleImageView avatarImg,
      @NonNull RelativeLayout avatarLayout, @NonNull LinearLayout card,
      @NonNull RelativeLayout contactLayout, @NonNull ItemBabyinfoBinding familyPhone,
      @NonNull ItemBabyinfoBinding phone, @NonNull ItemBabyinfoBinding qqNumPhone,
      @NonNull ItemBabyinfoBinding remark, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull TextView unbindBtn) {
    this.rootView = rootView;
    this.avatarEffect = avatarEffect;
    this.avatarImg = avatarImg;
    this.avatarLayout = avatarLayout;
    this.card = card;
    this.contactLayout = contactLayout;
    this.familyPhone = familyPhone;
    this.phone = phone;
    this.qqNumPhone = qqNumPhone;
    this.remark = remark;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.unbindBtn = unbindBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; attachToParent true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_contacts_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsDeviceBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in this order: avatar_effect, avatar_img, avatar_layout, card, familyPhone,
    // phone, qqNumPhone, remark, title_left_btn, title_text, unbind_btn. Only the first missing
    // one is reported.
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

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root is cast between the card and familyPhone lookups. A root of the wrong type throws
      // ClassCastException only after the first four children have been found, and a missing child
      // earlier in the order is reported instead.
      RelativeLayout contactLayout = (RelativeLayout) rootView;

      id = R.id.familyPhone;
      // The included row is found as a plain View; its inner views are typed by
      // ItemBabyinfoBinding rather than here.
      View familyPhone = ViewBindings.findChildViewById(rootView, id);
      if (familyPhone == null) {
        break missingId;
      }
      // Each row is bound right after its null check, before the next ID is looked up, so a
      // failure inside the row binding surfaces before the later IDs are checked.
      ItemBabyinfoBinding binding_familyPhone = ItemBabyinfoBinding.bind(familyPhone);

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

      id = R.id.remark;
      View remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_remark = ItemBabyinfoBinding.bind(remark);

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

      // The cast here repeats the one already done for contactLayout, so it cannot fail at this
      // point.
      return new ActivityContactsDeviceBinding((RelativeLayout) rootView, avatarEffect, avatarImg,
          avatarLayout, card, contactLayout, binding_familyPhone, binding_phone, binding_qqNumPhone,
          binding_remark, titleLeftBtn, titleText, unbindBtn);
    }
    // Example: if avatar_effect is found but avatar_img is not, id still equals R.id.avatar_img,
    // and the message ends with a name of the form package:id/avatar_img. The card, the root cast
    // and all the rows are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
