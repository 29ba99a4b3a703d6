/*
 * Holds typed references to the views of the activity_new_watch_setting_modify layout, whose root
 * is a RelativeLayout, so an activity can reach its text fields, lists, tips and setting rows
 * without doing its own lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by id and calls the private constructor only when every one is
 * present. bind can also take a tree inflated elsewhere. One field is the root itself, taken by a
 * cast, and the included toolbar is wrapped in its own ToolbarBackBinding; every field is final
 * and set once.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityNewWatchSettingModifyBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. It is the same object as
   * settingModifyLayout, because bind fills both from the one root it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView canNotListenTip;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSsid;

  @NonNull
  public final LinearLayout heightContent;

  @NonNull
  public final TextView heightSettingItemContent;

  @NonNull
  public final ImageView heightSettingItemIcon;

  @NonNull
  public final TextView heightSettingItemName;

  @NonNull
  public final CardView heightTip;

  @NonNull
  public final LinearLayout inputWifiLayout;

  @NonNull
  public final ImageView ivDeletePassword;

  @NonNull
  public final ImageView ivDeleteSsid;

  @NonNull
  public final ImageView ivNodataBg;

  @NonNull
  public final ListView listviewWifi;

  @NonNull
  public final LinearLayout noWifiDataLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView settingItem1Content;

  @NonNull
  public final ImageView settingItem1Icon;

  @NonNull
  public final TextView settingItem1Name;

  @NonNull
  public final TextView settingItemSavingModeName;

  @NonNull
  public final TextView settingItemSavingModeNameContent;

  @NonNull
  public final TextView settingItemStateBtn;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it aliases rootView and
   * anything done through either reference affects the same view.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final RelativeLayout settingSwitchType;

  @NonNull
  public final CardView settingTip;

  @NonNull
  public final ImageView settingTypeImg;

  @NonNull
  public final LinearLayout settingWifiType;

  /**
   * A nested binding rather than a raw view. bind finds the included toolbar's root by id and
   * wraps it with ToolbarBackBinding.bind, so the toolbar's own children are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvNodataTips;

  @NonNull
  public final TextView warnTipContent;

  @NonNull
  public final LinearLayout warnTipLayout;

  @NonNull
  public final ImageView wifiListProgress;

  private ActivityNewWatchSettingModifyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView appList, @NonNull TextView btnConfirm,
      @NonNull TextView canNotListenTip, @NonNull EditText etPassword, @NonNull EditText etSsid,
      @NonNull LinearLayout heightContent, @NonNull TextView heightSettingItemContent,
      @NonNull ImageView heightSettingItemIcon, @NonNull TextView heightSettingItemName,
      @NonNull CardView heightTip, @NonNull LinearLayout inputWifiLayout,
      @NonNull ImageView ivDeletePassword, @NonNull ImageView ivDeleteSsid,
      @NonNull ImageView ivNodataBg, @NonNull ListView listviewWifi,
      @NonNull LinearLayout noWifiDataLayout, @NonNull RelativeLayout progressLayout,
      @NonNull TextView settingItem1Content, @NonNull ImageView settingItem1Icon,
      @NonNull TextView settingItem1Name, @NonNull TextView settingItemSavingModeName,
      @NonNull TextView settingItemSavingModeNameContent, @NonNull TextView settingItemStateBtn,
      @NonNull RelativeLayout settingModifyLayout, @NonNull RelativeLayout settingSwitchType,
      @NonNull CardView settingTip, @NonNull ImageView settingTypeImg,
      @NonNull LinearLayout settingWifiType, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull TextView tvNodataTips, @NonNull TextView warnTipContent,
      @NonNull LinearLayout warnTipLayout, @NonNull ImageView wifiListProgress) {
    this.rootView = rootView;
    this.appList = appList;
    this.btnConfirm = btnConfirm;
    this.canNotListenTip = canNotListenTip;
    this.etPassword = etPassword;
    this.etSsid = etSsid;
    this.heightContent = heightContent;
    this.heightSettingItemContent = heightSettingItemContent;
    this.heightSettingItemIcon = heightSettingItemIcon;
    this.heightSettingItemName = heightSettingItemName;
    this.heightTip = heightTip;
    this.inputWifiLayout = inputWifiLayout;
    this.ivDeletePassword = ivDeletePassword;
    this.ivDeleteSsid = ivDeleteSsid;
    this.ivNodataBg = ivNodataBg;
    this.listviewWifi = listviewWifi;
    this.noWifiDataLayout = noWifiDataLayout;
    this.progressLayout = progressLayout;
    this.settingItem1Content = settingItem1Content;
    this.settingItem1Icon = settingItem1Icon;
    this.settingItem1Name = settingItem1Name;
    this.settingItemSavingModeName = settingItemSavingModeName;
    this.settingItemSavingModeNameContent = settingItemSavingModeNameContent;
    this.settingItemStateBtn = settingItemStateBtn;
    this.settingModifyLayout = settingModifyLayout;
    this.settingSwitchType = settingSwitchType;
    this.settingTip = settingTip;
    this.settingTypeImg = settingTypeImg;
    this.settingWifiType = settingWifiType;
    this.titleLayout1 = titleLayout1;
    this.tvNodataTips = tvNodataTips;
    this.warnTipContent = warnTipContent;
    this.warnTipLayout = warnTipLayout;
    this.wifiListProgress = wifiListProgress;
  }

  /**
   * Returns the root passed to bind, typed as RelativeLayout so callers can use it as one without
   * a cast, for example when handing it to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, the usual form when the result becomes an
   * activity's whole content view.
   */
  @NonNull
  public static ActivityNewWatchSettingModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards, so parent is used only
   * to build matching layout parameters for the root. When attachToParent is true, parent must not
   * be null, or the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityNewWatchSettingModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_watch_setting_modify, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if a required view is missing, the root is already
      // inside parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view beneath the root by id and builds the binding if all are present.
   * Otherwise it throws NullPointerException naming the first id that failed. Lookups run in the
   * order below, so that order decides which id is reported when several are absent.
   */
  @NonNull
  public static ActivityNewWatchSettingModifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that
    // failed; the code after the block turns it into a name. Getting to the end of the block means
    // every lookup succeeded, and the method returns from inside it.
    missingId: {
      id = R.id.app_list;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, and returns null when no view has the id. A view that has the id but a
      // different class would fail with ClassCastException at this typed assignment instead.
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.can_not_listen_tip;
      TextView canNotListenTip = ViewBindings.findChildViewById(rootView, id);
      if (canNotListenTip == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      EditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.height_content;
      LinearLayout heightContent = ViewBindings.findChildViewById(rootView, id);
      if (heightContent == null) {
        break missingId;
      }

      id = R.id.height_setting_item_content;
      TextView heightSettingItemContent = ViewBindings.findChildViewById(rootView, id);
      if (heightSettingItemContent == null) {
        break missingId;
      }

      id = R.id.height_setting_item_icon;
      ImageView heightSettingItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (heightSettingItemIcon == null) {
        break missingId;
      }

      id = R.id.height_setting_item_name;
      TextView heightSettingItemName = ViewBindings.findChildViewById(rootView, id);
      if (heightSettingItemName == null) {
        break missingId;
      }

      id = R.id.height_tip;
      CardView heightTip = ViewBindings.findChildViewById(rootView, id);
      if (heightTip == null) {
        break missingId;
      }

      id = R.id.input_wifi_layout;
      LinearLayout inputWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiLayout == null) {
        break missingId;
      }

      id = R.id.iv_delete_password;
      ImageView ivDeletePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePassword == null) {
        break missingId;
      }

      id = R.id.iv_delete_ssid;
      ImageView ivDeleteSsid = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSsid == null) {
        break missingId;
      }

      id = R.id.iv_nodata_bg;
      ImageView ivNodataBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNodataBg == null) {
        break missingId;
      }

      id = R.id.listview_wifi;
      ListView listviewWifi = ViewBindings.findChildViewById(rootView, id);
      if (listviewWifi == null) {
        break missingId;
      }

      id = R.id.no_wifi_data_layout;
      LinearLayout noWifiDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noWifiDataLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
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

      id = R.id.setting_item_saving_mode_name;
      TextView settingItemSavingModeName = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSavingModeName == null) {
        break missingId;
      }

      id = R.id.setting_item_saving_mode_name_content;
      TextView settingItemSavingModeNameContent = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSavingModeNameContent == null) {
        break missingId;
      }

      id = R.id.setting_item_state_btn;
      TextView settingItemStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingItemStateBtn == null) {
        break missingId;
      }

      // This field stands for the root view itself, which the child search never examines, so it
      // is taken by a cast. A root that is not a RelativeLayout throws ClassCastException here
      // rather than the missing-view exception.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.setting_switch_type;
      RelativeLayout settingSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchType == null) {
        break missingId;
      }

      id = R.id.setting_tip;
      CardView settingTip = ViewBindings.findChildViewById(rootView, id);
      if (settingTip == null) {
        break missingId;
      }

      id = R.id.setting_type_img;
      ImageView settingTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (settingTypeImg == null) {
        break missingId;
      }

      id = R.id.setting_wifi_type;
      LinearLayout settingWifiType = ViewBindings.findChildViewById(rootView, id);
      if (settingWifiType == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      // Kept as a plain View because it is an included layout; its typed binding is built on the
      // next step.
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Any exception from ToolbarBackBinding.bind propagates out of this method unchanged, since
      // nothing here catches it.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_nodata_tips;
      TextView tvNodataTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataTips == null) {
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

      id = R.id.wifi_list_progress;
      ImageView wifiListProgress = ViewBindings.findChildViewById(rootView, id);
      if (wifiListProgress == null) {
        break missingId;
      }

      // The root is cast again for the constructor, so rootView and settingModifyLayout end up
      // referring to the same object.
      return new ActivityNewWatchSettingModifyBinding((RelativeLayout) rootView, appList,
          btnConfirm, canNotListenTip, etPassword, etSsid, heightContent, heightSettingItemContent,
          heightSettingItemIcon, heightSettingItemName, heightTip, inputWifiLayout,
          ivDeletePassword, ivDeleteSsid, ivNodataBg, listviewWifi, noWifiDataLayout, progressLayout,
          settingItem1Content, settingItem1Icon, settingItem1Name, settingItemSavingModeName,
          settingItemSavingModeNameContent, settingItemStateBtn, settingModifyLayout,
          settingSwitchType, settingTip, settingTypeImg, settingWifiType, binding_titleLayout1,
          tvNodataTips, warnTipContent, warnTipLayout, wifiListProgress);
    }
    // Only reached through a break, so id is the lookup that returned null. getResourceName turns
    // the number into the full package:type/entry form; a missing et_ssid, for example, gives a
    // message ending in id/et_ssid.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no handler. A layout lacking any required view fails
    // on the first bind rather than later, when that view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
