/*
 * Binds the fence layout: a RelativeLayout root with an LRecyclerView and an included no-data tips
 * layout. bind finds the list and the include's root view by id, then wraps that view in its own
 * NodataTipsLayoutBinding. Callers therefore reach the tips views through rlNodataTips rather than
 * directly.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class FragmentFenceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LRecyclerView recycleView;

  /**
   * A nested binding built from the view under rl_nodata_tips, not a view itself.
   */
  @NonNull
  public final NodataTipsLayoutBinding rlNodataTips;

  private FragmentFenceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LRecyclerView recycleView, @NonNull NodataTipsLayoutBinding rlNodataTips) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.rlNodataTips = rlNodataTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fence_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycleView;
      LRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rl_nodata_tips;
      // Looked up as a plain View because only its presence matters here; its contents are handled
      // by the nested binding's bind below.
      View rlNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (rlNodataTips == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so the nested bind never receives null.
      NodataTipsLayoutBinding binding_rlNodataTips = NodataTipsLayoutBinding.bind(rlNodataTips);

      return new FragmentFenceLayoutBinding((RelativeLayout) rootView, recycleView,
          binding_rlNodataTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
