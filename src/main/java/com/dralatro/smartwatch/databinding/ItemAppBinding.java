/*
 * Binds the item_app layout to typed fields: a RelativeLayout root plus eight children, six
 * TextViews, one ImageView and one plain View. Both inflate overloads end in bind, which finds the
 * children in a fixed order and builds the binding only when all eight exist; otherwise it throws,
 * naming the first absent id. The root is cast only after every lookup succeeds, and all fields
 * are final and set once by the private constructor.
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

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appItemUninstallBtn;

  @NonNull
  public final TextView appItemUpdateBtn;

  /**
   * Typed as a plain View, so any view class under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView itemAppIcon;

  @NonNull
  public final TextView itemAppInfo;

  @NonNull
  public final TextView itemAppManageBtn;

  @NonNull
  public final TextView itemAppName;

  @NonNull
  public final TextView itemAppSize;

  private ItemAppBinding(@NonNull RelativeLayout rootView, @NonNull TextView appItemUninstallBtn,
      @NonNull TextView appItemUpdateBtn, @NonNull View divider, @NonNull ImageView itemAppIcon,
      @NonNull TextView itemAppInfo, @NonNull TextView itemAppManageBtn,
      @NonNull TextView itemAppName, @NonNull TextView itemAppSize) {
    this.rootView = rootView;
    this.appItemUninstallBtn = appItemUninstallBtn;
    this.appItemUpdateBtn = appItemUpdateBtn;
    this.divider = divider;
    this.itemAppIcon = itemAppIcon;
    this.itemAppInfo = itemAppInfo;
    this.itemAppManageBtn = itemAppManageBtn;
    this.itemAppName = itemAppName;
    this.itemAppSize = itemAppSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that attaching stays under the flag below; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup so the error names the right view. If item_app_icon is absent,
    // id holds R.id.item_app_icon at the exit, and the four item_app lookups after it never run.
    missingId: {
      id = R.id.app_item_uninstall_btn;
      // A view with this id that is not a TextView throws ClassCastException at this assignment
      // rather than breaking out.
      TextView appItemUninstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (appItemUninstallBtn == null) {
        break missingId;
      }

      id = R.id.app_item_update_btn;
      TextView appItemUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (appItemUpdateBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_app_icon;
      ImageView itemAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAppIcon == null) {
        break missingId;
      }

      id = R.id.item_app_info;
      TextView itemAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemAppInfo == null) {
        break missingId;
      }

      id = R.id.item_app_manage_btn;
      TextView itemAppManageBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemAppManageBtn == null) {
        break missingId;
      }

      id = R.id.item_app_name;
      TextView itemAppName = ViewBindings.findChildViewById(rootView, id);
      if (itemAppName == null) {
        break missingId;
      }

      id = R.id.item_app_size;
      TextView itemAppSize = ViewBindings.findChildViewById(rootView, id);
      if (itemAppSize == null) {
        break missingId;
      }

      // Six arguments are TextViews, so passing them in the wrong order would compile yet bind the
      // wrong labels; the order must match the constructor parameters.
      return new ItemAppBinding((RelativeLayout) rootView, appItemUninstallBtn, appItemUpdateBtn,
          divider, itemAppIcon, itemAppInfo, itemAppManageBtn, itemAppName, itemAppSize);
    }
    // getResourceName gives a name of the form package:id/entry, e.g. one ending in
    // id/item_app_size when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
