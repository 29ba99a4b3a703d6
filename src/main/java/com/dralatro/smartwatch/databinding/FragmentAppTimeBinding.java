/*
 * Gives typed access to the app time fragment layout. Its NestedScrollView root holds a chart, a
 * record list, day and week time labels, getup and sleep rows and a no-data label. bind finds the
 * views and stores each once in a final field, and inflate inflates the layout before calling
 * bind. A missing view stops binding with an exception naming its id, so no partly filled binding
 * is ever returned.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.xiaoxunfunction.widget.AppTimeLineChartView;

public final class FragmentAppTimeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView appRecordList;

  @NonNull
  public final AppTimeLineChartView chartView;

  @NonNull
  public final TextView dayTime;

  @NonNull
  public final LinearLayout itemGetup;

  @NonNull
  public final LinearLayout itemSleep;

  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final TextView weekTime;

  private FragmentAppTimeBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView appRecordList, @NonNull AppTimeLineChartView chartView,
      @NonNull TextView dayTime, @NonNull LinearLayout itemGetup, @NonNull LinearLayout itemSleep,
      @NonNull TextView noDataLayout, @NonNull TextView weekTime) {
    this.rootView = rootView;
    this.appRecordList = appRecordList;
    this.chartView = chartView;
    this.dayTime = dayTime;
    this.itemGetup = itemGetup;
    this.itemSleep = itemSleep;
    this.noDataLayout = noDataLayout;
    this.weekTime = weekTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no container layout params and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppTimeBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in declaration order and the first that returns null breaks here, so
    // if chart_view and week_time are both absent, the message names chart_view.
    missingId: {
      id = R.id.app_record_list;
      RecyclerView appRecordList = ViewBindings.findChildViewById(rootView, id);
      if (appRecordList == null) {
        break missingId;
      }

      id = R.id.chart_view;
      // The lookup result has no explicit cast; its type comes from the declared variable, so a
      // view of another class under this id fails at this assignment with ClassCastException.
      AppTimeLineChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.day_time;
      TextView dayTime = ViewBindings.findChildViewById(rootView, id);
      if (dayTime == null) {
        break missingId;
      }

      id = R.id.item_getup;
      LinearLayout itemGetup = ViewBindings.findChildViewById(rootView, id);
      if (itemGetup == null) {
        break missingId;
      }

      id = R.id.item_sleep;
      LinearLayout itemSleep = ViewBindings.findChildViewById(rootView, id);
      if (itemSleep == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      TextView noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.week_time;
      TextView weekTime = ViewBindings.findChildViewById(rootView, id);
      if (weekTime == null) {
        break missingId;
      }

      return new FragmentAppTimeBinding((NestedScrollView) rootView, appRecordList, chartView,
          dayTime, itemGetup, itemSleep, noDataLayout, weekTime);
    }
    // Uses the root's resources to turn the numeric id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
