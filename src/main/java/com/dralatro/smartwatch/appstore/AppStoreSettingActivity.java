/*
 * Shows and edits two watch app-store settings: the download network type and automatic updates.
 * onResume redraws both from the current device model, where downloadType 0 means WiFi only and
 * any other value means WiFi plus mobile data, and autoupdate 0 means off. Each user choice
 * updates the icons or switch at once and sends a setDeviceSettings action with the setting key
 * and a value of 0 or 1. This class never writes the device model itself.
 */
package com.dralatro.smartwatch.appstore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.widget.ShSwitchView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppStoreSettingActivity extends SwipeBackAppCompatActivity {
    @ViewInject(R.id.only_wifi_select)
    private ImageView onlyWifiSelect;
    @ViewInject(R.id.only_wifi_data_select)
    private ImageView WifiAndDataSelect;
    @ViewInject(R.id.auto_download_update_switch)
    private ShSwitchView autoDownloadUpdateSwitch;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.auto_install_app_switch)
    private ShSwitchView autoInstallAppSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pushService == null) {
            bindPushService();
        }
        setContentView(R.layout.activity_app_store_setting);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        titleView.setText(R.string.more);

        // The switch sends autoupdate with a value of 1 when turned on and 0 when turned off.
        autoDownloadUpdateSwitch.setOnSwitchStateChangeListener(isOpen -> swApplication.startActionService("setDeviceSettings",
                "settings", "autoupdate", "settings_value", isOpen ? String.valueOf(1) : String.valueOf(0)));

        autoInstallAppSwitch.setOnSwitchStateChangeListener(isOpen -> {
            //无需处理
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so choices made earlier show only what the device model holds
        // at that point.
        if (swApplication.getDeviceModel().downloadType == 0) {
            onlyWifiSelect.setImageResource(R.drawable.app_store_setting_sel);
            WifiAndDataSelect.setImageResource(R.drawable.app_store_setting_nor);
        } else {
            WifiAndDataSelect.setImageResource(R.drawable.app_store_setting_sel);
            onlyWifiSelect.setImageResource(R.drawable.app_store_setting_nor);
        }

        if (swApplication.getDeviceModel().autoupdate == 0) {
            autoDownloadUpdateSwitch.setOn(false, false, false);
        } else {
            autoDownloadUpdateSwitch.setOn(true, false, false);
        }
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Event(R.id.only_wifi_item)
    private void onlyWifiItemOnClick(View view) {
        onlyWifiSelect.setImageResource(R.drawable.app_store_setting_sel);
        WifiAndDataSelect.setImageResource(R.drawable.app_store_setting_nor);
        // The icons flip before anything is confirmed; the next onResume redraws them from the
        // device model's downloadType.
        swApplication.startActionService("setDeviceSettings", "settings", "downloadtype", "settings_value", String.valueOf(0));
    }

    @Event(R.id.wifi_and_data_item)
    private void wifiDataItemOnClick(View view) {
        WifiAndDataSelect.setImageResource(R.drawable.app_store_setting_sel);
        onlyWifiSelect.setImageResource(R.drawable.app_store_setting_nor);
        swApplication.startActionService("setDeviceSettings", "settings", "downloadtype", "settings_value", String.valueOf(1));
    }
}
