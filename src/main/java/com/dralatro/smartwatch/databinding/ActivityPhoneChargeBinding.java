/*
 * Binds the phone-charge layout, rooted at a LinearLayout, to typed fields, including a nested
 * ToolbarBackBinding for the title view. inflate builds the view tree and passes the root to bind;
 * bind finds each required child in turn, wraps the title view in its own binding, and throws with
 * the first id it cannot find. chargeLayout and getRoot refer to the same LinearLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityPhoneChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind fills it by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout chargeLayout;

  @NonNull
  public final TextView layoutCharge;

  @NonNull
  public final TextView layoutFlow;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView showInput;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView tipClose;

  /**
   * A nested binding over the title view rather than a View; its children are reached through this
   * object's own fields.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityPhoneChargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chargeLayout, @NonNull TextView layoutCharge,
      @NonNull TextView layoutFlow, @NonNull ListView listView, @NonNull ImageView showInput,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tip,
      @NonNull ImageView tipClose, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.chargeLayout = chargeLayout;
    this.layoutCharge = layoutCharge;
    this.layoutFlow = layoutFlow;
    this.listView = listView;
    this.showInput = showInput;
    this.swipeContainer = swipeContainer;
    this.tip = tip;
    this.tipClose = tipClose;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches here; when attachToParent
    // is true the view is added explicitly, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_phone_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneChargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so breaking out leaves it naming the missing view for the
    // exception after the block.
    missingId: {
      // The child lookup never matches the root itself, so the root is cast instead; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout chargeLayout = (LinearLayout) rootView;

      id = R.id.layout_charge;
      TextView layoutCharge = ViewBindings.findChildViewById(rootView, id);
      if (layoutCharge == null) {
        break missingId;
      }

      id = R.id.layout_flow;
      TextView layoutFlow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlow == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.show_input;
      ImageView showInput = ViewBindings.findChildViewById(rootView, id);
      if (showInput == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      // Kept as a plain View because it goes to ToolbarBackBinding.bind, which builds the nested
      // binding from it.
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // All eight lookups succeeded, and the root fills both the root and chargeLayout slots.
      return new ActivityPhoneChargeBinding((LinearLayout) rootView, chargeLayout, layoutCharge,
          layoutFlow, listView, showInput, swipeContainer, tip, tipClose, binding_titleLayout1);
    }
    // The resource name of the first missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
