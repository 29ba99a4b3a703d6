/*
 * Gives typed access to the views of R.layout.activity_add_sport_plan_bmi_info. The views are two
 * text views, an edit icon, a loading frame, a seek bar with its frame, a set button and the title
 * bar. inflate builds the tree, and bind resolves each child in order, breaking out at the first
 * absent one. The root itself is cast rather than looked up and is stored twice, as rootView and
 * as settingModifyLayout. Only a fully resolved set of views reaches the private constructor.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityAddSportPlanBmiInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bmiData;

  @NonNull
  public final TextView bmiState;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final FrameLayout seekLayout;

  @NonNull
  public final TextView setBtn;

  /**
   * Bound by casting the root, not by id, so it is the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  /**
   * Looked up anywhere below the root; bind does not check that it sits inside seekLayout.
   */
  @NonNull
  public final SeekBar targetSeekBar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  /**
   * Private, so only bind, after its null checks, creates instances.
   */
  private ActivityAddSportPlanBmiInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bmiData, @NonNull TextView bmiState, @NonNull ImageView editBtn,
      @NonNull FrameLayout loadingLayout, @NonNull FrameLayout seekLayout,
      @NonNull TextView setBtn, @NonNull RelativeLayout settingModifyLayout,
      @NonNull SeekBar targetSeekBar, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn) {
    this.rootView = rootView;
    this.bmiData = bmiData;
    this.bmiState = bmiState;
    this.editBtn = editBtn;
    this.loadingLayout = loadingLayout;
    this.seekLayout = seekLayout;
    this.setBtn = setBtn;
    this.settingModifyLayout = settingModifyLayout;
    this.targetSeekBar = targetSeekBar;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSportPlanBmiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSportPlanBmiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout params, and when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_add_sport_plan_bmi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSportPlanBmiInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before every lookup so the break leaves it naming the first view that was not
    // found.
    missingId: {
      id = R.id.bmi_data;
      TextView bmiData = ViewBindings.findChildViewById(rootView, id);
      if (bmiData == null) {
        break missingId;
      }

      id = R.id.bmi_state;
      TextView bmiState = ViewBindings.findChildViewById(rootView, id);
      if (bmiState == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      FrameLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.set_btn;
      TextView setBtn = ViewBindings.findChildViewById(rootView, id);
      if (setBtn == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException here.
      // For example, a missing target_seek_bar is reported only when the root is a RelativeLayout.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.target_seek_bar;
      SeekBar targetSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (targetSeekBar == null) {
        break missingId;
      }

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

      // rootView is passed twice, as the root and as settingModifyLayout.
      return new ActivityAddSportPlanBmiInfoBinding((RelativeLayout) rootView, bmiData, bmiState,
          editBtn, loadingLayout, seekLayout, setBtn, settingModifyLayout, targetSeekBar,
          titleLayout, titleLeftBtn);
    }
    // Maps the saved id to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
