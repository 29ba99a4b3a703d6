/*
 * Holds typed references to the views of the activity_search_app layout, either by inflating that
 * layout or by wrapping a tree that is already inflated. Both inflate overloads end in bind, which
 * looks up six children by id in a fixed order, stops at the first one absent and throws with that
 * id's resource name. Only when all six are found does bind call the private constructor. The
 * title bar view is not stored raw but wrapped by TitleBarBackBinding.bind, so its own children
 * are reached through that nested binding.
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

public final class ActivitySearchAppBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind gets it by casting the view it was given, and that cast
   * runs only after all six lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hotSearchList;

  @NonNull
  public final RecyclerView hotSearchResultList;

  @NonNull
  public final TextView hotTitle;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView switchBtn;

  @NonNull
  public final TitleBarBackBinding titleBar;

  private ActivitySearchAppBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView hotSearchList, @NonNull RecyclerView hotSearchResultList,
      @NonNull TextView hotTitle, @NonNull LinearLayout noData, @NonNull TextView switchBtn,
      @NonNull TitleBarBackBinding titleBar) {
    this.rootView = rootView;
    this.hotSearchList = hotSearchList;
    this.hotSearchResultList = hotSearchResultList;
    this.hotTitle = hotTitle;
    this.noData = noData;
    this.switchBtn = switchBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; false keeps the
    // tree detached and addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hot_search_list;
      RecyclerView hotSearchList = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchList == null) {
        break missingId;
      }

      id = R.id.hot_search_result_list;
      RecyclerView hotSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchResultList == null) {
        break missingId;
      }

      id = R.id.hot_title;
      TextView hotTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotTitle == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      TextView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View because the included layout is wrapped by its own binding below
      // rather than stored directly.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Any exception thrown by TitleBarBackBinding.bind leaves this method before the constructor
      // is reached.
      TitleBarBackBinding binding_titleBar = TitleBarBackBinding.bind(titleBar);

      return new ActivitySearchAppBinding((LinearLayout) rootView, hotSearchList,
          hotSearchResultList, hotTitle, noData, switchBtn, binding_titleBar);
    }
    // The name has the form package:id/entry, e.g. com.dralatro.smartwatch:id/hot_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
