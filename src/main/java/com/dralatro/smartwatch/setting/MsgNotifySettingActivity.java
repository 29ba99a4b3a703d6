/*
 * Lets the user switch message notifications, sound and vibration, and shows whether the system
 * notification, battery-optimization and overlay permissions are granted. The three switches map
 * to bits of the user model's mute value. onCreate decodes that value into showNotify, showVoice
 * and showVibrator, where 0 means on. Each switch change rewrites one of these fields, and
 * calculateNotify rebuilds the value, stores it and sends it through pushService when it differs
 * from oldNotifyValue. From Android O the stored mute is only 0 or 7, and this code makes the
 * sound and vibration rows visible only below O. The permission labels are refreshed in onResume
 * and when a SystemNotificationUtils dialog is dismissed, and each permission row opens the
 * matching system screen or dialog.
 */
package com.dralatro.smartwatch.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.PermissionUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.SystemNotificationUtils;
import com.dralatro.widget.ShSwitchView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MsgNotifySettingActivity extends SwipeBackAppCompatActivity {

    /**
     * The injected views here are filled by x.view().inject(this) in onCreate, so they are null
     * until that call returns.
     */
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.ll_item)
    private LinearLayout itemLayout;

    /**
     * These status labels are written by updateSystemPermissionState, each set to is_open or
     * is_close.
     */
    @ViewInject(R.id.notification_state_tv)
    private TextView notificationStateTv;
    @ViewInject(R.id.battery_state_tv)
    private TextView batteryStateTv;
    @ViewInject(R.id.auto_show_state_tv)
    private TextView autoShowStateTv;

    /**
     * Holds the value last sent through pushService, or the value loaded in onCreate.
     * calculateNotify and onPause send only when notifyValue differs from it, and they update it
     * only when they actually send.
     */
    private int oldNotifyValue = 0;
    /**
     * Holds the packed value showNotify*4 + showVoice*2 + showVibrator, so it ranges from 0 to 7.
     */
    private int notifyValue = 0;
    /**
     * Each of these three fields is 0 when its feature is on and 1 when it is off, so it is the
     * inverse of its switch's on state.
     */
    private int showNotify = 0;
    private int showVoice = 0;
    private int showVibrator = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notify_setting);
        // This must run before the injected fields are used; setupView reads itemLayout.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setImmerseLayout(findViewById(R.id.notify_set_layout));

        titleView.setText(R.string.settingMsgNotify);

        // Decodes mute into three bits. For example, mute 5 gives showNotify 5/4=1, showVoice
        // 5%4/2=0 and showVibrator 5%2=1: notifications off, sound on, vibration off.
        notifyValue = swApplication.getUserModel().mute;
        // The loaded value counts as already sent, so opening and leaving the screen without
        // changes sends nothing.
        oldNotifyValue = notifyValue;
        showNotify = notifyValue / 4;
        showVoice = notifyValue % 4 / 2;
        showVibrator = notifyValue % 2;
        MyLog.i("-------------notifyValue = " + notifyValue);

        setupView();
    }

    /**
     * Wires the three included switch rows. Each row layout holds a textview and a switchview,
     * which are found by the same child ids inside different parents.
     */
    private void setupView() {
        TextView tvMsgNotify = (TextView) findViewById(R.id.layout_msgnotify).findViewById(R.id.textview);
        tvMsgNotify.setText(R.string.receive_msg_notify);
        ShSwitchView notifySwitch = (ShSwitchView) findViewById(R.id.layout_msgnotify).findViewById(R.id.switchview);

        TextView tvVoice = (TextView) findViewById(R.id.layout_voice).findViewById(R.id.textview);
        tvVoice.setText(R.string.voice_msg);
        ShSwitchView voiceSwitch = (ShSwitchView) findViewById(R.id.layout_voice).findViewById(R.id.switchview);

        TextView tvVibrator = (TextView) findViewById(R.id.layout_vibrator).findViewById(R.id.textview);
        tvVibrator.setText(R.string.vibrator_msg);
        ShSwitchView vibratorSwitch = (ShSwitchView) findViewById(R.id.layout_vibrator).findViewById(R.id.switchview);

        // The initial states are set before the listeners below are attached, so they do not go
        // through calculateNotify.
        if (showVoice == 0) {
            voiceSwitch.setOn(true, false, false);
        } else {
            voiceSwitch.setOn(false, false, false);
        }
        if (showVibrator == 0) {
            vibratorSwitch.setOn(true, false, false);
        } else {
            vibratorSwitch.setOn(false, false, false);
        }
        if (showNotify == 0) {
            notifySwitch.setOn(true, false, false);
            // The sound and vibration rows are made visible only below Android O. From O this code
            // leaves itemLayout as the layout defines it when notifications are on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                itemLayout.setVisibility(View.VISIBLE);
            }
        } else {
            notifySwitch.setOn(false, false, false);
            itemLayout.setVisibility(View.GONE);
        }
        // Turning the switch on slides the rows in, below O only. Turning it off plays push_up_out
        // on any version and hides the rows only in onAnimationEnd, so they stay visible while the
        // animation runs.
        notifySwitch.setOnSwitchStateChangeListener(isOn -> {
            setHasNotify(isOn);
            if (isOn) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    itemLayout.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                    itemLayout.startAnimation(anim);
                }
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        itemLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                itemLayout.startAnimation(anim);
            }
        });
        voiceSwitch.setOnSwitchStateChangeListener(this::setHasVoice);
        vibratorSwitch.setOnSwitchStateChangeListener(this::setHasVibrator);

        // The app notification mode row and its divider are made visible on every SDK level.
        findViewById(R.id.layout_app_notification_mode).setVisibility(View.VISIBLE);
        findViewById(R.id.divider).setVisibility(View.VISIBLE);

        // When a SystemNotificationUtils dialog is dismissed, the permission labels are re-read,
        // since a permission may have changed meanwhile.
        SystemNotificationUtils.setDialogDismissCallBack(new SystemNotificationUtils.DialogDismissCallback() {
            @Override
            public void dismiss() {
                updateSystemPermissionState();
            }

            @Override
            public void show() {

            }
        });
    }

    private void updateSystemPermissionState() {
        MyLog.i("hwj", "updateSystemPermissionState -------- " + SystemNotificationUtils.isIgnoringBatteryOptimizations(this) + " " + SystemNotificationUtils.isNotificationEnabled(this));
        if (batteryStateTv != null) {
            if (SystemNotificationUtils.isIgnoringBatteryOptimizations(this)) {
                batteryStateTv.setText(R.string.is_open);
            } else {
                batteryStateTv.setText(R.string.is_close);
            }
        }
        if (SystemNotificationUtils.isNotificationEnabled(this)) {
            notificationStateTv.setText(R.string.is_open);
        } else {
            notificationStateTv.setText(R.string.is_close);
        }
        // Overlay permission can be queried at runtime only from Android M; below M the label
        // always shows is_open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                autoShowStateTv.setText(R.string.is_open);
            } else {
                autoShowStateTv.setText(R.string.is_close);
            }
        } else {
            autoShowStateTv.setText(R.string.is_open);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each of these three setters maps the switch state to 0 (on) or 1 (off) and then recomputes
     * the packed value.
     */
    private void setHasNotify(boolean isOn) {
        if (isOn) {
            showNotify = 0;
        } else {
            showNotify = 1;
        }
        calculateNotify();
    }

    private void setHasVoice(boolean isOn) {
        if (isOn) {
            showVoice = 0;
        } else {
            showVoice = 1;
        }
        calculateNotify();
    }

    private void setHasVibrator(boolean isOn) {
        if (isOn) {
            showVibrator = 0;
        } else {
            showVibrator = 1;
        }
        calculateNotify();
    }

    /**
     * 在两个消息通知渠道id之间切换
     */
    private void updateChannelId() {
        if (SPUtil.getStringWithDefault(this, "smartwatch_msg_channel", "smartwatch_msg_channel0").contains("0")) {
            SPUtil.setString(this, "smartwatch_msg_channel", "smartwatch_msg_channel1");
        } else {
            SPUtil.setString(this, "smartwatch_msg_channel", "smartwatch_msg_channel0");
        }
    }

    private void calculateNotify() {
        // For example, notify on, sound off and vibration on gives 0*4 + 1*2 + 0 = 2.
        notifyValue = showNotify * 4 + showVoice * 2 + 1 * showVibrator;
        // Below O the full three-bit value is stored. From O only the notify bit matters, stored
        // as 0 (all on) or 7 (all off).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            swApplication.getUserModel().mute = notifyValue;
        } else {
            if (showNotify == 0) {
                swApplication.getUserModel().mute = 0;
            } else {
                swApplication.getUserModel().mute = 7;
            }
        }
        // The comparison uses notifyValue, not the stored mute, so from O a change to only the
        // sound or vibration bit still sends an update carrying mute 0 or 7. With pushService null
        // nothing is sent and oldNotifyValue is kept, leaving the change for onPause.
        if (oldNotifyValue != notifyValue && pushService != null) {
            oldNotifyValue = notifyValue;
            //更新用户信息
            pushService.updateUserInfo(swApplication.getUserModel(), true);
        }
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels on every return, so changes made in system settings screens show up
        // here.
        updateSystemPermissionState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Catches a change that calculateNotify left unsent because pushService was null then.
        // This writes the same value that calculateNotify stores for the SDK level.
        if (oldNotifyValue != notifyValue && pushService != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                swApplication.getUserModel().mute = notifyValue;
            } else {
                swApplication.getUserModel().mute = showNotify == 0 ? 0 : 7;
            }
            oldNotifyValue = notifyValue;
            pushService.updateUserInfo(swApplication.getUserModel(), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Event(R.id.layout_background)
    private void batteryModeOnClick(View view) {
        //统计埋点 点击允许后台运行
        BaiduStatUtils.onEvent(this, "A31", "点击允许后台运行", 1);
        // When already exempt, only a toast is shown; otherwise the system exemption screen is
        // opened with request code 530.
        if (SystemNotificationUtils.isIgnoringBatteryOptimizations(this)) {
            Toast.makeText(this, R.string.close_battery_permission, Toast.LENGTH_SHORT).show();
        } else {
            SystemNotificationUtils.gotoSettingIgnoringBatteryOptimizations(this, 530);
        }
    }

    @Event(R.id.layout_auto_run)
    private void autoRunOnClick(View view) {
        //统计埋点 点击允许应用自启动
        BaiduStatUtils.onEvent(this, "A30", "点击允许应用自启动", 1);
        // The dialog is shown first and then its window content is replaced with the custom
        // layout. Back and outside touches are disabled, so only its two buttons close it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.widget_dialog_auto_run);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.findViewById(R.id.close_img_btn).setOnClickListener(v -> {
                dialog.dismiss();
            });
            window.findViewById(R.id.open_notify).setOnClickListener(v -> {
                // Opening the auto-start screen also closes the dialog.
                PermissionUtils.openAutoStartPermissionActivity(this);
                dialog.dismiss();
            });
        }
    }

    @Event(R.id.layout_auto_show)
    private void autoShowOnClick(View view) {
        // Below Android M this row only shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the overlay grant, a two-button dialog comes before the settings screen.
            // With the grant, the same settings screen opens directly with request code 2081.
            if (!Settings.canDrawOverlays(this)) {
                TwoBtnDialog dialog = new TwoBtnDialog(this, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        super.confirm();
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + swApplication.getPackageName())), 2081);
                    }

                    @Override
                    public void cancel() {
                        super.cancel();
                    }
                });
                dialog.setContent(R.string.open_float_permission);
                dialog.setBtnText(R.string.go_to_setting, R.string.cancel);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + swApplication.getPackageName())), 2081);
            }
        } else {
            Toast.makeText(this, R.string.close_notification_permission, Toast.LENGTH_SHORT).show();
        }
    }

    @Event(R.id.layout_notify)
    private void notificationPermissionOnClick(View view) {
        if (SystemNotificationUtils.isNotificationEnabled(this)) {
            Toast.makeText(this, R.string.close_notification_permission, Toast.LENGTH_SHORT).show();
        } else {
            // This flag is reset to false before the tip dialog is shown; nothing else in this
            // class reads it.
            SPUtil.setBoolean(this, "is_click_notification_permission", false);
            SystemNotificationUtils.showOpenNotificationTipDialog(this, true);
        }
    }

}
