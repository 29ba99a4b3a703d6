/*
 * Settings screen for the timetable, started by ClassChartActivity with its reminder time and an
 * empty-grid flag. Reminder times are seconds before midnight: getShowTime turns them into an
 * "HH:mm" label and getRemindTime turns the picked clock time back. The chosen value is kept per
 * device in preferences under "scheduleTime" plus the device id. Toggling the switch, or picking a
 * time while it is on, sends the whole grid with the new time, and clearing sends a null schedule.
 * The back icon, the back key and a successful clear all go through setResultData, which returns
 * the clear and reminder flags to the parent.
 */
package com.dralatro.smartwatch.watchfunction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.ShSwitchView;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassChartSettingActivity extends SwipeBackAppCompatActivity {
    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.class_setting_clear)
    private View mClear;

    @ViewInject(R.id.before_time)
    private TextView mRemindTime;
    @ViewInject(R.id.switchview)
    private ShSwitchView mSwitch;

    /**
     * Results for the parent: isClear after a confirmed clear succeeds, isChangeRemindTime after
     * any reminder send succeeds.
     */
    private boolean isClear = false;
    private boolean isChangeRemindTime = false;

    private WheelView hourView,minuteView;

    /**
     * Label shown and used to position the wheels; "20:00" matches the default mHour and mMinute.
     */
    private String showTime = "20:00";
    /**
     * The reminder last accepted by the device, or the stored value at start; returned as
     * REMIND_TIME_DATA.
     */
    private int mCurrentRemindTime = 0;

    private String mHour = "20";
    private String mMinute = "00";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_chart_setting);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        titleView.setText(R.string.class_setting);
        setImmerseLayout(findViewById(R.id.class_setting_layout));
        initData();
    }

    // converts seconds before midnight into an "HH:mm" clock time
    private void getShowTime(int time) {
        // Example: 14700 s gives hour 4 with a remainder, so mHour is 23 - 4 = 19 and minute is 60
        // - 300 / 60 = 55, showing "19:55"; 14400 divides evenly, giving 24 - 4 = 20 and minute
        // 60, reset to 0, so "20:00".
        int hour = time / 3600;
        if(time % 3600 == 0)
            mHour = String.valueOf(24 - hour);
        else
            mHour = String.valueOf(23 - hour);

        if(mHour.length() == 1)
            mHour = "0" + mHour;

        int minute = 60 - (time - hour*3600) / 60;
        if (minute >= 60)
            minute = 0;
        mMinute = String.valueOf(minute);

        if(mMinute.length() == 1)
            mMinute = "0" + mMinute;
        // A time of 0 yields hour "24", shown here as "00", so 0 and 86400 both read "00:00".
        if(mHour.equals("24"))
            mHour = "00";
        showTime = mHour + ":" + mMinute;

        mRemindTime.setText(showTime);
    }

    private void initData() {
        Intent intent = getIntent();
        int remindTime = intent.getIntExtra(ClassChartActivity.REMIND_TIME, 0);

        // A zero reminder means off: the switch is shown off and disabled, though the empty-grid
        // check below can enable it again.
        if(remindTime == 0) {
            mSwitch.setOn(false);
            mSwitch.setEnabled(false);
        } else {
            mSwitch.setOn(true);
            // A non-zero time from the device overwrites the stored one for this device.
            SPUtil.setInt(this,"scheduleTime" + swApplication.getDeviceModel().deviceId,remindTime);
        }

        // When the device reports 0, a time picked earlier is still shown from preferences,
        // falling back to 0.
        int time = SPUtil.getInt(this,"scheduleTime" + swApplication.getDeviceModel().deviceId,remindTime);

        getShowTime(time);
        mCurrentRemindTime = time;
        // Registered after the initial setOn calls, so those states are set before any listener
        // exists; later toggles send straight to the device.
        mSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                setDeviceScheduleRemindTime(isOn);
            }
        });
        // An all-blank grid leaves nothing to clear or remind about, so both controls are
        // disabled; otherwise both are enabled whatever the reminder state.
        if(intent.getBooleanExtra(ClassChartActivity.DATA_EMPTY,false)) {
            mClear.setEnabled(false);
            mSwitch.setEnabled(false);
        } else {
            mClear.setEnabled(true);
            mSwitch.setEnabled(true);
        }
    }


    @Event(R.id.remind_time_layout)
    private void selectRemindTime(View v) {
        showSelectDateDialog();
    }

    /**
     * Sends the whole current grid (ClassChartActivity.mData) with the new time, and turning the
     * reminder off sends 0. mCurrentRemindTime changes only when the device accepts the new time,
     * and the parent applies it only after a success sets isChangeRemindTime.
     */
    private void setDeviceScheduleRemindTime(final boolean isOn) {
        // Without a bound push service it only starts binding; nothing is sent and the switch
        // keeps its new position.
        if(swApplication.getPushService() == null) {
            bindPushService();
            return ;
        }
        int remindTime = 0;
        if(isOn) {
            remindTime = getRemindTime();
        }
        // Final copy for the callback, so mCurrentRemindTime records exactly what was sent, 0 when
        // turned off.
        final int sentRemindTime = remindTime;

        TaskDialog.getInstance(this).startProgress(R.string.set_remind);

        try {

            PushApi.newInstance().setDeviceSchedule(swApplication.getPushService().getPushManager(), swApplication.getDeviceModel().deviceId, ClassChartActivity.mData, remindTime, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    TaskDialog.getInstance(ClassChartSettingActivity.this).success();
                    mCurrentRemindTime = sentRemindTime;
                    isChangeRemindTime = true;
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    TaskDialog.getInstance(ClassChartSettingActivity.this).successGapTipsProgress(R.string.set_remind_fail,false);
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater,false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back icon and the back key both return results through setResultData instead of plainly
     * finishing.
     */
    @Event(R.id.imageview_back_default)
    private void tvbackOnClick(View v) {
        setResultData();
    }


    /**
     * super is not called because setResultData calls finish itself.
     */
    @Override
    public void onBackPressed() {
        setResultData();
    }

    @Event(R.id.class_setting_clear)
    private void clearData(View view) {
        // Without a bound service only binding starts and the user must tap again.
        if(pushService == null) {
            bindPushService();
            return ;
        }
        TwoBtnDialog dialog = new TwoBtnDialog(ClassChartSettingActivity.this,R.layout.widget_dialog_twobtn,new MyDialogCallback(){
            @Override
            public void confirm() {
                TaskDialog.getInstance(ClassChartSettingActivity.this).startProgress(R.string.clear_ing);
                try {
                    // A null schedule with reminder 0 wipes the device's timetable and reminder.
                    PushApi.newInstance().setDeviceSchedule(pushService.getPushManager(),swApplication.getDeviceModel().deviceId,null,0,new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            TaskDialog.getInstance(ClassChartSettingActivity.this).successGapTipsProgress(R.string.clear_succeed,true);
                            // After success the controls lock and the activity returns at once;
                            // the stored time is still reset to 0 after setResultData because
                            // finish does not stop this method.
                            isClear = true;
                            mClear.setEnabled(false);
                            mSwitch.setEnabled(false);
                            mSwitch.setOn(false);
                            setResultData();
                            SPUtil.setInt(ClassChartSettingActivity.this,"scheduleTime" + swApplication.getDeviceModel().deviceId,0);
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            TaskDialog.getInstance(ClassChartSettingActivity.this).successGapTipsProgress(R.string.clear_fail,false);
                            isClear = false;
                        }
                    });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    TaskDialog.getInstance(ClassChartSettingActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater,false);
                }
            }
        });
        dialog.setContent(R.string.clear_schedule);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always reports RESULT_OK, so the parent's result check passes on every exit and it acts only
     * on the flags.
     */
    private void setResultData() {
        Intent data = new Intent(ClassChartSettingActivity.this,ClassChartActivity.class);
        data.putExtra(ClassChartActivity.CLEAR_SCHEDULE,isClear);
        data.putExtra(ClassChartActivity.REMIND_TIME_CHANGE,isChangeRemindTime);
        data.putExtra(ClassChartActivity.REMIND_TIME_DATA,mCurrentRemindTime);
        setResult(RESULT_OK,data);
        finish();
    }

    private void showSelectDateDialog() {
        // Bottom-anchored, full-width dialog holding the two wheels; cancelling it leaves the
        // label unchanged.
        final Dialog dialog = new Dialog(ClassChartSettingActivity.this,R.style.mdialog);
        dialog.setContentView(R.layout.widget_dialog_date_pick);

        if(dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        hourView = dialog.findViewById(R.id.pv_hour);
        minuteView = dialog.findViewById(R.id.pv_minute);

        initTimePicker(showTime);

        dialog.findViewById(R.id.dialog_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel item index equals the value because both wheel adapters start at 0, e.g.
                // item 7 is hour 7.
                int currentHour = hourView.getCurrentItem();
                mHour = StringUtil.getDoubleIntString(currentHour);
                showTime = mHour + ":" + mMinute;

                int currentMinute = minuteView.getCurrentItem();
                mMinute = StringUtil.getDoubleIntString(currentMinute);
                showTime = mHour + ":" + mMinute;

                dialog.dismiss();

                mRemindTime.setText(showTime);

                // The picked time is stored even with the switch off, so switching on later sends
                // it through getRemindTime.
                SPUtil.setInt(ClassChartSettingActivity.this,"scheduleTime" + swApplication.getDeviceModel().deviceId,getRemindTime());
                if(mSwitch.isOn())
                    setDeviceScheduleRemindTime(true);

                if(showTime.equals("24:00")) {
                    mSwitch.setEnabled(false);
                    mSwitch.setOn(false);
                }
            }
        });

        dialog.show();
    }

    /**
     * Both wheels wrap around, so scrolling past 23 or 59 returns to 00.
     */
    private void initTimePicker(String defaultTime) {
        hourView.setCyclic(true);
        hourView.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
        minuteView.setCyclic(true);
        minuteView.setAdapter(new NumericWheelAdapter(0,59,"%02d"));

        setTime(defaultTime);
    }

    /**
     * Expects exactly "HH:mm": characters 0-1 are the hour and 3-4 the minute. It also sets mHour
     * and mMinute, so opening and cancelling the dialog leaves them equal to showTime.
     */
    private void setTime(String time) {
        mHour = time.substring(0,2);
        mMinute = time.substring(3,5);

        int hour = Integer.parseInt(mHour);
        int minute = Integer.parseInt(mMinute);

        hourView.setCurrentItem(hour);
        minuteView.setCurrentItem(minute);
    }

    // seconds from the selected clock time until midnight
    private int getRemindTime() {
        int hour = 0;
        int minute = 0;

        // Both fields must be two characters, otherwise 0 (reminder off) is returned. Example:
        // 19:55 gives (24 - 19) * 3600 - 55 * 60 = 14700, which getShowTime turns back into
        // "19:55"; 00:00 gives 86400.
        if(mHour.length() == 2 && mMinute.length() == 2) {
            hour = 24 - Integer.parseInt(mHour);
            minute = Integer.parseInt(mMinute);
        } else {
            return 0;
        }

        return (hour * 3600) - (minute * 60);
    }

}
