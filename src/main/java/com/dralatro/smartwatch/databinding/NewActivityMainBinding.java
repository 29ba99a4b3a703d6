/*
 * Collects typed references to twenty-two entries of the new_activity_main layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and hand it to bind. bind looks up each
 * id in turn, stops at the first one that is missing and reports it by resource name. One entry,
 * no_bind_layout, is not kept as a view: bind passes it to NoBindingLayoutBinding.bind and stores
 * the object that call returns. All fields are final, so a binding keeps pointing at the results
 * of the one bind call that made it.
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

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class NewActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * The view found under R.id.avatar must be a CircleImageView or a subclass; otherwise assigning
   * the lookup's result throws ClassCastException.
   */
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
  public final FrameLayout container;

  @NonNull
  public final RecyclerView deviceList;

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
  public final ImageView mainUserMsgIcon;

  @NonNull
  public final ImageView mainWatchMsgIcon;

  @NonNull
  public final RelativeLayout mapAvatarLayout;

  @NonNull
  public final TextView name;

  /**
   * Stores the nested binding returned by NoBindingLayoutBinding.bind, not the raw view with the
   * no_bind_layout id.
   */
  @NonNull
  public final NoBindingLayoutBinding noBindLayout;

  @NonNull
  public final CardView popDeviceLayout;

  /**
   * Typed as TextView, so the layout must declare the view with this id as a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView space;

  @NonNull
  public final TextView tvTestServer;

  /**
   * Private. The parameter order matches the field order and the constructor call at the end of
   * bind, so adding a view means changing all three together.
   */
  private NewActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout avatarLayout,
      @NonNull ImageView batteryImg, @NonNull FrameLayout batteryLayout,
      @NonNull TextView batteryNum, @NonNull TextView connectState, @NonNull FrameLayout container,
      @NonNull RecyclerView deviceList, @NonNull View divider,
      @NonNull ImageView mainItemDiscovery, @NonNull ImageView mainItemLocation,
      @NonNull ImageView mainItemMessage, @NonNull ImageView mainItemUser,
      @NonNull ImageView mainUserMsgIcon, @NonNull ImageView mainWatchMsgIcon,
      @NonNull RelativeLayout mapAvatarLayout, @NonNull TextView name,
      @NonNull NoBindingLayoutBinding noBindLayout, @NonNull CardView popDeviceLayout,
      @NonNull TextView space, @NonNull TextView tvTestServer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.batteryImg = batteryImg;
    this.batteryLayout = batteryLayout;
    this.batteryNum = batteryNum;
    this.connectState = connectState;
    this.container = container;
    this.deviceList = deviceList;
    this.divider = divider;
    this.mainItemDiscovery = mainItemDiscovery;
    this.mainItemLocation = mainItemLocation;
    this.mainItemMessage = mainItemMessage;
    this.mainItemUser = mainItemUser;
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
    return rootView;
  }

  @NonNull
  public static NewActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Every entry is required. The first id whose lookup returns null ends the search, and the
      // views after it are never looked up.
      id = R.id.arrow;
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

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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
      // Found as a plain View because only the binding built from it is stored.
      View noBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (noBindLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so NoBindingLayoutBinding.bind always gets a view
      // that was found; an exception thrown inside that call leaves bind directly and does not go
      // through the missingId path below.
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

      // The cast requires the root element of new_activity_main to be a LinearLayout. The nested
      // binding is passed in the slot where the constructor expects noBindLayout.
      return new NewActivityMainBinding((LinearLayout) rootView, arrow, avatar, avatarLayout,
          batteryImg, batteryLayout, batteryNum, connectState, container, deviceList, divider,
          mainItemDiscovery, mainItemLocation, mainItemMessage, mainItemUser, mainUserMsgIcon,
          mainWatchMsgIcon, mapAvatarLayout, name, binding_noBindLayout, popDeviceLayout, space,
          tvTestServer);
    }
    // id still holds the value set before the failed lookup. For example, if only tv_test_server
    // is missing, the twenty-one earlier lookups succeed and the message names tv_test_server, the
    // last id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
