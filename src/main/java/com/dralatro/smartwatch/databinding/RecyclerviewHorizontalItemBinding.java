/*
 * Binds one item of the recyclerview_horizontal_item layout: a LinearLayout holding a single
 * ImageView with the id image_btn. inflate creates the item and delegates to bind. bind finds the
 * image, casts the root and returns an immutable holder, or throws naming image_btn.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class RecyclerviewHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBtn;

  private RecyclerviewHorizontalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBtn) {
    this.rootView = rootView;
    this.imageBtn = imageBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means this inflate never attaches the item by itself; the view is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewHorizontalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is the only required child, so bind either succeeds or reports image_btn.
      id = R.id.image_btn;
      ImageView imageBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageBtn == null) {
        break missingId;
      }

      // The item root must be a LinearLayout for this cast to succeed.
      return new RecyclerviewHorizontalItemBinding((LinearLayout) rootView, imageBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
