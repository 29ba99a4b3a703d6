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

/**
 * The title bar that screens include as titleLayout1: back button,
     title and the optional
 * right-hand actions that some screens show.
 */
public final class ToolbarBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageButton btnChatSetting;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageButton btnTrash;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TitleBarBackBinding titleBarBack;

  private ToolbarBackBinding(@NonNull RelativeLayout rootView, @NonNull TextView addBtn,
      @NonNull TextView btn, @NonNull ImageButton btnChatSetting, @NonNull ImageView btnSearch,
      @NonNull ImageButton btnShare, @NonNull ImageButton btnTrash, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull TextView tvBack,
      @NonNull TitleBarBackBinding titleBarBack) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.btn = btn;
    this.btnChatSetting = btnChatSetting;
    this.btnSearch = btnSearch;
    this.btnShare = btnShare;
    this.btnTrash = btnTrash;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.tvBack = tvBack;
    this.titleBarBack = titleBarBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_btn;
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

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

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.title_bar_back;
      View titleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBack == null) {
        break missingId;
      }
      TitleBarBackBinding binding_titleBarBack = TitleBarBackBinding.bind(titleBarBack);

      return new ToolbarBackBinding((RelativeLayout) rootView, addBtn, btn, btnChatSetting,
          btnSearch, btnShare, btnTrash, titleLeftBtn, titleText, tvBack, binding_titleBarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
