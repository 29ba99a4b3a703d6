/*
 * Gives typed access to the views of the activity_sport_record_detail_normal layout, whose root is
 * a LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated tree to bind. Both routes end in bind, which looks up every required child
 * by id and builds the object through the private constructor. Four children are kept as nested
 * SportCard bindings, and the three title views are kept as plain widgets. The fields are final
 * and set once, so the object only ever refers to the tree it was built from.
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

public final class ActivitySportRecordDetailNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SportCardChartBinding cardChart;

  @NonNull
  public final SportCardHeartRateBinding cardHeartRate;

  @NonNull
  public final SportCardIconBinding iconCard;

  @NonNull
  public final SportCardScoreBinding scoreCard;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private ActivitySportRecordDetailNormalBinding(@NonNull LinearLayout rootView,
      @NonNull SportCardChartBinding cardChart, @NonNull SportCardHeartRateBinding cardHeartRate,
      @NonNull SportCardIconBinding iconCard, @NonNull SportCardScoreBinding scoreCard,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardChart = cardChart;
    this.cardHeartRate = cardHeartRate;
    this.iconCard = iconCard;
    this.scoreCard = scoreCard;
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
  public static ActivitySportRecordDetailNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller places getRoot itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRecordDetailNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, and attaching happens separately below; parent is
    // still given so the root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.activity_sport_record_detail_normal, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordDetailNormalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break out of this block leaves id naming the
    // first view that was not found, and the lookups after it never run.
    missingId: {
      id = R.id.card_chart;
      View cardChart = ViewBindings.findChildViewById(rootView, id);
      if (cardChart == null) {
        break missingId;
      }
      // The found view is passed to SportCardChartBinding.bind, and only the resulting binding is
      // kept for the constructor.
      SportCardChartBinding binding_cardChart = SportCardChartBinding.bind(cardChart);

      id = R.id.card_heart_rate;
      View cardHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartRate == null) {
        break missingId;
      }
      SportCardHeartRateBinding binding_cardHeartRate = SportCardHeartRateBinding.bind(cardHeartRate);

      id = R.id.icon_card;
      View iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }
      SportCardIconBinding binding_iconCard = SportCardIconBinding.bind(iconCard);

      id = R.id.score_card;
      View scoreCard = ViewBindings.findChildViewById(rootView, id);
      if (scoreCard == null) {
        break missingId;
      }
      SportCardScoreBinding binding_scoreCard = SportCardScoreBinding.bind(scoreCard);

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

      // The cast needs the tree's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivitySportRecordDetailNormalBinding((LinearLayout) rootView, binding_cardChart,
          binding_cardHeartRate, binding_iconCard, binding_scoreCard, titleLayout, titleLeftBtn,
          titleText);
    }
    // Reached only through a break. For example, if score_card is absent, id still holds
    // R.id.score_card, and the message ends with its resource name, in the form
    // package:id/score_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
