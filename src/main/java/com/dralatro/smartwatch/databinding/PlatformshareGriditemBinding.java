/*
 * Binds one cell of the platformshare_griditem layout, a LinearLayout holding an icon image and a
 * label text. The inflate overloads create the cell and delegate to bind. bind finds both children
 * by id and wraps them with the root in an immutable holder, or throws naming the first id it
 * could not find.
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

public final class PlatformshareGriditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageId;

  @NonNull
  public final TextView textId;

  private PlatformshareGriditemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageId,
      @NonNull TextView textId) {
    this.rootView = rootView;
    this.imageId = imageId;
    this.textId = textId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformshareGriditemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformshareGriditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater, so the returned binding
    // always wraps the cell root; a true flag with a null parent cannot be attached.
    View root = inflater.inflate(R.layout.platformshare_griditem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformshareGriditemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when both children are missing the thrown message names
      // image_id, the first one checked.
      id = R.id.image_id;
      ImageView imageId = ViewBindings.findChildViewById(rootView, id);
      if (imageId == null) {
        break missingId;
      }

      id = R.id.text_id;
      TextView textId = ViewBindings.findChildViewById(rootView, id);
      if (textId == null) {
        break missingId;
      }

      // Casting to LinearLayout means the layout's top element must be a LinearLayout, or
      // ClassCastException is thrown instead of the missing-view error.
      return new PlatformshareGriditemBinding((LinearLayout) rootView, imageId, textId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
