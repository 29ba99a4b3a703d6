/*
 * Gives typed access to the views of the item_wifi_select layout so callers skip repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind checks for
 * each required child in a fixed order and constructs the binding only when all three are present.
 * The root itself fills itemWifi, so the same RelativeLayout is reachable through getRoot and
 * through that field.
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

public final class ItemWifiSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemSelectHomeWifi;

  /**
   * Not a child: bind stores rootView here, so this field and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout itemWifi;

  @NonNull
  public final ImageView itemWifiLimit;

  @NonNull
  public final TextView itemWifiName;

  private ItemWifiSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemSelectHomeWifi, @NonNull RelativeLayout itemWifi,
      @NonNull ImageView itemWifiLimit, @NonNull TextView itemWifiName) {
    this.rootView = rootView;
    this.itemSelectHomeWifi = itemSelectHomeWifi;
    this.itemWifi = itemWifi;
    this.itemWifiLimit = itemWifiLimit;
    this.itemWifiName = itemWifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root instead of parent, while
    // parent, if given, still supplies layout params; the attach step follows by hand.
    View root = inflater.inflate(R.layout.item_wifi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_select_home_wifi;
      ImageView itemSelectHomeWifi = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectHomeWifi == null) {
        break missingId;
      }

      // Taken without a lookup, so it can never trigger the exception; rootView must be a
      // RelativeLayout or this cast throws ClassCastException.
      RelativeLayout itemWifi = (RelativeLayout) rootView;

      id = R.id.item_wifi_limit;
      ImageView itemWifiLimit = ViewBindings.findChildViewById(rootView, id);
      if (itemWifiLimit == null) {
        break missingId;
      }

      id = R.id.item_wifi_name;
      TextView itemWifiName = ViewBindings.findChildViewById(rootView, id);
      if (itemWifiName == null) {
        break missingId;
      }

      return new ItemWifiSelectBinding((RelativeLayout) rootView, itemSelectHomeWifi, itemWifi,
          itemWifiLimit, itemWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
