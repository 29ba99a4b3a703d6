/*
 * Binds the widget_dialog_date_pick layout, whose LinearLayout root holds a colon text, two
 * TextViews used as left and sure controls, and two WheelViews for hour and minute. inflate
 * creates the tree and calls bind. bind finds the five children in a fixed order and returns a
 * binding with all of them non-null. If one is missing, it throws a NullPointerException naming
 * the first absent ID.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.wheelview.WheelView;

public final class WidgetDialogDatePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colon;

  /**
   * Unlike the other dialogs, dialogBtnSure is a TextView here, so the view with this ID in this
   * layout must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView dialogBtnSure;

  @NonNull
  public final TextView dialogLeftBtn;

  @NonNull
  public final WheelView pvHour;

  @NonNull
  public final WheelView pvMinute;

  private WidgetDialogDatePickBinding(@NonNull LinearLayout rootView, @NonNull TextView colon,
      @NonNull TextView dialogBtnSure, @NonNull TextView dialogLeftBtn,
      @NonNull WheelView pvHour, @NonNull WheelView pvMinute) {
    this.rootView = rootView;
    this.colon = colon;
    this.dialogBtnSure = dialogBtnSure;
    this.dialogLeftBtn = dialogLeftBtn;
    this.pvHour = pvHour;
    this.pvMinute = pvMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogDatePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root. It is added to the parent only
    // when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_dialog_date_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogDatePickBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and jumps to the shared throw. With both pv_hour and
    // pv_minute missing, only pv_hour is named because it is checked first.
    missingId: {
      TextView colon = ViewBindings.findChildViewById(rootView, R.id.colon);
      if (colon == null) {
        id = R.id.colon;
        break missingId;
      }
      TextView dialogBtnSure = ViewBindings.findChildViewById(rootView, R.id.dialog_btn_sure);
      if (dialogBtnSure == null) {
        id = R.id.dialog_btn_sure;
        break missingId;
      }
      TextView dialogLeftBtn = ViewBindings.findChildViewById(rootView, R.id.dialog_left_btn);
      if (dialogLeftBtn == null) {
        id = R.id.dialog_left_btn;
        break missingId;
      }
      // WheelView comes from the com.dralatro.widget.wheelview package, so the view in the layout
      // must be that class or a subclass.
      WheelView pvHour = ViewBindings.findChildViewById(rootView, R.id.pv_hour);
      if (pvHour == null) {
        id = R.id.pv_hour;
        break missingId;
      }
      WheelView pvMinute = ViewBindings.findChildViewById(rootView, R.id.pv_minute);
      if (pvMinute == null) {
        id = R.id.pv_minute;
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed; any other root type throws
      // ClassCastException after all lookups pass.
      return new WidgetDialogDatePickBinding((LinearLayout) rootView, colon, dialogBtnSure,
          dialogLeftBtn, pvHour, pvMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
