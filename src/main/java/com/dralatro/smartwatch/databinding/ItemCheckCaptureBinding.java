/*
 * Gives typed, non-null access to ten views of the item_check_capture layout: nine left-prefixed
 * views plus timeItem. inflate builds the tree and hands its root to bind, which resolves every id
 * in field order and only then calls the private constructor. Any missing id aborts with an
 * exception naming it, and the root must be a LinearLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.BubbleImageView;
import com.dralatro.widget.CircleImageView;

public final class ItemCheckCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same ids and view types as the same-named fields of ItemChatBinding. The two classes
   * share no supertype beyond ViewBinding, so each binding is handled on its own.
   */
  @NonNull
  public final BubbleImageView leftImageContent;

  @NonNull
  public final RelativeLayout leftImageLayout;

  @NonNull
  public final View leftImageMask;

  @NonNull
  public final TextView leftImageProgress;

  @NonNull
  public final LinearLayout leftItem;

  @NonNull
  public final ProgressBar leftLoading;

  @NonNull
  public final ImageButton leftSendFail;

  @NonNull
  public final CircleImageView leftUserhead;

  @NonNull
  public final TextView leftUsername;

  @NonNull
  public final TextView timeItem;

  /**
   * Private: bind is the only caller, so every instance has all ten views set.
   */
  private ItemCheckCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleImageView leftImageContent, @NonNull RelativeLayout leftImageLayout,
      @NonNull View leftImageMask, @NonNull TextView leftImageProgress,
      @NonNull LinearLayout leftItem, @NonNull ProgressBar leftLoading,
      @NonNull ImageButton leftSendFail, @NonNull CircleImageView leftUserhead,
      @NonNull TextView leftUsername, @NonNull TextView timeItem) {
    this.rootView = rootView;
    this.leftImageContent = leftImageContent;
    this.leftImageLayout = leftImageLayout;
    this.leftImageMask = leftImageMask;
    this.leftImageProgress = leftImageProgress;
    this.leftItem = leftItem;
    this.leftLoading = leftLoading;
    this.leftSendFail = leftSendFail;
    this.leftUserhead = leftUserhead;
    this.leftUsername = leftUsername;
    this.timeItem = timeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout parameters stay unresolved and the tree is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root is returned for bind, while a
    // non-null parent still supplies layout parameters. Attaching is done by hand below, which
    // throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_check_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks to the error path after the block, with id still holding the id that
    // failed; the first absent id in this order is the one reported.
    missingId: {
      id = R.id.left_image_content;
      // Only rootView's children and their descendants are searched; a view of a different class
      // under this id causes ClassCastException at this assignment.
      BubbleImageView leftImageContent = ViewBindings.findChildViewById(rootView, id);
      if (leftImageContent == null) {
        break missingId;
      }

      id = R.id.left_image_layout;
      RelativeLayout leftImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftImageLayout == null) {
        break missingId;
      }

      id = R.id.left_image_mask;
      View leftImageMask = ViewBindings.findChildViewById(rootView, id);
      if (leftImageMask == null) {
        break missingId;
      }

      id = R.id.left_image_progress;
      TextView leftImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (leftImageProgress == null) {
        break missingId;
      }

      id = R.id.left_item;
      LinearLayout leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }

      id = R.id.left_loading;
      ProgressBar leftLoading = ViewBindings.findChildViewById(rootView, id);
      if (leftLoading == null) {
        break missingId;
      }

      id = R.id.left_sendFail;
      ImageButton leftSendFail = ViewBindings.findChildViewById(rootView, id);
      if (leftSendFail == null) {
        break missingId;
      }

      id = R.id.left_userhead;
      CircleImageView leftUserhead = ViewBindings.findChildViewById(rootView, id);
      if (leftUserhead == null) {
        break missingId;
      }

      id = R.id.left_username;
      TextView leftUsername = ViewBindings.findChildViewById(rootView, id);
      if (leftUsername == null) {
        break missingId;
      }

      id = R.id.time_item;
      TextView timeItem = ViewBindings.findChildViewById(rootView, id);
      if (timeItem == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ItemCheckCaptureBinding((LinearLayout) rootView, leftImageContent, leftImageLayout,
          leftImageMask, leftImageProgress, leftItem, leftLoading, leftSendFail, leftUserhead,
          leftUsername, timeItem);
    }
    // Turns the failing id into its full resource name, such as one ending in :id/left_loading
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
