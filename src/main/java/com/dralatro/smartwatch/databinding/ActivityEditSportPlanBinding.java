/*
 * Binds the activity_edit_sport_plan layout to typed fields, so callers reach its views without
 * repeated lookups. Callers either use one of the inflate overloads, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order, and for the one entry that stands for the root it casts the root instead of
 * searching for it. It builds the binding only when every lookup succeeds; the first id not found
 * stops the lookups and becomes the message of an exception. Once built, the object holds only
 * final references to these views.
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

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null once a caller holds a binding.
 */
public final class ActivityEditSportPlanBinding implements ViewBinding {
  /**
   * Refers to the same object as settingModifyLayout, since bind fills both from the one root
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These five rows, item0 to item4, are required: a layout without any one of them makes bind
   * throw rather than leave the field null.
   */
  @NonNull
  public final LinearLayout item0;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final LinearLayout item4;

  /**
   * level0 to level2 are plain TextViews; bind checks only that each id exists and holds a
   * TextView, not what it shows.
   */
  @NonNull
  public final TextView level0;

  @NonNull
  public final TextView level1;

  @NonNull
  public final TextView level2;

  @NonNull
  public final RelativeLayout planLayout;

  @NonNull
  public final TextView saveBtn;

  /**
   * This is not a separate child view: it is the root cast to RelativeLayout, so changes made
   * through it also affect getRoot().
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  /**
   * The five sportPlan*Time fields are looked up one by one in bind, in the same order as they are
   * declared here.
   */
  @NonNull
  public final TextView sportPlanJumpTime;

  @NonNull
  public final LinearLayout sportPlanList;

  @NonNull
  public final TextView sportPlanRikeTime;

  @NonNull
  public final TextView sportPlanRunTime;

  @NonNull
  public final TextView sportPlanSitTime;

  @NonNull
  public final TextView sportPlanWalkTime;

  @NonNull
  public final LinearLayout sportTestPlanList;

  @NonNull
  public final RelativeLayout sportTimeCardLayout;

  @NonNull
  public final TextView sportTimeTitle;

  @NonNull
  public final TextView targetTime;

  @NonNull
  public final TextView targetTimeLevel;

  @NonNull
  public final TextView targetTimeSet;

  @NonNull
  public final TextView testItem0;

  @NonNull
  public final TextView testItem1;

  @NonNull
  public final TextView testItem2;

  @NonNull
  public final TextView testPlanTitle;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores its arguments and checks nothing; every non-null guarantee comes from bind, which
   * calls this only after all lookups have succeeded.
   */
  private ActivityEditSportPlanBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout item0,
      @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull LinearLayout item3,
      @NonNull LinearLayout item4, @NonNull TextView level0, @NonNull TextView level1,
      @NonNull TextView level2, @NonNull RelativeLayout planLayout, @NonNull TextView saveBtn,
      @NonNull RelativeLayout settingModifyLayout, @NonNull TextView sportPlanJumpTime,
      @NonNull LinearLayout sportPlanList, @NonNull TextView sportPlanRikeTime,
      @NonNull TextView sportPlanRunTime, @NonNull TextView sportPlanSitTime,
      @NonNull TextView sportPlanWalkTime, @NonNull LinearLayout sportTestPlanList,
      @NonNull RelativeLayout sportTimeCardLayout, @NonNull TextView sportTimeTitle,
      @NonNull TextView targetTime, @NonNull TextView targetTimeLevel,
      @NonNull TextView targetTimeSet, @NonNull TextView testItem0, @NonNull TextView testItem1,
      @NonNull TextView testItem2, @NonNull TextView testPlanTitle, @NonNull LinearLayout timeLayout,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.level0 = level0;
    this.level1 = level1;
    this.level2 = level2;
    this.planLayout = planLayout;
    this.saveBtn = saveBtn;
    this.settingModifyLayout = settingModifyLayout;
    this.sportPlanJumpTime = sportPlanJumpTime;
    this.sportPlanList = sportPlanList;
    this.sportPlanRikeTime = sportPlanRikeTime;
    this.sportPlanRunTime = sportPlanRunTime;
    this.sportPlanSitTime = sportPlanSitTime;
    this.sportPlanWalkTime = sportPlanWalkTime;
    this.sportTestPlanList = sportTestPlanList;
    this.sportTimeCardLayout = sportTimeCardLayout;
    this.sportTimeTitle = sportTimeTitle;
    this.targetTime = targetTime;
    this.targetTimeLevel = targetTimeLevel;
    this.targetTimeSet = targetTimeSet;
    this.testItem0 = testItem0;
    this.testItem1 = testItem1;
    this.testItem2 = testItem2;
    this.testPlanTitle = testPlanTitle;
    this.timeLayout = timeLayout;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSportPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_* attributes
    // against, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSportPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the root gets layout params that suit it;
    // attaching is left to the next step so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_edit_sport_plan, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so if a required id is missing the exception comes
    // after the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditSportPlanBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Each break leaves the block with id holding the lookup that failed; reaching the end of the
    // block means every view was found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both level_1
      // and save_btn are absent, only level_1 is reported.
      id = R.id.item_0;
      LinearLayout item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item_1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_4;
      LinearLayout item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.level_0;
      TextView level0 = ViewBindings.findChildViewById(rootView, id);
      if (level0 == null) {
        break missingId;
      }

