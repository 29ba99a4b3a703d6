/*
 * Binds the activity_monitoring_record layout to an object holding seven required child views plus
 * the root. inflate creates the tree from that layout and passes its root to bind. bind looks up
 * each child in a fixed order and either builds the object or throws for the first id it cannot
 * find. Every public field here comes from a lookup; the root is reachable only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityMonitoringRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView loadingView;

  /**
   * Declared as a TextView, so the view with id no_data_layout in this layout must be a TextView,
   * or bind fails on the cast.
   */
  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, after all seven lookups have returned non-null.
   */
  private ActivityMonitoringRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull TextView loadingView,
      @NonNull TextView noDataLayout, @NonNull RecyclerView recordList,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.loadingView = loadingView;
    this.noDataLayout = noDataLayout;
    this.recordList = recordList;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root comes back without container layout params and unattached.
   */
  @NonNull
  public static ActivityMonitoringRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitoringRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.activity_monitoring_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a child is missing the root is still in parent as the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityMonitoringRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups follow field order, so if both delete_icon and record_list are missing, the error
      // names delete_icon because it is checked first.
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      TextView noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.record_list;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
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

      // The root is cast to RelativeLayout only here, after all the lookups. A root of another
      // type therefore passes every check and then fails with ClassCastException.
      return new ActivityMonitoringRecordBinding((RelativeLayout) rootView, deleteIcon, loadingView,
          noDataLayout, recordList, titleLayout, titleLeftBtn, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
