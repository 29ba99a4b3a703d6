/*
 * Gives typed access to the two required views of the main_fragment_new_message layout, the
 * refreshLayout view and a title bar, under a RelativeLayout root. Inflation works as in the
 * message binding: attachment is deferred, then bind looks up each view by id and throws with the
 * resource name of the first id it cannot find.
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

public final class MainFragmentNewMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LRecyclerView refreshLayout;

  @NonNull
  public final RelativeLayout titleBar;

  private MainFragmentNewMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LRecyclerView refreshLayout, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred, and parent, if given, only shapes the root's layout params until
    // addView runs; addView needs a non-null parent.
    View root = inflater.inflate(R.layout.main_fragment_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentNewMessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up among the root's children; the first missing one is reported.
    int id;
    // Lookups run refresh_layout first and then title_bar, so when both are absent the error names
    // refresh_layout. The cast at the end requires the root to be a RelativeLayout.
    missingId: {
      id = R.id.refresh_layout;
      LRecyclerView refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new MainFragmentNewMessageBinding((RelativeLayout) rootView, refreshLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
