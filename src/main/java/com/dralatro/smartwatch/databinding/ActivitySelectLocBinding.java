/*
 * Wraps the views of the activity_select_loc layout, which include a TextureMapView, two image
 * views, a DiscreteSeekBar and an included toolbar. inflate builds the tree and passes it to bind,
 * which checks eight ids in turn and throws with the resource name of the first one not found.
 * selectLocationLayout is taken as the root itself rather than looked up. The toolbar view is
 * wrapped by ToolbarBackBinding, so its children are reached through titleLayout1. An instance
 * exists only after every lookup succeeds.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.TextureMapView;
import com.dralatro.smartwatch.R;
import com.dralatro.widget.discreteseekbar.DiscreteSeekBar;

public final class ActivitySelectLocBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as selectLocationLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextureMapView baiduMap;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView enlarge;

  @NonNull
  public final ImageView narrow;

  @NonNull
  public final DiscreteSeekBar seekBarFenceRadius;

  @NonNull
  public final LinearLayout selectLocationLayout;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvCurrRadius;

  private ActivitySelectLocBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextureMapView baiduMap, @NonNull LinearLayout detailsLayout,
      @NonNull ImageView enlarge, @NonNull ImageView narrow,
      @NonNull DiscreteSeekBar seekBarFenceRadius, @NonNull LinearLayout selectLocationLayout,
      @NonNull ToolbarBackBinding titleLayout1, @NonNull TextView tvCurrRadius) {
    this.rootView = rootView;
    this.address = address;
    this.baiduMap = baiduMap;
    this.detailsLayout = detailsLayout;
    this.enlarge = enlarge;
    this.narrow = narrow;
    this.seekBarFenceRadius = seekBarFenceRadius;
    this.selectLocationLayout = selectLocationLayout;
    this.titleLayout1 = titleLayout1;
    this.tvCurrRadius = tvCurrRadius;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload, parent only shapes the root's layout params; attachment is left to
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_loc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.baidu_map;
      // The generic lookup casts the found view to TextureMapView on assignment, so a different
      // view type under baidu_map throws ClassCastException rather than the missing-view error.
      TextureMapView baiduMap = ViewBindings.findChildViewById(rootView, id);
      if (baiduMap == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.enlarge;
      ImageView enlarge = ViewBindings.findChildViewById(rootView, id);
      if (enlarge == null) {
        break missingId;
      }

      id = R.id.narrow;
      ImageView narrow = ViewBindings.findChildViewById(rootView, id);
      if (narrow == null) {
        break missingId;
      }

      id = R.id.seekBar_fenceRadius;
      DiscreteSeekBar seekBarFenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFenceRadius == null) {
        break missingId;
      }

      // Taken from the root without a lookup; the cast throws ClassCastException for a root that
      // is not a LinearLayout, after six lookups have already passed.
      LinearLayout selectLocationLayout = (LinearLayout) rootView;

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The toolbar is wrapped before tv_curr_radius is checked, so ToolbarBackBinding.bind has
      // already run when a missing tv_curr_radius is reported, and any exception it throws
      // propagates from here.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_curr_radius;
      TextView tvCurrRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrRadius == null) {
        break missingId;
      }

      return new ActivitySelectLocBinding((LinearLayout) rootView, address, baiduMap, detailsLayout,
          enlarge, narrow, seekBarFenceRadius, selectLocationLayout, binding_titleLayout1,
          tvCurrRadius);
    }
    // e.g. com.dralatro.smartwatch:id/baidu_map when address is found but the map is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
