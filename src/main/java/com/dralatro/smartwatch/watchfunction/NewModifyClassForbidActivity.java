/*
 * Lets the user create or edit one forbidden-time entry, held in classForbid, and sends it to the
 * watch through PushApi. The entry has morning, afternoon and night periods, each with an on/off
 * switch and a start and end time, plus a seven-character weekday repeat mask. initView fills
 * classForbid from the Intent extras and copies it into the views. The switch listeners, time
 * pickers, repeat dialog and name screen then write their changes into classForbid and the views
 * together. Save checks the period order, pushes an add or modify, then getData reloads the
 * device's full list into the cached device model and closes the screen.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.ClassForbid;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.ShSwitchView;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewModifyClassForbidActivity extends SwipeBackAppCompatActivity implements OnClickListener {
    /**
     * Log tag for every MyLog call here; it is the fully qualified class name.
     */
    private static final String TAG = NewModifyClassForbidActivity.class.getName();

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.name_content)
    private TextView nameContent;
    @ViewInject(R.id.am_start_content)
    private TextView amStartContent;
    @ViewInject(R.id.am_end_content)
    private TextView amEndContent;
    @ViewInject(R.id.pm_start_content)
    private TextView pmStartContent;
    @ViewInject(R.id.pm_end_content)
    private TextView pmEndContent;
    @ViewInject(R.id.night_start_content)
    private TextView nightStartContent;
    @ViewInject(R.id.night_end_content)
    private TextView nightEndContent;
    @ViewInject(R.id.repeat_content)
    private TextView repeatContent;
    @ViewInject(R.id.btn)
    private TextView deleteBtn;
    @ViewInject(R.id.save_btn)
    private TextView saveBtn;
    @ViewInject(R.id.am_enable)
    private ShSwitchView amEnable;
    @ViewInject(R.id.pm_enable)
    private ShSwitchView pmEnable;
    @ViewInject(R.id.night_enable)
    private ShSwitchView nightEnable;
    /**
     * Each period has a pair of views: a time-row layout that setViewShowState shows or hides, and
     * a header card whose background it swaps with the switch state.
     */
    @ViewInject(R.id.am_time)
    private View amTimeLayout;
    @ViewInject(R.id.after_layout)
    private View amTimeBgLayout;
    @ViewInject(R.id.pm_time)
    private View pmTimeLayout;
    @ViewInject(R.id.pm_layout)
    private View pmTimeBgLayout;
    @ViewInject(R.id.night_time)
    private View nightTimeLayout;
    @ViewInject(R.id.night_layout)
    private View nightTimeBgLayout;

    /**
     * Scratch "HH" and "mm" parts. showPickTimeDialog overwrites them when a picker opens and
     * again on Complete; setTime uses its own locals of the same names.
     */
    private String hh, mm;
    /**
     * The single entry being edited. Every dialog and switch listener writes into it, and
     * saveClassForbid sends it as it stands.
     */
    private ClassForbid classForbid;
    /**
     * Index i labels character i of the repeat mask and checkbox i of the repeat dialog, whose
     * rows are Monday through Sunday in order. Each label ends in a space, so appended labels stay
     * separated.
     */
    private static final String[] WEEKS = {"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};
    /**
     * Taken from the "loc" extra when adding. The default name gets the suffix nameCount+1, so loc
     * 2 gives suffix 3.
     */
    private int nameCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_new_modify_class_forbid);
        // Must run before initView, which reads the injected views.
        x.view().inject(NewModifyClassForbidActivity.this);
        titleView.setText(R.string.forbid_time);
        // setImmerseLayout is inherited from the base activity and is applied to the root
        // class_layout view.
        setImmerseLayout(findViewById(R.id.class_layout));
        initView();
    }

    private void initView() {
        // The caller must pass a "mode" extra. Without it, equals throws NullPointerException here
        // and again when Save is tapped.
        String mode = getIntent().getStringExtra("mode");
        if (mode.equals("edit")) {
            // The delete button is wired only when editing and the "enabled" extra is true.
            // Otherwise it keeps whatever state the layout gives it.
            boolean enabled = getIntent().getBooleanExtra("enabled", false);
            if (enabled) {
                deleteBtn.setText(R.string.delete);
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setEnabled(true);
                deleteBtn.setOnClickListener(this);
            }

            // In edit mode the entry comes from the "class" Parcelable extra. If that extra is
            // absent, getName throws NullPointerException.
            classForbid = getIntent().getParcelableExtra("class");
            nameContent.setText(classForbid.getName());
        } else {
            // Add mode starts from a new ClassForbid whose period times and repeat come from its
            // own defaults. Only the name is set here.
            nameCount = getIntent().getIntExtra("loc", 0);
            classForbid = new ClassForbid();
            classForbid.setName("禁用时间段"+(nameCount+1));
            nameContent.setText(classForbid.getName());
        }
        // Runs after classForbid is assigned in both branches, so the switches, time texts and
        // repeat text show the entry's values.
        initClassForbid();

        findViewById(R.id.name).setOnClickListener(this);
        findViewById(R.id.am_start).setOnClickListener(this);
        findViewById(R.id.am_end).setOnClickListener(this);
        findViewById(R.id.pm_start).setOnClickListener(this);
        findViewById(R.id.pm_end).setOnClickListener(this);
        findViewById(R.id.night_start).setOnClickListener(this);
        findViewById(R.id.night_end).setOnClickListener(this);
        findViewById(R.id.class_repeat).setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // The three switch listeners are registered only after initClassForbid, so its setOn calls
        // run with no listener attached. Each listener re-checks Save first, then updates that
        // period's rows and writes its enable flag into classForbid.
        amEnable.setOnSwitchStateChangeListener(enabled -> {
            checkSaveBtnState();
            setViewShowState(enabled, 0);
        });

        pmEnable.setOnSwitchStateChangeListener(enabled -> {
            checkSaveBtnState();
            setViewShowState(enabled, 1);
        });

        nightEnable.setOnSwitchStateChangeListener(enabled -> {
            checkSaveBtnState();
            setViewShowState(enabled, 2);
        });
    }

    private void checkSaveBtnState() {
        // Save is enabled while at least one period switch is on and disabled when all three are
        // off, whatever else has changed.
        if (amEnable.isOn() || pmEnable.isOn() || nightEnable.isOn()) {
            saveBtn.setEnabled(true);
        } else {
            saveBtn.setEnabled(false);
        }
    }

    @Event(value = {R.id.tvback})
    private void tvbackOnClick(View view) {
        // Closes without saving. Edits live only in classForbid and are lost.
        finish();
    }

    /**
     * Builds a bottom-anchored dialog that spans the full screen width, has a transparent
     * background and dims the activity by 40 percent. The window calls are skipped when getWindow
     * returns null.
     */
    private MyBaseDialog getModifyDialog(int layoutId) {
        MyBaseDialog dialog = new MyBaseDialog(this, layoutId);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        }
        return dialog;
    }

    private void initClassForbid() {
        // Guard only. Both initView branches assign classForbid before this call.
        if (classForbid == null) {
            return;
        }
        amEnable.setOn(classForbid.isAmEnable());
        // setViewShowState also writes the flag back into classForbid. Here it is the value just
        // read, so the model is unchanged.
        setViewShowState(classForbid.isAmEnable(), 0);
        amStartContent.setText(classForbid.getAmStartTime());
        amEndContent.setText(classForbid.getAmEndTime());

        pmEnable.setOn(classForbid.isPmEnable());
        setViewShowState(classForbid.isPmEnable(), 1);
        pmStartContent.setText(classForbid.getPmStartTime());
        pmEndContent.setText(classForbid.getPmEndTime());

        nightEnable.setOn(classForbid.isNightEnable());
        setViewShowState(classForbid.isNightEnable(), 2);
        nightStartContent.setText(classForbid.getNightStartTime());
        nightEndContent.setText(classForbid.getNightEndTime());

        // Renders the stored weekday mask as day labels.
        showRepeat(classForbid.getRepeat());
    }

    // type: 0/1 am start/end, 2/3 pm start/end, 4/5 night start/end
    private void showPickTimeDialog(final int type, String title, final String time) {
        // An empty time opens no dialog. Any other value must be "HH:mm", because the fixed
        // substring indices below throw StringIndexOutOfBoundsException on shorter text.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // For example, "07:45" gives hh "07" and mm "45". Index 2 holds the separator and is
        // skipped.
        hh = time.substring(0, 2);
        mm = time.substring(3, 5);
        final MyBaseDialog modifyDialog = getModifyDialog(R.layout.setting_item_dialog);
        final View completeBtn, cancelBtn;
        final WheelView minutePView;
        final WheelView hourPView;
        modifyDialog.findViewById(R.id.pick_time_layout).setVisibility(View.VISIBLE);
        cancelBtn = modifyDialog.findViewById(R.id.dialog_left_btn);
        completeBtn = modifyDialog.findViewById(R.id.dialog_right_btn);
        ((TextView) cancelBtn).setText(title);
        ((TextView) completeBtn).setText(R.string.complete);
        hourPView = (WheelView) modifyDialog.findViewById(R.id.pv_hour);
        hourPView.setCyclic(true);
        // Both wheels are cyclic, so scrolling past 23 or 59 wraps to 00.
        hourPView.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));

        minutePView = (WheelView) modifyDialog.findViewById(R.id.pv_minute);
        minutePView.setCyclic(true);
        minutePView.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

        // Preselects the wheels at the current value, so an unmoved Complete gives back the same
        // string.
        setTime(hourPView, minutePView, time);

        completeBtn.setOnClickListener(v -> {
            // Reads both wheel positions back and zero-pads them into "HH:mm" for comparison with
            // the stored strings.
            hh = StringUtil.getDoubleIntString(hourPView.getCurrentItem());
            mm = StringUtil.getDoubleIntString(minutePView.getCurrentItem());
            String newTime = hh + ":" + mm;
            // An unchanged time closes the dialog with no checks and no change to Save.
            if (newTime.equals(time)) {
                modifyDialog.dismiss();
            } else {
                // Save is enabled as soon as a different time is picked, before the checks below.
                // It stays enabled if the time is then rejected.
                saveBtn.setEnabled(true);
                MyLog.i(TAG, "newTime = " + newTime);
                switch (type) {
                    case 0:
                        // Times are compared as strings, which matches clock order only because
                        // both are zero-padded "HH:mm"; "09:05" sorts before "10:00". A new
                        // morning start must be strictly before the morning end.
                        if (newTime.compareTo(classForbid.getAmEndTime()) >= 0) {
                            MyToast.showShortToast(_this, R.string.endTimeMustBiggerThenStartTime, null);
                        } else {
                            // While the afternoon is enabled, a morning start at or after either
                            // afternoon bound is rejected and the dialog stays open.
                            if ((newTime.compareTo(classForbid.getPmStartTime()) >= 0 || newTime.compareTo(classForbid.getPmEndTime()) >= 0) && classForbid.isPmEnable()) {
                                MyToast.showShortToast(_this, R.string.am_time_bigger_tip, null);
                            } else {
                                classForbid.setAmStartTime(newTime);
                                amStartContent.setText(newTime);
                                modifyDialog.dismiss();
                            }
                        }
                        break;
                    case 1:
                        // Equal start and end are allowed here. With start "08:00", an end of
                        // "07:50" is rejected and "08:00" passes this check.
                        if (newTime.compareTo(classForbid.getAmStartTime()) < 0) {
                            MyToast.showShortToast(_this, R.string.endTimeMustBiggerThenStartTime, null);
                        } else {
                            if ((newTime.compareTo(classForbid.getPmStartTime()) >= 0 || newTime.compareTo(classForbid.getPmEndTime()) >= 0) && classForbid.isPmEnable()) {
                                MyToast.showShortToast(_this, R.string.am_time_bigger_tip, null);
                            } else {
                                classForbid.setAmEndTime(newTime);
                                amEndContent.setText(newTime);
                                modifyDialog.dismiss();
                            }
                        }
                        break;
                    case 2:
                        // A new afternoon start must be strictly before the afternoon end. The
                        // morning check below applies only when the morning is enabled.
                        if (newTime.compareTo(classForbid.getPmEndTime()) >= 0) {
                            MyToast.showShortToast(_this, R.string.endTimeMustBiggerThenStartTime, null);
                        } else {
                            // A value before either morning bound is rejected. With the morning at
                            // 08:00–11:30, an afternoon start of 11:00 fails because it is before
                            // 11:30.
                            if ((newTime.compareTo(classForbid.getAmStartTime()) < 0 || newTime.compareTo(classForbid.getAmEndTime()) < 0) && classForbid.isAmEnable()) {
                                MyToast.showShortToast(_this, R.string.am_time_bigger_tip, null);
                            } else {
                                classForbid.setPmStartTime(newTime);
                                pmStartContent.setText(newTime);
                                modifyDialog.dismiss();
                            }
                        }
                        break;
                    case 3:
                        // Same rule for the afternoon end. It may equal the start but not precede
                        // it.
                        if (newTime.compareTo(classForbid.getPmStartTime()) < 0) {
                            MyToast.showShortToast(_this, R.string.endTimeMustBiggerThenStartTime, null);
                        } else {
                            if ((newTime.compareTo(classForbid.getAmStartTime()) < 0 || newTime.compareTo(classForbid.getAmEndTime()) < 0) && classForbid.isAmEnable()) {
                                MyToast.showShortToast(_this, R.string.am_time_bigger_tip, null);
                            } else {
                                classForbid.setPmEndTime(newTime);
                                pmEndContent.setText(newTime);
                                modifyDialog.dismiss();
                            }
                        }
                        break;
                    case 4:
                        // A night start must be strictly before the night end.
                        if (newTime.compareTo(classForbid.getNightEndTime()) >= 0) {
                            MyToast.showShortToast(_this, R.string.endTimeMustBiggerThenStartTime, null);
                        } else {
                            // The night time is accepted when the afternoon is off, or when it is
                            // at or after both afternoon bounds. With the afternoon at
                            // 14:00–17:00, 16:30 fails and 17:00 passes.
                            if ((newTime.compareTo(classForbid.getPmStartTime()) >= 0 && newTime.compareTo(classForbid.getPmEndTime()) >= 0) || !classForbid.isPmEnable()) {
                                classForbid.setNightStartTime(newTime);
                                nightStartContent.setText(newTime);
                                modifyDialog.dismiss();
                            } else {
                                MyToast.showShortToast(_this, R.string.night_time_bigger_tip, null);
                            }
                        }
                        break;
                    case 5:
                        // A night end may equal the night start but not precede it. It then gets
                        // the same afternoon check as the night start.
                        if (newTime.compareTo(classForbid.getNightStartTime()) < 0) {
                            MyToast.showShortToast(_this, R.string.endTimeMustBiggerThenStartTime, null);
                        } else {
                            if ((newTime.compareTo(classForbid.getPmStartTime()) >= 0 && newTime.compareTo(classForbid.getPmEndTime()) >= 0) || !classForbid.isPmEnable()) {
                                classForbid.setNightEndTime(newTime);
                                nightEndContent.setText(newTime);
                                modifyDialog.dismiss();
                            } else {
                                MyToast.showShortToast(_this, R.string.night_time_bigger_tip, null);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The dialog stays open after any rejection; only a success path or an unchanged value
        // dismisses it.
        modifyDialog.show();
    }

    private void setTime(final WheelView hourPView, final WheelView minutePView, final String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // Parses the "HH:mm" string into integers to set the wheel positions.
        String hh = time.substring(0, 2);
        String mm = time.substring(3, 5);
        int hour = Integer.parseInt(hh);
        int minute = Integer.parseInt(mm);
        // Wheel positions are set straight from the parsed numbers. Both adapters start at 0, so
        // with "07:45" the hour wheel gets item 7 and the minute wheel gets item 45.
        hourPView.setCurrentItem(hour);
        minutePView.setCurrentItem(minute);
    }

    private void showRepeat(String repeat) {
        // A null repeat throws NullPointerException here, outside the try block.
        char[] chars = repeat.toCharArray();
        StringBuilder stringBuffer = new StringBuilder();
        try {
            // Character i selects WEEKS[i]. A mask longer than seven characters throws inside the
            // loop, is caught, and the labels gathered so far are still shown. For example,
            // "1000001" shows WEEKS[0] followed by WEEKS[6].
            for (int i = 0; i < chars.length; i++) {
                char n = chars[i];
                if (n == '1') {
                    stringBuffer.append(WEEKS[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = stringBuffer.toString();
        // A mask with no '1' shows the fixed fallback text instead of an empty field.
        if (TextUtils.isEmpty(str)) {
            repeatContent.setText("无重复");
        } else {
            repeatContent.setText(str);
        }
    }

    /**
     * type 0, 1 and 2 select the morning, afternoon and night period. Any other value changes
     * nothing.
     */
    private void setViewShowState(boolean enable, final int type) {
        switch (type) {
            case 0:
                if (enable) {
                    amTimeLayout.setVisibility(View.VISIBLE);
                    amTimeBgLayout.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    amTimeLayout.setVisibility(View.GONE);
                    amTimeBgLayout.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
                // The switch state is copied into the model here, so saving sends what the
                // switches show.
                classForbid.setAmEnable(enable);
                break;
            case 1:
                if (enable) {
                    pmTimeLayout.setVisibility(View.VISIBLE);
                    pmTimeBgLayout.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    pmTimeLayout.setVisibility(View.GONE);
                    pmTimeBgLayout.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
                classForbid.setPmEnable(enable);
                break;
            case 2:
                if (enable) {
                    nightTimeLayout.setVisibility(View.VISIBLE);
                    nightTimeBgLayout.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    nightTimeLayout.setVisibility(View.GONE);
                    nightTimeBgLayout.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
                classForbid.setNightEnable(enable);
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView. The title string given with each time
        // picker becomes the text of that dialog's left button.
        switch (v.getId()) {
            case R.id.am_start:
                showPickTimeDialog(0, "上午开始时间", classForbid.getAmStartTime());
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
            case R.id.night_start:
                showPickTimeDialog(4, "晚上开始时间", classForbid.getNightStartTime());
                break;
            case R.id.night_end:
                showPickTimeDialog(5, "晚上结束时间", classForbid.getNightEndTime());
                break;
            case R.id.class_repeat:
                showRepeatModifyDialog();
                break;
            case R.id.btn:
                deleteClassForbid();
                break;
            case R.id.name:
                // Opens the name-input screen, passing the current name as "m". The reply comes
                // back in onActivityResult under request code 561.
                Intent intent = new Intent(this, InputClassActivity.class);
                intent.putExtra("state", "class");
                intent.putExtra("m", nameContent.getText().toString());
                startActivityForResult(intent, 561);
                break;
            case R.id.save_btn:
                // Edit mode sends a modify request. Any other mode sends an add request.
                String mode = getIntent().getStringExtra("mode");
                if (mode.equals("edit")) {
                    saveClassForbid(true);
                } else {
                    saveClassForbid(false);
                }
                break;
            default:
                break;
        }
    }

    private void deleteClassForbid() {
        // With no push service bound, this starts binding and returns. The user must tap again
        // once it is bound.
        if (pushService == null) {
            bindPushService();
            return;
        }
        // The progress dialog stays up until getData or the failure callback replaces it with a
        // result tip.
        TaskDialog.getInstance(_this).startProgress(R.string.delete_msg_ing);
        try {
            PushApi.newInstance().deleteDeviceClassForbid(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId, classForbid.getId(),
                    new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            // After a successful delete, the list is reloaded so the cached
                            // forbidClass drops the entry, and then the screen closes.
                            getData(true);
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.delete_fail, false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            // These two errors from the push call are caught and shown as a busy message. Other
            // exceptions propagate.
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the name screen's own request code with an OK result and data present.
        if (resultCode == RESULT_OK && requestCode == 561 && data != null) {
            String str = data.getStringExtra("m");
            MyLog.i(TAG, "new forbid name ---------- " + str);
            // A missing "m" extra gives null, which is stored and shown as it is.
            classForbid.setName(str);
            nameContent.setText(str);
        }
    }

    private void showRepeatModifyDialog() {
        final MyBaseDialog modifyDialog = getModifyDialog(R.layout.setting_item_dialog);
        // Reuses the same dialog layout as the time picker, showing only its repeat section and
        // hiding the title.
        modifyDialog.findViewById(R.id.repeat_layout).setVisibility(View.VISIBLE);
        modifyDialog.findViewById(R.id.title).setVisibility(View.GONE);
        final View completeBtn = modifyDialog.findViewById(R.id.complete);
        // Slot i holds the checkbox of row day_i, Monday through Sunday, matching character i of
        // the mask.
        final CheckBox[] mCbs = new CheckBox[7];

        ((TextView) modifyDialog.findViewById(R.id.day_0).findViewById(R.id.day_text)).setText(R.string.Monday);
        // Each row toggles its own checkbox on tap, so the whole row acts as the touch target, not
        // only the box.
        mCbs[0] = modifyDialog.findViewById(R.id.day_0).findViewById(R.id.check_btn);
        modifyDialog.findViewById(R.id.day_0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbs[0].isChecked()) {
                    mCbs[0].setChecked(false);
                } else {
                    mCbs[0].setChecked(true);
                }
            }
        });

        ((TextView) modifyDialog.findViewById(R.id.day_1).findViewById(R.id.day_text)).setText(R.string.Tuesday);
        mCbs[1] = modifyDialog.findViewById(R.id.day_1).findViewById(R.id.check_btn);
        modifyDialog.findViewById(R.id.day_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbs[1].isChecked()) {
                    mCbs[1].setChecked(false);
                } else {
                    mCbs[1].setChecked(true);
                }
            }
        });
        ((TextView) modifyDialog.findViewById(R.id.day_2).findViewById(R.id.day_text)).setText(R.string.Wednesday);
        mCbs[2] = modifyDialog.findViewById(R.id.day_2).findViewById(R.id.check_btn);
        modifyDialog.findViewById(R.id.day_2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbs[2].isChecked()) {
                    mCbs[2].setChecked(false);
                } else {
                    mCbs[2].setChecked(true);
                }
            }
        });

        ((TextView) modifyDialog.findViewById(R.id.day_3).findViewById(R.id.day_text)).setText(R.string.Thursday);
        mCbs[3] = modifyDialog.findViewById(R.id.day_3).findViewById(R.id.check_btn);
        modifyDialog.findViewById(R.id.day_3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbs[3].isChecked()) {
                    mCbs[3].setChecked(false);
                } else {
                    mCbs[3].setChecked(true);
                }
            }
        });
        ((TextView) modifyDialog.findViewById(R.id.day_4).findViewById(R.id.day_text)).setText(R.string.Friday);
        mCbs[4] = modifyDialog.findViewById(R.id.day_4).findViewById(R.id.check_btn);
        modifyDialog.findViewById(R.id.day_4).setOnClickListener(v -> {
            if (mCbs[4].isChecked()) {
                mCbs[4].setChecked(false);
            } else {
                mCbs[4].setChecked(true);
            }
        });

        ((TextView) modifyDialog.findViewById(R.id.day_5).findViewById(R.id.day_text)).setText(R.string.Saturday);
        mCbs[5] = modifyDialog.findViewById(R.id.day_5).findViewById(R.id.check_btn);
        modifyDialog.findViewById(R.id.day_5).setOnClickListener(v -> {
            if (mCbs[5].isChecked()) {
                mCbs[5].setChecked(false);
            } else {
                mCbs[5].setChecked(true);
            }
        });

        ((TextView) modifyDialog.findViewById(R.id.day_6).findViewById(R.id.day_text)).setText(R.string.Sunday);
        mCbs[6] = modifyDialog.findViewById(R.id.day_6).findViewById(R.id.check_btn);
        modifyDialog.findViewById(R.id.day_6).setOnClickListener(v -> {
            if (mCbs[6].isChecked()) {
                mCbs[6].setChecked(false);
            } else {
                mCbs[6].setChecked(true);
            }
        });

        // Pre-checks the boxes from the current mask before the dialog opens.
        initRepeatCb(classForbid.getRepeat(), mCbs);

        completeBtn.setOnClickListener(v -> getNewRepeatContent(mCbs, modifyDialog));
        modifyDialog.show();
    }

    private void initRepeatCb(String repeat, CheckBox[] mCbs) {
        // Like showRepeat, this throws NullPointerException on a null mask, and an index past the
        // seventh box is caught.
        char[] chars = repeat.toCharArray();
        try {
            for (int i = 0; i < chars.length; i++) {
                char n = chars[i];
                if (n == '1') {
                    mCbs[i].setChecked(true);
                } else {
                    mCbs[i].setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNewRepeatContent(CheckBox[] mCbs, MyBaseDialog dialog) {
        // Rebuilds the mask from all seven boxes in order. Monday and Friday checked gives
        // "1000100".
        StringBuilder stringBuffer = new StringBuilder();
        for (CheckBox cb : mCbs) {
            if (cb.isChecked()) {
                stringBuffer.append("1");
            } else {
                stringBuffer.append("0");
            }
        }
        String s = stringBuffer.toString();
        // An unchanged mask just closes the dialog and changes nothing.
        if (!classForbid.getRepeat().equals(s)) {
            // A changed mask with no day selected is refused with a toast, and the dialog stays
            // open.
            if (s.equals("0000000")) {
                MyToast.showShortToast(this, R.string.please_input_repeat, null);
                return;
            }
            classForbid.setRepeat(s);
            showRepeat(s);
            saveBtn.setEnabled(true);
        }
        dialog.dismiss();
        // Re-evaluated from the switches after closing, so Save ends up disabled whenever all
        // three periods are off, even though it was enabled just above.
        checkSaveBtnState();
    }

    private void saveClassForbid(boolean isEdit) {
        // Same bind-and-return rule as delete. Validation runs only once the service is present.
        if (pushService == null) {
            bindPushService();
            return;
        }
        // isTimeCurrent shows its own toast on failure, so no progress dialog appears.
        if (!isTimeCurrent()) {
            return;
        }
        // Logs the cached list before the change.
        MyLog.i(TAG, "old string ------- " + swApplication.getDeviceModel().forbidClass);
        TaskDialog.getInstance(_this).startProgress(R.string.set_remind);
        try {
            if (isEdit) {
                PushApi.newInstance().modifyDeviceClassForbid(pushService.getPushManager(),
                        swApplication.getDeviceModel().deviceId, classForbid, false,
                        new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                MyLog.i(TAG, "modify class forbid succeed ------ " + result);
                                // The request succeeded, but a device whose online flag is not 1
                                // triggers an extra tip toast before the list is reloaded.
                                if (swApplication.getDeviceModel().online != 1 && !isFinishing()) {
                                    MyToast.showShortToast(NewModifyClassForbidActivity.this, R.string.watch_online_tip, null);
                                }
                                getData(false);
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                MyLog.i(TAG, "modify class forbid fail ------  code : " + code + "  msg : " + errorMsg);
                                TaskDialog.getInstance(_this).successGapTipsProgress(R.string.set_remind_fail, false);
                            }
                        });
            } else {
                // New entries are sent with their own enabled flag set to true. Edits keep the
                // flag they arrived with.
                classForbid.setEnabled(true);
                PushApi.newInstance().addDeviceClassForbid(pushService.getPushManager(),
                        swApplication.getDeviceModel().deviceId, classForbid,
                        new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                MyLog.i(TAG, "modify class forbid add class forbid succeed ------ " + result);
                                getData(false);
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                MyLog.i(TAG, "add class forbid fail ------ " + errorMsg);
                                TaskDialog.getInstance(_this).successGapTipsProgress(R.string.set_remind_fail, false);
                            }
                        });
            }
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    private void getData(boolean isDelete) {
        // Runs only after a successful add, modify or delete. isDelete picks which success text is
        // shown before the screen closes.
        if (pushService == null) {
            bindPushService();
            return;
        }
        try {
            // Fetches the device's whole forbidden-time list rather than patching the cache with
            // the single entry.
            PushApi.newInstance().getDeviceClassForbid(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.i(TAG, "modifyDeviceClassForbidByKey ----------result = " + result);
                            try {
                                String forbidClass;
                                JSONObject object = new JSONObject(result);
                                JSONArray dataArray = object.optJSONArray("data");
                                if (dataArray != null) {
                                    // A missing "data" array leaves the cached forbidClass and
                                    // the saved device info unchanged. Any list replaces them,
                                    // an empty one too, so a deleted last entry is not kept.
                                    forbidClass = dataArray.toString();
                                    swApplication.getDeviceModel().forbidClass = forbidClass;
                                    pushService.saveDevInfo(swApplication.getDeviceModel().deviceId,
                                            "forbidClass", forbidClass);
                                }
                                // Both branches close the activity through the tip's callback
                                // after the message is shown.
                                if (!isDelete) {
                                    TaskDialog.getInstance(_this).successGapTipsProgress(R.string.set_remind_succeed, true, () -> finish());
                                } else {
                                    TaskDialog.getInstance(_this).successGapTipsProgress(R.string.delete_suc, true, () -> finish());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            // The change itself has already succeeded, so a failed reload still
                            // shows the success text and closes the screen. The cache keeps its
                            // old list.
                            if (!isDelete) {
                                TaskDialog.getInstance(_this).successGapTipsProgress(R.string.set_remind_succeed, true, () -> finish());
                            } else {
                                TaskDialog.getInstance(_this).successGapTipsProgress(R.string.delete_suc, true, () -> finish());
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            // A thrown error also reports success and closes the screen, but passes false as the
            // second argument where the callbacks pass true.
            if (!isDelete) {
                TaskDialog.getInstance(_this).successGapTipsProgress(R.string.set_remind_succeed, false, () -> finish());
            } else {
                TaskDialog.getInstance(_this).successGapTipsProgress(R.string.delete_suc, false, () -> finish());
            }
        }
    }

    /**
     * Final ordering check across periods before saving. A rule applies only when both periods it
     * compares are enabled. Any broken rule shows one toast and returns false. For example, a
     * morning ending at 12:30 with an afternoon starting at 12:00 fails the morning-end versus
     * afternoon-start rule.
     */
    public boolean isTimeCurrent() {
        if ((classForbid.getAmStartTime().compareTo(classForbid.getPmStartTime()) >= 0 && classForbid.isPmEnable() && classForbid.isAmEnable()) ||
                (classForbid.getAmEndTime().compareTo(classForbid.getNightStartTime()) >= 0 && classForbid.isNightEnable() && classForbid.isAmEnable()) ||
                (classForbid.getAmEndTime().compareTo(classForbid.getPmStartTime()) >= 0 && classForbid.isPmEnable() && classForbid.isAmEnable()) ||
                (classForbid.getPmStartTime().compareTo(classForbid.getNightStartTime()) >= 0 && classForbid.isNightEnable() && classForbid.isPmEnable()) ||
                (classForbid.getPmEndTime().compareTo(classForbid.getNightStartTime()) >= 0 && classForbid.isNightEnable() && classForbid.isPmEnable()) ||
                (classForbid.getAmStartTime().compareTo(classForbid.getNightStartTime()) >= 0 && classForbid.isNightEnable() && classForbid.isAmEnable())) {
            // One generic message covers all six rules, so it does not say which pair of periods
            // is out of order.
            MyToast.showShortToast(this, R.string.set_time_error, null);
            return false;
        }
        return true;
    }
}
