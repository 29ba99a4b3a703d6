/*
 * Binds the record_hint_window layout, a RelativeLayout holding seven views: three images, two
 * texts and two LinearLayouts whose ids refer to loading and recording hints. The inflate
 * overloads create the tree and delegate to bind. bind finds each child by id in a fixed order and
 * builds an immutable holder. If any child is absent, bind throws a NullPointerException naming
 * the first missing id, so a successfully built binding always has all seven fields set.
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

public final class RecordHintWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView recordImagetip;

  @NonNull
  public final ImageView recordTime;

  @NonNull
  public final TextView recordTip;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final ImageView voiceImgTip;

  @NonNull
  public final LinearLayout voiceRcdHintLoading;

  @NonNull
  public final LinearLayout voiceRcdHintRcding;

  /**
   * Parameter order matches the order in which bind finds the views; swapping two arguments of the
   * same type, such as the ImageViews recordImagetip and recordTime, would still compile but
   * attach the wrong views to the fields.
   */
  private RecordHintWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView recordImagetip, @NonNull ImageView recordTime,
      @NonNull TextView recordTip, @NonNull TextView tvRemainTime, @NonNull ImageView voiceImgTip,
      @NonNull LinearLayout voiceRcdHintLoading, @NonNull LinearLayout voiceRcdHintRcding) {
    this.rootView = rootView;
    this.recordImagetip = recordImagetip;
    this.recordTime = recordTime;
    this.recordTip = recordTip;
    this.tvRemainTime = tvRemainTime;
    this.voiceImgTip = voiceImgTip;
    this.voiceRcdHintLoading = voiceRcdHintLoading;
    this.voiceRcdHintRcding = voiceRcdHintRcding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordHintWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordHintWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so bind always
    // receives the window's own root; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.record_hint_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordHintWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The seven lookups stop at the first null, and later ids are not searched, so a message
      // naming record_tip says nothing about whether tv_remain_time or the views after it exist.
      id = R.id.record_imagetip;
      ImageView recordImagetip = ViewBindings.findChildViewById(rootView, id);
      if (recordImagetip == null) {
        break missingId;
      }

      id = R.id.record_time;
      ImageView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.record_tip;
      TextView recordTip = ViewBindings.findChildViewById(rootView, id);
      if (recordTip == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      // Assigning to TextView inserts a cast, so a view with this id of another class throws
      // ClassCastException here instead of being treated as missing.
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.voice_img_tip;
      ImageView voiceImgTip = ViewBindings.findChildViewById(rootView, id);
      if (voiceImgTip == null) {
        break missingId;
      }

      id = R.id.voice_rcd_hint_loading;
      LinearLayout voiceRcdHintLoading = ViewBindings.findChildViewById(rootView, id);
      if (voiceRcdHintLoading == null) {
        break missingId;
      }

      id = R.id.voice_rcd_hint_rcding;
      LinearLayout voiceRcdHintRcding = ViewBindings.findChildViewById(rootView, id);
      if (voiceRcdHintRcding == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a RelativeLayout throws
      // ClassCastException only after all seven children were found.
      return new RecordHintWindowBinding((RelativeLayout) rootView, recordImagetip, recordTime,
          recordTip, tvRemainTime, voiceImgTip, voiceRcdHintLoading, voiceRcdHintRcding);
    }
    // id holds whichever of the seven ids was assigned just before the failed lookup; for example,
    // a missing voice_rcd_hint_rcding is reported only when the six ids before it were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
