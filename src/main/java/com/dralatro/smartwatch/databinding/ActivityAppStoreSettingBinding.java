/*
 * Binds the activity_app_store_setting layout, a LinearLayout root holding two ShSwitchView views
 * and two ImageViews, to typed non-null fields. inflate inflates the layout and hands the tree to
 * bind, which looks up the four IDs in order and throws on the first one it cannot find.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.ShSwitchView;

/**
 * Only bind constructs it, through the private constructor, so all four fields are non-null once
 * an instance exists.
 */
public final class ActivityAppStoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShSwitchView autoDownloadUpdateSwitch;

  @NonNull
  public final ShSwitchView autoInstallAppSwitch;

  @NonNull
  public final ImageView onlyWifiDataSelect;

  @NonNull
  public final ImageView onlyWifiSelect;

  private ActivityAppStoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ShSwitchView autoDownloadUpdateSwitch, @NonNull ShSwitchView autoInstallAppSwitch,
      @NonNull ImageView onlyWifiDataSelect, @NonNull ImageView onlyWifiSelect) {
    this.rootView = rootView;
    this.autoDownloadUpdateSwitch = autoDownloadUpdateSwitch;
    this.autoInstallAppSwitch = autoInstallAppSwitch;
    this.onlyWifiDataSelect = onlyWifiDataSelect;
    this.onlyWifiSelect = onlyWifiSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppStoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other layout's inflate, attachToRoot stays false so the returned view is the
    // layout root; the parent only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.activity_app_store_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppStoreSettingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID the error names: if both switches are missing, the message
    // names auto_download_update_switch.
    missingId: {
      id = R.id.auto_download_update_switch;
      ShSwitchView autoDownloadUpdateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoDownloadUpdateSwitch == null) {
        break missingId;
      }

      id = R.id.auto_install_app_switch;
      ShSwitchView autoInstallAppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoInstallAppSwitch == null) {
        break missingId;
      }

      id = R.id.only_wifi_data_select;
      ImageView onlyWifiDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (onlyWifiDataSelect == null) {
        break missingId;
      }

      id = R.id.only_wifi_select;
      ImageView onlyWifiSelect = ViewBindings.findChildViewById(rootView, id);
      if (onlyWifiSelect == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the four lookups, so a root of another type raises
      // ClassCastException rather than the missing-ID error.
      return new ActivityAppStoreSettingBinding((LinearLayout) rootView, autoDownloadUpdateSwitch,
          autoInstallAppSwitch, onlyWifiDataSelect, onlyWifiSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the ID that was set just before the break, which is the one whose lookup came
    // back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
