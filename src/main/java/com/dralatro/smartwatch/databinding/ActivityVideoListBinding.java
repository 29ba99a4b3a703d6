/*
 * Binds the activity_video_list layout: a title bar, a RecyclerView list, and separate loading and
 * error containers holding a progress bar and a retry text. inflate builds the tree and bind
 * resolves each child by ID. bind returns a populated instance or throws with the name of the
 * first ID it could not find. The root RelativeLayout is exposed twice, through getRoot and
 * through the articleLayout field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout articleLayout;

  @NonNull
  public final TextView clickToRetry;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout loadingData;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView videoList;

  private ActivityVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleLayout, @NonNull TextView clickToRetry,
      @NonNull LinearLayout errorLayout, @NonNull LinearLayout loadingData,
      @NonNull ProgressBar progressbar, @NonNull RelativeLayout title,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.articleLayout = articleLayout;
    this.clickToRetry = clickToRetry;
    this.errorLayout = errorLayout;
    this.loadingData = loadingData;
    this.progressbar = progressbar;
    this.title = title;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root; when attachToParent is true the
    // root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // No initial value is needed: the first statement in the block casts rather than looks up, and
    // every break comes after an assignment to id.
    int id;
    missingId: {
      // Taken from the root by cast before any lookup, so a root that is not a RelativeLayout
      // throws ClassCastException before any missing-ID check.
      RelativeLayout articleLayout = (RelativeLayout) rootView;

      // Lookups run in this order, which decides which ID is reported when several are missing.
      id = R.id.click_to_retry;
      TextView clickToRetry = ViewBindings.findChildViewById(rootView, id);
      if (clickToRetry == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.loading_data;
      LinearLayout loadingData = ViewBindings.findChildViewById(rootView, id);
      if (loadingData == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and articleLayout point at the
      // same object.
      return new ActivityVideoListBinding((RelativeLayout) rootView, articleLayout, clickToRetry,
          errorLayout, loadingData, progressbar, title, titleLeftBtn, titleText, videoList);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name, for example one
    // ending in id/video_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
