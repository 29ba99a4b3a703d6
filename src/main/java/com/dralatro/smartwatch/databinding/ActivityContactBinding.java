/*
 * Binds the activity_contact layout to a list view and an included toolbar. Its RelativeLayout
 * root is also exposed as contactLayout. bind takes the root by cast, finds the two children by
 * ID, and wraps the included toolbar view in a ToolbarBackBinding before building the instance.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final LRecyclerView recyclerViewContacts;

  /**
   * Holds the binding for the included toolbar rather than the included View itself, so the
   * toolbar's inner views are reached through this object's fields.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityContactBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactLayout, @NonNull LRecyclerView recyclerViewContacts,
      @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.recyclerViewContacts = recyclerViewContacts;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contactLayout and rootView are the same object. The root is taken by cast because
      // findChildViewById searches only children and never matches the root's own ID. A root that
      // is not a RelativeLayout throws ClassCastException here, before any lookup runs.
      RelativeLayout contactLayout = (RelativeLayout) rootView;

      id = R.id.recyclerView_contacts;
      LRecyclerView recyclerViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContacts == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      // The included layout is looked up as a plain View because its inner views are typed by its
      // own binding class; the view found is then passed to ToolbarBackBinding.bind.
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityContactBinding((RelativeLayout) rootView, contactLayout,
          recyclerViewContacts, binding_titleLayout1);
    }
    // id holds recyclerView_contacts or titleLayout1, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
