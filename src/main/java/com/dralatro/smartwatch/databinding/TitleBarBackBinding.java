/*
 * Binds the title_bar_back layout, a RelativeLayout bar with a title text, a left image and
 * thirteen controls found by id. inflate builds the tree, and bind resolves the children in a
 * fixed order, stopping at the first absent one. backTitle is not looked up: it is the root cast
 * to RelativeLayout, so backTitle and getRoot() return the same object. Every control is required,
 * so a layout variant must contain each of them, even ones a screen keeps hidden, or bind throws.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class TitleBarBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addBtn;

  /**
   * Refers to the same RelativeLayout as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final TextView btn;

  /**
   * The btn fields are not one type. btn and btnHandinput are TextViews, btnSearch is an ImageView
   * and the rest are ImageButtons, so the available setters differ by field.
   */
  @NonNull
  public final ImageButton btnChatSetting;

  @NonNull
  public final TextView btnHandinput;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageButton btnTrash;

  @NonNull
  public final ImageButton btnUser;

  /**
   * titleLeftBtn is an ImageView here, while TitleBarDateBinding has an ImageButton field of the
   * same name.
   */
  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView trackMenu;

  @NonNull
  public final ImageView unbindBtn;

  private TitleBarBackBinding(@NonNull RelativeLayout rootView, @NonNull TextView addBtn,
      @NonNull RelativeLayout backTitle, @NonNull TextView btn,
      @NonNull ImageButton btnChatSetting, @NonNull TextView btnHandinput,
      @NonNull ImageButton btnRefresh, @NonNull ImageView btnSearch, @NonNull ImageButton btnShare,
      @NonNull ImageButton btnTrash, @NonNull ImageButton btnUser,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull ImageView trackMenu,
      @NonNull ImageView unbindBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.backTitle = backTitle;
    this.btn = btn;
    this.btnChatSetting = btnChatSetting;
    this.btnHandinput = btnHandinput;
    this.btnRefresh = btnRefresh;
    this.btnSearch = btnSearch;
    this.btnShare = btnShare;
    this.btnTrash = btnTrash;
    this.btnUser = btnUser;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.trackMenu = trackMenu;
    this.unbindBtn = unbindBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the bar itself. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.title_bar_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so the error path after this block reports the earliest
    // missing view in this order.
    missingId: {
      id = R.id.add_btn;
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // This cast happens before the remaining lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, ahead of any missing-view error for btn and later ids. id still
      // holds R.id.add_btn, which is harmless because it is reassigned before the next break.
      RelativeLayout backTitle = (RelativeLayout) rootView;

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_chat_setting;
      ImageButton btnChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnChatSetting == null) {
        break missingId;
      }

      id = R.id.btn_handinput;
      TextView btnHandinput = ViewBindings.findChildViewById(rootView, id);
      if (btnHandinput == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_trash;
      ImageButton btnTrash = ViewBindings.findChildViewById(rootView, id);
      if (btnTrash == null) {
        break missingId;
      }

      id = R.id.btn_user;
      ImageButton btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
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

      id = R.id.track_menu;
      ImageView trackMenu = ViewBindings.findChildViewById(rootView, id);
      if (trackMenu == null) {
        break missingId;
      }

      id = R.id.unbind_btn;
      ImageView unbindBtn = ViewBindings.findChildViewById(rootView, id);
      if (unbindBtn == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as backTitle.
      return new TitleBarBackBinding((RelativeLayout) rootView, addBtn, backTitle, btn,
          btnChatSetting, btnHandinput, btnRefresh, btnSearch, btnShare, btnTrash, btnUser,
          titleLeftBtn, titleText, trackMenu, unbindBtn);
    }
    // Only a break reaches this line. getResourceName converts the stored id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
