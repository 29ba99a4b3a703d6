/*
 * Gives typed access to the views of the item_zwt layout. Both inflate overloads build the view
 * tree and pass its root to bind, which looks up six children in a fixed order and constructs the
 * binding only when every one is found. The first absent id ends binding with a
 * NullPointerException that names it. The root itself fills changeZwtTime, so getRoot and that
 * field return the same RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.ShSwitchView;

public final class ItemZwtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout changeZwtTime;

  /**
   * Typed as plain View, so any view class carrying the div id satisfies the lookup.
   */
  @NonNull
  public final View div;

  @NonNull
  public final ShSwitchView enable;

  @NonNull
  public final TextView repeatContent;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView tip1;

  private ItemZwtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout changeZwtTime, @NonNull View div, @NonNull ShSwitchView enable,
      @NonNull TextView repeatContent, @NonNull TextView startTime, @NonNull TextView tip1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.changeZwtTime = changeZwtTime;
    this.div = div;
    this.enable = enable;
    this.repeatContent = repeatContent;
    this.startTime = startTime;
    this.tip1 = tip1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZwtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZwtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zwt, parent, false);
    if (attachToParent) {
      // Attaches after inflation so bind still receives the layout root; parent must be non-null
      // whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZwtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Reuses rootView rather than searching, so changeZwtTime is never the view reported
      // missing; the cast requires a RelativeLayout root.
      RelativeLayout changeZwtTime = (RelativeLayout) rootView;

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.enable;
      ShSwitchView enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.repeat_content;
      TextView repeatContent = ViewBindings.findChildViewById(rootView, id);
      if (repeatContent == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      return new ItemZwtBinding((RelativeLayout) rootView, arrow, changeZwtTime, div, enable,
          repeatContent, startTime, tip1);
    }
    // id still holds the failed lookup's value. Example: arrow and div are found but enable is
    // not, so id is R.id.enable, repeat_content, start_time and tip1 are never checked, and the
    // message ends with enable's resource name in package:id/enable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
