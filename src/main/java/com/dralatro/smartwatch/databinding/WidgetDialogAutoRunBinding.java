/*
 * Binds the widget_dialog_auto_run layout, whose RelativeLayout root holds a close image and two
 * TextViews. inflate creates the view tree and passes it to bind. bind finds the three children in
 * a fixed order, returns a binding with all of them non-null, and throws a NullPointerException
 * naming the first ID it cannot find.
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

public final class WidgetDialogAutoRunBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImgBtn;

  @NonNull
  public final TextView openNotify;

  @NonNull
  public final TextView title;

  private WidgetDialogAutoRunBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImgBtn, @NonNull TextView openNotify, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeImgBtn = closeImgBtn;
    this.openNotify = openNotify;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogAutoRunBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent and no
    // container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogAutoRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_dialog_auto_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogAutoRunBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each missing view record its ID and skip straight to the shared throw
    // below. The lookup order decides the message: if both open_notify and title are missing, only
    // open_notify is named.
    missingId: {
      ImageView closeImgBtn = ViewBindings.findChildViewById(rootView, R.id.close_img_btn);
      if (closeImgBtn == null) {
        id = R.id.close_img_btn;
        break missingId;
      }
      TextView openNotify = ViewBindings.findChildViewById(rootView, R.id.open_notify);
      if (openNotify == null) {
        id = R.id.open_notify;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // Casting assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new WidgetDialogAutoRunBinding((RelativeLayout) rootView, closeImgBtn, openNotify,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
