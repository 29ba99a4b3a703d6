/*
 * Holds typed references to the views of the activity_shut_down_settings layout so callers need
 * not look each one up by ID. Both inflate overloads create the layout and pass the new root to
 * bind. bind resolves every required child by ID and builds the instance through the private
 * constructor. bind can also be called directly on a root inflated elsewhere. Every field is final
 * and set only in the constructor, and getRoot returns the RelativeLayout that was given to bind.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityShutDownSettingsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, unlike the child views, which are public.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingBtn;

  @NonNull
  public final TextView settingItem1Content;

  @NonNull
  public final ImageView settingItem1Icon;

  @NonNull
  public final TextView settingItem1Name;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final RelativeLayout tip1;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityShutDownSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingBtn, @NonNull TextView settingItem1Content,
      @NonNull ImageView settingItem1Icon, @NonNull TextView settingItem1Name,
      @NonNull ImageView tip, @NonNull RelativeLayout tip1, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.settingBtn = settingBtn;
    this.settingItem1Content = settingItem1Content;
    this.settingItem1Icon = settingItem1Icon;
    this.settingItem1Name = settingItem1Name;
    this.tip = tip;
    this.tip1 = tip1;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShutDownSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached, so no parent-generated layout parameters
    // are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShutDownSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself, and bind
    // receives that root in both cases; parent is used only to generate layout parameters for it.
    View root = inflater.inflate(R.layout.activity_shut_down_settings, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShutDownSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Views are checked in this fixed order, so if setting_btn and title_text are both missing,
      // only setting_btn is reported.
      id = R.id.setting_btn;
      TextView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.setting_item_1_content;
      TextView settingItem1Content = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Content == null) {
        break missingId;
      }

      id = R.id.setting_item_1_icon;
      ImageView settingItem1Icon = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Icon == null) {
        break missingId;
      }

      id = R.id.setting_item_1_name;
      TextView settingItem1Name = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Name == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_1;
      RelativeLayout tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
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

      // Reached only when all nine lookups found a view; the cast requires the layout's root to be
      // a RelativeLayout, otherwise a ClassCastException is thrown here.
      return new ActivityShutDownSettingsBinding((RelativeLayout) rootView, settingBtn,
          settingItem1Content, settingItem1Icon, settingItem1Name, tip, tip1, titleLayout,
          titleLeftBtn, titleText);
    }
    // id still holds the value assigned just before the break, which is the missing view's ID;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
