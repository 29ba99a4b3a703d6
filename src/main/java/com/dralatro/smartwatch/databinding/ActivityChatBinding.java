/*
 * Binds the activity_chat layout to typed fields for its RelativeLayout root and twelve child
 * views, including a RefreshListView and title-bar views. The inflate overloads inflate the layout
 * and pass the root to bind. bind resolves the children by id in field order and throws at the
 * first one it cannot find. Unlike the other bindings, the title bar here is held as a plain
 * RelativeLayout plus separate views, not as a nested binding.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.RefreshListView;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as chatLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnChatSetting;

  @NonNull
  public final ImageButton btnUser;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final TextView deleteSelected;

  @NonNull
  public final FrameLayout flEmotionviewMain;

  @NonNull
  public final LinearLayout layoutRecordPopup;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as RefreshListView, so the view under the listview id must be that widget or a subclass.
   */
  @NonNull
  public final RefreshListView listview;

  @NonNull
  public final LinearLayout selectModeLayout;

  /**
   * A plain RelativeLayout here. The left button and title text are looked up as separate fields
   * instead of through a nested binding.
   */
  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnChatSetting, @NonNull ImageButton btnUser, @NonNull TextView cancel,
      @NonNull RelativeLayout chatLayout, @NonNull TextView deleteSelected,
      @NonNull FrameLayout flEmotionviewMain, @NonNull LinearLayout layoutRecordPopup,
      @NonNull LinearLayout linearLayout, @NonNull RefreshListView listview,
      @NonNull LinearLayout selectModeLayout, @NonNull RelativeLayout titleLayout1,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnChatSetting = btnChatSetting;
    this.btnUser = btnUser;
    this.cancel = cancel;
    this.chatLayout = chatLayout;
    this.deleteSelected = deleteSelected;
    this.flEmotionviewMain = flEmotionviewMain;
    this.layoutRecordPopup = layoutRecordPopup;
    this.linearLayout = linearLayout;
    this.listview = listview;
    this.selectModeLayout = selectModeLayout;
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
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only provides layout params. The conditional
    // addView then attaches the root, and it throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, and a null result breaks to the throw. For example,
    // if btn_chat_setting, btn_user and cancel are found but delete_selected is not, id holds
    // R.id.delete_selected and the message names it.
    missingId: {
      id = R.id.btn_chat_setting;
      ImageButton btnChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnChatSetting == null) {
        break missingId;
      }

      id = R.id.btn_user;
      ImageButton btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Cast after three lookups. A wrong root type surfaces as ClassCastException only if those
      // three views exist.
      RelativeLayout chatLayout = (RelativeLayout) rootView;

      id = R.id.delete_selected;
      TextView deleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelected == null) {
        break missingId;
      }

      id = R.id.fl_emotionview_main;
      FrameLayout flEmotionviewMain = ViewBindings.findChildViewById(rootView, id);
      if (flEmotionviewMain == null) {
        break missingId;
      }

      id = R.id.layout_record_popup;
      LinearLayout layoutRecordPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordPopup == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listview;
      RefreshListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.select_mode_layout;
      LinearLayout selectModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectModeLayout == null) {
        break missingId;
      }

      // Resolved as a RelativeLayout directly, so no nested bind can fail for this view.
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

      // The constructor's cast of the root matches the chatLayout cast, so by this point it cannot
      // fail.
      return new ActivityChatBinding((RelativeLayout) rootView, btnChatSetting, btnUser, cancel,
          chatLayout, deleteSelected, flEmotionviewMain, layoutRecordPopup, linearLayout, listview,
          selectModeLayout, titleLayout1, titleLeftBtn, titleText);
    }
    // Turns the failing id into its resource name so the thrown message identifies which required
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
