/*
 * Holds one sport_data_item row: a RelativeLayout root with three TextViews named colon, data and
 * sub. The inflate overloads build a row and pass it to bind. Both sport card bindings also call
 * bind directly on rows already inside a card, so bind serves rows it did not inflate itself.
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

public final class SportDataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colon;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView sub;

  private SportDataItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView colon,
      @NonNull TextView data, @NonNull TextView sub) {
    this.rootView = rootView;
    this.colon = colon;
    this.data = data;
    this.sub = sub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row itself; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.sport_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportDataItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first missing view in the order
    // colon, data, sub.
    missingId: {
      id = R.id.colon;
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new SportDataItemBinding((RelativeLayout) rootView, colon, data, sub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
