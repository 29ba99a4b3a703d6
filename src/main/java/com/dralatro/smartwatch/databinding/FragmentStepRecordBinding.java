/*
 * Wraps the step-record layout, whose root is a FrameLayout, in an object that holds final
 * references to its text, arrow, layout and chart views. inflate builds the tree from
 * R.layout.fragment_step_record and passes the root to bind, which looks up thirteen children by
 * ID before calling the private constructor. There are three chart fields, one for each of
 * StepChartView, StepWeekChartView and StepMonthChartView, and each is found by ID like any other
 * view. A missing view makes bind throw, so a returned binding always has every field set.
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
import com.dralatro.smartwatch.xiaoxunfunction.widget.StepChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.StepMonthChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.StepWeekChartView;

public final class FragmentStepRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avaStep;

  @NonNull
  public final LinearLayout avaStepLayout;

  @NonNull
  public final TextView calorie;

  @NonNull
  public final TextView dateView;

  /**
   * The day, week and month chart fields are typed as their own view classes; the assignment from
   * the generic lookup casts to that type, so a view of another class under the same ID throws
   * ClassCastException.
   */
  @NonNull
  public final StepChartView dayStepChart;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final StepMonthChartView monthStepChart;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout switchDateLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView totalStep;

  @NonNull
  public final StepWeekChartView weekStepChart;

  /**
   * Private, so every instance goes through bind's checks first.
   */
  private FragmentStepRecordBinding(@NonNull FrameLayout rootView, @NonNull TextView avaStep,
      @NonNull LinearLayout avaStepLayout, @NonNull TextView calorie, @NonNull TextView dateView,
      @NonNull StepChartView dayStepChart, @NonNull TextView distance, @NonNull ImageView leftArrow,
      @NonNull StepMonthChartView monthStepChart, @NonNull ImageView rightArrow,
      @NonNull LinearLayout switchDateLayout, @NonNull TextView tip, @NonNull TextView totalStep,
      @NonNull StepWeekChartView weekStepChart) {
    this.rootView = rootView;
    this.avaStep = avaStep;
    this.avaStepLayout = avaStepLayout;
    this.calorie = calorie;
    this.dateView = dateView;
    this.dayStepChart = dayStepChart;
    this.distance = distance;
    this.leftArrow = leftArrow;
    this.monthStepChart = monthStepChart;
    this.rightArrow = rightArrow;
    this.switchDateLayout = switchDateLayout;
    this.tip = tip;
    this.totalStep = totalStep;
    this.weekStepChart = weekStepChart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root has no parent-supplied layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root, not parent, is returned for bind;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_step_record, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepRecordBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls through to the throw.
    missingId: {
      // id is updated before each lookup so that after a break it identifies the absent view.
      // Lookups follow alphabetical field order, ava_step first and week_step_chart last.
      id = R.id.ava_step;
      TextView avaStep = ViewBindings.findChildViewById(rootView, id);
      if (avaStep == null) {
        break missingId;
      }

      id = R.id.ava_step_layout;
      LinearLayout avaStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (avaStepLayout == null) {
        break missingId;
      }

      id = R.id.calorie;
      TextView calorie = ViewBindings.findChildViewById(rootView, id);
      if (calorie == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.day_step_chart;
      StepChartView dayStepChart = ViewBindings.findChildViewById(rootView, id);
      if (dayStepChart == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.month_step_chart;
      StepMonthChartView monthStepChart = ViewBindings.findChildViewById(rootView, id);
      if (monthStepChart == null) {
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

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.total_step;
      TextView totalStep = ViewBindings.findChildViewById(rootView, id);
      if (totalStep == null) {
        break missingId;
      }

      id = R.id.week_step_chart;
      StepWeekChartView weekStepChart = ViewBindings.findChildViewById(rootView, id);
      if (weekStepChart == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new FragmentStepRecordBinding((FrameLayout) rootView, avaStep, avaStepLayout, calorie,
          dateView, dayStepChart, distance, leftArrow, monthStepChart, rightArrow, switchDateLayout,
          tip, totalStep, weekStepChart);
    }
    // The numeric ID is converted to its resource name so the message reads, for example, "Missing
    // required view with ID: " followed by a name ending in id/tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
