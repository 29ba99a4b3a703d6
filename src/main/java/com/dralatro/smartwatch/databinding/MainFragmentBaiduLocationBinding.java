/*
 * Binds the main_fragment_baidu_location layout: a RelativeLayout root with a TextureMapView, two
 * plain Views (div and space), and a title TextView. inflate creates the tree from the resource
 * and passes it to bind, which finds the four children in order and throws on the first missing
 * one; a successful binding holds all four and never replaces them.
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

import com.baidu.mapapi.map.TextureMapView;
import com.dralatro.smartwatch.R;

public final class MainFragmentBaiduLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as its concrete TextureMapView type so callers can reach the map API directly; the
   * binding itself does nothing with the map's lifecycle.
   */
  @NonNull
  public final TextureMapView baiduMapView;

  @NonNull
  public final View div;

  @NonNull
  public final View space;

  @NonNull
  public final TextView titleBar;

  private MainFragmentBaiduLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextureMapView baiduMapView, @NonNull View div, @NonNull View space,
      @NonNull TextView titleBar) {
    this.rootView = rootView;
    this.baiduMapView = baiduMapView;
    this.div = div;
    this.space = space;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBaiduLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBaiduLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_fragment_baidu_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBaiduLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baidu_map_view;
      // findChildViewById is generic, so the result is typed by this variable; a view with this id
      // but a different class would fail with ClassCastException rather than reach the break.
      TextureMapView baiduMapView = ViewBindings.findChildViewById(rootView, id);
      if (baiduMapView == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new MainFragmentBaiduLocationBinding((RelativeLayout) rootView, baiduMapView, div,
          space, titleBar);
    }
    // For example, a layout lacking title_bar passes the first three checks, leaves id at
    // R.id.title_bar, and the message names title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
