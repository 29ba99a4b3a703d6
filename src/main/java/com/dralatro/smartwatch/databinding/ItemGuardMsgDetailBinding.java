/*
 * Binds the item_guard_msg_detail layout, whose root is a LinearLayout, to sixteen typed child
 * references. The prefixes am, amL, home, pm and pmL each have a RelativeLayout, a TextView and a
 * CustomListView, and there is also the ImageView amUpDivider. inflate builds the tree from that
 * resource and hands the root to bind. bind resolves every id in turn and only then calls the
 * private constructor, so a binding either holds all sixteen views or is never created. A missing
 * view surfaces as a NullPointerException naming the first absent id.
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
import com.dralatro.widget.CustomListView;

public final class ItemGuardMsgDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomListView amGuardMsgList;

  @NonNull
  public final CustomListView amLGuardMsgList;

  @NonNull
  public final RelativeLayout amLSchoolGuard;

  @NonNull
  public final TextView amLTypeTime;

  @NonNull
  public final RelativeLayout amSchoolGuard;

  @NonNull
  public final TextView amTypeTime;

  @NonNull
  public final ImageView amUpDivider;

  @NonNull
  public final RelativeLayout homeGuard;

  @NonNull
  public final CustomListView homeGuardMsgList;

  @NonNull
  public final TextView homeTypeTime;

  @NonNull
  public final CustomListView pmGuardMsgList;

  @NonNull
  public final CustomListView pmLGuardMsgList;

  @NonNull
  public final RelativeLayout pmLSchoolGuard;

  @NonNull
  public final TextView pmLTypeTime;

  @NonNull
  public final RelativeLayout pmSchoolGuard;

  @NonNull
  public final TextView pmTypeTime;

  /**
   * Private, so instances come only from bind, which passes each argument already checked for
   * null.
   */
  private ItemGuardMsgDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomListView amGuardMsgList, @NonNull CustomListView amLGuardMsgList,
      @NonNull RelativeLayout amLSchoolGuard, @NonNull TextView amLTypeTime,
      @NonNull RelativeLayout amSchoolGuard, @NonNull TextView amTypeTime,
      @NonNull ImageView amUpDivider, @NonNull RelativeLayout homeGuard,
      @NonNull CustomListView homeGuardMsgList, @NonNull TextView homeTypeTime,
      @NonNull CustomListView pmGuardMsgList, @NonNull CustomListView pmLGuardMsgList,
      @NonNull RelativeLayout pmLSchoolGuard, @NonNull TextView pmLTypeTime,
      @NonNull RelativeLayout pmSchoolGuard, @NonNull TextView pmTypeTime) {
    this.rootView = rootView;
    this.amGuardMsgList = amGuardMsgList;
    this.amLGuardMsgList = amLGuardMsgList;
    this.amLSchoolGuard = amLSchoolGuard;
    this.amLTypeTime = amLTypeTime;
    this.amSchoolGuard = amSchoolGuard;
    this.amTypeTime = amTypeTime;
    this.amUpDivider = amUpDivider;
    this.homeGuard = homeGuard;
    this.homeGuardMsgList = homeGuardMsgList;
    this.homeTypeTime = homeTypeTime;
    this.pmGuardMsgList = pmGuardMsgList;
    this.pmLGuardMsgList = pmLGuardMsgList;
    this.pmLSchoolGuard = pmLSchoolGuard;
    this.pmLTypeTime = pmLTypeTime;
    this.pmSchoolGuard = pmSchoolGuard;
    this.pmTypeTime = pmTypeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller places getRoot()
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuardMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's root element rather than the parent,
    // which bind expects. addView below attaches instead, so with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_guard_msg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardMsgDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The sixteen lookups run in alphabetical order of their id names. When several views are
    // absent, only the first in this order is reported, for instance am_guard_msg_list ahead of
    // am_l_guard_msg_list.
    missingId: {
      id = R.id.am_guard_msg_list;
      CustomListView amGuardMsgList = ViewBindings.findChildViewById(rootView, id);
      if (amGuardMsgList == null) {
        break missingId;
      }

      id = R.id.am_l_guard_msg_list;
      CustomListView amLGuardMsgList = ViewBindings.findChildViewById(rootView, id);
      if (amLGuardMsgList == null) {
        break missingId;
      }

      id = R.id.am_l_school_guard;
      RelativeLayout amLSchoolGuard = ViewBindings.findChildViewById(rootView, id);
      if (amLSchoolGuard == null) {
        break missingId;
      }

      id = R.id.am_l_type_time;
      TextView amLTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (amLTypeTime == null) {
        break missingId;
      }

      id = R.id.am_school_guard;
      RelativeLayout amSchoolGuard = ViewBindings.findChildViewById(rootView, id);
      if (amSchoolGuard == null) {
        break missingId;
      }

      id = R.id.am_type_time;
      TextView amTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (amTypeTime == null) {
        break missingId;
      }

      id = R.id.am_up_divider;
      ImageView amUpDivider = ViewBindings.findChildViewById(rootView, id);
      if (amUpDivider == null) {
        break missingId;
      }

      id = R.id.home_guard;
      RelativeLayout homeGuard = ViewBindings.findChildViewById(rootView, id);
      if (homeGuard == null) {
        break missingId;
      }

      id = R.id.home_guard_msg_list;
      CustomListView homeGuardMsgList = ViewBindings.findChildViewById(rootView, id);
      if (homeGuardMsgList == null) {
        break missingId;
      }

      id = R.id.home_type_time;
      TextView homeTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (homeTypeTime == null) {
        break missingId;
      }

      id = R.id.pm_guard_msg_list;
      CustomListView pmGuardMsgList = ViewBindings.findChildViewById(rootView, id);
      if (pmGuardMsgList == null) {
        break missingId;
      }

      id = R.id.pm_l_guard_msg_list;
      CustomListView pmLGuardMsgList = ViewBindings.findChildViewById(rootView, id);
      if (pmLGuardMsgList == null) {
        break missingId;
      }

      id = R.id.pm_l_school_guard;
      RelativeLayout pmLSchoolGuard = ViewBindings.findChildViewById(rootView, id);
      if (pmLSchoolGuard == null) {
        break missingId;
      }

      id = R.id.pm_l_type_time;
      TextView pmLTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (pmLTypeTime == null) {
        break missingId;
      }

      id = R.id.pm_school_guard;
      RelativeLayout pmSchoolGuard = ViewBindings.findChildViewById(rootView, id);
      if (pmSchoolGuard == null) {
        break missingId;
      }

      id = R.id.pm_type_time;
      TextView pmTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (pmTypeTime == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The cast requires the layout's root
      // element to be a LinearLayout.
      return new ItemGuardMsgDetailBinding((LinearLayout) rootView, amGuardMsgList,
          amLGuardMsgList, amLSchoolGuard, amLTypeTime, amSchoolGuard, amTypeTime, amUpDivider,
          homeGuard, homeGuardMsgList, homeTypeTime, pmGuardMsgList, pmLGuardMsgList,
          pmLSchoolGuard, pmLTypeTime, pmSchoolGuard, pmTypeTime);
    }
    // getResourceName turns the int id back into its full resource name for the message. Example:
    // if the seven am lookups succeed but home_guard is absent, id is still R.id.home_guard here
    // and the remaining eight lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
