/*
 * Binds the item_alarm layout to typed fields: a LinearLayout root, a ShSwitchView and two
 * TextViews. One field, itemLayout, is the root itself rather than a looked-up child, so rootView
 * and itemLayout refer to the same object. bind throws, naming the first absent child id.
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
import com.dralatro.widget.ShSwitchView;

public final class ItemAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is set from the root cast in bind, not from an id lookup.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ShSwitchView switchAlarm;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  private ItemAlarmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull ShSwitchView switchAlarm, @NonNull TextView tvTime, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.switchAlarm = switchAlarm;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if given; attaching happens only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is used directly because the child lookup searches only below rootView and would
      // not match the root's own id. This cast runs before any lookup, so a wrong root class
      // throws ClassCastException at once. id is still unassigned here, which compiles because
      // every break follows an assignment.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // Lookups go switch_alarm, tv_time, tv_week; if switch_alarm is absent, the message names it
      // even when both text views are also missing.
      id = R.id.switch_alarm;
      ShSwitchView switchAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarm == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // rootView is cast a second time, so the first two constructor arguments are the same
      // LinearLayout.
      return new ItemAlarmBinding((LinearLayout) rootView, itemLayout, switchAlarm, tvTime, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
