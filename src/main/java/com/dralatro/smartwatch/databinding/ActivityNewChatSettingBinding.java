/*
 * Gives typed, final references to the views of an inflated layout whose root is a LinearLayout;
 * the root is also exposed as chatSetLayout. inflate creates the root without letting the inflater
 * attach it and passes it to bind. bind looks up six children by id in order and constructs the
 * instance only if none is missing. Otherwise it reports the first missing id's resource name in a
 * NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityNewChatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView under a second name.
   */
  @NonNull
  public final LinearLayout chatSetLayout;

  @NonNull
  public final TextView clearAllMsg;

  @NonNull
  public final RecyclerView homeMemberList;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityNewChatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatSetLayout, @NonNull TextView clearAllMsg,
      @NonNull RecyclerView homeMemberList, @NonNull TextView report, @NonNull TextView tip,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.chatSetLayout = chatSetLayout;
    this.clearAllMsg = clearAllMsg;
    this.homeMemberList = homeMemberList;
    this.report = report;
    this.tip = tip;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent.
    // Attaching, if requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewChatSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Taken by a cast because it is the root. A root of another type fails here with
      // ClassCastException before any lookup runs.
      LinearLayout chatSetLayout = (LinearLayout) rootView;

      id = R.id.clear_all_msg;
      TextView clearAllMsg = ViewBindings.findChildViewById(rootView, id);
      if (clearAllMsg == null) {
        break missingId;
      }

      id = R.id.home_member_list;
      // bind sets no adapter or layout manager on this list; that stays with the caller.
      RecyclerView homeMemberList = ViewBindings.findChildViewById(rootView, id);
      if (homeMemberList == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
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

      // Reached only when all six lookups returned non-null.
      return new ActivityNewChatSettingBinding((LinearLayout) rootView, chatSetLayout, clearAllMsg,
          homeMemberList, report, tip, titleLeftBtn, titleText);
    }
    // Converts the id of the failed lookup into its resource name, so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
