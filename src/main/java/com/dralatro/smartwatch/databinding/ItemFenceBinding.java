/*
 * Binds the item_fence layout: a RelativeLayout root with two check boxes and four text views.
 * inflate creates the tree and hands its root to bind, which looks up six children by id and also
 * exposes the root as fenceItem. Instances only come out of bind, so each field is a view that was
 * found.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemFenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbInWarn;

  @NonNull
  public final CheckBox cbOutWarn;

  @NonNull
  public final TextView fenceAddress;

  /**
   * The root view itself, not a child found by id.
   */
  @NonNull
  public final RelativeLayout fenceItem;

  @NonNull
  public final TextView fenceName;

  @NonNull
  public final TextView fenceRadius;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; field order here matches the lookup order in bind.
   */
  private ItemFenceBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbInWarn,
      @NonNull CheckBox cbOutWarn, @NonNull TextView fenceAddress,
      @NonNull RelativeLayout fenceItem, @NonNull TextView fenceName,
      @NonNull TextView fenceRadius, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbInWarn = cbInWarn;
    this.cbOutWarn = cbOutWarn;
    this.fenceAddress = fenceAddress;
    this.fenceItem = fenceItem;
    this.fenceName = fenceName;
    this.fenceRadius = fenceRadius;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView, not by the inflater; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenceBinding bind(@NonNull View rootView) {
    int id;
    // Each of the six lookups sets id first, so a break leaves id on the view that failed; the
    // check boxes are looked up before the text views.
    missingId: {
      id = R.id.cb_inWarn;
      CheckBox cbInWarn = ViewBindings.findChildViewById(rootView, id);
      if (cbInWarn == null) {
        break missingId;
      }

      id = R.id.cb_outWarn;
      CheckBox cbOutWarn = ViewBindings.findChildViewById(rootView, id);
      if (cbOutWarn == null) {
        break missingId;
      }

      id = R.id.fence_address;
      TextView fenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (fenceAddress == null) {
        break missingId;
      }

      // Cast only, no lookup, so it sits between lookups without touching id; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout fenceItem = (RelativeLayout) rootView;

      id = R.id.fence_name;
      TextView fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      id = R.id.fence_radius;
      TextView fenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (fenceRadius == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemFenceBinding((RelativeLayout) rootView, cbInWarn, cbOutWarn, fenceAddress,
          fenceItem, fenceName, fenceRadius, tvTime);
    }
    // Resolves the failing id to its resource name, then throws with it appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
