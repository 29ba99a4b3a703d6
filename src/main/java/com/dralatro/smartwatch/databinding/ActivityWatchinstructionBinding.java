/*
 * Binds the activity_watchinstruction layout into typed final fields; the layout pairs a title bar
 * with a WebView, its progress bar and a share button. inflate produces the view tree and passes
 * its root to bind. bind looks up each required id in order and constructs the instance only when
 * all are found; otherwise it throws an exception naming the first missing id.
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

public final class ActivityWatchinstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnShare;

  /**
   * Same object as the root view; bind assigns it without a lookup.
   */
  @NonNull
  public final RelativeLayout instructionLayout;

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

  private ActivityWatchinstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnShare, @NonNull RelativeLayout instructionLayout,
      @NonNull RelativeLayout titleLayout1, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull ProgressBar webProgress, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.instructionLayout = instructionLayout;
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
  public static ActivityWatchinstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchinstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind expects; any
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_watchinstruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchinstructionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // No lookup and no change to id happen here, so id still holds R.id.btn_share; no break can
      // occur on this step. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout instructionLayout = (RelativeLayout) rootView;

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

      // Every local is non-null at this point, because each failed lookup leaves the block before
      // reaching it.
      return new ActivityWatchinstructionBinding((RelativeLayout) rootView, btnShare,
          instructionLayout, titleLayout1, titleLeftBtn, titleText, webProgress, wvContent);
    }
    // For example, if web_progress is missing, id is R.id.web_progress here and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
