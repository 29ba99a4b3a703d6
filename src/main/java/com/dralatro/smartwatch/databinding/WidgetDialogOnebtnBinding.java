/*
 * Gives typed references to the views of the widget_dialog_onebtn layout, whose root is a
 * CardView. The inflate overloads inflate the layout, optionally add it to a parent, and pass the
 * root to bind. bind finds five child ids in a fixed order and builds the binding only when every
 * one is present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogOnebtnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogBtnSure;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvContentDiglog;

  private WidgetDialogOnebtnBinding(@NonNull CardView rootView, @NonNull Button dialogBtnSure,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView tvContentDiglog) {
    this.rootView = rootView;
    this.dialogBtnSure = dialogBtnSure;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.tvContentDiglog = tvContentDiglog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogOnebtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogOnebtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; if attachToParent is true the root is then added by hand,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.widget_dialog_onebtn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogOnebtnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order of checks: dialog_btn_sure, layout_title_line0, scroll_view, titleText,
    // tv_content_diglog; with scroll_view and titleText both missing, the message names
    // scroll_view.
    missingId: {
      id = R.id.dialog_btn_sure;
      // The declared type fixes the cast on assignment, so a non-Button view under this id throws
      // ClassCastException rather than taking the missing-view path.
      Button dialogBtnSure = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnSure == null) {
        break missingId;
      }

      id = R.id.layout_title_line0;
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleLine0 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The root must be a CardView; another class throws ClassCastException here after all five
      // lookups passed.
      return new WidgetDialogOnebtnBinding((CardView) rootView, dialogBtnSure, layoutTitleLine0,
          scrollView, titleText, tvContentDiglog);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
