/*
 * Gives typed access to the views of the step, time and calorie target settings layout, including
 * two HorizonalWheelView wheels, a SeekBar and a title bar. The inflate overloads build the tree
 * from R.layout.activity_new_step_setting and pass its root to bind. Bind resolves the children by
 * id one after another and builds an immutable holder. A missing child stops bind with a
 * NullPointerException that names that id. The root can be reached through both getRoot and
 * settingModifyLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.xiaoxunfunction.widget.HorizonalWheelView;

/**
 * The constructor is private, so bind is the only way to get an instance. All references are final
 * and fixed at that point.
 */
public final class ActivityNewStepSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bikeTime;

  @NonNull
  public final TextView calorieText;

  @NonNull
  public final TextView calorieTextTip;

  /**
   * Declared as the custom wheel type, so a view of another class under calorie_wheel_view makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final HorizonalWheelView calorieWheelView;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final TextView runTime;

  @NonNull
  public final FrameLayout seekLayout;

  /**
   * Same object as rootView: bind assigns it by casting the root.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final TextView targetCalorie;

  @NonNull
  public final TextView targetCalorieTitle;

  @NonNull
  public final LinearLayout targetLayout;

  @NonNull
  public final SeekBar targetSeekBar;

  @NonNull
  public final TextView targetStep;

  @NonNull
  public final ImageView targetStepHelp;

  @NonNull
  public final TextView targetStepTitle;

  @NonNull
  public final TextView targetTime;

  @NonNull
  public final TextView targetTimeTitle;

  @NonNull
  public final HorizonalWheelView timeWheelView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView walkTime;

  private ActivityNewStepSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bikeTime, @NonNull TextView calorieText, @NonNull TextView calorieTextTip,
      @NonNull HorizonalWheelView calorieWheelView, @NonNull ImageView confirmBtn,
      @NonNull LinearLayout levelLayout, @NonNull TextView runTime, @NonNull FrameLayout seekLayout,
      @NonNull RelativeLayout settingModifyLayout, @NonNull TextView targetCalorie,
      @NonNull TextView targetCalorieTitle, @NonNull LinearLayout targetLayout,
      @NonNull SeekBar targetSeekBar, @NonNull TextView targetStep,
      @NonNull ImageView targetStepHelp, @NonNull TextView targetStepTitle,
      @NonNull TextView targetTime, @NonNull TextView targetTimeTitle,
      @NonNull HorizonalWheelView timeWheelView, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull TextView walkTime) {
    this.rootView = rootView;
    this.bikeTime = bikeTime;
    this.calorieText = calorieText;
    this.calorieTextTip = calorieTextTip;
    this.calorieWheelView = calorieWheelView;
    this.confirmBtn = confirmBtn;
    this.levelLayout = levelLayout;
    this.runTime = runTime;
    this.seekLayout = seekLayout;
    this.settingModifyLayout = settingModifyLayout;
    this.targetCalorie = targetCalorie;
    this.targetCalorieTitle = targetCalorieTitle;
    this.targetLayout = targetLayout;
    this.targetSeekBar = targetSeekBar;
    this.targetStep = targetStep;
    this.targetStepHelp = targetStepHelp;
    this.targetStepTitle = targetStepTitle;
    this.targetTime = targetTime;
    this.targetTimeTitle = targetTimeTitle;
    this.timeWheelView = timeWheelView;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.walkTime = walkTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewStepSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewStepSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the layout's own root, which bind
    // needs. Parent is still given so matching layout params can be built. Attaching happens
    // afterwards, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_step_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewStepSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break skips the constructor call and jumps to the error code after this block, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.bike_time;
      // Only views below rootView are searched, at any depth. The result type is inferred from the
      // variable, so a view with the id but the wrong class throws ClassCastException here.
      TextView bikeTime = ViewBindings.findChildViewById(rootView, id);
      if (bikeTime == null) {
        break missingId;
      }

      id = R.id.calorie_text;
      TextView calorieText = ViewBindings.findChildViewById(rootView, id);
      if (calorieText == null) {
        break missingId;
      }

      id = R.id.calorie_text_tip;
      TextView calorieTextTip = ViewBindings.findChildViewById(rootView, id);
      if (calorieTextTip == null) {
        break missingId;
      }

      id = R.id.calorie_wheel_view;
      // The generic lookup returns the custom wheel class directly, with no extra cast in the
      // code.
      HorizonalWheelView calorieWheelView = ViewBindings.findChildViewById(rootView, id);
      if (calorieWheelView == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.level_layout;
      LinearLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.run_time;
      TextView runTime = ViewBindings.findChildViewById(rootView, id);
      if (runTime == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      FrameLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      // The root carries this id itself, and child lookups skip it, so the root is cast instead. A
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.target_calorie;
      TextView targetCalorie = ViewBindings.findChildViewById(rootView, id);
      if (targetCalorie == null) {
        break missingId;
      }

      id = R.id.target_calorie_title;
      TextView targetCalorieTitle = ViewBindings.findChildViewById(rootView, id);
      if (targetCalorieTitle == null) {
        break missingId;
      }

      id = R.id.target_layout;
      LinearLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.target_seek_bar;
      // Lookups run in the order of their id names, and the first miss ends the search. For
      // example, if both target_seek_bar and walk_time were absent, only target_seek_bar would be
      // reported.
      SeekBar targetSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (targetSeekBar == null) {
        break missingId;
      }

      id = R.id.target_step;
      TextView targetStep = ViewBindings.findChildViewById(rootView, id);
      if (targetStep == null) {
        break missingId;
      }

      id = R.id.target_step_help;
      ImageView targetStepHelp = ViewBindings.findChildViewById(rootView, id);
      if (targetStepHelp == null) {
        break missingId;
      }

      id = R.id.target_step_title;
      TextView targetStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (targetStepTitle == null) {
        break missingId;
      }

      id = R.id.target_time;
      TextView targetTime = ViewBindings.findChildViewById(rootView, id);
      if (targetTime == null) {
        break missingId;
      }

      id = R.id.target_time_title;
      TextView targetTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (targetTimeTitle == null) {
        break missingId;
      }

      id = R.id.time_wheel_view;
      HorizonalWheelView timeWheelView = ViewBindings.findChildViewById(rootView, id);
      if (timeWheelView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Kept as a plain RelativeLayout. Its children title_left_btn and title_text are found by
      // their own lookups from the root, because the search reaches every descendant.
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

      id = R.id.walk_time;
      TextView walkTime = ViewBindings.findChildViewById(rootView, id);
      if (walkTime == null) {
        break missingId;
      }

      // This cast already succeeded for settingModifyLayout above, so it cannot fail at this
      // point.
      return new ActivityNewStepSettingBinding((RelativeLayout) rootView, bikeTime, calorieText,
          calorieTextTip, calorieWheelView, confirmBtn, levelLayout, runTime, seekLayout,
          settingModifyLayout, targetCalorie, targetCalorieTitle, targetLayout, targetSeekBar,
          targetStep, targetStepHelp, targetStepTitle, targetTime, targetTimeTitle, timeWheelView,
          titleLayout, titleLeftBtn, titleText, walkTime);
    }
    // Turns the failed id into its package:type/name string. For example, a missing walk_time
    // gives a message ending in id/walk_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
