/*
 * Holds typed references to the views of the widget_dialog_app_img layout, whose root is a
 * FrameLayout with a single ViewPager child. Both inflate overloads end in bind, and callers that
 * already have an inflated root can call bind directly. bind either returns a binding whose pager
 * is non-null or throws a NullPointerException that names the missing ID.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;

public final class WidgetDialogAppImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager pager;

  private WidgetDialogAppImgBinding(@NonNull FrameLayout rootView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogAppImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogAppImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so the parent only supplies layout params. It
    // is added to the parent only when attachToParent is set, which means passing true with a null
    // parent fails inside addView.
    View root = inflater.inflate(R.layout.widget_dialog_app_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogAppImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        id = R.id.pager;
        break missingId;
      }
      // The root must really be a FrameLayout; if it is not, this cast throws ClassCastException
      // even though the pager was found.
      return new WidgetDialogAppImgBinding((FrameLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
