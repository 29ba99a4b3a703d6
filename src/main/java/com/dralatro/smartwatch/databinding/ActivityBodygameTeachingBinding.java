/*
 * Binds the activity_bodygame_teaching layout: a LinearLayout root, a ListView and an included
 * title bar wrapped as a ToolbarBackBinding. The inflate overloads inflate the layout and pass the
 * root to bind. bind resolves each child by id and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityBodygameTeachingBinding implements ViewBinding {
  /**
   * Returned by getRoot, and set from the same cast root as teachingLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView bodyGameDetailList;

  @NonNull
  public final LinearLayout teachingLayout;

  /**
   * A nested binding, so the title bar's inner views are reached through its fields.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityBodygameTeachingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView bodyGameDetailList, @NonNull LinearLayout teachingLayout,
      @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.bodyGameDetailList = bodyGameDetailList;
    this.teachingLayout = teachingLayout;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodygameTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodygameTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the next step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_bodygame_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodygameTeachingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked first, so a missing list is reported before the root's type is ever examined.
      id = R.id.body_game_detail_list;
      ListView bodyGameDetailList = ViewBindings.findChildViewById(rootView, id);
      if (bodyGameDetailList == null) {
        break missingId;
      }

      // Cast after the list lookup; a root of the wrong type with the list present fails here with
      // ClassCastException.
      LinearLayout teachingLayout = (LinearLayout) rootView;

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The nested bind runs only after the title view is found, and it may throw for missing
      // views inside the title bar.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityBodygameTeachingBinding((LinearLayout) rootView, bodyGameDetailList,
          teachingLayout, binding_titleLayout1);
    }
    // id still holds the last id that was searched for, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
