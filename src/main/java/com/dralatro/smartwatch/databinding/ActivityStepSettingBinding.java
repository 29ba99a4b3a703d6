/*
 * Gives typed access to the activity_step_setting layout, which contains height, weight and target
 * rows, their value texts, a tip, a save control and a title bar. inflate builds the tree,
 * optionally attaches it to a parent and always finishes in bind. bind resolves eleven child ids
 * in alphabetical order and builds the instance only if all are present, otherwise throwing with
 * the first missing id. Every field is final and set once by the private constructor.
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

public final class ActivityStepSettingBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot, and not looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView height;

  @NonNull
  public final LinearLayout itemHeight;

  @NonNull
  public final LinearLayout itemTarget;

  @NonNull
  public final LinearLayout itemWeight;

  /**
   * Declared as a TextView even though it is named as a button; callers attach click handling to
   * this TextView.
   */
  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView targetCount;

  @NonNull
  public final TextView tip;

  /**
   * Looked up by the camelCase id R.id.titleLayout, unlike the snake_case ids around it.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView weight;

  private ActivityStepSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView height,
      @NonNull LinearLayout itemHeight, @NonNull LinearLayout itemTarget,
      @NonNull LinearLayout itemWeight, @NonNull TextView saveBtn, @NonNull TextView targetCount,
      @NonNull TextView tip, @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull TextView weight) {
    // Twelve fields assigned from twelve parameters in the same order bind passes them.
    this.rootView = rootView;
    this.height = height;
    this.itemHeight = itemHeight;
    this.itemTarget = itemTarget;
    this.itemWeight = itemWeight;
    this.saveBtn = saveBtn;
    this.targetCount = targetCount;
    this.tip = tip;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.weight = weight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root. Attaching happens on the next
    // line and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_step_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run alphabetically from height to weight, so if item_target and tip were both
      // missing, item_target would be reported.
      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.item_height;
      LinearLayout itemHeight = ViewBindings.findChildViewById(rootView, id);
      if (itemHeight == null) {
        break missingId;
      }

      id = R.id.item_target;
      LinearLayout itemTarget = ViewBindings.findChildViewById(rootView, id);
      if (itemTarget == null) {
        break missingId;
      }

      id = R.id.item_weight;
      LinearLayout itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.save_btn;
      // The result is typed TextView, so the view with id save_btn must be a TextView or one of
      // its subclasses, or the assignment throws ClassCastException.
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.target_count;
      TextView targetCount = ViewBindings.findChildViewById(rootView, id);
      if (targetCount == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // titleLayout sorts before title_left_btn because capital L comes before the underscore.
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

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Several arguments share TextView or LinearLayout types, so a reordering would compile yet
      // bind the wrong views; the order must match the constructor.
      return new ActivityStepSettingBinding((RelativeLayout) rootView, height, itemHeight,
          itemTarget, itemWeight, saveBtn, targetCount, tip, titleLayout, titleLeftBtn, titleText,
          weight);
    }
    // Only the break paths reach here, so id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
