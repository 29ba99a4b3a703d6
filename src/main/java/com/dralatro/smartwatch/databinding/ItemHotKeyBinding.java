/*
 * Binds the item_hot_key layout, a FrameLayout root holding one TextView named item, so callers
 * can inflate it fresh or wrap an existing tree through bind.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemHotKeyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView item;

  private ItemHotKeyBinding(@NonNull FrameLayout rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind expects. addView then
    // attaches when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_hot_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotKeyBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block: a null lookup reports R.id.item's
    // resource name straight away.
    TextView item = ViewBindings.findChildViewById(rootView, R.id.item);
    if (item == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.item)));
    }

    // The root element must be a FrameLayout for this cast to succeed.
    return new ItemHotKeyBinding((FrameLayout) rootView, item);
  }
}
