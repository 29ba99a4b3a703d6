/*
 * Holds typed references to eight child views of the activity_web_cloud layout, among them an
 * EditText, a Button and a web view. inflate builds the tree and hands it to bind, while bind
 * alone attaches to an existing tree. bind looks up each required view by ID in a fixed order and
 * fails on the first one absent. The web view class comes from the imported com.tencent.smtt.sdk
 * package, not android.webkit.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.tencent.smtt.sdk.WebView;

public final class ActivityWebCloudBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; no public field aliases it in this
   * binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final EditText hostInput;

  @NonNull
  public final LinearLayout testInputLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webview;

  private ActivityWebCloudBinding(@NonNull RelativeLayout rootView, @NonNull Button confirm,
      @NonNull ImageView deleteIcon, @NonNull EditText hostInput,
      @NonNull LinearLayout testInputLayout, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull WebView webview) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.deleteIcon = deleteIcon;
    this.hostInput = hostInput;
    this.testInputLayout = testInputLayout;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the layout's top view for bind. A
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebCloudBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every null lookup to the shared error path below, with id holding
    // the ID that failed.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.host_input;
      EditText hostInput = ViewBindings.findChildViewById(rootView, id);
      if (hostInput == null) {
        break missingId;
      }

      id = R.id.test_input_layout;
      LinearLayout testInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (testInputLayout == null) {
        break missingId;
      }

      // Here titleLayout is a plain RelativeLayout found by ID, not a nested binding.
      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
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

      id = R.id.webview;
      // If the view under this ID is of another class, this assignment throws ClassCastException
      // instead of reaching the missing-view error.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type is detected only after all eight
      // lookups have succeeded.
      return new ActivityWebCloudBinding((RelativeLayout) rootView, confirm, deleteIcon, hostInput,
          testInputLayout, titleLayout, titleLeftBtn, titleText, webview);
    }
    // Example: if host_input is absent, id still holds R.id.host_input, and the message ends in
    // id/host_input even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
