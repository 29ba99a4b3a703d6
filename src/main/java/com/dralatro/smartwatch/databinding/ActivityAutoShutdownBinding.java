/*
 * Creates a typed binding for the activity_auto_shutdown layout, whose root is a LinearLayout.
 * Either inflate overload builds the tree and passes the root to bind. bind searches ten child ids
 * in a fixed order and takes flowSettingLayout from the root itself. On success it fills the
 * public final fields through the private constructor. The first absent id ends bind with a
 * NullPointerException carrying that id's resource name, so callers never see a half-filled
 * binding.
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
import com.dralatro.widget.ShSwitchView;

public final class ActivityAutoShutdownBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and shared with flowSettingLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final TextView closeTime;

  /**
   * Not a child: bind assigns the root cast to LinearLayout here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout flowSettingLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout llCloseTime;

  @NonNull
  public final LinearLayout llOpenTime;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView startTime;

  /**
   * A view type from another package of this program. The generic lookup casts to ShSwitchView, so
   * another class under switchview would throw ClassCastException.
   */
  @NonNull
  public final ShSwitchView switchview;

  @NonNull
  public final ImageView titleLeftBtn;

  /**
   * Private, so the only callers are bind's success path, with arguments already checked for null.
   */
  private ActivityAutoShutdownBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull TextView closeTime,
      @NonNull LinearLayout flowSettingLayout, @NonNull ImageView icon,
      @NonNull TextView itemName, @NonNull LinearLayout llCloseTime,
      @NonNull LinearLayout llOpenTime, @NonNull TextView saveText,
      @NonNull TextView startTime, @NonNull ShSwitchView switchview,
      @NonNull ImageView titleLeftBtn) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.closeTime = closeTime;
    this.flowSettingLayout = flowSettingLayout;
    this.icon = icon;
    this.itemName = itemName;
    this.llCloseTime = llCloseTime;
    this.llOpenTime = llOpenTime;
    this.saveText = saveText;
    this.startTime = startTime;
    this.switchview = switchview;
    this.titleLeftBtn = titleLeftBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoShutdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: nothing is attached and the root lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoShutdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater returns the layout root and not the parent. The
    // optional attachment follows separately.
    View root = inflater.inflate(R.layout.activity_auto_shutdown, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoShutdownBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // The lookups run in order, and a null breaks straight to the throw with id still set to that
    // view. If close_time is absent, for example, the message names close_time and the root cast
    // is never reached.
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.close_time;
      TextView closeTime = ViewBindings.findChildViewById(rootView, id);
      if (closeTime == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of the wrong class only fails with
      // ClassCastException if back_title and close_time were both found first.
      LinearLayout flowSettingLayout = (LinearLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.ll_close_time;
      LinearLayout llCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (llCloseTime == null) {
        break missingId;
      }

      id = R.id.ll_open_time;
      LinearLayout llOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (llOpenTime == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.switchview;
      ShSwitchView switchview = ViewBindings.findChildViewById(rootView, id);
      if (switchview == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded. The root is cast again here for
      // rootView.
      return new ActivityAutoShutdownBinding((LinearLayout) rootView, backTitle, closeTime,
          flowSettingLayout, icon, itemName, llCloseTime, llOpenTime, saveText, startTime,
          switchview, titleLeftBtn);
    }
    // Turns the failing int id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
