/*
 * Holds typed references to the views of the send_user_cmd_dialog layout, whose root is a
 * CardView, so callers get its two buttons, divider, input field, title row and text views without
 * further lookups. Both inflate overloads build the tree and end in bind, which can also be called
 * directly on a root that is already inflated. bind looks up the seven children in field order and
 * builds an instance only when all of them are found; otherwise it throws.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class SendUserCmdDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; the cast in bind requires the layout's top
   * element to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogBtnCancel;

  @NonNull
  public final Button dialogBtnSure;

  @NonNull
  public final View dialogDivider;

  @NonNull
  public final EditText etInputDialog;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvContentDiglog;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private SendUserCmdDialogBinding(@NonNull CardView rootView, @NonNull Button dialogBtnCancel,
      @NonNull Button dialogBtnSure, @NonNull View dialogDivider, @NonNull EditText etInputDialog,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull TextView titleText,
      @NonNull TextView tvContentDiglog) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnSure = dialogBtnSure;
    this.dialogDivider = dialogDivider;
    this.etInputDialog = etInputDialog;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.titleText = titleText;
    this.tvContentDiglog = tvContentDiglog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SendUserCmdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendUserCmdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater builds layout params for that container
    // without adding the root. Attaching happens below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.send_user_cmd_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendUserCmdDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the ID that was not
    // found, and the code after the block reads that id.
    missingId: {
      id = R.id.dialog_btn_cancel;
      Button dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btn_sure;
      Button dialogBtnSure = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnSure == null) {
        break missingId;
      }

      id = R.id.dialog_divider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.et_input_dialog;
      EditText etInputDialog = ViewBindings.findChildViewById(rootView, id);
      if (etInputDialog == null) {
        break missingId;
      }

      id = R.id.layout_title_line0;
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleLine0 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_content_diglog;
      TextView tvContentDiglog = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDiglog == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after every child lookup has
      // passed.
      return new SendUserCmdDialogBinding((CardView) rootView, dialogBtnCancel, dialogBtnSure,
          dialogDivider, etInputDialog, layoutTitleLine0, titleText, tvContentDiglog);
    }
    // Example: if et_input_dialog is absent, the first three lookups succeed and the fourth breaks
    // out with id set to R.id.et_input_dialog. getResourceName then turns that number into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
