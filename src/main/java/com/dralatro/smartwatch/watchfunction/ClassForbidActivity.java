/*
 * Shows and toggles a device's class-time restriction, keeping the screen in step with the
 * forbidClass string stored on the application's device model. showForbidClass rebuilds a
 * ClassForbid from that string and redraws the times, repeat days, toggle button and edit row; it
 * runs at start, on every resume and after each server reply. getDataFromServer pulls the current
 * value from the device over the push service, and dealForbidClass sends an enable or disable
 * request built from the same ClassForbid object. isEnable holds the last confirmed state and is
 * handed back to the caller when the screen closes.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.ClassForbid;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 课程禁用
 */
public class ClassForbidActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {
    private DeviceModel mDeviceModel;
    /**
     * Last state confirmed by the device; it is changed only by showForbidClass or a successful
     * push, and is returned as the "state" result on back.
     */
    private boolean isEnable = false;
    @ViewInject(R.id.am_start_content) private TextView mAmStartTime;
    @ViewInject(R.id.am_end_content) private TextView mAmEndTime;
    @ViewInject(R.id.pm_start_content) private TextView mPmStartTime;
    @ViewInject(R.id.pm_end_content) private TextView mPmEndTime;
    @ViewInject(R.id.repeat_content) private TextView mRepeatContent;
    @ViewInject(R.id.setting_item_state_btn) private TextView settingBtn;
    @ViewInject(R.id.title_text) private TextView titleView;
    @ViewInject(R.id.change_class_time) private View changeSetting;
    private static final String WEEKS[] = {"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};
    /**
     * Rebuilt from the device model on every showForbidClass call, so in-memory edits are replaced
     * whenever the screen redraws.
     */
    private ClassForbid classForbid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        setContentView(R.layout.activity_class_forbid);
        x.view().inject(this);
        titleView.setText(R.string.forbid_class);
        setImmerseLayout(findViewById(R.id.class_layout));
        initView();
    }

    private void initView() {
        settingBtn.setEnabled(true);
        // The edit row starts enabled, but showForbidClass below immediately resets it from the
        // stored enabled flag.
        setManageEnable(true);//默认为true
        changeSetting.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        showForbidClass();
        // The cached value is rendered first by showForbidClass, then the device is asked for a
        // fresh one.
        getDataFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the device model here makes times saved by ModifyClassForbidActivity appear
        // when the user comes back.
        showForbidClass();//更改计时后，回来刷新数据
    }

    private void showForbidClass() {
        // The model is fetched from the application on each call, so a change to forbidClass made
        // by any other screen shows on the next redraw.
        mDeviceModel = swApplication.getDeviceModel();
        classForbid = new ClassForbid(mDeviceModel.forbidClass);
        mAmStartTime.setText(classForbid.getAmStartTime());
        mAmEndTime.setText(classForbid.getAmEndTime());
        mPmStartTime.setText(classForbid.getPmStartTime());
        mPmEndTime.setText(classForbid.getPmEndTime());
        isEnable = classForbid.isEnabled();
        if (isEnable) {
            settingBtn.setText(R.string.close_class_forbid);
            settingBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
        }else {
            settingBtn.setText(R.string.open_class_forbid);
            settingBtn.setBackgroundResource(R.drawable.setting_btn_sel);
        }
        showRepeat(classForbid.getRepeat());
        // The edit row and its arrow follow the enabled flag, so times cannot be edited from here
        // while the restriction is off.
        setManageEnable(isEnable);
    }

    private void getDataFromServer(){
        showForbidClass();
        // Without a bound push service the fetch is skipped: binding is started and the cached
        // value stays on screen.
        if (pushService == null) {
            bindPushService();
            return;
        }
        try {
            PushApi.newInstance().getDeviceInfoWithKey(pushService.getPushManager(), mDeviceModel.deviceId,
                    "class", new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            try {
                                // The reply's data is a JSON object whose "class" field holds the
                                // string ClassForbid parses; a missing field gives an empty string
                                // through optString.
                                String classString = new JSONObject(data).optString("class");
                                MyLog.i("class","----------get class result classString = "+classString);
                                mDeviceModel.forbidClass = classString;
                                // Saved locally as well as in memory so later launches start from
                                // the device's value.
                                pushService.saveDevInfo(mDeviceModel.deviceId,"forbidClass",classString);
                                showForbidClass();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed fetch leaves the cached value displayed.
                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {

                        }
                    });
        }catch (NoClassDefFoundError | NullPointerException e){
            // An error thrown by the push layer ends in a busy tip instead of a crash, and the
            // cached value stays shown.
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
        }

    }

