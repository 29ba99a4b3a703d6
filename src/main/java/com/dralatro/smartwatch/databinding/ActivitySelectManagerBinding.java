/*
 * Binds the activity_select_manager layout, exposing two text views and a RecyclerView. inflate
 * creates the tree and calls bind, which looks up cancel, confirm and contact_list in that order
 * and throws for the first one absent. The root is cast to LinearLayout only after all three are
 * found.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySelectManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView contactList;

  private ActivitySelectManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull RecyclerView contactList) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contactList = contactList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_select_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      // The result is cast to TextView on assignment, so a view of another type under cancel
      // throws ClassCastException instead of the missing-view error.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null, so no field is ever null.
      return new ActivitySelectManagerBinding((LinearLayout) rootView, cancel, confirm,
          contactList);
    }
    // e.g. com.dralatro.smartwatch:id/confirm when cancel exists but confirm does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
