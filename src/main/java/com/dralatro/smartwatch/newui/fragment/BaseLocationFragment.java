/*
 * Abstract base for the location screen of the main activity. It binds the bottom info and
 * function views and sends each click either to a map hook the subclass supplies or to another
 * screen. It also runs four runnables on one Handler: a 30-second location fetch, a 30-second
 * online-status fetch, a periodic "loc" command to the watch, and a one-shot fetch after a manual
 * refresh. Time stamps stored through SPUtil space these calls out, and in-flight flags keep each
 * kind of request from overlapping. onViewCreated must run first, because it sets mainActivity and
 * every view field the other methods use; onDestroy removes the four runnables.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.Protection;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.guard.FenceListActivity;
import com.dralatro.smartwatch.guard.SchoolActivity;
import com.dralatro.smartwatch.location.FixWatchLocActivity;
import com.dralatro.smartwatch.location.HistoryTrackActivity;
import com.dralatro.smartwatch.location.NormalLocationActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.phmpush.PushUtils;
import com.dralatro.smartwatch.watchfunction.NewWatchSettingModifyActivity;
import com.dralatro.task.SimpleTaskInterface;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面中的 定位界面 Fragment 公共部分
 * 包括定位手表、获取手表位置、底部功能区域跟随定位等样式变化、定位界面一些按钮的实现以及点击事件
 */
