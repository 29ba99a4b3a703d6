/*
 * Binds the platformshare_main layout: a RelativeLayout containing a ShareGridView and a
 * LinearLayout, both looked up by id. inflate creates the tree, and bind resolves the two children
 * and builds an immutable holder. A missing child ends bind with a NullPointerException naming its
 * resource id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.platformshare.ShareGridView;
import com.dralatro.smartwatch.R;

public final class PlatformshareMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShareGridView shareGridviewId;

  @NonNull
  public final LinearLayout shareLayoutId;

  private PlatformshareMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ShareGridView shareGridviewId, @NonNull LinearLayout shareLayoutId) {
    this.rootView = rootView;
    this.shareGridviewId = shareGridviewId;
    this.shareLayoutId = shareLayoutId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformshareMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformshareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root as the binding's root even when a parent
    // is given; the parent is attached to separately below.
    View root = inflater.inflate(R.layout.platformshare_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformshareMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ShareGridView is checked first; if it and share_layout_id are both absent, only
      // share_gridview_id appears in the message.
      id = R.id.share_gridview_id;
      ShareGridView shareGridviewId = ViewBindings.findChildViewById(rootView, id);
      if (shareGridviewId == null) {
        break missingId;
      }

      id = R.id.share_layout_id;
      // The LinearLayout type comes from the assignment, so a view with this id of a different
      // class fails with ClassCastException at this line rather than yielding null.
      LinearLayout shareLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (shareLayoutId == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PlatformshareMainBinding((RelativeLayout) rootView, shareGridviewId,
          shareLayoutId);
    }
    // getResourceName turns the int id into a readable package:id/name string, so the message
    // names the view instead of printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
