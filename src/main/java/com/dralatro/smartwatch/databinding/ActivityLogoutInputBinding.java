/*
 * Binds the activity_logout_input layout to seven typed fields through the same path: inflate
 * builds the view tree and hands its root to bind. bind finds six of the seven views by id,
 * throwing a NullPointerException that names the first one missing. logoutLayout is taken from the
 * root itself, so it and getRoot refer to the same LinearLayout.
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

public final class ActivityLogoutInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etCheckCode;

  @NonNull
  public final LinearLayout itemCode;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityLogoutInputBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull Button btnNext, @NonNull EditText etCheckCode,
      @NonNull LinearLayout itemCode, @NonNull LinearLayout logoutLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btnNext = btnNext;
    this.etCheckCode = etCheckCode;
    this.itemCode = itemCode;
    this.logoutLayout = logoutLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, never by the inflater. A true attachToParent with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_logout_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutInputBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id before searching, so a failure reports the right view. For
    // example, if back_title and btn_next are found but et_checkCode is missing, bind exits at
    // that check and the message names et_checkCode.
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_checkCode;
      EditText etCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (etCheckCode == null) {
        break missingId;
      }

      id = R.id.item_code;
      LinearLayout itemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCode == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it is the object getRoot returns. A root that
      // is not a LinearLayout fails here with a ClassCastException.
      LinearLayout logoutLayout = (LinearLayout) rootView;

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

      return new ActivityLogoutInputBinding((LinearLayout) rootView, backTitle, btnNext, etCheckCode,
          itemCode, logoutLayout, titleLeftBtn, titleText);
    }
    // Reached only through a break. The stored id becomes a package:id/entry name appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
