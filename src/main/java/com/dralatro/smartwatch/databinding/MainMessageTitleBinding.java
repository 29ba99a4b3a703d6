/*
 * Holds typed references to the eleven identified views of the main_message_title layout, whose
 * root is a RelativeLayout. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or call bind on a view tree that is already inflated. bind
 * finds every view by id, and only then does the private constructor store them. All fields are
 * final, so an instance stays tied to the views found in the one bind call that made it.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class MainMessageTitleBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the declared return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialBtn;

  @NonNull
  public final FrameLayout dslItem;

  @NonNull
  public final TextView dslMsgContent;

  @NonNull
  public final TextView dslMsgTime;

  @NonNull
  public final LinearLayout mainListChat;

  @NonNull
  public final FrameLayout messageItem;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final View space;

  @NonNull
  public final ImageView videoBtn;

  @NonNull
  public final ImageView watchMsgIcon;

  /**
   * Private so that instances come only from bind, after every argument has been found non-null.
   */
  private MainMessageTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialBtn,
      @NonNull FrameLayout dslItem, @NonNull TextView dslMsgContent, @NonNull TextView dslMsgTime,
      @NonNull LinearLayout mainListChat, @NonNull FrameLayout messageItem,
      @NonNull TextView msgContent, @NonNull TextView msgTime, @NonNull View space,
      @NonNull ImageView videoBtn, @NonNull ImageView watchMsgIcon) {
    this.rootView = rootView;
    this.dialBtn = dialBtn;
    this.dslItem = dslItem;
    this.dslMsgContent = dslMsgContent;
    this.dslMsgTime = dslMsgTime;
    this.mainListChat = mainListChat;
    this.messageItem = messageItem;
    this.msgContent = msgContent;
    this.msgTime = msgTime;
    this.space = space;
    this.videoBtn = videoBtn;
    this.watchMsgIcon = watchMsgIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMessageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive the root's layout parameters
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMessageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout parameters
    // that suit parent, and leaves the adding to the next step; if attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main_message_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMessageTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id in id. If the lookup after it returns null, the break
      // leaves the block with id naming exactly that view. Lookups run in field order and stop at
      // the first miss.
      id = R.id.dial_btn;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      ImageView dialBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialBtn == null) {
        break missingId;
      }

      id = R.id.dsl_item;
      FrameLayout dslItem = ViewBindings.findChildViewById(rootView, id);
      if (dslItem == null) {
        break missingId;
      }

      id = R.id.dsl_msg_content;
      TextView dslMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (dslMsgContent == null) {
        break missingId;
      }

      id = R.id.dsl_msg_time;
      TextView dslMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (dslMsgTime == null) {
        break missingId;
      }

      id = R.id.main_list_chat;
      LinearLayout mainListChat = ViewBindings.findChildViewById(rootView, id);
      if (mainListChat == null) {
        break missingId;
      }

      id = R.id.message_item;
      FrameLayout messageItem = ViewBindings.findChildViewById(rootView, id);
      if (messageItem == null) {
        break missingId;
      }

      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.video_btn;
      ImageView videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      id = R.id.watch_msg_icon;
      ImageView watchMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchMsgIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new MainMessageTitleBinding((RelativeLayout) rootView, dialBtn, dslItem, dslMsgContent,
          dslMsgTime, mainListChat, messageItem, msgContent, msgTime, space, videoBtn,
          watchMsgIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // "package:type/entry" form, so a missing msg_time view gives a message ending in that
    // resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
