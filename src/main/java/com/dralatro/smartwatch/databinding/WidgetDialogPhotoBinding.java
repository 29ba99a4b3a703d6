/*
 * Gives typed references to the views of the widget_dialog_photo layout, whose root is a
 * LinearLayout. Three of those views are LinearLayout rows: ll_take_album, ll_take_cancel and
 * ll_take_photo. The inflate overloads inflate the layout and pass the root to bind. bind builds
 * the binding only when all five child ids are found, and otherwise throws naming the first one
 * missing.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final LinearLayout llTakeAlbum;

  @NonNull
  public final LinearLayout llTakeCancel;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final TextView titleText;

  private WidgetDialogPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull LinearLayout llTakeAlbum,
      @NonNull LinearLayout llTakeCancel, @NonNull LinearLayout llTakePhoto,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.llTakeAlbum = llTakeAlbum;
    this.llTakeCancel = llTakeCancel;
    this.llTakePhoto = llTakePhoto;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root is returned unattached; with attachToParent
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.widget_dialog_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogPhotoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order of checks: layout_title_line0, ll_take_album, ll_take_cancel, ll_take_photo,
    // titleText; with ll_take_photo and titleText both missing, the message names ll_take_photo.
    missingId: {
      id = R.id.layout_title_line0;
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleLine0 == null) {
        break missingId;
      }

      id = R.id.ll_take_album;
      // Assigning the generic result to LinearLayout casts it, so another view class under this id
      // throws ClassCastException rather than breaking out.
      LinearLayout llTakeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llTakeAlbum == null) {
        break missingId;
      }

      id = R.id.ll_take_cancel;
      LinearLayout llTakeCancel = ViewBindings.findChildViewById(rootView, id);
      if (llTakeCancel == null) {
        break missingId;
      }

      id = R.id.ll_take_photo;
      LinearLayout llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after all lookups
      // passed.
      return new WidgetDialogPhotoBinding((LinearLayout) rootView, layoutTitleLine0, llTakeAlbum,
          llTakeCancel, llTakePhoto, titleText);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
