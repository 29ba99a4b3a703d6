/*
 * Binds the activity_school layout to typed fields, one of which is itself a binding for a nested
 * tips layout. inflate loads the layout and passes its root to bind. bind resolves each child by
 * id, wraps the no_data view with NodataTipsLayoutBinding.bind, and takes the root itself as
 * schoolLayout before calling the private constructor. A missing child makes bind throw rather
 * than return a partial binding.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Holds a nested binding object, not a View; the view found under no_data is wrapped by
   * NodataTipsLayoutBinding.bind before it is stored here.
   */
  @NonNull
  public final NodataTipsLayoutBinding noData;

  @NonNull
  public final TextView schoolItemStateBtn;

  /**
   * Refers to the same object as rootView, so schoolLayout and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout schoolLayout;

  @NonNull
  public final RecyclerView schoolMsgList;

  @NonNull
  public final FrameLayout schoolProtectionTipLayout;

  @NonNull
  public final TextView settingItem1Content;

  @NonNull
  public final ImageView settingItem1Icon;

  @NonNull
  public final TextView settingItem1Name;

  @NonNull
  public final TextView warnTipContent;

  @NonNull
  public final LinearLayout warnTipLayout;

  /**
   * Private; bind calls it only after every lookup has succeeded and the nested binding exists.
   */
  private ActivitySchoolBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull NodataTipsLayoutBinding noData, @NonNull TextView schoolItemStateBtn,
      @NonNull LinearLayout schoolLayout, @NonNull RecyclerView schoolMsgList,
      @NonNull FrameLayout schoolProtectionTipLayout, @NonNull TextView settingItem1Content,
      @NonNull ImageView settingItem1Icon, @NonNull TextView settingItem1Name,
      @NonNull TextView warnTipContent, @NonNull LinearLayout warnTipLayout) {
    this.rootView = rootView;
    this.img = img;
    this.noData = noData;
    this.schoolItemStateBtn = schoolItemStateBtn;
    this.schoolLayout = schoolLayout;
    this.schoolMsgList = schoolMsgList;
    this.schoolProtectionTipLayout = schoolProtectionTipLayout;
    this.settingItem1Content = settingItem1Content;
    this.settingItem1Icon = settingItem1Icon;
    this.settingItem1Name = settingItem1Name;
    this.warnTipContent = warnTipContent;
    this.warnTipLayout = warnTipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; the root is attached separately below, so it
    // stays the inflated LinearLayout.
    View root = inflater.inflate(R.layout.activity_school, parent, false);
    // A true attachToParent needs a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchoolBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Looked up as a plain View because it is only passed on to the nested bind, which receives
      // it after this null check.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, before school_item_state_btn is
      // searched, so its own work happens even if a later lookup fails.
      NodataTipsLayoutBinding binding_noData = NodataTipsLayoutBinding.bind(noData);

      id = R.id.school_item_state_btn;
      TextView schoolItemStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (schoolItemStateBtn == null) {
        break missingId;
      }

      // No lookup and no id assignment: the root is the layout itself, so this step never breaks
      // out, and a non-LinearLayout root fails here with ClassCastException.
      LinearLayout schoolLayout = (LinearLayout) rootView;

      id = R.id.school_msg_list;
      RecyclerView schoolMsgList = ViewBindings.findChildViewById(rootView, id);
      if (schoolMsgList == null) {
        break missingId;
      }

      id = R.id.school_protection_tip_layout;
      FrameLayout schoolProtectionTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (schoolProtectionTipLayout == null) {
        break missingId;
      }

      id = R.id.setting_item_1_content;
      TextView settingItem1Content = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Content == null) {
        break missingId;
      }

      id = R.id.setting_item_1_icon;
      ImageView settingItem1Icon = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Icon == null) {
        break missingId;
      }

      id = R.id.setting_item_1_name;
      TextView settingItem1Name = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Name == null) {
        break missingId;
      }

      id = R.id.warn_tip_content;
      TextView warnTipContent = ViewBindings.findChildViewById(rootView, id);
      if (warnTipContent == null) {
        break missingId;
      }

      id = R.id.warn_tip_layout;
      LinearLayout warnTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (warnTipLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout again here, so the rootView and schoolLayout arguments
      // are the same object.
      return new ActivitySchoolBinding((LinearLayout) rootView, img, binding_noData,
          schoolItemStateBtn, schoolLayout, schoolMsgList, schoolProtectionTipLayout,
          settingItem1Content, settingItem1Icon, settingItem1Name, warnTipContent, warnTipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is named; with warn_tip_content absent, the
    // message names warn_tip_content even if warn_tip_layout is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
