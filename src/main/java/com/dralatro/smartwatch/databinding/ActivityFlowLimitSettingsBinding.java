/*
 * Binds the views of the activity_flow_limit_settings layout to nineteen typed fields plus the
 * root. Either inflate call builds the tree and passes its root to bind. bind looks up each id in
 * a fixed order and either returns a holder with every field set or throws a NullPointerException
 * naming the first id it could not find. The holder is immutable once built, and bind is the only
 * route to an instance because the constructor is private.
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

public final class ActivityFlowLimitSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * check sits apart from check0 through check5, giving seven ImageViews in all. Nothing in this
   * class ties any of them to a particular weekItem row.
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
  public final TextView tip;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView week;

  /**
   * weekItem0 through weekItem6 are seven RelativeLayouts found under ids week_item_0 through
   * week_item_6, with the field digit matching the id digit.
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

  private ActivityFlowLimitSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView check, @NonNull ImageView check0, @NonNull ImageView check1,
      @NonNull ImageView check2, @NonNull ImageView check3, @NonNull ImageView check4,
      @NonNull ImageView check5, @NonNull TextView tip, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull TextView week,
      @NonNull RelativeLayout weekItem0, @NonNull RelativeLayout weekItem1,
      @NonNull RelativeLayout weekItem2, @NonNull RelativeLayout weekItem3,
      @NonNull RelativeLayout weekItem4, @NonNull RelativeLayout weekItem5,
      @NonNull RelativeLayout weekItem6) {
    // Only bind calls this, and only after every lookup returned non-null, so no field here is
    // ever null.
    this.rootView = rootView;
    this.check = check;
    this.check0 = check0;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.check5 = check5;
    this.tip = tip;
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
    // Returns the same view bind received; every field below was found underneath it.
    return rootView;
  }

  @NonNull
  public static ActivityFlowLimitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowLimitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value instead of parent, while parent, if given,
    // still shapes the root's layout params. attachToParent true needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_flow_limit_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowLimitSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, so when several ids are missing the error names the earliest.
      // For example, with check2 and week_item_3 both absent, the break happens at check2 and
      // week_item_3 is never reached.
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

      // The id names tip, title_left_btn and title_text are shared with the app detail binding,
      // but each binding looks them up only under its own root.
      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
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

      // All nineteen lookups succeeded to get here. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityFlowLimitSettingsBinding((RelativeLayout) rootView, check, check0,
          check1, check2, check3, check4, check5, tip, titleLayout, titleLeftBtn, titleText, week,
          weekItem0, weekItem1, weekItem2, weekItem3, weekItem4, weekItem5, weekItem6);
    }
    // Reports the first missing view by its full resource name, e.g.
    // "com.dralatro.smartwatch:id/week_item_3", not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
