/*
 * Binds the activity_step_record layout, which contains a title bar, date navigation arrows, two
 * cards with step charts and three summary rows. The two inflate overloads funnel into bind, and
 * bind walks sixteen child ids in alphabetical order, stopping at the first absent one. When every
 * lookup succeeds, bind casts the root to RelativeLayout and passes all seventeen views
 * positionally into the private constructor. Fields are final and public, so callers read views
 * directly and never reassign them.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.xiaoxunfunction.widget.StepChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.WeekStepCountChartView;

public final class ActivityStepRecordBinding implements ViewBinding {
  /**
   * Reachable through getRoot; the same object bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changeDateLeft;

  @NonNull
  public final ImageView changeDateRight;

  @NonNull
  public final TextView changeDateTv;

  /**
   * chartCard and monthCard are both CardView, so swapping them in bind or the constructor would
   * compile but hand back the wrong card.
   */
  @NonNull
  public final CardView chartCard;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout itemDistance;

  @NonNull
  public final LinearLayout itemLost;

  @NonNull
  public final LinearLayout itemTarget;

  @NonNull
  public final TextView lostCalo;

  @NonNull
  public final CardView monthCard;

  /**
   * Both chart fields use project view classes from the xiaoxunfunction.widget package, so the
   * layout must declare exactly these classes under step_chart and week_step_chart.
   */
  @NonNull
  public final StepChartView stepChart;

  @NonNull
  public final TextView targetDetail;

  /**
   * Unlike most ids here, this one is camelCase, R.id.titleLayout; the field name mirrors it.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WeekStepCountChartView weekStepChart;

  private ActivityStepRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView changeDateLeft, @NonNull ImageView changeDateRight,
      @NonNull TextView changeDateTv, @NonNull CardView chartCard, @NonNull TextView distance,
      @NonNull LinearLayout itemDistance, @NonNull LinearLayout itemLost,
      @NonNull LinearLayout itemTarget, @NonNull TextView lostCalo, @NonNull CardView monthCard,
      @NonNull StepChartView stepChart, @NonNull TextView targetDetail,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull WeekStepCountChartView weekStepChart) {
    // The assignments follow the parameter list one to one, and adding a view needs a new
    // parameter, field and lookup kept in the same order.
    this.rootView = rootView;
    this.changeDateLeft = changeDateLeft;
    this.changeDateRight = changeDateRight;
    this.changeDateTv = changeDateTv;
    this.chartCard = chartCard;
    this.distance = distance;
    this.itemDistance = itemDistance;
    this.itemLost = itemLost;
    this.itemTarget = itemTarget;
    this.lostCalo = lostCalo;
    this.monthCard = monthCard;
    this.stepChart = stepChart;
    this.targetDetail = targetDetail;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.weekStepChart = weekStepChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so no addView
    // happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. When
    // attachToParent is true the root is added afterwards, which assumes a non-null parent.
    View root = inflater.inflate(R.layout.activity_step_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Alphabetical id order decides which id is reported: if change_date_tv and week_step_chart
      // were both absent, the message would name change_date_tv.
      id = R.id.change_date_left;
      ImageView changeDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (changeDateLeft == null) {
        break missingId;
      }

      id = R.id.change_date_right;
      ImageView changeDateRight = ViewBindings.findChildViewById(rootView, id);
      if (changeDateRight == null) {
        break missingId;
      }

      id = R.id.change_date_tv;
      TextView changeDateTv = ViewBindings.findChildViewById(rootView, id);
      if (changeDateTv == null) {
        break missingId;
      }

      id = R.id.chart_card;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.item_distance;
      LinearLayout itemDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemDistance == null) {
        break missingId;
      }

      id = R.id.item_lost;
      LinearLayout itemLost = ViewBindings.findChildViewById(rootView, id);
      if (itemLost == null) {
        break missingId;
      }

      id = R.id.item_target;
      LinearLayout itemTarget = ViewBindings.findChildViewById(rootView, id);
      if (itemTarget == null) {
        break missingId;
      }

      id = R.id.lost_calo;
      TextView lostCalo = ViewBindings.findChildViewById(rootView, id);
      if (lostCalo == null) {
        break missingId;
      }

      id = R.id.month_card;
      CardView monthCard = ViewBindings.findChildViewById(rootView, id);
      if (monthCard == null) {
        break missingId;
      }

      id = R.id.step_chart;
      // The generic result is assigned to StepChartView, so a view of a different class under
      // step_chart throws ClassCastException here instead of reaching the missing-id message.
      StepChartView stepChart = ViewBindings.findChildViewById(rootView, id);
      if (stepChart == null) {
        break missingId;
      }

      id = R.id.target_detail;
      TextView targetDetail = ViewBindings.findChildViewById(rootView, id);
      if (targetDetail == null) {
        break missingId;
      }

      // In alphabetical order the capital L sorts before the underscore, which is why titleLayout
      // is checked before title_left_btn.
      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.week_step_chart;
      WeekStepCountChartView weekStepChart = ViewBindings.findChildViewById(rootView, id);
      if (weekStepChart == null) {
        break missingId;
      }

      // Seventeen positional arguments, several of the same type, so their order must match the
      // constructor exactly.
      return new ActivityStepRecordBinding((RelativeLayout) rootView, changeDateLeft,
          changeDateRight, changeDateTv, chartCard, distance, itemDistance, itemLost, itemTarget,
          lostCalo, monthCard, stepChart, targetDetail, titleLayout, titleLeftBtn, titleText,
          weekStepChart);
    }
    // id holds the last id attempted, which is the one that came back null, turned into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
