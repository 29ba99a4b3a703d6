/*
 * Holds typed references to the views of the activity_send_fix_loction layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and pass the root to bind. bind finds
 * btn_confirm, input and titleLayout by ID in that order and throws a NullPointerException naming
 * the first one not found. The titleLayout view is wrapped in its own ToolbarBackBinding, so its
 * children are reached through that nested object.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySendFixLoctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText input;

  /**
   * Nested binding over the view with ID titleLayout, built by ToolbarBackBinding.bind during this
   * class's bind.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout;

  private ActivitySendFixLoctionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnConfirm, @NonNull EditText input,
      @NonNull ToolbarBackBinding titleLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.input = input;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendFixLoctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendFixLoctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent while the attach step below
    // stays under this method's control. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_send_fix_loction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendFixLoctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after the titleLayout lookup succeeded. Any exception from
      // ToolbarBackBinding.bind passes straight out of this method rather than through the
      // missingId path.
      ToolbarBackBinding binding_titleLayout = ToolbarBackBinding.bind(titleLayout);

      return new ActivitySendFixLoctionBinding((RelativeLayout) rootView, btnConfirm, input,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
