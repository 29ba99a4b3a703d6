/*
 * Binds a map view, two plain views and a title TextView of new_fragment_location, whose root is a
 * RelativeLayout. Inflating always ends in bind. bind checks the four ids in field order and
 * throws, naming the first one absent; otherwise it passes the views it found to the private
 * constructor.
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

public final class NewFragmentLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextureMapView from the Baidu map SDK, so the view under baidu_map_view must be of
   * that class or a subclass.
   */
  @NonNull
  public final TextureMapView baiduMapView;

  @NonNull
  public final View div;

  @NonNull
  public final View space;

  @NonNull
  public final TextView titleBar;

  private NewFragmentLocationBinding(@NonNull RelativeLayout rootView,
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
  public static NewFragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place getRoot in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_fragment_location, parent, false);
    // When this flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFragmentLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // baidu_map_view is checked first; if it is missing, none of the other three ids is looked
      // up.
      id = R.id.baidu_map_view;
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

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new NewFragmentLocationBinding((RelativeLayout) rootView, baiduMapView, div, space,
          titleBar);
    }
    // getResourceName gives the full resource name, for example one ending in "id/title_bar" when
    // only the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
