/*
 * Binds the widget_dialog_choose_phone layout, whose root is a LinearLayout, to a title row
 * layout, a title text and four TextViews named tvPhone0 to tvPhone3. inflate builds the tree and
 * delegates to bind. bind looks up all six children in a fixed order and returns a binding in
 * which none of them is null. If one is missing it throws a NullPointerException naming the first
 * absent ID.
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

public final class WidgetDialogChoosePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvPhone0;

  @NonNull
  public final TextView tvPhone1;

  @NonNull
  public final TextView tvPhone2;

  @NonNull
  public final TextView tvPhone3;

  private WidgetDialogChoosePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull TextView titleText,
      @NonNull TextView tvPhone0, @NonNull TextView tvPhone1, @NonNull TextView tvPhone2,
      @NonNull TextView tvPhone3) {
    this.rootView = rootView;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.titleText = titleText;
    this.tvPhone0 = tvPhone0;
    this.tvPhone1 = tvPhone1;
    this.tvPhone2 = tvPhone2;
    this.tvPhone3 = tvPhone3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogChoosePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogChoosePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is what bind receives.
    // Attaching happens afterwards through addView and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dialog_choose_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogChoosePhoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the shared throw, carrying that
    // view's ID. Lookups stop at the first miss, so if tv_phone1 and tv_phone3 are both absent
    // only tv_phone1 is reported.
    missingId: {
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, R.id.layout_title_line0);
      if (layoutTitleLine0 == null) {
        id = R.id.layout_title_line0;
        break missingId;
      }
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        id = R.id.titleText;
        break missingId;
      }
      TextView tvPhone0 = ViewBindings.findChildViewById(rootView, R.id.tv_phone0);
      if (tvPhone0 == null) {
        id = R.id.tv_phone0;
        break missingId;
      }
      TextView tvPhone1 = ViewBindings.findChildViewById(rootView, R.id.tv_phone1);
      if (tvPhone1 == null) {
        id = R.id.tv_phone1;
        break missingId;
      }
      TextView tvPhone2 = ViewBindings.findChildViewById(rootView, R.id.tv_phone2);
      if (tvPhone2 == null) {
        id = R.id.tv_phone2;
        break missingId;
      }
      TextView tvPhone3 = ViewBindings.findChildViewById(rootView, R.id.tv_phone3);
      if (tvPhone3 == null) {
        id = R.id.tv_phone3;
        break missingId;
      }
      // All six views are present here; the root must also be a LinearLayout, or the cast throws
      // ClassCastException.
      return new WidgetDialogChoosePhoneBinding((LinearLayout) rootView, layoutTitleLine0,
          titleText, tvPhone0, tvPhone1, tvPhone2, tvPhone3);
    }
    // The numeric ID is turned into its full resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
