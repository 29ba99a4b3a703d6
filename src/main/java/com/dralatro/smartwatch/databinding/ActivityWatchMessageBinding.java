/*
 * Binds the activity_watch_message layout into typed final fields. Its views include a message
 * list, a swipe-refresh container, a manage bar and an included no-data layout. inflate creates
 * the view tree and passes its root to bind. bind looks up each required id in a fixed order,
 * wraps the included no-data view in its own binding, and constructs the instance only if every
 * lookup succeeds. The first id that cannot be found ends binding with an exception naming that
 * resource.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityWatchMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addMessageBtn;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView deleteMessageBtn;

  @NonNull
  public final RelativeLayout manageMessageLayout;

  @NonNull
  public final RecyclerView messageList;

  /**
   * Nested binding for the included no-data tips layout; its inner views are reached through it.
   */
  @NonNull
  public final NodataTipsLayoutBinding noData;

  @NonNull
  public final ImageView selectMessageStateIcon;

  @NonNull
  public final TextView selectMessageStateText;

  /**
   * Holds the root view itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout smsLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * This is a plain RelativeLayout, not a nested binding; title_left_btn and title_text are bound
   * as separate fields of this class.
   */
  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityWatchMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addMessageBtn, @NonNull FrameLayout bottomLayout,
      @NonNull TextView btn, @NonNull ImageView deleteMessageBtn,
      @NonNull RelativeLayout manageMessageLayout, @NonNull RecyclerView messageList,
      @NonNull NodataTipsLayoutBinding noData, @NonNull ImageView selectMessageStateIcon,
      @NonNull TextView selectMessageStateText, @NonNull RelativeLayout smsLayout,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull RelativeLayout titleLayout1,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addMessageBtn = addMessageBtn;
    this.bottomLayout = bottomLayout;
    this.btn = btn;
    this.deleteMessageBtn = deleteMessageBtn;
    this.manageMessageLayout = manageMessageLayout;
    this.messageList = messageList;
    this.noData = noData;
    this.selectMessageStateIcon = selectMessageStateIcon;
    this.selectMessageStateText = selectMessageStateText;
    this.smsLayout = smsLayout;
    this.swipeContainer = swipeContainer;
    this.titleLayout1 = titleLayout1;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent must come with a non-null parent,
    // because addView is called on it below.
    View root = inflater.inflate(R.layout.activity_watch_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom. If add_message_btn and bottom_layout are present but btn is absent,
   * id is R.id.btn at the break, and the message names btn even if later views are also missing.
   */
  @NonNull
  public static ActivityWatchMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.add_message_btn;
      RelativeLayout addMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMessageBtn == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.delete_message_btn;
      ImageView deleteMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageBtn == null) {
        break missingId;
      }

      id = R.id.manage_message_layout;
      RelativeLayout manageMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageMessageLayout == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.no_data;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // The nested binding is built as soon as no_data is found, before the later lookups; the
      // constructor receives binding_noData, not the raw noData view.
      NodataTipsLayoutBinding binding_noData = NodataTipsLayoutBinding.bind(noData);

      id = R.id.select_message_state_icon;
      ImageView selectMessageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectMessageStateIcon == null) {
        break missingId;
      }

      id = R.id.select_message_state_text;
      TextView selectMessageStateText = ViewBindings.findChildViewById(rootView, id);
      if (selectMessageStateText == null) {
        break missingId;
      }

      // The root is reused instead of looked up; the cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      RelativeLayout smsLayout = (RelativeLayout) rootView;

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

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

      // Reachable only when no break occurred, which keeps every @NonNull field filled.
      return new ActivityWatchMessageBinding((RelativeLayout) rootView, addMessageBtn, bottomLayout,
          btn, deleteMessageBtn, manageMessageLayout, messageList, binding_noData,
          selectMessageStateIcon, selectMessageStateText, smsLayout, swipeContainer, titleLayout1,
          titleLeftBtn, titleText);
    }
    // id still holds the last value assigned before the break, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
