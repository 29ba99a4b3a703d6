/*
 * Gives typed access to the views of the activity_sport_plan layout, so callers read fields
 * instead of repeating id lookups. An instance comes either from inflate, which builds the view
 * tree from the layout resource and hands its root to bind, or from bind called directly on a tree
 * that is already inflated. bind looks up each id in a fixed order and stops at the first one that
 * is absent, throwing instead of returning. So every instance it returns has all of its final
 * fields set and non-null. The root must be a RelativeLayout, because bind casts it twice.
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
import com.dralatro.widget.BounceScrollView;

/**
 * The constructor is private, so bind is the only way to get an instance, and both inflate
 * overloads end by calling bind.
 */
public final class ActivitySportPlanBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind and exposed only through getRoot, which is what the
   * ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addPlan;

  @NonNull
  public final TextView addScore;

  @NonNull
  public final TextView allScore;

  @NonNull
  public final CardView coreCard;

  @NonNull
  public final TextView coreRuleTitle;

  @NonNull
  public final TextView coreTitle;

  @NonNull
  public final ImageView editBtn;

  /**
   * The declared class matters: the view with id has_plan_layout must be a BounceScrollView or a
   * subclass, otherwise the assignment in bind fails.
   */
  @NonNull
  public final BounceScrollView hasPlanLayout;

  @NonNull
  public final TextView item0;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final RelativeLayout noPlanLayout;

  @NonNull
  public final RelativeLayout planLayout;

  @NonNull
  public final TextView settingItem1Content1;

  @NonNull
  public final TextView settingItem1Name1;

  /**
   * Unlike every other field, this one is not found by id; bind assigns it the root view itself,
   * so it refers to the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final RelativeLayout settingTip1;

  @NonNull
  public final ImageView settingTypeImg;

  @NonNull
  public final LinearLayout sportItem0;

  @NonNull
  public final LinearLayout sportItem1;

  @NonNull
  public final LinearLayout sportItem2;

  @NonNull
  public final LinearLayout sportItem3;

  @NonNull
  public final LinearLayout sportItem4;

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
  public final TextView targetTime;

  @NonNull
  public final TextView targetTimeSet;

  @NonNull
  public final TextView testPlanTitle;

  @NonNull
  public final CardView tipCard;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores references and checks nothing, so the non-null guarantee rests entirely on bind.
   * Many parameters share the type TextView, so swapping two arguments in the call still compiles
   * but silently wires a field to the wrong view.
   */
  private ActivitySportPlanBinding(@NonNull RelativeLayout rootView, @NonNull TextView addPlan,
      @NonNull TextView addScore, @NonNull TextView allScore, @NonNull CardView coreCard,
      @NonNull TextView coreRuleTitle, @NonNull TextView coreTitle, @NonNull ImageView editBtn,
      @NonNull BounceScrollView hasPlanLayout, @NonNull TextView item0, @NonNull TextView item1,
      @NonNull TextView item2, @NonNull RelativeLayout noPlanLayout,
      @NonNull RelativeLayout planLayout, @NonNull TextView settingItem1Content1,
      @NonNull TextView settingItem1Name1, @NonNull RelativeLayout settingModifyLayout,
      @NonNull RelativeLayout settingTip1, @NonNull ImageView settingTypeImg,
      @NonNull LinearLayout sportItem0, @NonNull LinearLayout sportItem1,
      @NonNull LinearLayout sportItem2, @NonNull LinearLayout sportItem3,
      @NonNull LinearLayout sportItem4, @NonNull TextView sportPlanJumpTime,
      @NonNull LinearLayout sportPlanList, @NonNull TextView sportPlanRikeTime,
      @NonNull TextView sportPlanRunTime, @NonNull TextView sportPlanSitTime,
      @NonNull TextView sportPlanWalkTime, @NonNull LinearLayout sportTestPlanList,
      @NonNull TextView targetTime, @NonNull TextView targetTimeSet, @NonNull TextView testPlanTitle,
      @NonNull CardView tipCard, @NonNull ImageView tipIcon, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addPlan = addPlan;
    this.addScore = addScore;
    this.allScore = allScore;
    this.coreCard = coreCard;
    this.coreRuleTitle = coreRuleTitle;
    this.coreTitle = coreTitle;
    this.editBtn = editBtn;
    this.hasPlanLayout = hasPlanLayout;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.noPlanLayout = noPlanLayout;
    this.planLayout = planLayout;
    this.settingItem1Content1 = settingItem1Content1;
    this.settingItem1Name1 = settingItem1Name1;
    this.settingModifyLayout = settingModifyLayout;
    this.settingTip1 = settingTip1;
    this.settingTypeImg = settingTypeImg;
    this.sportItem0 = sportItem0;
    this.sportItem1 = sportItem1;
    this.sportItem2 = sportItem2;
    this.sportItem3 = sportItem3;
    this.sportItem4 = sportItem4;
    this.sportPlanJumpTime = sportPlanJumpTime;
    this.sportPlanList = sportPlanList;
    this.sportPlanRikeTime = sportPlanRikeTime;
    this.sportPlanRunTime = sportPlanRunTime;
    this.sportPlanSitTime = sportPlanSitTime;
    this.sportPlanWalkTime = sportPlanWalkTime;
    this.sportTestPlanList = sportTestPlanList;
    this.targetTime = targetTime;
    this.targetTimeSet = targetTimeSet;
    this.testPlanTitle = testPlanTitle;
    this.tipCard = tipCard;
    this.tipIcon = tipIcon;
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
  public static ActivitySportPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than the parent,
    // which is the view bind needs. A non-null parent still supplies the layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_sport_plan, parent, false);
    if (attachToParent) {
      // The view is added to the parent before bind runs, so if bind throws, the parent already
      // holds the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids and whose own class is RelativeLayout. The
   * root is not searched for these ids; only its children and their descendants are.
   */
  @NonNull
  public static ActivitySportPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable always holds the id currently being looked up, so a break leaves it at the
    // first missing one. The throw after this block is reached only through a break, because the
    // block otherwise ends in a return.
    missingId: {
      id = R.id.add_plan;
      // ViewBindings.findChildViewById returns a generic type that is inferred from the variable.
      // If a view of a different class carries the id, the assignment throws ClassCastException
      // rather than going on to the null check.
      TextView addPlan = ViewBindings.findChildViewById(rootView, id);
      if (addPlan == null) {
        break missingId;
      }

      id = R.id.add_score;
      TextView addScore = ViewBindings.findChildViewById(rootView, id);
      if (addScore == null) {
        break missingId;
      }

      id = R.id.all_score;
      TextView allScore = ViewBindings.findChildViewById(rootView, id);
      if (allScore == null) {
        break missingId;
      }

      id = R.id.core_card;
      CardView coreCard = ViewBindings.findChildViewById(rootView, id);
      if (coreCard == null) {
        break missingId;
      }

      id = R.id.core_rule_title;
      TextView coreRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (coreRuleTitle == null) {
        break missingId;
      }

      id = R.id.core_title;
      TextView coreTitle = ViewBindings.findChildViewById(rootView, id);
      if (coreTitle == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.has_plan_layout;
      BounceScrollView hasPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasPlanLayout == null) {
        break missingId;
      }

      id = R.id.item_0;
      TextView item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item_1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.no_plan_layout;
      RelativeLayout noPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPlanLayout == null) {
        break missingId;
      }

      id = R.id.plan_layout;
      RelativeLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      id = R.id.setting_item_1_content_1;
      TextView settingItem1Content1 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Content1 == null) {
        break missingId;
      }

      id = R.id.setting_item_1_name_1;
      TextView settingItem1Name1 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Name1 == null) {
        break missingId;
      }

      // No lookup and no null check are needed, because this is the root itself. If the root is
      // not a RelativeLayout, the cast throws ClassCastException once the fifteen lookups before
      // it have succeeded.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.setting_tip_1;
      RelativeLayout settingTip1 = ViewBindings.findChildViewById(rootView, id);
      if (settingTip1 == null) {
        break missingId;
      }

      id = R.id.setting_type_img;
      ImageView settingTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (settingTypeImg == null) {
        break missingId;
      }

      id = R.id.sport_item_0;
      LinearLayout sportItem0 = ViewBindings.findChildViewById(rootView, id);
      if (sportItem0 == null) {
        break missingId;
      }

      id = R.id.sport_item_1;
      LinearLayout sportItem1 = ViewBindings.findChildViewById(rootView, id);
      if (sportItem1 == null) {
        break missingId;
      }

      id = R.id.sport_item_2;
      LinearLayout sportItem2 = ViewBindings.findChildViewById(rootView, id);
      if (sportItem2 == null) {
        break missingId;
      }

      id = R.id.sport_item_3;
      LinearLayout sportItem3 = ViewBindings.findChildViewById(rootView, id);
      if (sportItem3 == null) {
        break missingId;
      }

      id = R.id.sport_item_4;
      LinearLayout sportItem4 = ViewBindings.findChildViewById(rootView, id);
      if (sportItem4 == null) {
        break missingId;
      }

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

      id = R.id.target_time;
      TextView targetTime = ViewBindings.findChildViewById(rootView, id);
      if (targetTime == null) {
        break missingId;
      }

      id = R.id.target_time_set;
      TextView targetTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (targetTimeSet == null) {
        break missingId;
      }

      id = R.id.test_plan_title;
      TextView testPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (testPlanTitle == null) {
        break missingId;
      }

      id = R.id.tip_card;
      CardView tipCard = ViewBindings.findChildViewById(rootView, id);
      if (tipCard == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      // The id name is camel-case, unlike the snake-case ids around it, so it must match the
      // layout's id exactly as written.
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

      // The root appears twice among the arguments, once as rootView and once as
      // settingModifyLayout, so both fields end up referring to the same RelativeLayout.
      return new ActivitySportPlanBinding((RelativeLayout) rootView, addPlan, addScore, allScore,
          coreCard, coreRuleTitle, coreTitle, editBtn, hasPlanLayout, item0, item1, item2,
          noPlanLayout, planLayout, settingItem1Content1, settingItem1Name1, settingModifyLayout,
          settingTip1, settingTypeImg, sportItem0, sportItem1, sportItem2, sportItem3, sportItem4,
          sportPlanJumpTime, sportPlanList, sportPlanRikeTime, sportPlanRunTime, sportPlanSitTime,
          sportPlanWalkTime, sportTestPlanList, targetTime, targetTimeSet, testPlanTitle, tipCard,
          tipIcon, titleLayout, titleLeftBtn, titleText);
    }
    // Worked case: if the layout lacks core_title, the six lookups before it succeed, id is set to
    // R.id.core_title, and the null check breaks. getResourceName then yields a name in
    // package:id/core_title form, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name is thrown instead of returning a partly filled
    // binding, which keeps every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
