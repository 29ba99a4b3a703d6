/*
 * Binds the activity_chose_relation layout, two buttons, an inner LinearLayout and the toolbar, to
 * typed final fields. Both inflate methods end in bind. bind checks the child IDs in a fixed order
 * and throws on the first absent one. Callers use getRoot for the view to display, and the public
 * fields to reach its parts.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityChoseRelationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button otherRelation;

  @NonNull
  public final LinearLayout relationLayout;

  @NonNull
  public final LinearLayout relationlistLayout;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityChoseRelationBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button otherRelation, @NonNull LinearLayout relationLayout,
      @NonNull LinearLayout relationlistLayout, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.otherRelation = otherRelation;
    this.relationLayout = relationLayout;
    this.relationlistLayout = relationlistLayout;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach is kept false so the inflater returns this layout's root; attaching,
    // when requested, is done by addView. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chose_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseRelationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so on a break it names the first missing view in this
    // order: btn_next, other_relation, relationlist_layout, titleLayout1.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.other_relation;
      Button otherRelation = ViewBindings.findChildViewById(rootView, id);
      if (otherRelation == null) {
        break missingId;
      }

      // relationLayout is the root itself, not a child, so it is never checked against an ID. A
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout relationLayout = (LinearLayout) rootView;

      id = R.id.relationlist_layout;
      LinearLayout relationlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationlistLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The toolbar is stored as its own binding, built by ToolbarBackBinding.bind from the found
      // view.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityChoseRelationBinding((LinearLayout) rootView, btnNext, otherRelation,
          relationLayout, relationlistLayout, binding_titleLayout1);
    }
    // The ID of the missing view is resolved to its resource name, for example
    // com.dralatro.smartwatch:id/btn_next, and that name is used in the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
