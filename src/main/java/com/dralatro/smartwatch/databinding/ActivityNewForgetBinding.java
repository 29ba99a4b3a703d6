/*
 * Wraps an inflated password-reset screen layout and exposes each of its widgets as a typed field,
 * so callers never call findViewById themselves. The inflate methods build the view tree from
 * R.layout.activity_new_forget and then always pass its root to bind, which looks up every
 * required child by id, stops at the first one missing and throws, or else hands all the views to
 * the private constructor. The instance only holds references; it keeps no other state, and the
 * fields never change after construction.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityNewForgetBinding implements ViewBinding {

  /**
   * Top of the inflated tree; getRoot returns it, and regKeyboardLayout refers to this same
   * object.
   */
  private final LinearLayout rootView;

  public final RelativeLayout backTitle;

  public final Button btnCheckCode;

  public final Button btnOk;

  public final ImageView deleteAccount;

  public final View div1;

  public final View div2;

  public final View div3;

  public final EditText etCheckCode;

  public final EditText etPassword;

  public final EditText etPhone;

  public final RelativeLayout itemAccount;

  public final RelativeLayout itemCode;

  public final RelativeLayout itemPsw;

  public final ImageView pswVisibleCb;

  /**
   * Not found by id but taken from the root itself in bind, so it is the same LinearLayout as
   * getRoot().
   */
  public final LinearLayout regKeyboardLayout;

  public final ImageView titleLeftBtn;

  public final TextView titleText;

  /**
   * Private so that instances come only from bind, after every view has been checked as non-null.
   */
  private ActivityNewForgetBinding(LinearLayout rootView, RelativeLayout backTitle,
      Button btnCheckCode, Button btnOk, ImageView deleteAccount, View div1, View div2,
      View div3, EditText etCheckCode, EditText etPassword, EditText etPhone,
      RelativeLayout itemAccount, RelativeLayout itemCode, RelativeLayout itemPsw,
      ImageView pswVisibleCb, LinearLayout regKeyboardLayout, ImageView titleLeftBtn,
      TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btnCheckCode = btnCheckCode;
    this.btnOk = btnOk;
    this.deleteAccount = deleteAccount;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.etCheckCode = etCheckCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.itemAccount = itemAccount;
    this.itemCode = itemCode;
    this.itemPsw = itemPsw;
    this.pswVisibleCb = pswVisibleCb;
    this.regKeyboardLayout = regKeyboardLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent
   * container.
   */
  public static ActivityNewForgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  public static ActivityNewForgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false here and attaches by hand below, so inflate always returns the layout's own
    // root and not the parent, which bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_new_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a LinearLayout holding every listed id; any other root type makes the
   * casts fail with ClassCastException.
   */
  public static ActivityNewForgetBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed; for example, if btn_ok is absent, btn_checkCode and
    // back_title have already succeeded and the message names btn_ok.
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.btn_checkCode;
      Button btnCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckCode == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.delete_account;
      ImageView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.div_1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div_2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div_3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.et_checkCode;
      EditText etCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (etCheckCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.item_account;
      RelativeLayout itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }

      id = R.id.item_code;
      RelativeLayout itemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCode == null) {
        break missingId;
      }

      id = R.id.item_psw;
      RelativeLayout itemPsw = ViewBindings.findChildViewById(rootView, id);
      if (itemPsw == null) {
        break missingId;
      }

      id = R.id.psw_visible_cb;
      ImageView pswVisibleCb = ViewBindings.findChildViewById(rootView, id);
      if (pswVisibleCb == null) {
        break missingId;
      }

      // Cast from the root and not searched for, so this step has no null check and cannot cause a
      // break.
      LinearLayout regKeyboardLayout = (LinearLayout) rootView;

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

      // Reached only when all the lookups above returned non-null, so every public field of the
      // result is set.
      return new ActivityNewForgetBinding((LinearLayout) rootView, backTitle, btnCheckCode, btnOk,
          deleteAccount, div1, div2, div3, etCheckCode, etPassword, etPhone, itemAccount, itemCode,
          itemPsw, pswVisibleCb, regKeyboardLayout, titleLeftBtn, titleText);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
