/*
 * Binds the item_icon_text_arrow layout, whose root is a LinearLayout, to three ImageViews (arrow,
 * cornerSign, icon) and the TextView itemName. inflate creates the tree and passes it to bind.
 * bind checks each id before calling the private constructor, so every public field is non-null
 * once an instance exists.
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

public final class ItemIconTextArrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView cornerSign;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemName;

  private ItemIconTextArrowBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView cornerSign, @NonNull ImageView icon, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cornerSign = cornerSign;
    this.icon = icon;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconTextArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconTextArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root instead of the parent, as bind needs. addView attaches
    // afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_icon_text_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconTextArrowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in the order arrow, corner_sign, icon, item_name, and the first absent one
      // is named in the exception.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.corner_sign;
      ImageView cornerSign = ViewBindings.findChildViewById(rootView, id);
      if (cornerSign == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Cast requires a LinearLayout root element; any other root type throws ClassCastException
      // here.
      return new ItemIconTextArrowBinding((LinearLayout) rootView, arrow, cornerSign, icon,
          itemName);
    }
    // Example: with arrow and corner_sign present but icon missing, id holds R.id.icon, so the
    // message names icon and item_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
