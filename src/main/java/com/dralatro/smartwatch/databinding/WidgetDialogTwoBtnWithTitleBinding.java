/*
 * Turns the widget_dialog_two_btn_with_title layout into a typed object that holds its CardView
 * root and six child views. Both inflate overloads end in bind, which looks up each child by id.
 * The private constructor runs only after every lookup has succeeded, so all public fields are
 * non-null. The fields are final and are set once, and callers reach the views through them and
 * through getRoot.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogTwoBtnWithTitleBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to CardView, and returned as-is by getRoot.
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
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvContentDiglog;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private WidgetDialogTwoBtnWithTitleBinding(@NonNull CardView rootView,
      @NonNull Button dialogBtnCancel, @NonNull Button dialogBtnSure, @NonNull View dialogDivider,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull TextView titleText,
      @NonNull TextView tvContentDiglog) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnSure = dialogBtnSure;
    this.dialogDivider = dialogDivider;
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
  public static WidgetDialogTwoBtnWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogTwoBtnWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by addView below, so attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.widget_dialog_two_btn_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogTwoBtnWithTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so the first null lookup breaks out with id naming
    // that view and skips the rest. For example, if the cancel and sure buttons are found but
    // dialog_divider is missing, id holds R.id.dialog_divider.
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

      // The root must itself be a CardView, or this cast throws ClassCastException.
      return new WidgetDialogTwoBtnWithTitleBinding((CardView) rootView, dialogBtnCancel,
          dialogBtnSure, dialogDivider, layoutTitleLine0, titleText, tvContentDiglog);
    }
    // getResourceName yields the full "package:id/entry" form, e.g. ending in id/dialog_divider,
    // which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
