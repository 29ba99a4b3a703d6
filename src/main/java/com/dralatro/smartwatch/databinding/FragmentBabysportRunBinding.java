/*
 * Holds typed references to the babysport run fragment layout. Its RelativeLayout root holds a top
 * RelativeLayout, an LRecyclerView list and text fields for a tip, calorie, count and run total.
 * bind resolves the six views by id and constructs the binding, and inflate inflates the layout
 * and delegates to bind.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dralatro.smartwatch.R;

public final class FragmentBabysportRunBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The id list resolves to this library list view rather than a platform RecyclerView, so the
   * view under that id must be of that class.
   */
  @NonNull
  public final LRecyclerView list;

  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRunSum;

  private FragmentBabysportRunBinding(@NonNull RelativeLayout rootView, @NonNull LRecyclerView list,
      @NonNull RelativeLayout llTop, @NonNull TextView tip, @NonNull TextView tvCalorie,
      @NonNull TextView tvCount, @NonNull TextView tvRunSum) {
    this.rootView = rootView;
    this.list = list;
    this.llTop = llTop;
    this.tip = tip;
    this.tvCalorie = tvCalorie;
    this.tvCount = tvCount;
    this.tvRunSum = tvRunSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBabysportRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBabysportRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here only when attachToParent is false, since the next step adds the root
    // to it.
    View root = inflater.inflate(R.layout.fragment_babysport_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBabysportRunBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups, each breaking to the throw on null; for instance, a layout without tv_calorie
    // stops at the fourth lookup and reports tv_calorie even if tv_count is missing too.
    missingId: {
      id = R.id.list;
      LRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_top;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_calorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_runSum;
      TextView tvRunSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRunSum == null) {
        break missingId;
      }

      // getRoot later returns the same view object that was passed to bind.
      return new FragmentBabysportRunBinding((RelativeLayout) rootView, list, llTop, tip, tvCalorie,
          tvCount, tvRunSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
