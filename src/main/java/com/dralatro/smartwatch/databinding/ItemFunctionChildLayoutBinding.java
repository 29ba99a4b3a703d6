/*
 * Binds the item_function_child_layout: a RelativeLayout root with an icon, a name text, a sign
 * text and a state image. inflate creates the tree and always finishes in bind, which finds the
 * four children by id and wraps them with the root.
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

public final class ItemFunctionChildLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView sign;

  @NonNull
  public final ImageView state;

  /**
   * Private; only bind creates instances, after each lookup has returned a view.
   */
  private ItemFunctionChildLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView sign,
      @NonNull ImageView state) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.sign = sign;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the root is added by hand when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_function_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionChildLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon, name, sign, state; a null result breaks out with id still holding that
    // view's id, so the error names the first missing one.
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

      id = R.id.sign;
      TextView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new ItemFunctionChildLayoutBinding((RelativeLayout) rootView, icon, name, sign, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
