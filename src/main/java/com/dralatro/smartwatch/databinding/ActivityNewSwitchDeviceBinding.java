/*
 * Gives typed access to the views of the device-switching layout: a RecyclerView for devices and a
 * title bar with a left button and text. The inflate overloads build the tree from
 * R.layout.activity_new_switch_device and pass the root to bind. Bind finds each of the four
 * children by id before building the holder. It throws a NullPointerException that names the first
 * id it cannot find.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityNewSwitchDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityNewSwitchDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull RelativeLayout title,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.title = title;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind. Parent only shapes
    // the layout params, and it must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_new_switch_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSwitchDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor and leaves id naming the missing view. Only
    // the first miss in lookup order is reported.
    missingId: {
      id = R.id.device_list;
      // The search covers descendants of rootView, not the root itself. A view found under this id
      // with another class throws ClassCastException.
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityNewSwitchDeviceBinding((RelativeLayout) rootView, deviceList, title,
          titleLeftBtn, titleText);
    }
    // Resolves the id to its package:type/name string. For example, a missing device_list gives a
    // message ending in id/device_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
