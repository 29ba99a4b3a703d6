/*
 * Gives typed access to the activity_xun_pay layout: a title bar with an image and a text view, a
 * ProgressBar, and a WebView of the imported SDK class rather than android.webkit.WebView. inflate
 * inflates the layout and passes its root to bind, which finds the five children in field order
 * and then builds the instance through the private constructor. If any child is absent, bind
 * throws a NullPointerException that names the first missing id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.tencent.smtt.sdk.WebView;

public final class ActivityXunPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar webProgress;

  /**
   * Typed as the imported SDK WebView, so a platform android.webkit.WebView under web_view would
   * fail the cast in bind.
   */
  @NonNull
  public final WebView webView;

  private ActivityXunPayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout titleLayout1, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull ProgressBar webProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleLayout1 = titleLayout1;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.webProgress = webProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXunPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXunPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root, not parent, goes to bind; attaching
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_xun_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXunPayBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // The first absent id ends the search; without title_text the message names title_text, even
    // if web_progress and web_view are missing too.
    missingId: {
      id = R.id.titleLayout1;
      RelativeLayout titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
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

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityXunPayBinding((RelativeLayout) rootView, titleLayout1, titleLeftBtn,
          titleText, webProgress, webView);
    }
    // The id still holds the failed lookup, and getResourceName turns it into package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
