/*
 * Wraps the space layout, whose LinearLayout root has no children bound by ID, so the binding
 * carries only that root. Both inflate overloads end in bind, which does no lookups and just casts
 * the given view.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.smartwatch.R;

public final class SpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpaceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only place a null root is rejected; without it, a null
    // would reach the constructor unchecked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpaceBinding((LinearLayout) rootView);
  }
}
