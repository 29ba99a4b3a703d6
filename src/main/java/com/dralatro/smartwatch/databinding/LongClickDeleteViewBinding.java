/*
 * Binds the long_click_delete_view layout, whose LinearLayout root holds one required TextView,
 * click_view. Both inflate overloads end in bind, which either returns a binding with clickView
 * set or throws a NullPointerException naming click_view.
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

public final class LongClickDeleteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickView;

  /**
   * Only bind calls this, after confirming clickView is non-null.
   */
  private LongClickDeleteViewBinding(@NonNull LinearLayout rootView, @NonNull TextView clickView) {
    this.rootView = rootView;
    this.clickView = clickView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongClickDeleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongClickDeleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when a parent is given; addView below is what attaches
    // it, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.long_click_delete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongClickDeleteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.click_view;
      TextView clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the RelativeLayout roots of the chat message
      // delete bindings.
      return new LongClickDeleteViewBinding((LinearLayout) rootView, clickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
