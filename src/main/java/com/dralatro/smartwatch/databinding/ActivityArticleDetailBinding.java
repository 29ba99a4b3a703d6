/*
 * Gives typed access to the views of the activity_article_detail layout, with a RelativeLayout as
 * its root. Both inflate paths create the view tree and hand its root to bind. bind looks up
 * twelve child ids in a fixed order, then builds the binding through the private constructor. The
 * root itself also fills articleLayout, so that field needs no lookup. The first id that cannot be
 * found aborts the process with a NullPointerException naming it, and no partial binding is ever
 * returned.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

import xyz.hanks.library.bang.SmallBangView;

public final class ActivityArticleDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as articleLayout, because bind uses the root for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled by casting the root rather than by searching children, so it cannot be reported
   * missing. A root that is not a RelativeLayout fails with ClassCastException instead.
   */
  @NonNull
  public final RelativeLayout articleLayout;

  @NonNull
  public final WebView articleWeb;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView clickToRetry;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * The lookup is generic and casts to the declared type, so a view of another class under
   * like_approve would throw ClassCastException rather than yield null.
   */
  @NonNull
  public final SmallBangView likeApprove;

  @NonNull
  public final SmallBangView likeCollect;

  @NonNull
  public final LinearLayout loadingData;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private constructor. bind has already checked every argument for null before calling it.
   */
  private ActivityArticleDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleLayout, @NonNull WebView articleWeb,
      @NonNull LinearLayout bottomBar, @NonNull TextView clickToRetry,
      @NonNull LinearLayout errorLayout, @NonNull SmallBangView likeApprove,
      @NonNull SmallBangView likeCollect, @NonNull LinearLayout loadingData,
      @NonNull ProgressBar progressbar, @NonNull ImageView share, @NonNull RelativeLayout title,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.articleLayout = articleLayout;
    this.articleWeb = articleWeb;
    this.bottomBar = bottomBar;
    this.clickToRetry = clickToRetry;
    this.errorLayout = errorLayout;
    this.likeApprove = likeApprove;
    this.likeCollect = likeCollect;
    this.loadingData = loadingData;
    this.progressbar = progressbar;
    this.share = share;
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
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The real attachment happens below, so the returned view
    // is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each step stores its id before searching, so when a null triggers the break, id names
    // exactly the view that was absent. For example, a layout lacking share but having everything
    // before it reports share, and title through title_text are never searched.
    missingId: {
      // Done before any lookup, so a root of the wrong class fails immediately, even if all
      // children exist.
      RelativeLayout articleLayout = (RelativeLayout) rootView;

      id = R.id.article_web;
      WebView articleWeb = ViewBindings.findChildViewById(rootView, id);
      if (articleWeb == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      id = R.id.like_approve;
      SmallBangView likeApprove = ViewBindings.findChildViewById(rootView, id);
      if (likeApprove == null) {
        break missingId;
      }

      id = R.id.like_collect;
      SmallBangView likeCollect = ViewBindings.findChildViewById(rootView, id);
      if (likeCollect == null) {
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

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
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

      // Reached only after all twelve child lookups returned views. The root is passed twice, as
      // rootView and as articleLayout.
      return new ActivityArticleDetailBinding((RelativeLayout) rootView, articleLayout, articleWeb,
          bottomBar, clickToRetry, errorLayout, likeApprove, likeCollect, loadingData, progressbar,
          share, title, titleLeftBtn, titleText);
    }
    // getResourceName turns the int id into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
