/*
 * Holds typed references to the views of the activity_set_wifi layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and pass the root to bind. bind finds
 * no_data, phone_wifi_list and phone_wifi_progress by ID in that order and takes schoolLayout from
 * the root. It throws a NullPointerException naming the first ID not found.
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

public final class ActivitySetWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noData;

  @NonNull
  public final RecyclerView phoneWifiList;

  @NonNull
  public final ImageView phoneWifiProgress;

  /**
   * Same object as rootView and getRoot(), assigned by casting the root in bind rather than by an
   * ID lookup.
   */
  @NonNull
  public final LinearLayout schoolLayout;

  private ActivitySetWifiBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout noData,
      @NonNull RecyclerView phoneWifiList, @NonNull ImageView phoneWifiProgress,
      @NonNull LinearLayout schoolLayout) {
    this.rootView = rootView;
    this.noData = noData;
    this.phoneWifiList = phoneWifiList;
    this.phoneWifiProgress = phoneWifiProgress;
    this.schoolLayout = schoolLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The root is added to
    // the parent below only when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_data;
      RelativeLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.phone_wifi_list;
      // Declared as RecyclerView, so the view with this ID must be a RecyclerView or a subclass.
      // Otherwise the assignment throws ClassCastException rather than reaching the missingId
      // path.
      RecyclerView phoneWifiList = ViewBindings.findChildViewById(rootView, id);
      if (phoneWifiList == null) {
        break missingId;
      }

      id = R.id.phone_wifi_progress;
      ImageView phoneWifiProgress = ViewBindings.findChildViewById(rootView, id);
      if (phoneWifiProgress == null) {
        break missingId;
      }

      // Cast from the root rather than looked up; a root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout schoolLayout = (LinearLayout) rootView;

      return new ActivitySetWifiBinding((LinearLayout) rootView, noData, phoneWifiList,
          phoneWifiProgress, schoolLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
