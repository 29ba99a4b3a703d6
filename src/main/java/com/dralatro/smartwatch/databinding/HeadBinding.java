/*
 * Wraps the head layout, whose root is a LinearLayout, in an object that holds final references to
 * five children: an arrow image, a content RelativeLayout, two text views and a progress bar.
 * inflate builds the tree from R.layout.head and passes the root to bind. bind finds each child by
 * ID and throws if any is absent, so a returned binding always has every field set.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class HeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headArrowImageView;

  @NonNull
  public final RelativeLayout headContentLayout;

  @NonNull
  public final TextView headLastUpdatedTextView;

  @NonNull
  public final ProgressBar headProgressBar;

  @NonNull
  public final TextView headTipsTextView;

  /**
   * Private, so instances come only from bind after all five views are found.
   */
  private HeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView headArrowImageView,
      @NonNull RelativeLayout headContentLayout, @NonNull TextView headLastUpdatedTextView,
      @NonNull ProgressBar headProgressBar, @NonNull TextView headTipsTextView) {
    this.rootView = rootView;
    this.headArrowImageView = headArrowImageView;
    this.headContentLayout = headContentLayout;
    this.headLastUpdatedTextView = headLastUpdatedTextView;
    this.headProgressBar = headProgressBar;
    this.headTipsTextView = headTipsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching so that the layout's own LinearLayout is returned to
    // bind; parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.head, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw below; only five successful lookups
    // reach the return.
    missingId: {
      // id is assigned before each lookup so that after a break it holds the absent view's ID.
      // Lookups follow field order, so head_arrowImageView is checked first and head_tipsTextView
      // last.
      id = R.id.head_arrowImageView;
      ImageView headArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (headArrowImageView == null) {
        break missingId;
      }

      id = R.id.head_contentLayout;
      RelativeLayout headContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headContentLayout == null) {
        break missingId;
      }

      id = R.id.head_lastUpdatedTextView;
      TextView headLastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (headLastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.head_progressBar;
      ProgressBar headProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (headProgressBar == null) {
        break missingId;
      }

      id = R.id.head_tipsTextView;
      TextView headTipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (headTipsTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new HeadBinding((LinearLayout) rootView, headArrowImageView, headContentLayout,
          headLastUpdatedTextView, headProgressBar, headTipsTextView);
    }
    // The ID is turned into its resource name, so a missing progress bar gives a message ending in
    // id/head_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
