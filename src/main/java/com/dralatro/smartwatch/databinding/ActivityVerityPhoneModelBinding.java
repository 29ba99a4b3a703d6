/*
 * Binds the activity_verity_phone_model layout: a title bar, a code-entry area with an EditText
 * and two buttons, and the containers around them. inflate creates the tree and bind fills the
 * fields by ID lookup in a fixed order. bind returns the instance only when every required view
 * exists; otherwise it throws with the first missing ID's name. The root LinearLayout serves both
 * as getRoot and as the regKeyboardLayout field.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityVerityPhoneModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final Button btnCheckCode;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etCheckCode;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final RelativeLayout itemCode;

  /**
   * Same object as rootView; bind assigns the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout regKeyboardLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityVerityPhoneModelBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull Button btnCheckCode, @NonNull Button btnOk,
      @NonNull EditText etCheckCode, @NonNull RelativeLayout inputLayout,
      @NonNull RelativeLayout itemCode, @NonNull LinearLayout regKeyboardLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btnCheckCode = btnCheckCode;
    this.btnOk = btnOk;
    this.etCheckCode = etCheckCode;
    this.inputLayout = inputLayout;
    this.itemCode = itemCode;
    this.regKeyboardLayout = regKeyboardLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerityPhoneModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerityPhoneModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so the returned view is the layout root; with attach true the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_verity_phone_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerityPhoneModelBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; on failure it is the ID the error message reports.
    int id;
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      // The ID is btn_checkCode as written in the layout; the field name drops the underscore.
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

      id = R.id.et_checkCode;
      EditText etCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (etCheckCode == null) {
        break missingId;
      }

      id = R.id.input_layout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.item_code;
      RelativeLayout itemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCode == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, throwing ClassCastException if the
      // layout root is not a LinearLayout.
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

      return new ActivityVerityPhoneModelBinding((LinearLayout) rootView, backTitle, btnCheckCode,
          btnOk, etCheckCode, inputLayout, itemCode, regKeyboardLayout, titleLeftBtn, titleText);
    }
    // Only reached after a break; a missing et_checkCode, for example, makes the message end with
    // id/et_checkCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
