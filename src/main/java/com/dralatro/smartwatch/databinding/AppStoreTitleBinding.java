/*
 * Binds the app_store_title layout: an ImageView and a TextView found as children, plus the
 * LinearLayout root exposed both through getRoot and through type0. inflate inflates the layout
 * and hands the root to bind, which looks up the two children in order and throws, naming the
 * first missing id, if either is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class AppStoreTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, because bind assigns it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout type0;

  private AppStoreTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull LinearLayout type0) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.type0 = type0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppStoreTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppStoreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the value passed to bind; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.app_store_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppStoreTitleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // icon is checked before name, so if both are absent the message names icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Not looked up; the cast throws ClassCastException if the root is not a LinearLayout,
      // before the constructor runs.
      LinearLayout type0 = (LinearLayout) rootView;

      // Both rootView and type0 refer to the same view here.
      return new AppStoreTitleBinding((LinearLayout) rootView, icon, name, type0);
    }
    // Converts the id of the failed lookup to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
