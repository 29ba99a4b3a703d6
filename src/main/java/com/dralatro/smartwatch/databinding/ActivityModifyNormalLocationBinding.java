/*
 * Wraps the view tree of the activity_modify_normal_location layout in an object whose final
 * fields point at its named child views. The inflate overloads build the tree from that layout and
 * pass its root to bind. bind is the only place that constructs the object: it looks up each child
 * by id, stops at the first one that is absent, and otherwise hands every view to the private
 * constructor. Callers then reach the child views through the fields and the root through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * The binding holds no state beyond these view references, and each one is set once in the
 * constructor, so an instance stays tied to the one tree it was bound to.
 */
public final class ActivityModifyNormalLocationBinding implements ViewBinding {
  /**
   * The top view of the bound tree. It is the same object as normalLocationLayout, because bind
   * casts rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressLoc;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout itemAddressLoc;

  @NonNull
  public final RelativeLayout itemAddressName;

  @NonNull
  public final TextView itemSaveBtn;

  @NonNull
  public final RelativeLayout itemWifiLoc;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout normalLocationLayout;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView wifiName;

  private ActivityModifyNormalLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressLoc, @NonNull ImageView arrow, @NonNull ImageView arrow2,
      @NonNull ImageView arrow3, @NonNull TextView btn, @NonNull RelativeLayout itemAddressLoc,
      @NonNull RelativeLayout itemAddressName, @NonNull TextView itemSaveBtn,
      @NonNull RelativeLayout itemWifiLoc, @NonNull TextView name,
      @NonNull RelativeLayout normalLocationLayout, @NonNull RelativeLayout title,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull TextView wifiName) {
    this.rootView = rootView;
    this.addressLoc = addressLoc;
    this.arrow = arrow;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.btn = btn;
    this.itemAddressLoc = itemAddressLoc;
    this.itemAddressName = itemAddressName;
    this.itemSaveBtn = itemSaveBtn;
    this.itemWifiLoc = itemWifiLoc;
    this.name = name;
    this.normalLocationLayout = normalLocationLayout;
    this.title = title;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.wifiName = wifiName;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout type without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and comes back
   * unattached.
   */
  @NonNull
  public static ActivityModifyNormalLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityModifyNormalLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that LayoutInflater can build the root's layout params from it, but
    // attaching is always false here. Because the addView below does the attaching, the inflater
    // returns the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_modify_normal_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown even though the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required child not found under rootView. A
   * rootView that is not a RelativeLayout fails with ClassCastException once the lookups reach the
   * cast.
   */
  @NonNull
  public static ActivityModifyNormalLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so that on a break id still names the view that was
      // not found. For example, if arrow_2 is absent, id holds R.id.arrow_2 when control leaves
      // the block.
      id = R.id.address_loc;
      TextView addressLoc = ViewBindings.findChildViewById(rootView, id);
      if (addressLoc == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow_3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.item_address_loc;
      RelativeLayout itemAddressLoc = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressLoc == null) {
        break missingId;
      }

      id = R.id.item_address_name;
      RelativeLayout itemAddressName = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressName == null) {
        break missingId;
      }

      id = R.id.item_save_btn;
      TextView itemSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemSaveBtn == null) {
        break missingId;
      }

      id = R.id.item_wifi_loc;
      RelativeLayout itemWifiLoc = ViewBindings.findChildViewById(rootView, id);
      if (itemWifiLoc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root itself fills this field, so no id is set and no null check is done here. The
      // previous id stays in place until the title lookup overwrites it.
      RelativeLayout normalLocationLayout = (RelativeLayout) rootView;

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.wifi_name;
      TextView wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for rootView, so
      // rootView and normalLocationLayout end up as the same object.
      return new ActivityModifyNormalLocationBinding((RelativeLayout) rootView, addressLoc, arrow,
          arrow2, arrow3, btn, itemAddressLoc, itemAddressName, itemSaveBtn, itemWifiLoc, name,
          normalLocationLayout, title, titleLeftBtn, titleText, wifiName);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry. For example, the message ends in id/title when the title view was the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
