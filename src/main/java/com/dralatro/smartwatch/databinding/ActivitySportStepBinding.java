/*
 * Gives typed access to the activity_sport_step layout, whose root is a RelativeLayout, through
 * twenty-three public final fields. The inflate overloads inflate the layout and pass it to bind;
 * bind can also wrap an existing tree. bind resolves the ids one by one in the order of the field
 * names and stops at the first id it cannot find. Because each found view is cast to its field's
 * type, the layout must use StepChartView and StepCountView for step_chart and step_count_view,
 * CardView for chart_card and ScrollView for scroll_view. No nested bindings are used; every field
 * points straight at a widget in the tree.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.xiaoxunfunction.widget.StepChartView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.StepCountView;

public final class ActivitySportStepBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView chartCard;

  @NonNull
  public final TextView countryRank;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout itemArea;

  @NonNull
  public final LinearLayout itemCountry;

  @NonNull
  public final LinearLayout itemDistance;

  @NonNull
  public final LinearLayout itemLost;

  @NonNull
  public final TextView lostCalo;

  @NonNull
  public final TextView rankArea;

  /**
   * Declared as a plain View, so any widget class with the scroll_top_space id is accepted.
   */
  @NonNull
  public final View scrollTopSpace;

  /**
   * Must be an android.widget.ScrollView; a subclass also passes the cast.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView settingBtn;

  /**
   * Typed as the app's StepChartView, so the view with id step_chart must be that class or one of
   * its subclasses.
   */
  @NonNull
  public final StepChartView stepChart;

  @NonNull
  public final TextView stepCount;

  /**
   * The lookup for step_count_view must find a StepCountView; this id is separate from step_count,
   * which is a TextView.
   */
  @NonNull
  public final StepCountView stepCountView;

  @NonNull
  public final TextView stepRankTitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView targetStepTip;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final View topSpace;

  @NonNull
  public final TextView updateTimeTip;

  /**
   * Private, with the root plus twenty-three views as arguments; only bind calls it, after every
   * lookup has succeeded.
   */
  private ActivitySportStepBinding(@NonNull RelativeLayout rootView, @NonNull CardView chartCard,
      @NonNull TextView countryRank, @NonNull TextView distance, @NonNull LinearLayout itemArea,
      @NonNull LinearLayout itemCountry, @NonNull LinearLayout itemDistance,
      @NonNull LinearLayout itemLost, @NonNull TextView lostCalo, @NonNull TextView rankArea,
      @NonNull View scrollTopSpace, @NonNull ScrollView scrollView, @NonNull ImageView settingBtn,
      @NonNull StepChartView stepChart, @NonNull TextView stepCount,
      @NonNull StepCountView stepCountView, @NonNull TextView stepRankTitle,
      @NonNull TextView stepTitle, @NonNull TextView targetStepTip,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull RelativeLayout topLayout, @NonNull View topSpace,
      @NonNull TextView updateTimeTip) {
    this.rootView = rootView;
    this.chartCard = chartCard;
    this.countryRank = countryRank;
    this.distance = distance;
    this.itemArea = itemArea;
    this.itemCountry = itemCountry;
    this.itemDistance = itemDistance;
    this.itemLost = itemLost;
    this.lostCalo = lostCalo;
    this.rankArea = rankArea;
    this.scrollTopSpace = scrollTopSpace;
    this.scrollView = scrollView;
    this.settingBtn = settingBtn;
    this.stepChart = stepChart;
    this.stepCount = stepCount;
    this.stepCountView = stepCountView;
    this.stepRankTitle = stepRankTitle;
    this.stepTitle = stepTitle;
    this.targetStepTip = targetStepTip;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.topSpace = topSpace;
    this.updateTimeTip = updateTimeTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, is used only to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_sport_step, parent, false);
    // Calling this with attachToParent true and a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it on the first missing id; the views
    // after it are never searched.
    missingId: {
      id = R.id.chart_card;
      // The generic lookup casts on assignment, so a chart_card view that is not a CardView throws
      // ClassCastException instead of reaching the missing-id path.
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = R.id.country_rank;
      TextView countryRank = ViewBindings.findChildViewById(rootView, id);
      if (countryRank == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.item_area;
      LinearLayout itemArea = ViewBindings.findChildViewById(rootView, id);
      if (itemArea == null) {
        break missingId;
      }

      id = R.id.item_country;
      LinearLayout itemCountry = ViewBindings.findChildViewById(rootView, id);
      if (itemCountry == null) {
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

      id = R.id.lost_calo;
      TextView lostCalo = ViewBindings.findChildViewById(rootView, id);
      if (lostCalo == null) {
        break missingId;
      }

      id = R.id.rank_area;
      TextView rankArea = ViewBindings.findChildViewById(rootView, id);
      if (rankArea == null) {
        break missingId;
      }

      id = R.id.scroll_top_space;
      // The result is kept as View, so this check fails only when the id is absent, never because
      // of the widget's class.
      View scrollTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopSpace == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.step_chart;
      // The cast to StepChartView happens here, and a plain View with this id would fail before
      // the later lookups run.
      StepChartView stepChart = ViewBindings.findChildViewById(rootView, id);
      if (stepChart == null) {
        break missingId;
      }

      id = R.id.step_count;
      TextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.step_count_view;
      // The cast to StepCountView happens here; a missing view breaks out, but a view of the wrong
      // class throws at this line.
      StepCountView stepCountView = ViewBindings.findChildViewById(rootView, id);
      if (stepCountView == null) {
        break missingId;
      }

      id = R.id.step_rank_title;
      TextView stepRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepRankTitle == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.target_step_tip;
      TextView targetStepTip = ViewBindings.findChildViewById(rootView, id);
      if (targetStepTip == null) {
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

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_space;
      // Like scroll_top_space, this is held as a plain View, so only the id has to match.
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.update_time_tip;
      TextView updateTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; all twenty-three found views are passed in the same
      // order as the fields are declared.
      return new ActivitySportStepBinding((RelativeLayout) rootView, chartCard, countryRank,
          distance, itemArea, itemCountry, itemDistance, itemLost, lostCalo, rankArea,
          scrollTopSpace, scrollView, settingBtn, stepChart, stepCount, stepCountView, stepRankTitle,
          stepTitle, targetStepTip, titleLeftBtn, titleText, topLayout, topSpace, updateTimeTip);
    }
    // For example, if every view from chart_card through step_count exists but step_count_view
    // does not, id is R.id.step_count_view, and the message ends with its resource name, in the
    // form package:id/step_count_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
