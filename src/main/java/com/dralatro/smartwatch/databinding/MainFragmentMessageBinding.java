/*
 * Gives typed access to the views of the main_fragment_message layout so callers need not look
 * each one up by id. Both inflate methods end in bind, and bind can also be called on a view that
 * is already inflated. bind finds every required view by id and calls the private constructor only
 * when all twenty-three are found, so a returned binding never holds a null field. When a view is
 * absent, binding stops with an exception naming the first missing id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class MainFragmentMessageBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed only through getRoot. Because bind casts the
   * incoming view to RelativeLayout, the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cloudGalleryItem;

  @NonNull
  public final TextView cloudGalleryMsgContent;

  @NonNull
  public final ImageView cloudGalleryMsgIcon;

  @NonNull
  public final TextView cloudGalleryMsgTime;

  @NonNull
  public final ImageView dialBtn;

  @NonNull
  public final FrameLayout dslItem;

  @NonNull
  public final TextView dslMsgContent;

  @NonNull
  public final ImageView dslMsgIcon;

  @NonNull
  public final TextView dslMsgTime;

  @NonNull
  public final LinearLayout mainListChat;

  @NonNull
  public final FrameLayout messageItem;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final LinearLayout msgItemLayout;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View space;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageButton titleMsgBtn;

  @NonNull
  public final ImageView videoBtn;

  @NonNull
  public final ImageView watchMsgIcon;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after checking it is non-null. The arguments follow the same order as bind's lookups.
   */
  private MainFragmentMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cloudGalleryItem, @NonNull TextView cloudGalleryMsgContent,
      @NonNull ImageView cloudGalleryMsgIcon, @NonNull TextView cloudGalleryMsgTime,
      @NonNull ImageView dialBtn, @NonNull FrameLayout dslItem, @NonNull TextView dslMsgContent,
      @NonNull ImageView dslMsgIcon, @NonNull TextView dslMsgTime, @NonNull LinearLayout mainListChat,
      @NonNull FrameLayout messageItem, @NonNull TextView msgContent, @NonNull ImageView msgIcon,
      @NonNull LinearLayout msgItemLayout, @NonNull TextView msgTime, @NonNull ScrollView scrollView,
      @NonNull View space, @NonNull SwipeRefreshLayout swiperefreshlayout, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull ImageButton titleMsgBtn,
      @NonNull ImageView videoBtn, @NonNull ImageView watchMsgIcon) {
    this.rootView = rootView;
    this.cloudGalleryItem = cloudGalleryItem;
    this.cloudGalleryMsgContent = cloudGalleryMsgContent;
    this.cloudGalleryMsgIcon = cloudGalleryMsgIcon;
    this.cloudGalleryMsgTime = cloudGalleryMsgTime;
    this.dialBtn = dialBtn;
    this.dslItem = dslItem;
    this.dslMsgContent = dslMsgContent;
    this.dslMsgIcon = dslMsgIcon;
    this.dslMsgTime = dslMsgTime;
    this.mainListChat = mainListChat;
    this.messageItem = messageItem;
    this.msgContent = msgContent;
    this.msgIcon = msgIcon;
    this.msgItemLayout = msgItemLayout;
    this.msgTime = msgTime;
    this.scrollView = scrollView;
    this.space = space;
    this.swiperefreshlayout = swiperefreshlayout;
    this.title = title;
    this.titleBar = titleBar;
    this.titleMsgBtn = titleMsgBtn;
    this.videoBtn = videoBtn;
    this.watchMsgIcon = watchMsgIcon;
  }

  /**
   * Returns the same view that was given to bind, which is the view a caller adds to the screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root from parent attributes; the
   * result is the same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static MainFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only when parent is non-null, because addView is then called on
   * parent.
   */
  @NonNull
  public static MainFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here, and parent, if given, is used only to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.main_fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a required id is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentMessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up among the root's children; the first missing one is reported.
    int id;
    // The labeled block turns any failed lookup into a jump to the error path. id is assigned
    // before each lookup so that after a break it still holds the id that was not found. For
    // example, if dial_btn is absent, the four cloud_gallery lookups succeed, id becomes
    // R.id.dial_btn, the lookup returns null, and the break leaves id at that value.
    missingId: {
      id = R.id.cloud_gallery_item;
      FrameLayout cloudGalleryItem = ViewBindings.findChildViewById(rootView, id);
      if (cloudGalleryItem == null) {
        break missingId;
      }

      id = R.id.cloud_gallery_msg_content;
      TextView cloudGalleryMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (cloudGalleryMsgContent == null) {
        break missingId;
      }

      id = R.id.cloud_gallery_msg_icon;
      ImageView cloudGalleryMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudGalleryMsgIcon == null) {
        break missingId;
      }

      id = R.id.cloud_gallery_msg_time;
      TextView cloudGalleryMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (cloudGalleryMsgTime == null) {
        break missingId;
      }

      id = R.id.dial_btn;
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

      id = R.id.dsl_msg_icon;
      ImageView dslMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (dslMsgIcon == null) {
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

      id = R.id.msg_icon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.msg_item_layout;
      LinearLayout msgItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgItemLayout == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout;
      SwipeRefreshLayout swiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_msg_btn;
      ImageButton titleMsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleMsgBtn == null) {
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

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new MainFragmentMessageBinding((RelativeLayout) rootView, cloudGalleryItem,
          cloudGalleryMsgContent, cloudGalleryMsgIcon, cloudGalleryMsgTime, dialBtn, dslItem,
          dslMsgContent, dslMsgIcon, dslMsgTime, mainListChat, messageItem, msgContent, msgIcon,
          msgItemLayout, msgTime, scrollView, space, swiperefreshlayout, title, titleBar,
          titleMsgBtn, videoBtn, watchMsgIcon);
    }
    // Converts the numeric id to its full resource name in package:type/entry form for the
    // message. getResourceName throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent. The
    // exception is unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
