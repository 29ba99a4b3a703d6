/*
 * Lets the user pick how often the current watch reports its track, then sends that choice to the
 * watch. initView reads the current interval in seconds from the intent and asks the push service
 * for the allowed options. A successful reply fills timeData with minute strings and attaches
 * TrackTimeAdapter, whose row taps set trackTime and currentPos. The save button sends trackTime
 * as the "track" setting. Only after the watch accepts it does saveTrackTime store it in the
 * device model and the push service, and the screen closes a second later.
 */
package com.dralatro.smartwatch.location;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TrackSettingActivity extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.track_time_list)
    private RecyclerView timeList;

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.tv_nodata_tips)
    private TextView noDataTip;

    @ViewInject(R.id.btn)
    private TextView saveBtn;

    @ViewInject(R.id.no_data)
    private View noData;

    @ViewInject(R.id.track_time_progress)
    private ImageView timeProgress;

    /**
     * Minute values as strings, in server order; null until the options request succeeds, which
     * getItemCount treats as zero rows.
     */
    private List<String> timeData;
    /**
     * Index of the checked row; stays 0 when no option matches oldTrackTime, so the first row is
     * checked by default.
     */
    private int currentPos = 0;
    /**
     * Chosen interval in seconds (minutes × 60), set only by a row tap and sent as the "track"
     * value on save.
     */
    private int trackTime;
    /**
     * Interval in seconds passed in as the "trackTime" extra, 420 when absent; used to preselect a
     * row and to disable save when the choice is unchanged.
     */
    private int oldTrackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_setting);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        // XiaoXun device types get a fixed Chinese title instead of the track_setting string.
        if (!StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
            titleView.setText(R.string.track_setting);
        } else {
            titleView.setText("定位模式设置");
        }

        setImmerseLayout(findViewById(R.id.track_setting_layout));
        initView();

    }

    private void initView() {
        saveBtn.setVisibility(View.VISIBLE);
        noDataTip.setText(R.string.get_track_time_fail);
        // The progress image's background must be an AnimationDrawable or this cast throws; it
        // animates until a response hides it.
        AnimationDrawable animationDrawable = (AnimationDrawable) timeProgress.getBackground();
        animationDrawable.start(); // 启动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timeList.setLayoutManager(layoutManager);
        oldTrackTime = getIntent().getIntExtra("trackTime", 420);
        getTrackTimeList();

    }


    private void getTrackTimeList() {
        try {
            // A null pushService makes getPushManager throw NullPointerException, caught below to
            // show a busy tip instead of loading.
            PushApi.newInstance().getDeviceSettingsOptions(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, "track", new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    try {
                        // A missing "data" object or "track" array, or a non-numeric entry, is
                        // handled by the catch below.
                        JSONArray array = new JSONObject(result).optJSONObject("data").optJSONArray("track");
                        timeData = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            timeData.add(array.getString(i));
                            // Entries are minutes and oldTrackTime is seconds: with oldTrackTime
                            // 420, entry "7" gives 7 × 60 = 420 and becomes the checked row; a
                            // later equal entry would replace an earlier match.
                            if (oldTrackTime == Integer.parseInt(array.getString(i)) * 60) {
                                currentPos = i;
                            }
                        }
                        // The adapter is attached only after timeData is filled, so rows bind
                        // against loaded data.
                        timeList.setAdapter(new TrackTimeAdapter());
                        timeProgress.setVisibility(View.GONE);
                        noData.setVisibility(View.GONE);
                    } catch (JSONException | NullPointerException | NumberFormatException e) {
                        e.printStackTrace();
                        timeProgress.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    // A failed request shows the same no-data view as an unparsable reply.
                    timeProgress.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    @Event({R.id.tv_back})
    private void tvbackOnClick(View view) {
        finish();
    }

    @Event({R.id.btn})
    private void setTrackTime(View view) {
        // Without a push service the save is not attempted; binding starts and the user has to tap
        // again.
        if (pushService == null) {
            bindPushService();
            TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
            return;
        }
        TaskDialog.getInstance(this).startProgress(R.string.set_remind);
        PushApi.newInstance().setDeviceSettings(pushService.getPushManager(), swApplication.getDeviceModel(), new PushInterface() {
            @Override
            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                TaskDialog.getInstance(TrackSettingActivity.this).successGapTips(R.string.set_remind_succeed);
                // The new interval is stored locally only after the watch accepts it; the
                // one-second delay keeps the success tip on screen before the activity closes.
                saveTrackTime();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TrackSettingActivity.this.finish();
                    }
                }, 1000);
            }

            @Override
            public void pushFail(String cmd, String serial, int code, String errorMsg) {

                TaskDialog.getInstance(TrackSettingActivity.this).successGapTips(R.string.set_remind_fail);
            }
        }, "track", String.valueOf(trackTime));
    }


    /**
     * Updates the in-memory device model first, so it changes even when persisting is skipped
     * because the push service still has to be bound.
     */
    private void saveTrackTime() {
        swApplication.getDeviceModel().trackTime = trackTime;
        if (pushService == null) {
            bindPushService();
            return;
        }
        pushService.saveDevInfo(swApplication.getDeviceModel().deviceId, "trackTime", trackTime);
    }


    /**
     * Maps a minute value to one of two fixed mode labels: 3 or less picks the first, e.g. "3"
     * gives the first and "5" the second; a non-numeric string throws NumberFormatException.
     */
    private String getXiaoXunModeByTimeString(String modeStr){
        int time = Integer.parseInt(modeStr);
        if (time <= 3){
            return "性能模式(3~5分钟上报)";
        }
        return "普通模式(5~7分钟上报)";
    }




    /**
     * Lists timeData with a check mark on currentPos; a tap updates trackTime, the save button's
     * enabled state and currentPos.
     */
    class TrackTimeAdapter extends RecyclerView.Adapter<TrackTimeHolder> {

        @Override
        public TrackTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TrackTimeHolder(getLayoutInflater().inflate(R.layout.item_wifi_select, parent, false));
        }

        @Override
        public int getItemCount() {
            // XiaoXun devices always show exactly two rows, labelled as modes rather than
            // intervals.
            if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)){
                return 2;
            }else {
                return timeData == null ? 0 : timeData.size();
            }
        }

        @Override
        public void onBindViewHolder(TrackTimeHolder holder, final int position) {
            if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)){
                holder.name.setText(getXiaoXunModeByTimeString(timeData.get(position)));
            }else {

                holder.name.setText("每" + timeData.get(position) + "分钟");
            }
            holder.signal.setImageResource(R.drawable.icon_time);
            holder.check.setVisibility(View.GONE);
            // Both branches set visibility because recycled holders keep the state from the row
            // they showed before.
            if(position == currentPos){
                holder.check.setVisibility(View.VISIBLE);
            }else{
                holder.check.setVisibility(View.GONE);
            }
            holder.item.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {

                    // Example: tapping "5" gives trackTime 300; with oldTrackTime 420 that
                    // differs, so save is enabled.
                    trackTime = Integer.parseInt(timeData.get(position)) * 60;
                    if (trackTime == oldTrackTime) {
                        saveBtn.setEnabled(false);
                    } else {
                        saveBtn.setEnabled(true);
                    }
                    currentPos = position;
                    // Rebinding every row moves the check mark from the previous selection to this
                    // one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds views of the reused Wi-Fi selection row layout: a label, a leading icon set to the
     * time icon, and the check mark.
     */
    class TrackTimeHolder extends RecyclerView.ViewHolder {
        private View item;
        private ImageView check;
        private ImageView signal;
        private TextView name;

        TrackTimeHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_wifi);
            signal = (ImageView) itemView.findViewById(R.id.item_wifi_limit);
            check = (ImageView) itemView.findViewById(R.id.item_select_home_wifi);
            name = (TextView) itemView.findViewById(R.id.item_wifi_name);
        }
    }
}
