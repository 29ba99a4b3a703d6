/*
 * Binds the blood-oxygen record layout. inflate loads R.layout.fragment_oxygen_record, and bind
 * resolves eighteen child views before calling the private constructor. They include the day, week
 * and month chart views; the text views under average_oxygen, last_oxygen, max_oxygen, min_oxygen
 * and max_title; three tip text views; the left and right arrows with switch_date_layout; and
 * several LinearLayout groups. bind throws a NullPointerException naming the first id it cannot
 * find, so a returned binding never has a null field.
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
import com.dralatro.smartwatch.xiaoxunfunction.widget.OxygenChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.OxygenMonthChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.OxygenWeekChartView;

public final class FragmentOxygenRecordBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout with another top element makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout avageLayout;

  @NonNull
  public final TextView averageOxygen;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final OxygenChartView dayOxygenChart;

  @NonNull
  public final TextView lastOxygen;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView maxOxygen;

  @NonNull
  public final TextView maxTitle;

  @NonNull
  public final LinearLayout minLayout;

  @NonNull
  public final TextView minOxygen;

  @NonNull
  public final OxygenMonthChartView monthOxygenChart;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout switchDateLayout;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final LinearLayout totalStepCount;

  @NonNull
  public final OxygenWeekChartView weekOxygenChart;

  /**
   * Private, so a binding is only built by bind after every lookup has succeeded. Its arguments
   * follow the same order as the fields and as the lookups in bind.
   */
  private FragmentOxygenRecordBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout avageLayout, @NonNull TextView averageOxygen,
      @NonNull TextView dateView, @NonNull OxygenChartView dayOxygenChart,
      @NonNull TextView lastOxygen, @NonNull ImageView leftArrow, @NonNull TextView maxOxygen,
      @NonNull TextView maxTitle, @NonNull LinearLayout minLayout, @NonNull TextView minOxygen,
      @NonNull OxygenMonthChartView monthOxygenChart, @NonNull ImageView rightArrow,
      @NonNull LinearLayout switchDateLayout, @NonNull TextView tip1, @NonNull TextView tip2,
      @NonNull TextView tip3, @NonNull LinearLayout totalStepCount,
      @NonNull OxygenWeekChartView weekOxygenChart) {
    this.rootView = rootView;
    this.avageLayout = avageLayout;
    this.averageOxygen = averageOxygen;
    this.dateView = dateView;
    this.dayOxygenChart = dayOxygenChart;
    this.lastOxygen = lastOxygen;
    this.leftArrow = leftArrow;
    this.maxOxygen = maxOxygen;
    this.maxTitle = maxTitle;
    this.minLayout = minLayout;
    this.minOxygen = minOxygen;
    this.monthOxygenChart = monthOxygenChart;
    this.rightArrow = rightArrow;
    this.switchDateLayout = switchDateLayout;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.totalStepCount = totalStepCount;
    this.weekOxygenChart = weekOxygenChart;
  }

  /**
   * Returns the exact FrameLayout that was checked and cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static FragmentOxygenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so inflate returns the layout root, which bind needs; the parent
   * only supplies layout params. If attachToParent is true, addView attaches the root, and a null
   * parent then throws NullPointerException.
   */
  @NonNull
  public static FragmentOxygenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_oxygen_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views one by one in declaration order, and the first null ends the search. Example:
   * if every view up to max_oxygen is found but max_title is missing, id is R.id.max_title when
   * the block is left, and no later view is looked up.
   */
  @NonNull
  public static FragmentOxygenRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avage_layout;
      LinearLayout avageLayout = ViewBindings.findChildViewById(rootView, id);
      if (avageLayout == null) {
        break missingId;
      }

      id = R.id.average_oxygen;
      TextView averageOxygen = ViewBindings.findChildViewById(rootView, id);
      if (averageOxygen == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.day_oxygen_chart;
      OxygenChartView dayOxygenChart = ViewBindings.findChildViewById(rootView, id);
      if (dayOxygenChart == null) {
        break missingId;
      }

      id = R.id.last_oxygen;
      TextView lastOxygen = ViewBindings.findChildViewById(rootView, id);
      if (lastOxygen == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.max_oxygen;
      TextView maxOxygen = ViewBindings.findChildViewById(rootView, id);
      if (maxOxygen == null) {
        break missingId;
      }

      id = R.id.max_title;
      TextView maxTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxTitle == null) {
        break missingId;
      }

      id = R.id.min_layout;
      LinearLayout minLayout = ViewBindings.findChildViewById(rootView, id);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.min_oxygen;
      TextView minOxygen = ViewBindings.findChildViewById(rootView, id);
      if (minOxygen == null) {
        break missingId;
      }

      id = R.id.month_oxygen_chart;
      OxygenMonthChartView monthOxygenChart = ViewBindings.findChildViewById(rootView, id);
      if (monthOxygenChart == null) {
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

      // tip1, tip2 and tip3 are checked in sequence. If tip2 and tip3 are both missing, only tip2
      // is reported, because tip3 is never looked up.
      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.total_step_count;
      LinearLayout totalStepCount = ViewBindings.findChildViewById(rootView, id);
      if (totalStepCount == null) {
        break missingId;
      }

      id = R.id.week_oxygen_chart;
      OxygenWeekChartView weekOxygenChart = ViewBindings.findChildViewById(rootView, id);
      if (weekOxygenChart == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new FragmentOxygenRecordBinding((FrameLayout) rootView, avageLayout, averageOxygen,
          dateView, dayOxygenChart, lastOxygen, leftArrow, maxOxygen, maxTitle, minLayout,
          minOxygen, monthOxygenChart, rightArrow, switchDateLayout, tip1, tip2, tip3,
          totalStepCount, weekOxygenChart);
    }
    // Reached only by break, so id is the view that was not found; getResourceName gives its full
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
