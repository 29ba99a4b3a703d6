/*
 * Binds the sport_card_heart_rate layout, a CardView root with an avage TextView, two custom chart
 * views and six TextViews state0 to state5, and keeps each as a final field. The inflate overloads
 * build the tree and delegate to bind, which can also take an existing root. bind looks up all
 * nine IDs in declaration order and returns an instance only when each one is present; otherwise
 * it throws, naming the first missing ID. Each lookup's declared type also acts as a check: a view
 * with a matching ID but a different class fails the implicit cast.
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
import com.dralatro.smartwatch.xiaoxunfunction.widget.HeartRateSpaceView;
import com.dralatro.smartwatch.xiaoxunfunction.widget.SportHeartRateChartView;

public final class SportCardHeartRateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView avage;

  @NonNull
  public final SportHeartRateChartView heartRateChart;

  @NonNull
  public final HeartRateSpaceView heartRatePipChart;

  /**
   * state0 to state5 map in order to R.id.state_0 to R.id.state_5. They are six separate fields,
   * not an array, so code that walks them must name each one.
   */
  @NonNull
  public final TextView state0;

  @NonNull
  public final TextView state1;

  @NonNull
  public final TextView state2;

  @NonNull
  public final TextView state3;

  @NonNull
  public final TextView state4;

  @NonNull
  public final TextView state5;

  /**
   * Private; reached only from bind after all nine lookups succeed.
   */
  private SportCardHeartRateBinding(@NonNull CardView rootView, @NonNull TextView avage,
      @NonNull SportHeartRateChartView heartRateChart,
      @NonNull HeartRateSpaceView heartRatePipChart, @NonNull TextView state0,
      @NonNull TextView state1, @NonNull TextView state2, @NonNull TextView state3,
      @NonNull TextView state4, @NonNull TextView state5) {
    this.rootView = rootView;
    this.avage = avage;
    this.heartRateChart = heartRateChart;
    this.heartRatePipChart = heartRatePipChart;
    this.state0 = state0;
    this.state1 = state1;
    this.state2 = state2;
    this.state3 = state3;
    this.state4 = state4;
    this.state5 = state5;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SportCardHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportCardHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches by hand afterwards. attachToParent set to true therefore
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sport_card_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportCardHeartRateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.avage;
      TextView avage = ViewBindings.findChildViewById(rootView, id);
      if (avage == null) {
        break missingId;
      }

      id = R.id.heart_rate_chart;
      SportHeartRateChartView heartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (heartRateChart == null) {
        break missingId;
      }

      id = R.id.heart_rate_pip_chart;
      HeartRateSpaceView heartRatePipChart = ViewBindings.findChildViewById(rootView, id);
      if (heartRatePipChart == null) {
        break missingId;
      }

      id = R.id.state_0;
      TextView state0 = ViewBindings.findChildViewById(rootView, id);
      if (state0 == null) {
        break missingId;
      }

      id = R.id.state_1;
      TextView state1 = ViewBindings.findChildViewById(rootView, id);
      if (state1 == null) {
        break missingId;
      }

      id = R.id.state_2;
      TextView state2 = ViewBindings.findChildViewById(rootView, id);
      if (state2 == null) {
        break missingId;
      }

      id = R.id.state_3;
      TextView state3 = ViewBindings.findChildViewById(rootView, id);
      if (state3 == null) {
        break missingId;
      }

      id = R.id.state_4;
      TextView state4 = ViewBindings.findChildViewById(rootView, id);
      if (state4 == null) {
        break missingId;
      }

      id = R.id.state_5;
      TextView state5 = ViewBindings.findChildViewById(rootView, id);
      if (state5 == null) {
        break missingId;
      }

      // A root class other than CardView throws ClassCastException here, after all child lookups
      // have passed.
      return new SportCardHeartRateBinding((CardView) rootView, avage, heartRateChart,
          heartRatePipChart, state0, state1, state2, state3, state4, state5);
    }
    // Example: if state_3 is missing, the avage lookup, both chart lookups and the state_0 to
    // state_2 lookups pass. The seventh lookup breaks out, and the message names state_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
