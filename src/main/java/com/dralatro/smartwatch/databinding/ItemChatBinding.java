/*
 * Gives typed, non-null access to 39 views of the item_chat layout, so a caller reads fields
 * instead of calling findViewById. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up every id in a fixed order and only then calls the private constructor. bind
 * can also be used on a root inflated elsewhere. Construction is all-or-nothing: either every
 * field is filled or bind throws, naming the first id it could not find; the root must be a
 * LinearLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.dralatro.widget.BubbleImageView;
import com.dralatro.widget.CircleImageView;

public final class ItemChatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very view passed to bind, not a child
   * of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatMsgBtnConfirm;

  @NonNull
  public final LinearLayout chatMsgBtnLayout;

  /**
   * Fields from leftCheck to leftVoiceTime are matched one for one, with the same types, by
   * rightCheck to rightVoiceTime. Each field is resolved from its own id in bind, so renaming an
   * id on one side only breaks that side's lookup.
   */
  @NonNull
  public final ImageView leftCheck;

  /**
   * BubbleImageView and CircleImageView come from com.dralatro.widget, not the platform; the
   * layout must declare these classes, or subclasses, under these ids, because bind casts without
   * checking.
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
  public final TextView leftTextContent;

  @NonNull
  public final ImageView leftUnread;

  @NonNull
  public final CircleImageView leftUserhead;

  @NonNull
  public final TextView leftUsername;

  @NonNull
  public final ImageView leftVideoPlayIcon;

  @NonNull
  public final ImageView leftVoiceHorn;

  @NonNull
  public final RelativeLayout leftVoiceLayout;

  @NonNull
  public final TextView leftVoiceTime;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payInfo;

  @NonNull
  public final ImageView rightCheck;

  @NonNull
  public final BubbleImageView rightImageContent;

  @NonNull
  public final RelativeLayout rightImageLayout;

  @NonNull
  public final View rightImageMask;

  @NonNull
  public final TextView rightImageProgress;

  @NonNull
  public final LinearLayout rightItem;

  @NonNull
  public final ProgressBar rightLoading;

  @NonNull
  public final ImageButton rightSendFail;

  @NonNull
  public final TextView rightTextContent;

  @NonNull
  public final ImageView rightUnread;

  @NonNull
  public final CircleImageView rightUserhead;

  @NonNull
  public final TextView rightUsername;

  @NonNull
  public final ImageView rightVideoPlayIcon;

  @NonNull
  public final ImageView rightVoiceHorn;

  @NonNull
  public final RelativeLayout rightVoiceLayout;

  @NonNull
  public final TextView rightVoiceTime;

  @NonNull
  public final TextView timeItem;

  @NonNull
  public final ImageView watchImg;

  @NonNull
  public final RelativeLayout xxPayMsgBtnLayout;

  /**
   * Private, so bind is the only way to get an instance and no instance can hold a null view.
   * Arguments map one to one onto the fields in declaration order, so adding a view means changing
   * the field list, this signature and the call in bind together.
   */
  private ItemChatBinding(@NonNull LinearLayout rootView, @NonNull TextView chatMsgBtnConfirm,
      @NonNull LinearLayout chatMsgBtnLayout, @NonNull ImageView leftCheck,
      @NonNull BubbleImageView leftImageContent, @NonNull RelativeLayout leftImageLayout,
      @NonNull View leftImageMask, @NonNull TextView leftImageProgress, @NonNull LinearLayout leftItem,
      @NonNull ProgressBar leftLoading, @NonNull ImageButton leftSendFail,
      @NonNull TextView leftTextContent, @NonNull ImageView leftUnread,
      @NonNull CircleImageView leftUserhead, @NonNull TextView leftUsername,
      @NonNull ImageView leftVideoPlayIcon, @NonNull ImageView leftVoiceHorn,
      @NonNull RelativeLayout leftVoiceLayout, @NonNull TextView leftVoiceTime,
      @NonNull TextView payBtn, @NonNull TextView payInfo, @NonNull ImageView rightCheck,
      @NonNull BubbleImageView rightImageContent, @NonNull RelativeLayout rightImageLayout,
      @NonNull View rightImageMask, @NonNull TextView rightImageProgress,
      @NonNull LinearLayout rightItem, @NonNull ProgressBar rightLoading,
      @NonNull ImageButton rightSendFail, @NonNull TextView rightTextContent,
      @NonNull ImageView rightUnread, @NonNull CircleImageView rightUserhead,
      @NonNull TextView rightUsername, @NonNull ImageView rightVideoPlayIcon,
      @NonNull ImageView rightVoiceHorn, @NonNull RelativeLayout rightVoiceLayout,
      @NonNull TextView rightVoiceTime, @NonNull TextView timeItem, @NonNull ImageView watchImg,
      @NonNull RelativeLayout xxPayMsgBtnLayout) {
    this.rootView = rootView;
    this.chatMsgBtnConfirm = chatMsgBtnConfirm;
    this.chatMsgBtnLayout = chatMsgBtnLayout;
    this.leftCheck = leftCheck;
    this.leftImageContent = leftImageContent;
    this.leftImageLayout = leftImageLayout;
    this.leftImageMask = leftImageMask;
    this.leftImageProgress = leftImageProgress;
    this.leftItem = leftItem;
    this.leftLoading = leftLoading;
    this.leftSendFail = leftSendFail;
    this.leftTextContent = leftTextContent;
    this.leftUnread = leftUnread;
    this.leftUserhead = leftUserhead;
    this.leftUsername = leftUsername;
    this.leftVideoPlayIcon = leftVideoPlayIcon;
    this.leftVoiceHorn = leftVoiceHorn;
    this.leftVoiceLayout = leftVoiceLayout;
    this.leftVoiceTime = leftVoiceTime;
    this.payBtn = payBtn;
    this.payInfo = payInfo;
    this.rightCheck = rightCheck;
    this.rightImageContent = rightImageContent;
    this.rightImageLayout = rightImageLayout;
    this.rightImageMask = rightImageMask;
    this.rightImageProgress = rightImageProgress;
    this.rightItem = rightItem;
    this.rightLoading = rightLoading;
    this.rightSendFail = rightSendFail;
    this.rightTextContent = rightTextContent;
    this.rightUnread = rightUnread;
    this.rightUserhead = rightUserhead;
    this.rightUsername = rightUsername;
    this.rightVideoPlayIcon = rightVideoPlayIcon;
    this.rightVoiceHorn = rightVoiceHorn;
    this.rightVoiceLayout = rightVoiceLayout;
    this.rightVoiceTime = rightVoiceTime;
    this.timeItem = timeItem;
    this.watchImg = watchImg;
    this.xxPayMsgBtnLayout = xxPayMsgBtnLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as the argument given to bind, typed as LinearLayout because bind cast it before
    // constructing.
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not resolved against any container
    // and the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies layout parameters for
    // the root, while the inflater returns the layout's own root instead of the parent, which is
    // the view bind must search.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    // Attachment is done by hand after inflation; with attachToParent true and parent null, the
    // next line throws NullPointerException, so true must come with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated without this class, as long as it is a LinearLayout containing
   * all 39 ids below.
   */
  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path after it;
    // reaching the return is only possible once all 39 views were found.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the id that
      // failed; the error path reads nothing else.
      id = R.id.chat_msg_btn_confirm;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // Its generic result is cast to TextView at this assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      TextView chatMsgBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgBtnConfirm == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss, so if several ids are absent only
      // the earliest is reported; with both chat_msg_btn_layout and time_item missing, the message
      // names chat_msg_btn_layout.
      id = R.id.chat_msg_btn_layout;
      LinearLayout chatMsgBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgBtnLayout == null) {
        break missingId;
      }

      id = R.id.left_check;
      ImageView leftCheck = ViewBindings.findChildViewById(rootView, id);
      if (leftCheck == null) {
        break missingId;
      }

      id = R.id.left_image_content;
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

      id = R.id.left_text_content;
      TextView leftTextContent = ViewBindings.findChildViewById(rootView, id);
      if (leftTextContent == null) {
        break missingId;
      }

      id = R.id.left_unread;
      ImageView leftUnread = ViewBindings.findChildViewById(rootView, id);
      if (leftUnread == null) {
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

      id = R.id.left_video_play_icon;
      ImageView leftVideoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.left_voice_horn;
      ImageView leftVoiceHorn = ViewBindings.findChildViewById(rootView, id);
      if (leftVoiceHorn == null) {
        break missingId;
      }

      id = R.id.left_voice_layout;
      RelativeLayout leftVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftVoiceLayout == null) {
        break missingId;
      }

      id = R.id.left_voice_time;
      TextView leftVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (leftVoiceTime == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_info;
      TextView payInfo = ViewBindings.findChildViewById(rootView, id);
      if (payInfo == null) {
        break missingId;
      }

      // Lookups for the right-prefixed views start here and repeat the left-prefixed sequence with
      // right_ ids, in the same order.
      id = R.id.right_check;
      ImageView rightCheck = ViewBindings.findChildViewById(rootView, id);
      if (rightCheck == null) {
        break missingId;
      }

      id = R.id.right_image_content;
      BubbleImageView rightImageContent = ViewBindings.findChildViewById(rootView, id);
      if (rightImageContent == null) {
        break missingId;
      }

      id = R.id.right_image_layout;
      RelativeLayout rightImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightImageLayout == null) {
        break missingId;
      }

      id = R.id.right_image_mask;
      View rightImageMask = ViewBindings.findChildViewById(rootView, id);
      if (rightImageMask == null) {
        break missingId;
      }

      id = R.id.right_image_progress;
      TextView rightImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (rightImageProgress == null) {
        break missingId;
      }

      id = R.id.right_item;
      LinearLayout rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      id = R.id.right_loading;
      ProgressBar rightLoading = ViewBindings.findChildViewById(rootView, id);
      if (rightLoading == null) {
        break missingId;
      }

      id = R.id.right_sendFail;
      ImageButton rightSendFail = ViewBindings.findChildViewById(rootView, id);
      if (rightSendFail == null) {
        break missingId;
      }

      id = R.id.right_text_content;
      TextView rightTextContent = ViewBindings.findChildViewById(rootView, id);
      if (rightTextContent == null) {
        break missingId;
      }

      id = R.id.right_unread;
      ImageView rightUnread = ViewBindings.findChildViewById(rootView, id);
      if (rightUnread == null) {
        break missingId;
      }

      id = R.id.right_userhead;
      CircleImageView rightUserhead = ViewBindings.findChildViewById(rootView, id);
      if (rightUserhead == null) {
        break missingId;
      }

      id = R.id.right_username;
      TextView rightUsername = ViewBindings.findChildViewById(rootView, id);
      if (rightUsername == null) {
        break missingId;
      }

      id = R.id.right_video_play_icon;
      ImageView rightVideoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.right_voice_horn;
      ImageView rightVoiceHorn = ViewBindings.findChildViewById(rootView, id);
      if (rightVoiceHorn == null) {
        break missingId;
      }

      id = R.id.right_voice_layout;
      RelativeLayout rightVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightVoiceLayout == null) {
        break missingId;
      }

      id = R.id.right_voice_time;
      TextView rightVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (rightVoiceTime == null) {
        break missingId;
      }

      id = R.id.time_item;
      TextView timeItem = ViewBindings.findChildViewById(rootView, id);
      if (timeItem == null) {
        break missingId;
      }

      id = R.id.watch_img;
      ImageView watchImg = ViewBindings.findChildViewById(rootView, id);
      if (watchImg == null) {
        break missingId;
      }

      // Last required id; once it is found, every local above is non-null.
      id = R.id.xxPay_msg_btn_layout;
      RelativeLayout xxPayMsgBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (xxPayMsgBtnLayout == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded, so a root of the wrong class
      // fails here with ClassCastException rather than with the missing-view message.
      return new ItemChatBinding((LinearLayout) rootView, chatMsgBtnConfirm, chatMsgBtnLayout,
          leftCheck, leftImageContent, leftImageLayout, leftImageMask, leftImageProgress, leftItem,
          leftLoading, leftSendFail, leftTextContent, leftUnread, leftUserhead, leftUsername,
          leftVideoPlayIcon, leftVoiceHorn, leftVoiceLayout, leftVoiceTime, payBtn, payInfo,
          rightCheck, rightImageContent, rightImageLayout, rightImageMask, rightImageProgress,
          rightItem, rightLoading, rightSendFail, rightTextContent, rightUnread, rightUserhead,
          rightUsername, rightVideoPlayIcon, rightVoiceHorn, rightVoiceLayout, rightVoiceTime,
          timeItem, watchImg, xxPayMsgBtnLayout);
    }
    // Reached only through a break; getResourceName turns the failing id into its full
    // package:type/entry name, so a missing left_item gives a name ending in :id/left_item.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that full name, so the failure points at the exact
    // layout entry instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
