/*
 * Gives typed access to eighteen child views of the activity_app_detail layout, whose root is a
 * RelativeLayout. inflate creates the tree, and bind resolves every child by id in a fixed order,
 * throwing as soon as one is missing. A binding that exists therefore has all eighteen references
 * set. Unlike the alarm bindings, no field aliases the root, which is reachable only through
 * getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityAppDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appInfo;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView developer;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final ImageView icon;

  /**
   * Only the reference is held; the binding sets no adapter or layout manager on this
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pay;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView smallUninstallBtn;

  @NonNull
  public final TextView smallUpdateDownloadBtn;

  /**
   * Typed only as View, so any widget class under the space id satisfies the lookup.
   */
  @NonNull
  public final View space;

  /**
   * Here titleLeftBtn is an ImageView, unlike the TextView of the same name in the alarm edit
   * binding; each binding follows the widget types of its own layout.
   */
  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final TextView versionAndUpdateInfo;

  private ActivityAppDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView appInfo,
      @NonNull TextView appTitle, @NonNull TextView count, @NonNull TextView developer,
      @NonNull TextView downloadBtn, @NonNull ImageView icon, @NonNull RecyclerView imgList,
      @NonNull LinearLayout info, @NonNull TextView name, @NonNull TextView pay,
      @NonNull TextView size, @NonNull TextView smallUninstallBtn,
      @NonNull TextView smallUpdateDownloadBtn, @NonNull View space,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull LinearLayout updateLayout, @NonNull TextView versionAndUpdateInfo) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.appTitle = appTitle;
    this.count = count;
    this.developer = developer;
    this.downloadBtn = downloadBtn;
    this.icon = icon;
    this.imgList = imgList;
    this.info = info;
    this.name = name;
    this.pay = pay;
    this.size = size;
    this.smallUninstallBtn = smallUninstallBtn;
    this.smallUpdateDownloadBtn = smallUpdateDownloadBtn;
    this.space = space;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.updateLayout = updateLayout;
    this.versionAndUpdateInfo = versionAndUpdateInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied to any container; callers
    // that need them use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned View is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.activity_app_detail, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attaching, and the add happens before bind validates
      // the children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every check sets id first and breaks past the block on null, so the error reports the first
    // missing view in this order, from app_info through version_and_update_info.
    missingId: {
      id = R.id.app_info;
      TextView appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.developer;
      TextView developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      id = R.id.download_btn;
      TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img_list;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // id fails with ClassCastException rather than with the missing-id exception.
      RecyclerView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.small_uninstall_btn;
      TextView smallUninstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (smallUninstallBtn == null) {
        break missingId;
      }

      id = R.id.small_update_download_btn;
      TextView smallUpdateDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (smallUpdateDownloadBtn == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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

      id = R.id.update_layout;
      LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.version_and_update_info;
      TextView versionAndUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionAndUpdateInfo == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivityAppDetailBinding((RelativeLayout) rootView, appInfo, appTitle, count,
          developer, downloadBtn, icon, imgList, info, name, pay, size, smallUninstallBtn,
          smallUpdateDownloadBtn, space, titleLeftBtn, titleText, updateLayout, versionAndUpdateInfo);
    }
    // For example, if small_uninstall_btn is absent, id holds R.id.small_uninstall_btn and the
    // message ends with id/small_uninstall_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
