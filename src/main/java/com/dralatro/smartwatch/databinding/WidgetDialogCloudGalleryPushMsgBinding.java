/*
 * Binds the widget_dialog_cloud_gallery_push_msg layout, whose root is a CardView with one
 * required Button. inflate inflates the layout and passes the root to bind. bind returns a binding
 * holding that button, or throws a NullPointerException naming dialog_btn_sure if it is not found
 * below the root.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogCloudGalleryPushMsgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogBtnSure;

  private WidgetDialogCloudGalleryPushMsgBinding(@NonNull CardView rootView,
      @NonNull Button dialogBtnSure) {
    this.rootView = rootView;
    this.dialogBtnSure = dialogBtnSure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogCloudGalleryPushMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogCloudGalleryPushMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, then added to the parent only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_dialog_cloud_gallery_push_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogCloudGalleryPushMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      Button dialogBtnSure = ViewBindings.findChildViewById(rootView, R.id.dialog_btn_sure);
      if (dialogBtnSure == null) {
        id = R.id.dialog_btn_sure;
        break missingId;
      }
      // The root must be a CardView to match getRoot; any other root type throws
      // ClassCastException even though the button was found.
      return new WidgetDialogCloudGalleryPushMsgBinding((CardView) rootView, dialogBtnSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
