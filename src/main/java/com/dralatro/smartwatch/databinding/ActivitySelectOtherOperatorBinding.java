/*
 * Holds typed references to the views of the activity_select_other_operator layout, whose root is
 * a LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind looks
 * up seven child views by ID in a fixed order and takes messageLayout from the root itself. Only
 * then does it build the object; the first ID not found ends the lookups with a
 * NullPointerException naming it. The constructor is private and only bind calls it, so every
 * instance has all fields set.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySelectOtherOperatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final EditText chargeCmdEd;

  @NonNull
  public final EditText chargeReceiveEd;

  @NonNull
  public final EditText flowCmdEd;

  @NonNull
  public final EditText flowReceiveEd;

  /**
   * Refers to the same LinearLayout object as rootView. bind assigns it by casting the root rather
   * than by an ID lookup.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final EditText otherOperatorEd;

  @NonNull
  public final RelativeLayout provinceName;

  @NonNull
  public final TextView selectProvince;

  private ActivitySelectOtherOperatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull EditText chargeCmdEd, @NonNull EditText chargeReceiveEd,
      @NonNull EditText flowCmdEd, @NonNull EditText flowReceiveEd,
      @NonNull LinearLayout messageLayout, @NonNull EditText otherOperatorEd,
      @NonNull RelativeLayout provinceName, @NonNull TextView selectProvince) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.chargeCmdEd = chargeCmdEd;
    this.chargeReceiveEd = chargeReceiveEd;
    this.flowCmdEd = flowCmdEd;
    this.flowReceiveEd = flowReceiveEd;
    this.messageLayout = messageLayout;
    this.otherOperatorEd = otherOperatorEd;
    this.provinceName = provinceName;
    this.selectProvince = selectProvince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivitySelectOtherOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOtherOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent still shapes the root's layout
    // params, and the addView below does the attaching. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_select_other_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOtherOperatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a null result breaks out with id naming
    // exactly that view. For example, if arrow is found but charge_cmd_ed is not, the message
    // names charge_cmd_ed and later lookups are skipped.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.charge_cmd_ed;
      EditText chargeCmdEd = ViewBindings.findChildViewById(rootView, id);
      if (chargeCmdEd == null) {
        break missingId;
      }

      id = R.id.charge_receive_ed;
      EditText chargeReceiveEd = ViewBindings.findChildViewById(rootView, id);
      if (chargeReceiveEd == null) {
        break missingId;
      }

      id = R.id.flow_cmd_ed;
      EditText flowCmdEd = ViewBindings.findChildViewById(rootView, id);
      if (flowCmdEd == null) {
        break missingId;
      }

      id = R.id.flow_receive_ed;
      EditText flowReceiveEd = ViewBindings.findChildViewById(rootView, id);
      if (flowReceiveEd == null) {
        break missingId;
      }

      // Throws ClassCastException, not the NullPointerException below, if the root is not a
      // LinearLayout.
      LinearLayout messageLayout = (LinearLayout) rootView;

      id = R.id.other_operator_ed;
      EditText otherOperatorEd = ViewBindings.findChildViewById(rootView, id);
      if (otherOperatorEd == null) {
        break missingId;
      }

      id = R.id.province_name;
      RelativeLayout provinceName = ViewBindings.findChildViewById(rootView, id);
      if (provinceName == null) {
        break missingId;
      }

      id = R.id.select_province;
      TextView selectProvince = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince == null) {
        break missingId;
      }

      return new ActivitySelectOtherOperatorBinding((LinearLayout) rootView, arrow, chargeCmdEd,
          chargeReceiveEd, flowCmdEd, flowReceiveEd, messageLayout, otherOperatorEd, provinceName,
          selectProvince);
    }
    // getResourceName gives the package:type/entry form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
