/*
 * Holds typed references to the views of the activity_web_jixiu layout, including a ProgressBar
 * and a platform android.webkit WebView. bind first takes the root itself as settingModifyLayout.
 * It then finds five more required views by ID in order and throws on the first one absent.
 * inflate builds the tree and hands it to bind.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityWebJixiuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root for this field.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  /**
   * Here a plain RelativeLayout found by ID, not a nested binding.
   */
  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView wvContent;

  private ActivityWebJixiuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout settingModifyLayout, @NonNull RelativeLayout titleLayout1,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull ProgressBar webProgress, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.settingModifyLayout = settingModifyLayout;
    this.titleLayout1 = titleLayout1;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.webProgress = webProgress;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebJixiuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebJixiuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps root as the layout's top view.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_jixiu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebJixiuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and id holds the ID to report.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any ID is checked.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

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

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as settingModifyLayout.
      return new ActivityWebJixiuBinding((RelativeLayout) rootView, settingModifyLayout,
          titleLayout1, titleLeftBtn, titleText, webProgress, wvContent);
    }
    // Example: if web_progress is absent, id holds R.id.web_progress, so the message names it even
    // if wv_content is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
