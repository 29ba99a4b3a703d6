/*
 * Holds typed references to the views of the activity_show_list_image layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and pass the root to bind. bind finds
 * bg_view and then pager by ID and throws a NullPointerException naming the first one not found;
 * the root itself is cast, not looked up.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.viewpagerindicator.HackyViewPager;

public final class ActivityShowListImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgView;

  /**
   * Typed as HackyViewPager, so the view with ID pager must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final HackyViewPager pager;

  private ActivityShowListImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgView,
      @NonNull HackyViewPager pager) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowListImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added to a parent that
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_show_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowListImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.pager;
      HackyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails on this cast with ClassCastException.
      return new ActivityShowListImageBinding((RelativeLayout) rootView, bgView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
