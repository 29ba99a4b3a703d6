/*
 * Shows a device's step history as a chart, with total steps, rank and like count, all parsed from
 * a pedometer JSON string kept on the device model. init binds the views and parses the cached
 * string through dealDataToList into mModels and the shared counters (stepSum, rank, praise,
 * praised). It draws them with refreshPedometerChart and then fetches fresh data with getPedometer
 * if the cache is empty or stale. reUploadOnClick asks the device to report today's count;
 * sendCmdToUploadPed patches the last model with the reply, and saveNewCount writes the JSON back.
 * init must run first, because it sets the push service, the device model and the views that every
 * other method uses.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.PedometerModel;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WeakHandler;
import com.dralatro.widget.PedometerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use the {@link BabySportPedometerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BabySportPedometerFragment extends Fragment implements View.OnClickListener {

    /**
     * Day offset given to getNextDayDetail, so the chart window starts six days before today.
     */
    private static final int DAYS = -6;
    /**
     * Length in milliseconds of each half of the like animation: grow, then shrink.
     */
    private static final long PRAISE_ANIM_TIME = 250;

    private Context mContext;
    private PushService mPushService;
    private DeviceModel mDeviceModel;

    /**
     * Holds "all" plus "today" from the last parse, and is then adjusted by the upload delta in
     * sendCmdToUploadPed.
     */
    private int stepSum = 0;
    private int rank = 0;
    private int praise =0;
    /**
     * A value of 1 means this device is already liked: the pressed icon is shown and taps only
     * shake.
     */
    private int praised = 0;

    /**
     * Blocks overlapping like requests; it is cleared by either callback, or by a timer after 3 s.
     */
    private boolean isPraising = false;

    private TextView stepSumView;
    private TextView rankView;
    private TextView praiseView;
    private ImageView praiseImageView;
    private PedometerView mPedometerView;
    private TextView markTextView;
    private View likeView;

    /**
     * Date strings bounding the chart window; they are set once in init and reused by every later
     * dealDataToList call.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * isScaleAnimStart stays true from playPraiseAnim until the shrink phase ends, which
     * suppresses the shake; isScaleBig tells the listener which phase just ran.
     */
    private boolean isScaleAnimStart = false;
    private boolean isScaleBig = true;

    private ArrayList<PedometerModel> mModels = new ArrayList<>();
    /**
     * mHandler delays the dialog close when an upload is throttled; the WeakHandler resets
     * isPraising.
     */
    private Handler mHandler = new Handler();
    private WeakHandler handler = new WeakHandler();


    public static BabySportPedometerFragment newInstance() {
        return new BabySportPedometerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_babysport_pedometer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        mContext = getActivity();
        SWApplication app = (SWApplication) getActivity().getApplication();
        mPushService = app.getPushService();
        mDeviceModel = app.getDeviceModel();

        // Returns before any view is bound, but only after the service and model fields are set,
        // so every view field stays null.
        View view = getView();
        if(view == null){
            return;
        }

        // Device types matched by StringUtil.isXiaoXun get the data area hidden; INVISIBLE keeps
        // its layout space.
        if(StringUtil.isXiaoXun(mDeviceModel.deviceType)){
            view.findViewById(R.id.data_layout).setVisibility(View.INVISIBLE);
        }else{
            view.findViewById(R.id.data_layout).setVisibility(View.VISIBLE);
        }

        stepSumView = view.findViewById(R.id.tv_stepSum);
        rankView = view.findViewById(R.id.tv_rank);
        praiseImageView = view.findViewById(R.id.iv_praise);
        praiseView = view.findViewById(R.id.tv_praise);
        mPedometerView = view.findViewById(R.id.pedometerview_id);
        markTextView = view.findViewById(R.id.mark_id);
        likeView = view.findViewById(R.id.ll_praise);
        likeView.setOnClickListener(this);

        endTime = MyTimeUtils.getStringDate();
        startTime = MyTimeUtils.getNextDayDetail(endTime, DAYS);

        // The cached string is drawn first, so the chart has content before any network reply.
        mModels = dealDataToList(mDeviceModel.pedometer, startTime, endTime);
        refreshPedometerChart();

        // When s is -1 the label is hidden. Otherwise the label is measured with UNSPECIFIED specs
        // to get its natural size before layout, centred on x and lifted above y by its height
        // plus point_width. For example, x=100 and width 60 put its left edge at viewX+70.
        mPedometerView.setPositionMarkCallback((x, y, text, s) -> {
            if(s != -1){
                markTextView.setText(text);

                int width = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                markTextView.measure(width, height);
                int markHeight = markTextView.getMeasuredHeight();
                int markWidth = markTextView.getMeasuredWidth();

                markTextView.setX(mPedometerView.getX() + x - markWidth/2);
                markTextView.setY(mPedometerView.getY() + y - markHeight - getResources().getDimension(R.dimen.point_width));

                markTextView.setVisibility(View.VISIBLE);
            }else{
                markTextView.setVisibility(View.INVISIBLE);
            }
        });

        // Only hits the network when the cache is empty or the last successful fetch is old
        // enough.
        judgeTimeToGetPedometer();
    }

    private void judgeTimeToGetPedometer() {
        if(StringUtil.isEmpty(mDeviceModel.pedometer) || isGetPedTimeout()){
            getPedometer(false);
        }
    }

    /**
     * needUploadPed opens the progress dialog and, on a non-empty reply, chains into
     * sendCmdToUploadPed(false), whose callbacks close that dialog.
     */
    private void getPedometer(boolean needUploadPed) {
        if(mPushService == null){
            return;
        }
        if(needUploadPed){
            TaskDialog.getInstance(mContext).startProgress(R.string.sync_pedometer_ing);
        }
        try {
            PushApi.newInstance().getDeviceInfoWithKey(mPushService.getPushManager(), mDeviceModel.deviceId, "pedometer", new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    try {
                        // The reply is read from data, not from result.
                        JSONObject jsonObject = new JSONObject(data);
                        String pedometer = jsonObject.optString("pedometer");

                        // Parsing overwrites the shared counters even when the resulting list is
                        // empty.
                        mModels = dealDataToList(pedometer, startTime, endTime);

                        // Only a reply that yields models is stored and time-stamped, so after a
                        // failure isGetPedTimeout keeps allowing retries.
                        if(mModels.size() > 0){
                            mDeviceModel.pedometer = pedometer;
                            mPushService.saveDevInfo(mDeviceModel.deviceId, "pedometer", pedometer);

                            if(needUploadPed){
                                sendCmdToUploadPed(false);
                            }else {
                                refreshPedometerChart();
                            }

                            SPUtil.setLong(mContext, "getPedTime_"+mDeviceModel.deviceId, MyTimeUtils.getTimestamp());
                        }else{
                            if(needUploadPed){
                                TaskDialog.getInstance(mContext).successGapTips(R.string.sync_pedometer_fail);
                            }
                            refreshPedometerChart();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String msg) {
                    if(needUploadPed){
                        TaskDialog.getInstance(mContext).successGapTips(R.string.sync_pedometer_fail);
                    }else{
                        mModels = dealDataToList(mDeviceModel.pedometer, startTime, endTime);
                        refreshPedometerChart();
                    }
                }
            });
        }catch (NoClassDefFoundError | NullPointerException exp){
            exp.printStackTrace();
            if(getContext() != null){
                TaskDialog.getInstance(getContext()).successGapTips(R.string.systemBusyTryAgainLater);
            }
        }
    }

    /**
     * Requires a non-empty mModels, which both callers check, because the reply patches its last
     * entry. Requests are throttled by isUploadTimeout; inside the throttle window no command is
     * sent.
     */
    private void sendCmdToUploadPed(boolean needProgress) {
        if(mPushService == null){
            return;
        }
        if(needProgress){
            TaskDialog.getInstance(mContext).startProgress(R.string.sync_pedometer_ing);
        }

        if(isUploadTimeout()){
            try {
                PushApi.newInstance().sendCmdToDev(mPushService.getPushManager(), mDeviceModel.deviceId, "pedometer", null, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-result = " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int newCount = jsonObject.optInt("pedometer");
                            // The last model is today, matching the layout built by
                            // dealDataToList.
                            int topIndex = mModels.size() - 1;
                            int oldCount = mModels.get(topIndex).count;
                            MyLog.i("------KEY_UPLOAD_PEDOMETER-result = " + "oldCount = " + oldCount);
                            // Applies only the change in today's count. For example, stepSum 12000
                            // with old today 3000 and new 3500 gives 12500; a negative result is
                            // clamped to 0.
                            stepSum = stepSum + newCount - oldCount;
                            if(stepSum < 0){
                                stepSum = 0;
                            }
                            mModels.get(topIndex).count = newCount;
                            // Rebuilds and persists the JSON so that the cache matches the patched
                            // models.
                            saveNewCount(mModels);

                            TaskDialog.getInstance(mContext).success();
                            SPUtil.setLong(mContext, "uploadPedTime_" + mDeviceModel.deviceId, MyTimeUtils.getTimestamp());
                        } catch (Exception e) {
                            // Any error while reading the reply, including unparsable data, ends
                            // with the failure tip instead of success.
                            TaskDialog.getInstance(mContext).successGapTipsProgress(R.string.sync_pedometer_fail, false);
                        }
                        refreshPedometerChart();
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String msg) {
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-errorMsg = " + msg);
                        TaskDialog.getInstance(mContext).successGapTipsProgress(R.string.sync_pedometer_fail, false);
                        refreshPedometerChart();
                    }
                });
            }catch (NoClassDefFoundError | NullPointerException exp){
                exp.printStackTrace();
                if(getContext() != null){
                    TaskDialog.getInstance(getContext()).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                }
            }

            // For these device types the dialog closes right after the command is sent, and the
            // cached data is refetched without waiting for the reply.
            if(StringUtil.isXiaoXun(mDeviceModel.deviceType)){
                TaskDialog.getInstance(mContext).success();
                getPedometer(false);
            }
        }else{
            // Throttled case: no command is sent, and after 3500 ms the dialog closes as a success
            // and the chart is redrawn.
            mHandler.postDelayed(() -> {
                TaskDialog.getInstance(mContext).success();
                refreshPedometerChart();
            }, 3500);
        }
    }

    /**
     * Reverses dealDataToList. Every model except the last goes into "history" and is summed into
     * "all"; the last becomes "today". Counts [100,200,300] give history [100,200], all 300, today
     * 300. The parameter shadows the field of the same name.
     */
    private void saveNewCount(ArrayList<PedometerModel> mModels) {
        if(mModels == null){
            return;
        }

        try{
            JSONArray jsonArray = new JSONArray();
            int size = mModels.size();
            int todayCount = 0;
            int allCount = 0;
            for (int i = 0; i < size; i++){
                PedometerModel pedometerModel = mModels.get(i);
                if(i < size - 1){
                    jsonArray.put(pedometerModel.count);
                    allCount+=pedometerModel.count;
                }else{
                    todayCount = pedometerModel.count;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("all", allCount);
            jsonObject.put("today", todayCount);
            jsonObject.put("rank", rank);
            jsonObject.put("praise", praise);
            jsonObject.put("praised", praised);
            jsonObject.put("history", jsonArray);

            mDeviceModel.pedometer = jsonObject.toString();
            // Persisted through the push service as well, so the next init parses the updated
            // string.
            mPushService.saveDevInfo(mDeviceModel.deviceId, "pedometer", mDeviceModel.pedometer);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A missing timestamp defaults to 0, so a device that was never fetched always counts as timed
     * out. The threshold is 5 in MyTimeUtils.getTimestamp units.
     */
    private boolean isGetPedTimeout(){
        long getPedTime = SPUtil.getLong(mContext, "getPedTime_"+mDeviceModel.deviceId, 0);
        long nowTime = MyTimeUtils.getTimestamp();
        long timeIntervals = 5;
        return (nowTime - getPedTime) > timeIntervals;
    }

    /**
     * Same scheme as isGetPedTimeout, with a threshold of 300 units.
     */
    private boolean isUploadTimeout(){
        long uploadPedTime = SPUtil.getLong(mContext, "uploadPedTime_"+mDeviceModel.deviceId, 0);
        long nowTime = MyTimeUtils.getTimestamp();
        long timeIntervals = 60 * 5;
        return (nowTime - uploadPedTime) > timeIntervals;
    }

    /**
     * Returns an empty list for an empty string, bad JSON, empty dates or an end date before the
     * start date. The counter fields are overwritten as soon as the JSON parses, even if the list
     * then comes back empty. Missing keys read as 0 through optInt.
     */
    private ArrayList<PedometerModel> dealDataToList(String pedometer, String startTime
            , String endTime){
        ArrayList<PedometerModel> list = new ArrayList<>();
        if(TextUtils.isEmpty(pedometer)){
            return list;
        }

        JSONArray jsonArray;
        int todayCount;
        try {
            JSONObject jsonObject = new JSONObject(pedometer);
            stepSum = jsonObject.optInt("all");
            rank = jsonObject.optInt("rank");
            todayCount = jsonObject.optInt("today");
            praise = jsonObject.optInt("praise");
            praised = jsonObject.optInt("praised");
            // Total shown = history sum + today; for example, all 20000 and today 1500 give 21500.
            stepSum += todayCount;
            jsonArray = jsonObject.optJSONArray("history");

        }catch (Exception e){
            e.printStackTrace();
            return list;
        }

        if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)){
            return list;
        }

        // A negative day count means the window is reversed, so no dates are produced.
        long timeIntervals = MyTimeUtils.getDays(endTime, startTime);
        if (timeIntervals < 0){
            return list;
        }

        ArrayList<String> dateList = MyTimeUtils.getDateListWithTwoDay(startTime, endTime);

        try{
            for (int i = 0; i < dateList.size(); i++){
                PedometerModel pedometerModel = new PedometerModel();
                pedometerModel.setDate(dateList.get(i));

                // The last date takes "today", and earlier dates take history[i] by position.
                // optInt returns 0 for an index past the array's end. A missing "history" array
                // makes the call throw, and the inner catch then stores 0.
                if(i == dateList.size() - 1) {
                    pedometerModel.count = todayCount;
                }else{
                    try{
                        pedometerModel.count = jsonArray.optInt(i);
                    }catch (Exception e){
                        e.printStackTrace();
                        pedometerModel.count = 0;
                    }
                }

                list.add(pedometerModel);
            }
        }catch (Exception e){
            list.clear();
        }

        return list;
    }

    /**
     * Pushes the current field values into the views. The position marker is hidden because the
     * data it pointed at may have changed.
     */
    private void refreshPedometerChart(){
        try {
            stepSumView.setText(String.valueOf(stepSum));
            rankView.setText(String.valueOf(rank+"%"));
            praiseView.setText(String.valueOf(praise));
            if(praised == 1){
                praiseImageView.setImageResource(R.drawable.icon_praise_pre);
            }else{
                praiseImageView.setImageResource(R.drawable.icon_praise_nor);
            }

            if(mPedometerView != null){
                mPedometerView.setData(mModels);
                markTextView.setVisibility(View.INVISIBLE);
            }
        }catch (IllegalStateException exp){
            exp.printStackTrace();
        }

    }

    /**
     * Entry point for a manual sync. With models present it asks the device to upload; otherwise
     * it fetches first, and getPedometer chains into the upload on success.
     */
    public void reUploadOnClick(boolean needProgress) {
        if(mModels.size() > 0){
            sendCmdToUploadPed(needProgress);
        }else{
            getPedometer(needProgress);
        }
    }

    /**
     * Sends a like only when none has been recorded and no request is pending. On success the
     * count, icon state and persisted JSON are updated together.
     */
    private void likeOnClick(){
        if(mPushService == null){
            return;
        }
        if(praised == 0 && !isPraising){
            isPraising = true;
            try{
                PushApi.newInstance().setDeviceSomeInfo(mPushService.getPushManager(), mDeviceModel.deviceId, "praiseped", null, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        MyLog.i("----------result = "+result);
                        praised = 1;
                        praise++;
                        praiseView.setText(String.valueOf(praise));
                        playPraiseAnim();
                        saveNewCount(mModels);
                        isPraising = false;
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String msg) {
                        MyLog.i("----------errorMsg = "+msg);
                        isPraising = false;
                        playPraiseShakeAnim();
                    }
                });

                // Fallback reset, in case neither callback arrives within 3 s.
                handler.postDelayed(() -> isPraising = false, 3000);
            }catch (NoClassDefFoundError | NullPointerException exp){
                exp.printStackTrace();
                if(getContext() != null){
                    TaskDialog.getInstance(getContext()).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                }
            }
        }else if(praised == 1){
            MyLog.i("----------errorMsg = ");
            playPraiseShakeAnim();
        }

    }

    /**
     * Chains two phases. The first end switches to the pressed icon and starts a 2→1 shrink that
     * uses this same listener; the second end clears isScaleAnimStart. onAnimationStart also runs
     * for the shrink, but isScaleBig is false by then, so the icon is not reset.
     */
    private final Animation.AnimationListener scaleAnimtionListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if(isScaleBig){
                praiseImageView.setImageResource(R.drawable.icon_praise_nor);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(isScaleBig){
                isScaleBig = false;
                praiseImageView.setImageResource(R.drawable.icon_praise_pre);

                AnimationSet animationSet = new AnimationSet(false);
                ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f
                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(PRAISE_ANIM_TIME);
                scaleAnimation.setInterpolator(mContext, android.R.anim.bounce_interpolator);
                scaleAnimation.setAnimationListener(this);
                animationSet.addAnimation(scaleAnimation);
                praiseImageView.startAnimation(animationSet);
            }else{
                isScaleAnimStart = false;
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Grows the icon from 1x to 2x around its centre (pivot 0.5 relative to itself); the listener
     * then runs the shrink phase.
     */
    private void playPraiseAnim(){
        isScaleAnimStart = true;
        isScaleBig = true;
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(PRAISE_ANIM_TIME);
        scaleAnimation.setInterpolator(mContext, android.R.anim.bounce_interpolator);
        scaleAnimation.setAnimationListener(scaleAnimtionListener);
        animationSet.addAnimation(scaleAnimation);

        praiseImageView.startAnimation(animationSet);
    }

    /**
     * Skipped while the like animation runs, so that a shake does not replace it mid-way.
     */
    private void playPraiseShakeAnim(){
        if(isScaleAnimStart){
            return;
        }
        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        praiseImageView.startAnimation(shake);
    }

    /**
     * Only the like container registers this listener in init.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id){
            case R.id.ll_praise:
                likeOnClick();
                break;
        }
    }
}