    /**
     * Maps a repeat mask, Monday first, to day labels. For "1010000" the text is "周一 周三 "; exactly
     * "1111111" shows "每天", and a mask with no '1' shows "无重复". Any character other than '1'
     * counts as off.
     */
    private void showRepeat(String repeat) {
        char res[] = repeat.toCharArray();
        StringBuilder builder = new StringBuilder();
        try {
            // A mask longer than seven characters throws on WEEKS past index 6; the catch keeps
            // the days already appended.
            for (int i = 0; i < res.length; ++i) {
                if (res[i] == '1') {
                    builder.append(WEEKS[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = builder.toString();
        if (TextUtils.isEmpty(content)) {
            mRepeatContent.setText("无重复");
        } else {
            if (repeat.equals("1111111")) {
                mRepeatContent.setText("每天");
            }else {
                mRepeatContent.setText(content);
            }
        }

    }

    /**
     * Disabling the row also hides its arrow, so it no longer looks tappable.
     */
    private void setManageEnable(boolean enable){
        changeSetting.setEnabled(enable);
        if(enable){
            findViewById(R.id.arrow).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.arrow).setVisibility(View.GONE);
        }

    }


    @Event(R.id.btn_back)
    private void tvbackOnClick(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        MyLog.i("hwj","new class state === "+isEnable);
        // setResult hands this intent to the activity that started this one for a result; the
        // state extra tells it whether the restriction is now on.
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.putExtra("state", isEnable);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_class_time:
                startActivity(new Intent(this,ModifyClassForbidActivity.class));
                break;
            case R.id.setting_item_state_btn:
                // The button asks for the opposite of the confirmed state; isEnable itself changes
                // only after the device accepts.
                boolean state = !isEnable;
                dealForbidClass(state);
                break;
        }
    }

    private void dealForbidClass(final boolean state){
        if (pushService == null) {
            bindPushService();
            return;
        }
        // Turning off is refused when either period's end is not after its start; the tip's
        // callback restores the "close" label and nothing is sent.
        if (!state && isStartBigThanEnd()) {
            TaskDialog.getInstance(_this).startGapTips(R.string.endtimeMustBigThanStarttime,2500,()->{
                settingBtn.setText(R.string.close_class_forbid);
                settingBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
            });
            return;
        }
        // The local object and edit row are updated before sending so the JSON below carries the
        // new flag; pushFail reverts them.
        if (state) {
            TaskDialog.getInstance(_this).startProgress(R.string.open_forbid_class_wait);
            classForbid.setEnabled(true);
            setManageEnable(true);
        } else {
            TaskDialog.getInstance(_this).startProgress(R.string.close_forbid_class_wait);
            classForbid.setEnabled(false);
            setManageEnable(false);
        }
        // Built once and reused in the success callback, so the stored string matches exactly what
        // was sent.
        final JSONObject classJsonObject = classForbid.toNormalJson();
        try {
            PushApi.newInstance().setDeviceForbidClass(pushService.getPushManager(), mDeviceModel.deviceId,
                    classJsonObject,new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            final String classString = classJsonObject.toString();
                            // Written to the application's model and to local storage, so resumes
                            // and other screens read the new value.
                            swApplication.getDeviceModel().forbidClass = classString;
                            pushService.saveDevInfo(mDeviceModel.deviceId,"forbidClass",classString);
                            if (state) {
                                TaskDialog.getInstance(_this).successGapTips(R.string.open_forbid_class_suc);
                                setManageEnable(true);
                            }else {
                                TaskDialog.getInstance(_this).successGapTips(R.string.close_forbid_class_suc);
                                setManageEnable(false);
                            }
                            isEnable = state;
                            if (state) {
                                settingBtn.setText(R.string.close_class_forbid);
                                settingBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
                            }else {
                                settingBtn.setText(R.string.open_class_forbid);
                                settingBtn.setBackgroundResource(R.drawable.setting_btn_sel);
                            }
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            Log.i("","==============打开失败---errorMsg = "+errorMsg);
                            TaskDialog.getInstance(_this).success();
                            // Rolls back the early change: a failed enable returns to disabled
                            // with the edit row locked, a failed disable returns to enabled.
                            // isEnable was never touched, so it still matches the device.
                            if (state) {
                                TaskDialog.getInstance(_this).startGapTips(errorMsg);
                                classForbid.setEnabled(false);
                                settingBtn.setText(R.string.open_class_forbid);
                                settingBtn.setBackgroundResource(R.drawable.setting_btn_sel);
                                setManageEnable(false);
                            }else {
                                TaskDialog.getInstance(_this).startGapTips(errorMsg);
                                classForbid.setEnabled(true);
                                settingBtn.setText(R.string.close_class_forbid);
                                settingBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
                                setManageEnable(true);
                            }
                        }
                    });
        }catch (NoClassDefFoundError | NullPointerException e){
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * Times are compared as strings, which follows clock order only when both sides share one
     * fixed-width format. For example, start "08:00" and end "08:00" compare to 0 and count as
     * invalid, as does any end earlier than its start in either the morning or afternoon period.
     */
    private boolean isStartBigThanEnd(){
        return classForbid.getAmEndTime().compareTo(classForbid.getAmStartTime()) <= 0 ||
                classForbid.getPmEndTime().compareTo(classForbid.getPmStartTime()) <= 0;
    }
}
