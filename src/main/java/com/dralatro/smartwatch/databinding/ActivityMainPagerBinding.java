/*
 * Wraps the view tree of the activity_main_pager layout in one object with a typed field for each
 * required view, so callers reach those views without repeated lookups. Callers start from either
 * inflate overload, which inflates the layout and passes its root to bind, or they call bind
 * directly on a root that is already inflated. bind looks up each id in a fixed order and stops
 * with an exception at the first one it cannot find. Otherwise it passes every view to the private
 * constructor, which stores them in final fields. getRoot then returns the LinearLayout at the top
 * of the tree.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

/**
 * Only bind creates instances, so every public field holds a view that was found in the tree, none
 * is null and none changes after construction.
 */
public final class ActivityMainPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final FrameLayout batteryLayout;

  @NonNull
  public final TextView batteryNum;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView mainItemDiscovery;

  @NonNull
  public final ImageView mainItemLocation;

  @NonNull
  public final ImageView mainItemMessage;

  @NonNull
  public final ImageView mainItemUser;

  @NonNull
  public final ViewPager mainPager;

  @NonNull
  public final ImageView mainUserMsgIcon;

  @NonNull
  public final ImageView mainWatchMsgIcon;

  @NonNull
  public final RelativeLayout mapAvatarLayout;

  @NonNull
  public final TextView name;

  /**
   * Holds a nested binding rather than a View: bind wraps the view found under no_bind_layout with
   * NoBindingLayoutBinding.bind, and its children are reached through this object.
   */
  @NonNull
  public final NoBindingLayoutBinding noBindLayout;

  @NonNull
  public final CardView popDeviceLayout;

  @NonNull
  public final TextView space;

  @NonNull
  public final TextView tvTestServer;

  /**
   * Private, so bind is the only way in; it stores each argument without checks because bind has
   * already found all of them.
   */
  private ActivityMainPagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout avatarLayout,
      @NonNull ImageView batteryImg, @NonNull FrameLayout batteryLayout,
      @NonNull TextView batteryNum, @NonNull TextView connectState,
      @NonNull RecyclerView deviceList, @NonNull View divider,
      @NonNull ImageView mainItemDiscovery, @NonNull ImageView mainItemLocation,
      @NonNull ImageView mainItemMessage, @NonNull ImageView mainItemUser,
      @NonNull ViewPager mainPager, @NonNull ImageView mainUserMsgIcon,
      @NonNull ImageView mainWatchMsgIcon, @NonNull RelativeLayout mapAvatarLayout,
      @NonNull TextView name, @NonNull NoBindingLayoutBinding noBindLayout,
      @NonNull CardView popDeviceLayout, @NonNull TextView space, @NonNull TextView tvTestServer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.batteryImg = batteryImg;
    this.batteryLayout = batteryLayout;
    this.batteryNum = batteryNum;
    this.connectState = connectState;
    this.deviceList = deviceList;
    this.divider = divider;
    this.mainItemDiscovery = mainItemDiscovery;
    this.mainItemLocation = mainItemLocation;
    this.mainItemMessage = mainItemMessage;
    this.mainItemUser = mainItemUser;
    this.mainPager = mainPager;
    this.mainUserMsgIcon = mainUserMsgIcon;
    this.mainWatchMsgIcon = mainWatchMsgIcon;
    this.mapAvatarLayout = mapAvatarLayout;
    this.name = name;
    this.noBindLayout = noBindLayout;
    this.popDeviceLayout = popDeviceLayout;
    this.space = space;
    this.tvTestServer = tvTestServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind cast from its argument, not a separate lookup.
    return rootView;
  }

  @NonNull
  public static ActivityMainPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is added nowhere; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it would return the
    // parent instead of the layout's root. The parent here only supplies layout params, and the
    // view is added by hand below so bind still receives the inflated root.
    View root = inflater.inflate(R.layout.activity_main_pager, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The lookups run in this order and the first miss wins: if both arrow and avatar were
      // absent, the error names arrow only.
      id = R.id.arrow;
      // findChildViewById searches below rootView and skips rootView itself. The result is cast to
      // the local's type, so a view of another class under this id throws ClassCastException
      // rather than breaking out.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.battery_img;
      ImageView batteryImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      FrameLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.battery_num;
      TextView batteryNum = ViewBindings.findChildViewById(rootView, id);
      if (batteryNum == null) {
        break missingId;
      }

      id = R.id.connect_state;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main_item_discovery;
      ImageView mainItemDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (mainItemDiscovery == null) {
        break missingId;
      }

      id = R.id.main_item_location;
      ImageView mainItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (mainItemLocation == null) {
        break missingId;
      }

      id = R.id.main_item_message;
      ImageView mainItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (mainItemMessage == null) {
        break missingId;
      }

      id = R.id.main_item_user;
      ImageView mainItemUser = ViewBindings.findChildViewById(rootView, id);
      if (mainItemUser == null) {
        break missingId;
      }

      id = R.id.main_pager;
      ViewPager mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.main_user_msg_icon;
      ImageView mainUserMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainUserMsgIcon == null) {
        break missingId;
      }

      id = R.id.main_watch_msg_icon;
      ImageView mainWatchMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainWatchMsgIcon == null) {
        break missingId;
      }

      id = R.id.map_avatar_layout;
      RelativeLayout mapAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapAvatarLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_bind_layout;
      // Looked up as a plain View; the typed nested binding is built from it on the next step.
      View noBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (noBindLayout == null) {
        break missingId;
      }
      // The constructor receives this wrapper, not the View found above, which matches the type of
      // the noBindLayout field.
      NoBindingLayoutBinding binding_noBindLayout = NoBindingLayoutBinding.bind(noBindLayout);

      id = R.id.pop_device_layout;
      CardView popDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (popDeviceLayout == null) {
        break missingId;
      }

      id = R.id.space;
      TextView space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_test_server;
      TextView tvTestServer = ViewBindings.findChildViewById(rootView, id);
      if (tvTestServer == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the LinearLayout cast is the last
      // thing that can fail.
      return new ActivityMainPagerBinding((LinearLayout) rootView, arrow, avatar, avatarLayout,
          batteryImg, batteryLayout, batteryNum, connectState, deviceList, divider,
          mainItemDiscovery, mainItemLocation, mainItemMessage, mainItemUser, mainPager,
          mainUserMsgIcon, mainWatchMsgIcon, mapAvatarLayout, name, binding_noBindLayout,
          popDeviceLayout, space, tvTestServer);
    }
    // getResourceName() turns the numeric id into its full name so the message names the view,
    // e.g. com.dralatro.smartwatch:id/arrow.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a layout lacking any required view fails at
    // bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
