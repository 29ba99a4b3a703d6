/*
 * Gives typed access to the views of the activity_sport_record_detail_other layout, which has a
 * LinearLayout root, through twelve public final fields. The two inflate methods inflate that
 * layout and hand the tree to bind; bind can also be called directly on a tree that is already
 * inflated. bind resolves every field by id in a fixed order and fails on the first one it cannot
 * find. Only cardHeartRate is kept as a nested binding; the other fields are plain TextView,
 * ImageView or RelativeLayout references. Nothing is recomputed after construction, so a binding
 * stays tied to the tree that was passed to bind.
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

public final class ActivitySportRecordDetailOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calorie;

  /**
   * Stores the SportCardHeartRateBinding made from the card_heart_rate view, not the raw view.
   */
  @NonNull
  public final SportCardHeartRateBinding cardHeartRate;

  @NonNull
  public final TextView hitTitle;

  @NonNull
  public final ImageView icon0;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView sportDate;

  /**
   * A separate TextView from calorie: the ids calorie and sport_record_detail_other_calorie are
   * looked up independently, and both must exist.
   */
  @NonNull
  public final TextView sportRecordDetailOtherCalorie;

  @NonNull
  public final TextView sportTime;

  @NonNull
  public final TextView sportTimeTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so each instance comes from bind with every view already confirmed present.
   */
  private ActivitySportRecordDetailOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calorie, @NonNull SportCardHeartRateBinding cardHeartRate,
      @NonNull TextView hitTitle, @NonNull ImageView icon0, @NonNull ImageView icon1,
      @NonNull TextView sportDate, @NonNull TextView sportRecordDetailOtherCalorie,
      @NonNull TextView sportTime, @NonNull TextView sportTimeTitle,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.calorie = calorie;
    this.cardHeartRate = cardHeartRate;
    this.hitTitle = hitTitle;
    this.icon0 = icon0;
    this.icon1 = icon1;
    this.sportDate = sportDate;
    this.sportRecordDetailOtherCalorie = sportRecordDetailOtherCalorie;
    this.sportTime = sportTime;
    this.sportTimeTitle = sportTimeTitle;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportRecordDetailOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where getRoot ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRecordDetailOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent, when given, only supplies the
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_sport_record_detail_other, parent, false);
    // A null parent combined with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordDetailOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so breaking out of this labelled block carries the failing
    // id to the code after it.
    missingId: {
      id = R.id.calorie;
      // findChildViewById is generic and the result is cast to TextView on assignment, so a view
      // with this id but of another class throws ClassCastException rather than breaking out.
      TextView calorie = ViewBindings.findChildViewById(rootView, id);
      if (calorie == null) {
        break missingId;
      }

      id = R.id.card_heart_rate;
      View cardHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartRate == null) {
        break missingId;
      }
      // The heart-rate card view is wrapped by SportCardHeartRateBinding.bind, and that binding is
      // what reaches the constructor.
      SportCardHeartRateBinding binding_cardHeartRate = SportCardHeartRateBinding.bind(cardHeartRate);

      id = R.id.hit_title;
      TextView hitTitle = ViewBindings.findChildViewById(rootView, id);
      if (hitTitle == null) {
        break missingId;
      }

      id = R.id.icon_0;
      ImageView icon0 = ViewBindings.findChildViewById(rootView, id);
      if (icon0 == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.sport_date;
      TextView sportDate = ViewBindings.findChildViewById(rootView, id);
      if (sportDate == null) {
        break missingId;
      }

      id = R.id.sport_record_detail_other_calorie;
      TextView sportRecordDetailOtherCalorie = ViewBindings.findChildViewById(rootView, id);
      if (sportRecordDetailOtherCalorie == null) {
        break missingId;
      }

      id = R.id.sport_time;
      TextView sportTime = ViewBindings.findChildViewById(rootView, id);
      if (sportTime == null) {
        break missingId;
      }

      id = R.id.sport_time_title;
      TextView sportTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sportTimeTitle == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySportRecordDetailOtherBinding((LinearLayout) rootView, calorie,
          binding_cardHeartRate, hitTitle, icon0, icon1, sportDate, sportRecordDetailOtherCalorie,
          sportTime, sportTimeTitle, titleLayout, titleLeftBtn, titleText);
    }
    // For example, if sport_date is missing but calorie, card_heart_rate, hit_title, icon_0 and
    // icon_1 were all found, id is R.id.sport_date, and the exception names that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
