/*
 * Holds typed references to the views of the activity_healthy_guard layout, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root to bind directly. bind looks
 * up all 39 child views by id in a fixed order and calls the private constructor only when every
 * lookup has succeeded. The constructor stores them in final fields, and getRoot returns the root
 * RelativeLayout. The first missing view stops the lookups and ends bind with an exception that
 * names that view's id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.xiaoxunfunction.widget.SportRecordView;
import com.dralatro.widget.BounceScrollView;
import com.dralatro.widget.ShSwitchView;

/**
 * Instances cannot change after construction, since every field is final and set once. A new
 * layout needs a new bind call, not an update of an existing binding.
 */
public final class ActivityHealthyGuardBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same object bind received, cast to
   * RelativeLayout, so a root of any other class fails in bind with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is non-null because bind returns a binding only after each lookup has
   * found its view. Callers can therefore use these fields without null checks.
   */
  @NonNull
  public final TextView allDayTitle;

  @NonNull
  public final LinearLayout calLayout;

  @NonNull
  public final TextView calorieView;

  @NonNull
  public final TextView carayTitle;

  @NonNull
  public final RelativeLayout cardHr;

  @NonNull
  public final RelativeLayout cardO2;

  @NonNull
  public final TextView checkHr;

  @NonNull
  public final TextView checkHrDate;

  @NonNull
  public final TextView checkHrState;

  @NonNull
  public final TextView checkO2;

  @NonNull
  public final TextView checkO2Date;

  @NonNull
  public final RelativeLayout checkO2ResultLayout;

  @NonNull
  public final TextView checkO2State;

  @NonNull
  public final RelativeLayout checkResultLayout;

  /**
   * The declared type must match the element class in the layout. findChildViewById returns a
   * generic type, so a mismatch surfaces as a ClassCastException where bind assigns the result.
   */
  @NonNull
  public final BounceScrollView dataList;

  @NonNull
  public final TextView dayStepTitle;

  @NonNull
  public final LinearLayout disLayout;

  @NonNull
  public final TextView hrResult;

  @NonNull
  public final TextView hrTitle;

  @NonNull
  public final RelativeLayout itemCheckAllDay;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView o2Result;

  @NonNull
  public final TextView o2State;

  @NonNull
  public final TextView o2Title;

  @NonNull
  public final ImageView settingBtn;

  /**
   * The custom SportRecordView is bound like the platform views. Its field type ties this binding
   * to that class staying the layout element for sport_record_view.
   */
  @NonNull
  public final SportRecordView sportRecordView;

  @NonNull
  public final TextView stepCount;

  @NonNull
  public final LinearLayout stepCountLayout;

  @NonNull
  public final RelativeLayout stepLayout;

  /**
   * The ShSwitchView custom widget is looked up like the rest. If the layout declared a different
   * class under switch_heart_rate_btn, bind would fail on the cast.
   */
  @NonNull
  public final ShSwitchView switchHeartRateBtn;

  @NonNull
  public final TextView targetCalorieCount;

  @NonNull
  public final TextView targetStepCount;

  @NonNull
  public final TextView targetTimeCount;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView walkTitle;

  /**
   * Private, so bind is the only way to build an instance, and it always passes views it has
   * already found. Arguments are positional and many share the type TextView, so swapping two in
   * bind's call would compile yet wire fields to the wrong views.
   */
  private ActivityHealthyGuardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allDayTitle, @NonNull LinearLayout calLayout,
      @NonNull TextView calorieView, @NonNull TextView carayTitle, @NonNull RelativeLayout cardHr,
      @NonNull RelativeLayout cardO2, @NonNull TextView checkHr, @NonNull TextView checkHrDate,
      @NonNull TextView checkHrState, @NonNull TextView checkO2, @NonNull TextView checkO2Date,
      @NonNull RelativeLayout checkO2ResultLayout, @NonNull TextView checkO2State,
      @NonNull RelativeLayout checkResultLayout, @NonNull BounceScrollView dataList,
      @NonNull TextView dayStepTitle, @NonNull LinearLayout disLayout, @NonNull TextView hrResult,
      @NonNull TextView hrTitle, @NonNull RelativeLayout itemCheckAllDay, @NonNull TextView noData,
      @NonNull TextView o2Result, @NonNull TextView o2State, @NonNull TextView o2Title,
      @NonNull ImageView settingBtn, @NonNull SportRecordView sportRecordView,
      @NonNull TextView stepCount, @NonNull LinearLayout stepCountLayout,
      @NonNull RelativeLayout stepLayout, @NonNull ShSwitchView switchHeartRateBtn,
      @NonNull TextView targetCalorieCount, @NonNull TextView targetStepCount,
      @NonNull TextView targetTimeCount, @NonNull TextView timeTitle, @NonNull TextView timeView,
      @NonNull TextView tip1, @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull TextView walkTitle) {
    // Each parameter is copied into the field of the same name, one to one.
    this.rootView = rootView;
    this.allDayTitle = allDayTitle;
    this.calLayout = calLayout;
    this.calorieView = calorieView;
    this.carayTitle = carayTitle;
    this.cardHr = cardHr;
    this.cardO2 = cardO2;
    this.checkHr = checkHr;
    this.checkHrDate = checkHrDate;
    this.checkHrState = checkHrState;
    this.checkO2 = checkO2;
    this.checkO2Date = checkO2Date;
    this.checkO2ResultLayout = checkO2ResultLayout;
    this.checkO2State = checkO2State;
    this.checkResultLayout = checkResultLayout;
    this.dataList = dataList;
    this.dayStepTitle = dayStepTitle;
    this.disLayout = disLayout;
    this.hrResult = hrResult;
    this.hrTitle = hrTitle;
    this.itemCheckAllDay = itemCheckAllDay;
    this.noData = noData;
    this.o2Result = o2Result;
    this.o2State = o2State;
    this.o2Title = o2Title;
    this.settingBtn = settingBtn;
    this.sportRecordView = sportRecordView;
    this.stepCount = stepCount;
    this.stepCountLayout = stepCountLayout;
    this.stepLayout = stepLayout;
    this.switchHeartRateBtn = switchHeartRateBtn;
    this.targetCalorieCount = targetCalorieCount;
    this.targetStepCount = targetStepCount;
    this.targetTimeCount = targetTimeCount;
    this.timeTitle = timeTitle;
    this.timeView = timeView;
    this.tip1 = tip1;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.walkTitle = walkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored at construction. An activity typically passes this view to
    // setContentView.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout parameters from a
   * container and must be placed by the caller, for example through setContentView.
   */
  @NonNull
  public static ActivityHealthyGuardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthyGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here and done separately below, so bind receives the same root
    // whether or not it ends up in parent.
    View root = inflater.inflate(R.layout.activity_healthy_guard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result depends entirely on bind, including its exception when a required view is absent
    // from the inflated layout.
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first id, in lookup order, that has no matching view.
   * For example, a layout lacking only cal_layout fails on that id even if later ids are missing
   * too.
   */
  @NonNull
  public static ActivityHealthyGuardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The labelled block ends in a return, so the code after it runs only when a break leaves the
    // block early. That is, it runs only on a missing view.
    missingId: {
      // id is set before each lookup so that, at the moment of a break, it still holds the id
      // whose view was not found. The error message relies on this.
      id = R.id.all_day_title;
      // findChildViewById searches the root's descendants, not the root itself, so a view id that
      // sat on the root element would not be found here.
      TextView allDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (allDayTitle == null) {
        break missingId;
      }

      id = R.id.cal_layout;
      LinearLayout calLayout = ViewBindings.findChildViewById(rootView, id);
      if (calLayout == null) {
        break missingId;
      }

      id = R.id.calorie_view;
      TextView calorieView = ViewBindings.findChildViewById(rootView, id);
      if (calorieView == null) {
        break missingId;
      }

      id = R.id.caray_title;
      TextView carayTitle = ViewBindings.findChildViewById(rootView, id);
      if (carayTitle == null) {
        break missingId;
      }

      id = R.id.card_hr;
      RelativeLayout cardHr = ViewBindings.findChildViewById(rootView, id);
      if (cardHr == null) {
        break missingId;
      }

      id = R.id.card_o2;
      RelativeLayout cardO2 = ViewBindings.findChildViewById(rootView, id);
      if (cardO2 == null) {
        break missingId;
      }

      id = R.id.check_hr;
      TextView checkHr = ViewBindings.findChildViewById(rootView, id);
      if (checkHr == null) {
        break missingId;
      }

      id = R.id.check_hr_date;
      TextView checkHrDate = ViewBindings.findChildViewById(rootView, id);
      if (checkHrDate == null) {
        break missingId;
      }

      id = R.id.check_hr_state;
      TextView checkHrState = ViewBindings.findChildViewById(rootView, id);
      if (checkHrState == null) {
        break missingId;
      }

      id = R.id.check_o2;
      TextView checkO2 = ViewBindings.findChildViewById(rootView, id);
      if (checkO2 == null) {
        break missingId;
      }

      id = R.id.check_o2_date;
      TextView checkO2Date = ViewBindings.findChildViewById(rootView, id);
      if (checkO2Date == null) {
        break missingId;
      }

      id = R.id.check_o2_result_layout;
      RelativeLayout checkO2ResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkO2ResultLayout == null) {
        break missingId;
      }

      id = R.id.check_o2_state;
      TextView checkO2State = ViewBindings.findChildViewById(rootView, id);
      if (checkO2State == null) {
        break missingId;
      }

      id = R.id.check_result_layout;
      RelativeLayout checkResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkResultLayout == null) {
        break missingId;
      }

      id = R.id.data_list;
      // BounceScrollView, a custom scroll container, is looked up by data_list like any other
      // view. Its children, if also listed here, are still found because the search covers all
      // descendants.
      BounceScrollView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.day_step_title;
      TextView dayStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayStepTitle == null) {
        break missingId;
      }

      id = R.id.dis_layout;
      LinearLayout disLayout = ViewBindings.findChildViewById(rootView, id);
      if (disLayout == null) {
        break missingId;
      }

      id = R.id.hr_result;
      TextView hrResult = ViewBindings.findChildViewById(rootView, id);
      if (hrResult == null) {
        break missingId;
      }

      id = R.id.hr_title;
      TextView hrTitle = ViewBindings.findChildViewById(rootView, id);
      if (hrTitle == null) {
        break missingId;
      }

      id = R.id.item_check_all_day;
      RelativeLayout itemCheckAllDay = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckAllDay == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.o2_result;
      TextView o2Result = ViewBindings.findChildViewById(rootView, id);
      if (o2Result == null) {
        break missingId;
      }

      id = R.id.o2_state;
      TextView o2State = ViewBindings.findChildViewById(rootView, id);
      if (o2State == null) {
        break missingId;
      }

      id = R.id.o2_title;
      TextView o2Title = ViewBindings.findChildViewById(rootView, id);
      if (o2Title == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.sport_record_view;
      // Lookup for the custom SportRecordView. A null result breaks out with id still set to
      // sport_record_view.
      SportRecordView sportRecordView = ViewBindings.findChildViewById(rootView, id);
      if (sportRecordView == null) {
        break missingId;
      }

      id = R.id.step_count;
      TextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.step_count_layout;
      LinearLayout stepCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepCountLayout == null) {
        break missingId;
      }

      id = R.id.step_layout;
      RelativeLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.switch_heart_rate_btn;
      // The switch must exist in the layout even if a caller never uses it, because every field of
      // this binding is required.
      ShSwitchView switchHeartRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchHeartRateBtn == null) {
        break missingId;
      }

      id = R.id.target_calorie_count;
      TextView targetCalorieCount = ViewBindings.findChildViewById(rootView, id);
      if (targetCalorieCount == null) {
        break missingId;
      }

      id = R.id.target_step_count;
      TextView targetStepCount = ViewBindings.findChildViewById(rootView, id);
      if (targetStepCount == null) {
        break missingId;
      }

      id = R.id.target_time_count;
      TextView targetTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (targetTimeCount == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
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

      // walk_title is the last of the 39 lookups. Getting past this check means every required
      // view was found.
      id = R.id.walk_title;
      TextView walkTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkTitle == null) {
        break missingId;
      }

      // rootView is cast here, after all lookups, so a missing child is reported before any wrong
      // root class would raise a ClassCastException.
      return new ActivityHealthyGuardBinding((RelativeLayout) rootView, allDayTitle, calLayout,
          calorieView, carayTitle, cardHr, cardO2, checkHr, checkHrDate, checkHrState, checkO2,
          checkO2Date, checkO2ResultLayout, checkO2State, checkResultLayout, dataList, dayStepTitle,
          disLayout, hrResult, hrTitle, itemCheckAllDay, noData, o2Result, o2State, o2Title,
          settingBtn, sportRecordView, stepCount, stepCountLayout, stepLayout, switchHeartRateBtn,
          targetCalorieCount, targetStepCount, targetTimeCount, timeTitle, timeView, tip1,
          titleLeftBtn, titleText, walkTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // for example com.dralatro.smartwatch:id/cal_layout when cal_layout was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that name, giving for instance "Missing required view
    // with ID: com.dralatro.smartwatch:id/cal_layout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
