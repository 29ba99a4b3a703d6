/*
 * Gives typed references to the three child views of the widget_dialog_notification layout, whose
 * root is a RelativeLayout. The inflate overloads delegate to bind. bind checks close_btn,
 * close_img_btn and open_notify in that order, and it constructs the binding only when all three
 * exist. Otherwise it throws, naming the first missing id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final ImageView closeImgBtn;

  @NonNull
  public final TextView openNotify;

  private WidgetDialogNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeBtn, @NonNull ImageView closeImgBtn, @NonNull TextView openNotify) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.closeImgBtn = closeImgBtn;
    this.openNotify = openNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attachment, if
    // requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogNotificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if close_img_btn and open_notify are both missing, the second check breaks first
    // and the message names close_img_btn.
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.close_img_btn;
      ImageView closeImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeImgBtn == null) {
        break missingId;
      }

      id = R.id.open_notify;
      TextView openNotify = ViewBindings.findChildViewById(rootView, id);
      if (openNotify == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even with
      // every child present.
      return new WidgetDialogNotificationBinding((RelativeLayout) rootView, closeBtn, closeImgBtn,
          openNotify);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
