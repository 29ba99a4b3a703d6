/*
 * Binds the activity_school_modify layout to typed fields. The inflate overloads load it and pass
 * the root to bind. bind resolves nine child views by id and reuses the root itself as
 * modifyLayout, then builds the binding through the private constructor. The first child it cannot
 * find makes it throw, so a returned binding has no null fields.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySchoolModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeAddress;

  @NonNull
  public final TextView homeWifi;

  /**
   * Same object as rootView; no separate lookup fills it, so modifyLayout and getRoot() return one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout modifyLayout;

  @NonNull
  public final TextView schoolAddress;

  @NonNull
  public final TextView schoolSettingStateBtn;

  @NonNull
  public final TextView schoolTime;

  @NonNull
  public final RelativeLayout selectHomeAddress;

  @NonNull
  public final RelativeLayout selectHomeWifi;

  @NonNull
  public final RelativeLayout selectSchoolAddress;

  @NonNull
  public final RelativeLayout selectSchoolTime;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null views.
   */
  private ActivitySchoolModifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeAddress, @NonNull TextView homeWifi,
      @NonNull LinearLayout modifyLayout, @NonNull TextView schoolAddress,
      @NonNull TextView schoolSettingStateBtn, @NonNull TextView schoolTime,
      @NonNull RelativeLayout selectHomeAddress, @NonNull RelativeLayout selectHomeWifi,
      @NonNull RelativeLayout selectSchoolAddress, @NonNull RelativeLayout selectSchoolTime) {
    this.rootView = rootView;
    this.homeAddress = homeAddress;
    this.homeWifi = homeWifi;
    this.modifyLayout = modifyLayout;
    this.schoolAddress = schoolAddress;
    this.schoolSettingStateBtn = schoolSettingStateBtn;
    this.schoolTime = schoolTime;
    this.selectHomeAddress = selectHomeAddress;
    this.selectHomeWifi = selectHomeWifi;
    this.selectSchoolAddress = selectSchoolAddress;
    this.selectSchoolTime = selectSchoolTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchoolModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without changing what
    // inflate returns; attaching follows below.
    View root = inflater.inflate(R.layout.activity_school_modify, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchoolModifyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With home_wifi missing, homeAddress has been found, id holds R.id.home_wifi at the break,
      // and none of the later views are searched.
      id = R.id.home_address;
      TextView homeAddress = ViewBindings.findChildViewById(rootView, id);
      if (homeAddress == null) {
        break missingId;
      }

      id = R.id.home_wifi;
      TextView homeWifi = ViewBindings.findChildViewById(rootView, id);
      if (homeWifi == null) {
        break missingId;
      }

      // Taken straight from rootView without an id, so this step never breaks out; a root that is
      // not a LinearLayout throws ClassCastException here instead.
      LinearLayout modifyLayout = (LinearLayout) rootView;

      id = R.id.school_address;
      TextView schoolAddress = ViewBindings.findChildViewById(rootView, id);
      if (schoolAddress == null) {
        break missingId;
      }

      id = R.id.school_setting_state_btn;
      TextView schoolSettingStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (schoolSettingStateBtn == null) {
        break missingId;
      }

      id = R.id.school_time;
      TextView schoolTime = ViewBindings.findChildViewById(rootView, id);
      if (schoolTime == null) {
        break missingId;
      }

      id = R.id.select_home_address;
      RelativeLayout selectHomeAddress = ViewBindings.findChildViewById(rootView, id);
      if (selectHomeAddress == null) {
        break missingId;
      }

      id = R.id.select_home_wifi;
      RelativeLayout selectHomeWifi = ViewBindings.findChildViewById(rootView, id);
      if (selectHomeWifi == null) {
        break missingId;
      }

      id = R.id.select_school_address;
      RelativeLayout selectSchoolAddress = ViewBindings.findChildViewById(rootView, id);
      if (selectSchoolAddress == null) {
        break missingId;
      }

      id = R.id.select_school_time;
      RelativeLayout selectSchoolTime = ViewBindings.findChildViewById(rootView, id);
      if (selectSchoolTime == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; rootView is passed twice, as the root
      // and as modifyLayout.
      return new ActivitySchoolModifyBinding((LinearLayout) rootView, homeAddress, homeWifi,
          modifyLayout, schoolAddress, schoolSettingStateBtn, schoolTime, selectHomeAddress,
          selectHomeWifi, selectSchoolAddress, selectSchoolTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, and only the first missing id in lookup order appears in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
