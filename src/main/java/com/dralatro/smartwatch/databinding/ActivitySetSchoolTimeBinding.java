/*
 * Holds typed references to the twenty-two views of the activity_set_school_time layout, whose
 * root is a LinearLayout. The inflate overloads inflate that layout and pass the root to bind,
 * which looks up twenty-one children by ID one at a time and takes schoolLayout from the root
 * itself. For each of am_arrive, am_leave, pm_arrive, pm_leave, last_arrive_home and school_repeat
 * there is a RelativeLayout, an ImageView with the _arrow suffix and a TextView. Two more
 * TextViews and one ShSwitchView complete the set. The first ID not found stops the lookups with a
 * NullPointerException naming it.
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
import com.dralatro.widget.ShSwitchView;

public final class ActivitySetSchoolTimeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; returned by getRoot and also exposed as schoolLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * amArrive, amArriveArrow and amArriveSchoolTime are separate lookups under the root, so each
   * must exist there. The code does not check that the arrow or text sits inside this
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout amArrive;

  @NonNull
  public final ImageView amArriveArrow;

  @NonNull
  public final TextView amArriveSchoolTime;

  @NonNull
  public final RelativeLayout amLeave;

  @NonNull
  public final ImageView amLeaveArrow;

  @NonNull
  public final TextView amLeaveSchoolTime;

  /**
   * amProtectTime and pmProtectTime have no row or arrow partner; they are plain TextViews found
   * by their own IDs.
   */
  @NonNull
  public final TextView amProtectTime;

  @NonNull
  public final RelativeLayout lastArriveHome;

  @NonNull
  public final ImageView lastArriveHomeArrow;

  @NonNull
  public final TextView lastArriveHomeTime;

  @NonNull
  public final RelativeLayout pmArrive;

  @NonNull
  public final ImageView pmArriveArrow;

  @NonNull
  public final TextView pmArriveSchoolTime;

  @NonNull
  public final RelativeLayout pmLeave;

  @NonNull
  public final ImageView pmLeaveArrow;

  @NonNull
  public final TextView pmLeaveSchoolTime;

  @NonNull
  public final TextView pmProtectTime;

  /**
   * Not a separate view: bind sets it to the root cast to LinearLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout schoolLayout;

  @NonNull
  public final RelativeLayout schoolRepeat;

  @NonNull
  public final ImageView schoolRepeatArrow;

  @NonNull
  public final TextView schoolRepeatTime;

  /**
   * Typed as ShSwitchView, so the view with ID switchview must be that class or a subclass.
   * Otherwise the assignment in bind fails with ClassCastException instead of taking the missingId
   * path.
   */
  @NonNull
  public final ShSwitchView switchview;

  private ActivitySetSchoolTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout amArrive, @NonNull ImageView amArriveArrow,
      @NonNull TextView amArriveSchoolTime, @NonNull RelativeLayout amLeave,
      @NonNull ImageView amLeaveArrow, @NonNull TextView amLeaveSchoolTime,
      @NonNull TextView amProtectTime, @NonNull RelativeLayout lastArriveHome,
      @NonNull ImageView lastArriveHomeArrow, @NonNull TextView lastArriveHomeTime,
      @NonNull RelativeLayout pmArrive, @NonNull ImageView pmArriveArrow,
      @NonNull TextView pmArriveSchoolTime, @NonNull RelativeLayout pmLeave,
      @NonNull ImageView pmLeaveArrow, @NonNull TextView pmLeaveSchoolTime,
      @NonNull TextView pmProtectTime, @NonNull LinearLayout schoolLayout,
      @NonNull RelativeLayout schoolRepeat, @NonNull ImageView schoolRepeatArrow,
      @NonNull TextView schoolRepeatTime, @NonNull ShSwitchView switchview) {
    this.rootView = rootView;
    this.amArrive = amArrive;
    this.amArriveArrow = amArriveArrow;
    this.amArriveSchoolTime = amArriveSchoolTime;
    this.amLeave = amLeave;
    this.amLeaveArrow = amLeaveArrow;
    this.amLeaveSchoolTime = amLeaveSchoolTime;
    this.amProtectTime = amProtectTime;
    this.lastArriveHome = lastArriveHome;
    this.lastArriveHomeArrow = lastArriveHomeArrow;
    this.lastArriveHomeTime = lastArriveHomeTime;
    this.pmArrive = pmArrive;
    this.pmArriveArrow = pmArriveArrow;
    this.pmArriveSchoolTime = pmArriveSchoolTime;
    this.pmLeave = pmLeave;
    this.pmLeaveArrow = pmLeaveArrow;
    this.pmLeaveSchoolTime = pmLeaveSchoolTime;
    this.pmProtectTime = pmProtectTime;
    this.schoolLayout = schoolLayout;
    this.schoolRepeat = schoolRepeat;
    this.schoolRepeatArrow = schoolRepeatArrow;
    this.schoolRepeatTime = schoolRepeatTime;
    this.switchview = switchview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the result is detached and its root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySetSchoolTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetSchoolTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching; the explicit addView below does that when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_school_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetSchoolTimeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block so the
    // error path after the block can still read it.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if am_arrive and
      // am_arrive_arrow are found but am_arrive_school_time is not, the break leaves id as
      // R.id.am_arrive_school_time and the remaining eighteen lookups never run.
      id = R.id.am_arrive;
      RelativeLayout amArrive = ViewBindings.findChildViewById(rootView, id);
      if (amArrive == null) {
        break missingId;
      }

      id = R.id.am_arrive_arrow;
      ImageView amArriveArrow = ViewBindings.findChildViewById(rootView, id);
      if (amArriveArrow == null) {
        break missingId;
      }

      id = R.id.am_arrive_school_time;
      TextView amArriveSchoolTime = ViewBindings.findChildViewById(rootView, id);
      if (amArriveSchoolTime == null) {
        break missingId;
      }

      id = R.id.am_leave;
      RelativeLayout amLeave = ViewBindings.findChildViewById(rootView, id);
      if (amLeave == null) {
        break missingId;
      }

      id = R.id.am_leave_arrow;
      ImageView amLeaveArrow = ViewBindings.findChildViewById(rootView, id);
      if (amLeaveArrow == null) {
        break missingId;
      }

      id = R.id.am_leave_school_time;
      TextView amLeaveSchoolTime = ViewBindings.findChildViewById(rootView, id);
      if (amLeaveSchoolTime == null) {
        break missingId;
      }

      id = R.id.am_protect_time;
      TextView amProtectTime = ViewBindings.findChildViewById(rootView, id);
      if (amProtectTime == null) {
        break missingId;
      }

      id = R.id.last_arrive_home;
      RelativeLayout lastArriveHome = ViewBindings.findChildViewById(rootView, id);
      if (lastArriveHome == null) {
        break missingId;
      }

      id = R.id.last_arrive_home_arrow;
      ImageView lastArriveHomeArrow = ViewBindings.findChildViewById(rootView, id);
      if (lastArriveHomeArrow == null) {
        break missingId;
      }

      id = R.id.last_arrive_home_time;
      TextView lastArriveHomeTime = ViewBindings.findChildViewById(rootView, id);
      if (lastArriveHomeTime == null) {
        break missingId;
      }

      id = R.id.pm_arrive;
      RelativeLayout pmArrive = ViewBindings.findChildViewById(rootView, id);
      if (pmArrive == null) {
        break missingId;
      }

      id = R.id.pm_arrive_arrow;
      ImageView pmArriveArrow = ViewBindings.findChildViewById(rootView, id);
      if (pmArriveArrow == null) {
        break missingId;
      }

      id = R.id.pm_arrive_school_time;
      TextView pmArriveSchoolTime = ViewBindings.findChildViewById(rootView, id);
      if (pmArriveSchoolTime == null) {
        break missingId;
      }

      id = R.id.pm_leave;
      RelativeLayout pmLeave = ViewBindings.findChildViewById(rootView, id);
      if (pmLeave == null) {
        break missingId;
      }

      id = R.id.pm_leave_arrow;
      ImageView pmLeaveArrow = ViewBindings.findChildViewById(rootView, id);
      if (pmLeaveArrow == null) {
        break missingId;
      }

      id = R.id.pm_leave_school_time;
      TextView pmLeaveSchoolTime = ViewBindings.findChildViewById(rootView, id);
      if (pmLeaveSchoolTime == null) {
        break missingId;
      }

      id = R.id.pm_protect_time;
      TextView pmProtectTime = ViewBindings.findChildViewById(rootView, id);
      if (pmProtectTime == null) {
        break missingId;
      }

      // Taken from the root instead of by ID. A root that is not a LinearLayout fails here with
      // ClassCastException before school_repeat is looked up.
      LinearLayout schoolLayout = (LinearLayout) rootView;

      id = R.id.school_repeat;
      RelativeLayout schoolRepeat = ViewBindings.findChildViewById(rootView, id);
      if (schoolRepeat == null) {
        break missingId;
      }

      id = R.id.school_repeat_arrow;
      ImageView schoolRepeatArrow = ViewBindings.findChildViewById(rootView, id);
      if (schoolRepeatArrow == null) {
        break missingId;
      }

      id = R.id.school_repeat_time;
      TextView schoolRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (schoolRepeatTime == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means all twenty-one IDs resolved.
      id = R.id.switchview;
      ShSwitchView switchview = ViewBindings.findChildViewById(rootView, id);
      if (switchview == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already held in
      // schoolLayout.
      return new ActivitySetSchoolTimeBinding((LinearLayout) rootView, amArrive, amArriveArrow,
          amArriveSchoolTime, amLeave, amLeaveArrow, amLeaveSchoolTime, amProtectTime,
          lastArriveHome, lastArriveHomeArrow, lastArriveHomeTime, pmArrive, pmArriveArrow,
          pmArriveSchoolTime, pmLeave, pmLeaveArrow, pmLeaveSchoolTime, pmProtectTime, schoolLayout,
          schoolRepeat, schoolRepeatArrow, schoolRepeatTime, switchview);
    }
    // Reached only through a break; getResourceName turns the failed ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
