/*
 * Gives typed access to the item_class layout: its RelativeLayout root plus the add_bg image and
 * the item_class_name text. bind resolves the two child ids and, unlike the other bindings, takes
 * one field straight from the root instead of looking it up.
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

public final class ItemClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addBg;

  /**
   * Always the same object as rootView, so any change or listener applied through it acts on the
   * whole item.
   */
  @NonNull
  public final RelativeLayout itemClass;

  @NonNull
  public final TextView itemClassName;

  private ItemClassBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addBg,
      @NonNull RelativeLayout itemClass, @NonNull TextView itemClassName) {
    this.rootView = rootView;
    this.addBg = addBg;
    this.itemClass = itemClass;
    this.itemClassName = itemClassName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_bg;
      ImageView addBg = ViewBindings.findChildViewById(rootView, id);
      if (addBg == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only below rootView, so this view is rootView
      // itself, taken by cast. id is not updated because this step cannot break.
      RelativeLayout itemClass = (RelativeLayout) rootView;

      id = R.id.item_class_name;
      TextView itemClassName = ViewBindings.findChildViewById(rootView, id);
      if (itemClassName == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as itemClass, after the same cast; a root of
      // another class would already have thrown ClassCastException at the earlier cast.
      return new ItemClassBinding((RelativeLayout) rootView, addBg, itemClass, itemClassName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
