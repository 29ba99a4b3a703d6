/*
 * Binds a page dialog layout with a LinearLayout root to a WheelView page picker, a title text and
 * a right-hand action text. Both inflate overloads inflate the layout resource and call bind,
 * which looks up the three children by id. Bind throws for the first one it cannot find, so a
 * binding that is returned always has all three views. The caller still has to fill the wheel with
 * page values and handle taps on the action text.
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

public final class WidgetDialogModifyPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogRightBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final WheelView pvPage;

  private WidgetDialogModifyPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRightBtn, @NonNull TextView dialogTitle, @NonNull WheelView pvPage) {
    this.rootView = rootView;
    this.dialogRightBtn = dialogRightBtn;
    this.dialogTitle = dialogTitle;
    this.pvPage = pvPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogModifyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attaching off gives a standalone tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogModifyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the layout root. The manual addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dialog_modify_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogModifyPageBinding bind(@NonNull View rootView) {
    // On the first missing view, fall through and report its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed.
    missingId: {
      id = R.id.dialog_right_btn;
      TextView dialogRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.pv_page;
      WheelView pvPage = ViewBindings.findChildViewById(rootView, id);
      if (pvPage == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new WidgetDialogModifyPageBinding((LinearLayout) rootView, dialogRightBtn, dialogTitle,
          pvPage);
    }
    // For example, a layout without pv_page leaves id at R.id.pv_page, and its resource name is
    // put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
