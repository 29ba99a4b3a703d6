/*
 * Binds the activity_alarmlist layout, whose root is a RelativeLayout holding a recycler list and
 * two included sub-layouts. inflate builds the tree and passes it to bind. bind looks up each
 * child by id and wraps the two includes in their own binding types, so callers reach the views
 * inside them through rlNodataTips and titleLayout1.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivityAlarmlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root cast rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout alarmLayout;

  @NonNull
  public final LRecyclerView alarmList;

  /**
   * Binding of an included layout, created by passing the include's found root view to that type's
   * bind.
   */
  @NonNull
  public final NodataTipsLayoutBinding rlNodataTips;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityAlarmlistBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alarmLayout, @NonNull LRecyclerView alarmList,
      @NonNull NodataTipsLayoutBinding rlNodataTips, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.alarmLayout = alarmLayout;
    this.alarmList = alarmList;
    this.rlNodataTips = rlNodataTips;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarmlist, parent, false);
    // parent must be non-null when attachToParent is true; the view is attached before bind checks
    // its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any id is checked.
      RelativeLayout alarmLayout = (RelativeLayout) rootView;

      id = R.id.alarm_list;
      LRecyclerView alarmList = ViewBindings.findChildViewById(rootView, id);
      if (alarmList == null) {
        break missingId;
      }

      id = R.id.rl_nodata_tips;
      View rlNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (rlNodataTips == null) {
        break missingId;
      }
      // The include is wrapped only after its root is found; a null root takes the break above, so
      // the nested bind never receives null.
      NodataTipsLayoutBinding binding_rlNodataTips = NodataTipsLayoutBinding.bind(rlNodataTips);

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityAlarmlistBinding((RelativeLayout) rootView, alarmLayout, alarmList,
          binding_rlNodataTips, binding_titleLayout1);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
