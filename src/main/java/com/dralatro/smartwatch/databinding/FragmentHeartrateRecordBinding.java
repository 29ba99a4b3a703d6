/*
 * Binds the heart-rate record layout. inflate loads R.layout.fragment_heartrate_record, adds the
 * root to a parent when asked, and passes the root to bind. bind looks up eleven child views by id
 * and stores them in final fields through the private constructor. If any id cannot be found, bind
 * throws a NullPointerException naming that id, so a returned binding never holds a null field.
 * The day, week and month chart views and the arrow views all sit side by side here; nothing in
 * this class picks which one is shown.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.xiaoxunfunction.widget.SportHeartRateDayChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.SportHeartRateMonthChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.SportHeartRateWeekChartView;

public final class FragmentHeartrateRecordBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so the layout's top element must be a
   * FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avgHr;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final SportHeartRateDayChartView dayHeartRateChart;

  @NonNull
  public final TextView lastHr;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView maxHr;

  @NonNull
  public final TextView minHr;

  @NonNull
  public final SportHeartRateMonthChartView monthHeartRateChart;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout switchDateLayout;

  @NonNull
  public final SportHeartRateWeekChartView weekHeartRateChart;

  private FragmentHeartrateRecordBinding(@NonNull FrameLayout rootView, @NonNull TextView avgHr,
      @NonNull TextView dateView, @NonNull SportHeartRateDayChartView dayHeartRateChart,
      @NonNull TextView lastHr, @NonNull ImageView leftArrow, @NonNull TextView maxHr,
      @NonNull TextView minHr, @NonNull SportHeartRateMonthChartView monthHeartRateChart,
      @NonNull ImageView rightArrow, @NonNull LinearLayout switchDateLayout,
      @NonNull SportHeartRateWeekChartView weekHeartRateChart) {
    this.rootView = rootView;
    this.avgHr = avgHr;
    this.dateView = dateView;
    this.dayHeartRateChart = dayHeartRateChart;
    this.lastHr = lastHr;
    this.leftArrow = leftArrow;
    this.maxHr = maxHr;
    this.minHr = minHr;
    this.monthHeartRateChart = monthHeartRateChart;
    this.rightArrow = rightArrow;
    this.switchDateLayout = switchDateLayout;
    this.weekHeartRateChart = weekHeartRateChart;
  }

  /**
   * Returns the FrameLayout that was passed to bind. Its return type is narrower than the
   * ViewBinding interface's View, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static FragmentHeartrateRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is always called with attachToRoot false, so it returns the layout's own root, which
   * is what bind needs; the parent only supplies layout params. When attachToParent is true, the
   * root is attached by addView, and parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentHeartrateRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_heartrate_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order. The first lookup that returns null breaks out of the
   * labeled block with id still set to that view's id, and the constructor call is skipped.
   * Example: if avg_hr is found but date_view is not, id holds R.id.date_view and the exception
   * names it.
   */
  @NonNull
  public static FragmentHeartrateRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avg_hr;
      TextView avgHr = ViewBindings.findChildViewById(rootView, id);
      if (avgHr == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.day_heart_rate_chart;
      SportHeartRateDayChartView dayHeartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (dayHeartRateChart == null) {
        break missingId;
      }

      id = R.id.last_hr;
      TextView lastHr = ViewBindings.findChildViewById(rootView, id);
      if (lastHr == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.max_hr;
      TextView maxHr = ViewBindings.findChildViewById(rootView, id);
      if (maxHr == null) {
        break missingId;
      }

      id = R.id.min_hr;
      TextView minHr = ViewBindings.findChildViewById(rootView, id);
      if (minHr == null) {
        break missingId;
      }

      id = R.id.month_heart_rate_chart;
      SportHeartRateMonthChartView monthHeartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (monthHeartRateChart == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.switch_date_layout;
      LinearLayout switchDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchDateLayout == null) {
        break missingId;
      }

      id = R.id.week_heart_rate_chart;
      SportHeartRateWeekChartView weekHeartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (weekHeartRateChart == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new FragmentHeartrateRecordBinding((FrameLayout) rootView, avgHr, dateView,
          dayHeartRateChart, lastHr, leftArrow, maxHr, minHr, monthHeartRateChart, rightArrow,
          switchDateLayout, weekHeartRateChart);
    }
    // Reached only through break, so id is the id that failed. getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
