/*
 * Binds the views of the activity_flow_limit_app_detail layout to typed fields. Either inflate
 * call builds the view tree and hands its root to bind, and a caller holding an existing tree
 * calls bind directly. bind looks up six child views by id and stores them with the root in one
 * immutable holder. A layout lacking any of the six ids therefore fails the same way on every
 * path, with a NullPointerException naming the first absent id.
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

public final class ActivityFlowLimitAppDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityFlowLimitAppDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView appList, @NonNull TextView noDataLayout, @NonNull TextView tip,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appList = appList;
    this.noDataLayout = noDataLayout;
    this.tip = tip;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind received, so it is the top of the tree the six fields were found
    // in.
    return rootView;
  }

  @NonNull
  public static ActivityFlowLimitAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowLimitAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent, while a non-null
    // parent still supplies the root's layout params. When attachToParent is true, parent must be
    // non-null, because the root is added to it here.
    View root = inflater.inflate(R.layout.activity_flow_limit_app_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowLimitAppDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if both tip and title_text are absent, id still holds
      // R.id.tip at the break and tip is the name reported.
      id = R.id.app_list;
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      TextView noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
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

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityFlowLimitAppDetailBinding((RelativeLayout) rootView, appList, noDataLayout,
          tip, titleLayout, titleLeftBtn, titleText);
    }
    // Turns the numeric id into its full name, e.g. "com.dralatro.smartwatch:id/tip", so the error
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
