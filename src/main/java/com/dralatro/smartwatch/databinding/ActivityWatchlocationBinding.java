/*
 * Holds typed references to the views of the activity_watchlocation layout, so callers avoid
 * repeated ID lookups. Both inflate overloads create the view tree and pass it to bind, and bind
 * can also be called directly on an existing tree. bind finds each required view by ID in a fixed
 * order and builds the immutable holder. The root RelativeLayout is also exposed as
 * locationLayout, and the title bar is wrapped in its own ToolbarBackBinding. A missing view stops
 * binding with a NullPointerException that names the first absent ID.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.TextureMapView;
import com.dralatro.smartwatch.R;

public final class ActivityWatchlocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextureMapView baiduMap;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so both fields hold
   * one instance.
   */
  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationTimeText;

  @NonNull
  public final ImageView locationType;

  @NonNull
  public final ImageButton navigateBtn;

  @NonNull
  public final TextView placeText;

  /**
   * A nested binding for the included title bar, not the raw included view.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityWatchlocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextureMapView baiduMap, @NonNull LinearLayout detailsLayout,
      @NonNull RelativeLayout locationLayout, @NonNull TextView locationTimeText,
      @NonNull ImageView locationType, @NonNull ImageButton navigateBtn,
      @NonNull TextView placeText, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.baiduMap = baiduMap;
    this.detailsLayout = detailsLayout;
    this.locationLayout = locationLayout;
    this.locationTimeText = locationTimeText;
    this.locationType = locationType;
    this.navigateBtn = navigateBtn;
    this.placeText = placeText;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchlocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, so its own
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchlocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand keeps root equal to the layout's own top view,
    // so bind receives it; a non-null parent still supplies layout params. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_watchlocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchlocationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path after it, and id holds the ID
    // tried last, which is the one reported.
    missingId: {
      id = R.id.baidu_map;
      // findChildViewById searches the views below rootView, not rootView itself, so an ID carried
      // by the root would not be found this way.
      TextureMapView baiduMap = ViewBindings.findChildViewById(rootView, id);
      if (baiduMap == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The root carries this view's ID, so it is cast instead of looked up; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout locationLayout = (RelativeLayout) rootView;

      id = R.id.location_time_text;
      TextView locationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (locationTimeText == null) {
        break missingId;
      }

      id = R.id.location_type;
      ImageView locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      id = R.id.navigate_btn;
      ImageButton navigateBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigateBtn == null) {
        break missingId;
      }

      id = R.id.place_text;
      TextView placeText = ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The include's top view is wrapped by ToolbarBackBinding.bind, and that binding is what
      // gets stored.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityWatchlocationBinding((RelativeLayout) rootView, baiduMap, detailsLayout,
          locationLayout, locationTimeText, locationType, navigateBtn, placeText,
          binding_titleLayout1);
    }
    // Lookups stop at the first miss, so only one ID is reported: if place_text and titleLayout1
    // were both absent, id would still hold R.id.place_text and the message would end in
    // id/place_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
