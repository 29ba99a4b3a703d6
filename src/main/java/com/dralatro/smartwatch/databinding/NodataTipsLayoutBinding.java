/*
 * Gives typed access to the nodata_tips_layout tree: a background image and a tips text inside a
 * NodataTipsLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * finds the two children by id, reuses the root as a third field and constructs an immutable
 * holder. bind also works on a tree inflated elsewhere.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.NodataTipsLayout;

public final class NodataTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final NodataTipsLayout rootView;

  @NonNull
  public final ImageView ivNodataBg;

  /**
   * The same object as rootView; bind takes it from the root itself rather than by id lookup, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final NodataTipsLayout rlNodataTips;

  @NonNull
  public final TextView tvNodataTips;

  private NodataTipsLayoutBinding(@NonNull NodataTipsLayout rootView,
      @NonNull ImageView ivNodataBg, @NonNull NodataTipsLayout rlNodataTips,
      @NonNull TextView tvNodataTips) {
    this.rootView = rootView;
    this.ivNodataBg = ivNodataBg;
    this.rlNodataTips = rlNodataTips;
    this.tvNodataTips = tvNodataTips;
  }

  @Override
  @NonNull
  public NodataTipsLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodataTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodataTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens next, so the value
    // passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.nodata_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodataTipsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_nodata_bg;
      ImageView ivNodataBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNodataBg == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      NodataTipsLayout rlNodataTips = (NodataTipsLayout) rootView;

      id = R.id.tv_nodata_tips;
      TextView tvNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataTips == null) {
        break missingId;
      }

      return new NodataTipsLayoutBinding((NodataTipsLayout) rootView, ivNodataBg, rlNodataTips,
          tvNodataTips);
    }
    // Only iv_nodata_bg or tv_nodata_tips can reach this point, since the root needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
