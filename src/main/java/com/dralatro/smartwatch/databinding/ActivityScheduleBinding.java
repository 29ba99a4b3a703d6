/*
 * Binds the activity_schedule layout to typed fields, mixing platform widgets with WeekCalendar,
 * LRecyclerView and CardView views. The inflate overloads load the layout and pass its root to
 * bind. bind resolves the ten children by id in a fixed order and then calls the private
 * constructor, so a returned binding never holds a null field. A child that cannot be found makes
 * bind throw instead.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bryanyen.myweekcalendar.WeekCalendar;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivityScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final CardView cardDateLayout;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final TextView noDataLayout;

  /**
   * Typed as LRecyclerView, so the view under schedule_list must be that class or a subclass; any
   * other view type with that id fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final LRecyclerView scheduleList;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView todayBtn;

  @NonNull
  public final WeekCalendar weekCalendar;

  /**
   * Private; only bind calls it, after checking every argument against null.
   */
  private ActivityScheduleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addBtn,
      @NonNull CardView cardDateLayout, @NonNull TextView monthTitle,
      @NonNull TextView noDataLayout, @NonNull LRecyclerView scheduleList,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull ImageView todayBtn, @NonNull WeekCalendar weekCalendar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cardDateLayout = cardDateLayout;
    this.monthTitle = monthTitle;
    this.noDataLayout = noDataLayout;
    this.scheduleList = scheduleList;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.todayBtn = todayBtn;
    this.weekCalendar = weekCalendar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here; attaching happens below, so the binding's
    // root stays the inflated RelativeLayout.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; if both add_btn and week_calendar are missing, the exception
      // names add_btn, because the first break ends the search.
      id = R.id.add_btn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.card_date_layout;
      CardView cardDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDateLayout == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      TextView noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.schedule_list;
      LRecyclerView scheduleList = ViewBindings.findChildViewById(rootView, id);
      if (scheduleList == null) {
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

      id = R.id.today_btn;
      ImageView todayBtn = ViewBindings.findChildViewById(rootView, id);
      if (todayBtn == null) {
        break missingId;
      }

      id = R.id.week_calendar;
      WeekCalendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, matching the type getRoot returns.
      return new ActivityScheduleBinding((RelativeLayout) rootView, addBtn, cardDateLayout,
          monthTitle, noDataLayout, scheduleList, titleLayout, titleLeftBtn, titleText, todayBtn,
          weekCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, from the id left by
    // the last lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
