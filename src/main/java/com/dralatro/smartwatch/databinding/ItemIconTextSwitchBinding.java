/*
 * Binds the item_icon_text_switch layout, a LinearLayout root with an ImageView, a ShSwitchView
 * from com.dralatro.widget and a TextView. inflate builds the tree and passes the root to bind,
 * which finds all three by id and creates the instance only when none is missing.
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
import com.dralatro.widget.ShSwitchView;

public final class ItemIconTextSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShSwitchView switchview;

  @NonNull
  public final TextView textview;

  private ItemIconTextSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ShSwitchView switchview, @NonNull TextView textview) {
    this.rootView = rootView;
    this.icon = icon;
    this.switchview = switchview;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconTextSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconTextSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root instead of the parent, which bind relies on. addView
    // then attaches when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_icon_text_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconTextSwitchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switchview;
      // The generic lookup is assigned to a ShSwitchView, so a view of another class under
      // R.id.switchview throws ClassCastException here instead of reaching the missing-view path.
      ShSwitchView switchview = ViewBindings.findChildViewById(rootView, id);
      if (switchview == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new ItemIconTextSwitchBinding((LinearLayout) rootView, icon, switchview, textview);
    }
    // If icon is found but switchview is not, id still equals R.id.switchview, so the message
    // names it and textview is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
