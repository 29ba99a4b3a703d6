/*
 * Maps the activity_class_chart layout onto typed fields: a RecyclerView, a save control, a
 * loading row with a ProgressBar, a no-data text, another LinearLayout and a toolbar binding. The
 * two inflate overloads differ only in whether a parent is given. Both hand the inflated root to
 * bind, which resolves each child by ID, in order, before the private constructor stores them. A
 * layout lacking any of the seven looked-up IDs makes bind throw instead of returning a partly
 * filled binding.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityClassChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView classChart;

  /**
   * classLayout is the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout classLayout;

  @NonNull
  public final LinearLayout classTimeTap;

  @NonNull
  public final LinearLayout loadingData;

  @NonNull
  public final TextView noData;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityClassChartBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSave,
      @NonNull RecyclerView classChart, @NonNull RelativeLayout classLayout,
      @NonNull LinearLayout classTimeTap, @NonNull LinearLayout loadingData,
      @NonNull TextView noData, @NonNull ProgressBar progressbar,
      @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.classChart = classChart;
    this.classLayout = classLayout;
    this.classTimeTap = classTimeTap;
    this.loadingData = loadingData;
    this.noData = noData;
    this.progressbar = progressbar;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassChartBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, the inflater returns the layout's root rather than the parent,
    // which is the view bind needs. parent is used for layout params, and it must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_class_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before every search the ID goes into id, so leaving this block by break leaves the first
    // missing ID in it. Example: if no_data and progressbar are both absent, no_data is checked
    // first and is the one named.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.class_chart;
      // The declared type fixes the class expected. A view with this ID that is not a RecyclerView
      // throws ClassCastException at this assignment, not the missing-view exception.
      RecyclerView classChart = ViewBindings.findChildViewById(rootView, id);
      if (classChart == null) {
        break missingId;
      }

      // The root itself is cast here rather than looked up, and a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout classLayout = (RelativeLayout) rootView;

      id = R.id.class_time_tap;
      LinearLayout classTimeTap = ViewBindings.findChildViewById(rootView, id);
      if (classTimeTap == null) {
        break missingId;
      }

      id = R.id.loading_data;
      LinearLayout loadingData = ViewBindings.findChildViewById(rootView, id);
      if (loadingData == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The found view is passed to ToolbarBackBinding.bind, and the resulting binding is kept in
      // place of the raw view.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityClassChartBinding((RelativeLayout) rootView, btnSave, classChart,
          classLayout, classTimeTap, loadingData, noData, progressbar, binding_titleLayout1);
    }
    // The ID is resolved to a name like com.dralatro.smartwatch:id/btn_save, which is appended to
    // the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
