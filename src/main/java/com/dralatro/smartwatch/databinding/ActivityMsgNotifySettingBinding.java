/*
 * Binds the activity_msg_notify_setting layout, whose root is a LinearLayout, to an object
 * exposing its required children. inflate creates the tree and hands the root to bind, which looks
 * up each child id in a fixed order and breaks out with that id at the first one missing. Four
 * fields are nested bindings: three ItemIconTextSwitchBinding rows and one ToolbarBackBinding.
 * Each is built by calling that class's bind on the child view found under its id. The root itself
 * fills notifySetLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityMsgNotifySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoRunStateTv;

  @NonNull
  public final TextView autoShowStateTv;

  @NonNull
  public final TextView batteryStateTv;

  /**
   * Typed as a plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout layoutAppAutoRunMode;

  @NonNull
  public final LinearLayout layoutAppBatteryMode;

  @NonNull
  public final LinearLayout layoutAppNotificationMode;

  /**
   * A nested binding, not a view. The three switch rows share the ItemIconTextSwitchBinding type,
   * so each row's views are reached through that row's own instance.
   */
  @NonNull
  public final ItemIconTextSwitchBinding layoutMsgnotify;

  @NonNull
  public final LinearLayout layoutOpenAutoShowMode;

  @NonNull
  public final ItemIconTextSwitchBinding layoutVibrator;

  @NonNull
  public final ItemIconTextSwitchBinding layoutVoice;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView notificationStateTv;

  /**
   * The same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout notifySetLayout;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  /**
   * Receives nested bindings that are already built, so each sub-tree must be bound before this
   * runs. bind is the only caller.
   */
  private ActivityMsgNotifySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoRunStateTv, @NonNull TextView autoShowStateTv,
      @NonNull TextView batteryStateTv, @NonNull View divider, @NonNull View divider3,
      @NonNull LinearLayout layoutAppAutoRunMode, @NonNull LinearLayout layoutAppBatteryMode,
      @NonNull LinearLayout layoutAppNotificationMode,
      @NonNull ItemIconTextSwitchBinding layoutMsgnotify,
      @NonNull LinearLayout layoutOpenAutoShowMode,
      @NonNull ItemIconTextSwitchBinding layoutVibrator,
      @NonNull ItemIconTextSwitchBinding layoutVoice, @NonNull LinearLayout llItem,
      @NonNull TextView notificationStateTv, @NonNull LinearLayout notifySetLayout,
      @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.autoRunStateTv = autoRunStateTv;
    this.autoShowStateTv = autoShowStateTv;
    this.batteryStateTv = batteryStateTv;
    this.divider = divider;
    this.divider3 = divider3;
    this.layoutAppAutoRunMode = layoutAppAutoRunMode;
    this.layoutAppBatteryMode = layoutAppBatteryMode;
    this.layoutAppNotificationMode = layoutAppNotificationMode;
    this.layoutMsgnotify = layoutMsgnotify;
    this.layoutOpenAutoShowMode = layoutOpenAutoShowMode;
    this.layoutVibrator = layoutVibrator;
    this.layoutVoice = layoutVoice;
    this.llItem = llItem;
    this.notificationStateTv = notificationStateTv;
    this.notifySetLayout = notifySetLayout;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent ends in NullPointerException at addView.
   */
  @NonNull
  public static ActivityMsgNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns this layout's root, and bind receives that
    // root rather than parent.
    View root = inflater.inflate(R.layout.activity_msg_notify_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgNotifySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.auto_run_state_tv;
      TextView autoRunStateTv = ViewBindings.findChildViewById(rootView, id);
      if (autoRunStateTv == null) {
        break missingId;
      }

      id = R.id.auto_show_state_tv;
      TextView autoShowStateTv = ViewBindings.findChildViewById(rootView, id);
      if (autoShowStateTv == null) {
        break missingId;
      }

      id = R.id.battery_state_tv;
      TextView batteryStateTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryStateTv == null) {
        break missingId;
      }

      id = R.id.divider;
      // The generic lookup is assigned to View, so no class check applies beyond being a View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.layout_app_auto_run_mode;
      LinearLayout layoutAppAutoRunMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppAutoRunMode == null) {
        break missingId;
      }

      id = R.id.layout_app_battery_mode;
      LinearLayout layoutAppBatteryMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBatteryMode == null) {
        break missingId;
      }

      id = R.id.layout_app_notification_mode;
      LinearLayout layoutAppNotificationMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppNotificationMode == null) {
        break missingId;
      }

      id = R.id.layout_msgnotify;
      View layoutMsgnotify;
      // Found as a plain View first, so that the null check can name layout_msgnotify before the
      // nested bind runs.
      layoutMsgnotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgnotify == null) {
        break missingId;
      }
      // The row's inner views are left to ItemIconTextSwitchBinding.bind; this method tests only
      // that the row itself exists.
      ItemIconTextSwitchBinding binding_layoutMsgnotify = ItemIconTextSwitchBinding.bind(layoutMsgnotify);

      id = R.id.layout_open_auto_show_mode;
      LinearLayout layoutOpenAutoShowMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenAutoShowMode == null) {
        break missingId;
      }

      id = R.id.layout_vibrator;
      View layoutVibrator;
      layoutVibrator = ViewBindings.findChildViewById(rootView, id);
      if (layoutVibrator == null) {
        break missingId;
      }
      ItemIconTextSwitchBinding binding_layoutVibrator = ItemIconTextSwitchBinding.bind(layoutVibrator);

      id = R.id.layout_voice;
      View layoutVoice;
      layoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoice == null) {
        break missingId;
      }
      // Each of the three rows gets its own binding instance over its own view, even though they
      // share one class.
      ItemIconTextSwitchBinding binding_layoutVoice = ItemIconTextSwitchBinding.bind(layoutVoice);

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.notification_state_tv;
      TextView notificationStateTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationStateTv == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so no id is recorded. A root that is not a
      // LinearLayout throws ClassCastException at this point, after the earlier lookups have
      // succeeded.
      LinearLayout notifySetLayout = (LinearLayout) rootView;

      id = R.id.titleLayout1;
      View titleLayout1;
      titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // Passes the nested bindings, not the raw row and toolbar views, into the constructor.
      // rootView is cast again, giving the same object as notifySetLayout.
      return new ActivityMsgNotifySettingBinding((LinearLayout) rootView, autoRunStateTv,
          autoShowStateTv, batteryStateTv, divider, divider3, layoutAppAutoRunMode,
          layoutAppBatteryMode, layoutAppNotificationMode, binding_layoutMsgnotify,
          layoutOpenAutoShowMode, binding_layoutVibrator, binding_layoutVoice, llItem,
          notificationStateTv, notifySetLayout, binding_titleLayout1);
    }
    // For example, with layout_voice absent, the break leaves id equal to R.id.layout_voice, and
    // the thrown message ends in id/layout_voice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
