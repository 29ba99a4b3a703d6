/*
 * Lets the user view and edit a watch's scheduled power-on and power-off times and its on/off
 * switch, keeping the values as strings in fields. On creation it fills the screen from the
 * fields, then asks the device for its current settings over the push API and redraws once the
 * reply or failure arrives. Two wheel dialogs write the picked start or end hour and minute back
 * into the fields and labels. Save checks that both labels hold real times, sends the fields as
 * one JSON object, posts an AutoShutDown event on success and closes after the tip.
 */
package com.dralatro.smartwatch.newui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.xiaoxunfunction.bean.AutoShutDown;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.ShSwitchView;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手表自动开关机
 */
public class WatchAutoShutDownActivity extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.close_time)
    private TextView engTime;


    @ViewInject(R.id.start_time)
    private TextView startTime;

    @ViewInject(R.id.switchview)
    private ShSwitchView switchView;

    /**
     * Time of the last accepted save tap in milliseconds; used to drop repeat taps that come less
     * than 800 ms after it.
     */
    private long clickTime = 0;

    /**
     * Switch state as the device protocol sends it: "1" is on, any other value shows the switch
     * off.
     */
    private String status = "0";

    /**
     * Scratch copies of the hour and minute for whichever dialog is open; the confirm button
     * overwrites them before they are copied into the start or end fields.
     */
    private String hh, mm;
    /**
     * Two-digit strings when set from the wheels, or whatever the device returned; an empty hour
     * means that time is not set yet and its label shows the placeholder.
     */
    private String endhour = "";
    private String endmin = "";
    private String starthour = "";
    private String startmin = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_auto_shutdown);
        x.view().inject(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        MyStatusBarUtil.setDarkStatusWhite(this, true);

        // The light-status-bar flag is OR'd into the existing visibility flags so flags set
        // earlier are kept.
        if (Build.VERSION.SDK_INT >= 23) {//android6.0以后可以对状态栏文字颜色和图标进行修改
            View decorView = getWindow().getDecorView();
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_bg));
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);

        }

        getAutoShutDownParam();
        // Toggling only changes the local status; nothing is sent until save.
        switchView.setOnSwitchStateChangeListener(isOn -> status = isOn ? "1" : "0");
    }

    /**
     * Shows the current field values at once, then replaces them with the device's reply when it
     * arrives.
     */
    private void getAutoShutDownParam() {
        if (pushService == null) {
            bindPushService();
        }

        updateUI();

        try {
            PushApi.newInstance().getAutoShutDownParam(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId,
                    new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            // optString returns an empty string for a missing key, so a reply
                            // without a time clears that field and its label falls back to the
                            // placeholder, and a missing onoff shows the switch off.
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    WatchAutoShutDownActivity.this.status = jsonObject.optString("onoff");
                                    endhour = jsonObject.optString("endhour");
                                    endmin = jsonObject.optString("endmin");
                                    starthour = jsonObject.optString("starthour");
                                    startmin = jsonObject.optString("startmin");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            updateUI();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            // On failure the fields keep their earlier values and are just
                            // redrawn.
                            updateUI();
                        }
                    });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the UI thread so push callbacks can call it from any thread.
     */
    private void updateUI() {
        runOnUiThread(() -> {
            // Only the exact string "1" turns the switch on; "0", empty or anything else shows it
            // off.
            switchView.setOn(status.equals("1"));

            if (!TextUtils.isEmpty(starthour)) {
                startTime.setText(starthour + ":" + startmin);
            } else {
                startTime.setText("设定时间");
            }
            if (!TextUtils.isEmpty(endhour)) {
                engTime.setText(endhour + ":" + endmin);
            } else {
                engTime.setText("设定时间");
            }
        });

    }


    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Event(R.id.start_time)
    private void openTimeOnClick(View view) {
        showPickTimeDialog(0);
    }

    @Event(R.id.close_time)
    private void closeTimeOnClick(View view) {
        showPickTimeDialog(1);
    }

    @Event(R.id.tv_save)
    private void saveParamOnClick(View view) {
        // The labels, not the fields, are checked: a label still showing the placeholder means
        // that time was never set from the device or the wheel.
        if (TextUtils.equals("设定时间", startTime.getText().toString())) {
            MyToast.showShortToast(WatchAutoShutDownActivity.this, "请设置开机时间", null);
            return;
        }
        if (TextUtils.equals("设定时间", engTime.getText().toString())) {
            MyToast.showShortToast(WatchAutoShutDownActivity.this, "请设置关机时间", null);
            return;
        }
        // The time check comes after validation, so the prompts show on every tap. Example: an
        // accepted tap at 1000 ms sets clickTime; a tap at 1500 ms gives 500 < 800 and is ignored,
        // while one at 1900 ms is accepted.
        long current = System.currentTimeMillis();
        if ((current - clickTime) < 800) {
            return;
        }
        clickTime = current;

        TaskDialog.getInstance(WatchAutoShutDownActivity.this).startProgress("设置中");
        if (pushService == null) {
            bindPushService();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("onoff", status);
            jsonObject.put("endhour", endhour);
            jsonObject.put("endmin", endmin);
            jsonObject.put("starthour", starthour);
            jsonObject.put("startmin", startmin);
            // timeid is the current local time as 17 digits, year down to milliseconds.
            jsonObject.put("timeid", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Built from the same object that is sent, so the event carries exactly the values saved.
        AutoShutDown autoShutDown = new AutoShutDown(jsonObject);

        try {
            PushApi.newInstance().setAutoShutDownParam(
                    pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId,
                    jsonObject,
                    new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            EventBus.getDefault().post(autoShutDown);
                            TaskDialog.getInstance(WatchAutoShutDownActivity.this).success();
                            // The activity finishes only after the 2500 ms success tip is
                            // dismissed.
                            TaskDialog.getInstance(WatchAutoShutDownActivity.this).startGapTips("设置成功", 2500, new TaskDialog.TaskDialogCallback() {

                                @Override
                                public void dismiss() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            // Ends the progress state before the failure tip; the activity stays
                            // open so the user can try again.
                            TaskDialog.getInstance(WatchAutoShutDownActivity.this).success();
                            TaskDialog.getInstance(WatchAutoShutDownActivity.this).startGapTips("设置失败，请重试");
                        }
                    });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    private MyBaseDialog getModifyDialog(int layoutId) {
        MyBaseDialog dialog = new MyBaseDialog(this, layoutId);
        // Without a window the dialog is returned with default styling.
        if (dialog.getWindow() == null) {
            return dialog;
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0.4f);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
        dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        // Height is scaled from the screen width: a 1080 px wide screen gives a minimum height of
        // 648 px.
        dialog.getWindow().getDecorView().setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * 0.6));
        return dialog;
    }

    /**
     * Expects time as "HH:MM" with two-digit parts, e.g. "07:30" gives hour 7 and minute 30.
     * Because both adapters start at 0, each value is also its wheel position.
     */
    private void setTimeString(WheelView pvHour, WheelView pvMinute, String time) {
        // Both parts empty join to ":", so the wheels keep their default positions.
        if (TextUtils.equals(time, ":")) {
            return;
        }
        String hh = time.substring(0, 2);
        String mm = time.substring(3, 5);

        int hourPos = Integer.parseInt(hh);
        int minutePos = Integer.parseInt(mm);
        pvHour.setCurrentItem(hourPos);
        pvMinute.setCurrentItem(minutePos);
    }

    /**
     * position 0 edits the power-on time (start fields), any other value edits the power-off time
     * (end fields).
     */
    private void showPickTimeDialog(final int position) {

        String cancel;
        if (position == 0) {
            hh = starthour;
            mm = startmin;
            cancel = "关机时间";
        } else {
            hh = endhour;
            mm = endmin;
            cancel = "开机时间";
        }


        final MyBaseDialog dialog = getModifyDialog(R.layout.setting_item_dialog);

        dialog.findViewById(R.id.pick_time_layout).setVisibility(View.VISIBLE);
        TextView leftBtn = (TextView) dialog.findViewById(R.id.dialog_left_btn);
        TextView rightBtn = (TextView) dialog.findViewById(R.id.dialog_right_btn);

        leftBtn.setText(cancel);
        rightBtn.setText(R.string.complete);

        final WheelView pvHour = dialog.findViewById(R.id.pv_hour);
        // Cyclic wheels wrap around, so 23 is followed by 0 and 59 by 0.
        pvHour.setCyclic(true);
        NumericWheelAdapter hour_adapter = new NumericWheelAdapter(0, 23, "%02d");
        pvHour.setAdapter(hour_adapter);
        final WheelView pvMinute = dialog.findViewById(R.id.pv_minute);
        pvMinute.setCyclic(true);
        NumericWheelAdapter minute_adapter = new NumericWheelAdapter(0, 59, "%02d");
        pvMinute.setAdapter(minute_adapter);

        // Wheels open on the current value of the field being edited, not on the current clock
        // time.
        if (position == 0) {
            setTimeString(pvHour, pvMinute, starthour + ":" + startmin);
        } else {
            setTimeString(pvHour, pvMinute, endhour + ":" + endmin);
        }

        rightBtn.setOnClickListener(v -> {

            // Formats each wheel index as a two-digit string, e.g. 7 becomes "07", so the label
            // and the saved fields have the same form that setTimeString later parses.
            hh = StringUtil.getDoubleIntString(pvHour.getCurrentItem());
            mm = StringUtil.getDoubleIntString(pvMinute.getCurrentItem());

            String newTime;
            if (position == 0) {
                starthour = hh;
                startmin = mm;
                newTime = starthour + ":" + startmin;
                // Updating the label here also satisfies the check in saveParamOnClick.
                startTime.setText(newTime);
            } else {
                endhour = hh;
                endmin = mm;
                newTime = endhour + ":" + endmin;
                engTime.setText(newTime);
            }
            MyLog.i("dev", "newTime = " + newTime);
            dialog.dismiss();
        });

        dialog.show();
    }

}
