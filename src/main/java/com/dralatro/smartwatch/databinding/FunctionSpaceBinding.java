/*
 * Binds a layout whose entire content is one ImageView, so there are no child fields and getRoot
 * returns that ImageView. inflate builds it from R.layout.function_space and bind only checks and
 * casts the root.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.smartwatch.R;

public final class FunctionSpaceBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private FunctionSpaceBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ImageView itself is returned and can be cast in bind; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.function_space, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionSpaceBinding bind(@NonNull View rootView) {
    // With no children to look up, this null test and the ImageView cast below are the only
    // checks; a root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FunctionSpaceBinding((ImageView) rootView);
  }
}
