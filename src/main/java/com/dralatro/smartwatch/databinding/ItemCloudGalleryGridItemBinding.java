/*
 * Binds the item_cloud_gallery_grid_item layout, whose FrameLayout root holds one ImageView with
 * id img_v, to a typed object. The inflate overloads build the tree and pass it to bind, which
 * finds that single view or throws a NullPointerException naming its id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemCloudGalleryGridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgV;

  private ItemCloudGalleryGridItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgV) {
    this.rootView = rootView;
    this.imgV = imgV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true the root is added to parent
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_cloud_gallery_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudGalleryGridItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_v;
      ImageView imgV = ViewBindings.findChildViewById(rootView, id);
      if (imgV == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws a ClassCastException even though the
      // lookup passed.
      return new ItemCloudGalleryGridItemBinding((FrameLayout) rootView, imgV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
