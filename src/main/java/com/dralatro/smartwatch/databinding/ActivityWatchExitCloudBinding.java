/*
 * Binds the activity_watch_exit_cloud layout, a title bar plus an icon and two text views, to
 * typed final fields. inflate creates the tree and bind looks up all six children by ID in order.
 * bind returns the instance when every one exists; otherwise it throws with the first missing ID's
 * resource name.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityWatchExitCloudBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView notifyWatch;

  @NonNull
  public final TextView tip;

  /**
   * Bound from the ID titleLayout, which is a different ID from the titleLayout1 used by other
   * layouts in this package.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityWatchExitCloudBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull TextView notifyWatch, @NonNull TextView tip,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.notifyWatch = notifyWatch;
    this.tip = tip;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchExitCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchExitCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets layout params be built for parent while still
    // returning the layout root for bind.
    View root = inflater.inflate(R.layout.activity_watch_exit_cloud, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchExitCloudBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup is required; a null from any of them breaks out to the throw instead of
    // returning a partly filled binding.
    missingId: {
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.notify_watch;
      TextView notifyWatch = ViewBindings.findChildViewById(rootView, id);
      if (notifyWatch == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityWatchExitCloudBinding((RelativeLayout) rootView, deleteIcon, notifyWatch,
          tip, titleLayout, titleLeftBtn, titleText);
    }
    // id holds whichever lookup failed; a missing tip view, for example, makes the message end
    // with id/tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
