/*
 * Binds the views of the activity_track_setting layout to typed final fields so callers skip
 * repeated lookups. Both inflate overloads build the view tree and hand it to bind. bind resolves
 * each required child by ID and wraps the included toolbar in its own binding. It then either
 * returns a populated instance or throws, naming the first ID it could not find.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityTrackSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noData;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout trackSettingLayout;

  @NonNull
  public final RecyclerView trackTimeList;

  @NonNull
  public final ImageView trackTimeProgress;

  private ActivityTrackSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout noData, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull LinearLayout trackSettingLayout, @NonNull RecyclerView trackTimeList,
      @NonNull ImageView trackTimeProgress) {
    this.rootView = rootView;
    this.noData = noData;
    this.titleLayout1 = titleLayout1;
    this.trackSettingLayout = trackSettingLayout;
    this.trackTimeList = trackTimeList;
    this.trackTimeProgress = trackTimeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, because inflating with attach true returns
    // the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_track_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackSettingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view in lookup
    // order; if no_data is absent, the message names no_data even when later views are missing
    // too.
    int id;
    missingId: {
      id = R.id.no_data;
      RelativeLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // The root doubles as this field; the cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      LinearLayout trackSettingLayout = (LinearLayout) rootView;

      id = R.id.track_time_list;
      RecyclerView trackTimeList = ViewBindings.findChildViewById(rootView, id);
      if (trackTimeList == null) {
        break missingId;
      }

      id = R.id.track_time_progress;
      ImageView trackTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (trackTimeProgress == null) {
        break missingId;
      }

      return new ActivityTrackSettingBinding((LinearLayout) rootView, noData, binding_titleLayout1,
          trackSettingLayout, trackTimeList, trackTimeProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
