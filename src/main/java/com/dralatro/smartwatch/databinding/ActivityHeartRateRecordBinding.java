/*
 * Binds the activity_heart_rate_record layout to typed fields: an indicator, a ViewPager2, a title
 * bar and its button and text. inflate inflates the layout and may attach it to a parent, then
 * hands the root to bind. bind finds each child by id and constructs the binding only if every
 * lookup succeeds. settingModifyLayout is not looked up but is the root view itself, so it and
 * getRoot return the same RelativeLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dralatro.smartwatch.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityHeartRateRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 pager2;

  /**
   * Refers to the same object as rootView. Layout changes made through either reference affect the
   * whole screen.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityHeartRateRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull ViewPager2 pager2,
      @NonNull RelativeLayout settingModifyLayout, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager2 = pager2;
    this.settingModifyLayout = settingModifyLayout;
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
  public static ActivityHeartRateRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation and done afterwards through addView. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_heart_rate_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager2;
      ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      // The root carries the setting_modify_layout role, and findChildViewById searches only below
      // the root, so the root is cast instead of being searched for. No id is set here, so this
      // step cannot break out.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      // The id constant is titleLayout in camel case, unlike the underscored ids around it, so the
      // name must match that spelling in the layout file.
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

      return new ActivityHeartRateRecordBinding((RelativeLayout) rootView, indicator, pager2,
          settingModifyLayout, titleLayout, titleLeftBtn, titleText);
    }
    // Reached only through a break. id names the first view, in lookup order, that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
