/*
 * Binds the item_fix_loc layout: bind finds a check image and a name text under a RelativeLayout
 * root, and inflate creates that tree and then calls bind.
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

public final class ItemFixLocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fixLocCheck;

  @NonNull
  public final TextView fixLocName;

  /**
   * Called only by bind once both lookups succeeded.
   */
  private ItemFixLocBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fixLocCheck,
      @NonNull TextView fixLocName) {
    this.rootView = rootView;
    this.fixLocCheck = fixLocCheck;
    this.fixLocName = fixLocName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixLocBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFixLocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added afterwards if asked, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_fix_loc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixLocBinding bind(@NonNull View rootView) {
    int id;
    // fix_loc_check is looked up first, so when both views are missing only its id is reported.
    missingId: {
      id = R.id.fix_loc_check;
      ImageView fixLocCheck = ViewBindings.findChildViewById(rootView, id);
      if (fixLocCheck == null) {
        break missingId;
      }

      id = R.id.fix_loc_name;
      TextView fixLocName = ViewBindings.findChildViewById(rootView, id);
      if (fixLocName == null) {
        break missingId;
      }

      return new ItemFixLocBinding((RelativeLayout) rootView, fixLocCheck, fixLocName);
    }
    // Turns the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
