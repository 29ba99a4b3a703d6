/*
 * Binds a birthday dialog layout with a LinearLayout root to typed references for three WheelView
 * pickers for year, month and day, a title text, a confirm text and a title row. Both inflate
 * overloads inflate the layout resource and pass it to bind, which finds each child by id and
 * throws on the first missing one. Only the views are located here, so the caller still has to
 * fill the wheels with their values and read the picked year, month and day from them.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.wheelview.WheelView;

public final class WidgetDialogModifyBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Day, month and year come from a separate wheel widget package, so their API for items and
   * selection lives outside this binding.
   */
  @NonNull
  public final WheelView day;

  @NonNull
  public final TextView dialogBtnConfirm;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView year;

  private WidgetDialogModifyBirthdayBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
      @NonNull TextView dialogBtnConfirm, @NonNull TextView dialogTitle,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull WheelView month, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.dialogBtnConfirm = dialogBtnConfirm;
    this.dialogTitle = dialogTitle;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.month = month;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogModifyBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attaching off gives a detached tree for use as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogModifyBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time keeps the returned view as the layout root, which bind casts.
    // The explicit addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dialog_modify_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogModifyBirthdayBinding bind(@NonNull View rootView) {
    // On the first missing view, fall through and report its resource name.
    int id;
    // Lookups run in field order from day to year, and id is set before each so the code after the
    // block can name the missing view.
    missingId: {
      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dialog_btn_confirm;
      TextView dialogBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.layout_title_line0;
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleLine0 == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException after all
      // six lookups pass.
      return new WidgetDialogModifyBirthdayBinding((LinearLayout) rootView, day, dialogBtnConfirm,
          dialogTitle, layoutTitleLine0, month, year);
    }
    // For example, if month is absent, the block exits with id equal to R.id.month, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
