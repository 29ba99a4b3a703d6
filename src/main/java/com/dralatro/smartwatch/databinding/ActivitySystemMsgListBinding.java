/*
 * Exposes the views of the activity_system_msg_list layout: a title bar, a list, an empty-state
 * block and a selection row with cancel, clean and delete-selected controls. inflate creates the
 * tree and passes it to bind. bind resolves nine child ids, but takes systemMsgLayout from the
 * root itself instead of looking it up. A missing id aborts with an exception naming it, and a
 * complete set goes positionally into the private constructor.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivitySystemMsgListBinding implements ViewBinding {
  /**
   * Same object as systemMsgLayout, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView clean;

  @NonNull
  public final TextView deleteSelected;

  @NonNull
  public final LinearLayout noData;

  /**
   * The list is an LRecyclerView from the com.github.jdsjlzx library, so the layout must declare
   * that class under recycleView.
   */
  @NonNull
  public final LRecyclerView recycleView;

  @NonNull
  public final LinearLayout selectModeLayout;

  /**
   * Not found by id: it is the root view, so it is never reported as missing and always equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout systemMsgLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivitySystemMsgListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull TextView cancel, @NonNull TextView clean,
      @NonNull TextView deleteSelected, @NonNull LinearLayout noData,
      @NonNull LRecyclerView recycleView, @NonNull LinearLayout selectModeLayout,
      @NonNull RelativeLayout systemMsgLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    // Assigned in parameter order; rootView and systemMsgLayout receive the same reference.
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.cancel = cancel;
    this.clean = clean;
    this.deleteSelected = deleteSelected;
    this.noData = noData;
    this.recycleView = recycleView;
    this.selectModeLayout = selectModeLayout;
    this.systemMsgLayout = systemMsgLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a container and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. The manual addView that follows
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_system_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMsgListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Ids are tried alphabetically, so if both no_data and title_text were absent, no_data would
      // be reported.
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

      id = R.id.delete_selected;
      TextView deleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelected == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // The id is camelCase, R.id.recycleView, and the generic result is assigned to
      // LRecyclerView, so a view of another class throws ClassCastException here.
      id = R.id.recycleView;
      LRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.select_mode_layout;
      LinearLayout selectModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectModeLayout == null) {
        break missingId;
      }

      // This cast runs before the last two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here even if title_left_btn and title_text are missing.
      RelativeLayout systemMsgLayout = (RelativeLayout) rootView;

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

      // The root is cast again here for rootView and, together with systemMsgLayout, fills two
      // constructor slots with one object.
      return new ActivitySystemMsgListBinding((RelativeLayout) rootView, backTitle, cancel, clean,
          deleteSelected, noData, recycleView, selectModeLayout, systemMsgLayout, titleLeftBtn,
          titleText);
    }
    // Reached only by break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
