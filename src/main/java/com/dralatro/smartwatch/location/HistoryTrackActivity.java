/*
 * Shows a watch's location history for one day on a Baidu map and lets the user replay it by
 * stepping a marker along the points. A date pick or an activity result calls getHistoryWithDate,
 * which turns the day into a start and end timestamp and makes two push requests. The first, in
 * getHistoryWithTime, fills the shared point lists and redraws the overlays. The second, 800 ms
 * later, refills pointModels only, for the history list dialog. Playback runs through the runnable
 * on mHandler with the index i and the isPlay state, and lifecycle callbacks pause and resume it.
 * A track on/off switch updates the device model at once and reverts it if a
 * WatchSettingChangeEvent reports failure.
 */
package com.dralatro.smartwatch.location;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dralatro.adapter.HisLocationAdapter;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.NotifyEvent;
import com.dralatro.event.WatchSettingChangeEvent;
import com.dralatro.model.HisPointModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手表历史位置查看
 */
public class HistoryTrackActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {
    private static final String TAG = HistoryTrackActivity.class.getCanonicalName();

    /**
     * Delay in milliseconds before the first replay step, both on a fresh replay and when resuming
     * after pause.
     */
    private static final int PLAY_GAP_TIME = 300;

    @ViewInject(R.id.baidu_map)
    private TextureMapView mBaiduMapView;
    private BaiduMap mBaiduMap;


    @ViewInject(R.id.btn_replay)
    private TextView replayBtn;
    @ViewInject(R.id.btn_cancel)
    private TextView cancelBtn;
    @ViewInject(R.id.btn_pause)
    private TextView pauseBtn;
    @ViewInject(R.id.btn_info)
    private TextView settingBtn;
    @ViewInject(R.id.track_state_btn)
    private TextView mTrackStateBtn;

    @ViewInject(R.id.layout_calendar)
    private View calendarLayout;
    @ViewInject(R.id.view_calendar)
    private MaterialCalendarView calendarView;
    @ViewInject(R.id.tv_date)
    private TextView dateTextView;


    /**
     * Points as given by HisPointModel.getLatLng(); the polyline is drawn from this list through
     * pathoptimizeList, and its size decides whether replay is enabled.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * Set in initOverlay to the same list object as latLngList, not a copy, so clearing latLngList
     * empties this too; the runnable stops when i reaches its size.
     */
    private List<LatLng> pathoptimizeList;

    /**
     * Models backing the history list adapter; refilled by both history requests, the later one
     * replacing what the first wrote.
     */
    private List<HisPointModel> pointModels = new ArrayList<>();

    private Handler mHandler = new Handler();
    /**
     * Index of the next point the replay marker moves to; reset to 0 by replay and cancel but not
     * by onPause, so a resumed replay continues where it stopped.
     */
    private int i = 0;
    private int isPlay = -1;//播放状态：1-播放中 0-页面暂停时中断播放 -1-停止或暂停

    /**
     * Moving marker used for replay; recreated on each initOverlay because mBaiduMap.clear()
     * removes all overlays.
     */
    private Marker mBaiduMarker;

    private BitmapDescriptor baiduIcon_moveDot = BitmapDescriptorFactory
            .fromResource(R.drawable.online);

