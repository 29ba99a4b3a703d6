/*
 * Gives typed references to the views of the widget_dialog_oneedit_tips layout, whose root is a
 * CardView, including its EditText and two Buttons. The inflate overloads delegate to bind. bind
 * looks up seven child ids in a fixed order and builds the binding only after all of them are
 * found. If any is missing, bind throws, naming the first missing id.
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

public final class WidgetDialogOneeditTipsBinding implements ViewBinding {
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

  private WidgetDialogOneeditTipsBinding(@NonNull CardView rootView,
      @NonNull Button dialogBtnCancel, @NonNull Button dialogBtnSure, @NonNull View dialogDivider,
      @NonNull EditText etInputDialog, @NonNull RelativeLayout layoutTitleLine0,
      @NonNull TextView titleText, @NonNull TextView tvContentDiglog) {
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
  public static WidgetDialogOneeditTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogOneeditTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; parent only supplies layout params, and addView below attaches
    // the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_dialog_oneedit_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogOneeditTipsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks run dialog_btn_cancel, dialog_btn_sure, dialog_divider, et_input_dialog,
    // layout_title_line0, titleText, tv_content_diglog; with both buttons missing, the message
    // names dialog_btn_cancel.
    missingId: {
      id = R.id.dialog_btn_cancel;
      Button dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btn_sure;
      // The result is cast to Button on assignment, so another view class under this id throws
      // ClassCastException instead of breaking out.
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

      // The cast throws ClassCastException if the layout root is not a CardView, even though all
      // seven children were found.
      return new WidgetDialogOneeditTipsBinding((CardView) rootView, dialogBtnCancel, dialogBtnSure,
          dialogDivider, etInputDialog, layoutTitleLine0, titleText, tvContentDiglog);
    }
    // id still holds the failed lookup, and getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
