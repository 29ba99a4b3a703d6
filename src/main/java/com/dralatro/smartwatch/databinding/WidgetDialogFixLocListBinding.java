/*
 * Binds a dialog layout with a LinearLayout root to typed references for its cancel and confirm
 * texts, its divider, its list and the root layout itself. The two inflate overloads inflate the
 * layout resource and pass it to bind, which resolves each child by id and throws on the first one
 * missing. The RecyclerView is only located here, so the caller still has to give it an adapter
 * and layout manager.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogFixLocListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBtnCancel;

  @NonNull
  public final TextView dialogBtnSure;

  @NonNull
  public final View dialogDivider;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final RecyclerView fixLocList;

  private WidgetDialogFixLocListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBtnCancel, @NonNull TextView dialogBtnSure,
      @NonNull View dialogDivider, @NonNull LinearLayout dialogLayout,
      @NonNull RecyclerView fixLocList) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnSure = dialogBtnSure;
    this.dialogDivider = dialogDivider;
    this.dialogLayout = dialogLayout;
    this.fixLocList = fixLocList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogFixLocListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogFixLocListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind needs for
    // its cast. The manual addView that follows requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.widget_dialog_fix_loc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogFixLocListBinding bind(@NonNull View rootView) {
    // On the first missing view, fall through and report its resource name.
    int id;
    // The id variable is set before each lookup so the code after the block can name whichever
    // view broke out.
    missingId: {
      id = R.id.dialog_btn_cancel;
      TextView dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btn_sure;
      TextView dialogBtnSure = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnSure == null) {
        break missingId;
      }

      id = R.id.dialog_divider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      // dialogLayout is the root itself, found without any lookup, so it can never be the missing
      // view; it and getRoot return the same object.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      id = R.id.fix_loc_list;
      RecyclerView fixLocList = ViewBindings.findChildViewById(rootView, id);
      if (fixLocList == null) {
        break missingId;
      }

      // The root is cast twice to the same LinearLayout, and a root of any other type throws
      // ClassCastException.
      return new WidgetDialogFixLocListBinding((LinearLayout) rootView, dialogBtnCancel,
          dialogBtnSure, dialogDivider, dialogLayout, fixLocList);
    }
    // For example, a layout without fix_loc_list leaves id at R.id.fix_loc_list, and that resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
