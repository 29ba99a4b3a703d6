/*
 * Binds the message-list screen layout R.layout.activity_new_message to typed fields: the
 * conversation list, a device picker, select-mode controls, an empty-data hint and a title bar.
 * Both inflate overloads build the view tree and then send its root through bind, which finds each
 * required child by id in a fixed order and either builds the binding or throws on the first id it
 * cannot find. Because the constructor is private, every instance has passed those checks; after
 * construction the object only holds final references to views that live in the inflated tree.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivityNewMessageBinding implements ViewBinding {

  /**
   * Root of the layout; it must be a RelativeLayout, because bind casts it, and messageLayout
   * points to this same view.
   */
  private final RelativeLayout rootView;

  public final ImageView arrow;

  public final TextView babyName;

  public final RelativeLayout backTitle;

  public final TextView cancel;

  public final TextView clean;

  public final ImageView cornerSign;

  public final TextView deleteSelected;

  public final RecyclerView deviceList;

  public final ImageView ivNodataBg;

  public final View mask;

  /**
   * Taken from the root in bind instead of a child lookup, so it is identical to getRoot().
   */
  public final RelativeLayout messageLayout;

  public final CardView popDeviceLayout;

  /**
   * Typed as the LRecyclerView class from the jdsjlzx library, so the view with this id must be
   * that class or a subclass, or the assignment in bind fails.
   */
  public final LRecyclerView recyclerViewConversation;

  public final LinearLayout rlNodataTips;

  public final LinearLayout selectModeLayout;

  public final ImageView titleLeftBtn;

  public final TextView tvNodataTips;

  /**
   * Only called from bind, once every argument has been looked up and found non-null.
   */
  private ActivityNewMessageBinding(RelativeLayout rootView, ImageView arrow, TextView babyName,
      RelativeLayout backTitle, TextView cancel, TextView clean, ImageView cornerSign,
      TextView deleteSelected, RecyclerView deviceList, ImageView ivNodataBg, View mask,
      RelativeLayout messageLayout, CardView popDeviceLayout,
      LRecyclerView recyclerViewConversation, LinearLayout rlNodataTips,
      LinearLayout selectModeLayout, ImageView titleLeftBtn, TextView tvNodataTips) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.babyName = babyName;
    this.backTitle = backTitle;
    this.cancel = cancel;
    this.clean = clean;
    this.cornerSign = cornerSign;
    this.deleteSelected = deleteSelected;
    this.deviceList = deviceList;
    this.ivNodataBg = ivNodataBg;
    this.mask = mask;
    this.messageLayout = messageLayout;
    this.popDeviceLayout = popDeviceLayout;
    this.recyclerViewConversation = recyclerViewConversation;
    this.rlNodataTips = rlNodataTips;
    this.selectModeLayout = selectModeLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.tvNodataTips = tvNodataTips;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attaching; the inflated root is returned detached.
   */
  public static ActivityNewMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false still lets the inflater use the parent for the
   * root's layout params; attachToParent true requires parent to be non-null, since addView is
   * called on it.
   */
  public static ActivityNewMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false and adds the view afterwards, so root is always the layout's own RelativeLayout
    // and never the parent group, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id in turn; the root's own type is checked only by the casts
   * near the end, which throw ClassCastException for a non-RelativeLayout root.
   */
  public static ActivityNewMessageBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block early; the code after it then reports id, which at that point is
    // the lookup that returned null, so an absent mask view is reported as mask even though the
    // lookups from arrow to iv_nodata_bg all succeeded.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.baby_name;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clean;
      TextView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.corner_sign;
      ImageView cornerSign = ViewBindings.findChildViewById(rootView, id);
      if (cornerSign == null) {
        break missingId;
      }

      id = R.id.delete_selected;
      TextView deleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelected == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.iv_nodata_bg;
      ImageView ivNodataBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNodataBg == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // No lookup or null check: the root itself stands in for this field, so this step can never
      // trigger the missing-view error.
      RelativeLayout messageLayout = (RelativeLayout) rootView;

      id = R.id.pop_device_layout;
      CardView popDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (popDeviceLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView_conversation;
      LRecyclerView recyclerViewConversation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewConversation == null) {
        break missingId;
      }

      id = R.id.rl_nodata_tips;
      LinearLayout rlNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (rlNodataTips == null) {
        break missingId;
      }

      id = R.id.select_mode_layout;
      LinearLayout selectModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectModeLayout == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_nodata_tips;
      TextView tvNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataTips == null) {
        break missingId;
      }

      // Reached only when all the lookups passed; the same root object is passed both as rootView
      // and as messageLayout.
      return new ActivityNewMessageBinding((RelativeLayout) rootView, arrow, babyName, backTitle,
          cancel, clean, cornerSign, deleteSelected, deviceList, ivNodataBg, mask, messageLayout,
          popDeviceLayout, recyclerViewConversation, rlNodataTips, selectModeLayout, titleLeftBtn,
          tvNodataTips);
    }
    // Looks up the resource name of the failing id so the NullPointerException message names the
    // layout entry and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
