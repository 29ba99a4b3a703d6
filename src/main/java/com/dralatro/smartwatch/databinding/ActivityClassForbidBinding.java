/*
 * Holds typed references to every named view in the activity_class_forbid layout, mostly
 * TextViews, plus an image, a RelativeLayout, the root LinearLayout and a toolbar binding. Callers
 * obtain an instance only through the static inflate methods or bind, because the constructor is
 * private. bind resolves seventeen child IDs one at a time in a fixed order and gives up at the
 * first missing one, reporting its resource name. The fields are final and set once, so an
 * instance always reflects the single view tree it was bound to.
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

public final class ActivityClassForbidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amEndContent;

  @NonNull
  public final TextView amStartContent;

  @NonNull
  public final TextView amStartTime;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout changeClassTime;

  /**
   * classLayout is the root itself, not a child found by ID, so it and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout classLayout;

  @NonNull
  public final TextView cycleTip;

  @NonNull
  public final TextView div1;

  @NonNull
  public final TextView div2;

  @NonNull
  public final TextView pmEndContent;

  @NonNull
  public final TextView pmStartContent;

  @NonNull
  public final TextView pmStartTime;

  @NonNull
  public final TextView repeatContent;

  @NonNull
  public final TextView settingItemStateBtn;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip3;

  /**
   * This field is a nested binding, made by ToolbarBackBinding.bind from the view with ID
   * titleLayout1, so toolbar children are reached through it.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityClassForbidBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amEndContent, @NonNull TextView amStartContent,
      @NonNull TextView amStartTime, @NonNull ImageView arrow,
      @NonNull RelativeLayout changeClassTime, @NonNull LinearLayout classLayout,
      @NonNull TextView cycleTip, @NonNull TextView div1, @NonNull TextView div2,
      @NonNull TextView pmEndContent, @NonNull TextView pmStartContent,
      @NonNull TextView pmStartTime, @NonNull TextView repeatContent,
      @NonNull TextView settingItemStateBtn, @NonNull TextView tip1, @NonNull TextView tip2,
      @NonNull TextView tip3, @NonNull ToolbarBackBinding titleLayout1) {
    // The constructor only stores what bind passes. bind checks every argument before this call,
    // so no field is ever null.
    this.rootView = rootView;
    this.amEndContent = amEndContent;
    this.amStartContent = amStartContent;
    this.amStartTime = amStartTime;
    this.arrow = arrow;
    this.changeClassTime = changeClassTime;
    this.classLayout = classLayout;
    this.cycleTip = cycleTip;
    this.div1 = div1;
    this.div2 = div2;
    this.pmEndContent = pmEndContent;
    this.pmStartContent = pmStartContent;
    this.pmStartTime = pmStartTime;
    this.repeatContent = repeatContent;
    this.settingItemStateBtn = settingItemStateBtn;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassForbidBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with a null parent and no attaching, so it comes back detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassForbidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout's root for bind rather than
    // the parent. The parent still supplies layout params. Adding to parent happens separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_class_forbid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassForbidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its ID in id, then breaks out on null, so after the block id holds
    // the earliest missing view. Example: if div2 and tip3 are both absent, div2 is the one named,
    // since it comes first. Views after a missing one are never searched.
    missingId: {
      id = R.id.am_end_content;
      // The expected class comes from the declared type. A view with this ID that is not a
      // TextView throws ClassCastException here, not the missing-view exception.
      TextView amEndContent = ViewBindings.findChildViewById(rootView, id);
      if (amEndContent == null) {
        break missingId;
      }

      id = R.id.am_start_content;
      TextView amStartContent = ViewBindings.findChildViewById(rootView, id);
      if (amStartContent == null) {
        break missingId;
      }

      id = R.id.am_start_time;
      TextView amStartTime = ViewBindings.findChildViewById(rootView, id);
      if (amStartTime == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.change_class_time;
      RelativeLayout changeClassTime = ViewBindings.findChildViewById(rootView, id);
      if (changeClassTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException at this point.
      LinearLayout classLayout = (LinearLayout) rootView;

      id = R.id.cycle_tip;
      TextView cycleTip = ViewBindings.findChildViewById(rootView, id);
      if (cycleTip == null) {
        break missingId;
      }

      id = R.id.div1;
      TextView div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      TextView div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.pm_end_content;
      TextView pmEndContent = ViewBindings.findChildViewById(rootView, id);
      if (pmEndContent == null) {
        break missingId;
      }

      id = R.id.pm_start_content;
      TextView pmStartContent = ViewBindings.findChildViewById(rootView, id);
      if (pmStartContent == null) {
        break missingId;
      }

      id = R.id.pm_start_time;
      TextView pmStartTime = ViewBindings.findChildViewById(rootView, id);
      if (pmStartTime == null) {
        break missingId;
      }

      id = R.id.repeat_content;
      TextView repeatContent = ViewBindings.findChildViewById(rootView, id);
      if (repeatContent == null) {
        break missingId;
      }

      id = R.id.setting_item_state_btn;
      TextView settingItemStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingItemStateBtn == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The toolbar view is wrapped by ToolbarBackBinding.bind, and only the resulting binding is
      // passed on to the constructor.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // The argument order must match the constructor's parameter order. Several neighbouring
      // parameters are TextViews, so swapped arguments would still compile and leave fields
      // pointing at the wrong views.
      return new ActivityClassForbidBinding((LinearLayout) rootView, amEndContent, amStartContent,
          amStartTime, arrow, changeClassTime, classLayout, cycleTip, div1, div2, pmEndContent,
          pmStartContent, pmStartTime, repeatContent, settingItemStateBtn, tip1, tip2, tip3,
          binding_titleLayout1);
    }
    // The ID is resolved to a name like com.dralatro.smartwatch:id/tip1, which is used in the
    // message of the NullPointerException thrown for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
