/*
 * Holds typed references to the views of the activity_binddev_activate layout, so callers read
 * fields instead of repeating id lookups. Both inflate overloads inflate the layout and pass the
 * root to bind. bind finds each required child by id and builds the instance, and it can also wrap
 * a view that was inflated elsewhere. The root must be a LinearLayout, and activateLayout points
 * to that same root object.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityBinddevActivateBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the same cast root as activateLayout, so the two fields
   * hold one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activateLayout;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final LinearLayout ll;

  /**
   * Stored as a nested binding rather than a bare view, so the title bar's child views are reached
   * through this object's own fields.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvTips1;

  private ActivityBinddevActivateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activateLayout, @NonNull ImageView btnDelete,
      @NonNull EditText edittext, @NonNull LinearLayout ll, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull TextView tvTips1) {
    this.rootView = rootView;
    this.activateLayout = activateLayout;
    this.btnDelete = btnDelete;
    this.edittext = edittext;
    this.ll = ll;
    this.titleLayout1 = titleLayout1;
    this.tvTips1 = tvTips1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinddevActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays unattached,
    // leaving the caller to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinddevActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout params; the attach
    // happens through addView below. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_binddev_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinddevActivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and a null result leaves this block with id still
    // naming the missing view. For example, if btn_delete is found but edittext is not, id holds
    // R.id.edittext and the exception names that resource.
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // instead of the missing-view exception.
      LinearLayout activateLayout = (LinearLayout) rootView;

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Runs only after the title view has been found, so the nested bind never receives null.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      return new ActivityBinddevActivateBinding((LinearLayout) rootView, activateLayout, btnDelete,
          edittext, ll, binding_titleLayout1, tvTips1);
    }
    // Turns the numeric id left by the failed step into its resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
