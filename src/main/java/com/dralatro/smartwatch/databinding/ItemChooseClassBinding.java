/*
 * Gives typed access to the single TextView class_item inside the item_choose_class layout, whose
 * root must be a LinearLayout. inflate builds the tree and bind resolves the id, throwing if it is
 * absent.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemChooseClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classItem;

  private ItemChooseClassBinding(@NonNull LinearLayout rootView, @NonNull TextView classItem) {
    this.rootView = rootView;
    this.classItem = classItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's own root; attaching is manual and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_choose_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseClassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.class_item;
      // The lookup skips rootView itself, so class_item must be on a descendant, not on the root.
      TextView classItem = ViewBindings.findChildViewById(rootView, id);
      if (classItem == null) {
        break missingId;
      }

      return new ItemChooseClassBinding((LinearLayout) rootView, classItem);
    }
    // Only reachable when class_item was not found; the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
