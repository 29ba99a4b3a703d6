/*
 * Binds the activity_feedback_message layout, which holds a retry label, an error layout, an
 * LRecyclerView list and an included toolbar, to typed fields. The inflate overloads end in bind,
 * which resolves the children in a fixed order and throws on the first id it cannot find. The lv
 * entry is the root itself, cast rather than looked up, and the toolbar is wrapped in its own
 * nested binding.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class ActivityFeedbackMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView clickToRetry;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * Is the same object as rootView and getRoot(), because bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout lv;

  @NonNull
  public final LRecyclerView problemList;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityFeedbackMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView clickToRetry, @NonNull LinearLayout errorLayout,
      @NonNull RelativeLayout lv, @NonNull LRecyclerView problemList,
      @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.clickToRetry = clickToRetry;
    this.errorLayout = errorLayout;
    this.lv = lv;
    this.problemList = problemList;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_message, parent, false);
    // parent must be non-null when attachToParent is true; the view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.click_to_retry;
      TextView clickToRetry = ViewBindings.findChildViewById(rootView, id);
      if (clickToRetry == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out of the block; a root that is not a
      // RelativeLayout throws ClassCastException here instead.
      RelativeLayout lv = (RelativeLayout) rootView;

      id = R.id.problem_list;
      LRecyclerView problemList = ViewBindings.findChildViewById(rootView, id);
      if (problemList == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Builds the nested toolbar binding from the found container, and this is what the field
      // stores.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityFeedbackMessageBinding((RelativeLayout) rootView, clickToRetry,
          errorLayout, lv, problemList, binding_titleLayout1);
    }
    // Turns the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
