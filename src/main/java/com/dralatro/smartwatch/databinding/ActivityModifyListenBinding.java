/*
 * Builds an object whose public final fields point straight at the views of the inflated
 * R.layout.activity_modify_listen tree, including two WheelView pickers. Both inflate overloads
 * create the tree and pass its root to bind. bind checks each required id in a fixed order and
 * throws on the first one that is absent. titleLayout1 is wrapped in a nested ToolbarBackBinding,
 * and listenLayout is the root itself.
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

import com.dralatro.smartwatch.R;
import com.dralatro.widget.wheelview.WheelView;

public final class ActivityModifyListenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colon;

  /**
   * Typed as WheelView, so the view found under this id must be that class for bind to succeed.
   */
  @NonNull
  public final WheelView hourTime;

  /**
   * Same object as rootView; bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final RelativeLayout listenLayout;

  @NonNull
  public final WheelView minTime;

  @NonNull
  public final ImageView nameArrow;

  @NonNull
  public final TextView nameContent;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final RelativeLayout repeat;

  @NonNull
  public final ImageView repeatArrow;

  @NonNull
  public final TextView repeatContent;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout settingLayout;

  /**
   * Nested binding for the included toolbar layout, whose own children are reached through it.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityModifyListenBinding(@NonNull RelativeLayout rootView, @NonNull TextView colon,
      @NonNull WheelView hourTime, @NonNull RelativeLayout listenLayout, @NonNull WheelView minTime,
      @NonNull ImageView nameArrow, @NonNull TextView nameContent,
      @NonNull RelativeLayout nameLayout, @NonNull RelativeLayout repeat,
      @NonNull ImageView repeatArrow, @NonNull TextView repeatContent, @NonNull TextView saveBtn,
      @NonNull LinearLayout settingLayout, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.colon = colon;
    this.hourTime = hourTime;
    this.listenLayout = listenLayout;
    this.minTime = minTime;
    this.nameArrow = nameArrow;
    this.nameContent = nameContent;
    this.nameLayout = nameLayout;
    this.repeat = repeat;
    this.repeatArrow = repeatArrow;
    this.repeatContent = repeatContent;
    this.saveBtn = saveBtn;
    this.settingLayout = settingLayout;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyListenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the optional add below is the only attach step, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_listen, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent in that case makes this call fail.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyListenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves the id of the view that
      // was not found.
      id = R.id.colon;
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.hour_time;
      // The generic lookup is cast to WheelView on assignment, so a view of another type under
      // this id throws ClassCastException instead of the missing-view exception.
      WheelView hourTime = ViewBindings.findChildViewById(rootView, id);
      if (hourTime == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws before min_time and the later ids
      // are checked.
      RelativeLayout listenLayout = (RelativeLayout) rootView;

      id = R.id.min_time;
      WheelView minTime = ViewBindings.findChildViewById(rootView, id);
      if (minTime == null) {
        break missingId;
      }

      id = R.id.name_arrow;
      ImageView nameArrow = ViewBindings.findChildViewById(rootView, id);
      if (nameArrow == null) {
        break missingId;
      }

      id = R.id.name_content;
      TextView nameContent = ViewBindings.findChildViewById(rootView, id);
      if (nameContent == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.repeat;
      RelativeLayout repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.repeat_arrow;
      ImageView repeatArrow = ViewBindings.findChildViewById(rootView, id);
      if (repeatArrow == null) {
        break missingId;
      }

      id = R.id.repeat_content;
      TextView repeatContent = ViewBindings.findChildViewById(rootView, id);
      if (repeatContent == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      // Fetched as a plain View so that ToolbarBackBinding.bind can check the included layout's
      // own children next.
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // Reached only after all twelve child lookups succeeded; the root is cast a second time for
      // the private rootView field.
      return new ActivityModifyListenBinding((RelativeLayout) rootView, colon, hourTime,
          listenLayout, minTime, nameArrow, nameContent, nameLayout, repeat, repeatArrow,
          repeatContent, saveBtn, settingLayout, binding_titleLayout1);
    }
    // Resolves the id left by the break to its resource name, so the exception message names the
    // missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
