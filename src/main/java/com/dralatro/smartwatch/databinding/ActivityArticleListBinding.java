/*
 * Maps the activity_article_list layout onto typed fields. The root is a RelativeLayout that also
 * serves as articleLayout. Callers use either inflate overload or call bind directly on an
 * existing view. In each case bind searches for eight child ids in sequence and constructs the
 * binding only when all are present. Otherwise it throws a NullPointerException with the first
 * missing id's resource name, so an instance always carries non-null views.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivityArticleListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, the same object as articleLayout, and what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not searched for: bind takes it from the root by cast, so the wrong root class gives
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout articleLayout;

  /**
   * A third-party list view. Its lookup casts to LRecyclerView, so a different view class under
   * article_list throws ClassCastException.
   */
  @NonNull
  public final LRecyclerView articleList;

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

  /**
   * Private, so every instance comes through bind after every lookup has succeeded.
   */
  private ActivityArticleListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleLayout, @NonNull LRecyclerView articleList,
      @NonNull TextView clickToRetry, @NonNull LinearLayout errorLayout,
      @NonNull LinearLayout loadingData, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout title, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.articleLayout = articleLayout;
    this.articleList = articleList;
    this.clickToRetry = clickToRetry;
    this.errorLayout = errorLayout;
    this.loadingData = loadingData;
    this.progressbar = progressbar;
    this.title = title;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when asked. It therefore returns the layout root, which
    // bind needs, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_article_list, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // A missing id breaks out at once and skips the remaining lookups. With progressbar absent,
    // for example, id holds R.id.progressbar, and title, title_left_btn and title_text are never
    // searched.
    missingId: {
      RelativeLayout articleLayout = (RelativeLayout) rootView;

      id = R.id.article_list;
      LRecyclerView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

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

      // Only reached once all eight lookups produced views.
      return new ActivityArticleListBinding((RelativeLayout) rootView, articleLayout, articleList,
          clickToRetry, errorLayout, loadingData, progressbar, title, titleLeftBtn, titleText);
    }
    // Resolves the int id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
