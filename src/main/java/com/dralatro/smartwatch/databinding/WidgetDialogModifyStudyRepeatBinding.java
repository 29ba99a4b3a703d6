/*
 * Gives typed, final references to the views of the widget_dialog_modify_study_repeat layout, so
 * callers use fields instead of looking views up by id. Both inflate overloads end in bind, and a
 * caller can also pass an already inflated root to bind directly. bind resolves all sixteen child
 * ids in a fixed order and calls the private constructor only after every lookup succeeds. A built
 * instance therefore never holds a missing view; otherwise bind throws, naming the first id that
 * failed.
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

public final class WidgetDialogModifyStudyRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allDayItem;

  @NonNull
  public final ImageView allDayItemCheck;

  /**
   * Typed as a plain View, so any view class under this id is accepted; a caller that needs a
   * subtype must cast it.
   */
  @NonNull
  public final View customDayEnable;

  @NonNull
  public final RelativeLayout customDayItem;

  @NonNull
  public final ImageView customDayItemCheck;

  @NonNull
  public final TextView dialogBtnConfirm;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The seven day fields are looked up in alphabetical order of their ids (fri, mon, sat, sun,
   * thur, tues, wed), not in calendar order, and that order decides which one is reported when
   * several are absent.
   */
  @NonNull
  public final TextView fri;

  @NonNull
  public final TextView mon;

  @NonNull
  public final TextView sat;

  @NonNull
  public final TextView sun;

  @NonNull
  public final TextView thur;

  @NonNull
  public final TextView tues;

  @NonNull
  public final TextView wed;

  @NonNull
  public final RelativeLayout workDayItem;

  @NonNull
  public final ImageView workDayItemCheck;

  private WidgetDialogModifyStudyRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allDayItem, @NonNull ImageView allDayItemCheck,
      @NonNull View customDayEnable, @NonNull RelativeLayout customDayItem,
      @NonNull ImageView customDayItemCheck, @NonNull TextView dialogBtnConfirm,
      @NonNull TextView dialogTitle, @NonNull TextView fri, @NonNull TextView mon,
      @NonNull TextView sat, @NonNull TextView sun, @NonNull TextView thur,
      @NonNull TextView tues, @NonNull TextView wed, @NonNull RelativeLayout workDayItem,
      @NonNull ImageView workDayItemCheck) {
    this.rootView = rootView;
    this.allDayItem = allDayItem;
    this.allDayItemCheck = allDayItemCheck;
    this.customDayEnable = customDayEnable;
    this.customDayItem = customDayItem;
    this.customDayItemCheck = customDayItemCheck;
    this.dialogBtnConfirm = dialogBtnConfirm;
    this.dialogTitle = dialogTitle;
    this.fri = fri;
    this.mon = mon;
    this.sat = sat;
    this.sun = sun;
    this.thur = thur;
    this.tues = tues;
    this.wed = wed;
    this.workDayItem = workDayItem;
    this.workDayItemCheck = workDayItemCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogModifyStudyRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogModifyStudyRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root from it, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.widget_dialog_modify_study_repeat, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogModifyStudyRepeatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this labelled block, past the constructor call, to the throw
    // below, and id still holds the id that failed.
    missingId: {
      id = R.id.all_day_item;
      // findChildViewById searches the root's children and returns null when the root is not a
      // ViewGroup; the generic result is cast on assignment, so a view of another class under this
      // id throws ClassCastException instead of breaking out.
      RelativeLayout allDayItem = ViewBindings.findChildViewById(rootView, id);
      if (allDayItem == null) {
        break missingId;
      }

      id = R.id.all_day_item_check;
      ImageView allDayItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (allDayItemCheck == null) {
        break missingId;
      }

      id = R.id.custom_day_enable;
      View customDayEnable = ViewBindings.findChildViewById(rootView, id);
      if (customDayEnable == null) {
        break missingId;
      }

      id = R.id.custom_day_item;
      RelativeLayout customDayItem = ViewBindings.findChildViewById(rootView, id);
      if (customDayItem == null) {
        break missingId;
      }

      id = R.id.custom_day_item_check;
      ImageView customDayItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (customDayItemCheck == null) {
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

      // Example: if both fri and mon are absent, the check at fri breaks first and the message
      // names only fri.
      id = R.id.fri;
      TextView fri = ViewBindings.findChildViewById(rootView, id);
      if (fri == null) {
        break missingId;
      }

      id = R.id.mon;
      TextView mon = ViewBindings.findChildViewById(rootView, id);
      if (mon == null) {
        break missingId;
      }

      id = R.id.sat;
      TextView sat = ViewBindings.findChildViewById(rootView, id);
      if (sat == null) {
        break missingId;
      }

      id = R.id.sun;
      TextView sun = ViewBindings.findChildViewById(rootView, id);
      if (sun == null) {
        break missingId;
      }

      id = R.id.thur;
      TextView thur = ViewBindings.findChildViewById(rootView, id);
      if (thur == null) {
        break missingId;
      }

      id = R.id.tues;
      TextView tues = ViewBindings.findChildViewById(rootView, id);
      if (tues == null) {
        break missingId;
      }

      id = R.id.wed;
      TextView wed = ViewBindings.findChildViewById(rootView, id);
      if (wed == null) {
        break missingId;
      }

      id = R.id.work_day_item;
      RelativeLayout workDayItem = ViewBindings.findChildViewById(rootView, id);
      if (workDayItem == null) {
        break missingId;
      }

      id = R.id.work_day_item_check;
      ImageView workDayItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (workDayItemCheck == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root class throws
      // ClassCastException here even when every child was found.
      return new WidgetDialogModifyStudyRepeatBinding((LinearLayout) rootView, allDayItem,
          allDayItemCheck, customDayEnable, customDayItem, customDayItemCheck, dialogBtnConfirm,
          dialogTitle, fri, mon, sat, sun, thur, tues, wed, workDayItem, workDayItemCheck);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
