/*
 * Gives typed access to the nine child views of the activity_sport_record layout. inflate builds
 * the tree and hands its root to bind, which looks up each id in turn and throws on the first one
 * that is absent. bind casts the root to RelativeLayout only after all lookups succeed. The record
 * list must be an LRecyclerView from the jdsjlzx library, while the type list may be any
 * RecyclerView.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivitySportRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingView;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final CardView popTypeLayout;

  @NonNull
  public final LRecyclerView recordList;

  @NonNull
  public final RecyclerView sportTypeList;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivitySportRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadingView, @NonNull View mask, @NonNull TextView noDataLayout,
      @NonNull CardView popTypeLayout, @NonNull LRecyclerView recordList,
      @NonNull RecyclerView sportTypeList, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mask = mask;
    this.noDataLayout = noDataLayout;
    this.popTypeLayout = popTypeLayout;
    this.recordList = recordList;
    this.sportTypeList = sportTypeList;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than the parent, which is
    // the view bind expects, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_sport_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable tracks the lookup in progress, so the throw below names the first id that is
    // missing.
    missingId: {
      id = R.id.loading_view;
      TextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mask;
      // mask is typed as plain View, so any view class under this id passes the lookup and no
      // class mismatch can occur here.
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      TextView noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.pop_type_layout;
      CardView popTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (popTypeLayout == null) {
        break missingId;
      }

      id = R.id.record_list;
      // The view under record_list must be an LRecyclerView or a subclass; a plain RecyclerView
      // there makes this assignment throw ClassCastException.
      LRecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.sport_type_list;
      RecyclerView sportTypeList = ViewBindings.findChildViewById(rootView, id);
      if (sportTypeList == null) {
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

      // If the root is not a RelativeLayout, this cast throws ClassCastException, and only after
      // all nine lookups have succeeded.
      return new ActivitySportRecordBinding((RelativeLayout) rootView, loadingView, mask,
          noDataLayout, popTypeLayout, recordList, sportTypeList, titleLayout, titleLeftBtn,
          titleText);
    }
    // Worked case: if record_list is absent, the four lookups before it succeed, id is set to
    // R.id.record_list, and the message ends with id/record_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
