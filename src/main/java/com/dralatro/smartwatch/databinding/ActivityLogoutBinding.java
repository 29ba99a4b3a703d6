/*
 * Binds the logout layout to typed view fields through the same inflate-then-bind path. inflate
 * builds R.layout.activity_logout and passes its root to bind. bind requires every listed view and
 * throws a NullPointerException naming the first missing id. There are no optional views, so no
 * field is null after construction. logoutLayout is not searched for but taken from the root
 * itself, so it and getRoot refer to one object.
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
import com.dralatro.widget.PasteEditText;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final TextView btnCheckCode;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final View cursor0;

  @NonNull
  public final View cursor1;

  @NonNull
  public final View cursor2;

  @NonNull
  public final View cursor3;

  @NonNull
  public final View cursor4;

  @NonNull
  public final View cursor5;

  /**
   * Typed as PasteEditText while the other five code fields are plain EditText. If the layout puts
   * a plain EditText at input_code_0, the assignment in bind fails with a ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final PasteEditText inputCode0;

  @NonNull
  public final EditText inputCode1;

  @NonNull
  public final EditText inputCode2;

  @NonNull
  public final EditText inputCode3;

  @NonNull
  public final EditText inputCode4;

  @NonNull
  public final EditText inputCode5;

  /**
   * Same object as rootView, taken directly from the root instead of found by id.
   */
  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final EditText newInput;

  @NonNull
  public final TextView otherWayBtn;

  @NonNull
  public final TextView sendCodeTip;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull TextView btnCheckCode, @NonNull Button btnOk,
      @NonNull View cursor0, @NonNull View cursor1, @NonNull View cursor2, @NonNull View cursor3,
      @NonNull View cursor4, @NonNull View cursor5, @NonNull PasteEditText inputCode0,
      @NonNull EditText inputCode1, @NonNull EditText inputCode2, @NonNull EditText inputCode3,
      @NonNull EditText inputCode4, @NonNull EditText inputCode5, @NonNull LinearLayout logoutLayout,
      @NonNull EditText newInput, @NonNull TextView otherWayBtn, @NonNull TextView sendCodeTip,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btnCheckCode = btnCheckCode;
    this.btnOk = btnOk;
    this.cursor0 = cursor0;
    this.cursor1 = cursor1;
    this.cursor2 = cursor2;
    this.cursor3 = cursor3;
    this.cursor4 = cursor4;
    this.cursor5 = cursor5;
    this.inputCode0 = inputCode0;
    this.inputCode1 = inputCode1;
    this.inputCode2 = inputCode2;
    this.inputCode3 = inputCode3;
    this.inputCode4 = inputCode4;
    this.inputCode5 = inputCode5;
    this.logoutLayout = logoutLayout;
    this.newInput = newInput;
    this.otherWayBtn = otherWayBtn;
    this.sendCodeTip = sendCodeTip;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView below does. That call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the throw after the block can name the missing view.
    int id;
    // Lookups run in constructor order, and the first null exits with id still set. For example, a
    // layout lacking cursor_3 stops right after cursor_2 succeeds, reports cursor_3, and never
    // reaches the input fields.
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.btn_checkCode;
      TextView btnCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckCode == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cursor_0;
      View cursor0 = ViewBindings.findChildViewById(rootView, id);
      if (cursor0 == null) {
        break missingId;
      }

      id = R.id.cursor_1;
      View cursor1 = ViewBindings.findChildViewById(rootView, id);
      if (cursor1 == null) {
        break missingId;
      }

      id = R.id.cursor_2;
      View cursor2 = ViewBindings.findChildViewById(rootView, id);
      if (cursor2 == null) {
        break missingId;
      }

      id = R.id.cursor_3;
      View cursor3 = ViewBindings.findChildViewById(rootView, id);
      if (cursor3 == null) {
        break missingId;
      }

      id = R.id.cursor_4;
      View cursor4 = ViewBindings.findChildViewById(rootView, id);
      if (cursor4 == null) {
        break missingId;
      }

      id = R.id.cursor_5;
      View cursor5 = ViewBindings.findChildViewById(rootView, id);
      if (cursor5 == null) {
        break missingId;
      }

      id = R.id.input_code_0;
      PasteEditText inputCode0 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode0 == null) {
        break missingId;
      }

      id = R.id.input_code_1;
      EditText inputCode1 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode1 == null) {
        break missingId;
      }

      id = R.id.input_code_2;
      EditText inputCode2 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode2 == null) {
        break missingId;
      }

      id = R.id.input_code_3;
      EditText inputCode3 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode3 == null) {
        break missingId;
      }

      id = R.id.input_code_4;
      EditText inputCode4 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode4 == null) {
        break missingId;
      }

      id = R.id.input_code_5;
      EditText inputCode5 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode5 == null) {
        break missingId;
      }

      // This cast runs before new_input and the later views are checked. A root of the wrong type
      // therefore fails here with a ClassCastException, even if a later required view is also
      // missing. id is not changed by this step.
      LinearLayout logoutLayout = (LinearLayout) rootView;

      id = R.id.new_input;
      EditText newInput = ViewBindings.findChildViewById(rootView, id);
      if (newInput == null) {
        break missingId;
      }

      id = R.id.other_way_btn;
      TextView otherWayBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherWayBtn == null) {
        break missingId;
      }

      id = R.id.send_code_tip;
      TextView sendCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeTip == null) {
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

      // Passing the root both as rootView and as logoutLayout is what makes those two fields
      // identical.
      return new ActivityLogoutBinding((LinearLayout) rootView, backTitle, btnCheckCode, btnOk,
          cursor0, cursor1, cursor2, cursor3, cursor4, cursor5, inputCode0, inputCode1, inputCode2,
          inputCode3, inputCode4, inputCode5, logoutLayout, newInput, otherWayBtn, sendCodeTip,
          titleLeftBtn, titleText);
    }
    // Reached only through a break. getResourceName turns the stored id into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
