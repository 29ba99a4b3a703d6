/*
 * Holds the ten views of the activity_select_address layout, built by inflating the layout or by
 * wrapping an existing tree through bind. bind first takes the root itself as addressLayout, then
 * looks up nine children by id in a fixed order. The first null result jumps out of the labeled
 * block and ends in a NullPointerException naming that id. Only when every lookup succeeds does
 * the private constructor run, so no field of an instance is null. The root object is stored
 * twice, as rootView and as addressLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySelectAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as addressLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView currentLocDetail;

  @NonNull
  public final TextView currentLocType;

  @NonNull
  public final ImageView iconCurrentLoc;

  @NonNull
  public final TextView nearLocPoint;

  @NonNull
  public final ImageView nearLocProgress;

  @NonNull
  public final RecyclerView nearPointList;

  @NonNull
  public final RelativeLayout noData;

  @NonNull
  public final RelativeLayout showLoc;

  private ActivitySelectAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull ImageView arrow,
      @NonNull TextView currentLocDetail, @NonNull TextView currentLocType,
      @NonNull ImageView iconCurrentLoc, @NonNull TextView nearLocPoint,
      @NonNull ImageView nearLocProgress, @NonNull RecyclerView nearPointList,
      @NonNull RelativeLayout noData, @NonNull RelativeLayout showLoc) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.arrow = arrow;
    this.currentLocDetail = currentLocDetail;
    this.currentLocType = currentLocType;
    this.iconCurrentLoc = iconCurrentLoc;
    this.nearLocPoint = nearLocPoint;
    this.nearLocProgress = nearLocProgress;
    this.nearPointList = nearPointList;
    this.noData = noData;
    this.showLoc = showLoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container while leaving
    // the attach to addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view NullPointerException.
      LinearLayout addressLayout = (LinearLayout) rootView;
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.current_loc_detail;
      TextView currentLocDetail = ViewBindings.findChildViewById(rootView, id);
      if (currentLocDetail == null) {
        break missingId;
      }

      id = R.id.current_loc_type;
      TextView currentLocType = ViewBindings.findChildViewById(rootView, id);
      if (currentLocType == null) {
        break missingId;
      }

      id = R.id.icon_current_loc;
      ImageView iconCurrentLoc = ViewBindings.findChildViewById(rootView, id);
      if (iconCurrentLoc == null) {
        break missingId;
      }

      id = R.id.near_loc_point;
      TextView nearLocPoint = ViewBindings.findChildViewById(rootView, id);
      if (nearLocPoint == null) {
        break missingId;
      }

      id = R.id.near_loc_progress;
      ImageView nearLocProgress = ViewBindings.findChildViewById(rootView, id);
      if (nearLocProgress == null) {
        break missingId;
      }

      id = R.id.near_point_list;
      RecyclerView nearPointList = ViewBindings.findChildViewById(rootView, id);
      if (nearPointList == null) {
        break missingId;
      }

      id = R.id.no_data;
      // The search binding types the same no_data id as a LinearLayout; here the result is cast to
      // RelativeLayout on assignment, so a view of another type under this id throws
      // ClassCastException.
      RelativeLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.show_loc;
      RelativeLayout showLoc = ViewBindings.findChildViewById(rootView, id);
      if (showLoc == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the same cast already succeeded at the top
      // of the block.
      return new ActivitySelectAddressBinding((LinearLayout) rootView, addressLayout, arrow,
          currentLocDetail, currentLocType, iconCurrentLoc, nearLocPoint, nearLocProgress,
          nearPointList, noData, showLoc);
    }
    // The message names the first missing view, e.g. com.dralatro.smartwatch:id/arrow when the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
