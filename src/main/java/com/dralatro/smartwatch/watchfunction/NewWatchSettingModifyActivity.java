package com.dralatro.smartwatch.watchfunction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dralatro.adapter.WifiAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.NotifyEvent;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.WifiModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.databinding.ActivityNewWatchSettingModifyBinding;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手表的一项设置。"type" 为该设置的名称（R.string.can_dial 等），"state" 为打开页面时的开关值，
 * "time" 只随上课请勿追踪传入。开关类设置由 PushApi 发给手表，成功后才写回设备信息；守护听、恢复出厂、
 * 重启为一次性指令；WIFI 设置先取手表扫描到的 WiFi，再把选中的 ssid 和密码发给手表。
 */
public class NewWatchSettingModifyActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    private static final String TAG = NewWatchSettingModifyActivity.class.getSimpleName();

    private ActivityNewWatchSettingModifyBinding binding;
    private DeviceModel mDeviceModel;
    private String type;
    /**
     * 当前开关值，取值与该设置在设备信息中的字段相同（省电模式 0 为开，上课请勿追踪 1 为关）。
     */
    private int state;

    private final List<WifiModel> mWifiList = new ArrayList<>();
    private WifiAdapter mWifiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        binding = ActivityNewWatchSettingModifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setImmerseLayout(binding.settingModifyLayout);
        EventBus.getDefault().register(this);

        mDeviceModel = swApplication.getDeviceModel();
        type = getIntent().getStringExtra("type");
        state = getIntent().getIntExtra("state", 0);
        binding.titleLayout1.titleText.setText(type);
        binding.titleLayout1.tvBack.setOnClickListener(v -> onBackPressed());

        binding.heightContent.setVisibility(View.GONE);
        binding.heightTip.setVisibility(View.GONE);
        binding.appList.setVisibility(View.GONE);
        binding.warnTipLayout.setVisibility(View.GONE);
        binding.canNotListenTip.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);

        if (type.equals(getString(R.string.WIFI_setting))) {
            initWifiView();
        } else {
            initSettingView();
        }
    }

    private void initSettingView() {
        binding.settingWifiType.setVisibility(View.GONE);
        binding.settingSwitchType.setVisibility(View.VISIBLE);
        binding.settingTip.setVisibility(View.VISIBLE);
        binding.settingItemSavingModeName.setVisibility(View.GONE);
        binding.settingItemSavingModeNameContent.setVisibility(View.GONE);
        binding.settingItem1Name.setText(type);
        binding.settingItemStateBtn.setOnClickListener(this);

        int icon;
        int tip;
        if (type.equals(getString(R.string.can_dial))) {
            icon = R.drawable.normal_dial_icon;
            tip = R.string.can_dial_tip;
        } else if (type.equals(getString(R.string.limit_strangers))) {
            icon = R.drawable.normal_stranger_icon;
            tip = R.string.limit_strangers_tip;
        } else if (type.equals(getString(R.string.forbid_shutdown))) {
            icon = R.drawable.normal_forbid_shutdown_icon;
            tip = R.string.forbid_shutdown_tip;
        } else if (type.equals(getString(R.string.VoLTE_setting))) {
            icon = R.drawable.normal_volte_icon;
            tip = R.string.volte_tip;
        } else if (type.equals(getString(R.string.savingmode_switch))) {
            icon = R.drawable.normal_save_mode_icon;
            tip = R.string.savingmode_tip;
            binding.settingItemSavingModeName.setVisibility(View.VISIBLE);
            binding.settingItemSavingModeNameContent.setVisibility(View.VISIBLE);
            binding.settingItemSavingModeName.setText(R.string.savingmode_switch);
            binding.settingItemSavingModeNameContent.setText(R.string.savingmode_detail);
        } else if (type.equals(getString(R.string.bluetooth_switch))) {
            icon = R.drawable.normal_bluetooth_icon;
            tip = R.string.bluetooth_tip;
        } else if (type.equals(getString(R.string.track))) {
            icon = R.drawable.location_function_track_icon_nor;
            tip = R.string.track_tip;
        } else if (type.equals(getString(R.string.listen))) {
            icon = R.drawable.normal_listen_icon;
            tip = R.string.listen_tip;
            if (TextUtils.isEmpty(swApplication.getUserModel().phone)) {
                binding.canNotListenTip.setVisibility(View.VISIBLE);
                binding.canNotListenTip.setText(R.string.can_not_listen_tip);
                binding.settingItemStateBtn.setEnabled(false);
            }
        } else if (type.equals(getString(R.string.factoryReset))) {
            icon = R.drawable.normal_factory_icon;
            tip = R.string.factory_reset_tip;
        } else {
            icon = R.drawable.normal_setting_icon_reboot;
            tip = R.string.reboot_watch_tip;
        }
        binding.settingTypeImg.setImageResource(icon);
        binding.settingItem1Icon.setImageResource(icon);
        binding.settingItem1Content.setText(tip);
        if (type.equals(getString(R.string.track))) {
            // 上课请勿追踪的时长，单位分钟，例如 420 为 7 小时 0 分
            int time = getIntent().getIntExtra("time", mDeviceModel.trackTime);
            binding.settingItem1Content.setText(getString(R.string.track_tip, time / 60, time % 60));
        }
        updateStateView();
    }

    /**
     * 按钮文字和背景跟随 state；一次性指令只有一个执行按钮。
     */
    private void updateStateView() {
        if (isCommand()) {
            if (type.equals(getString(R.string.listen))) {
                binding.settingItemStateBtn.setText(R.string.do_listen);
            } else if (type.equals(getString(R.string.factoryReset))) {
                binding.settingItemStateBtn.setText(R.string.factoryReset);
            } else {
                binding.settingItemStateBtn.setText(R.string.do_reboot);
            }
            binding.settingItemStateBtn.setBackgroundResource(R.drawable.setting_btn_sel);
            return;
        }
        if (isOpen()) {
            binding.settingItemStateBtn.setText(R.string.setting_item_close);
            binding.settingItemStateBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
        } else {
            binding.settingItemStateBtn.setText(R.string.setting_item_open);
            binding.settingItemStateBtn.setBackgroundResource(R.drawable.setting_btn_sel);
        }
    }

    private boolean isCommand() {
        return type.equals(getString(R.string.listen)) || type.equals(getString(R.string.factoryReset))
                || type.equals(getString(R.string.reboot_tip));
    }

    private boolean isOpen() {
        if (type.equals(getString(R.string.savingmode_switch))) {
            return state == 0;
        } else if (type.equals(getString(R.string.track))) {
            return state == 0;
        } else if (type.equals(getString(R.string.bluetooth_switch))) {
            return state == 1 || state == 2;
        }
        return state == 1;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkConnect(this)) {
            MyToast.showShortToast(this, R.string.network_down, null);
            return;
        }
        if (swApplication.getPushService() == null) {
            bindPushService();
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
            return;
        }
        if (type.equals(getString(R.string.listen))) {
            sendListenCmd();
        } else if (type.equals(getString(R.string.factoryReset))) {
            showConfirmDialog(R.string.factory_reset_confirm, () -> sendCmd("reset", null, R.string.factory_reset_sent));
        } else if (type.equals(getString(R.string.reboot_tip))) {
            showConfirmDialog(R.string.reboot_confirm, this::sendRebootCmd);
        } else if (type.equals(getString(R.string.bluetooth_switch))) {
            switchBtWalk(!isOpen());
        } else {
            changeSetting(!isOpen());
        }
    }

    private void showConfirmDialog(int content, Runnable onConfirm) {
        TwoBtnDialog dialog = new TwoBtnDialog(_this, new MyDialogCallback() {
            @Override
            public void confirm() {
                onConfirm.run();
            }
        });
        dialog.setTitle(R.string.prompt);
        dialog.setContent(content);
        dialog.show();
    }

    /**
     * 开关类设置：设置项名称对应 settings 的 key，value 为新的开关值。
     */
    private void changeSetting(boolean open) {
        String key;
        int value;
        if (type.equals(getString(R.string.can_dial))) {
            key = "dial";
            value = open ? 1 : 0;
        } else if (type.equals(getString(R.string.limit_strangers))) {
            key = "nostrangercall";
            value = open ? 1 : 0;
        } else if (type.equals(getString(R.string.forbid_shutdown))) {
            key = "power";
            value = open ? 1 : 0;
        } else if (type.equals(getString(R.string.VoLTE_setting))) {
            key = "volte";
            value = open ? 1 : 0;
        } else if (type.equals(getString(R.string.savingmode_switch))) {
            key = "mode";
            value = open ? 0 : 1;
        } else {
            key = "notrack";
            value = open ? 0 : 1;
        }
        TaskDialog.getInstance(_this).startProgress(open ? R.string.open_ing : R.string.close_ing);
        PushInterface callback = new PushInterface() {
            @Override
            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                MyLog.i(TAG, "set " + key + " = " + value + " ----- " + result);
                state = value;
                saveSetting(key, value);
                TaskDialog.getInstance(_this).successGapTipsProgress(R.string.setting_suc, true);
                if (mDeviceModel.online != 1) {
                    MyToast.showShortToast(_this, R.string.watch_online_tip, null);
                }
                updateStateView();
            }

            @Override
            public void pushFail(String cmd, String serial, int code, String msg) {
                MyLog.i(TAG, "set " + key + " fail ----- " + msg);
                TaskDialog.getInstance(_this).successGapTipsProgress(TextUtils.isEmpty(msg)
                        ? getString(R.string.systemBusyTryAgainLater) : msg, false);
            }
        };
        try {
            if (key.equals("power") && mDeviceModel.protocol < SWApplication.MIN_PROTOCOL_VERSION) {
                PushApi.newInstance().setDeviceForbidShutdown(swApplication.getPushService().getPushManager(),
                        mDeviceModel.deviceId, value, callback);
            } else {
                PushApi.newInstance().setDeviceSettings(swApplication.getPushService().getPushManager(), mDeviceModel,
                        callback, key, String.valueOf(value));
            }
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    /**
     * 写回设备信息中与该 key 对应的字段，和 PushService 读取设置时的对应关系相同。
     */
    private void saveSetting(String key, int value) {
        String deviceId = mDeviceModel.deviceId;
        switch (key) {
            case "dial":
                JSONObject reserve1;
                try {
                    reserve1 = TextUtils.isEmpty(mDeviceModel.reserve1)
                            ? new JSONObject() : new JSONObject(mDeviceModel.reserve1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    reserve1 = new JSONObject();
                }
                try {
                    reserve1.put("dialCommit", value);
                    mDeviceModel.reserve1 = reserve1.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                swApplication.getPushService().saveDevInfo(deviceId, "reserve1", mDeviceModel.reserve1);
                break;
            case "nostrangercall":
                mDeviceModel.strangerCall = value;
                swApplication.getPushService().saveDevInfo(deviceId, "strangerCall", value);
                break;
            case "power":
                mDeviceModel.forbidShutdown = value;
                swApplication.getPushService().saveDevInfo(deviceId, "forbidShutdown", value);
                break;
            case "volte":
                mDeviceModel.volte = value;
                swApplication.getPushService().saveDevInfo(deviceId, "volte", value);
                break;
            case "mode":
                mDeviceModel.workMode = value;
                swApplication.getPushService().saveDevInfo(deviceId, "workMode", value);
                break;
            case "notrack":
                mDeviceModel.track = value;
                swApplication.getPushService().saveDevInfo(deviceId, "track", value);
                break;
        }
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.SETTINGS, deviceId));
    }

    /**
     * 蓝牙随行：打开时带上自己的用户 id，状态 2 表示由本用户打开（见 StringUtil.isOpenBtWalk）。
     */
    private void switchBtWalk(boolean open) {
        String userId = swApplication.getUserModel().userId;
        String deviceId = mDeviceModel.deviceId;
        TaskDialog.getInstance(_this).startProgress(open ? R.string.start_bluetoothwalk_ing : R.string.close_bluetoothwalk_ing);
        try {
            PushApi.newInstance().sendCmdToDev(swApplication.getPushService().getPushManager(), deviceId,
                    open ? "btopen" : "btclose", userId, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            state = open ? 2 : 0;
                            SPUtil.setInt(_this, "btWalkState_" + deviceId, state);
                            if (open) {
                                SPUtil.setString(_this, "btWalkOpen_" + deviceId, userId);
                            } else {
                                SPUtil.removeKey(_this, "btWalkOpen_" + deviceId);
                            }
                            TaskDialog.getInstance(_this).successGapTipsProgress(open
                                    ? R.string.start_bluetoothwalk_suc : R.string.close_bluetoothwalk_suc, true);
                            updateStateView();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String msg) {
                            TaskDialog.getInstance(_this).successGapTipsProgress(open
                                    ? R.string.start_bluetoothwalk_fail : R.string.close_bluetoothwalk_fail, false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    /**
     * 守护听：手表静默回拨当前用户的手机号。
     */
    private void sendListenCmd() {
        TaskDialog.getInstance(_this).startProgress(R.string.onekey_listen_ing);
        sendCmd("listen", swApplication.getUserModel().phone, R.string.listen_sent);
    }

    private void sendCmd(String kind, Object data, int sucTip) {
        if (!kind.equals("listen")) {
            TaskDialog.getInstance(_this).startProgress(R.string.deal_ing);
        }
        try {
            PushApi.newInstance().sendCmdToDev(swApplication.getPushService().getPushManager(), mDeviceModel.deviceId,
                    kind, data, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            TaskDialog.getInstance(_this).successGapTipsProgress(sucTip, true);
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String msg) {
                            TaskDialog.getInstance(_this).successGapTipsProgress(TextUtils.isEmpty(msg)
                                    ? getString(R.string.systemBusyTryAgainLater) : msg, false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    private void sendRebootCmd() {
        TaskDialog.getInstance(_this).startProgress(R.string.deal_ing);
        try {
            PushApi.newInstance().sendRebootCmd(swApplication.getPushService().getPushManager(), mDeviceModel.deviceId,
                    0, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.reboot_sent, true);
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String msg) {
                            TaskDialog.getInstance(_this).successGapTipsProgress(TextUtils.isEmpty(msg)
                                    ? getString(R.string.systemBusyTryAgainLater) : msg, false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    // ----------------------------- WIFI 设置 -----------------------------

    private void initWifiView() {
        binding.settingSwitchType.setVisibility(View.GONE);
        binding.settingTip.setVisibility(View.GONE);
        binding.settingWifiType.setVisibility(View.VISIBLE);
        binding.inputWifiLayout.setVisibility(View.GONE);
        binding.noWifiDataLayout.setVisibility(View.GONE);
        binding.tvNodataTips.setText(R.string.no_wifi_info);

        mWifiAdapter = new WifiAdapter(this, mWifiList, swApplication.isManager);
        binding.listviewWifi.setAdapter(mWifiAdapter);
        binding.listviewWifi.setOnItemClickListener((parent, view, position, id) -> {
            WifiModel wifi = mWifiList.get(position);
            binding.inputWifiLayout.setVisibility(View.VISIBLE);
            if (wifi.ssid.equals("other_net")) {
                binding.etSsid.setText("");
                binding.etSsid.setEnabled(true);
                binding.etPassword.setText("");
            } else {
                binding.etSsid.setText(wifi.ssid);
                binding.etSsid.setEnabled(false);
                binding.etPassword.setText(SPUtil.getPswWithSsid(this, wifi.ssid));
            }
        });
        binding.ivDeleteSsid.setOnClickListener(v -> binding.etSsid.setText(""));
        binding.ivDeletePassword.setOnClickListener(v -> binding.etPassword.setText(""));
        binding.btnConfirm.setText(R.string.confirm);
        binding.btnConfirm.setOnClickListener(v -> sendWifi());
        binding.noWifiDataLayout.setOnClickListener(v -> getWatchWifiList());
        getWatchWifiList();
    }

    /**
     * 取手表扫描到的 WiFi：[{"ssid","signal" 0-4,"encrypt" 0/1}]，列表末尾加一行“其他网络”。
     */
    private void getWatchWifiList() {
        if (swApplication.getPushService() == null) {
            bindPushService();
            return;
        }
        binding.wifiListProgress.setVisibility(View.VISIBLE);
        binding.noWifiDataLayout.setVisibility(View.GONE);
        try {
            PushApi.newInstance().sendCmdToDev(swApplication.getPushService().getPushManager(), mDeviceModel.deviceId,
                    "wifiscan", null, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            binding.wifiListProgress.setVisibility(View.GONE);
                            mWifiList.clear();
                            try {
                                JSONArray array = new JSONArray(data);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    WifiModel wifi = new WifiModel();
                                    wifi.ssid = object.optString("ssid");
                                    wifi.signal = object.optInt("signal");
                                    wifi.hasPassword = object.optInt("encrypt") == 1;
                                    mWifiList.add(wifi);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            binding.noWifiDataLayout.setVisibility(mWifiList.isEmpty() ? View.VISIBLE : View.GONE);
                            WifiModel other = new WifiModel();
                            other.ssid = "other_net";
                            mWifiList.add(other);
                            mWifiAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String msg) {
                            binding.wifiListProgress.setVisibility(View.GONE);
                            binding.noWifiDataLayout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(msg)) {
                                binding.tvNodataTips.setText(msg);
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            binding.wifiListProgress.setVisibility(View.GONE);
        }
    }

    private void sendWifi() {
        String ssid = binding.etSsid.getText().toString().trim();
        String password = binding.etPassword.getText().toString();
        if (TextUtils.isEmpty(ssid) || ssid.equals("other_net")) {
            MyToast.showShortToast(this, R.string.wifi_ssid_empty, null);
            return;
        }
        if (swApplication.getPushService() == null) {
            bindPushService();
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("ssid", ssid);
            data.put("pwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TaskDialog.getInstance(_this).startProgress(R.string.set_wifi_ing);
        try {
            PushApi.newInstance().sendCmdToDev(swApplication.getPushService().getPushManager(), mDeviceModel.deviceId,
                    "wifi", data, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            SPUtil.saveSsidAndPsw(_this, ssid, password);
                            binding.inputWifiLayout.setVisibility(View.GONE);
                            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.setting_suc, true);
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String msg) {
                            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.set_wifi_fial, false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 手表设置被别处修改（其他家长或手表本身）时，按设备信息重画开关。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        if (event == null || event.type != NotifyEvent.EventType.SETTINGS || isCommand()
                || type.equals(getString(R.string.WIFI_setting)) || type.equals(getString(R.string.bluetooth_switch))) {
            return;
        }
        mDeviceModel = swApplication.getDeviceModel();
        if (type.equals(getString(R.string.can_dial))) {
            try {
                state = new JSONObject(mDeviceModel.reserve1).optInt("dialCommit");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals(getString(R.string.limit_strangers))) {
            state = mDeviceModel.strangerCall;
        } else if (type.equals(getString(R.string.forbid_shutdown))) {
            state = mDeviceModel.forbidShutdown;
        } else if (type.equals(getString(R.string.VoLTE_setting))) {
            state = mDeviceModel.volte;
        } else if (type.equals(getString(R.string.savingmode_switch))) {
            state = mDeviceModel.workMode;
        } else if (type.equals(getString(R.string.track))) {
            state = mDeviceModel.track;
        }
        updateStateView();
    }
}
