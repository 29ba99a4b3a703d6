/*
 * Binds the widget_dialog_update layout, whose root is a RelativeLayout rather than a card, to
 * seven typed child views: a close image, two buttons, a title row and three text views. inflate
 * creates the tree and delegates to bind, which checks the ids one at a time and builds the
 * instance only when all seven are present. Any absent id ends binding with an exception that
 * names it.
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

public final class WidgetDialogUpdateBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a RelativeLayout.
   */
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
  public final TextView tvContentDiglog;

  /**
   * Only bind calls this, once all seven lookups have returned non-null.
   */
  private WidgetDialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull Button dialogBtnCancel, @NonNull Button dialogBtnSure,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull TextView titleName,
      @NonNull TextView titleText, @NonNull TextView tvContentDiglog) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnSure = dialogBtnSure;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.titleName = titleName;
    this.titleText = titleText;
    this.tvContentDiglog = tvContentDiglog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params, then attaches manually below if asked.
    // Passing true with no parent fails at addView.
    View root = inflater.inflate(R.layout.widget_dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is close, cancel, sure, title line, title_name, titleText, content. Because id is
    // overwritten before each search, it names the first view found missing. If close is absent,
    // id is R.id.close and nothing further is searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.layout_title_line0;
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleLine0 == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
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

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new WidgetDialogUpdateBinding((RelativeLayout) rootView, close, dialogBtnCancel,
          dialogBtnSure, layoutTitleLine0, titleName, titleText, tvContentDiglog);
    }
    // Turns the numeric id into its resource name, e.g. ending in id/title_name, so the
    // NullPointerException says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
