/*
 * Gives typed access to the layout_schedule_setting_after_school views: two TextViews and two
 * LinearLayouts under a LinearLayout root. Either inflate overload builds the tree and hands its
 * root to bind. bind resolves all four children before the private constructor runs, so a returned
 * binding never holds a null field.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class LayoutScheduleSettingAfterSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goTime;

  @NonNull
  public final LinearLayout itemGoNotify;

  @NonNull
  public final LinearLayout itemWeatherNotify;

  @NonNull
  public final TextView weatherTime;

  private LayoutScheduleSettingAfterSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goTime, @NonNull LinearLayout itemGoNotify,
      @NonNull LinearLayout itemWeatherNotify, @NonNull TextView weatherTime) {
    this.rootView = rootView;
    this.goTime = goTime;
    this.itemGoNotify = itemGoNotify;
    this.itemWeatherNotify = itemWeatherNotify;
    this.weatherTime = weatherTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleSettingAfterSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScheduleSettingAfterSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_schedule_setting_after_school, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation so the binding wraps the inflated root, not parent;
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleSettingAfterSchoolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run go_time, item_go_notify, item_weather_notify, weather_time; the first absent one
    // breaks out of this block with id still set to it, skipping the rest.
    missingId: {
      id = R.id.go_time;
      TextView goTime = ViewBindings.findChildViewById(rootView, id);
      if (goTime == null) {
        break missingId;
      }

      id = R.id.item_go_notify;
      LinearLayout itemGoNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemGoNotify == null) {
        break missingId;
      }

      id = R.id.item_weather_notify;
      LinearLayout itemWeatherNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherNotify == null) {
        break missingId;
      }

      id = R.id.weather_time;
      TextView weatherTime = ViewBindings.findChildViewById(rootView, id);
      if (weatherTime == null) {
        break missingId;
      }

      // The root is not searched for; it must be a LinearLayout or the cast throws
      // ClassCastException.
      return new LayoutScheduleSettingAfterSchoolBinding((LinearLayout) rootView, goTime,
          itemGoNotify, itemWeatherNotify, weatherTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
