/*
 * Binds a grade dialog layout with a LinearLayout root to a WheelView picker for the grade, a
 * title text and a confirm text. The inflate overloads inflate the layout resource and pass the
 * root to bind, and bind can also be called on an existing view. Bind finds the three children by
 * id in a fixed order and throws on the first missing one. Only references are held, so filling
 * the wheel and handling the confirm tap are left to the caller.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.wheelview.WheelView;

public final class WidgetDialogModifyGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBtnConfirm;

  @NonNull
  public final WheelView dialogGrade;

  @NonNull
  public final TextView dialogTitle;

  private WidgetDialogModifyGradeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBtnConfirm, @NonNull WheelView dialogGrade,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtnConfirm = dialogBtnConfirm;
    this.dialogGrade = dialogGrade;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogModifyGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attaching off gives a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogModifyGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root for bind's cast. The later
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dialog_modify_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogModifyGradeBinding bind(@NonNull View rootView) {
    // On the first missing view, fall through and report its resource name.
    int id;
    // Each lookup records its id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.dialog_btn_confirm;
      TextView dialogBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_grade;
      WheelView dialogGrade = ViewBindings.findChildViewById(rootView, id);
      if (dialogGrade == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new WidgetDialogModifyGradeBinding((LinearLayout) rootView, dialogBtnConfirm,
          dialogGrade, dialogTitle);
    }
    // For example, if dialog_grade is missing, id is R.id.dialog_grade when the block exits, and
    // that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
