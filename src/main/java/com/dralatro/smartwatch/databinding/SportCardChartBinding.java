/*
 * Binds the sport_card_chart layout, a CardView root with two TextView children and a
 * SportDataLineChartView, and keeps them as final fields. Inflation through either overload ends
 * in bind, which can also be called on an existing root. It looks up avage, speed_title and
 * sport_line_chart in that order and throws on the first one absent. The generic lookup casts to
 * the declared type, so a view with a matching ID but another class fails with ClassCastException.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.xiaoxunfunction.widget.SportDataLineChartView;

public final class SportCardChartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView avage;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final SportDataLineChartView sportLineChart;

  private SportCardChartBinding(@NonNull CardView rootView, @NonNull TextView avage,
      @NonNull TextView speedTitle, @NonNull SportDataLineChartView sportLineChart) {
    this.rootView = rootView;
    this.avage = avage;
    this.speedTitle = speedTitle;
    this.sportLineChart = sportLineChart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SportCardChartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportCardChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_card_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportCardChartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.avage;
      TextView avage = ViewBindings.findChildViewById(rootView, id);
      if (avage == null) {
        break missingId;
      }

      id = R.id.speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.sport_line_chart;
      SportDataLineChartView sportLineChart = ViewBindings.findChildViewById(rootView, id);
      if (sportLineChart == null) {
        break missingId;
      }

      // Requires a CardView root, or this cast throws.
      return new SportCardChartBinding((CardView) rootView, avage, speedTitle, sportLineChart);
    }
    // Example: a layout lacking speed_title passes the avage check, breaks out at the second
    // lookup, and throws naming speed_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
