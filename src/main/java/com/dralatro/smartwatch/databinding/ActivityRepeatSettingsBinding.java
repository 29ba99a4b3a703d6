/*
 * Binds the views of the activity_repeat_settings layout to typed fields, so callers can reach
 * them without their own findViewById calls. Either inflate overload loads the layout and hands
 * its root to bind. A caller that already holds an inflated root can call bind directly. bind
 * resolves every required child by id and only then builds the instance through the private
 * constructor, so a missing child makes it throw rather than return a partly filled binding. All
 * fields are final and set once, so a binding always refers to the view tree it was built from.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * Holds the root and nineteen child views, and every one is non-null once construction succeeds,
 * because bind reaches the constructor only after each lookup has found its view.
 */
public final class ActivityRepeatSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of seven ImageView fields (check, then check0 through check5), each filled in bind from
   * the view with the matching id.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView check0;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView check3;

  @NonNull
  public final ImageView check4;

  @NonNull
  public final ImageView check5;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView week;

  /**
   * weekItem0 through weekItem6 are seven RelativeLayout fields, looked up in index order after
   * the title views.
   */
  @NonNull
  public final RelativeLayout weekItem0;

  @NonNull
  public final RelativeLayout weekItem1;

  @NonNull
  public final RelativeLayout weekItem2;

  @NonNull
  public final RelativeLayout weekItem3;

  @NonNull
  public final RelativeLayout weekItem4;

  @NonNull
  public final RelativeLayout weekItem5;

  @NonNull
  public final RelativeLayout weekItem6;

  /**
   * Private, so instances come only from bind; it stores the references without checks and relies
   * on bind having rejected any null first.
   */
  private ActivityRepeatSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView check,
      @NonNull ImageView check0, @NonNull ImageView check1, @NonNull ImageView check2,
      @NonNull ImageView check3, @NonNull ImageView check4, @NonNull ImageView check5,
      @NonNull TextView saveBtn, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull TextView week,
      @NonNull RelativeLayout weekItem0, @NonNull RelativeLayout weekItem1,
      @NonNull RelativeLayout weekItem2, @NonNull RelativeLayout weekItem3,
      @NonNull RelativeLayout weekItem4, @NonNull RelativeLayout weekItem5,
      @NonNull RelativeLayout weekItem6) {
    this.rootView = rootView;
    this.check = check;
    this.check0 = check0;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.check5 = check5;
    this.saveBtn = saveBtn;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.week = week;
    this.weekItem0 = weekItem0;
    this.weekItem1 = weekItem1;
    this.weekItem2 = weekItem2;
    this.weekItem3 = weekItem3;
    this.weekItem4 = weekItem4;
    this.weekItem5 = weekItem5;
    this.weekItem6 = weekItem6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and the
    // caller must place it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and inflate returns the layout's own root rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_repeat_settings, parent, false);
    // attachToParent set to true requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the failing view; with
      // week_item_3 absent, weekItem0 to weekItem2 are found, id ends as R.id.week_item_3, and
      // week_item_4 to week_item_6 are never searched.
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check0;
      ImageView check0 = ViewBindings.findChildViewById(rootView, id);
      if (check0 == null) {
        break missingId;
      }

      id = R.id.check1;
      ImageView check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      ImageView check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      ImageView check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check4;
      ImageView check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      ImageView check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.week_item_0;
      RelativeLayout weekItem0 = ViewBindings.findChildViewById(rootView, id);
      if (weekItem0 == null) {
        break missingId;
      }

      id = R.id.week_item_1;
      RelativeLayout weekItem1 = ViewBindings.findChildViewById(rootView, id);
      if (weekItem1 == null) {
        break missingId;
      }

      id = R.id.week_item_2;
      RelativeLayout weekItem2 = ViewBindings.findChildViewById(rootView, id);
      if (weekItem2 == null) {
        break missingId;
      }

      id = R.id.week_item_3;
      RelativeLayout weekItem3 = ViewBindings.findChildViewById(rootView, id);
      if (weekItem3 == null) {
        break missingId;
      }

      id = R.id.week_item_4;
      RelativeLayout weekItem4 = ViewBindings.findChildViewById(rootView, id);
      if (weekItem4 == null) {
        break missingId;
      }

      id = R.id.week_item_5;
      RelativeLayout weekItem5 = ViewBindings.findChildViewById(rootView, id);
      if (weekItem5 == null) {
        break missingId;
      }

      id = R.id.week_item_6;
      RelativeLayout weekItem6 = ViewBindings.findChildViewById(rootView, id);
      if (weekItem6 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityRepeatSettingsBinding((RelativeLayout) rootView, check, check0, check1,
          check2, check3, check4, check5, saveBtn, titleLayout, titleLeftBtn, titleText, week,
          weekItem0, weekItem1, weekItem2, weekItem3, weekItem4, weekItem5, weekItem6);
    }
    // getResourceName returns the full name, so the message reads like "Missing required view with
    // ID: com.dralatro.smartwatch:id/save_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller gets a binding with absent views; only the
    // first missing id in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
