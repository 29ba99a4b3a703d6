/*
 * Binds the item_class_forbid layout to a typed object whose 23 public final fields point at its
 * child views. The CardView root is kept privately and returned by getRoot. Either inflate
 * overload builds the view tree and passes its root to bind, which looks up every required child
 * by id in a fixed order and then calls the private constructor with all of them. If any lookup
 * comes back null, no binding is made and bind throws a NullPointerException naming the first id
 * it could not find. A binding holds only view references and no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.ShSwitchView;

/**
 * The constructor is private, so instances come only from bind. Each field is therefore set once
 * from a successful lookup and is never null afterwards.
 */
public final class ItemClassForbidBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amEndContent;

  @NonNull
  public final TextView amStartContent;

  @NonNull
  public final TextView amStartTime;

  @NonNull
  public final LinearLayout amTimeContent;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout changeClassTime;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView cycleTip;

  @NonNull
  public final View div;

  @NonNull
  public final TextView div1;

  @NonNull
  public final TextView div2;

  @NonNull
  public final TextView div3;

  @NonNull
  public final ShSwitchView enable;

  @NonNull
  public final TextView nightEndContent;

  @NonNull
  public final TextView nightStartContent;

  @NonNull
  public final TextView nightStartTime;

  @NonNull
  public final LinearLayout nightTimeContent;

  @NonNull
  public final TextView pmEndContent;

  @NonNull
  public final TextView pmStartContent;

  @NonNull
  public final TextView pmStartTime;

  @NonNull
  public final LinearLayout pmTimeContent;

  @NonNull
  public final TextView repeatContent;

  @NonNull
  public final TextView tip1;

  private ItemClassForbidBinding(@NonNull CardView rootView, @NonNull TextView amEndContent,
      @NonNull TextView amStartContent, @NonNull TextView amStartTime,
      @NonNull LinearLayout amTimeContent, @NonNull ImageView arrow,
      @NonNull RelativeLayout changeClassTime, @NonNull LinearLayout content,
      @NonNull TextView cycleTip, @NonNull View div, @NonNull TextView div1, @NonNull TextView div2,
      @NonNull TextView div3, @NonNull ShSwitchView enable, @NonNull TextView nightEndContent,
      @NonNull TextView nightStartContent, @NonNull TextView nightStartTime,
      @NonNull LinearLayout nightTimeContent, @NonNull TextView pmEndContent,
      @NonNull TextView pmStartContent, @NonNull TextView pmStartTime,
      @NonNull LinearLayout pmTimeContent, @NonNull TextView repeatContent, @NonNull TextView tip1) {
    this.rootView = rootView;
    this.amEndContent = amEndContent;
    this.amStartContent = amStartContent;
    this.amStartTime = amStartTime;
    this.amTimeContent = amTimeContent;
    this.arrow = arrow;
    this.changeClassTime = changeClassTime;
    this.content = content;
    this.cycleTip = cycleTip;
    this.div = div;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.enable = enable;
    this.nightEndContent = nightEndContent;
    this.nightStartContent = nightStartContent;
    this.nightStartTime = nightStartTime;
    this.nightTimeContent = nightTimeContent;
    this.pmEndContent = pmEndContent;
    this.pmStartContent = pmStartContent;
    this.pmStartTime = pmStartTime;
    this.pmTimeContent = pmTimeContent;
    this.repeatContent = repeatContent;
    this.tip1 = tip1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassForbidBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The new tree is attached nowhere, and the
    // root element's layout parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassForbidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree itself, while a non-null parent can
    // still supply layout parameters for the root. Attaching is left to the step below so that it
    // happens exactly once.
    View root = inflater.inflate(R.layout.item_class_forbid, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws a NullPointerException. The view is added before bind runs, so a missing id makes
      // bind throw while the root stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts the root of any tree built from this layout, including one inflated elsewhere.
   * rootView must be a CardView, or the final cast throws a ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static ItemClassForbidBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed check jumps straight to the error code below, with id still holding the id that
    // was last tried. The code after the block runs only after a break, since the block otherwise
    // ends in a return.
    missingId: {
      id = R.id.am_end_content;
      TextView amEndContent = ViewBindings.findChildViewById(rootView, id);
      if (amEndContent == null) {
        break missingId;
      }

      id = R.id.am_start_content;
      TextView amStartContent = ViewBindings.findChildViewById(rootView, id);
      if (amStartContent == null) {
        break missingId;
      }

      id = R.id.am_start_time;
      TextView amStartTime = ViewBindings.findChildViewById(rootView, id);
      if (amStartTime == null) {
        break missingId;
      }

      id = R.id.am_time_content;
      LinearLayout amTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (amTimeContent == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.change_class_time;
      RelativeLayout changeClassTime = ViewBindings.findChildViewById(rootView, id);
      if (changeClassTime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cycle_tip;
      TextView cycleTip = ViewBindings.findChildViewById(rootView, id);
      if (cycleTip == null) {
        break missingId;
      }

      id = R.id.div;
      // Looked up as a plain View, so a view of any widget type with this id satisfies the check.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.div1;
      TextView div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      TextView div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      TextView div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.enable;
      // The generic lookup result is assigned to ShSwitchView here. A view under the enable id
      // that has another class therefore throws a ClassCastException instead of reaching the null
      // check.
      ShSwitchView enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.night_end_content;
      TextView nightEndContent = ViewBindings.findChildViewById(rootView, id);
      if (nightEndContent == null) {
        break missingId;
      }

      id = R.id.night_start_content;
      TextView nightStartContent = ViewBindings.findChildViewById(rootView, id);
      if (nightStartContent == null) {
        break missingId;
      }

      id = R.id.night_start_time;
      TextView nightStartTime = ViewBindings.findChildViewById(rootView, id);
      if (nightStartTime == null) {
        break missingId;
      }

      id = R.id.night_time_content;
      LinearLayout nightTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (nightTimeContent == null) {
        break missingId;
      }

      id = R.id.pm_end_content;
      TextView pmEndContent = ViewBindings.findChildViewById(rootView, id);
      if (pmEndContent == null) {
        break missingId;
      }

      id = R.id.pm_start_content;
      TextView pmStartContent = ViewBindings.findChildViewById(rootView, id);
      if (pmStartContent == null) {
        break missingId;
      }

      id = R.id.pm_start_time;
      TextView pmStartTime = ViewBindings.findChildViewById(rootView, id);
      if (pmStartTime == null) {
        break missingId;
      }

      id = R.id.pm_time_content;
      LinearLayout pmTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (pmTimeContent == null) {
        break missingId;
      }

      id = R.id.repeat_content;
      TextView repeatContent = ViewBindings.findChildViewById(rootView, id);
      if (repeatContent == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view. The cast to CardView is the one check the
      // null tests do not cover.
      return new ItemClassForbidBinding((CardView) rootView, amEndContent, amStartContent,
          amStartTime, amTimeContent, arrow, changeClassTime, content, cycleTip, div, div1, div2,
          div3, enable, nightEndContent, nightStartContent, nightStartTime, nightTimeContent,
          pmEndContent, pmStartContent, pmStartTime, pmTimeContent, repeatContent, tip1);
    }
    // For example, if both div and tip1 are absent, the break after the div lookup fires first. id
    // then holds R.id.div, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
