/*
 * Binds the babysport pedometer fragment layout to typed fields: a RelativeLayout root with a
 * PedometerView, a data area, a praise icon and label, rank text and step-total text. bind looks
 * up all ten child views by id in a fixed order and builds the binding only when each one is
 * present. Otherwise it throws a NullPointerException that names the first missing id. inflate
 * inflates the layout and hands the root to bind, adding it to a parent only on request.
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
import com.dralatro.widget.PedometerView;

public final class FragmentBabysportPedometerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final LinearLayout llPraise;

  @NonNull
  public final TextView markId;

  @NonNull
  public final TextView overRankData;

  @NonNull
  public final PedometerView pedometerviewId;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvStepSum;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentBabysportPedometerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dataLayout, @NonNull ImageView ivPraise,
      @NonNull LinearLayout llPraise, @NonNull TextView markId, @NonNull TextView overRankData,
      @NonNull PedometerView pedometerviewId, @NonNull TextView tip, @NonNull TextView tvPraise,
      @NonNull TextView tvRank, @NonNull TextView tvStepSum) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.ivPraise = ivPraise;
    this.llPraise = llPraise;
    this.markId = markId;
    this.overRankData = overRankData;
    this.pedometerviewId = pedometerviewId;
    this.tip = tip;
    this.tvPraise = tvPraise;
    this.tvRank = tvRank;
    this.tvStepSum = tvStepSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBabysportPedometerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBabysportPedometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so the returned view is the layout root rather
    // than parent; attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_babysport_pedometer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBabysportPedometerBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block replaces nested ifs: each failed lookup breaks out with id still set, and
    // the single throw after the block reports it.
    missingId: {
      id = R.id.data_layout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout llPraise = ViewBindings.findChildViewById(rootView, id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.mark_id;
      TextView markId = ViewBindings.findChildViewById(rootView, id);
      if (markId == null) {
        break missingId;
      }

      id = R.id.over_rank_data;
      TextView overRankData = ViewBindings.findChildViewById(rootView, id);
      if (overRankData == null) {
        break missingId;
      }

      id = R.id.pedometerview_id;
      PedometerView pedometerviewId = ViewBindings.findChildViewById(rootView, id);
      if (pedometerviewId == null) {
        break missingId;
      }

      // tip and the tv_ ids are searched for under this root only, so the same id names used in
      // other layouts, such as tip in the run layout, do not clash.
      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_stepSum;
      TextView tvStepSum = ViewBindings.findChildViewById(rootView, id);
      if (tvStepSum == null) {
        break missingId;
      }

      // All ten views were found; the root cast requires the view given to bind to be a
      // RelativeLayout.
      return new FragmentBabysportPedometerBinding((RelativeLayout) rootView, dataLayout, ivPraise,
          llPraise, markId, overRankData, pedometerviewId, tip, tvPraise, tvRank, tvStepSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
