/*
 * Gives typed, final references to an inflated layout whose root is a LinearLayout. It holds one
 * RecyclerView child, a nested ToolbarBackBinding over the child with id titleLayout1, and the
 * root again as classLayout. bind looks these up in order and throws, naming the first missing id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityNewClassForbidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView classForbidList;

  @NonNull
  public final LinearLayout classLayout;

  /**
   * Holds a binding over the titleLayout1 child, not the view itself.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityNewClassForbidBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView classForbidList, @NonNull LinearLayout classLayout,
      @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.classForbidList = classForbidList;
    this.classLayout = classLayout;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewClassForbidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewClassForbidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, reaches bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_class_forbid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewClassForbidBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.class_forbid_list;
      RecyclerView classForbidList = ViewBindings.findChildViewById(rootView, id);
      if (classForbidList == null) {
        break missingId;
      }

      // The root is taken by a cast after the first lookup. A missing class_forbid_list is
      // therefore reported before a wrong root type would raise ClassCastException.
      LinearLayout classLayout = (LinearLayout) rootView;

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Any exception from the nested bind passes through unchanged instead of producing the
      // message below.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // Reached only when both child lookups succeeded and the nested bind returned.
      return new ActivityNewClassForbidBinding((LinearLayout) rootView, classForbidList,
          classLayout, binding_titleLayout1);
    }
    // id still holds the last id attempted, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
