/*
 * Binds the activity_app_time_detail layout to typed view references, so callers reach its views
 * without their own lookups. Both inflate overloads end in bind. bind resolves every required
 * child id beneath the root and passes the views it finds to the private constructor. The
 * resulting object only holds these references and does no work after bind returns. A missing
 * child stops construction with a NullPointerException that names its id, so callers get either a
 * complete binding or none.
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

public final class ActivityAppTimeDetailBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed through getRoot. bind casts it to LinearLayout, so a layout
   * whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final LinearLayout itemGuard;

  @NonNull
  public final LinearLayout itemUse;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView todayUseTime;

  @NonNull
  public final TextView usePcent;

  @NonNull
  public final TextView useTime;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already found.
   */
  private ActivityAppTimeDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull LinearLayout itemGuard, @NonNull LinearLayout itemUse,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull TextView todayUseTime, @NonNull TextView usePcent,
      @NonNull TextView useTime) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.itemGuard = itemGuard;
    this.itemUse = itemUse;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.todayUseTime = todayUseTime;
    this.usePcent = usePcent;
    this.useTime = useTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppTimeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppTimeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching. The parent still supplies layout params, but the
    // inflater returns the layout root itself rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_app_time_detail, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppTimeDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // The lookups run in this fixed order, and the first null jumps past the return, so later ids
    // are never checked. For example, if app_icon is found and app_name is not, id still holds
    // R.id.app_name at the break, and only that name reaches the message.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.item_guard;
      LinearLayout itemGuard = ViewBindings.findChildViewById(rootView, id);
      if (itemGuard == null) {
        break missingId;
      }

      id = R.id.item_use;
      LinearLayout itemUse = ViewBindings.findChildViewById(rootView, id);
      if (itemUse == null) {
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

      id = R.id.today_use_time;
      TextView todayUseTime = ViewBindings.findChildViewById(rootView, id);
      if (todayUseTime == null) {
        break missingId;
      }

      id = R.id.use_pcent;
      TextView usePcent = ViewBindings.findChildViewById(rootView, id);
      if (usePcent == null) {
        break missingId;
      }

      id = R.id.use_time;
      TextView useTime = ViewBindings.findChildViewById(rootView, id);
      if (useTime == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded.
      return new ActivityAppTimeDetailBinding((LinearLayout) rootView, appIcon, appName, itemGuard,
          itemUse, titleLayout, titleLeftBtn, titleText, todayUseTime, usePcent, useTime);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
