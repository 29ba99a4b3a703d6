/*
 * Gives typed access to the views of the activity_check_capture layout, so callers need no ID
 * lookups of their own. Both inflate methods end in bind, and a caller can also call bind directly
 * on a view it inflated elsewhere. bind looks up seven child IDs in a fixed order and stops at the
 * first one it cannot find. The returned instance keeps the root and every found view in final
 * fields, and the toolbar is held as a nested ToolbarBackBinding.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityCheckCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView capture;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child. Changes made through captureLayout therefore affect the view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout captureLayout;

  @NonNull
  public final ImageView ivNodataBg;

  @NonNull
  public final LinearLayout layoutNodata;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * bind wraps the view found under R.id.titleLayout1 with ToolbarBackBinding.bind, so the
   * toolbar's children are reached through this object.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvNodataTips;

  private ActivityCheckCaptureBinding(@NonNull RelativeLayout rootView, @NonNull TextView capture,
      @NonNull RelativeLayout captureLayout, @NonNull ImageView ivNodataBg,
      @NonNull LinearLayout layoutNodata, @NonNull ListView listView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull TextView tvNodataTips) {
    this.rootView = rootView;
    this.capture = capture;
    this.captureLayout = captureLayout;
    this.ivNodataBg = ivNodataBg;
    this.layoutNodata = layoutNodata;
    this.listView = listView;
    this.swipeContainer = swipeContainer;
    this.titleLayout1 = titleLayout1;
    this.tvNodataTips = tvNodataTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, gets no layout params from one, and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which is what bind needs. The parent is still passed so the inflater can build
    // layout params from it. attachToParent must only be true with a non-null parent, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_check_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the first view that was not found, and later IDs are never checked. Example: if
    // listView and tv_nodata_tips are both absent, listView comes first and is the one reported.
    missingId: {
      id = R.id.capture;
      // The view's type comes from the assignment. A view with this ID but of another class throws
      // ClassCastException here instead of taking the missing-view path.
      TextView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout captureLayout = (RelativeLayout) rootView;

      id = R.id.iv_nodata_bg;
      ImageView ivNodataBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNodataBg == null) {
        break missingId;
      }

      id = R.id.layout_nodata;
      LinearLayout layoutNodata = ViewBindings.findChildViewById(rootView, id);
      if (layoutNodata == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_nodata_tips;
      TextView tvNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataTips == null) {
        break missingId;
      }

      return new ActivityCheckCaptureBinding((RelativeLayout) rootView, capture, captureLayout,
          ivNodataBg, layoutNodata, listView, swipeContainer, binding_titleLayout1, tvNodataTips);
    }
    // The numeric ID is turned into its full resource name, such as
    // com.dralatro.smartwatch:id/capture, so the NullPointerException message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
