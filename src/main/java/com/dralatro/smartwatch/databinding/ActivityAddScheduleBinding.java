/*
 * Gives typed access to the views of R.layout.activity_add_schedule, whose root is a
 * RelativeLayout. The views are a container frame, a delete icon, four schedule item images and
 * the title bar parts. inflate builds the tree and hands it to bind, which looks up all nine
 * children in a fixed order. It builds the object only when every one is found. No field is an
 * included layout, so no nested binding can throw; a missing id or a root of another type stops
 * construction.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityAddScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * The four item images are bound as separate fields numbered 0 to 3, not as an array; each has
   * its own id, field, constructor parameter and lookup.
   */
  @NonNull
  public final ImageView scheduleItem0;

  @NonNull
  public final ImageView scheduleItem1;

  @NonNull
  public final ImageView scheduleItem2;

  @NonNull
  public final ImageView scheduleItem3;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ActivityAddScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView deleteIcon,
      @NonNull ImageView scheduleItem0, @NonNull ImageView scheduleItem1,
      @NonNull ImageView scheduleItem2, @NonNull ImageView scheduleItem3,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.deleteIcon = deleteIcon;
    this.scheduleItem0 = scheduleItem0;
    this.scheduleItem1 = scheduleItem1;
    this.scheduleItem2 = scheduleItem2;
    this.scheduleItem3 = scheduleItem3;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does that only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_add_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the failing view's id in place for the
    // message below.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if schedule_item1 and schedule_item3 are both absent,
      // only schedule_item1 is reported.
      id = R.id.schedule_item0;
      ImageView scheduleItem0 = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItem0 == null) {
        break missingId;
      }

      id = R.id.schedule_item1;
      ImageView scheduleItem1 = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItem1 == null) {
        break missingId;
      }

      id = R.id.schedule_item2;
      ImageView scheduleItem2 = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItem2 == null) {
        break missingId;
      }

      id = R.id.schedule_item3;
      ImageView scheduleItem3 = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItem3 == null) {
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

      // The root cast happens only after all nine lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ActivityAddScheduleBinding((RelativeLayout) rootView, container, deleteIcon,
          scheduleItem0, scheduleItem1, scheduleItem2, scheduleItem3, titleLayout, titleLeftBtn,
          titleText);
    }
    // Converts the saved numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
