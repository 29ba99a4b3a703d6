/*
 * Edits the school-guard schedule of a Protection object passed in under the "guard" extra:
 * morning and afternoon arrive/leave times, the latest time home, a noon warning flag and a
 * seven-day repeat mask. Tapping a row opens a bottom dialog, either a pair of hour/minute wheels
 * or seven day checkboxes. Confirming writes the choice straight into mProtection, which is the
 * only state the handlers share, and then re-renders every label from it. The confirm button
 * checks the time order and returns all values as result extras.
 */
package com.dralatro.smartwatch.guard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.model.Protection;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.ShSwitchView;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectSchoolTimeActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.btn)
    private TextView saveBtn;

    @ViewInject(R.id.am_arrive_school_time)
    private TextView amArriveTime;

    @ViewInject(R.id.am_leave_school_time)
    private TextView amLeaveTime;

    @ViewInject(R.id.pm_arrive_school_time)
    private TextView pmArriveTime;

    @ViewInject(R.id.pm_leave_school_time)
    private TextView pmLeaveTime;

    @ViewInject(R.id.school_repeat_time)
    private TextView repeatTime;

    @ViewInject(R.id.last_arrive_home_time)
    private TextView lastArriveHomeTime;

    @ViewInject(R.id.switchview)
    private ShSwitchView mNoonSwitch;

    /**
     * Read-only summary lines that show the guard windows derived from the arrive and leave times;
     * updateProtectTimeView fills them.
     */
    @ViewInject(R.id.am_protect_time)
    private TextView amProtectTime;

    @ViewInject(R.id.pm_protect_time)
    private TextView pmProtectTime;

    /**
     * Hour and minute strings of the time last opened or confirmed in the picker;
     * showPickTimeDialog sets them, and the click listener rebuilds them from the wheels.
     */
    private String hh;
    private String mm;

    /**
     * The schedule being edited, taken from the launching intent. onCreate exits early when it is
     * absent, so every other method can assume it is non-null.
     */
    private Protection mProtection;

    /**
     * Labels indexed by repeat-mask position, so position 0 matches the Monday checkbox and
     * position 6 the Sunday one in the repeat dialog.
     */
    private static final String[] WEEKS = {"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_set_school_time);
        x.view().inject(this);
        setImmerseLayout(findViewById(R.id.school_layout));
        titleView.setText(R.string.set_school_time);

        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText(R.string.confirm);
        saveBtn.setEnabled(true);

        // Without the "guard" extra there is nothing to edit, so the screen shows a toast and
        // closes before initView can read a null object.
        mProtection = getIntent().getParcelableExtra("guard");
        if(mProtection == null){
            MyToast.showShortToast(this, R.string.get_guard_fail, null);
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        findViewById(R.id.am_arrive).setOnClickListener(this);
        findViewById(R.id.am_leave).setOnClickListener(this);
        findViewById(R.id.pm_arrive).setOnClickListener(this);
        findViewById(R.id.pm_leave).setOnClickListener(this);
        findViewById(R.id.last_arrive_home).setOnClickListener(this);
        findViewById(R.id.school_repeat).setOnClickListener(this);

        // The noon flag is stored as an int, 1 for on and 0 for off; initProtection maps it back
        // by testing for 1.
        mNoonSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean bIsOn) {
                saveBtn.setEnabled(true);
                if (bIsOn) {
                    mProtection.setNoonWarn(1);
                } else {
                    mProtection.setNoonWarn(0);
                }
            }
        });

        initProtection();
        updateProtectTimeView();
    }

    /**
     * Copies every field of mProtection into its view. It runs once at start and again after each
     * edit, so the labels always mirror the object.
     */
    private void initProtection() {
        amArriveTime.setText(mProtection.getAmArriveTime());
        amLeaveTime.setText(mProtection.getAmLeaveTime());
        pmArriveTime.setText(mProtection.getPmArriveTime());
        pmLeaveTime.setText(mProtection.getPmLeaveTime());
        lastArriveHomeTime.setText(mProtection.getLastArriveHomeTime());
        mNoonSwitch.setOn(mProtection.getNoonWarn() == 1, false, false);
        showRepeat(mProtection.getRepeat());
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View v) {
        finish();
    }

    /**
     * Builds a dialog pinned to the bottom edge with a 40% dim, a transparent background and the
     * full screen width. Its minimum height is 60% of the screen width, so a 1080 px wide screen
     * gives 648 px. The window can be null, and then the dialog is returned unstyled.
     */
    private MyBaseDialog getModifyDialog(int layoutId) {
        MyBaseDialog myBaseDialog = new MyBaseDialog(this, layoutId);
        if (myBaseDialog.getWindow() != null) {
            myBaseDialog.getWindow().setGravity(Gravity.BOTTOM);
            myBaseDialog.getWindow().setDimAmount(0.4f);
            myBaseDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            myBaseDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            myBaseDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            myBaseDialog.getWindow().getDecorView().setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * 0.6));
        }
        return myBaseDialog;
    }

    /**
     * Turns a mask of '0'/'1' characters into day labels, where position i stands for WEEKS[i].
     * For example "1010000" becomes the labels for positions 0 and 2.
     */
    private void showRepeat(String repeat) {
        char[] rs = repeat.toCharArray();
        StringBuilder sb = new StringBuilder();
        try {
            // A mask longer than seven characters makes WEEKS[i] throw, and the catch then ends
            // the loop, keeping the labels already appended.
            for (int i = 0; i < rs.length; i++) {
                if ('1' == rs[i]) {
                    sb.append(WEEKS[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String s = sb.toString();
        // An all-zero or empty mask produces no labels, so a fixed "no repeat" text is shown
        // instead.
        if (TextUtils.isEmpty(s)) {
            repeatTime.setText("无重复");
        } else {
            repeatTime.setText(s);
        }
    }

    /**
     * Rows 0–4 all open the same time picker. The type number passed in chooses which setter the
     * picker's confirm button calls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.am_arrive:
                showPickTimeDialog(0, "上午到校时间", mProtection.getAmArriveTime());
                break;
            case R.id.am_leave:
                showPickTimeDialog(1, "上午放学时间", mProtection.getAmLeaveTime());
                break;
            case R.id.pm_arrive:
                showPickTimeDialog(2, "下午到校时间", mProtection.getPmArriveTime());
                break;
            case R.id.pm_leave:
                showPickTimeDialog(3, "下午放学时间", mProtection.getPmLeaveTime());
                break;
            case R.id.last_arrive_home:
                showPickTimeDialog(4, "最晚到家时间", mProtection.getLastArriveHomeTime());
                break;
            case R.id.school_repeat:
                showRepeatModifyDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Expects time in "HH:mm" form, because it cuts fixed character ranges; a shorter string
     * throws StringIndexOutOfBoundsException.
     */
    private void showPickTimeDialog(final int type, String title, final String time) {
        hh = time.substring(0, 2);
        mm = time.substring(3, 5);

        MyBaseDialog pickTimeDialog = getModifyDialog(R.layout.setting_item_dialog);
        pickTimeDialog.findViewById(R.id.pick_time_layout).setVisibility(View.VISIBLE);

        TextView tv_left = (TextView) pickTimeDialog.findViewById(R.id.dialog_left_btn);
        TextView tv_right = (TextView) pickTimeDialog.findViewById(R.id.dialog_right_btn);
        tv_left.setText(title);
        tv_right.setText(R.string.complete);

        final WheelView pv_hour = (WheelView) pickTimeDialog.findViewById(R.id.pv_hour);
        pv_hour.setCyclic(true);
        // Cyclic wheels covering 0–23 and 0–59, so a wheel's item index equals the hour or minute
        // value itself.
        pv_hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        final WheelView pv_minute = (WheelView) pickTimeDialog.findViewById(R.id.pv_minute);
        pv_minute.setCyclic(true);
        pv_minute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

        // Places both wheels on the current value before the dialog opens, so confirming without
        // scrolling returns the same time.
        setTime(pv_hour, pv_minute, time);

        // On confirm, the wheel positions are rebuilt into a new time string and compared with the
        // original one.
        tv_right.setOnClickListener(v -> {
            hh = StringUtil.getDoubleIntString(pv_hour.getCurrentItem());
            mm = StringUtil.getDoubleIntString(pv_minute.getCurrentItem());

            String newTime = hh + ":" + mm;
            if (newTime.equals(time)){//如果时间没有变化，就退出
                pickTimeDialog.dismiss();
            } else {
                MyLog.i("dev", "newTime = " + newTime);
                // The type values match onClick: 0 is morning arrive, 1 morning leave, 2 afternoon
                // arrive, 3 afternoon leave and 4 latest home.
                switch (type) {
                    case 0:
                        mProtection.setAmArriveTime(newTime);
                        break;
                    case 1:
                        mProtection.setAmLeaveTime(newTime);
                        break;
                    case 2:
                        mProtection.setPmArriveTime(newTime);
                        break;
                    case 3:
                        mProtection.setPmLeaveTime(newTime);
                        break;
                    case 4:
                        mProtection.setLastArriveHomeTime(newTime);
                        break;
                    default:
                        break;
                }

                // The guard-window summary depends on the arrive and leave times, so it is
                // recomputed before the row labels are refreshed.
                updateProtectTimeView();

                pickTimeDialog.dismiss();
                saveBtn.setEnabled(true);
                initProtection();
            }
        });


        pickTimeDialog.show();
    }

    /**
     * Each arrive window runs from 15 minutes before to 15 minutes after the arrive time. Each
     * leave window runs from the leave time to 20 minutes after it. For example, arrive 08:00 and
     * leave 11:30 give "07:45 - 08:15 ; 11:30 - 11:50".
     */
    private void updateProtectTimeView(){
        if(mProtection == null)
            return;
        String amArriveStart = getMorningNewTime(true, mProtection.getAmArriveTime());
        String amArriveEnd = getMorningNewTime(false, mProtection.getAmArriveTime());;
        String amLeaveStart = mProtection.getAmLeaveTime();
        String amLeaveEnd = getAfternoonNewTime(mProtection.getAmLeaveTime());

        String pmArriveStart = getMorningNewTime(true, mProtection.getPmArriveTime());
        String pmArriveEnd = getMorningNewTime(false, mProtection.getPmArriveTime());;
        String pmLeaveStart = mProtection.getPmLeaveTime();
        String pmLeaveEnd = getAfternoonNewTime(mProtection.getPmLeaveTime());

        amProtectTime.setText("守护时段：" + amArriveStart + " - " + amArriveEnd + " ; " + amLeaveStart + " - " + amLeaveEnd);
        pmProtectTime.setText("守护时段：" + pmArriveStart + " - " + pmArriveEnd + " ; " + pmLeaveStart + " - " + pmLeaveEnd);
    }

    /**
     * Shifts an "H:m" time by 15 minutes, backward when isStart is true and forward otherwise,
     * wrapping around midnight. Input without exactly one colon is returned unchanged, and
     * non-numeric parts throw NumberFormatException.
     */
    private String getMorningNewTime(boolean isStart, String time) {
        String[] strings = time.split(":");
        String newTime = time;
        if (strings.length == 2) {
            int mins = Integer.parseInt(strings[1]);
            int hs = Integer.parseInt(strings[0]);
            if (isStart) {
                int m = mins - 15;
                // Borrowing an hour: "08:05" gives m = -10, which becomes 50 with the hour 7, so
                // the result is "07:50".
                if (m < 0) {
                    m += 60;
                    hs--;
                }
                // Crossing midnight backward: "00:10" reaches hour -1, which becomes 23, giving
                // "23:55".
                if (hs < 0) {
                    hs += 24;
                }
                String min = String.valueOf(m);
                String h = String.valueOf(hs);
                newTime = (hs < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + min : min);
            } else {
                int m = mins + 15;
                // Carrying an hour: "08:50" plus 15 gives m = 65, so the result is "09:05".
                // "23:50" then also wraps the hour to 24 - 24 = 0, giving "00:05".
                if (m >= 60) {
                    m -= 60;
                    hs++;
                }
                if (hs >= 24) {
                    hs -= 24;
                }
                String min = String.valueOf(m);
                String h = String.valueOf(hs);
                newTime = (hs < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + min : min);
            }
        }
        return newTime;
    }

    /**
     * Adds 20 minutes to an "H:m" time, wrapping around midnight and zero-padding both fields. For
     * example, "11:50" gives "12:10" and "23:45" gives "00:05".
     */
    private String getAfternoonNewTime(String time) {
        String[] strings = time.split(":");
        String newTime = time;
        if (strings.length == 2) {
            int mins = Integer.parseInt(strings[1]);
            int hs = Integer.parseInt(strings[0]);
                int m = mins + 20;
                if (m >= 60) {
                    m -= 60;
                    hs++;
                }
                if (hs >= 24) {
                    hs -= 24;
                }
                String min = String.valueOf(m);
                String h = String.valueOf(hs);
                newTime = (hs < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + min : min);
        }
        return newTime;
    }

    /**
     * Uses the same fixed "HH:mm" slicing as showPickTimeDialog; the parsed numbers are used
     * directly as wheel indexes.
     */
    private void setTime(WheelView pv_hour, WheelView pv_minute, String time) {
        String h = time.substring(0, 2);
        String m = time.substring(3, 5);
        int hour = Integer.parseInt(h);
        int min = Integer.parseInt(m);

        pv_hour.setCurrentItem(hour);
        pv_minute.setCurrentItem(min);
    }

    /**
     * Builds the weekday dialog from seven included rows that share child ids, so each row's label
     * and checkbox are looked up inside that row's own view.
     */
    private void showRepeatModifyDialog() {
        MyBaseDialog repeatDialog = getModifyDialog(R.layout.setting_item_dialog);
        repeatDialog.findViewById(R.id.repeat_layout).setVisibility(View.VISIBLE);
        repeatDialog.findViewById(R.id.title).setVisibility(View.GONE);
        View complete = repeatDialog.findViewById(R.id.complete);

        // Index i here matches position i of the repeat mask and of WEEKS, from Monday at 0 to
        // Sunday at 6.
        CheckBox[] cbs = new CheckBox[7];

        ((TextView) repeatDialog.findViewById(R.id.day_0).findViewById(R.id.day_text)).setText(R.string.Monday);
        cbs[0] = (CheckBox) repeatDialog.findViewById(R.id.day_0).findViewById(R.id.check_btn);
        // Tapping anywhere on a row toggles its checkbox. Afterwards, the complete button is
        // disabled whenever no day is left checked.
        repeatDialog.findViewById(R.id.day_0).setOnClickListener(v -> {
            if(cbs[0].isChecked()){
                cbs[0].setChecked(false);
            }else{
                cbs[0].setChecked(true);
            }

            if(isNoRepeatState(cbs)){
                complete.setEnabled(false);
            }else{
                complete.setEnabled(true);
            }
        });

        ((TextView) repeatDialog.findViewById(R.id.day_1).findViewById(R.id.day_text)).setText(R.string.Tuesday);
        cbs[1] = (CheckBox) repeatDialog.findViewById(R.id.day_1).findViewById(R.id.check_btn);
        repeatDialog.findViewById(R.id.day_1).setOnClickListener(v -> {
            if(cbs[1].isChecked()){
                cbs[1].setChecked(false);
            }else{
                cbs[1].setChecked(true);
            }
            if(isNoRepeatState(cbs)){
                complete.setEnabled(false);
            }else{
                complete.setEnabled(true);
            }
        });

        ((TextView) repeatDialog.findViewById(R.id.day_2).findViewById(R.id.day_text)).setText(R.string.Wednesday);
        cbs[2] = (CheckBox) repeatDialog.findViewById(R.id.day_2).findViewById(R.id.check_btn);
        repeatDialog.findViewById(R.id.day_2).setOnClickListener(v -> {
            if(cbs[2].isChecked()){
                cbs[2].setChecked(false);
            }else{
                cbs[2].setChecked(true);
            }
            if(isNoRepeatState(cbs)){
                complete.setEnabled(false);
            }else{
                complete.setEnabled(true);
            }
        });

        ((TextView) repeatDialog.findViewById(R.id.day_3).findViewById(R.id.day_text)).setText(R.string.Thursday);
        cbs[3] = (CheckBox) repeatDialog.findViewById(R.id.day_3).findViewById(R.id.check_btn);
        repeatDialog.findViewById(R.id.day_3).setOnClickListener(v -> {
            if(cbs[3].isChecked()){
                cbs[3].setChecked(false);
            }else{
                cbs[3].setChecked(true);
            }
            if(isNoRepeatState(cbs)){
                complete.setEnabled(false);
            }else{
                complete.setEnabled(true);
            }
        });

        ((TextView) repeatDialog.findViewById(R.id.day_4).findViewById(R.id.day_text)).setText(R.string.Friday);
        cbs[4] = (CheckBox) repeatDialog.findViewById(R.id.day_4).findViewById(R.id.check_btn);
        repeatDialog.findViewById(R.id.day_4).setOnClickListener(v -> {
            if(cbs[4].isChecked()){
                cbs[4].setChecked(false);
            }else{
                cbs[4].setChecked(true);
            }
            if(isNoRepeatState(cbs)){
                complete.setEnabled(false);
            }else{
                complete.setEnabled(true);
            }
        });

        ((TextView) repeatDialog.findViewById(R.id.day_5).findViewById(R.id.day_text)).setText(R.string.Saturday);
        cbs[5] = (CheckBox) repeatDialog.findViewById(R.id.day_5).findViewById(R.id.check_btn);
        repeatDialog.findViewById(R.id.day_5).setOnClickListener(v -> {
            if(cbs[5].isChecked()){
                cbs[5].setChecked(false);
            }else{
                cbs[5].setChecked(true);
            }
            if(isNoRepeatState(cbs)){
                complete.setEnabled(false);
            }else{
                complete.setEnabled(true);
            }
        });

        ((TextView) repeatDialog.findViewById(R.id.day_6).findViewById(R.id.day_text)).setText(R.string.Sunday);
        cbs[6] = (CheckBox) repeatDialog.findViewById(R.id.day_6).findViewById(R.id.check_btn);
        repeatDialog.findViewById(R.id.day_6).setOnClickListener(v -> {
            if(cbs[6].isChecked()){
                cbs[6].setChecked(false);
            }else{
                cbs[6].setChecked(true);
            }
            if(isNoRepeatState(cbs)){
                complete.setEnabled(false);
            }else{
                complete.setEnabled(true);
            }
        });

        // Pre-checks the boxes from the saved mask. This must happen after all seven cbs entries
        // are assigned, or cbs[i] would still be null.
        initRepeatCb(mProtection.getRepeat(), cbs);

        // The complete button is the only path that writes the mask back; dismissing the dialog
        // any other way discards the toggles.
        complete.setOnClickListener(v -> getNewRepeatContent(cbs, repeatDialog));

        repeatDialog.show();
    }

    /**
     * Builds the same bit string as getNewRepeatContent and reports true only when all seven boxes
     * are unchecked.
     */
    private boolean isNoRepeatState(CheckBox[] cbs){
        StringBuilder sb = new StringBuilder();
        for(CheckBox c : cbs){
            if(c.isChecked()){
                sb.append("1");
            }else{
                sb.append("0");
            }
        }

        String s = sb.toString();
        if(s.equals("0000000"))
            return true;

        return false;
    }

    /**
     * Encodes the checkboxes in array order as a seven-character mask, such as "1111100" for
     * Monday to Friday.
     */
    private void getNewRepeatContent(CheckBox[] mCbs, MyBaseDialog repeatDialog) {
        StringBuilder sb = new StringBuilder();
        for (CheckBox cb : mCbs) {
            if (cb.isChecked()) {
                sb.append("1");
            } else {
                sb.append("0");
            }
        }
        String s = sb.toString();
        MyLog.i("dev", " ------- " + sb.toString());

        // An unchanged mask skips the model update and the refresh; the dialog is closed in either
        // case.
        if (!s.equals(mProtection.getRepeat())) {
            mProtection.setRepeat(s);
            saveBtn.setEnabled(true);
            initProtection();
        }
        repeatDialog.dismiss();
    }


    /**
     * Sets each checkbox from the matching mask character. A mask longer than seven characters
     * throws inside the loop and is caught, and any position a shorter mask leaves out keeps the
     * checkbox state from the layout.
     */
    private void initRepeatCb(String repeat, CheckBox[] cbs) {
        char[] rs = repeat.toCharArray();
        try {
            for (int i = 0; i < rs.length; i++) {
                if ('1' == rs[i]) {
                    cbs[i].setChecked(true);
                } else {
                    cbs[i].setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.btn)
    private void saveSchoolTimeOnClick(View v) {
        initIntentData();
    }

    /**
     * All checks compare "HH:mm" strings with compareTo. Because both fields are zero-padded and
     * the same width, text order equals time order; for example "09:05" sorts before "10:00".
     */
    private void initIntentData() {

        // Each session must start strictly before it ends. An equal pair such as "08:00" and
        // "08:00" fails too.
        if (mProtection.getAmArriveTime().compareTo(mProtection.getAmLeaveTime()) >= 0 || mProtection.getPmArriveTime().compareTo(mProtection.getPmLeaveTime()) >= 0) {
            MyToast.showShortToast(this, R.string.arrive_time_tip, null);
            return;
        }

        // Both morning times must come before both afternoon times. For example, 07:50, 11:30,
        // 13:30 and 17:00 pass, but a morning leave of 14:00 after an afternoon arrive of 13:30
        // fails.
        if (!(mProtection.getAmArriveTime().compareTo(mProtection.getPmArriveTime()) < 0 && mProtection.getAmLeaveTime().compareTo(mProtection.getPmArriveTime()) < 0 && mProtection.getAmArriveTime().compareTo(mProtection.getPmLeaveTime()) < 0 && mProtection.getAmLeaveTime().compareTo(mProtection.getPmLeaveTime()) < 0)) {
            MyToast.showShortToast(this, R.string.am_time_bigger_tip, null);
            return;
        }

        // The latest time home must be strictly later than the afternoon leave time; 17:00 and
        // 17:00 is rejected.
        if (mProtection.getLastArriveHomeTime().compareTo(mProtection.getPmLeaveTime()) <= 0) {
            MyToast.showShortToast(this, R.string.arrive_home_time_tip, null);
            return;
        }

        // The edited values return to the caller as separate extras rather than as the Protection
        // object. The keys must match what the receiving screen reads.
        Intent intent = new Intent(SelectSchoolTimeActivity.this, ModifySchoolActivity.class);
        intent.putExtra("am_arrive", mProtection.getAmArriveTime());
        intent.putExtra("pm_arrive", mProtection.getPmArriveTime());
        intent.putExtra("am_leave", mProtection.getAmLeaveTime());
        intent.putExtra("pm_leave", mProtection.getPmLeaveTime());
        intent.putExtra("backHome", mProtection.getLastArriveHomeTime());
        intent.putExtra("noonWarn", mProtection.getNoonWarn());
        intent.putExtra("repeat", mProtection.getRepeat());
        setResult(RESULT_OK, intent);
        finish();
    }
}
