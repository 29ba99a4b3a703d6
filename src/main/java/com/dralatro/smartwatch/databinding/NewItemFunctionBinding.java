/*
 * Provides the GridLayout and the title TextView of new_item_function, whose root is a
 * LinearLayout. Both inflate overloads send the new tree through bind. bind requires both ids to
 * be present and otherwise throws, naming the missing resource.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class NewItemFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is android.widget.GridLayout, so the layout must declare the view with this id as that
   * class or a subclass.
   */
  @NonNull
  public final GridLayout functionGrid;

  @NonNull
  public final TextView title;

  private NewItemFunctionBinding(@NonNull LinearLayout rootView, @NonNull GridLayout functionGrid,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.functionGrid = functionGrid;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; attaching, if requested, is done by addView
    // next, which fails when parent is null.
    View root = inflater.inflate(R.layout.new_item_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // function_grid is checked before title, so if both are missing only function_grid is
      // reported.
      id = R.id.function_grid;
      GridLayout functionGrid = ViewBindings.findChildViewById(rootView, id);
      if (functionGrid == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new NewItemFunctionBinding((LinearLayout) rootView, functionGrid, title);
    }
    // Reached with id equal to function_grid or title, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