    private BitmapDescriptor baiduIcon_st = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_startpoint);
    private BitmapDescriptor baiduIcon_en = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_endpoint);

    private BitmapDescriptor baiduIcon_dot = BitmapDescriptorFactory
            .fromResource(R.drawable.online_his);

    /**
     * Points built from getLat()/getLng(); filled in the same loop as latLngList, so the two lists
     * keep equal size and the same order. Markers and map centering use this list.
     */
    private List<LatLng> baiduLatLngList = new ArrayList<>();

    private float normalZoomSize = 16.0f;

    private Date selectdate;
    private HisLocationAdapter hisAdapter;

    /**
     * True between onPause and onResume; it stops the "no history" toast when a result arrives
     * while the screen is not in front.
     */
    private boolean isPause = false;

    private String deviceId;

    /**
     * Bounds of the day last queried, set by getHistoryWithDate; the delayed second request reads
     * these fields when it runs, not when it is posted.
     */
    private long startTime;
    private long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_track);
        x.view().inject(this);
        setImmerseLayout(findViewById(R.id.history_layout));
        MyStatusBarUtil.setDarkStatusGray(this, true);
        EventBus.getDefault().register(this);

        // The TextureMapView must be forwarded onCreate, onResume, onPause and onDestroy here and
        // in the lifecycle methods below.
        mBaiduMapView.setVisibility(View.VISIBLE);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mBaiduMapView.onCreate(this, savedInstanceState);
        if (mBaiduMap == null) {
            mBaiduMap = mBaiduMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
        mBaiduMapView.showZoomControls(false);
        deviceId = swApplication.getDeviceModel().deviceId;
        Calendar calendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        selectdate = calendar.getTime();
        dateTextView.setText(MyTimeUtils.dateToStr(selectdate));
        calendarView.setSelectedDate(selectdate);
        // The calendar allows today back to 14 days earlier; the maximum uses the unmodified
        // calendar, the minimum the shifted copy.
        minCalendar.add(Calendar.DAY_OF_MONTH, -14);
        calendarView.setMaximumDate(calendar);
        calendarView.setMinimumDate(minCalendar);
        // Picking a date slides the calendar out first and only loads that day's history once the
        // animation ends.
        calendarView.setOnDateChangedListener((widget, date) -> {
            selectdate = date.getDate();
            dateTextView.setText(MyTimeUtils.dateToStr(selectdate));
            Animation animation = AnimationUtils.loadAnimation(_this, R.anim.push_up_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    calendarLayout.setVisibility(View.INVISIBLE);
                    getHistoryWithDate(selectdate);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            calendarLayout.startAnimation(animation);
        });

        // Sets the buttons for the still empty point list: replay disabled, pause hidden, cancel
        // disabled.
        initPlayBtn();
        // With both bounds non-zero they are queried directly; otherwise the whole selected day is
        // loaded.
        if (startTime != 0 && endTime != 0) {
            getHistoryWithTime(startTime, endTime);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHistoryPointWithTime(startTime, endTime);
                }
            }, 800);

        } else {
            getHistoryWithDate(selectdate);
        }


        // The adapter is built on the same pointModels list that the request callbacks refill.
        hisAdapter = new HisLocationAdapter(this, pointModels);

        // Extra "state" picks the track button label: 1 shows the open label, 0 the close label,
        // and any other value leaves it unchanged.
        trackMode = getIntent().getIntExtra("state", 1);
        // Default of 420 applies only until onResume overwrites trackTime with the device model's
        // value.
        trackTime = getIntent().getIntExtra(TIME, 420);

        if (trackMode == 1) {
            mTrackStateBtn.setText(R.string.open_track);
        } else if (trackMode == 0) {
            mTrackStateBtn.setText(R.string.close_track);
        }
        // The track settings button stays only for devices that pass either StringUtil type check.
        if (!StringUtil.isW7OrMore(swApplication.getDeviceModel().deviceType)
                && !StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
            settingBtn.setVisibility(View.GONE);
        }
        findViewById(R.id.enlarge).setOnClickListener(this);
        findViewById(R.id.narrow).setOnClickListener(this);
    }

    @Event(R.id.track_state_btn)
    private void trackStateOnClick(View v) {
        // Disables the button for 500 ms so rapid taps don't send several setting commands.
        v.setEnabled(false);
        new Handler().postDelayed(() -> v.setEnabled(true), 500);

        int value;
        // The device model's track field holds the same value sent as "notrack": 1 means tracking
        // is off, so a tap turns it on and sends 0, and otherwise turns it off and sends 1.
        if (swApplication.getDeviceModel().track == 1) {
            TaskDialog.getInstance(_this).startProgress(R.string.track_opening);
            saveTrackMode(true);
            value = 0;
        } else {
            TaskDialog.getInstance(_this).startProgress(R.string.track_closing);
            saveTrackMode(false);
            value = 1;
        }
        // The result arrives later as a WatchSettingChangeEvent, handled in dealChangeSetting,
        // which closes the progress dialog.
        swApplication.startActionService("setDeviceSettings", "settings", "notrack", "settings_value",
                String.valueOf(value));
    }

    /**
     * Writes the new notrack value into the device model before the device confirms it; open=true
     * stores 0, open=false stores 1.
     */
    private void saveTrackMode(boolean open) {
        int value;
        if (open) {
            value = 0;
        } else {
            value = 1;
        }
        swApplication.getDeviceModel().track = value;
        // If the push service is not bound yet, only the local model changes here and binding
        // starts; the value is not saved through the push service on this call.
        if (pushService == null) {
            bindPushService();
        } else {
            pushService.saveDevInfo(deviceId, "track", value);
        }
    }

    /**
     * Rebuilds all overlays from the current lists, so it needs at least one point; it is only
     * called from the success path when latLngList is not empty.
     */
    private void initOverlay() {

        if (mBaiduMap != null) {
            // Clearing first removes the previous day's line and markers, including the old moving
            // marker.
            mBaiduMap.clear();
        }

        pathoptimizeList = latLngList;
        drawLine();
        // One small dot per point; the loop bound comes from pathoptimizeList while positions come
        // from baiduLatLngList, which has the same size.
        for (int i = 0; i < pathoptimizeList.size(); i++) {
            MarkerOptions optionsdot = new MarkerOptions()
                    .position(baiduLatLngList.get(i)).icon(baiduIcon_dot)
                    .animateType(MarkerOptions.MarkerAnimateType.grow).zIndex(9).draggable(false);
            Marker mMarkerdot = (Marker) (mBaiduMap.addOverlay(optionsdot));
            mMarkerdot.setAnchor(0.5f, 0.5f);
        }

        // Replay marker and start marker both sit on the first point; with one point only the
        // start marker is added, without an end marker.
        MarkerOptions options2 = new MarkerOptions()
                .position(baiduLatLngList.get(0)).icon(baiduIcon_moveDot).animateType(MarkerOptions.MarkerAnimateType.grow).zIndex(9).draggable(false);
        mBaiduMarker = (Marker) (mBaiduMap.addOverlay(options2));
        mBaiduMarker.setAnchor(0.5f, 0.5f);

        MarkerOptions optionsStart = new MarkerOptions()
                .position(baiduLatLngList.get(0)).icon(baiduIcon_st).animateType(MarkerOptions.MarkerAnimateType.grow).zIndex(9).draggable(false);

        Marker mMarkerST = (Marker) (mBaiduMap.addOverlay(optionsStart));
        mMarkerST.setAnchor(0.5f, 0.5f);

        if (pathoptimizeList.size() != 1) {
            MarkerOptions optionsEnd = new MarkerOptions()
                    .position(baiduLatLngList.get(baiduLatLngList.size() - 1))
                    .icon(baiduIcon_en).animateType(MarkerOptions.MarkerAnimateType.grow)
                    .zIndex(9).draggable(false);
            Marker mMarkerEN = (Marker) (mBaiduMap.addOverlay(optionsEnd));
            mMarkerEN.setAnchor(0.5f, 0.5f);
        }

        // Moves the replay marker back to the first point and centers the map on it.
        initMarker();
    }

    private void drawLine() {
        // A line needs two points, so for zero or one point no polyline is drawn.
        if (pathoptimizeList == null || pathoptimizeList.size() < 2) {
            return;
        }
        PolylineOptions ooPlyline = new PolylineOptions().width(16)
                .color(Color.parseColor("#00d18b")).points(pathoptimizeList);
        mBaiduMap.addOverlay(ooPlyline);
    }

    /**
     * Builds the day's bounds by appending fixed times to the formatted date and parsing with
     * sdf1, then sends the track request and, after 800 ms, the point-list request.
     */
    private void getHistoryWithDate(Date date) {
        String startTimeStr = MyTimeUtils.sdf.format(date) + " 00:00:00";//2016-05-05 00:00:00
        String endTimeStr = MyTimeUtils.sdf.format(date) + " 23:59:59";//2016-05-05 23:59:59
        startTime = MyTimeUtils.getTimestampFromString(startTimeStr, MyTimeUtils.sdf1);
        endTime = MyTimeUtils.getTimestampFromString(endTimeStr, MyTimeUtils.sdf1);
        getHistoryWithTime(startTime, endTime);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHistoryPointWithTime(startTime, endTime);
            }
        }, 800);

    }

    /**
     * Loads the track points with request type 0 and redraws the map; any running replay is
     * stopped first by cancelOnClick.
     */
    private void getHistoryWithTime(long startTime, long endTime) {

        cancelOnClick(null);

        // Without a bound push service this call only starts binding and returns; the request is
        // not repeated here.
        if (pushService == null) {
            bindPushService();
            return;
        }
        MyLog.i(TAG, "----------get history -- start time = " + startTime + "  -- end time = " + endTime);

        TaskDialog.getInstance(_this).startProgress(R.string.data_load_ing);
        try {
            PushApi.newInstance().getDevHistoryLoc(pushService.getPushManager(), deviceId,
                    startTime, endTime, 0, "bd09", new PushInterface() {
                        @Override
                        public void pushFail(String cmd, final String serial, int code, final String errMessage) {

                            MyLog.i("-----------errorMsg = " + errMessage);
                            // Failure shows the server's message in the progress dialog and leaves
                            // the previous points and overlays as they were.
                            TaskDialog.getInstance(_this).successGapTips(errMessage);
                        }

                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, final String result) {

                            MyLog.i("-----------result = " + result);
                            TaskDialog.getInstance(_this).success();
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                HisPointModel model;
                                int length = jsonArray.length();
                                // All three lists are cleared before filling so they always hold
                                // the same day's points in the same order.
                                pointModels.clear();
                                latLngList.clear();
                                baiduLatLngList.clear();
                                for (int i = 0; i < length; i++) {
                                    model = new HisPointModel(jsonArray.optJSONObject(i));
                                    LatLng oldLatLng = model.getLatLng();
                                    latLngList.add(oldLatLng);
                                    LatLng mLatLngtemp = new LatLng(model.getLat(), model.getLng());
                                    baiduLatLngList.add(mLatLngtemp);
                                    pointModels.add(model);
                                }
                                MyLog.i(TAG, "----------- history points num " + latLngList.size());
                                // An empty result clears the map instead of calling initOverlay,
                                // which would fail reading the first point.
                                if (latLngList.size() > 0) {
                                    initOverlay();
                                } else {
                                    if (mBaiduMap != null) {
                                        mBaiduMap.clear();
                                    }
                                    if (!isPause) {
                                        MyToast.showLongToast(_this, R.string.hasNoHistoryData, null);
                                    }
                                }
                                // Called after every result, so replay is enabled only when points
                                // were loaded.
                                initPlayBtn();
                                hisAdapter.setUpdateData(pointModels);
                                hisAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                pointModels.clear();
                                latLngList.clear();
                                baiduLatLngList.clear();
                                if (mBaiduMap != null) {
                                    mBaiduMap.clear();
                                }
                                initPlayBtn();
                                hisAdapter.notifyDataSetChanged();
                                TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * Sends request type 1 for the same bounds and replaces only pointModels for the list dialog;
     * it shows no progress or error to the user.
     */
    private void getHistoryPointWithTime(long startTime, long endTime) {

        if (pushService == null) {
            bindPushService();
            return;
        }
        MyLog.i(TAG, "----------get history -- start time = " + startTime + "  -- end time = " + endTime);
        try {
            PushApi.newInstance().getDevHistoryLoc(pushService.getPushManager(), deviceId,
                    startTime, endTime, 1, "bd09", new PushInterface() {
                        @Override
                        public void pushFail(String cmd, final String serial, int code, final String errMessage) {

                            // A failed request is only logged, so the list keeps the models from
                            // the first request.
                            MyLog.i("-----------errorMsg = " + errMessage);
                        }

                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, final String result) {

                            MyLog.i("-----------result = " + result);
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                HisPointModel model;
                                int length = jsonArray.length();
                                pointModels.clear();
                                for (int i = 0; i < length; i++) {
                                    model = new HisPointModel(jsonArray.optJSONObject(i));
                                    pointModels.add(model);
                                }
                                hisAdapter.setUpdateData(pointModels);
                                hisAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏日历
     */
    private void hideCalendarLayout() {
        Animation animation = AnimationUtils.loadAnimation(_this, R.anim.push_up_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE is set only after the slide-out finishes, so the animation stays
                // visible while it runs.
                calendarLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        calendarLayout.startAnimation(animation);
    }

    /**
     * 显示日历
     */
    private void showCalendarLayout() {
        // The layout must be visible before the slide-in animation starts, or nothing would be
        // drawn.
        calendarLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(_this, R.anim.push_down_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        calendarLayout.startAnimation(animation);
    }


    /**
     * 设置标记点
     */
    private void initMarker() {
        // Resets the replay marker to the first point; does nothing without points or before
        // initOverlay has created the marker.
        if (latLngList != null && latLngList.size() > 0) {
            if (mBaiduMarker != null) {
                try {
                    mBaiduMarker.setPosition(baiduLatLngList.get(0));
                    setBaiduMapCenter(new LatLng(baiduLatLngList.get(0).latitude,
                            baiduLatLngList.get(0).longitude));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void setBaiduMapCenter(LatLng llo) {
        BaiduMapUtils.moveBaiduMapByCenter(llo, mBaiduMap);
    }

    /**
     * Resets the controls to the idle state; replay stays disabled until points exist.
     */
    private void initPlayBtn() {
        if (latLngList.size() > 0) {
            setViewEnable(replayBtn, true);
        } else {
            setViewEnable(replayBtn, false);
        }
        pauseBtn.setVisibility(View.GONE);
        pauseBtn.setText(R.string.history_location_pause);
        setViewEnable(cancelBtn, false);
    }

    /**
     * Disabled views are dimmed to 0.3 alpha as well as disabled, so their state shows.
     */
    private void setViewEnable(View view, boolean b) {
        view.setEnabled(b);
        if (b) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.3f);
        }
    }

    @Event(R.id.tv_date)
    private void dateOnClick(View v) {
        MyLog.i("----------------------showCalendarLayout000");
        // Tapping the date toggles the calendar by its current visibility.
        if (calendarLayout.getVisibility() == View.VISIBLE) {
            hideCalendarLayout();
        } else {
            MyLog.i("----------------------showCalendarLayout");
            showCalendarLayout();
        }
    }

    @Event(R.id.view_intercept)
    private void interceptOnClick(View v) {
        hideCalendarLayout();
    }

    @Event(R.id.btn_replay)
    private void replayOnClick(View v) {
        // Replay starts at the first point; with no points it clears the map and shows a short "no
        // history" toast.
        if (latLngList != null && latLngList.size() != 0) {
            setViewEnable(replayBtn, false);
            setViewEnable(cancelBtn, true);

            pauseBtn.setVisibility(View.VISIBLE);
            isPlay = 1;
            i = 0;
            mHandler.postDelayed(runnable, PLAY_GAP_TIME);
        } else {
            if (mBaiduMap != null) {
                mBaiduMap.clear();
            }
            MyToast.showShortToast(_this, R.string.hasNoHistoryData, null);
        }
    }

    @Event(R.id.btn_pause)
    private void pauseBtnOnClick(View v) {
        // Pausing keeps i, so resuming posts the runnable again and continues from the next point.
        if (isPlay == 1) {
            pauseBtn.setText(R.string.cont);
            isPlay = -1;
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
        } else {
            pauseBtn.setText(R.string.history_location_pause);
            isPlay = 1;
            mHandler.postDelayed(runnable, PLAY_GAP_TIME);
        }
    }

    /**
     * Also used as a general reset with a null view: stops the runnable, rewinds i, resets the
     * buttons and moves the marker back to the start.
     */
    @Event(R.id.btn_cancel)
    private void cancelOnClick(View v) {
        isPlay = -1;
        i = 0;
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        initPlayBtn();
        initMarker();
    }

    @Event(R.id.track_list_btn)
    private void infoOnClick(View view) {
        // Playback is stopped before the list dialog opens.
        cancelOnClick(null);
        showHistoryListDialog();
    }


    /**
     * Bottom dialog spanning the screen width that shows the shared history adapter; the no-data
     * view depends on latLngList, not on the adapter's models.
     */
    private void showHistoryListDialog() {
        MyBaseDialog historyDialog = new MyBaseDialog(this, R.layout.widget_dialog_track_list);
        Window window = historyDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.4f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.DialogStyle);
            window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        }
        TextView tv_tips = (TextView) historyDialog.findViewById(R.id.tv_nodata_tips);
        View nodata_layout = historyDialog.findViewById(R.id.rl_nodata_tips);
        tv_tips.setText(R.string.hasNoHistoryData);

        historyDialog.findViewById(R.id.close_btn).setOnClickListener(view -> {
            historyDialog.dismiss();
        });
        ListView listView = (ListView) historyDialog.findViewById(R.id.listview_history);
        listView.setItemsCanFocus(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(hisAdapter);
        if (latLngList.size() <= 0) {
            nodata_layout.setVisibility(View.VISIBLE);
        } else {
            nodata_layout.setVisibility(View.GONE);
        }

        historyDialog.show();
    }

    @Event({R.id.tv_back})
    private void tvbackOnClick(View view) {
        onBackPressed();
    }

    public static final String TIME = "trackTime";
    private int trackTime;
    private int trackMode = 1;

    /**
     * Request code used when opening TrackSettingActivity.
     */
    public static final int SETTING_TIME = 292;

    @Event({R.id.btn_info})
    private void settingOnClick(View view) {
        Intent intent = new Intent(this, TrackSettingActivity.class);
        MyLog.i(TAG, "pass track time ------- " + trackTime);
        intent.putExtra(TIME, trackTime);
        startActivityForResult(intent, SETTING_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("-------------onActivityResult resultCode = " + resultCode +
                "----requestCode = " + requestCode + "---data = " + data);
        // A result with code 123 and a non-zero "time" extra switches to that time's day and
        // reloads it; the request code is not checked.
        if (data == null) {
            return;
        }
        if (resultCode == 123) {
            try {
                long time = data.getLongExtra("time", 0);
                MyLog.i("==============---time = " + time);
                if (time != 0) {
                    selectdate = MyTimeUtils.getDateFromLong(time);
                    calendarView.setSelectedDate(selectdate);
                    dateTextView.setText(MyTimeUtils.dateToStr(selectdate));
                    getHistoryWithDate(selectdate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 逐点移动标记回放轨迹
    private Runnable runnable = new Runnable() {

        // Each step moves the marker to point i and centers the map, then runs again after 2000
        // ms. With 3 points: point 0 at 300 ms, point 1 at 2300 ms, point 2 at 4300 ms, and at
        // 6300 ms i equals 3 so cancelOnClick resets.
        @Override
        public void run() {
            if (isPlay == 1) {
                if (i < pathoptimizeList.size()) {
                    if (mBaiduMarker != null) {
                        mBaiduMarker.setPosition(baiduLatLngList.get(i));
                        setBaiduMapCenter(baiduLatLngList.get(i));
                    }
                    i++;
                    mHandler.postDelayed(this, 2000);
                } else {
                    cancelOnClick(null);
                }
            } else if (isPlay == -1) {
                cancelOnClick(null);
            }

        }

    };

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        mBaiduMapView.onResume();
        trackTime = swApplication.getDeviceModel().trackTime;
        // State 0 means onPause interrupted a replay; it restarts from the saved index after
        // PLAY_GAP_TIME.
        if (isPlay == 0) {
            if (latLngList != null && latLngList.size() != 0) {
                setViewEnable(replayBtn, false);
                setViewEnable(cancelBtn, true);
                isPlay = 1;
                mHandler.postDelayed(runnable, PLAY_GAP_TIME);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        mBaiduMapView.onPause();
        // Marks an interrupted replay with 0 so onResume can restart it, and removes the pending
        // step so no marker updates run while paused.
        if (isPlay == 1) {
            isPlay = 0;
            initPlayBtn();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMapView.onDestroy();
        // Pairs with the register call in onCreate so the bus does not keep this activity after
        // destroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // The zoom buttons step the map one level out or in from its current state.
        switch (view.getId()) {
            case R.id.narrow:
                MapStatusUpdate mapstatusupdatezoomout = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(mapstatusupdatezoomout);
                break;
            case R.id.enlarge:
                MapStatusUpdate mapstatusupdatezoomin = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(mapstatusupdatezoomin);
                break;
        }
    }

    /**
     * On success the labels follow the confirmed track value: off shows the open label and hides
     * settings; on shows the close label and settings only for devices passing isW7OrMore. On
     * failure the value written in trackStateOnClick is turned back the other way and the settings
     * button set to match.
     */
    private void dealChangeSetting(boolean isSuccess) {
        if (isSuccess) {
            TaskDialog.getInstance(_this).success();
            // A success while the watch is not online shows a hint toast unless the activity is
            // finishing.
            if (swApplication.getDeviceModel().online != 1 && !isFinishing()) {
                MyToast.showShortToast(this, R.string.watch_online_tip, null);
            }
            if (swApplication.getDeviceModel().track == 1) {
                mTrackStateBtn.setText(R.string.open_track);
                settingBtn.setVisibility(View.GONE);
            } else if (swApplication.getDeviceModel().track == 0
                    && StringUtil.isW7OrMore(swApplication.getDeviceModel().deviceType)) {
                mTrackStateBtn.setText(R.string.close_track);
                settingBtn.setVisibility(View.VISIBLE);
            }
        } else {
            TaskDialog.getInstance(_this).successGapTips(R.string.change_fail);
            // Track 1 here means the failed request was turning tracking off, so it is set back to
            // on (stored 0).
            if (swApplication.getDeviceModel().track == 1
                    && StringUtil.isW7OrMore(swApplication.getDeviceModel().deviceType)) {
                saveTrackMode(true);//保存
                settingBtn.setVisibility(View.VISIBLE);
            } else if (swApplication.getDeviceModel().track == 0) {
                saveTrackMode(false);//保存
                settingBtn.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingChangeEvent(WatchSettingChangeEvent event) {
        if (event == null) {
            return;
        }
        dealChangeSetting(event.result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        // Only SETTINGS notifications matter; they refresh the track label and settings button
        // from the device model without touching the progress dialog.
        if (event == null || event.type != NotifyEvent.EventType.SETTINGS) {
            return;
        }
        if (swApplication.getDeviceModel().track == 1) {
            mTrackStateBtn.setText(R.string.open_track);
            settingBtn.setVisibility(View.GONE);
        } else if (swApplication.getDeviceModel().track == 0
                && StringUtil.isW7OrMore(swApplication.getDeviceModel().deviceType)) {
            mTrackStateBtn.setText(R.string.close_track);
            settingBtn.setVisibility(View.VISIBLE);
        }
    }
}
