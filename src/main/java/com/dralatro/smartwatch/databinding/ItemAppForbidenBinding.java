/*
 * Binds the item_app_forbiden layout, a RelativeLayout root with an ImageView and two TextViews,
 * to typed fields. Both inflate overloads end in bind, which looks up icon, name and use_time in
 * that order and throws, naming the first absent id. The icon and name ids are the same R.id
 * values used by other layouts, but each binding checks its own view types at assignment.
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

public final class ItemAppForbidenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView useTime;

  private ItemAppForbidenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView useTime) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.useTime = useTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppForbidenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppForbidenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attachToParent adds the view through the explicit addView below,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_app_forbiden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppForbidenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      // A view under icon that is not an ImageView throws ClassCastException here instead of
      // breaking out.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // use_time is looked up last, so the message names it only when icon and name were both
      // found.
      id = R.id.use_time;
      TextView useTime = ViewBindings.findChildViewById(rootView, id);
      if (useTime == null) {
        break missingId;
      }

      return new ItemAppForbidenBinding((RelativeLayout) rootView, icon, name, useTime);
    }
    // The message names the resource, e.g. one ending in id/use_time when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
