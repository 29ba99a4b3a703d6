/*
 * Binds the activity_search_poi layout: inflate builds the view tree and hands it to bind, which
 * finds the list, the loading text and the included toolbar by id and throws with the resource
 * name of the first one missing. The searchLayout field is the root view itself rather than a
 * looked-up child. The toolbar is wrapped by ToolbarSearchBinding, so its views are reached
 * through titleLayout1.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySearchPoiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView loadingData;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ToolbarSearchBinding titleLayout1;

  private ActivitySearchPoiBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull TextView loadingData, @NonNull RelativeLayout searchLayout,
      @NonNull ToolbarSearchBinding titleLayout1) {
    this.rootView = rootView;
    this.listView = listView;
    this.loadingData = loadingData;
    this.searchLayout = searchLayout;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_search_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPoiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loading_data;
      TextView loadingData = ViewBindings.findChildViewById(rootView, id);
      if (loadingData == null) {
        break missingId;
      }

      // No lookup or null check: the field is the root itself, so searchLayout and rootView refer
      // to one object, and a root that is not a RelativeLayout throws ClassCastException here,
      // before the toolbar is looked up.
      RelativeLayout searchLayout = (RelativeLayout) rootView;

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_titleLayout1 = ToolbarSearchBinding.bind(titleLayout1);

      return new ActivitySearchPoiBinding((RelativeLayout) rootView, listView, loadingData,
          searchLayout, binding_titleLayout1);
    }
    // For a missing toolbar the message ends in com.dralatro.smartwatch:id/titleLayout1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