public abstract class BaseLocationFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Title bar and the space under it; hideLayoutFunction and showLayoutFunction slide both by
     * their combined height.
     */
    protected View titleBar;
    protected View titleSpace;

    private TextView refreshTv;
    private OneBtnDialog mOneBtnDialog;
    private TextView locationPoiTv;
    private TextView locationAddressTv;
    /**
     * Latest fix whose latitude times longitude is non-zero, set only in processLocAndShow; it
     * stays null until the first such fix and is passed to the school, fence, normal-address and
     * fix-location screens.
     */
    public LocInfoModel mLocInfoModel;
    private TextView locationTimeTv;
    private ImageView trackView;
    /**
     * True from onPause until the next onResume.
     */
    protected boolean isFinish = false;

    /**
     * Values shown by the detail dialog when detail_layout is tapped; processLocAndShow sets poi
     * and address only for a status-0 result and sets time for every accepted fix.
     */
    protected String poi;
    protected String address;
    protected long time;

    /**
     * Its callback handles no messages and returns false, so the handler is used only to post and
     * remove runnables on the looper of the thread that builds the fragment.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Set in onViewCreated by casting the host activity, so the host must be a BaseMainActivity.
     */
    protected BaseMainActivity mainActivity;
    /**底部功能区域*/
    protected View functionLayout;
    protected View sizeLayout;
    private ImageView naviView;
    protected View div;
    private View div2;
    private View div3;
    private ImageView normalView;
    private ImageView guardlView;
    private ImageView fenceView;
    protected View locationLayout;
    private ImageView locationTypeView;
    public boolean isShowFunction = true;
    private View moreView;
    private View moreFunctionLayout;
    private View fixLocView;
    /**
     * Guard settings built from the device model's reserve2 text; onResume rebuilds it each time,
     * and onHiddenChanged replaces it after a guard fetch succeeds.
     */
    protected Protection mProtection;
    /**
     * Infinite rotation of the refresh icon, created in onViewCreated; start and cancel go through
     * startLocationAnimation and stopLocationAnimation.
     */
    private ObjectAnimator refreshLocationAnimator;
    private View refreshLocationLayout;

    @Override
    public void onResume() {
        super.onResume();
        isFinish = false ;
        // Rebuilt on every resume so a reserve2 value saved by onHiddenChanged while the user was
        // elsewhere is picked up; mainActivity was already set in onViewCreated, which comes
        // before onResume.
        mProtection = new Protection(mainActivity.getDeviceModel().reserve2);
    }

    /**跳转到 上学守护 界面*/
    protected void startSchoolActivity() {
        // When track is 1 only a toast is shown and no screen opens; startFenceActivity and
        // startNormalActivity apply the same rule, and an exception while starting the screen is
        // only printed.
        if (mainActivity != null && mainActivity.getDeviceModel().track == 1) {
            MyToast.showShortToast(mainActivity, R.string.open_track_tip,null);
        } else {
            try {
                Intent intent = new Intent(mainActivity, SchoolActivity.class);
                intent.putExtra("LocInfoModel", mLocInfoModel);
                MyLog.im("--------------- " + mLocInfoModel);
                intent.putExtra("guard" , mProtection);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The more-function menu is closed whether or not a screen was opened.
        hideMoreFunctionLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFinish = true ;
    }

    /**显示地址信息 Dialog 弹窗*/
    protected void showDetailDialog(Context context, String poi, String address, long time) {
        // Shows a no-network toast and opens no dialog when offline.
        if( !NetworkUtil.isNetworkConnect( context)){
            MyToast.showShortToast( context, R.string.network_down,null);
            return ;
        }
        // An older dialog is dismissed first, so at most one detail dialog stays open.
        if(mOneBtnDialog != null){
            mOneBtnDialog.dismiss();
            mOneBtnDialog = null ;
        }

        mOneBtnDialog = new OneBtnDialog(context, new MyDialogCallback(){
            @Override
            public void confirm() {
                super.confirm();
            }
        });
        mOneBtnDialog.setContentView(R.layout.widget_dialog_detail_loc);
        // The full address is preferred; for example, an empty address with poi "Park" shows
        // "Park".
        if(!TextUtils.isEmpty(address))
            mOneBtnDialog.setContent(address);
        else
            mOneBtnDialog.setContent(poi);

        TextView view = (TextView)mOneBtnDialog.findViewById(R.id.loc_time);
        mOneBtnDialog.findViewById(R.id.dialog_btn_sure).setOnClickListener(view1 -> {
            mOneBtnDialog.dismiss();
        });
        // The time line is filled only for a positive time, so for a fix with no time the label
        // keeps its layout text.
        if(time>0) {
            String locTime = MyTimeUtils.getTime(time);
            view.setText(getString(R.string.locTime) + locTime);
        }
        mOneBtnDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id; ids with no branch here do nothing.
        int i = v.getId();
        if (i == R.id.enlarge) {
            enlarge();
        } else if (i == R.id.norrow) {
            norrow();
        } else if (i == R.id.gps_view) {
            BaiduStatUtils.onEvent(mainActivity, "A15", "定位界面点击卫星图", 1);
            updateGpsView();
        } else if (i == R.id.detail_layout) {
            BaiduStatUtils.onEvent(mainActivity, "A20", "定位界面点击地址详情", 1);
            showDetailDialog(mainActivity, poi, address, time);
        } else if (i == R.id.track_view) {
            // On an "a2" device this button is the navigation button, matching the icon
            // updateTrackViewVisible gives it.
            if (mainActivity.getDeviceModel().deviceType.toLowerCase().equals("a2")) {
                navi();
            } else {
                // With track 0 the history screen opens; any other value opens the setting screen
                // with the current track state and trackTime.
                if (mainActivity.getDeviceModel().track == 0) {
                    Intent intent = new Intent(mainActivity, HistoryTrackActivity.class);
                    intent.putExtra("state", mainActivity.getDeviceModel().track);
                    intent.putExtra("trackTime", mainActivity.getDeviceModel().trackTime);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mainActivity,
                        NewWatchSettingModifyActivity.class);
                    intent.putExtra("state", mainActivity.getDeviceModel().track);
                    intent.putExtra("type", getString(R.string.track));
                    intent.putExtra("time", mainActivity.getDeviceModel().trackTime);
                    startActivity(intent);
                }
            }
            hideMoreFunctionLayout();
        } else if (i == R.id.normal_view) {
            BaiduStatUtils.onEvent(mainActivity, "A16", "定位界面点击常用地址", 1);
            // Below W7, and on "a2", this button opens the fence list, as its geo icon from
            // updateTrackViewVisible suggests; W7 or newer opens the normal-address screen.
            if (!mainActivity.getDeviceModel().deviceType.toLowerCase().equals("a2")) {
                if (!StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType)) {
                    startFenceActivity();
                } else {
                    startNormalActivity();
                }
            } else {
                startFenceActivity();
            }
        } else if (i == R.id.more_view) {
            showOrHideMoreFunctionLayout();
        } else if (i == R.id.refresh_layout) {
            if (!NetworkUtil.isNetworkConnect(mainActivity)) {
                MyToast.showShortToast(mainActivity, R.string.network_down, null);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("发送设备信息",
                    (mainActivity.getUserId_2()) + "_" + mainActivity.getDeviceModel().deviceType);
                BaiduStatUtils.onEvent(mainActivity, "A21", "定位界面点击刷新定位", 1);
                // 30-second tap limit based on the time saved when a one-key send succeeds; for
                // example, a send 20 s ago gives 20000, which is not over 30000, so only a toast
                // is shown. A failed send resets the stored value to 0, so the next tap passes.
                if (System.currentTimeMillis() - SPUtil
                    .getLong(mainActivity, "last_send_loc_cmd_time", 0) > (30 * 1000)
                ) {
                    refreshLocationOnClick();
                } else {
                    MyToast.showShortToast(mainActivity, R.string.now_is_send_cmd_loc, null);
                }
            }
        } else if (i == R.id.more_school) {
            BaiduStatUtils.onEvent(mainActivity, "A17", "定位界面点击上学守护", 1);
            startSchoolActivity();
        } else if (i == R.id.more_fence) {
            BaiduStatUtils.onEvent(mainActivity, "A18", "定位界面点击安全围栏", 1);
            startFenceActivity();
        } else if (i == R.id.more_navi) {
            BaiduStatUtils.onEvent(mainActivity, "A19", "定位界面点击导航", 1);
            navi();
        } else if (i == R.id.fix_loc_btn) {
            startFixLocActivity();
        }
    }

    /**
     * Opens the fix-location screen with the current fix; the button is shown only for the device
     * types listed in updateFixLocBtnState.
     */
    private void startFixLocActivity() {
        try {
            Intent intent = new Intent(mainActivity, FixWatchLocActivity.class);
            intent.putExtra("LocInfoModel", mLocInfoModel);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**定位界面底部信息区域 显示最新定位的详细地址信息*/
    protected void showLocationMessage(String geo, String address) {
        // An empty geo leaves the previous text in place rather than clearing it.
        if (locationPoiTv != null && !TextUtils.isEmpty(geo)) {
            locationPoiTv.setText(geo);
        }
        if (locationAddressTv != null && !TextUtils.isEmpty(address)) {
            // The detail line is shown only when geo contains the phrase 您的孩子; otherwise it is
            // hidden, though its text is still updated.
            if (geo.contains("您的孩子")) {
                locationAddressTv.setVisibility(View.VISIBLE);
            } else {
                locationAddressTv.setVisibility(View.GONE);
            }
            locationAddressTv.setText(address);
        }
    }

    protected void hideDetailAddress(){
        if(locationAddressTv != null)
            locationAddressTv.setVisibility(View.GONE);
    }

    /**
     * The time label changes only for a positive time; the icon is chosen from mLocInfoModel,
     * which must be set before this is called.
     */
    protected void showLocationTime(long time) {
        if(time>0) {
            String locTime = MyTimeUtils.getTime(time);
            if (locationTimeTv != null) {
                locationTimeTv.setText(getString(R.string.locTime) + locTime);
            }
        }
        if (locationTypeView != null) {
            // Types "1" to "4" map to icons location_type0 to location_type3; any other type keeps
            // the current icon.
            switch (mLocInfoModel.getType()) {
                case "1":
                    locationTypeView.setImageResource(R.drawable.location_type0);
                    break;
                case "2":
                    locationTypeView.setImageResource(R.drawable.location_type1);
                    break;
                case "3":
                    locationTypeView.setImageResource(R.drawable.location_type2);
                    break;
                case "4":
                    locationTypeView.setImageResource(R.drawable.location_type3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Allows only one fallback push; setRefreshLocationFail sets it on the first failure and only
     * setIsSendPushRequest clears it.
     */
    private boolean isSendPushRequest = false ;
    protected void setIsSendPushRequest(boolean is){
        this.isSendPushRequest = is ;
    }

    /**刷新定位 失败-设置相关提示*/
    protected void setRefreshLocationFail() {
        // Stops the spinner, turns the label red and shows a failure toast before the one-time
        // fallback push.
        stopLocationAnimation();
        refreshTv.setText(R.string.refresh_location_fail);
        refreshTv.setTextColor(Color.parseColor("#fc3a3a"));
        MyToast.showShortToast(mainActivity, R.string.watch_location_refresh_fail, null);

        if (!isSendPushRequest) {
            isSendPushRequest = true;
            // The fallback push goes only to devices that are not new ASR models and whose
            // protocol is 5 or higher; its result is only logged.
            if (!StringUtil.isNewASRWatch(mainActivity.getDeviceModel().deviceType)) {
                if (mainActivity.getDeviceModel().protocol >= 5) {
                    PushUtils.sendPush(mainActivity.getDeviceModel().phone, new PushUtils.PushResultListener<String>() {
                        @Override
                        public void onSucceed(String json) {
                            Log.i("hwj_test", "push notify succeed " + json);
                        }

                        @Override
                        public void onFail(String failPoint) {
                            Log.i("hwj_test", "push notify onFail " + failPoint);
                        }
                    });
                }
            }
        }

        // Restores the normal label text and colour 3 s after the failure text appears.
        handler.postDelayed(() -> {
            refreshTv.setTextColor(Color.parseColor("#393939"));// 393939
            refreshTv.setText(R.string.refresh_location);
        }, 3000);
    }

    /**停止触发 定位指令*/
    protected void stopSendUploadLocationCommand(){
        // Removes every queued copy of the periodic command runnable; a send already in flight
        // still finishes, and its callback posts the runnable again.
        if(handler!=null){
            handler.removeCallbacks(sendUploadLocationCommandRunnable);
        }
    }

    /**
     * Set while a "loc" command is in flight, so the periodic runnable and
     * sendCommandToWatchNotifyUploadLocation do not send at the same time; every callback and
     * catch path clears it.
     */
    private boolean isSendLocCmdIng = false;

    /**发送定位指令*/
    private final Runnable sendUploadLocationCommandRunnable = new Runnable() {
        @Override
        public void run() {
            // When the activity is paused or finishing, or a send is in flight, the runnable
            // returns without posting itself again, so the chain stops until
            // sendCommandToWatchNotifyUploadLocation starts it again.
            if (mainActivity != null && mainActivity.isOnResume
                && !isSendLocCmdIng && !mainActivity.isFinishing()) {
                MyLog.i("hwj_time_test",
                    "sendLocationCommendThread ------------- send location commend");
                // An empty loc_duration becomes "180" seconds, giving a period of 180 × 1000 =
                // 180000 ms.
                if (TextUtils.isEmpty(mainActivity.getDeviceModel().loc_duration)) {
                    mainActivity.getDeviceModel().loc_duration = "180";
                }
                final int normalTime = Integer
                    .parseInt(mainActivity.getDeviceModel().loc_duration)
                    * 1000;
                // Only devices with track equal to 1 get the periodic command; for any other value
                // nothing is sent and nothing is rescheduled.
                if (mainActivity.getDeviceModel().track == 1) {
                    isSendLocCmdIng = true;
                    // Saves the send time per device before sending, so the gap check in
                    // sendCommandToWatchNotifyUploadLocation counts from this attempt even if it
                    // fails.
                    SPUtil.saveSendLocCmdTime(mainActivity, mainActivity.getUserModel().current,
                        System.currentTimeMillis());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("oneshot", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PushApi.newInstance().sendCmdToDev(mainActivity.pushService.getPushManager(),
                            mainActivity.getUserModel().current, "loc", jsonObject, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    MyLog.i("hwj", "定时发送 ------------------ 定位指令 --- 成功:" + result);
                                    isSendLocCmdIng = false;
                                    // Success and failure both post the next run one full period
                                    // later.
                                    handler.postDelayed(sendUploadLocationCommandRunnable, normalTime);
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, final String errorMsg) {
                                    MyLog.i("hwj", "定时发送 ------------------ 定位指令 --- 失败:" + errorMsg + " code --- " + code);
                                    isSendLocCmdIng = false;
                                    handler.postDelayed(sendUploadLocationCommandRunnable, normalTime);
                                }
                            });
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace();
                        handler.postDelayed(sendUploadLocationCommandRunnable, normalTime);
                        isSendLocCmdIng = false;
                    }
                }

            }
        }
    };

    /**
     * Set while a location fetch from getLocationInfo is in flight; getLocRunnable and
     * getLocationInfo skip the request while it is set.
     */
    public boolean isGetLocIng = false;


    /**
     * Manual refresh. It sends a one-shot "loc" command, and after a successful send it fetches
     * the location once more 5 s later.
     */
    protected void refreshLocationOnClick() {
        if (mainActivity == null || !mainActivity.isOnResume) {
            return;
        }
        // With no push service, the service is started and nothing is sent, so the user has to tap
        // again once it is running.
        if (mainActivity.pushService == null) {
            // 启动 PushService
            mainActivity.startService();
            return;
        }
        if (StringUtil.isEmpty(mainActivity.getUserModel().current)) {
            return;
        }

        if (isOnekeyLocIng) {
            return;
        }
        if (mLocInfoModel == null) {
            return;
        }
        // The fix time is compared in seconds with now; for example, now 1020 s and fix at 1000 s
        // gives 20, under 30, so the current fix counts as fresh and nothing is sent.
        long timeIndex = System.currentTimeMillis() / 1000 - mLocInfoModel.getTime();
        MyLog.im("startOneKeyLocation ------------ time index === " + timeIndex);
        if (timeIndex < 30) {
            MyToast.showShortToast(mainActivity, R.string.now_is_new_loc, null);
            return;
        }

        isOnekeyLocIng = true;
        // Cleared so the follow-up fetch from getOneKeyLocRunnable is not blocked by an older
        // periodic fetch that has not answered.
        isGetLocIng = false;

        // Disables the refresh button while the command is in flight; every result path below
        // re-enables it.
        startLocationAnimation();
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("oneshot", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushApi.newInstance().sendCmdToDev(mainActivity.pushService.getPushManager(),
                mainActivity.getUserModel().current, "loc", jsonObject, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        // Two stores: last_send_loc_cmd_time drives the 30-second tap limit in
                        // onClick, and saveSendLocCmdTime spaces out the periodic command for this
                        // device.
                        SPUtil.setLong(mainActivity, "last_send_loc_cmd_time", System.currentTimeMillis());
                        MyLog.im("一键定位指令发送成功:" + result);
                        SPUtil.saveSendLocCmdTime(mainActivity, mainActivity.getUserModel().current, System.currentTimeMillis());
                        isOnekeyLocIng = false;
                        getOneKeyLocIndex = 0;
                        // The index was just reset to 0, so the follow-up fetch runs
                        // getLocTimeSpaces[0] = 5000 ms later.
                        handler.postDelayed(getOneKeyLocRunnable, getLocTimeSpaces[getOneKeyLocIndex]);
                        stopLocationAnimation();
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, final String errorMsg) {
                        // Resets the tap limit to 0 so the user can retry at once after a failed
                        // send.
                        SPUtil.setLong(mainActivity, "last_send_loc_cmd_time", 0);
                        isOnekeyLocIng = false;
                        MyLog.im("定位指令发送失败:" + errorMsg + " code --- " + code);
                        setRefreshLocationFail();
                    }
                });
        } catch (NoClassDefFoundError | NullPointerException e) {
            // Same reset as a failed send, plus a "system busy" tip dialog instead of the failure
            // text.
            e.printStackTrace();
            SPUtil.setLong(mainActivity, "last_send_loc_cmd_time", 0);
            isOnekeyLocIng = false;
            stopLocationAnimation();
            if (mainActivity != null) {
                TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
            }
        }
    }

    private boolean isOnekeyLocIng = false;
    /**
     * Delays in milliseconds for the one-key follow-up fetch; the success path reads the first
     * entry.
     */
    private final static int[] getLocTimeSpaces = {5000, 7000, 9000};
    private int getOneKeyLocIndex = 0;

    /**一键定位*/
    private final Runnable getOneKeyLocRunnable = new Runnable() {
        @Override
        public void run() {
            // Resets and removes itself once the index is above the array length of 3; the index
            // goes up by one per run, so this happens on a run after three fetches.
            if (getOneKeyLocIndex > getLocTimeSpaces.length) {
                getOneKeyLocIndex = 0;
                if (handler != null) {
                    handler.removeCallbacks(getOneKeyLocRunnable);
                }
                return;
            }
            // Does nothing while a manual send is in flight, and it does not post itself again, so
            // each successful send gives one fetch; that fetch then keeps the 30-second
            // getLocRunnable chain going.
            if (!isOnekeyLocIng) {
                getOneKeyLocIndex++;
                getLocationInfo();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all four runnables so none of them runs after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacks(sendUploadLocationCommandRunnable);
            handler.removeCallbacks(getLocRunnable);
            handler.removeCallbacks(getOneKeyLocRunnable);
            handler.removeCallbacks(getOnlineRunnable);
        }
    }

    /**
     * Starts or restarts the periodic "loc" command. Unless isDelayed is true, a command sent less
     * than one period ago is not repeated; the runnable is scheduled for the rest of the period
     * instead.
     */
    public void sendCommandToWatchNotifyUploadLocation(boolean isDelayed) {
        if (mainActivity != null && mainActivity.isOnResume) {
            if (StringUtil.isEmpty(mainActivity.getUserModel().current)) {
                return;
            }
            final long lastSendLocationCommendTime = SPUtil
                .getSendLocCmdTime(mainActivity, mainActivity.getUserModel().current);
            long gapTime = System.currentTimeMillis() - lastSendLocationCommendTime;
            if (TextUtils.isEmpty(mainActivity.getDeviceModel().loc_duration)) {
                mainActivity.getDeviceModel().loc_duration = "180";
            }
            final int normalTime = Integer.parseInt(mainActivity.getDeviceModel().loc_duration) * 1000;
            MyLog.i("hwj_time_test", "-------------- sendCommandToWatchNotifyUploadLocation" +
                " gapTime = " + gapTime + " normalTime = " + normalTime);
            // Example: period 180000 ms and last send 60000 ms ago gives a post after 120000 ms;
            // isDelayed true skips this wait and sends now.
            if (gapTime < normalTime && !isDelayed) {
                handler.postDelayed(sendUploadLocationCommandRunnable, normalTime - gapTime);
            } else {
                // When a send is already in flight, nothing is done, because its callback will
                // post the next run.
                if (!isSendLocCmdIng) {
                    if (handler != null) {
                        // Removes any queued run so this immediate send does not get a second one
                        // right behind it.
                        handler.removeCallbacks(sendUploadLocationCommandRunnable);
                    }
                    if (mainActivity == null) {
                        return;
                    }
                    if (mainActivity.pushService == null) {
                        return;
                    }
                    // Unlike the runnable, this immediate send does not check the track flag; the
                    // runs it schedules do check it.
                    isSendLocCmdIng = true;
                    SPUtil.saveSendLocCmdTime(mainActivity, mainActivity.getUserModel().current,
                        System.currentTimeMillis());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("oneshot", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PushApi.newInstance().sendCmdToDev(mainActivity.pushService.getPushManager(),
                            mainActivity.getUserModel().current, "loc", jsonObject, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    isSendLocCmdIng = false;
                                    handler.postDelayed(sendUploadLocationCommandRunnable, normalTime);
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, final String errorMsg) {
                                    isSendLocCmdIng = false;
                                    handler.postDelayed(sendUploadLocationCommandRunnable, normalTime);
                                }
                            });
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace();
                        isSendLocCmdIng = false;
                        handler.postDelayed(sendUploadLocationCommandRunnable, normalTime);
                    }
                }
            }
        }
    }

    public abstract void showMapAvatar(int isMapAvatar);

    public abstract void updateConnectStatus(int status);

    /**
     * Called when gps_view is tapped.
     */
    protected abstract void updateGpsView();

    /**
     * Called for the enlarge and norrow buttons.
     */
    protected abstract void enlarge();

    protected abstract void norrow();

    /**
     * Called from more_navi and from track_view on "a2" devices.
     */
    protected abstract void navi();

    /**
     * Called after processLocAndShow has replaced mLocInfoModel with an accepted fix.
     */
    protected abstract void showLocation();

    /**
     * Posted 30 s after each fetch ends, and by startGetDevLocationAndOnLineInfo; it does nothing
     * while a fetch is in flight.
     */
    public Runnable getLocRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isGetLocIng) {
                getLocationInfo();
            }
        }
    };

    /**
     * Handles a location result that arrives without a request; only status 1 is stored in the
     * device model and shown.
     */
    public void getNotifyLocationInfo(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.optInt("status") == 1) {
                    isGetLocIng = false;
                    mainActivity.getDeviceModel().location = obj.toString();
                    MyLog.im("LocationFragment  -- getNotifyLocationInfo " +
                        " processLocAndShow 定位结果 :" + obj);
                    processLocAndShow(obj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any non-empty result cancels the pending one-key follow-up fetch, even one with
            // another status or one that fails to parse.
            stopGetOneKeyLoc();
        }
    }

    private void stopGetOneKeyLoc() {
        if (handler != null) {
            handler.removeCallbacks(getOneKeyLocRunnable);
        }
    }

    /**
     * Entry point that starts both 30-second polls. It returns early when the activity is not
     * resumed, or when no device is selected and the current index is not 1.
     */
    public void startGetDevLocationAndOnLineInfo(boolean isImmediately) {
        if (mainActivity == null || !mainActivity.isOnResume || (
            StringUtil.isEmpty(mainActivity.getUserModel().current)
                && mainActivity.getCurrentIndex() != 1)
        ) {
            return;
        }
        MyLog.im("-------------- startGetDevLocationAndOnLineInfo " + isImmediately);
        long lastGetTime = SPUtil.getLocInfoTime(mainActivity,
            mainActivity.getUserModel().current);
        long gapTime = System.currentTimeMillis() - lastGetTime;
        // Example: the last fetch was 12000 ms ago, so both runnables are posted after 18000 ms;
        // isImmediately skips this and fetches now.
        if (gapTime < 30000 && !isImmediately) {
            handler.postDelayed(getLocRunnable, 30 * 1000 - gapTime);
            handler.postDelayed(getOnlineRunnable, 30 * 1000 - gapTime);
        } else {
            // Cancels queued runs and clears both in-flight flags first, so the fetches below are
            // not skipped.
            stopGetLoc();
            stopGetOnline();
            getLocationInfo();
            getOnlineInfo();
        }
    }

    public void stopGetDevLocationAndOnLineInfo() {
        stopGetLoc();
        stopGetOnline();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showOrHideMoreFunctionLayout() {
        // Any state other than GONE, including INVISIBLE, becomes GONE.
        if (moreFunctionLayout.getVisibility() == View.GONE) {
            moreFunctionLayout.setVisibility(View.VISIBLE);
        } else {
            moreFunctionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs onViewCreated to have run first, because the animator and the views are created there.
     */
    protected void startLocationAnimation() {
        refreshLocationAnimator.start();
        refreshLocationLayout.setEnabled(false);
        refreshTv.setText(R.string.getting_onekey_location);
    }

    protected void stopLocationAnimation() {
        refreshLocationAnimator.cancel();
        refreshTv.setText(R.string.refresh_location);
        refreshLocationLayout.setEnabled(true);
    }

    /**
     * Clearing the flag lets the next getLocationInfo send even if an earlier request never
     * answered.
     */
    public void stopGetLoc() {
        if (handler != null) {
            handler.removeCallbacks(getLocRunnable);
        }
        isGetLocIng = false;
    }

    public void getLocationInfo() {
        // Removes queued copies first, so each call leaves at most one pending run that this call
        // posts.
        handler.removeCallbacks(getLocRunnable);
        // When the activity is paused or a fetch is in flight, the fetch is retried in 30 s, so
        // the chain keeps going.
        if (mainActivity != null && mainActivity.isOnResume && !isGetLocIng) {
            if (mainActivity.pushService == null) {
                // 启动 PushService
                mainActivity.startService();
                handler.postDelayed(getLocRunnable, 30 * 1000);
                return;
            }
            isGetLocIng = true;
            // The fetch time is saved before the request, so startGetDevLocationAndOnLineInfo
            // counts its 30 s from this attempt.
            SPUtil.saveLocInfoTime(mainActivity, mainActivity.getUserModel().current,
                System.currentTimeMillis());
            mainActivity.pushService.getDeviceLocInfo(
                mainActivity.getUserModel().current, new SimpleTaskInterface() {
                    @Override
                    public void taskSuc(Object result) {
                        // When the activity is finishing, the result is dropped and nothing is
                        // rescheduled, which ends the chain.
                        if (mainActivity != null && mainActivity.isFinishing()) {
                            return;
                        }
                        String str = result.toString();
                        isGetLocIng = false;
                        MyLog.im("LocationFragment getLocationInfo 获取定位结果 " +
                            "processLocAndShow 2 -------- " + str);
                        processLocAndShow(str);
                        handler.postDelayed(getLocRunnable, 30 * 1000);
                    }

                    @Override
                    public void taskFail(String cmd, int msgid, String result) {
                        if (mainActivity != null && mainActivity.isFinishing()) {
                            return;
                        }
                        // If stopGetLoc cleared the flag meanwhile, the cached location is not
                        // redrawn; otherwise the last stored location is shown again.
                        if (isGetLocIng) {
                            isGetLocIng = false;
                            try {
                                if (!StringUtil.isEmpty(mainActivity.getDeviceModel().location)) {
                                    MyLog.im("------------------ LocationFragment getLocationInfo taskFail --- processLocAndShow");
                                    processLocAndShow(mainActivity.getDeviceModel().location);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        MyLog.im("LocationFragment getLocationInfo 获取位置信息失败");
                        handler.postDelayed(getLocRunnable, 30 * 1000);
                    }
                });
        } else {
            handler.postDelayed(getLocRunnable, 30 * 1000);
        }
    }


    /**跳转至 安全围栏 界面*/
    protected void startFenceActivity() {
        if (mainActivity != null && mainActivity.getDeviceModel().track == 1) {
            MyToast.showShortToast(mainActivity, R.string.open_track_tip, null);
        } else {
            try {
                Intent intent = new Intent(mainActivity, FenceListActivity.class);
                intent.putExtra("LocInfoModel", mLocInfoModel);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideMoreFunctionLayout();
    }

    /**跳转至 常用地址 界面*/
    protected void startNormalActivity() {
        if (mainActivity != null && mainActivity.getDeviceModel().track == 1) {
            MyToast.showShortToast(mainActivity, R.string.open_track_tip, null);
        } else {
            try {
                Intent intent = new Intent(mainActivity, NormalLocationActivity.class);
                intent.putExtra("LocInfoModel", mLocInfoModel);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideMoreFunctionLayout();
    }

    /**
     * Parses a location result and shows it; empty input does nothing and any exception is only
     * printed.
     */
    public void processLocAndShow(String result) {
        MyLog.im("processLocAndShow ----------------- " + result);
        try {
            if (StringUtil.isEmpty(result)) {
                return;
            }
            JSONObject json = new JSONObject(result);
            // Status 0 shows fixed placeholder texts and stores them as poi and address for the
            // detail dialog.
            if (json.optInt("status") == 0) {
                showLocationMessage("暂无附近位置消息", "暂无详细地址消息");
                poi = "暂无附近位置消息";
                address = "暂无详细地址消息";
                return;
            }
            LocInfoModel mInfo = new LocInfoModel(json);
            // A fix is rejected when the product is zero; for example, lat 0 and lng 116 gives 0,
            // so the previous mLocInfoModel and map are kept.
            if (mInfo.getLat() * mInfo.getLng() != 0) {
                // Must be assigned before showLocation and showLocationTime, because
                // showLocationTime reads the type from mLocInfoModel.
                mLocInfoModel = mInfo;
                showLocation();
                isGetLocIng = false;
                showLocationTime(mLocInfoModel.getTime());
                time = mLocInfoModel.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set while an online-status request is in flight; getOnlineRunnable and the success callback
     * check it.
     */
    public boolean isGetOnlineIng = false;

    /**停止获取 设备在线状态 任务*/
    public void stopGetOnline() {
        if (handler != null) {
            handler.removeCallbacks(getOnlineRunnable);
        }
        isGetOnlineIng = false;
    }

    /**
     * Posted 30 s after each online request ends; it skips the request while one is in flight.
     */
    public Runnable getOnlineRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isGetOnlineIng) {
                getOnlineInfo();
            }
        }
    };

    /**
     * Unlike getLocationInfo, this does not check the in-flight flag itself; only the runnable
     * does.
     */
    public void getOnlineInfo() {
        handler.removeCallbacks(getOnlineRunnable);
        if (mainActivity != null && mainActivity.isOnResume) {
            if (mainActivity.pushService == null) {
                // 启动 PushService
                mainActivity.startService();
                handler.postDelayed(getOnlineRunnable, 30 * 1000);
                return;
            }
            isGetOnlineIng = true;
            mainActivity.pushService.getDeviceOnlineInfo(
                mainActivity.getUserModel().current, new SimpleTaskInterface() {
                    @Override
                    public void taskSuc(Object result) {
                        if (mainActivity != null && mainActivity.isFinishing()) {
                            return;
                        }
                        // The avatar is updated from the device model's online value, not from the
                        // result, and only if stopGetOnline has not cleared the flag.
                        if (isGetOnlineIng) {
                            isGetOnlineIng = false;
                            updateBabyAvatar(mainActivity.getDeviceModel().online);
                        }
                        handler.postDelayed(getOnlineRunnable, 30 * 1000);
                    }

                    @Override
                    public void taskFail(String cmd, int msgid, String result) {
                        if (mainActivity != null && mainActivity.isFinishing()) {
                            return;
                        }
                        isGetOnlineIng = false;
                        handler.postDelayed(getOnlineRunnable, 30 * 1000);
                    }
                });

        } else {
            handler.postDelayed(getOnlineRunnable, 30 * 1000);
        }
    }

    public abstract void updateBabyAvatar(int online);

    /**
     * Set once the view is created; this class never clears it.
     */
    protected boolean isViewCreate = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (BaseMainActivity) getActivity();
        isViewCreate = true;
        ImageView refreshImg = view.findViewById(R.id.refresh_img);
        // One full turn every 2300 ms, repeating until stopLocationAnimation cancels it.
        refreshLocationAnimator = ObjectAnimator.ofFloat(refreshImg, "rotation", 0, 360);
        refreshLocationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        refreshLocationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        refreshLocationAnimator.setDuration(2300);

        refreshTv = view.findViewById(R.id.refresh_tv);
        locationPoiTv = view.findViewById(R.id.location_poi);
        locationAddressTv = view.findViewById(R.id.location_address);
        locationTimeTv = view.findViewById(R.id.location_time);
        locationTypeView = view.findViewById(R.id.location_type);
        moreFunctionLayout = view.findViewById(R.id.more_function_layout);
        refreshLocationLayout = view.findViewById(R.id.refresh_layout);
        fixLocView = view.findViewById(R.id.fix_loc_btn);
        // Visible only for the device types listed here; updateFixLocBtnState uses the same list
        // when the device changes.
        fixLocView.setOnClickListener(this);
        // 仅部分机型显示在线修正按钮
        if (mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("x1") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("y1") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("x3") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("x5") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("y2") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("yw2") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("y3")) {
            fixLocView.setVisibility(View.VISIBLE);
        } else {
            fixLocView.setVisibility(View.GONE);
        }
        fixLocView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dims the button to 0.7 while pressed and restores it on release or cancel;
                // returning false lets the click still reach onClick.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1.0f);
                }
                return false;
            }
        });

        refreshLocationLayout.setOnClickListener(this);
        view.findViewById(R.id.enlarge).setOnClickListener(this);
        view.findViewById(R.id.norrow).setOnClickListener(this);
        view.findViewById(R.id.gps_view).setOnClickListener(this);
        view.findViewById(R.id.detail_layout).setOnClickListener(this);
        trackView = view.findViewById(R.id.track_view);
        trackView.setOnClickListener(this);
        normalView = view.findViewById(R.id.normal_view);
        normalView.setOnClickListener(this);
        moreView = view.findViewById(R.id.more_view);
        guardlView = view.findViewById(R.id.more_school);
        fenceView = view.findViewById(R.id.more_fence);
        naviView = view.findViewById(R.id.more_navi);

        div2 = view.findViewById(R.id.div2);
        div3 = view.findViewById(R.id.div3);

        titleBar = view.findViewById(R.id.title_bar);
        titleSpace = view.findViewById(R.id.space);
        div = view.findViewById(R.id.div);

        locationLayout = view.findViewById(R.id.location_layout);
        sizeLayout = view.findViewById(R.id.size_layout);
        functionLayout = view.findViewById(R.id.location_function_layout);

        moreView.setOnClickListener(this);
        guardlView.setOnClickListener(this);
        fenceView.setOnClickListener(this);
        naviView.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        // Must come after the lookups above, because it uses trackView, normalView and the
        // dividers without null checks.
        updateTrackViewVisible();
    }

    /**
     * Resets every button to visible with its default icon, then hides some by device type, so
     * calling it again after a device change does not keep earlier hides.
     */
    public void updateTrackViewVisible() {
        normalView.setVisibility(View.VISIBLE);
        normalView.setImageResource(R.drawable.location_function_normal_address_icon_nor);
        normalView.setBackgroundResource(R.drawable.white_bg_sel);

        guardlView.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.VISIBLE);
        trackView.setVisibility(View.VISIBLE);
        trackView.setImageResource(R.drawable.location_function_track_icon_nor);
        trackView.setBackgroundResource(R.drawable.white_bg_sel);
        fenceView.setVisibility(View.VISIBLE);
        div2.setVisibility(View.VISIBLE);
        div3.setVisibility(View.VISIBLE);

        // "a2": the track button becomes navigation, and the more button, normal button and
        // dividers are hidden.
        if (mainActivity.getDeviceModel().deviceType.toLowerCase().equals("a2")) {
            // A2 的轨迹按钮显示为导航，并隐藏部分功能
            trackView.setImageResource(R.drawable.location_function_naiv_view_nor);
            trackView.setBackgroundResource(R.drawable.bottom_corner_btn_bg);

            moreView.setVisibility(View.GONE);
            normalView.setVisibility(View.GONE);
            div2.setVisibility(View.GONE);
            div3.setVisibility(View.GONE);
        } else {
            // Below W7 the normal button shows the geo icon, which onClick treats as fence, and
            // the school and fence entries are hidden.
            if (!StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType)) {
                normalView.setImageResource(R.drawable.location_function_geo_view_nor);
                normalView.setBackgroundResource(R.drawable.white_bg_sel);
                normalView.setVisibility(View.VISIBLE);

                guardlView.setVisibility(View.GONE);
                fenceView.setVisibility(View.GONE);
            } else {
                trackView.setImageResource(R.drawable.location_function_track_icon_nor);
                trackView.setBackgroundResource(R.drawable.white_bg_sel);

                normalView.setImageResource(R.drawable.location_function_normal_address_icon_nor);
                normalView.setBackgroundResource(R.drawable.white_bg_sel);

                moreView.setVisibility(View.VISIBLE);
                normalView.setVisibility(View.VISIBLE);
                div2.setVisibility(View.VISIBLE);
                div3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs onViewCreated to have run, because there is no null check.
     */
    protected void showPoiAddress(String poi) {
        locationPoiTv.setText(poi);
    }

    protected void showAddress(String address) {
        locationAddressTv.setText(address);
    }

    protected void hideLayoutFunction(Context context) {
        // Slides the location layout down by its own height, the title bar and divider up by the
        // title bar plus space height, and the side layouts right; for example, a function layout
        // 120 px wide moves 140 px.
        ObjectAnimator.ofFloat(locationLayout, "translationY", 0, locationLayout.getHeight()).start();
        ObjectAnimator.ofFloat(titleBar, "translationY", 0, -(titleBar.getHeight() + titleSpace.getHeight())).start();
        ObjectAnimator.ofFloat(div, "translationY", 0, -(titleBar.getHeight() + titleSpace.getHeight())).start();
        ObjectAnimator.ofFloat(titleSpace, "translationY", 0, -titleSpace.getHeight()).start();
        ObjectAnimator.ofFloat(functionLayout, "translationX", 0, functionLayout.getWidth() + 20).start();
        // sizeLayout uses functionLayout's width, so both slide by the same distance.
        ObjectAnimator.ofFloat(sizeLayout, "translationX", 0, functionLayout.getWidth() + 20).start();

        hideMoreFunctionLayout();
    }

    /**
     * Reverse of hideLayoutFunction using sizes read now; views not yet laid out have size 0 and
     * do not move.
     */
    protected void showLayoutFunction(Context context) {
        ObjectAnimator.ofFloat(locationLayout, "translationY", locationLayout.getHeight(), 0).start();
        ObjectAnimator.ofFloat(titleBar, "translationY", -(titleBar.getHeight() + titleSpace.getHeight()), 0).start();
        ObjectAnimator.ofFloat(div, "translationY", -(titleBar.getHeight() + titleSpace.getHeight()), 0).start();
        ObjectAnimator.ofFloat(titleSpace, "translationY", -titleSpace.getHeight(), 0).start();
        ObjectAnimator.ofFloat(functionLayout, "translationX", functionLayout.getWidth() + 20, 0).start();
        ObjectAnimator.ofFloat(sizeLayout, "translationX", functionLayout.getWidth() + 20, 0).start();
    }

    protected void hideMoreFunctionLayout() {
        if (moreFunctionLayout != null) {
            moreFunctionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last successful guard fetch; it starts at 0, so the first time the fragment is
     * shown a fetch happens.
     */
    private long delayTimeToGetGuard = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fetch is made only when the fragment becomes visible and at least 30 s have passed
        // since the last success.
        if (!isHidden() && System.currentTimeMillis() - delayTimeToGetGuard > 30 * 1000) {
            PushApi.newInstance().getDeviceInfoWithNewKey(mainActivity.getPushManager(),
                mainActivity.getDeviceId_2(), "guard", new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        MyLog.i("PushService", "PushService -- getGuardInfo --- result = " + result);
                        delayTimeToGetGuard = System.currentTimeMillis();
                        try {
                            JSONArray array = new JSONObject(result).optJSONArray("data");
                            // The stored reserve2 is replaced only when the data array is
                            // non-empty; mProtection is rebuilt from the result either way.
                            if (array != null && array.length() != 0) {
                                mainActivity.getDeviceModel().reserve2 = result;
                                mainActivity.pushService.saveDevInfo(mainActivity.getDeviceId_2(),
                                    "reserve2", result);
                            }
                            mProtection = new Protection(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the time stamp stays the same, so the next time the fragment is
                    // shown it fetches again.
                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMsg) {

                    }
                });
        }
    }

    /**
     * Uses the same device-type list as onViewCreated, and needs fixLocView from onViewCreated.
     */
    public void updateFixLocBtnState() {
        if (mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("x1") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("y1") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("y2") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("yw2") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("x3") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("x5") ||
            mainActivity.getDeviceModel().deviceType.equalsIgnoreCase("y3")) {
            fixLocView.setVisibility(View.VISIBLE);
        } else {
            fixLocView.setVisibility(View.GONE);
        }
    }
}
