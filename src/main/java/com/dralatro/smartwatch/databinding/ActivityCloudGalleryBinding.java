/*
 * Gives typed access to the views of the activity_cloud_gallery layout. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up each required child by ID in a
 * fixed order and calls the private constructor only after all of them are found, so every public
 * field is non-null on any instance. The first ID that cannot be found ends the lookups with a
 * NullPointerException that names it. The webView field uses the WebView class from
 * com.tencent.smtt.sdk, not android.webkit.WebView, so the layout element with that ID must be of
 * that class.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.tencent.smtt.sdk.WebView;

public final class ActivityCloudGalleryBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and is read only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cloudLoadingView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText hostInput;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final LinearLayout testInputLayout;

  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webView;

  /**
   * The constructor is private so that bind is the only way to get an instance, which means all
   * lookups have succeeded before any field is set.
   */
  private ActivityCloudGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cloudLoadingView, @NonNull Button confirm,
      @NonNull EditText hostInput, @NonNull ImageView refresh,
      @NonNull LinearLayout testInputLayout, @NonNull RelativeLayout titleLayout1,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull ProgressBar webProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.cloudLoadingView = cloudLoadingView;
    this.confirm = confirm;
    this.hostInput = hostInput;
    this.refresh = refresh;
    this.testInputLayout = testInputLayout;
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
  public static ActivityCloudGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to turn the root's layout_ attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the parent only supplies layout
    // parameters and attaching is done separately by addView. Passing attachToParent true
    // therefore requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_cloud_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudGalleryBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the ID of the view that
    // was not found.
    int id;
    // The labeled block gives every missing view a single exit: break skips the constructor and
    // falls through to the error path below.
    missingId: {
      id = R.id.cloud_loading_view;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup.
      RelativeLayout cloudLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (cloudLoadingView == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.host_input;
      EditText hostInput = ViewBindings.findChildViewById(rootView, id);
      if (hostInput == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.test_input_layout;
      LinearLayout testInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (testInputLayout == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new ActivityCloudGalleryBinding((RelativeLayout) rootView, cloudLoadingView, confirm,
          hostInput, refresh, testInputLayout, titleLayout1, titleLeftBtn, titleText, webProgress,
          webView);
    }
    // Example: if cloud_loading_view and confirm are found but host_input is not, id still equals
    // R.id.host_input. getResourceName returns a name of the form package:id/host_input, the
    // message ends with that name, and the views after host_input are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
