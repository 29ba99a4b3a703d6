/*
 * Lets the user add or edit one entry in the device's ZWT time list, giving it a name, an hour and
 * minute time, and a seven-character repeat mask, then sends the whole list to the device.
 * onCreate sets up the two time wheels in initView, and setData then reads the intent's "type" and
 * the device model's zwtData to fill the fields for the entry at "position", or defaults for a new
 * one. The save and delete handlers change the shared zwtItemTimes list in place and rebuild
 * mZWT.times from it before pushing through PushApi.setZWTData. On success the device model's
 * zwtData is replaced and the screen finishes; on failure the list change is undone for a delete
 * or an add. The repeat dialog edits a working copy, modifyRepeat, which is copied into repeat
 * only when confirmed.
 */
package com.dralatro.smartwatch.zwt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.ZWT;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.OnWheelScrollListener;
import com.dralatro.widget.wheelview.WheelView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ModifyListenActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    private static final String TAG = ModifyListenActivity.class.getName();

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.hour_time)
    private WheelView mHourTime;
    @ViewInject(R.id.min_time)
    private WheelView mMinuteTime;
    @ViewInject(R.id.name_content)
    private TextView nameContent;
    @ViewInject(R.id.btn)
    private TextView mDeleteBtn;//删除闹钟
    @ViewInject(R.id.repeat_content)
    private TextView mRepeatContent;//重复

    //闹钟天重复设置===============start====================
    private TextView[] mWeekDays;//周的每一天
    /**
     * Day buttons of the repeat dialog; they stay null until showModifyRepeatDialog builds the
     * dialog.
     */
    private TextView mSun, mMon, mTues, mWed, mThur, mFri, mSat;
    /**
     * Index i of a repeat mask maps to WEEKS[i], so position 0 is Monday and position 6 is Sunday.
     * The trailing space separates the labels when showRepeat joins them.
     */
    private static final String[] WEEKS = {"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};
    /**
     * Check marks for the work-day, every-day and custom rows. mCustomDayEnableView is an overlay
     * that swallows touches on the day buttons while a preset is chosen.
     */
    private View mWorkDayCheckView;
    private View mAllDayCheckView;
    private View mCustomDayCheckView;
    private View mCustomDayEnableView;

    /**
     * time is the "H:mm" string that is saved. hour and minu are kept apart so that each wheel
     * listener can rebuild time from its own part plus the other one.
     */
    private String time, hour, minu;

    private String name;
    /**
     * repeat is the committed mask that is saved and shown. modifyRepeat is the dialog's working
     * copy.
     */
    private String repeat;
    private String modifyRepeat;

    /**
     * Same list object as mZWT.getTimeItems(); save and delete mutate it directly and roll it back
     * on failure.
     */
    private List<ZWT.ZWTItemTime> zwtItemTimes;
    private ZWT mZWT;
    private ZWT.ZWTItemTime mZWTTime;
    /**
     * Index of the edited entry, taken from the "position" extra; it is also the index used for
     * removal and replacement.
     */
    private int clickPos = 0;
    private String modifyType = "edit";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_modify_listen);
        x.view().inject(this);
        titleView.setText(R.string.listen_setting);
        setImmerseLayout(findViewById(R.id.listen_layout));

        // Work-day mask as the default; it stays in effect if setData returns early because there
        // is no data.
        repeat = "1111100";
        initView();
    }

    private void initView() {
        // The range starts at 0, so the item index is used directly as the hour value here and in
        // initTimeView.
        mHourTime.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        mHourTime.setCyclic(true);
        mHourTime.setDrawMask(true);
        mHourTime.setDrawLine(true);
        // 6 and 30 match the "6:30" default of add mode; initTimeView moves the wheels when an
        // existing time is loaded.
        mHourTime.setCurrentItem(6);
        mHourTime.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The hour is not zero-padded, unlike the minute, so 7 gives "7:30" rather than
                // "07:30".
                hour = String.valueOf(wheel.getCurrentItem());
                time = hour + ":" + minu;
                MyLog.i(TAG, "new time ------------------ " + time);
            }
        });

        mMinuteTime.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mMinuteTime.setCyclic(true);
        mMinuteTime.setDrawMask(true);
        mMinuteTime.setDrawLine(true);
        mMinuteTime.setCurrentItem(30);
        mMinuteTime.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                minu = String.valueOf(wheel.getCurrentItem());
                // Pads single digits, for example 5 becomes "05", so hour 7 and minute 5 give
                // "7:05".
                if (minu.length() == 1) {
                    minu = "0" + minu;
                }
                time = hour + ":" + minu;
                MyLog.i(TAG, "new time ------------------ " + time);
            }
        });

        // Must run after the adapters are set, because initTimeView positions the wheels by index.
        setData();
    }

    private void setData() {
        Intent intent = getIntent();
        modifyType = intent.getStringExtra("type");
        // The raw JSON string cached on the device model is the only source of entries for this
        // screen.
        String zwtData = swApplication.getDeviceModel().zwtData;

        if (!TextUtils.isEmpty(zwtData)) {
            mZWT = new ZWT(zwtData);
            zwtItemTimes = mZWT.getTimeItems();
        }

        // Without data nothing is shown, and the save and delete handlers also return at once
        // because they check the same null.
        if (zwtItemTimes == null) {
            return;
        }

        MyLog.i(TAG, "ModifyListenActivity -------------- zwtData " + zwtData);

        // Only "edit" and "add" are handled; any other type leaves name, time and repeat unset.
        switch (modifyType) {
            case "edit":
                mDeleteBtn.setVisibility(View.VISIBLE);
                mDeleteBtn.setEnabled(true);
                mDeleteBtn.setText(R.string.delete);
                clickPos = intent.getIntExtra("position", 0);

                // Positions 0 and 1 keep the delete button hidden, so only entries from index 2
                // onward can be removed.
                if (clickPos < 2) {//默认的时间不能删除
                    mDeleteBtn.setVisibility(View.GONE);

                }

                if (mZWT != null) {
                    try {
                        // The entry is re-read from the raw string, not from zwtItemTimes, so this
                        // relies on the "times" array and the list having the same order.
                        JSONObject jsonObject = new JSONObject(zwtData);
                        JSONArray jsonArray = jsonObject.optJSONArray("times");
                        // If clickPos is past the end of the array, mZWTTime and the fields are
                        // left as they were.
                        if (jsonArray != null && jsonArray.length() != 0 && clickPos < jsonArray.length()) {
                            JSONObject json = jsonArray.optJSONObject(clickPos);
                            mZWTTime = new ZWT.ZWTItemTime(json);

                            name = json.optString("name");
                            time = json.optString("time");
                            if (!TextUtils.isEmpty(time)) {
                                // For example, "21:05" gives hour "21" and minu "05".
                                String[] strings = time.split(":");
                                hour = strings[0];
                                minu = strings[1];
                            }

                            // Falls back to the work-day mask when the entry has no "repeat" key.
                            repeat = json.optString("repeat", "1111100");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "add":
                mDeleteBtn.setVisibility(View.GONE);

                time = "6:30";
                hour = "6";
                minu = "30";
                // The suffix is one past the current count, so with three entries the new one is
                // numbered 4.
                name = "早晚听" + (zwtItemTimes.size() + 1);
                repeat = "1111100";
                break;
        }

        nameContent.setText(name);

        initTimeView();
        showRepeat(repeat);
        // The working copy starts equal to the committed mask.
        modifyRepeat = repeat;
    }


    @Event(R.id.btn)
    private void deleteTimeOnClick(View view) {
        if (zwtItemTimes == null) {
            return;
        }

        if (clickPos >= zwtItemTimes.size()) {
            return;
        }

        // Removed before the JSON is built so the pushed list leaves it out; removedItem is kept
        // to reinsert it at the same index on failure.
        final ZWT.ZWTItemTime removedItem = zwtItemTimes.remove(clickPos);

        JSONArray jsonArray = new JSONArray();
        for (ZWT.ZWTItemTime itemTime : zwtItemTimes) {
            jsonArray.put(itemTime.toJson());
        }

        // The full remaining list is written back as a JSON array string, so the device receives
        // the whole list and not just the change.
        mZWT.times = jsonArray.toString();

        // The progress dialog is replaced by successGapTipsProgress in both the success and the
        // failure callbacks.
        TaskDialog.getInstance(this).startProgress(R.string.delete_msg_ing);

        try {
            PushApi.newInstance()
                    .setZWTData(pushService.getPushManager(), swApplication.getDeviceModel().deviceId
                            , mZWT.toJson(), new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    // The cached zwtData is updated only after the push reports
                                    // success, so the next time this screen opens it reads the new
                                    // list.
                                    swApplication.getDeviceModel().zwtData = mZWT.toJson().toString();
                                    TaskDialog.getInstance(ModifyListenActivity.this)
                                            .successGapTipsProgress(R.string.delete_suc, true, () -> ModifyListenActivity.this.finish());
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                    // Puts the entry back at its old index so the list matches
                                    // what the device still holds.
                                    zwtItemTimes.add(clickPos, removedItem);
                                    TaskDialog.getInstance(ModifyListenActivity.this)
                                            .successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                                }
                            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            zwtItemTimes.add(clickPos, removedItem);
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.save)
    private void saveBtnOnClick(View view) {
        if (zwtItemTimes == null) {
            return;
        }

        // Add mode appends a new entry built from the current fields with "enabled" set to true.
        // Edit mode writes the fields into mZWTTime and stores it at clickPos.
        if (modifyType.equals("add")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("enabled", true);
                jsonObject.put("name", name);
                jsonObject.put("repeat", repeat);
                jsonObject.put("time", time);
                ZWT.ZWTItemTime zwtItemTime = new ZWT.ZWTItemTime(jsonObject);

                zwtItemTimes.add(zwtItemTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // mZWTTime was parsed separately in setData, so set() replaces the list element with
            // this updated object.
            mZWTTime.time = time;
            mZWTTime.repeat = repeat;
            mZWTTime.name = name;
            zwtItemTimes.set(clickPos, mZWTTime);
        }

        JSONArray jsonArray = new JSONArray();
        for (ZWT.ZWTItemTime itemTime : zwtItemTimes) {
            jsonArray.put(itemTime.toJson());
        }

        // Rebuilt from the whole list after the add or edit, in the same way as in the delete
        // handler.
        mZWT.times = jsonArray.toString();
        TaskDialog.getInstance(this).startProgress(R.string.create_areafence_wait);

        try {
            PushApi.newInstance()
                    .setZWTData(pushService.getPushManager(), swApplication.getDeviceModel().deviceId
                            , mZWT.toJson(), new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    MyLog.i(TAG, "set zwt data suc ---- " + result);
                                    // Only a successful push replaces the cached zwtData with the
                                    // updated document.
                                    swApplication.getDeviceModel().zwtData = mZWT.toJson().toString();
                                    TaskDialog.getInstance(ModifyListenActivity.this)
                                            .successGapTipsProgress(R.string.setting_suc, true, () -> ModifyListenActivity.this.finish());
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                    if (modifyType.equals("add")) {
                                        // In add mode the new entry is the last element, so
                                        // removing the last one restores the list size.
                                        zwtItemTimes.remove(zwtItemTimes.size() - 1);
                                    }
                                    TaskDialog.getInstance(ModifyListenActivity.this)
                                            .successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                                }
                            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            if (modifyType.equals("add")) {
                zwtItemTimes.remove(zwtItemTimes.size() - 1);
            }
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //显示选择的重复日
    private void showRepeat(String repeat) {
        // Each '1' adds the label at the same index; for example, "1010000" gives "周一 周三 ". A mask
        // longer than seven characters throws inside the try, and the labels gathered so far are
        // kept.
        char[] cs = repeat.toCharArray();
        StringBuilder repeatBuilder = new StringBuilder();
        try {
            for (int i = 0; i < cs.length; i++) {
                if (cs[i] == '1') {
                    repeatBuilder.append(WEEKS[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String repeatDay = repeatBuilder.toString();

        // An all-zero mask produces no labels and shows the no-repeat text.
        if (TextUtils.isEmpty(repeatDay)) {
            mRepeatContent.setText("无重复");
        } else {
            // The two preset masks are shown by name, and any other mask is shown as its list of
            // days.
            switch (repeat) {
                case "1111111":
                    mRepeatContent.setText("每天");
                    break;
                case "1111100":
                    mRepeatContent.setText(R.string.working_day_title);
                    break;
                default:
                    mRepeatContent.setText(repeatDay);
                    break;
            }
        }
    }

    private void initTimeView() {
        // Expects "H:mm"; if the string does not split into exactly two parts, the wheels stay
        // where they are.
        if (TextUtils.isEmpty(time)) {
            return;
        }

        String[] mTime = time.split(":");
        int len = mTime.length;

        if (len == 2) {
            String hour = mTime[0];
            String minute = mTime[1];
            mHourTime.setCurrentItem(Integer.parseInt(hour));
            mMinuteTime.setCurrentItem(Integer.parseInt(minute));
        }
    }

    //点击修改事件名称
    @Event(R.id.name_layout)
    private void modifyNameClick(View view) {
        MyLog.i(TAG, "-------------- modify name --------------- click " + name);

        Intent intent = new Intent(ModifyListenActivity.this, InputClassActivity.class);
        intent.putExtra("state", "zwting");
        intent.putExtra("m", name);
        // 0x231 is matched in onActivityResult, and the new name comes back under the same "m" key
        // that carries the current one.
        startActivityForResult(intent, 0x231);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK keeps the current name.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x231:
                    if (data != null) {
                        name = data.getStringExtra("m");
                        MyLog.i(TAG, "new zwt name ---------- " + name);
                        nameContent.setText(name);
                    }
                    break;
            }
        }
    }

    @Event(R.id.back)
    private void backOnClick(View view) {
        finish();
    }

    @Event(R.id.repeat_layout)
    private void repeatOnClick(View view) {
        showModifyRepeatDialog();
    }

    //显示设置重复日期的对话框
    private void showModifyRepeatDialog() {
        // Resets the working copy each time the dialog opens, so unconfirmed changes from an
        // earlier opening are dropped.
        modifyRepeat = repeat;
        final MyBaseDialog dialog = new MyBaseDialog(this, R.layout.widget_dialog_modify_study_repeat);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.4f);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.DialogStyle);

            // Setting the minimum width to the screen width makes the bottom-aligned dialog span
            // the full width.
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            int width = outMetrics.widthPixels;
            window.getDecorView().setMinimumWidth(width);

            mCustomDayEnableView = window.findViewById(R.id.custom_day_enable);
            mCustomDayEnableView.setVisibility(View.VISIBLE);
            mAllDayCheckView = window.findViewById(R.id.all_day_item_check);
            mCustomDayCheckView = window.findViewById(R.id.custom_day_item_check);
            mWorkDayCheckView = window.findViewById(R.id.work_day_item_check);

            mSun = (TextView) window.findViewById(R.id.sun);
            mSun.setOnClickListener(this);
            mMon = (TextView) window.findViewById(R.id.mon);
            mMon.setOnClickListener(this);
            mTues = (TextView) window.findViewById(R.id.tues);
            mTues.setOnClickListener(this);
            mWed = (TextView) window.findViewById(R.id.wed);
            mWed.setOnClickListener(this);
            mThur = (TextView) window.findViewById(R.id.thur);
            mThur.setOnClickListener(this);
            mFri = (TextView) window.findViewById(R.id.fri);
            mFri.setOnClickListener(this);
            mSat = (TextView) window.findViewById(R.id.sat);
            mSat.setOnClickListener(this);

            // The array order, Monday to Sunday, matches WEEKS and the mask positions, so
            // showChooseDay can pair button i with character i.
            mWeekDays = new TextView[]{mMon, mTues, mWed, mThur, mFri, mSat, mSun};

            window.findViewById(R.id.work_day_item).setOnClickListener(this);
            window.findViewById(R.id.all_day_item).setOnClickListener(this);
            window.findViewById(R.id.custom_day_item).setOnClickListener(this);
            window.findViewById(R.id.dialog_btn_confirm).setOnClickListener(view -> {
                // An all-zero mask is refused with a toast, and the dialog stays open.
                if (modifyRepeat.equals("0000000")) {
                    MyToast.showShortToast(ModifyListenActivity.this, R.string.please_input_repeat, null);
                    return;
                }
                repeat = modifyRepeat;
                showRepeat(repeat);
                dialog.dismiss();
            });

            // Consuming every touch stops the day buttons under the overlay from being tapped
            // while a preset row is checked.
            mCustomDayEnableView.setOnTouchListener((view, motionEvent) -> true);//不可点击

            // The check marks start from the committed mask; any mask other than the two presets
            // opens in custom mode with the overlay hidden.
            switch (repeat) {
                case "1111100":
                    mAllDayCheckView.setVisibility(View.GONE);
                    mCustomDayCheckView.setVisibility(View.GONE);
                    mWorkDayCheckView.setVisibility(View.VISIBLE);
                    break;
                case "1111111":
                    mAllDayCheckView.setVisibility(View.VISIBLE);
                    mCustomDayCheckView.setVisibility(View.GONE);
                    mWorkDayCheckView.setVisibility(View.GONE);
                    break;
                default:
                    mAllDayCheckView.setVisibility(View.GONE);
                    mCustomDayCheckView.setVisibility(View.VISIBLE);
                    mWorkDayCheckView.setVisibility(View.GONE);
                    mCustomDayEnableView.setVisibility(View.GONE);
                    break;
            }
            showChooseDay(modifyRepeat);
        }

        dialog.show();
    }

    private void selectRepeatDay(int clickPos) {
        if (mWeekDays == null) {
            return;
        }

        // Flips one position; for example, "1111100" with Sunday (6) becomes "1111101".
        char[] cs = modifyRepeat.toCharArray();
        StringBuilder builder = new StringBuilder();

        // An index past the end of the mask changes nothing, but the mask is still rebuilt and
        // redrawn.
        if (clickPos < cs.length) {
            if (cs[clickPos] == '1') {
                cs[clickPos] = '0';
            } else {
                cs[clickPos] = '1';
            }
        }

        for (char c : cs) {
            builder.append(c);
        }

        modifyRepeat = builder.toString();
        MyLog.i(TAG, "selectRepeatDay ---------- " + modifyRepeat);
        showChooseDay(modifyRepeat);
    }

    private void showChooseDay(String chooseDay) {
        // chooseDay needs at least seven characters, because charAt is called for every button.
        for (int i = 0; i < mWeekDays.length; i++) {
            TextView textView = mWeekDays[i];
            // Only '0' counts as unselected; any other character is drawn as selected.
            if (chooseDay.charAt(i) == '0') {
                textView.setBackgroundResource(R.color.gray_normal_color);
                textView.setTextColor(getResources().getColor(R.color.black));
            } else {
                textView.setBackgroundResource(R.drawable.gra_round_bg);
                textView.setTextColor(getResources().getColor(R.color.dialog_text_blue));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Day ids map to mask positions with Monday at 0 and Sunday at 6.
        switch (v.getId()) {
            case R.id.sun:
                selectRepeatDay(6);
                break;
            case R.id.mon:
                selectRepeatDay(0);
                break;
            case R.id.tues:
                selectRepeatDay(1);
                break;
            case R.id.wed:
                selectRepeatDay(2);
                break;
            case R.id.thur:
                selectRepeatDay(3);
                break;
            case R.id.fri:
                selectRepeatDay(4);
                break;
            case R.id.sat:
                selectRepeatDay(5);
                break;
            case R.id.work_day_item:
                // A preset replaces any custom picks completely and shows the overlay again, which
                // locks the day buttons.
                modifyRepeat = "1111100";
                mCustomDayEnableView.setVisibility(View.VISIBLE);
                mCustomDayCheckView.setVisibility(View.GONE);
                mWorkDayCheckView.setVisibility(View.VISIBLE);
                mAllDayCheckView.setVisibility(View.GONE);
                showChooseDay(modifyRepeat);
                break;
            case R.id.all_day_item:
                modifyRepeat = "1111111";
                mCustomDayEnableView.setVisibility(View.VISIBLE);
                mCustomDayCheckView.setVisibility(View.GONE);
                mWorkDayCheckView.setVisibility(View.GONE);
                mAllDayCheckView.setVisibility(View.VISIBLE);
                showChooseDay(modifyRepeat);
                break;
            case R.id.custom_day_item:
                // Custom mode keeps the current modifyRepeat, so the days start from the last
                // pattern and can be toggled one at a time.
                mCustomDayEnableView.setVisibility(View.GONE);
                mCustomDayCheckView.setVisibility(View.VISIBLE);
                mWorkDayCheckView.setVisibility(View.GONE);
                mAllDayCheckView.setVisibility(View.GONE);
                showChooseDay(modifyRepeat);
                break;
        }
    }
}
