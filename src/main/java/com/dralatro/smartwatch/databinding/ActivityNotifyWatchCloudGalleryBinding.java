/*
 * Holds typed references to the views of the activity_notify_watch_cloud_gallery layout under its
 * RelativeLayout root: a CardView, a RelativeLayout title bar and several text, image and layout
 * views. inflate builds the tree and passes it to bind. bind looks up each required view by id,
 * casts the root for the one field that is the root, and calls the private constructor only when
 * all lookups succeed. A missing view ends in a NullPointerException naming its id, so any
 * mismatch between layout and class shows up on the first bind.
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

public final class ActivityNotifyWatchCloudGalleryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as settingModifyLayout, since bind sets both from
   * the one root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alarmWatchBtnLayout;

  @NonNull
  public final TextView cloudWarmTip;

  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final TextView notifyWatchBtn;

  /**
   * Filled by casting the root rather than by lookup, so it aliases rootView.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final ImageView settingTypeImg;

  /**
   * A plain RelativeLayout reference, not a nested binding. The title views below are looked up
   * from the root on their own and are not reached through this field.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only caller, and it passes only non-null views.
   */
  private ActivityNotifyWatchCloudGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alarmWatchBtnLayout, @NonNull TextView cloudWarmTip,
      @NonNull CardView contentLayout, @NonNull TextView notifyWatchBtn,
      @NonNull RelativeLayout settingModifyLayout, @NonNull ImageView settingTypeImg,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alarmWatchBtnLayout = alarmWatchBtnLayout;
    this.cloudWarmTip = cloudWarmTip;
    this.contentLayout = contentLayout;
    this.notifyWatchBtn = notifyWatchBtn;
    this.settingModifyLayout = settingModifyLayout;
    this.settingTypeImg = settingTypeImg;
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
  public static ActivityNotifyWatchCloudGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards, so parent only supplies
   * layout parameters unless attachToParent is true. In that case parent must be non-null, or
   * addView throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityNotifyWatchCloudGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notify_watch_cloud_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks alarm_watch_btn_layout, cloud_warm_tip, content_layout, notify_watch_btn,
   * setting_type_img, titleLayout, title_left_btn and title_text in that order. The first null
   * result ends the block and decides which id the exception reports.
   */
  @NonNull
  public static ActivityNotifyWatchCloudGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this labelled block with id set to the failed lookup. Falling through to the
    // return inside means all views were found.
    missingId: {
      id = R.id.alarm_watch_btn_layout;
      LinearLayout alarmWatchBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmWatchBtnLayout == null) {
        break missingId;
      }

      id = R.id.cloud_warm_tip;
      TextView cloudWarmTip = ViewBindings.findChildViewById(rootView, id);
      if (cloudWarmTip == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.notify_watch_btn;
      TextView notifyWatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (notifyWatchBtn == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so this field comes from a cast. A root of
      // any other class throws ClassCastException here.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.setting_type_img;
      ImageView settingTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (settingTypeImg == null) {
        break missingId;
      }

      // Found by searching the whole tree below the root. title_left_btn and title_text are then
      // searched from the root too, not from inside this layout.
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

      return new ActivityNotifyWatchCloudGalleryBinding((RelativeLayout) rootView,
          alarmWatchBtnLayout, cloudWarmTip, contentLayout, notifyWatchBtn, settingModifyLayout,
          settingTypeImg, titleLayout, titleLeftBtn, titleText);
    }
    // getResourceName maps the failed numeric id to its package:type/entry name, so a missing
    // notify_watch_btn yields a message ending in id/notify_watch_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
