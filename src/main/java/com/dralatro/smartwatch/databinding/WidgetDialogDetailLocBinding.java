/*
 * Binds a dialog layout whose root is a CardView to typed references for its button, title row,
 * time text, scroll view, title text and content text. Both inflate overloads end in bind, and
 * callers holding an existing view can call bind directly. Bind looks up each child by id and
 * stops at the first one it cannot find. The object keeps only these final references, so it is
 * tied to the one view tree it was built from.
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

public final class WidgetDialogDetailLocBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as a CardView rather than a
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogBtnSure;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final TextView locTime;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvContentDiglog;

  private WidgetDialogDetailLocBinding(@NonNull CardView rootView, @NonNull Button dialogBtnSure,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull TextView locTime,
      @NonNull ScrollView scrollView, @NonNull TextView titleText,
      @NonNull TextView tvContentDiglog) {
    this.rootView = rootView;
    this.dialogBtnSure = dialogBtnSure;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.locTime = locTime;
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
  public static WidgetDialogDetailLocBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached tree built without any parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogDetailLocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view handed to bind is the layout's own
    // root and not the parent. The view is then added by hand, which means a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_dialog_detail_loc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogDetailLocBinding bind(@NonNull View rootView) {
    // On the first missing view, fall through and report its resource name.
    int id;
    // Each step stores its id before the lookup, so when a break leaves this block, id still holds
    // the view that was not found.
    missingId: {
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

      id = R.id.loc_time;
      TextView locTime = ViewBindings.findChildViewById(rootView, id);
      if (locTime == null) {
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

      // The cast requires the root to be a CardView; any other root type throws ClassCastException
      // here, after all six children were found.
      return new WidgetDialogDetailLocBinding((CardView) rootView, dialogBtnSure, layoutTitleLine0,
          locTime, scrollView, titleText, tvContentDiglog);
    }
    // For example, if loc_time is absent, the block exits with id set to R.id.loc_time and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
