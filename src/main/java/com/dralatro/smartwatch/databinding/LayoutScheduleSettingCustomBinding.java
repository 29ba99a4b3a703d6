/*
 * Gives typed access to the layout_schedule_setting_custom views: three TextViews and three
 * LinearLayouts under a LinearLayout root. Either inflate overload builds the tree and passes its
 * root to bind. bind resolves the six children in a fixed order and constructs the binding only if
 * all are present. Otherwise it throws a NullPointerException that names the first id it could not
 * find.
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

public final class LayoutScheduleSettingCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final TextView conent;

  @NonNull
  public final LinearLayout itemContentNotify;

  @NonNull
  public final LinearLayout itemRepeatNotify;

  @NonNull
  public final LinearLayout itemTimeNotify;

  @NonNull
  public final TextView repeatTime;

  private LayoutScheduleSettingCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmTime, @NonNull TextView conent,
      @NonNull LinearLayout itemContentNotify, @NonNull LinearLayout itemRepeatNotify,
      @NonNull LinearLayout itemTimeNotify, @NonNull TextView repeatTime) {
    this.rootView = rootView;
    this.alarmTime = alarmTime;
    this.conent = conent;
    this.itemContentNotify = itemContentNotify;
    this.itemRepeatNotify = itemRepeatNotify;
    this.itemTimeNotify = itemTimeNotify;
    this.repeatTime = repeatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleSettingCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScheduleSettingCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind casts to LinearLayout;
    // parent, when given, still supplies its layout params.
    View root = inflater.inflate(R.layout.layout_schedule_setting_custom, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleSettingCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookup order is alarm_time, conent, item_content_notify, item_repeat_notify,
    // item_time_notify, repeat_time; only the first missing id is ever reported.
    missingId: {
      id = R.id.alarm_time;
      TextView alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.conent;
      TextView conent = ViewBindings.findChildViewById(rootView, id);
      if (conent == null) {
        break missingId;
      }

      id = R.id.item_content_notify;
      LinearLayout itemContentNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemContentNotify == null) {
        break missingId;
      }

      id = R.id.item_repeat_notify;
      LinearLayout itemRepeatNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemRepeatNotify == null) {
        break missingId;
      }

      id = R.id.item_time_notify;
      LinearLayout itemTimeNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeNotify == null) {
        break missingId;
      }

      id = R.id.repeat_time;
      TextView repeatTime = ViewBindings.findChildViewById(rootView, id);
      if (repeatTime == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child is found.
      return new LayoutScheduleSettingCustomBinding((LinearLayout) rootView, alarmTime, conent,
          itemContentNotify, itemRepeatNotify, itemTimeNotify, repeatTime);
    }
    // Example: if item_repeat_notify is missing, id holds R.id.item_repeat_notify when the break
    // exits, and the message reads Missing required view with ID: followed by its
    // package:id/item_repeat_notify name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
