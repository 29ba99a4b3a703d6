/*
 * Wraps the views of the activity_device_info layout, whose root is a RelativeLayout, in one
 * object of typed fields. The inflate overloads create the view tree and pass its root to bind.
 * bind checks each required ID in turn and wraps each included row (birthday, grade, height,
 * nickname, sex, weight and others) in an ItemBabyinfoBinding. Only then does it call the private
 * constructor, so an instance always holds all of its views. A missing view causes bind to throw a
 * NullPointerException that names the first ID it could not find.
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
 * Twenty-two child references are stored next to the root. Most form rows share one included row
 * layout, so they are typed as ItemBabyinfoBinding rather than as views.
 */
public final class ActivityDeviceInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarEffect;

  @NonNull
  public final CircleImageView avatarImg;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final ItemBabyinfoBinding birthday;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ItemBabyinfoBinding familyPhone;

  @NonNull
  public final ItemBabyinfoBinding grade;

  @NonNull
  public final ItemBabyinfoBinding height;

  @NonNull
  public final LinearLayout lvSomeSex;

  /**
   * Kept as a plain View because the layout gives it no more specific type. Callers get only the
   * View API here, with no cast.
   */
  @NonNull
  public final View maskBg;

  @NonNull
  public final ItemBabyinfoBinding nickname;

  @NonNull
  public final ItemBabyinfoBinding phone;

  @NonNull
  public final ItemBabyinfoBinding qqNumPhone;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemBabyinfoBinding sex;

  /**
   * Plain View, like maskBg. Its children, such as titleLeftBtn and titleText, are looked up from
   * the root directly rather than through a nested binding.
   */
  @NonNull
  public final View titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  /**
   * A separate back button and title text (titleLeftBtnImp, titleTextImp) exist alongside
   * titleLeftBtn and titleText. Both pairs must be present in the layout for bind to succeed.
   */
  @NonNull
  public final ImageView titleLeftBtnImp;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTextImp;

  @NonNull
  public final TextView unbindBtn;

  @NonNull
  public final ItemBabyinfoBinding weight;

  /**
   * Private, so bind is the only way to build one, and the argument order here must match the call
   * at the end of bind.
   */
  private ActivityDeviceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarEffect, @NonNull CircleImageView avatarImg,
      @NonNull RelativeLayout avatarLayout, @NonNull ItemBabyinfoBinding birthday,
      @NonNull LinearLayout card, @NonNull ItemBabyinfoBinding familyPhone,
      @NonNull ItemBabyinfoBinding grade, @NonNull ItemBabyinfoBinding height,
      @NonNull LinearLayout lvSomeSex, @NonNull View maskBg, @NonNull ItemBabyinfoBinding nickname,
      @NonNull ItemBabyinfoBinding phone, @NonNull ItemBabyinfoBinding qqNumPhone,
      @NonNull ScrollView scrollView, @NonNull ItemBabyinfoBinding sex, @NonNull View titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull ImageView titleLeftBtnImp,
      @NonNull TextView titleText, @NonNull TextView titleTextImp, @NonNull TextView unbindBtn,
      @NonNull ItemBabyinfoBinding weight) {
    this.rootView = rootView;
    this.avatarEffect = avatarEffect;
    this.avatarImg = avatarImg;
    this.avatarLayout = avatarLayout;
    this.birthday = birthday;
    this.card = card;
    this.familyPhone = familyPhone;
    this.grade = grade;
    this.height = height;
    this.lvSomeSex = lvSomeSex;
    this.maskBg = maskBg;
    this.nickname = nickname;
    this.phone = phone;
    this.qqNumPhone = qqNumPhone;
    this.scrollView = scrollView;
    this.sex = sex;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleLeftBtnImp = titleLeftBtnImp;
    this.titleText = titleText;
    this.titleTextImp = titleTextImp;
    this.unbindBtn = unbindBtn;
    this.weight = weight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching. The root then has no parent-derived layout params until a
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching is done separately below
    // so that bind always receives that root, never the parent.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    // When true, parent must not be null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always names the view whose search just failed.
    int id;
    // The labeled block gives every failed lookup a single exit to the error path. Falling off its
    // end is impossible, because the last statement returns.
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

      id = R.id.birthday;
      // Included rows are found as plain View first and checked for null. Only then is
      // ItemBabyinfoBinding.bind applied, so a missing row is reported under this layout's ID.
      View birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_birthday = ItemBabyinfoBinding.bind(birthday);

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.familyPhone;
      View familyPhone = ViewBindings.findChildViewById(rootView, id);
      if (familyPhone == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_familyPhone = ItemBabyinfoBinding.bind(familyPhone);

      id = R.id.grade;
      View grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_grade = ItemBabyinfoBinding.bind(grade);

      id = R.id.height;
      View height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_height = ItemBabyinfoBinding.bind(height);

      id = R.id.lv_some_sex;
      LinearLayout lvSomeSex = ViewBindings.findChildViewById(rootView, id);
      if (lvSomeSex == null) {
        break missingId;
      }

      id = R.id.mask_bg;
      // Stays a plain View: there is no cast or nested binding, just the null check.
      View maskBg = ViewBindings.findChildViewById(rootView, id);
      if (maskBg == null) {
        break missingId;
      }

      id = R.id.nickname;
      View nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_nickname = ItemBabyinfoBinding.bind(nickname);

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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sex;
      View sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_sex = ItemBabyinfoBinding.bind(sex);

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_left_btn_imp;
      ImageView titleLeftBtnImp = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtnImp == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_text_imp;
      TextView titleTextImp = ViewBindings.findChildViewById(rootView, id);
      if (titleTextImp == null) {
        break missingId;
      }

      id = R.id.unbind_btn;
      TextView unbindBtn = ViewBindings.findChildViewById(rootView, id);
      if (unbindBtn == null) {
        break missingId;
      }

      id = R.id.weight;
      View weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }
      ItemBabyinfoBinding binding_weight = ItemBabyinfoBinding.bind(weight);

      // Arguments follow the constructor's parameter order. Passing two same-typed values, such as
      // two ItemBabyinfoBinding rows, in the wrong order would still compile but bind them to the
      // wrong fields.
      return new ActivityDeviceInfoBinding((RelativeLayout) rootView, avatarEffect, avatarImg,
          avatarLayout, binding_birthday, card, binding_familyPhone, binding_grade, binding_height,
          lvSomeSex, maskBg, binding_nickname, binding_phone, binding_qqNumPhone, scrollView,
          binding_sex, titleLayout, titleLeftBtn, titleLeftBtnImp, titleText, titleTextImp,
          unbindBtn, binding_weight);
    }
    // Resolves the failing ID to a readable resource name for the exception text, such as one
    // ending in id/weight if the weight row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
