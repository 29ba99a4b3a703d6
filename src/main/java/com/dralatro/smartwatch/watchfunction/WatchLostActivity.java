/*
 * Shows and toggles a watch's lost mode on a settings screen. The starting state comes from the
 * launching intent, while clicks, event callbacks and the back button read the device model held
 * by the application. A click changes the model locally and asks an action service to send the
 * change. A WatchSettingChangeEvent then confirms the change or rolls it back. Switching lost mode
 * also pushes a matching forbid-shutdown setting, and on leaving, a changed state is handed back
 * to the caller as a result.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.NotifyEvent;
import com.dralatro.event.WatchSettingChangeEvent;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WatchLostActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    private static final String TAG = WatchLostActivity.class.getCanonicalName();

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.lost_content)
    private View lostContentView;

    @ViewInject(R.id.setting_item_state_btn)
    private TextView settingBtn;

    @ViewInject(R.id.setting_type_img)
    private ImageView mSettingImage;

    /**
     * Captured once in onCreate; saveLostMode uses it to store the flag for this device.
     */
    private String deviceId;
    /**
     * State passed in by the launcher (1 on, 0 off, default 0). It is kept unchanged so
     * onBackPressed can tell whether the model's lost flag moved while the screen was open.
     */
    private int lostState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_watch_lost);

        x.view().inject(this);
        // Must stay paired with the unregister in onDestroy; until then the two @Subscribe methods
        // receive events.
        EventBus.getDefault().register(this);

        deviceId = swApplication.getDeviceModel().deviceId;
        setImmerseLayout(findViewById(R.id.setting_modify_layout));
        titleView.setText(R.string.watch_lost);
        settingBtn.setText(R.string.setting);
        settingBtn.setOnClickListener(this);

        ScreenUtils.fixImageSizeByScreenWidth(552, 1015, mSettingImage);
        Intent intent = getIntent();
        // Any value other than 0 or 1 leaves the layout's default visibility and the plain setting
        // label set above.
        lostState = intent.getIntExtra("state", 0);
        if (lostState == 1) {
            lostContentView.setVisibility(View.VISIBLE);
            settingBtn.setText(R.string.watch_lost_close);
            settingBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
        } else if (lostState == 0) {
            lostContentView.setVisibility(View.GONE);
            settingBtn.setText(R.string.watch_lost_open);
            settingBtn.setBackgroundResource(R.drawable.setting_btn_sel);
        }
    }

    @Override
    public void onClick(View v) {
        // Checked first, so no progress dialog or model change happens while offline.
        if (!NetworkUtil.isNetworkConnect(this)) {
            MyToast.showShortToast(this, R.string.network_down, null);
            return;
        }
        MyLog.i(TAG, "onClick -------- lostState = " + lostState);
        // Branches on the application's current model rather than lostState, so after a successful
        // toggle the next click goes the other way. Only switching lost mode on asks for
        // confirmation; switching it off starts at once.
        if (swApplication.getDeviceModel().lost == 0) {
            TwoBtnDialog dialog = new TwoBtnDialog(_this, R.layout.widget_dialog_twobtn, new MyDialogCallback() {
                @Override
                public void confirm() {
                    TaskDialog.getInstance(_this).startProgress(getString(R.string.open_ing));
                    // The model is updated before the request is sent, so dealChangeSetting has to
                    // undo it if the result is a failure.
                    saveLostMode(true);
                    swApplication.startActionService("setDeviceSettings", "settings", "lost", "settings_value", String.valueOf(1));
                }
            });
            Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_btn_cancel);
            cancelBtn.setText(getResources().getString(R.string.cancel));

            Button sureBtn = (Button) dialog.findViewById(R.id.dialog_btn_sure);
            sureBtn.setText(getResources().getString(R.string.confirm));
            dialog.setContent(R.string.watch_lost_dialog_tip);
            dialog.show();
        } else if (swApplication.getDeviceModel().lost == 1) {
            // dealChangeSetting later calls success() on this same TaskDialog instance.
            TaskDialog.getInstance(_this).startProgress(getString(R.string.close_ing));
            saveLostMode(false);
            swApplication.startActionService("setDeviceSettings", "settings", "lost", "settings_value", String.valueOf(0));

        }
    }

    /**
     * 设置手表的陌生来电（nostrangercall）开关
     *
     * @param strangerCall 是否开启该设置
     */
    private void openStrangerCallMode(boolean strangerCall) {
        if (pushService == null) {
            bindPushService();
        }
        // A null push service or manager surfaces as the NullPointerException caught below. Either
        // error only prints a trace and leaves the model unchanged.
        try {
            PushApi.newInstance();
            // Only pushSuc copies the new value into the model and stored device info; a failed
            // push leaves both as they were.
            PushApi.newInstance().setDeviceSettings(swApplication.getPushService().getPushManager(), swApplication.getDeviceModel(), new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    swApplication.getDeviceModel().strangerCall = strangerCall ? 1 : 0;
                    pushService.saveDevInfo(swApplication.getDeviceModel().deviceId, "strangerCall", swApplication.getDeviceModel().strangerCall);
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                }
            }, "nostrangercall", String.valueOf(strangerCall ? 1 : 0));
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void dealForbidShutdown(final boolean mForbidShutdown) {
        if (swApplication.getPushService() == null) {
            bindPushService();
        }
        try {
            // Devices at or above MIN_PROTOCOL_VERSION use the generic settings call with the
            // "power" key, and older ones use the dedicated forbid-shutdown call. In both, 1 means
            // shutdown is forbidden, and the model changes only in pushSuc.
            if (swApplication.getDeviceModel().protocol >= SWApplication.MIN_PROTOCOL_VERSION) {
                PushApi.newInstance();
                PushApi.newInstance().setDeviceSettings(swApplication.getPushService().getPushManager(),
                        swApplication.getDeviceModel(),
                        new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                MyLog.v("======result = " + result);
                                swApplication.getDeviceModel().forbidShutdown = mForbidShutdown ? 1 : 0;
                                pushService.saveDevInfo(swApplication.getDeviceModel().deviceId, "forbidShutdown", swApplication.getDeviceModel().forbidShutdown);
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            }
                        }, "power", String.valueOf(mForbidShutdown ? 1 : 0));
            } else {
                PushApi.newInstance().setDeviceForbidShutdown(swApplication.getPushService().getPushManager(), swApplication.getDeviceModel().deviceId, mForbidShutdown ? 1 : 0, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        swApplication.getDeviceModel().forbidShutdown = mForbidShutdown ? 1 : 0;
                        pushService.saveDevInfo(swApplication.getDeviceModel().deviceId, "forbidShutdown", swApplication.getDeviceModel().forbidShutdown);
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                        Log.i("", "==============操作失败---errorMsg = " + errorMsg);
                    }
                });
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存手表丢失模式
     *
     * @param flag 是否开启丢失模式
     */
    private void saveLostMode(boolean flag) {
        //丢失模式开关同时设置禁止关机
        dealForbidShutdown(flag);

        // Set even when storing is skipped below, so the UI refresh and onBackPressed see the new
        // value at once.
        swApplication.getDeviceModel().lost = flag ? 1 : 0;
        // Without a bound push service the flag is not stored; binding is requested and the method
        // returns early.
        if (pushService == null) {
            bindPushService();
            return;
        }
        pushService.saveDevInfo(deviceId, "lost", flag ? 1 : 0);
    }

    @Override
    public void onBackPressed() {
        MyLog.i(TAG, "swApplication.getDeviceModel().lost = " + swApplication.getDeviceModel().lost + "  oldState = " + lostState);
        // Example: opened with state 0 and switched on successfully, the model holds 1, so the
        // caller gets RESULT_OK with state 1. Opened at 0 and left at 0, it falls through to the
        // default back handling.
        if (swApplication.getDeviceModel().lost != lostState) {
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.putExtra("state", swApplication.getDeviceModel().lost);
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Redraws from the model on a SETTINGS notification. Unlike dealChangeSetting, it shows no
     * toast and never changes the flag.
     */
    private void updateWatchLostSetting() {
        if (swApplication.getDeviceModel().lost == 1) {
            lostContentView.setVisibility(View.VISIBLE);
            settingBtn.setText(R.string.watch_lost_close);
            settingBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
        } else if (swApplication.getDeviceModel().lost == 0) {
            settingBtn.setText(R.string.watch_lost_open);
            lostContentView.setVisibility(View.GONE);
            settingBtn.setBackgroundResource(R.drawable.setting_btn_sel);
        }
    }

    private void dealChangeSetting(boolean result) {
        // Called for both outcomes, ending the progress started in onClick.
        TaskDialog.getInstance(_this).success();
        if (result) {
            // A successful change on a watch whose online value is not 1 shows a tip toast. The
            // toast is skipped while the activity is finishing.
            if (swApplication.getDeviceModel().online != 1 && !isFinishing()) {
                MyToast.showShortToast(this, R.string.watch_online_tip, null);
            }
            if (swApplication.getDeviceModel().lost == 1) {
                lostContentView.setVisibility(View.VISIBLE);
                settingBtn.setText(R.string.watch_lost_close);
                settingBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
            } else if (swApplication.getDeviceModel().lost == 0) {
                lostContentView.setVisibility(View.GONE);
                settingBtn.setText(R.string.watch_lost_open);
                settingBtn.setBackgroundResource(R.drawable.setting_btn_sel);
            }
        } else {
            // Reverts the change made in onClick. Example: a failed switch-on leaves the model at
            // 1, so saveLostMode(false) sets it back to 0 and also pushes forbid-shutdown 0.
            if (swApplication.getDeviceModel().lost == 1) {
                saveLostMode(false);
            } else if (swApplication.getDeviceModel().lost == 0) {
                saveLostMode(true);
            }
        }
    }

    /**
     * Bound by xUtils during inject and routed through onBackPressed, so a changed state is still
     * returned.
     */
    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because updateWatchLostSetting touches views; only SETTINGS
     * events are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        if (event != null) {
            if (event.type == NotifyEvent.EventType.SETTINGS) {
                updateWatchLostSetting();
            }
        }
    }

    /**
     * Passes event.result on; false triggers the rollback in dealChangeSetting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingChangeEvent(WatchSettingChangeEvent event) {
        if (event != null) {
            dealChangeSetting(event.result);
        }
    }
}
