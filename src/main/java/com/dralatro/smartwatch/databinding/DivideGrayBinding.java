/*
 * Wraps the divide_gray layout and exposes only its LinearLayout root; bind looks up no children
 * and fails only on a null root or a root of another type.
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

public final class DivideGrayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DivideGrayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivideGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivideGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.divide_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DivideGrayBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming rootView before the cast below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new DivideGrayBinding((LinearLayout) rootView);
  }
}
