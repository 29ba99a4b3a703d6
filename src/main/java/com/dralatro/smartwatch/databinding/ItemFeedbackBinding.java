/*
 * Binds the item_feedback layout, a RelativeLayout holding two circular avatars and three text
 * views. inflate builds the tree and passes its root to bind; bind resolves the five children by
 * id in field order and returns them with the root in a holder whose fields never change.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView dslAvatar;

  @NonNull
  public final TextView feedbackContent;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView timeItem;

  @NonNull
  public final CircleImageView userAvatar;

  /**
   * Reachable only from bind, which guarantees every argument is non-null.
   */
  private ItemFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView dslAvatar, @NonNull TextView feedbackContent,
      @NonNull TextView replyContent, @NonNull TextView timeItem,
      @NonNull CircleImageView userAvatar) {
    this.rootView = rootView;
    this.dslAvatar = dslAvatar;
    this.feedbackContent = feedbackContent;
    this.replyContent = replyContent;
    this.timeItem = timeItem;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the root is added here instead, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is dsl_avatar, feedback_content, reply_content, time_item, user_avatar; if two
    // are missing, id holds the earlier one when the block is left, so only that one is reported.
    missingId: {
      id = R.id.dsl_avatar;
      CircleImageView dslAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dslAvatar == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      TextView feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.reply_content;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.time_item;
      TextView timeItem = ViewBindings.findChildViewById(rootView, id);
      if (timeItem == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new ItemFeedbackBinding((RelativeLayout) rootView, dslAvatar, feedbackContent,
          replyContent, timeItem, userAvatar);
    }
    // Converts the stored int id to its resource name; the thrown NullPointerException carries
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
