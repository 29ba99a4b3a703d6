/*
 * Gives typed access to the activity_sport_record_detail_map layout, including four included card
 * layouts. Each card is exposed through its own binding class rather than as a bare view. bind
 * finds each card's root by id and passes it at once to that card binding's bind; the remaining
 * ids become plain view fields. These include a TextureMapView from the Baidu map SDK. Any missing
 * id ends the lookup with an exception naming it, so a returned instance has no null field.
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

import com.baidu.mapapi.map.TextureMapView;
import com.dralatro.smartwatch.R;
import com.dralatro.widget.BounceScrollView;

public final class ActivitySportRecordDetailMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the card's binding, not its view, so the chart card's own views are reached through this
   * object's fields.
   */
  @NonNull
  public final SportCardChartBinding cardChart;

  @NonNull
  public final SportCardHeartRateBinding cardHeartRate;

  @NonNull
  public final ImageView detailBtn;

  @NonNull
  public final SportCardIconBinding iconCard;

  /**
   * Only the reference is stored; the binding makes no calls on the map view.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final SportCardScoreBinding scoreCard;

  @NonNull
  public final BounceScrollView scrollView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topView;

  private ActivitySportRecordDetailMapBinding(@NonNull RelativeLayout rootView,
      @NonNull SportCardChartBinding cardChart,
      @NonNull SportCardHeartRateBinding cardHeartRate, @NonNull ImageView detailBtn,
      @NonNull SportCardIconBinding iconCard, @NonNull TextureMapView mapView,
      @NonNull SportCardScoreBinding scoreCard, @NonNull BounceScrollView scrollView,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull View topView) {
    this.rootView = rootView;
    this.cardChart = cardChart;
    this.cardHeartRate = cardHeartRate;
    this.detailBtn = detailBtn;
    this.iconCard = iconCard;
    this.mapView = mapView;
    this.scoreCard = scoreCard;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportRecordDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySportRecordDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_record_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordDetailMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card_chart;
      // The lookup result is typed plain View because it is only the root of the included card;
      // its typed access comes from the nested bind call that follows.
      View cardChart = ViewBindings.findChildViewById(rootView, id);
      if (cardChart == null) {
        break missingId;
      }
      // The nested binding is built straight away, before the next id is looked up, so each card
      // is bound in the order the cards appear here.
      SportCardChartBinding binding_cardChart = SportCardChartBinding.bind(cardChart);

      id = R.id.card_heart_rate;
      View cardHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartRate == null) {
        break missingId;
      }
      SportCardHeartRateBinding binding_cardHeartRate = SportCardHeartRateBinding.bind(cardHeartRate);

      id = R.id.detail_btn;
      ImageView detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        break missingId;
      }

      id = R.id.icon_card;
      View iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }
      SportCardIconBinding binding_iconCard = SportCardIconBinding.bind(iconCard);

      id = R.id.map_view;
      // The view under map_view must be a TextureMapView or a subclass, or this assignment throws
      // ClassCastException.
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.score_card;
      View scoreCard = ViewBindings.findChildViewById(rootView, id);
      if (scoreCard == null) {
        break missingId;
      }
      SportCardScoreBinding binding_scoreCard = SportCardScoreBinding.bind(scoreCard);

      id = R.id.scroll_view;
      BounceScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.top_view;
      // topView is plain View, so any view class under top_view satisfies the lookup.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The constructor receives the nested bindings in place of the four included views, and the
      // root is cast to RelativeLayout only at this point.
      return new ActivitySportRecordDetailMapBinding((RelativeLayout) rootView, binding_cardChart,
          binding_cardHeartRate, detailBtn, binding_iconCard, mapView, binding_scoreCard,
          scrollView, titleLayout, titleLeftBtn, titleText, topView);
    }
    // Worked case: if icon_card is missing, card_chart and card_heart_rate are found and bound and
    // detail_btn is found. id is then set to R.id.icon_card, so the message ends with
    // id/icon_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
