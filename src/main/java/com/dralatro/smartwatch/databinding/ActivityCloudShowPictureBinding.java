/*
 * Binds the activity_cloud_show_picture layout, whose root is a RelativeLayout, to seven typed
 * child fields, one of which is an LRecyclerView list. inflate creates the tree and passes its
 * root to bind. bind resolves the child IDs in order, stops at the first one that is missing and
 * throws a NullPointerException naming it. Only a complete set of views reaches the private
 * constructor, so no field is null on an instance.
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

public final class ActivityCloudShowPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final LRecyclerView picList;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, once every child has been found.
   */
  private ActivityCloudShowPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull LinearLayout noData,
      @NonNull LRecyclerView picList, @NonNull ImageView refresh, @NonNull TextView tip,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.noData = noData;
    this.picList = picList;
    this.refresh = refresh;
    this.tip = tip;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudShowPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudShowPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; attaching is a separate addView
    // call, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_show_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudShowPictureBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing: back_title is
    // checked first and title_text last.
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.pic_list;
      // findChildViewById is generic, so the result is typed by this assignment. A view of another
      // class under pic_list throws ClassCastException here instead of producing null.
      LRecyclerView picList = ViewBindings.findChildViewById(rootView, id);
      if (picList == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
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

      // The root cast succeeds only for a RelativeLayout root; the same object is returned by
      // getRoot.
      return new ActivityCloudShowPictureBinding((RelativeLayout) rootView, backTitle, noData,
          picList, refresh, tip, titleLeftBtn, titleText);
    }
    // This point is reached only through a break, so id names the first view in lookup order that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
