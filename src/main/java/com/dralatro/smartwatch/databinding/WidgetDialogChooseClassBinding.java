/*
 * Binds the widget_dialog_choose_class layout, whose root is a RelativeLayout, to a cancel image,
 * a GridView, a title row layout and a title text. Each inflate overload inflates the layout and
 * then calls bind, which is also usable on a root inflated elsewhere. bind checks the four
 * children in declaration order and constructs the binding only when all are present. Otherwise it
 * throws with the resource name of the first ID missing.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogChooseClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final GridView dialogClassList;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final TextView titleText;

  private WidgetDialogChooseClassBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancel, @NonNull GridView dialogClassList,
      @NonNull RelativeLayout layoutTitleLine0, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogClassList = dialogClassList;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogChooseClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogChooseClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root. It is then added to the
    // parent only on request, so attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.widget_dialog_choose_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogChooseClassBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null saves its ID and breaks out of the block, skipping the
    // constructor. The first missing view wins: if cancel and dialog_class_list are both absent,
    // the message names cancel.
    missingId: {
      ImageView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }
      GridView dialogClassList = ViewBindings.findChildViewById(rootView, R.id.dialog_class_list);
      if (dialogClassList == null) {
        id = R.id.dialog_class_list;
        break missingId;
      }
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
      // Every child has been found by this point, but the root still has to be a RelativeLayout or
      // this cast throws ClassCastException.
      return new WidgetDialogChooseClassBinding((RelativeLayout) rootView, cancel, dialogClassList,
          layoutTitleLine0, titleText);
    }
    // getResourceName maps the integer ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