      id = R.id.level_1;
      TextView level1 = ViewBindings.findChildViewById(rootView, id);
      if (level1 == null) {
        break missingId;
      }

      id = R.id.level_2;
      TextView level2 = ViewBindings.findChildViewById(rootView, id);
      if (level2 == null) {
        break missingId;
      }

      id = R.id.plan_layout;
      RelativeLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step never breaks out of the block; a
      // root that is not a RelativeLayout throws ClassCastException here instead.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.sport_plan_jump_time;
      TextView sportPlanJumpTime = ViewBindings.findChildViewById(rootView, id);
      if (sportPlanJumpTime == null) {
        break missingId;
      }

      id = R.id.sport_plan_list;
      LinearLayout sportPlanList = ViewBindings.findChildViewById(rootView, id);
      if (sportPlanList == null) {
        break missingId;
      }

      id = R.id.sport_plan_rike_time;
      TextView sportPlanRikeTime = ViewBindings.findChildViewById(rootView, id);
      if (sportPlanRikeTime == null) {
        break missingId;
      }

      id = R.id.sport_plan_run_time;
      TextView sportPlanRunTime = ViewBindings.findChildViewById(rootView, id);
      if (sportPlanRunTime == null) {
        break missingId;
      }

      id = R.id.sport_plan_sit_time;
      TextView sportPlanSitTime = ViewBindings.findChildViewById(rootView, id);
      if (sportPlanSitTime == null) {
        break missingId;
      }

      id = R.id.sport_plan_walk_time;
      TextView sportPlanWalkTime = ViewBindings.findChildViewById(rootView, id);
      if (sportPlanWalkTime == null) {
        break missingId;
      }

      id = R.id.sport_test_plan_list;
      LinearLayout sportTestPlanList = ViewBindings.findChildViewById(rootView, id);
      if (sportTestPlanList == null) {
        break missingId;
      }

      id = R.id.sport_time_card_layout;
      RelativeLayout sportTimeCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportTimeCardLayout == null) {
        break missingId;
      }

      id = R.id.sport_time_title;
      TextView sportTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sportTimeTitle == null) {
        break missingId;
      }

      id = R.id.target_time;
      TextView targetTime = ViewBindings.findChildViewById(rootView, id);
      if (targetTime == null) {
        break missingId;
      }

      id = R.id.target_time_level;
      TextView targetTimeLevel = ViewBindings.findChildViewById(rootView, id);
      if (targetTimeLevel == null) {
        break missingId;
      }

      id = R.id.target_time_set;
      TextView targetTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (targetTimeSet == null) {
        break missingId;
      }

      id = R.id.test_item_0;
      TextView testItem0 = ViewBindings.findChildViewById(rootView, id);
      if (testItem0 == null) {
        break missingId;
      }

      id = R.id.test_item_1;
      TextView testItem1 = ViewBindings.findChildViewById(rootView, id);
      if (testItem1 == null) {
        break missingId;
      }

      id = R.id.test_item_2;
      TextView testItem2 = ViewBindings.findChildViewById(rootView, id);
      if (testItem2 == null) {
        break missingId;
      }

      id = R.id.test_plan_title;
      TextView testPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (testPlanTitle == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike its neighbours, so a rename in the layout has to
      // keep exactly this spelling for the lookup to match.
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

      // Every local here is non-null at this point; the root is cast again to fill the private
      // rootView field.
      return new ActivityEditSportPlanBinding((RelativeLayout) rootView, item0, item1, item2,
          item3, item4, level0, level1, level2, planLayout, saveBtn, settingModifyLayout,
          sportPlanJumpTime, sportPlanList, sportPlanRikeTime, sportPlanRunTime, sportPlanSitTime,
          sportPlanWalkTime, sportTestPlanList, sportTimeCardLayout, sportTimeTitle, targetTime,
          targetTimeLevel, targetTimeSet, testItem0, testItem1, testItem2, testPlanTitle, timeLayout,
          titleLayout, titleLeftBtn, titleText);
    }
    // Turns the numeric id into its full resource name, for example a name ending in id/save_btn,
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
