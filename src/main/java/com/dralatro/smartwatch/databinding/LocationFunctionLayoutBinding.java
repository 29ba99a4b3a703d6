/*
 * Wraps the location_function_layout view tree in one object that holds a typed, final reference
 * to each required child view, including a nested binding for the map_tip include. A caller gets
 * an instance either from inflate, which builds the tree from the layout resource and can add it
 * to a parent, or from bind, when the tree already exists; both paths end in bind. bind looks up
 * each id in a fixed order and throws as soon as one is absent, so an instance is only created
 * when every listed child was found. After construction the fields never change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * Each public field names one child of the inflated tree; the root stays private and is reached
 * through getRoot.
 */
public final class LocationFunctionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final ImageView enlarge;

  @NonNull
  public final ImageView fixLocBtn;

  @NonNull
  public final ImageView gpsView;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final LinearLayout locationFunctionLayout;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationPoi;

  @NonNull
  public final TextView locationTime;

  @NonNull
  public final ImageView locationType;

  /**
   * Unlike the other fields this holds a binding object rather than a View; the views inside the
   * map_tip include are reached through it.
   */
  @NonNull
  public final HuaweiBaidumapPermissionTipLayoutBinding mapTip;

  @NonNull
  public final ImageView moreFence;

  @NonNull
  public final LinearLayout moreFunctionLayout;

  @NonNull
  public final ImageView moreNavi;

  @NonNull
  public final ImageView moreSchool;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final ImageView normalView;

  @NonNull
  public final ImageView norrow;

  @NonNull
  public final ImageView refreshImg;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final ImageView trackView;

  private LocationFunctionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailLayout, @NonNull View div1, @NonNull View div2,
      @NonNull View div3, @NonNull ImageView enlarge, @NonNull ImageView fixLocBtn,
      @NonNull ImageView gpsView, @NonNull TextView locationAddress,
      @NonNull LinearLayout locationFunctionLayout, @NonNull RelativeLayout locationLayout,
      @NonNull TextView locationPoi, @NonNull TextView locationTime,
      @NonNull ImageView locationType, @NonNull HuaweiBaidumapPermissionTipLayoutBinding mapTip,
      @NonNull ImageView moreFence, @NonNull LinearLayout moreFunctionLayout,
      @NonNull ImageView moreNavi, @NonNull ImageView moreSchool, @NonNull ImageView moreView,
      @NonNull ImageView normalView, @NonNull ImageView norrow, @NonNull ImageView refreshImg,
      @NonNull LinearLayout refreshLayout, @NonNull TextView refreshTv,
      @NonNull LinearLayout sizeLayout, @NonNull ImageView trackView) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.enlarge = enlarge;
    this.fixLocBtn = fixLocBtn;
    this.gpsView = gpsView;
    this.locationAddress = locationAddress;
    this.locationFunctionLayout = locationFunctionLayout;
    this.locationLayout = locationLayout;
    this.locationPoi = locationPoi;
    this.locationTime = locationTime;
    this.locationType = locationType;
    this.mapTip = mapTip;
    this.moreFence = moreFence;
    this.moreFunctionLayout = moreFunctionLayout;
    this.moreNavi = moreNavi;
    this.moreSchool = moreSchool;
    this.moreView = moreView;
    this.normalView = normalView;
    this.norrow = norrow;
    this.refreshImg = refreshImg;
    this.refreshLayout = refreshLayout;
    this.refreshTv = refreshTv;
    this.sizeLayout = sizeLayout;
    this.trackView = trackView;
  }

  /**
   * Returns the view bind received, cast to RelativeLayout; this is the view to attach or display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no LayoutParams from a parent
   * until some caller adds it to one.
   */
  @NonNull
  public static LocationFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called directly.
   */
  @NonNull
  public static LocationFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build LayoutParams for the root from that parent
    // while still returning the layout's own root, which bind needs; attaching here would make
    // inflate return the parent instead.
    View root = inflater.inflate(R.layout.location_function_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFunctionLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the first missing view, which
    // the code after the block reports.
    int id;
    // The labeled block gives every failed lookup one shared exit: break skips to the throw below,
    // while finding all views reaches the return inside.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the earliest missing
      // id is reported even if several are absent.
      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.enlarge;
      ImageView enlarge = ViewBindings.findChildViewById(rootView, id);
      if (enlarge == null) {
        break missingId;
      }

      id = R.id.fix_loc_btn;
      ImageView fixLocBtn = ViewBindings.findChildViewById(rootView, id);
      if (fixLocBtn == null) {
        break missingId;
      }

      id = R.id.gps_view;
      ImageView gpsView = ViewBindings.findChildViewById(rootView, id);
      if (gpsView == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_function_layout;
      LinearLayout locationFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationFunctionLayout == null) {
        break missingId;
      }

      id = R.id.location_layout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_poi;
      TextView locationPoi = ViewBindings.findChildViewById(rootView, id);
      if (locationPoi == null) {
        break missingId;
      }

      id = R.id.location_time;
      TextView locationTime = ViewBindings.findChildViewById(rootView, id);
      if (locationTime == null) {
        break missingId;
      }

      id = R.id.location_type;
      ImageView locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      // map_tip is fetched as a plain View because it is then handed to another binding's bind
      // rather than stored directly; it is checked for null first.
      id = R.id.map_tip;
      View mapTip = ViewBindings.findChildViewById(rootView, id);
      if (mapTip == null) {
        break missingId;
      }
      // This nested bind runs before the lookups below, so if it throws, the ids after map_tip are
      // never checked.
      HuaweiBaidumapPermissionTipLayoutBinding binding_mapTip = HuaweiBaidumapPermissionTipLayoutBinding.bind(mapTip);

      id = R.id.more_fence;
      ImageView moreFence = ViewBindings.findChildViewById(rootView, id);
      if (moreFence == null) {
        break missingId;
      }

      id = R.id.more_function_layout;
      LinearLayout moreFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreFunctionLayout == null) {
        break missingId;
      }

      id = R.id.more_navi;
      ImageView moreNavi = ViewBindings.findChildViewById(rootView, id);
      if (moreNavi == null) {
        break missingId;
      }

      id = R.id.more_school;
      ImageView moreSchool = ViewBindings.findChildViewById(rootView, id);
      if (moreSchool == null) {
        break missingId;
      }

      id = R.id.more_view;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      ImageView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.norrow;
      ImageView norrow = ViewBindings.findChildViewById(rootView, id);
      if (norrow == null) {
        break missingId;
      }

      id = R.id.refresh_img;
      ImageView refreshImg = ViewBindings.findChildViewById(rootView, id);
      if (refreshImg == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.size_layout;
      LinearLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.track_view;
      ImageView trackView = ViewBindings.findChildViewById(rootView, id);
      if (trackView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the layout's root is a
      // RelativeLayout and would throw ClassCastException for any other root view.
      return new LocationFunctionLayoutBinding((RelativeLayout) rootView, detailLayout, div1, div2,
          div3, enlarge, fixLocBtn, gpsView, locationAddress, locationFunctionLayout, locationLayout,
          locationPoi, locationTime, locationType, binding_mapTip, moreFence, moreFunctionLayout,
          moreNavi, moreSchool, moreView, normalView, norrow, refreshImg, refreshLayout, refreshTv,
          sizeLayout, trackView);
    }
    // Example: if detail_layout and div1 are found but div2 is not, id still equals R.id.div2,
    // getResourceName turns it into a name of the form package:id/div2, and the exception message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
