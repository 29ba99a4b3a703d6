/*
 * Binds an information dialog layout with a RelativeLayout root to typed references for a title
 * bar with back button and title, an image, name, bar code and publish texts, and a send text.
 * Callers inflate the layout with one of the two inflate overloads, or pass an existing view to
 * bind. Bind checks all eight children in a fixed order and throws for the first one that is
 * missing, so a partly built binding is never returned. The fields are final references into that
 * one view tree and carry no other state.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView barCode;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView publishInfo;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageButton titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private WidgetDialogInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView barCode,
      @NonNull ImageView image, @NonNull TextView name, @NonNull TextView publishInfo,
      @NonNull TextView sendBtn, @NonNull RelativeLayout titleBar,
      @NonNull ImageButton titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barCode = barCode;
    this.image = image;
    this.name = name;
    this.publishInfo = publishInfo;
    this.sendBtn = sendBtn;
    this.titleBar = titleBar;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a standalone view tree with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view passed to bind is always the layout root.
    // Attaching is then done with addView, so true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, fall through and report its resource name.
    int id;
    // The eight lookups run in field order, and id is set before each one so the code after the
    // block reports the view that failed.
    missingId: {
      id = R.id.barCode;
      TextView barCode = ViewBindings.findChildViewById(rootView, id);
      if (barCode == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.publishInfo;
      TextView publishInfo = ViewBindings.findChildViewById(rootView, id);
      if (publishInfo == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageButton titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      // This id is title_text, unlike the titleText id used by the location detail layout; the
      // field name is the same in both, but the resource ids differ.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException once all eight
      // children are found.
      return new WidgetDialogInfoBinding((RelativeLayout) rootView, barCode, image, name,
          publishInfo, sendBtn, titleBar, titleLeftBtn, titleText);
    }
    // For example, if send_btn is missing, id is still R.id.send_btn when the block exits, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
