/*
 * Binds the item_conversation layout to a typed object holding its LinearLayout root and ten child
 * views found by id. Either inflate overload creates the tree and passes the root to bind. bind
 * searches for each child in the order the fields are declared, and calls the private constructor
 * only when all ten are present. The first missing id stops the search, later ids go unchecked,
 * and bind throws a NullPointerException naming that first id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView cvAvatar;

  @NonNull
  public final TextView itemBtn;

  /**
   * Held as a plain View, so a view of any type carrying the item_div id passes the lookup in
   * bind.
   */
  @NonNull
  public final View itemDiv;

  /**
   * Looked up by id like the other children, so unlike the value from getRoot it comes from the
   * search in bind.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemOtherBtn;

  @NonNull
  public final ImageView leftCheck;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCs;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  private ItemConversationBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView cvAvatar, @NonNull TextView itemBtn, @NonNull View itemDiv,
      @NonNull LinearLayout itemLayout, @NonNull TextView itemOtherBtn,
      @NonNull ImageView leftCheck, @NonNull TextView tvContent, @NonNull TextView tvCs,
      @NonNull TextView tvNickname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.itemBtn = itemBtn;
    this.itemDiv = itemDiv;
    this.itemLayout = itemLayout;
    this.itemOtherBtn = itemOtherBtn;
    this.leftCheck = leftCheck;
    this.tvContent = tvContent;
    this.tvCs = tvCs;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off. When attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null. A later failure in bind leaves the root
    // attached to parent.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten lookups against rootView. Because each result is assigned to a typed local, a view
   * found under an id but of a different class throws a ClassCastException instead of reaching the
   * null check.
   */
  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cv_avatar;
      CircleImageView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.item_btn;
      TextView itemBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemBtn == null) {
        break missingId;
      }

      id = R.id.item_div;
      View itemDiv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiv == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_other_btn;
      TextView itemOtherBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherBtn == null) {
        break missingId;
      }

      id = R.id.left_check;
      ImageView leftCheck = ViewBindings.findChildViewById(rootView, id);
      if (leftCheck == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_cs;
      TextView tvCs = ViewBindings.findChildViewById(rootView, id);
      if (tvCs == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check. A root of another type throws a
      // ClassCastException here even though every lookup passed.
      return new ItemConversationBinding((LinearLayout) rootView, cvAvatar, itemBtn, itemDiv,
          itemLayout, itemOtherBtn, leftCheck, tvContent, tvCs, tvNickname, tvTime);
    }
    // For example, if tv_cs and tv_time are both missing, the tv_cs check runs first. id then
    // holds R.id.tv_cs, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
