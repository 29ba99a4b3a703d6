/*
 * Binds the title_bar_date layout: a RelativeLayout root with an info text, a date container, a
 * left ImageButton and the date text. inflate builds the tree and bind resolves the four children
 * in the order btn_info, layout_date, title_left_btn, tv_date. The binding is built only once all
 * four exist. A layout missing several of them reports the earliest in that order.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class TitleBarDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnInfo;

  /**
   * Lookups are not scoped to layoutDate, so tvDate is found from the root wherever it sits in the
   * tree.
   */
  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final ImageButton titleLeftBtn;

  @NonNull
  public final TextView tvDate;

  private TitleBarDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnInfo,
      @NonNull LinearLayout layoutDate, @NonNull ImageButton titleLeftBtn,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.layoutDate = layoutDate;
    this.titleLeftBtn = titleLeftBtn;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the bar itself because attaching is left to the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.title_bar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so the failure message names the first absent view. For
    // example, if layout_date and tv_date are both missing, layout_date is reported.
    missingId: {
      id = R.id.btn_info;
      TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageButton titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast runs last, so a root of another type fails with ClassCastException only after all
      // four children are found.
      return new TitleBarDateBinding((RelativeLayout) rootView, btnInfo, layoutDate, titleLeftBtn,
          tvDate);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
