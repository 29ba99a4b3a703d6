/*
 * Wraps the widget_dialog_twobtn layout as an object with a CardView root and six child views, the
 * same view set and ids that WidgetDialogTwoBtnWithTitleBinding uses. inflate builds the view tree
 * and hands it to bind, which resolves each id in a fixed order. bind either returns a fully
 * populated instance or throws on the first id it cannot find.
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

public final class WidgetDialogTwobtnBinding implements ViewBinding {
  /**
   * Returned by getRoot, and is the view given to bind after the CardView cast.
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
   * Private, so bind is the only way to build one, and it calls this only with non-null views.
   */
  private WidgetDialogTwobtnBinding(@NonNull CardView rootView, @NonNull Button dialogBtnCancel,
      @NonNull Button dialogBtnSure, @NonNull View dialogDivider,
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
  public static WidgetDialogTwobtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which gives a root with no parent layout
    // params and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogTwobtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the inflater only reads the parent's layout
    // params. The explicit addView then does the attaching, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dialog_twobtn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogTwobtnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: cancel, sure, divider, title line, title text, content. If
    // titleText alone is missing, the first four succeed and id is left at R.id.titleText when the
    // break fires.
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

      // Throws ClassCastException if the bound root is not a CardView, even when every child was
      // found.
      return new WidgetDialogTwobtnBinding((CardView) rootView, dialogBtnCancel, dialogBtnSure,
          dialogDivider, layoutTitleLine0, titleText, tvContentDiglog);
    }
    // Reached only through a break, so id is always the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
