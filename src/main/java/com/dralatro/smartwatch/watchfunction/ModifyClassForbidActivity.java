/*
 * Lets the user edit a device's class forbid periods (a morning start/end time, an afternoon
 * start/end time and a seven-day repeat mask) and push them to the device. The stored forbidClass
 * string is parsed into a ClassForbid working copy, which the time-picker and repeat dialogs
 * change in place while also updating the matching TextView. The save button's enabled state
 * serves as the unsaved-changes flag: a dialog enables it on a real change, a successful push
 * disables it, and the back handler asks for confirmation while it is on. Submitting checks the
 * time order, sends the JSON through PushApi, and on success writes it back to the shared device
 * model and saved device info.
 */
package com.dralatro.smartwatch.watchfunction;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.ClassForbid;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Modify the device's class forbid time settings
 */
public class ModifyClassForbidActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.title_text)
    private TextView             titleView;
    @ViewInject(R.id.save_btn)
    private TextView             saveBtn;
    @ViewInject(R.id.am_start_content)
    private TextView             mAmStartTime;
    @ViewInject(R.id.am_end_content)
    private TextView             mAmEndTime;
    @ViewInject(R.id.pm_start_content)
    private TextView             mPmStartTime;
    @ViewInject(R.id.pm_end_content)
    private TextView             mPmEndTime;
    @ViewInject(R.id.repeat_content)
    private TextView             mRepeatContent;
    /**
     * Working copy that all dialogs and validation read and write; it is rebuilt from the stored
     * string after a successful submit.
     */
    private ClassForbid          classForbid;
    private DeviceModel          mDeviceModel;
    /**
     * Reset to 07 and 30 each time the picker opens, then overwritten from the wheel positions
     * when the user completes; only the completion handler reads them.
     */
    private String    hourText, minuteText;
    /**
     * Day labels from Monday to Sunday, indexed by character position in the repeat string; the
     * trailing space keeps joined labels apart.
     */
    private static final String[] WEEKS = {"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_class_forbid);
        // Injection must run before any @ViewInject field is touched, so it comes before
        // titleView.setText and initView.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        titleView.setText(R.string.forbid_time);
        setImmerseLayout(findViewById(R.id.class_layout));
        // Must be set before initView, because initForbidClass parses mDeviceModel.forbidClass.
        mDeviceModel = swApplication.getDeviceModel();
        initView();
    }

    private void initView() {
        findViewById(R.id.am_start).setOnClickListener(this);
        findViewById(R.id.pm_start).setOnClickListener(this);
        findViewById(R.id.am_end).setOnClickListener(this);
        findViewById(R.id.pm_end).setOnClickListener(this);
        findViewById(R.id.class_repeat).setOnClickListener(this);
        // Starts disabled because nothing has been edited yet; onBackPressed reads this state to
        // decide whether to warn.
        saveBtn.setEnabled(false);
        saveBtn.setOnClickListener(v -> submitClassForbid());
        initForbidClass();
    }

    private void initForbidClass() {
        // Edits go to this copy only, so mDeviceModel.forbidClass keeps the old value until a push
        // succeeds.
        classForbid = new ClassForbid(mDeviceModel.forbidClass);
        mAmStartTime.setText(classForbid.getAmStartTime());
        mAmEndTime.setText(classForbid.getAmEndTime());
        mPmStartTime.setText(classForbid.getPmStartTime());
        mPmEndTime.setText(classForbid.getPmEndTime());
        showRepeat(classForbid.getRepeat());
    }

    /**
     * 显示重复
     * @param repeat
     */
    private void showRepeat(String repeat) {
        // Each '1' at index i appends WEEKS[i]; for example "1010000" gives the Monday and
        // Wednesday labels. A string longer than seven characters makes WEEKS[i] throw, and the
        // catch keeps the labels collected so far.
        char[] week = repeat.toCharArray();
        StringBuilder value = new StringBuilder();
        try {
            for (int i = 0; i < week.length; i++) {
                if (week[i] == '1') {
                    value.append(WEEKS[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = value.toString();
        // No '1' anywhere, including an empty string, shows the no-repeat text.
        if (TextUtils.isEmpty(result)) {
            mRepeatContent.setText("无重复");
        } else {
            // All seven days show the every-day text instead of seven labels.
            if (repeat.equals("1111111")) {
                mRepeatContent.setText("每天");
            } else {
                mRepeatContent.setText(result);
            }
        }
    }

    /**
     * Builds a bottom-anchored sheet at least as wide as the screen and 0.6 of that width tall; on
     * a 1080-pixel-wide screen the minimum height is 648.
     */
    private MyBaseDialog getModifyDialog(int resId) {
        MyBaseDialog modifyDialog = new MyBaseDialog(this,resId);
        if (modifyDialog.getWindow() != null) {
            modifyDialog.getWindow().setGravity(Gravity.BOTTOM);
            modifyDialog.getWindow().setDimAmount(0.4f);
            modifyDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            modifyDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            modifyDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            modifyDialog.getWindow().getDecorView().setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * 0.6));
        }
        return modifyDialog;
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // An enabled save button means unsaved edits, so the user must confirm before leaving;
        // confirming finishes without saving.
        if (saveBtn.isEnabled()) {
            TwoBtnDialog twoBtnDialog = new TwoBtnDialog(this, R.layout.widget_dialog_twobtn, new MyDialogCallback() {
                @Override
                public void confirm() {
                    ModifyClassForbidActivity.this.finish();
                }
            });
            twoBtnDialog.setContent(R.string.exit_class_without_save);
            twoBtnDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The type codes 0 to 3 tell the picker's completion handler which field to write.
        switch (view.getId()) {
            case R.id.am_start:
                showPickTimeDialog(0,"上午开始时间", classForbid.getAmStartTime());
                break;
            case R.id.am_end:
                showPickTimeDialog(1, "上午结束时间", classForbid.getAmEndTime());
                break;
            case R.id.pm_start:
                showPickTimeDialog(2, "下午开始时间", classForbid.getPmStartTime());
                break;
            case R.id.pm_end:
                showPickTimeDialog(3, "下午结束时间", classForbid.getPmEndTime());
                break;
            case R.id.class_repeat:
                showRepeatModifyDialog();
                break;
        }
    }

    /**
     * 设置时间
     * @param type 设置项
     * @param title
     * @param time
     */
    private void showPickTimeDialog(final int type, String title, final String time) {
        // Defaults are reset on every open so values from an earlier dialog do not carry over.
        hourText = "07";
        minuteText = "30";
        final MyBaseDialog timeTextDialog = getModifyDialog(R.layout.setting_item_dialog);
        timeTextDialog.findViewById(R.id.pick_time_layout).setVisibility(View.VISIBLE);
        TextView cancelButton = timeTextDialog.findViewById(R.id.dialog_left_btn);
        TextView completeButton = timeTextDialog.findViewById(R.id.dialog_right_btn);
        cancelButton.setText(title);
        completeButton.setText(R.string.complete);
        final WheelView hourWheelView = timeTextDialog.findViewById(R.id.pv_hour);
        hourWheelView.setCyclic(true);
        // Both adapters start at 0, so a wheel's item index equals its hour or minute value;
        // setTime and the completion handler rely on this.
        hourWheelView.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
        final WheelView minuteWheelView = timeTextDialog.findViewById(R.id.pv_minute);
        minuteWheelView.setCyclic(true);
        minuteWheelView.setAdapter(new NumericWheelAdapter(0,59,"%02d"));
        // If time is empty the wheels stay at their initial positions.
        setTime(hourWheelView, minuteWheelView, time);
        completeButton.setOnClickListener(v -> {
            hourText = StringUtil.getDoubleIntString(hourWheelView.getCurrentItem());
            minuteText = StringUtil.getDoubleIntString(minuteWheelView.getCurrentItem());
            // Built as HH:mm so it can be compared with time and later ordered by string
            // comparison.
            String newText = hourText + ":" + minuteText;
            // Picking the same time closes the dialog without enabling save.
            if (newText.equals(time)) {//无变化
                timeTextDialog.dismiss();
                return;
            }
            // Save is enabled before the switch, so any real change marks the screen as edited.
            saveBtn.setEnabled(true);
            // Each case updates both the model and its label so they stay in step.
            switch (type) {
                case 0:
                    classForbid.setAmStartTime(newText);
                    mAmStartTime.setText(newText);
                    break;
                case 1:
                    classForbid.setAmEndTime(newText);
                    mAmEndTime.setText(newText);
                    break;
                case 2:
                    classForbid.setPmStartTime(newText);
                    mPmStartTime.setText(newText);
                    break;
                case 3:
                    classForbid.setPmEndTime(newText);
                    mPmEndTime.setText(newText);
                    break;
            }
            timeTextDialog.dismiss();
        });
        timeTextDialog.show();
    }

    private void setTime(WheelView hourWheelView, WheelView minuteWheelView, String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // Expects "HH:mm" with the colon at index 2; for example "08:45" gives hour 8 and minute
        // 45, which are also the wheel indices.
        String hourString = time.substring(0,2);
        String minuteString = time.substring(3,5);
        int hour = Integer.parseInt(hourString);
        int minute = Integer.parseInt(minuteString);
        hourWheelView.setCurrentItem(hour);
        minuteWheelView.setCurrentItem(minute);
    }

    /**
     * 显示重复dialog
     */
    private void showRepeatModifyDialog() {
        final MyBaseDialog modifyRepeatDialog = getModifyDialog(R.layout.setting_item_dialog);
        modifyRepeatDialog.findViewById(R.id.repeat_layout).setVisibility(View.VISIBLE);
        modifyRepeatDialog.findViewById(R.id.title).setVisibility(View.GONE);
        View completeButton = modifyRepeatDialog.findViewById(R.id.complete);
        // Index 0 to 6 runs Monday to Sunday, matching positions in the repeat string and in
        // WEEKS.
        final CheckBox[] checkBoxes = new CheckBox[7];
        ((TextView) modifyRepeatDialog.findViewById(R.id.day_0).findViewById(R.id.day_text)).setText(R.string.Monday);
        checkBoxes[0] = modifyRepeatDialog.findViewById(R.id.day_0).findViewById(R.id.check_btn);
        // The whole row toggles the checkbox, so tapping the day label works as well as tapping
        // the box.
        modifyRepeatDialog.findViewById(R.id.day_0).setOnClickListener(v -> {
            if (checkBoxes[0].isChecked()) {
                checkBoxes[0].setChecked(false);
            } else {
                checkBoxes[0].setChecked(true);
            }
        });
        ((TextView) modifyRepeatDialog.findViewById(R.id.day_1).findViewById(R.id.day_text)).setText(R.string.Tuesday);
        checkBoxes[1] = modifyRepeatDialog.findViewById(R.id.day_1).findViewById(R.id.check_btn);
        modifyRepeatDialog.findViewById(R.id.day_1).setOnClickListener(v -> {
            if (checkBoxes[1].isChecked()) {
                checkBoxes[1].setChecked(false);
            } else {
                checkBoxes[1].setChecked(true);
            }
        });
        ((TextView) modifyRepeatDialog.findViewById(R.id.day_2).findViewById(R.id.day_text)).setText(R.string.Wednesday);
        checkBoxes[2] = modifyRepeatDialog.findViewById(R.id.day_2).findViewById(R.id.check_btn);
        modifyRepeatDialog.findViewById(R.id.day_2).setOnClickListener(v -> {
            if (checkBoxes[2].isChecked()) {
                checkBoxes[2].setChecked(false);
            } else {
                checkBoxes[2].setChecked(true);
            }
        });
        ((TextView) modifyRepeatDialog.findViewById(R.id.day_3).findViewById(R.id.day_text)).setText(R.string.Thursday);
        checkBoxes[3] = modifyRepeatDialog.findViewById(R.id.day_3).findViewById(R.id.check_btn);
        modifyRepeatDialog.findViewById(R.id.day_3).setOnClickListener(v -> {
            if (checkBoxes[3].isChecked()) {
                checkBoxes[3].setChecked(false);
            } else {
                checkBoxes[3].setChecked(true);
            }
        });
        ((TextView) modifyRepeatDialog.findViewById(R.id.day_4).findViewById(R.id.day_text)).setText(R.string.Friday);
        checkBoxes[4] = modifyRepeatDialog.findViewById(R.id.day_4).findViewById(R.id.check_btn);
        modifyRepeatDialog.findViewById(R.id.day_4).setOnClickListener(v -> {
            if (checkBoxes[4].isChecked()) {
                checkBoxes[4].setChecked(false);
            } else {
                checkBoxes[4].setChecked(true);
            }
        });
        ((TextView) modifyRepeatDialog.findViewById(R.id.day_5).findViewById(R.id.day_text)).setText(R.string.Saturday);
        checkBoxes[5] = modifyRepeatDialog.findViewById(R.id.day_5).findViewById(R.id.check_btn);
        modifyRepeatDialog.findViewById(R.id.day_5).setOnClickListener(v -> {
            if (checkBoxes[5].isChecked()) {
                checkBoxes[5].setChecked(false);
            } else {
                checkBoxes[5].setChecked(true);
            }
        });
        ((TextView) modifyRepeatDialog.findViewById(R.id.day_6).findViewById(R.id.day_text)).setText(R.string.Sunday);
        checkBoxes[6] = modifyRepeatDialog.findViewById(R.id.day_6).findViewById(R.id.check_btn);
        modifyRepeatDialog.findViewById(R.id.day_6).setOnClickListener(v -> {
            if (checkBoxes[6].isChecked()) {
                checkBoxes[6].setChecked(false);
            } else {
                checkBoxes[6].setChecked(true);
            }
        });
        // Seeded from the working copy, so repeat edits made earlier and not yet saved show again.
        initRepeatCb(classForbid.getRepeat(), checkBoxes);
        // The dialog is passed along so the handler can choose to leave it open.
        completeButton.setOnClickListener(v -> getNewRepeatContent(checkBoxes, modifyRepeatDialog));
        modifyRepeatDialog.show();
    }

    /**
     * 获取新的重复设置
     * @param checkBoxes
     * @param modifyRepeatDialog
     */
    private void getNewRepeatContent(CheckBox[] checkBoxes, MyBaseDialog modifyRepeatDialog) {
        // Builds the mask in checkbox order; Monday and Friday checked gives "1000100".
        StringBuilder stringBuilder = new StringBuilder();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                stringBuilder.append("1");
            } else {
                stringBuilder.append("0");
            }
        }
        String newRepeat = stringBuilder.toString();
        // With no change the dialog just closes. A changed mask of all zeros shows a toast and
        // returns, leaving the dialog open.
        if (!classForbid.getRepeat().equals(newRepeat)) {//有变化
            if (newRepeat.equals("0000000")) {
                MyToast.showShortToast(ModifyClassForbidActivity.this, R.string.please_input_repeat, null);
                return;
            }
            classForbid.setRepeat(newRepeat);
            // The label is refreshed from the new mask before save is enabled.
            showRepeat(newRepeat);
            saveBtn.setEnabled(true);
        }
        modifyRepeatDialog.dismiss();
    }

    /**
     * 判断开始时间大于或等于结束时间
     * @return false：开始时间小于结束时间
     */
    private boolean isStartBigThanEnd() {
        String amEndTime = classForbid.getAmEndTime();
        String amStartTime = classForbid.getAmStartTime();
        String pmEndTime = classForbid.getPmEndTime();
        String pmStartTime = classForbid.getPmStartTime();
        // String order matches time order because both sides are zero-padded HH:mm of equal
        // length; "09:30" against "10:00" is negative. Equal start and end count as invalid
        // because of the <= 0.
        return amEndTime.compareTo(amStartTime) <= 0 ||
                pmEndTime.compareTo(pmStartTime) <= 0;
    }

    /**
     * 提交修改结果
     */
    private void submitClassForbid() {
        // With no push service the method starts binding and returns without sending, so the user
        // has to tap save again.
        if (pushService == null) {
            bindPushService();
            return;
        }
        if (isStartBigThanEnd()) {
            // Each period must end strictly after it starts.
            TaskDialog.getInstance(_this).startGapTips(R.string.endtimeMustBigThanStarttime);
            return;
        }
        // The afternoon must start strictly after the morning ends; "12:00" for both is rejected.
        if (classForbid.getPmStartTime().compareTo(classForbid.getAmEndTime()) <= 0) {
            TaskDialog.getInstance(_this).startGapTips(R.string.am_time_bigger_tip);
            return;
        }
        // Captured before the push so the success callback stores exactly what was sent.
        final JSONObject object = classForbid.toNormalJson();
        // The progress shown here is replaced by the result tip in pushSuc, pushFail or the catch
        // below.
        TaskDialog.getInstance(_this).startProgress(R.string.submit_wait);
        try {
            // pushSuc and pushFail both replace the progress started above.
            PushApi.newInstance().setDeviceForbidClass(pushService.getPushManager(), mDeviceModel.deviceId, object, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    //执行dimiss的操作
                    TaskDialog.getInstance(_this).successGapTipsProgress(R.string.submit_suc, true, () -> finish());
                    // The sent JSON becomes the stored value in the shared device model and,
                    // through saveDevInfo under key "forbidClass", in the saved device info.
                    String json = object.toString();
                    swApplication.getDeviceModel().forbidClass = json;
                    pushService.saveDevInfo(mDeviceModel.deviceId, "forbidClass", json);
                    classForbid = null;
                    // Re-parsing the stored string makes the screen show the saved state.
                    classForbid = new ClassForbid(swApplication.getDeviceModel().forbidClass);
                    showRepeat(classForbid.getRepeat());
                    mAmStartTime.setText(classForbid.getAmStartTime());
                    mAmEndTime.setText(classForbid.getAmEndTime());
                    mPmStartTime.setText(classForbid.getPmStartTime());
                    mPmEndTime.setText(classForbid.getPmEndTime());
                    // Clearing the unsaved flag means back no longer prompts before leaving.
                    saveBtn.setEnabled(false);
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    Log.i("", "==============打开失败---errorMsg = " + errorMsg);
                    //执行dimiss的操作
                    TaskDialog.getInstance(_this).successGapTipsProgress(errorMsg, false);
                }
            });
        } catch (NoClassDefFoundError|NullPointerException e){
            // Errors thrown while starting the push are shown as a busy message, and the screen
            // stays open.
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    /**
     * 初始化重复checkBox
     * @param repeat
     * @param checkBoxes
     */
    private void initRepeatCb(String repeat, CheckBox[] checkBoxes) {
        // Uses the same index mapping as showRepeat: '1' checks box i and any other character
        // unchecks it. A string longer than seven characters throws at checkBoxes[7], and the
        // catch keeps the boxes already set.
        char[] week = repeat.toCharArray();
        try {
            for (int i = 0; i < week.length; i++) {
                if (week[i] == '1') {
                    checkBoxes[i].setChecked(true);
                } else {
                    checkBoxes[i].setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
