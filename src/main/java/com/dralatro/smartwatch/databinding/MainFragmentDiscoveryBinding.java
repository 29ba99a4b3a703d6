/*
 * Binds the main_fragment_discovery layout, whose RelativeLayout root contains an article
 * RecyclerView, a SwipeRefreshLayout, an error panel with a retry TextView, a loading ImageView
 * and a title. inflate builds the tree and defers to bind; bind resolves the six children in a
 * fixed order, reports the first id it cannot find, and only then constructs the binding, whose
 * fields stay fixed afterwards. The binding only exposes these views; nothing here changes their
 * visibility or content.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class MainFragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView articleList;

  @NonNull
  public final TextView clickToRetry;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView loadingData;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final TextView title;

  /**
   * Every argument comes from bind after its null check, and the parameter order matches the order
   * of lookups there.
   */
  private MainFragmentDiscoveryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView articleList, @NonNull TextView clickToRetry,
      @NonNull LinearLayout errorLayout, @NonNull ImageView loadingData,
      @NonNull SwipeRefreshLayout swiperefreshlayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleList = articleList;
    this.clickToRetry = clickToRetry;
    this.errorLayout = errorLayout;
    this.loadingData = loadingData;
    this.swiperefreshlayout = swiperefreshlayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; when attachToParent is true the root
    // is then added as the last child of a parent that must be non-null.
    View root = inflater.inflate(R.layout.main_fragment_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_list;
      RecyclerView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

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

      id = R.id.loading_data;
      ImageView loadingData = ViewBindings.findChildViewById(rootView, id);
      if (loadingData == null) {
        break missingId;
      }

      // Looked up from rootView like the others rather than through its own parent, so it is found
      // anywhere below rootView in the tree.
      id = R.id.swiperefreshlayout;
      SwipeRefreshLayout swiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MainFragmentDiscoveryBinding((RelativeLayout) rootView, articleList, clickToRetry,
          errorLayout, loadingData, swiperefreshlayout, title);
    }
    // The message carries the resource name of the first missing id; if only title were missing,
    // all five earlier lookups succeed and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
