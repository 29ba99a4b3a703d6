/*
 * Binds the item_cloud_gallery_grid layout, a LinearLayout root holding a TextView and an
 * ImageView, to typed fields. The inflate overloads create the tree and hand it to bind. bind
 * finds date_view and then img by id, and throws a NullPointerException naming whichever one is
 * missing first.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemCloudGalleryGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView img;

  private ItemCloudGalleryGridBinding(@NonNull LinearLayout rootView, @NonNull TextView dateView,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.img = img;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudGalleryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudGalleryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree here. When attachToParent is true the root is added to
    // parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_cloud_gallery_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudGalleryGridBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. rootView must also be a LinearLayout, or this cast
      // throws a ClassCastException.
      return new ItemCloudGalleryGridBinding((LinearLayout) rootView, dateView, img);
    }
    // If date_view and img are both absent, only date_view is named, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
