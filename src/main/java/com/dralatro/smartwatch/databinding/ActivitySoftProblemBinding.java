/*
 * Binds the views of the activity_soft_problem layout, whose RelativeLayout root is also exposed
 * as softLayout, to typed final fields. An inflate overload inflates the layout and passes the
 * root to bind. bind looks up each remaining child by ID, throws on the first one that is missing,
 * and otherwise passes them all to the private constructor.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySoftProblemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final TextView feedBackBtn;

  @NonNull
  public final TextView goToBtn;

  @NonNull
  public final RelativeLayout softLayout;

  @NonNull
  public final WebView softWebView;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar webProgress;

  private ActivitySoftProblemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRefresh, @NonNull TextView feedBackBtn, @NonNull TextView goToBtn,
      @NonNull RelativeLayout softLayout, @NonNull WebView softWebView,
      @NonNull RelativeLayout title, @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.feedBackBtn = feedBackBtn;
    this.goToBtn = goToBtn;
    this.softLayout = softLayout;
    this.softWebView = softWebView;
    this.title = title;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.webProgress = webProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoftProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoftProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; this keeps the returned view the layout root that
    // bind expects, and parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_soft_problem, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoftProblemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first missing view ends the block with its ID left
      // in id.
      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.feed_back_btn;
      TextView feedBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedBackBtn == null) {
        break missingId;
      }

      id = R.id.go_to_btn;
      TextView goToBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToBtn == null) {
        break missingId;
      }

      // softLayout is not looked up: it is the root view itself, so softLayout and getRoot return
      // the same object. The cast runs before the later lookups, so a root that is not a
      // RelativeLayout throws a ClassCastException even when later views are missing.
      RelativeLayout softLayout = (RelativeLayout) rootView;

      id = R.id.soft_web_view;
      // This field has the platform android.webkit.WebView type.
      WebView softWebView = ViewBindings.findChildViewById(rootView, id);
      if (softWebView == null) {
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

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast again for the rootView field.
      return new ActivitySoftProblemBinding((RelativeLayout) rootView, btnRefresh, feedBackBtn,
          goToBtn, softLayout, softWebView, title, titleLeftBtn, titleText, webProgress);
    }
    // id names the view that caused the break, and its resource name makes the
    // NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
