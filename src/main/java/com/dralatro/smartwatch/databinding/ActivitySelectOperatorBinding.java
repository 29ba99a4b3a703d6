/*
 * Holds the views of the activity_select_operator layout, made by inflating that layout or by
 * wrapping an existing tree through bind. bind looks up nine children by id in a fixed order and
 * jumps to the error path at the first null, so the thrown NullPointerException names that id.
 * operatorLayout is the root itself and needs no lookup. The private constructor runs only after
 * every lookup succeeds, and it stores the root twice, as rootView and as operatorLayout.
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

public final class ActivitySelectOperatorBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as operatorLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final LinearLayout operatorLayout;

  @NonNull
  public final RelativeLayout operatorName;

  @NonNull
  public final RelativeLayout otherOperatorName;

  @NonNull
  public final TextView otherSelectOperator;

  @NonNull
  public final RelativeLayout provinceName;

  @NonNull
  public final TextView selectOperator;

  @NonNull
  public final TextView selectProvince;

  @NonNull
  public final TextView tip;

  private ActivitySelectOperatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView clearBtn, @NonNull LinearLayout operatorLayout,
      @NonNull RelativeLayout operatorName, @NonNull RelativeLayout otherOperatorName,
      @NonNull TextView otherSelectOperator, @NonNull RelativeLayout provinceName,
      @NonNull TextView selectOperator, @NonNull TextView selectProvince, @NonNull TextView tip) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.clearBtn = clearBtn;
    this.operatorLayout = operatorLayout;
    this.operatorName = operatorName;
    this.otherOperatorName = otherOperatorName;
    this.otherSelectOperator = otherSelectOperator;
    this.provinceName = provinceName;
    this.selectOperator = selectOperator;
    this.selectProvince = selectProvince;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the inflater does not attach; addView below does, and
    // throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_select_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOperatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      TextView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      // Cast after arrow and clear_btn are found, so a root that is not a LinearLayout surfaces as
      // ClassCastException only once those two exist; it needs no null check because it is the
      // view passed in, not a lookup result.
      LinearLayout operatorLayout = (LinearLayout) rootView;

      id = R.id.operator_name;
      // Cast to RelativeLayout on assignment; operator_name, other_operator_name and province_name
      // must all be RelativeLayouts or bind throws ClassCastException.
      RelativeLayout operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.other_operator_name;
      RelativeLayout otherOperatorName = ViewBindings.findChildViewById(rootView, id);
      if (otherOperatorName == null) {
        break missingId;
      }

      id = R.id.other_select_operator;
      TextView otherSelectOperator = ViewBindings.findChildViewById(rootView, id);
      if (otherSelectOperator == null) {
        break missingId;
      }

      id = R.id.province_name;
      RelativeLayout provinceName = ViewBindings.findChildViewById(rootView, id);
      if (provinceName == null) {
        break missingId;
      }

      id = R.id.select_operator;
      TextView selectOperator = ViewBindings.findChildViewById(rootView, id);
      if (selectOperator == null) {
        break missingId;
      }

      id = R.id.select_province;
      TextView selectProvince = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince == null) {
        break missingId;
      }

      id = R.id.tip;
      // tip is checked last, so its absence is reported only when the eight earlier ids were all
      // found.
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root cast here repeats the one above and cannot fail once that passed.
      return new ActivitySelectOperatorBinding((LinearLayout) rootView, arrow, clearBtn,
          operatorLayout, operatorName, otherOperatorName, otherSelectOperator, provinceName,
          selectOperator, selectProvince, tip);
    }
    // getResourceName gives package:id/entry, e.g. com.dralatro.smartwatch:id/tip when only tip is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
