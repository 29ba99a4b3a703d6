/*
 * Shows a device's weekly class timetable as a five-column grid, lets the user edit it and sends
 * it back to the device. onCreate checks the network and calls getScheduleData, which asks the
 * push service for the "schedule" key and hands the returned array to formatScheduleData to build
 * mData and the adapter. Edits reach the activity as DATA_CHANGE messages on mHandler or as
 * REQUEST_CUSTOM_SUBJECT results, and both enable the save button. Saving sends mData with
 * mRemindTime through setDeviceSchedule. The settings screen reads the static mData directly and
 * returns clear and reminder results that onActivityResult applies.
 */
package com.dralatro.smartwatch.watchfunction;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.ClassChartAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassChartActivity extends SwipeBackAppCompatActivity {
    /**
     * Overlay shown while the schedule loads; it consumes touches until hideLoading removes its
     * listener.
     */
    @ViewInject(R.id.loading_data)
    private View mLoadingData;

    @ViewInject(R.id.title_text)
    private TextView titleView;

    /**
     * Shown in place of the grid when the network is down or fetching fails; its touch listener
     * consumes every touch.
     */
    @ViewInject(R.id.no_data)
    private View mNoData;
    @ViewInject(R.id.btn)
    private TextView settingBtn;
    /**
     * Its enabled state doubles as the unsaved-changes flag: edits enable it, a confirmed save
     * disables it, and back navigation asks for confirmation while it is enabled.
     */
    @ViewInject(R.id.btn_save)
    private View btnSave;

    @ViewInject(R.id.class_chart)
    private RecyclerView mClassList;

    public static final String REMIND_TIME = "remindTime";
    public static final String DATA_EMPTY = "empty";

    public static final String ADD_SUBJECT = "add_subject";
    public static final String CLEAR_SCHEDULE = "clear";
    public static final String REMIND_TIME_CHANGE = "remindTime_change";
    public static final String REMIND_TIME_DATA = "time";
    public static final String CUSTOM_SUBJECT = "subject";

    /**
     * Static so ClassChartSettingActivity can send the current grid with a new reminder time;
     * rebuilt by formatScheduleData and set to null when a clear result arrives.
     */
    public static List<String> mData;
    private ClassChartAdapter mAdapter;

    /**
     * Request codes for the subject picker and the settings screen, matched in onActivityResult.
     */
    public static final int REQUEST_CUSTOM_SUBJECT = 291;
    public static final int REQUEST_SETTING = 293;
    /**
     * Message codes handled by mHandler: SET_SCHEDULE_DONE after the device accepts a save,
     * DATA_CHANGE to enable saving; the handler is handed to the adapter in formatScheduleData.
     */
    public static final int SET_SCHEDULE_DONE = 294;
    public static final int DATA_CHANGE = 295;

    /**
     * Cell count of a blank timetable: 8 rows of the 5-column grid.
     */
    private final int MAX_CLASS_COUNT = 40;
    /**
     * A reminder time of 0 means no reminder; ClassChartSettingActivity shows its switch off for
     * 0.
     */
    private final int DEFAULT_TIME = 0;
    /**
     * Reminder as seconds before midnight, the encoding of
     * ClassChartSettingActivity.getRemindTime; read from the device's "remind" field and sent with
     * every save.
     */
    private int mRemindTime = 0;
    private DeviceModel mDeviceModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_chart);
        x.view().inject(this);
        
        MyStatusBarUtil.setDarkStatusGray(this,true);

        titleView.setText(R.string.timetable);
        btnSave.setEnabled(false);
        setImmerseLayout(findViewById(R.id.class_layout));
        settingBtn.setText(R.string.setting);
        settingBtn.setEnabled(true);
        // Both overlays swallow every touch so the grid underneath cannot be edited while they are
        // visible.
        mNoData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mLoadingData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Needed before any push call, since each request is addressed to mDeviceModel.deviceId.
        mDeviceModel = swApplication.getDeviceModel();
        // Without a network the fetch is skipped and the no-data view stays up; a
        // NullPointerException from the check is only logged and the fetch goes ahead.
        try {
            if(!NetworkUtil.isNetworkConnect(this)) {
                mNoData.setVisibility(View.VISIBLE);
                MyToast.showShortToast(this,getString(R.string.network_down),null);
                return;
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }

        getScheduleData();
    }

    /**
     * Formats the current time with ClassChartAdapter.times, parses it back as "yyyy-MM-dd" and
     * returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; if parsing fails the
     * calendar keeps the current instant, so the weekday is still today's.
     */
    private int getCurrentWeek() {
        String date = ClassChartAdapter.times(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * Fades the overlay to transparent without changing its visibility, and drops its touch
     * listener so the grid can be touched again.
     */
    private void hideLoading () {
        ObjectAnimator.ofFloat(mLoadingData,"alpha",1f,0f).start();
        mLoadingData.setOnTouchListener(null);
    }

    private void getScheduleData() {
        // Resets the overlay because hideLoading left it at alpha 0 without its touch blocker;
        // this matters when a clear result triggers a refetch.
        mLoadingData.setVisibility(View.VISIBLE);
        mLoadingData.setAlpha(1f);
        mLoadingData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if(pushService != null) {
            try {
                // The reply data is read as {"schedule":{"schedule":[cells],"remind":n}}; a
                // missing "remind" gives 0 through optInt, so the reminder reads as off.
                PushApi.newInstance().getDeviceInfoWithKey(pushService.getPushManager(), mDeviceModel.deviceId, "schedule", new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        try {
                            JSONObject json = new JSONObject(data);
                            JSONObject scheduleJson = json.optJSONObject("schedule");
                            JSONArray array = scheduleJson.optJSONArray("schedule");
                            mRemindTime = scheduleJson.optInt("remind");
                            formatScheduleData(array);
                        } catch (JSONException e) {
                            // Malformed data also hides the settings button, so the schedule
                            // cannot be cleared or given a reminder from this screen.
                            e.printStackTrace();
                            hideLoading();
                            mNoData.setVisibility(View.VISIBLE);
                            settingBtn.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                        // Any device failure ends like a parse error, with no data and no settings
                        // button; an exception from showing the tip is logged so the cleanup below
                        // still runs.
                        try {
                            TaskDialog.getInstance(ClassChartActivity.this).successGapTips(getString(R.string.getdata_fail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                        mNoData.setVisibility(View.VISIBLE);
                        settingBtn.setVisibility(View.GONE);
                    }
                });
            } catch (NoClassDefFoundError | NullPointerException e) {
                // Errors raised while starting the request, before any callback; the overlay is
                // removed and no-data shown so the screen is not stuck loading.
                TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
                hideLoading();
                mNoData.setVisibility(View.VISIBLE);
            }
        }
        else {

            // Without a bound push service no request is made; unlike setSchedule, no bind is
            // attempted here.
            TaskDialog.getInstance(this).successGapTips(getString(R.string.getdata_fail));
            hideLoading();
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces mData wholesale, so any unsaved edits are discarded; device cells keep their array
     * order, and a new adapter is built each time rather than the old one being notified.
     */
    private void formatScheduleData(JSONArray array) {
        mData = new ArrayList<>();

        if(array != null && array.length() != 0) {
            for (int i = 0, count = array.length(); i < count; i ++) {
                mData.add(array.optString(i));
            }
            settingBtn.setVisibility(View.VISIBLE);
        } else {
            // no schedule on the device yet: start with an empty grid
            for(int i = 0; i < MAX_CLASS_COUNT; i ++) {
                mData.add("");
            }
            // The reminder resets to 0 and settings hides, since there is nothing yet to clear or
            // remind about.
            mRemindTime = DEFAULT_TIME;
            settingBtn.setVisibility(View.GONE);
        }
        // Five columns filled row by row, so cell index i sits at row i / 5, column i % 5; for
        // example index 12 is row 2, column 2, counting from 0.
        final GridLayoutManager manager = new GridLayoutManager(this,5,GridLayoutManager.VERTICAL,false);
        mClassList.setLayoutManager(manager);
        mAdapter = new ClassChartAdapter(ClassChartActivity.this,mData);
        mAdapter.setApplication(swApplication);
        // Handing over mHandler gives the adapter access to the DATA_CHANGE case that enables
        // saving.
        mAdapter.setDataHandler(mHandler);
        mClassList.setAdapter(mAdapter);

        hideLoading();
    }

    /**
     * True when mData is null or every cell is null or empty, e.g. 40 blank strings; a single
     * "Math" cell makes it false.
     */
    private boolean isDataEmpty() {
        boolean isEmpty = true;
        if(mData != null) {
            for(String s : mData) {
                if(!TextUtils.isEmpty(s)) {
                    isEmpty = false;
                }
            }
        }
        return isEmpty;
    }

    @Event(R.id.imageview_back_default)
    private void tvbackOnClick(View v){
        // An enabled save button means unsaved edits, so leaving needs confirmation and finish
        // runs only on confirm.
        if(btnSave.isEnabled()) {
            TwoBtnDialog dialog = new TwoBtnDialog(ClassChartActivity.this,R.layout.widget_dialog_twobtn,new MyDialogCallback(){
                @Override
                public void confirm() {
                    finish();
                }
            });
            dialog.setContent(R.string.exit_without_save_class);
            dialog.show();
        }
        else
            finish();
    }

    @Event(R.id.btn)
    private void tvSettingOnClick(View v) {
        // Passes the reminder and whether the grid is blank; an all-blank grid makes the settings
        // screen disable clearing and the switch.
        Intent intent = new Intent(ClassChartActivity.this,ClassChartSettingActivity.class);
        intent.putExtra(REMIND_TIME,mRemindTime);
        intent.putExtra(DATA_EMPTY,isDataEmpty());
        startActivityForResult(intent, REQUEST_SETTING);
    }

    @Event(R.id.btn_save)
    private void saveClassChart(View v) {
        setSchedule();
    }

    /**
     * Without a bound service it only starts binding and returns, so the user must tap save again.
     */
    private void setSchedule() {
        if(pushService == null) {
            bindPushService();
            return ;
        }
        try {
            // Disabled during the request so a second tap cannot send the grid twice.
            btnSave.setEnabled(false);
            TaskDialog.getInstance(ClassChartActivity.this).startProgress(R.string.send_schedlue);
            PushApi.newInstance().setDeviceSchedule(pushService.getPushManager(),mDeviceModel.deviceId,mData,mRemindTime,new PushInterface(){
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    // Re-enabled here, then the SET_SCHEDULE_DONE message disables it again and
                    // shows the settings button, since the device now holds a schedule.
                    btnSave.setEnabled(true);
                    TaskDialog.getInstance(ClassChartActivity.this).successGapTipsProgress(R.string.send_schedlue_succeed,true);
                    mHandler.obtainMessage(SET_SCHEDULE_DONE).sendToTarget();
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    // Left enabled after a failure so the same grid can be resent.
                    btnSave.setEnabled(true);
                    TaskDialog.getInstance(ClassChartActivity.this).successGapTipsProgress(errorMsg,false);
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            btnSave.setEnabled(true);
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater,false);
        }
    }

    /**
     * Created during construction, so it runs on the thread that built the activity; message codes
     * other than the two cases are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_SCHEDULE_DONE: {
                    btnSave.setEnabled(false);
                    settingBtn.setVisibility(View.VISIBLE);
                }
                break;
                case DATA_CHANGE:{
                    btnSave.setEnabled(true);
                }
                break;
            }
        }
    };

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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same unsaved-changes guard as the back icon; returning true consumes the key so the
        // activity stays until the user confirms.
        if(keyCode == KeyEvent.KEYCODE_BACK && btnSave.isEnabled()) {
            TwoBtnDialog dialog = new TwoBtnDialog(ClassChartActivity.this,R.layout.widget_dialog_twobtn,new MyDialogCallback(){
                @Override
                public void confirm() {
                    finish();
                }
            });
            dialog.setContent(R.string.exit_without_save_class);
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and settings screens change nothing.
        if(resultCode != RESULT_OK)
            return;

        if(requestCode == REQUEST_CUSTOM_SUBJECT && data != null) {
            String subject = data.getStringExtra(CUSTOM_SUBJECT);
            if(mAdapter == null)
                return;
            // The cell replaced is the one the adapter last recorded as clicked; an out-of-range
            // index or an empty subject leaves the grid unchanged.
            int position = mAdapter.getCurrentClickPosition();
            if (position < mData.size() && !TextUtils.isEmpty(subject)) {
                mData.set(position, subject);
                mAdapter.notifyDataSetChanged();

                // Save is enabled only when the grid has content, so an all-blank grid cannot be
                // sent from here.
                if(!isDataEmpty())
                    btnSave.setEnabled(true);

                addCustomSubject(subject);
            }
        } else if(requestCode == REQUEST_SETTING && data != null) {
            boolean clear = data.getBooleanExtra(CLEAR_SCHEDULE,false);
            boolean remind = data.getBooleanExtra(REMIND_TIME_CHANGE,false);
            int time = data.getIntExtra(REMIND_TIME_DATA,DEFAULT_TIME);
            // A clear on the device discards the local grid and refetches, which rebuilds mData
            // and the adapter through formatScheduleData.
            if(clear) {
                mData.clear();
                mData = null;
                getScheduleData();
            }

            // The new reminder applies only when the settings screen reports a successful change,
            // and it is the value the next save sends.
            if(remind && time != mRemindTime)
                mRemindTime = time;
        }
    }

    /**
     * Appends the subject to a comma-separated preference string under ADD_SUBJECT, e.g. "Art"
     * plus "Chess" gives "Art,Chess"; no duplicate check is made, so repeating a subject adds it
     * again. The adapter's dialog is hidden afterwards.
     */
    private void addCustomSubject(String subject) {

        String subjectSetting = SPUtil.getString(this,ADD_SUBJECT);

        if(!TextUtils.isEmpty(subjectSetting)) {
            subjectSetting = subjectSetting + "," + subject;
            SPUtil.setString(ClassChartActivity.this,ADD_SUBJECT,subjectSetting);
        }
        else
            SPUtil.setString(ClassChartActivity.this,ADD_SUBJECT,subject);

        mAdapter.hideDialog();
    }

}
