/*
 * Binds the item_guard_message layout to typed view references. The inflate overloads build the
 * view tree from that resource and pass its root to bind. bind looks up one RelativeLayout and
 * three TextViews by id and stores them, with the root, in a new instance. The result is either a
 * fully populated binding or an exception, never a partial one.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemGuardMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout div;

  @NonNull
  public final TextView itemGuardAddress;

  @NonNull
  public final TextView itemGuardContent;

  @NonNull
  public final TextView itemGuardTime;

  private ItemGuardMessageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout div,
      @NonNull TextView itemGuardAddress, @NonNull TextView itemGuardContent,
      @NonNull TextView itemGuardTime) {
    this.rootView = rootView;
    this.div = div;
    this.itemGuardAddress = itemGuardAddress;
    this.itemGuardContent = itemGuardContent;
    this.itemGuardTime = itemGuardTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs. addView below does the attaching, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_guard_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardMessageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.div;
      RelativeLayout div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.item_guard_address;
      TextView itemGuardAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardAddress == null) {
        break missingId;
      }

      id = R.id.item_guard_content;
      TextView itemGuardContent = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardContent == null) {
        break missingId;
      }

      id = R.id.item_guard_time;
      TextView itemGuardTime = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardTime == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The cast requires the layout's root
      // element to be a RelativeLayout, otherwise it throws ClassCastException.
      return new ItemGuardMessageBinding((RelativeLayout) rootView, div, itemGuardAddress,
          itemGuardContent, itemGuardTime);
    }
    // Example: if div is found but item_guard_address is not, id still holds
    // R.id.item_guard_address. The message then carries that resource name, and the last two
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
