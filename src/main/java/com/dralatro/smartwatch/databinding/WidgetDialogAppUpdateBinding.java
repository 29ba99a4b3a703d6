/*
 * Binds the widget_dialog_app_update layout, whose root is a RelativeLayout, to eight final
 * fields: a close image, cancel and sure buttons, a title row layout, two title texts and two
 * content texts. The inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each child in a fixed order and builds the binding only when all eight are found. Otherwise it
 * throws with the resource name of the first missing ID. Because the fields are set once in the
 * private constructor, a returned binding never holds a null view.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button dialogBtnCancel;

  @NonNull
  public final Button dialogBtnSure;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvContentDiglogContent;

  @NonNull
  public final TextView tvContentDiglogFeature;

  private WidgetDialogAppUpdateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull Button dialogBtnCancel, @NonNull Button dialogBtnSure,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull TextView titleName,
      @NonNull TextView titleText, @NonNull TextView tvContentDiglogContent,
      @NonNull TextView tvContentDiglogFeature) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnSure = dialogBtnSure;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.titleName = titleName;
    this.titleText = titleText;
    this.tvContentDiglogContent = tvContentDiglogContent;
    this.tvContentDiglogFeature = tvContentDiglogFeature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller must add it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the layout's own root rather than the
    // parent. The optional addView below then attaches it, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its ID and breaks out of this labeled block, which skips the
    // constructor and falls through to the throw. Only the first missing view in this order is
    // reported: if both close and title_name are absent, the message names close.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the ID. The result is cast to the declared type, so a view with the right ID but the wrong
      // class fails with a ClassCastException instead.
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      Button dialogBtnCancel = ViewBindings.findChildViewById(rootView, R.id.dialog_btn_cancel);
      if (dialogBtnCancel == null) {
        id = R.id.dialog_btn_cancel;
        break missingId;
      }
      Button dialogBtnSure = ViewBindings.findChildViewById(rootView, R.id.dialog_btn_sure);
      if (dialogBtnSure == null) {
        id = R.id.dialog_btn_sure;
        break missingId;
      }
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, R.id.layout_title_line0);
      if (layoutTitleLine0 == null) {
        id = R.id.layout_title_line0;
        break missingId;
      }
      TextView titleName = ViewBindings.findChildViewById(rootView, R.id.title_name);
      if (titleName == null) {
        id = R.id.title_name;
        break missingId;
      }
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        id = R.id.titleText;
        break missingId;
      }
      TextView tvContentDiglogContent = ViewBindings.findChildViewById(rootView, R.id.tv_content_diglog_content);
      if (tvContentDiglogContent == null) {
        id = R.id.tv_content_diglog_content;
        break missingId;
      }
      TextView tvContentDiglogFeature = ViewBindings.findChildViewById(rootView, R.id.tv_content_diglog_feature);
      if (tvContentDiglogFeature == null) {
        id = R.id.tv_content_diglog_feature;
        break missingId;
      }
      // The root must be a RelativeLayout to match getRoot's type; otherwise this cast throws
      // after every child lookup has succeeded.
      return new WidgetDialogAppUpdateBinding((RelativeLayout) rootView, close, dialogBtnCancel,
          dialogBtnSure, layoutTitleLine0, titleName, titleText, tvContentDiglogContent,
          tvContentDiglogFeature);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
