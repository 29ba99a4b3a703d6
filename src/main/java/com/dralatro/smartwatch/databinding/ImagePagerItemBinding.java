/*
 * Wraps the image pager item layout, whose root is a RelativeLayout, in an object that holds final
 * references to its seven children. These are a PhotoView, three ImageViews, a progress bar inside
 * its own RelativeLayout, and a plain View. inflate builds the tree from R.layout.image_pager_item
 * and passes the root to bind. bind looks up each child by ID and throws on the first one absent,
 * so a returned binding always has every field set.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.photoview.PhotoView;

public final class ImagePagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgView;

  /**
   * Typed as plain View, so the layout may use any view class under this ID without breaking the
   * lookup.
   */
  @NonNull
  public final View clickView;

  /**
   * PhotoView comes from the widget package; the assignment from the generic lookup casts to it,
   * so a different class under this ID throws ClassCastException.
   */
  @NonNull
  public final PhotoView image;

  @NonNull
  public final ImageView ivLoadfail;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageView thumb;

  /**
   * Private, so every instance passes through bind's lookups.
   */
  private ImagePagerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgView,
      @NonNull View clickView, @NonNull PhotoView image, @NonNull ImageView ivLoadfail,
      @NonNull RelativeLayout progressLayout, @NonNull ProgressBar progressbar,
      @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.clickView = clickView;
    this.image = image;
    this.ivLoadfail = ivLoadfail;
    this.progressLayout = progressLayout;
    this.progressbar = progressbar;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the item's own RelativeLayout is returned for bind;
    // parent, when given, supplies layout params.
    View root = inflater.inflate(R.layout.image_pager_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePagerItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw; only seven successful lookups
    // reach the return.
    missingId: {
      // id is set before each lookup so that after a break it names the view not found. Lookups
      // run in field order from bg_view to thumb, so that order decides which missing view is
      // reported.
      id = R.id.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_loadfail;
      ImageView ivLoadfail = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadfail == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ImagePagerItemBinding((RelativeLayout) rootView, bgView, clickView, image,
          ivLoadfail, progressLayout, progressbar, thumb);
    }
    // The numeric ID becomes its resource name, so an absent thumbnail yields a message ending in
    // id/thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
