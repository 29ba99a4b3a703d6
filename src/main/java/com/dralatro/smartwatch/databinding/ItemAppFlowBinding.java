/*
 * Binds the item_app_flow layout, a LinearLayout root with a CircleImageView and two TextViews, to
 * typed fields. Both inflate overloads inflate detached and pass the root to bind, which looks up
 * icon, name and use in that order and throws, naming the first absent id.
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
import com.dralatro.widget.CircleImageView;

public final class ItemAppFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the CircleImageView from the widget package, so the icon id in this layout must
   * resolve to that class or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView use;

  private ItemAppFlowBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView icon,
      @NonNull TextView name, @NonNull TextView use) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.use = use;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_app_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      // If icon is present but name is absent, the exit carries R.id.name and use is never
      // searched.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.use;
      TextView use = ViewBindings.findChildViewById(rootView, id);
      if (use == null) {
        break missingId;
      }

      // The root is cast after all three lookups, so a root that is not a LinearLayout fails only
      // when every child was found.
      return new ItemAppFlowBinding((LinearLayout) rootView, icon, name, use);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
