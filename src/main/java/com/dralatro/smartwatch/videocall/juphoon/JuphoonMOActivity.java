/*
 * Runs an outgoing video call from the phone to the selected watch through the JCManager wrapper
 * of the Juphoon cloud SDK. onCreate initializes the SDK and logs in when needed. The LOGIN event
 * then places the call and pushes a notify to the watch. Join, participant and call events
 * arriving through EventBus start the ringback, attach the video canvases and switch the screen to
 * the connected state. The flags isConnectSuc and isFinish decide whether late callbacks still
 * act; a 60-second handler timeout ends unanswered calls, and onDestroy logs out, leaves the
 * channel and stops the camera and the handler tasks.
 */
package com.dralatro.smartwatch.videocall.juphoon;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCMediaChannelParticipant;
import com.juphoon.cloud.JCMediaDeviceVideoCanvas;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.VideoCallEvent;
import com.dralatro.event.VideoCallSdkEvent;
import com.dralatro.event.VideoCallWakeUpEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.BaseAppCompatActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCConfUtils;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCJoinEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCLoginEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCManager;
import com.dralatro.smartwatch.videocall.juphoon.Toos.Utils;
import com.dralatro.util.MD5Util;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Full-screen call screen for the calling side. Because onBackPressed is empty, the call ends only
 * through onLeave, a remote or push event, the timeout or an error path.
 */
public class JuphoonMOActivity extends BaseAppCompatActivity {
    private static final String TAG = "JuphoonMOActivity";
    /**
     * Raw window flag bit, the top bit of an int, which onCreate sets on the window with setFlags
     * next to the standard WindowManager flags.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    @ViewInject(R.id.partpLayout)
    private FrameLayout mPartpLayout;
    @ViewInject(R.id.shadow)
    private View shadow;
    @ViewInject(R.id.video_tip)
    private TextView tip;
    @ViewInject(R.id.baby_info)
    private View infoLayout;
    @ViewInject(R.id.quit_layout)
    private View quitLayout;
    @ViewInject(R.id.call_time)
    private TextView tv_timer;
    @ViewInject(R.id.device_name)
    private TextView babyName;
    @ViewInject(R.id.device_avatar)
    private CircleImageView avatar;
    /**
     * One of the four controls that are hidden together 5 seconds after the call connects and are
     * shown or hidden together again by onFullScreen.
     */
    @ViewInject(R.id.btnSwitchCamera)
    private View switchCameraBtn;

    private String deviceId;
    /**
     * Created on CALL_ADD or in updateUi, and reused while it is non-null. It goes back to null
     * only when updateUi sees that the call no longer uploads self video.
     */
    private JCMediaDeviceVideoCanvas mLocalCanvas;//本地摄像头画布
    /**
     * Set only by updateUi when the call carries the other side's video. A non-null value is what
     * lets CALL_UPDATE and CALL_REMOVE mark the call as connected.
     */
    private JCMediaDeviceVideoCanvas mOtherCanvas;//其他用户画布
    /**
     * Main-thread handler that runs the delayed ringback start, the 60-second timeout, the
     * one-second timer ticks and the 5-second auto-hide of the controls.
     */
    private Handler mHandler = new Handler();
    private TwoBtnDialog dialog;
    /**
     * Becomes true on CONFERENCE_PARTP_JOIN, or on a call update once a remote canvas exists.
     * While false, the ringback may start and the timeout may finish the activity, and
     * onFullScreen does nothing.
     */
    private boolean isConnectSuc = false;
    private static final float BEEP_VOLUME = 1.00f;
    private MediaPlayer mediaPlayer;
    /**
     * Decided once in initBeepSound. playBeepSound and cancelSound touch the player only while
     * this is true.
     */
    private boolean playBeep;
    /**
     * Stays "0" until initView replaces it. It then serves as the push room, the call target
     * suffix and the ticket and roomID fields of the login notify.
     */
    private String roomNum = "0";
    private int key = 1;
    /**
     * Restarts playback each time the clip ends, so the ringback loops until cancelSound stops and
     * releases the player.
     */
    private final MediaPlayer.OnCompletionListener beepListener = mp -> mp.start();
    /**
     * Counts in milliseconds but moves in whole seconds: each tick adds 1000, and the display
     * shows timer / 1000 seconds.
     */
    private int timer = 0;//通话计时（毫秒）
    private String timeStr = "";
    /**
     * Set only in the overridden finish(). Push callbacks, toasts and finishVideoCall check it so
     * that nothing acts a second time after the activity has started closing.
     */
    private boolean isFinish = false;
    /**
     * Logged-in user id with the fixed suffix appended. For device types matched by
     * StringUtil.isXiaoXun this string is used as the Juphoon login id instead of the plain user
     * id.
     */
    private String xiaoXunUserId = "";
    private String xiaoxunDeviceUserId = "";

    /**
     * Each run adds one second, redraws the label and reposts itself through countTimer. The clock
     * therefore ticks until the runnable is removed; for example, after three runs timer is 3000
     * and the label shows secondToOtherUnit(3).
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            timer = timer + 1000;
            timeStr = MyTimeUtils.secondToOtherUnit(timer / 1000);
            tv_timer.setText(timeStr);
            countTimer();
        }
    };
    /**
     * Posted 60 seconds after a successful join. If no far end has been seen and the activity is
     * not closing, it shows a timeout toast, stops the ringback and finishes. It calls finish()
     * directly, so leaving the channel is left to onDestroy.
     */
    private Runnable mOverTimeThread = () -> {
        if (!isConnectSuc && !isFinish) {
            MyToast.showShortToast(JuphoonMOActivity.this, R.string.calling_time_out, null);
            cancelSound();
            if (!isFinish) {
                finish();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags light the screen, keep it on and show the call over the lock screen, so the
        // call can be seen without unlocking the device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        MyLog.i(TAG, "JuphoonMOActivity ------------- onCreate");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registration comes before login is requested, so the LOGIN event that places the call
        // can reach onEvent.
        EventBus.getDefault().register(this);
        // Only shows an explanation dialog when permissions are missing. It does not block the
        // rest of onCreate, which carries on initializing and logging in.
        checkPermission();
        // The SDK wrapper must be initialized here, before client, mediaChannel or mediaDevice are
        // read further down or in the event handlers.
        JCManager.getInstance().initialize(this);
        xiaoXunUserId = swApplication.getUserModel().userId + "++++++++++++++++";
        xiaoxunDeviceUserId = swApplication.getDeviceModel().deviceId + "++++++++++++++++";
        // onResume sets this flag again, and both onStop and onDestroy clear it.
        swApplication.isVideoCallRunning = true;
        deviceId = swApplication.getDeviceModel().deviceId;
        this.getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        setContentView(R.layout.activity_juphoon_mo);
        // Injection has to follow setContentView so the annotated views exist, and initView has to
        // follow injection because it writes to babyName and avatar.
        x.view().inject(this);
        initView();
        Utils.setActivityFullScreen(this, true);
        // 尚未登录时先登录
        if (JCManager.getInstance().client.getState() != JCClient.STATE_LOGINED) {
            // Without a user id there is nothing to log in with, so the ringback is cancelled and
            // the screen closes without notifying the server; the return skips the login.
            if (TextUtils.isEmpty(swApplication.getUserModel().userId)) {
                cancelSound();
                if (!isFinish) {
                    MyToast.showShortToast(JuphoonMOActivity.this, R.string.dial_error, null);
                    finishVideoCall(false);
                }
                return;
            }
            if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                JCManager.getInstance().login(xiaoXunUserId);
            } else {
                JCManager.getInstance().login();
            }
        }
    }

    /**
     * Derives roomNum from the device. Devices not matched by isXiaoXun and with rtctype other
     * than 3 get "dralatro-" plus the MD5 of the IMEI, which is the same for every call. All
     * others get deviceId, the fixed suffix and the current time of day, so each call gets a new
     * room.
     */
    private void initView() {
        if (!StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType) && swApplication.getDeviceModel().rtctype != 3) {
            roomNum = "dralatro-" + MD5Util.toMd5(swApplication.getDeviceModel().iMei);
        } else {
            // This pattern gives nine digits of time of day down to the millisecond. A call at
            // 14:05:09.123, for example, appends "140509123".
            SimpleDateFormat format = new SimpleDateFormat("HHmmssSSS");
            roomNum = swApplication.getDeviceModel().deviceId + "++++++++++++++++" + format.format(new Date(System.currentTimeMillis()));
        }
        Log.i(TAG, "wakeupDeviceJuphoonVideoCall  room_num ===== " + roomNum);
        babyName.setText(swApplication.getDeviceModel().nickname);
        XImageLoader.displayBabyAvatar(this, avatar, swApplication.getDeviceModel().deviceId);
    }

    /**
     * Runs only after a successful conference join. A silent ringer or a user mute value of 2, 3,
     * 6 or 7 turns the ringback off. If preparing the raw clip throws IOException, mediaPlayer
     * goes back to null and playBeepSound then does nothing, although the timeout is still
     * scheduled.
     */
    private void initBeepSound() {
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if ((audioService != null && audioService.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
                || swApplication.getUserModel().mute == 2
                || swApplication.getUserModel().mute == 3
                || swApplication.getUserModel().mute == 6
                || swApplication.getUserModel().mute == 7) {
            playBeep = false;
        }

        // The null check keeps a second join event from creating a second player while one already
        // exists.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.video_call);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The asset descriptor can be closed once setDataSource has returned, because the
                // player does not need this handle after that call.
                file.close();
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
        // The ringback starts one second after the join, and only if the far end has not already
        // appeared and the activity is not closing.
        mHandler.postDelayed(() -> {
            if (!isConnectSuc && !isFinish) {

                playBeepSound();
            }
        }, 1000);
        // This timeout is cancelled by either path that marks the call connected.
        mHandler.postDelayed(mOverTimeThread, 60000);//60秒超时
    }

    /**
     * Each TimerRunnable run calls this method, which is what keeps the clock ticking once a
     * second.
     */
    private void countTimer() {
        mHandler.postDelayed(TimerRunnable, 1000);
    }

    private void playBeepSound() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops and releases the player and sets it to null, so later calls and playBeepSound do
     * nothing. Most end paths call it, and calling it more than once has no further effect.
     */
    private void cancelSound() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Skipped once the activity is closing. A NoClassDefFoundError or NullPointerException thrown
     * by the push stack is caught and printed so the call flow continues. Every caller in this
     * class passes operation 2.
     */
    private void notifyWatchState(String deviceId, int operation) {
        if (!isFinish) {
            try {
                PushApi.newInstance().notifyWatch(pushService.getPushManager(), deviceId, operation, null);
            } catch (NoClassDefFoundError | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a push to wake the watch into room roomNum. Runs on every CONFERENCE_JOIN, before the
     * join result is checked. The caller name starts as the user's nickname and is replaced by the
     * remark name of any contact whose id equals the user id; if several contacts match, the last
     * one wins.
     */
    private void wakeUpDeviceVideoCall() {
        if (isFinish) {
            return;
        }
        String name = swApplication.getUserModel().nickname;
        for (ContactsModel contactsModel : swApplication.getContactsList()) {
            if (contactsModel.getContactsId().equals(swApplication.getUserModel().userId)) {
                name = contactsModel.gettRemarkName();
            }
        }
        try {
            PushApi.newInstance().wakeupDeviceJuphoonVideoCall(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId, roomNum, name, new PushInterface() {
                        @Override
                        public void pushSuc(String command, String from, int code, String serial, String extra) {

                            MyLog.i(TAG, "wakeupDeviceVideoCall data pushSuc ======= " + serial);
                            // An empty reply is ignored. The ringback keeps playing, and the
                            // 60-second timeout still ends the call if nobody joins.
                            if (TextUtils.isEmpty(serial)) {
                                return;
                            }
                            try {

                                JSONObject object = new JSONObject(serial);
                                int operation = object.optInt("operation");
                                // Runs for every parsed reply, including operation 1, so the
                                // ringback stops as soon as the device answers. Operations 2, 3
                                // and 4 each show their own toast and close without notifying the
                                // server.
                                cancelSound();
                                if (operation == 1) {
                                    MyLog.i(TAG, "wakeupDeviceJuphoonVideoCall onsuccess room_num ===== " + roomNum);
                                } else if (operation == 3) {
                                    if (!isFinish) {
                                        MyToast.showShortToast(JuphoonMOActivity.this, R.string.dial_busy_response, null);
                                        finishVideoCall(false);
                                    }
                                } else if (operation == 2) {
                                    if (!isFinish) {
                                        MyToast.showShortToast(JuphoonMOActivity.this, R.string.calling_reject, null);
                                        finishVideoCall(false);
                                    }
                                } else if (operation == 4) {
                                    if (!isFinish) {
                                        MyToast.showShortToast(JuphoonMOActivity.this, R.string.video_temp_warning_reject, null);
                                        finishVideoCall(false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                cancelSound();
                                if (!isFinish) {
                                    MyToast.showShortToast(JuphoonMOActivity.this, R.string.dial_error, null);
                                    finishVideoCall(false);
                                }
                            }


                        }

                        @Override
                        public void pushFail(String command, String from, int code, String desc) {
                            MyLog.i(TAG, "1 wakeupDeviceVideoCall data pushFail ======= " + desc);
                            // A push failure ends the call only before it connects. In that case
                            // the server's desc text is shown as the toast.
                            if (!isConnectSuc && !isFinish) {
                                MyToast.showShortToast(JuphoonMOActivity.this, desc, null);
                                finishVideoCall(false);
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            if (!isFinish) {
                MyToast.showShortToast(JuphoonMOActivity.this, R.string.dial_error, null);
                cancelSound();
                finishVideoCall(false);
            }
        }

    }

    /**
     * Runs at most once because of the isFinish check. The watch is notified before finish() runs;
     * the order matters because notifyWatchState returns early once isFinish is true. After that
     * it posts an Exit event and leaves the media channel.
     */
    private void finishVideoCall(boolean isNotifyServer) {
        if (isFinish) {
            return;
        }
        if (isNotifyServer) {
            notifyWatchState(swApplication.getDeviceModel().deviceId, 2);
        }
        EventBus.getDefault().post(new JCEvent(JCEvent.EventType.Exit));
        JCManager.getInstance().mediaChannel.leave();
        if (!isFinish) {
            finish();
        }
    }

    /**
     * The flag is set before super.finish() so that callbacks arriving during teardown already see
     * the activity as closing.
     */
    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    /**
     * Reason 11 selects the invalid-password message, but that message is only logged. The user
     * always sees dial_error, and finishVideoCall(true) notifies the watch before closing.
     */
    private void showJoinFail(int reason) {
        TaskDialog.getInstance(_this).success();
        int message = R.string.conference_join_fail_reason_other;
        switch (reason) {
            case 11:
                message = R.string.conference_join_fail_reason_invalid_password;
                break;
            default:
                break;
        }
        MyLog.i(TAG, "showJoinFail ---------- " + getString(message));
        MyToast.showShortToast(JuphoonMOActivity.this, R.string.dial_error, null);
        finishVideoCall(true);

    }

    /**
     * Unlike the other subscribers, this one has no threadMode and so uses EventBus's default
     * posting mode. Its view updates therefore depend on JCEvents being posted on the main thread.
     */
    @Subscribe
    public void onEvent(JCEvent event) {
        Log.i(TAG, "onEvent ----------------  " + event.getEventType());
        // The wake-up push goes out before the join result is checked. On success the ringback and
        // the participant layout start; on failure showJoinFail ends the call.
        if (event.getEventType() == JCEvent.EventType.CONFERENCE_JOIN) {// 加入房间回调
            wakeUpDeviceVideoCall();
            JCJoinEvent joinEvent = (JCJoinEvent) event;
            MyLog.i(TAG, " ----- 加入房间回调 ----------- result " + joinEvent.result);

            if (joinEvent.result) {
                initBeepSound();
                layoutPartp();
            } else {
                showJoinFail(joinEvent.reason);
            }
        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_LEAVE) {// 当手表离开房间时
            // When the watch leaves, the server is notified, Exit is posted and the channel is
            // left. finish() is not called here.
            if (isFinish) {
                return;
            }
            notifyWatchState(swApplication.getDeviceModel().deviceId, 2);
            EventBus.getDefault().post(new JCEvent(JCEvent.EventType.Exit));
            JCManager.getInstance().mediaChannel.leave();
        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_PARTP_JOIN) {//当对方加入房间
            MyLog.i(TAG, " ----- 对方加入房间成功,开始通话");
            cancelSound();
            layoutPartp();
            tip.setText(R.string.connected);
            shadow.setVisibility(View.GONE);
            if (mHandler != null) {
                mHandler.removeCallbacks(mOverTimeThread);
            }
            isConnectSuc = true;

            if (mHandler != null) {
                // The pending tick is removed before a new one is posted, so a repeated join event
                // cannot leave two ticks in the queue and make the clock run at double speed.
                mHandler.removeCallbacks(TimerRunnable);
                mHandler.postDelayed(TimerRunnable, 1000);
                // Five seconds after connecting, the timer and controls are hidden. onFullScreen
                // brings them back.
                mHandler.postDelayed(() -> {
                    tv_timer.setVisibility(View.INVISIBLE);
                    quitLayout.setVisibility(View.INVISIBLE);
                    infoLayout.setVisibility(View.INVISIBLE);
                    switchCameraBtn.setVisibility(View.INVISIBLE);
                }, 5000);
            }


        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_PARTP_UPDATE) {
            // Starts or stops render canvases on the existing tiles when participants switch video
            // on or off.
            updatePartp();

        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_PARTP_LEAVE) {
            // When the other participant leaves, the call ends without notifying the server.
            MyToast.showShortToast(JuphoonMOActivity.this, R.string.call_finish, null);
            finishVideoCall(false);
        } else if (event.getEventType() == JCEvent.EventType.LOGIN) {
            // On login the speaker is forced on, and the call target depends on the device type.
            // XiaoXun devices are called by the upper-case MD5 of the IMEI plus `roomNum`; others
            // by "dralatro-" plus the MD5.
            JCLoginEvent loginEvent = (JCLoginEvent) event;
            // A failed login is only logged. No call is placed, and the 60-second timeout is never
            // scheduled on that path.
            if (loginEvent.result) {
                if (!JCManager.getInstance().mediaDevice.isSpeakerOn()) {
                    JCManager.getInstance().mediaDevice.enableSpeaker(true);
                }
                Log.i(TAG, " onEvent ---- ------------ speaker  " + JCManager.getInstance().mediaDevice.isSpeakerOn());
                MyLog.i(TAG, "登录成功 ----- " + roomNum);
                if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                    JCManager.getInstance().saveLastLogined(xiaoXunUserId, "dralatro");
                    JCManager.getInstance().call(MD5Util.toMd5(swApplication.getDeviceModel().iMei).toUpperCase(), roomNum);
                } else {
                    JCManager.getInstance().saveLastLogined(swApplication.getUserModel().userId, "dralatro");
                    JCManager.getInstance().call("dralatro-" + MD5Util.toMd5(swApplication.getDeviceModel().iMei));
                }

                // Tells the watch about the call. ticket and roomID hold the same value: the user
                // id under the initView condition that gives a fixed room, and roomNum otherwise.
                // Send errors are only printed.
                try {
                    JSONObject object = new JSONObject();
                    object.put("operation", 1);
                    object.put("ticket", !StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType) && swApplication.getDeviceModel().rtctype != 3 ? (swApplication.getUserModel().userId) : roomNum);
                    object.put("roomID", !StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType) && swApplication.getDeviceModel().rtctype != 3 ? (swApplication.getUserModel().userId) : roomNum);
                    PushApi.newInstance().notifyWatch(pushService.getPushManager(), "q", swApplication.getDeviceModel().deviceId, object, null);
                } catch (NoClassDefFoundError | NullPointerException | JSONException e) {
                    e.printStackTrace();
                }

            } else {
                MyLog.e(TAG, " ----- 登录失败");
            }

        } else if (event.getEventType() == JCEvent.EventType.CALL_ADD) {
            MyLog.i(TAG, " ----- call add");
            Log.i(TAG, " ----- JCManager.getInstance().call.getCallItems() ------ " + JCManager.getInstance().call.getCallItems());
            // Only the first call item is used, and only once, because `mLocalCanvas` stays set
            // while your own video is uploaded.
            if (mLocalCanvas == null && JCManager.getInstance().call.getCallItems() != null) {
                JCCallItem item = JCManager.getInstance().call.getCallItems().get(0);
                if (item != null) {
                    mLocalCanvas = item.startSelfVideo(1);
                    mLocalCanvas.getVideoView().setZOrderMediaOverlay(true);
                    // This first self view fills the whole display below a 16 dp top margin. Once
                    // the call is up, updateUi shrinks it to a corner.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.getDisplayWidth(JuphoonMOActivity.this), Utils.getDisplayHeight(JuphoonMOActivity.this));//最大宽高
                    layoutParams.topMargin = Utils.dip2px(JuphoonMOActivity.this, 16);
                    layoutParams.leftMargin = 0;
                    mLocalCanvas.getVideoView().setLayoutParams(layoutParams);
                    mPartpLayout.addView(mLocalCanvas.getVideoView());
                }
            }
        } else if (event.getEventType() == JCEvent.EventType.CALL_UPDATE || event.getEventType() == JCEvent.EventType.CALL_REMOVE) {
            // updateUi may finish the activity if no active call item remains; the checks that
            // follow still run in that case.
            updateUi();
            Log.i(TAG, isConnectSuc + " ----- JCManager.getInstance().call.getCallItems() ------ " + JCManager.getInstance().call.getActiveCallItem());
            // Switches to the connected state only once, and only after updateUi has created the
            // remote canvas. The steps match the CONFERENCE_PARTP_JOIN branch, with the speaker
            // also turned on.
            if (!isConnectSuc && mOtherCanvas != null) {
                isConnectSuc = true;
                cancelSound();
                tip.setText(R.string.connected);
                shadow.setVisibility(View.GONE);
                if (mHandler != null) {
                    mHandler.removeCallbacks(mOverTimeThread);
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(TimerRunnable);
                    mHandler.postDelayed(TimerRunnable, 1000);
                    if (!JCManager.getInstance().mediaDevice.isSpeakerOn()) {
                        JCManager.getInstance().mediaDevice.enableSpeaker(true);
                    }
                    Log.i(TAG, isConnectSuc + " ----- JCManager.getInstance().call.getCallItems() ------ " + JCManager.getInstance().mediaDevice.isSpeakerOn());
                    mHandler.postDelayed(() -> {
                        tv_timer.setVisibility(View.INVISIBLE);
                        quitLayout.setVisibility(View.INVISIBLE);
                        infoLayout.setVisibility(View.INVISIBLE);
                        switchCameraBtn.setVisibility(View.INVISIBLE);
                    }, 5000);
                }
            }
        }

    }

    /**
     * View click handler that is ignored until the call connects. It uses quitLayout's visibility
     * as the current state and flips all four controls together.
     */
    public void onFullScreen(View view) {
        if (!isConnectSuc) {
            return;
        }
        if (quitLayout.getVisibility() == View.VISIBLE) {
            tv_timer.setVisibility(View.INVISIBLE);
            quitLayout.setVisibility(View.INVISIBLE);
            infoLayout.setVisibility(View.INVISIBLE);
            switchCameraBtn.setVisibility(View.INVISIBLE);
        } else {
            tv_timer.setVisibility(View.VISIBLE);
            quitLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            switchCameraBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One participant tile, holding the inflated container, the participant it shows, its computed
     * rectangle and its render canvas. A null canvas means no video is attached yet.
     */
    class Item {
        FrameLayout constraintLayout;

        JCMediaChannelParticipant partp;

        JCConfUtils.SubViewRect rect;

        JCMediaDeviceVideoCanvas canvas;

        Item() {
            // Inflated without a parent, so it has no layout params until layoutPartp assigns
            // them.
            constraintLayout = (FrameLayout) getLayoutInflater().inflate(
                    R.layout.view_partp, null);
        }

        /**
         * Detaches video from the tile. For a remote participant it first calls requestVideo with
         * 0. It then stops the render, removes the view and clears canvas so updatePartp can start
         * a new one.
         */
        void reset() {
            if (canvas != null) {
                if (!isSelf(this)) {
                    JCManager.getInstance().mediaChannel.requestVideo(partp, 0);
                }
                JCManager.getInstance().mediaDevice.stopVideo(canvas);
                constraintLayout.removeView(canvas.getVideoView());
                canvas = null;
            }

        }

        /**
         * Frees the render with reset and then removes the tile from the participant layout.
         */
        void delete() {
            reset();
            mPartpLayout.removeView(constraintLayout);
        }
    }


    /**
     * Compares the participant's user id with the id the client is logged in as; TextUtils.equals
     * treats two nulls as equal.
     */
    private boolean isSelf(Item item) {
        return TextUtils.equals(item.partp.getUserId(), JCManager.getInstance().client.getUserId());
    }

    /**
     * For each tile whose participant has video but no canvas yet, it starts one. Your own tile
     * uses startCameraVideo(0); a remote tile calls requestVideo with 4 and renders the
     * participant's renderId. A tile whose participant has stopped video is reset.
     */
    private void updatePartp() {
        for (Item item : mItems) {
            if (isSelf(item)) {
                if (item.partp.isVideo() && item.canvas == null) {
                    item.canvas = JCManager.getInstance().mediaDevice.startCameraVideo(0);
                    if (item.canvas != null) {
                        // Inserted at index 0 so the video sits beneath any other child views of
                        // the tile.
                        item.constraintLayout.addView(item.canvas.getVideoView(), 0);
                    }
                }
            } else {
                if (item.partp.isVideo() && item.canvas == null) {

                    JCManager.getInstance().mediaChannel.requestVideo(
                            item.partp, 4);
                    item.canvas = JCManager.getInstance().mediaDevice.startVideo(
                            item.partp.getRenderId(),
                            1);

                    item.constraintLayout.addView(item.canvas.getVideoView(), 0);

                }
            }

            if (!item.partp.isVideo() && item.canvas != null) {
                item.reset();
            }
        }
    }


    /**
     * Kept index-aligned with the participant list from the last layoutPartp pass; item i shows
     * participant i.
     */
    private List<Item> mItems = new ArrayList<>();

    /**
     * Retries every 500 ms until the layout has a measured width, because the tile rectangles are
     * computed from its size. It then reuses or creates one tile per participant, trims extra
     * tiles and refreshes the video state.
     */
    private void layoutPartp() {
        if (mPartpLayout.getWidth() == 0) {
            mPartpLayout.postDelayed(() -> layoutPartp(), 500);
            return;
        }
        List<JCMediaChannelParticipant> partps = JCManager.getInstance()
                .mediaChannel.getParticipants();

        MyLog.i(TAG, "layoutPartp ----------------- partps count = " + partps.size());

        int i = 0;
        for (; i < partps.size(); i++) {

            Item item;
            if (mItems.size() <= i) {
                item = new Item();
                mItems.add(item);
                mPartpLayout.addView(item.constraintLayout);
            } else {
                item = mItems.get(i);
            }
            JCMediaChannelParticipant partp = partps.get(i);
            // Compares references, so a participant list that returns new objects resets each
            // tile's video and starts it again in updatePartp.
            if (item.partp != partp) {
                item.reset();
                item.partp = partp;
            }
            // Your own tile gets the small local rectangle only when someone else is present;
            // alone, it gets the full remote rectangle.
            if (isSelf(item) && partps.size() > 1) {
                item.rect = JCConfUtils.getLocalSubViewRect(mPartpLayout.getWidth());
            } else {
                item.rect = JCConfUtils.getRemoteSubViewRect(mPartpLayout.getWidth(), mPartpLayout.getHeight());
            }
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(item.rect.width, item.rect.height);
            lp.setMargins(item.rect.x, item.rect.y, 0, 0);
            item.constraintLayout.setLayoutParams(lp);
        }
        // Example: after 3 participants drop to 2, the loop ends with i = 2, and tile 2 is deleted
        // and removed.
        if (i < mItems.size()) {
            // Removing from the end keeps the lower indexes valid while the list shrinks.
            for (int index = mItems.size() - 1; index >= i; --index) {
                mItems.get(index).delete();
                mItems.remove(index);
            }
        }
        updatePartp();
    }

    /**
     * Closes the screen when no active call item is left. The canvases are only changed while the
     * call has video and its state is 2 or higher.
     */
    public void updateUi() {
        JCCallItem callItem = JCManager.getInstance().call.getActiveCallItem();
        if (callItem == null) {
            this.finish();
            return;
        }
        if (callItem.getVideo() && callItem.getState() >= 2) {
            if (callItem.getUploadVideoStreamSelf()) {
                if (mLocalCanvas == null) {
                    mLocalCanvas = callItem.startSelfVideo(1);
                    mLocalCanvas.getVideoView().setZOrderMediaOverlay(true);
                }
                // The view is removed before it is added back, so it can be added again with the
                // new size and is placed above the remote view.
                mPartpLayout.removeView(mLocalCanvas.getVideoView());
                // Your own view is resized to a quarter of the display in the top-right corner
                // with 16 dp margins. On a 1080×2160 display at density 3 it becomes 270×540 px
                // with left 810 − 48 = 762 and top 48.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.getDisplayWidth(JuphoonMOActivity.this) / 4, Utils.getDisplayHeight(JuphoonMOActivity.this) / 4);//最大宽高
                layoutParams.topMargin = Utils.dip2px(JuphoonMOActivity.this, 16);
                layoutParams.leftMargin = (Utils.getDisplayWidth(JuphoonMOActivity.this) * 3 / 4) - Utils.dip2px(JuphoonMOActivity.this, 16);
                mLocalCanvas.getVideoView().setLayoutParams(layoutParams);
                mPartpLayout.addView(mLocalCanvas.getVideoView());
            } else {
                if (mLocalCanvas != null) {
                    mPartpLayout.removeView(mLocalCanvas.getVideoView());
                    callItem.stopSelfVideo();
                    mLocalCanvas = null;
                }
            }
            if (callItem.getUploadVideoStreamOther()) {
                if (mOtherCanvas == null) {
                    mOtherCanvas = callItem.startOtherVideo(1);
                    // Added at index 0 so the remote video sits behind your own video.
                    mPartpLayout.addView(mOtherCanvas.getVideoView(), 0);
                }
            } else {
                if (mOtherCanvas != null) {
                    mPartpLayout.removeView(mOtherCanvas.getVideoView());
                    callItem.stopOtherVideo();
                    mOtherCanvas = null;
                }
            }
        }
    }

    public void onSwitchCamera(View view) {
        JCManager.getInstance().mediaDevice.switchCamera();
    }

    /**
     * Leaves the channel before finishVideoCall(true), which notifies the watch, posts Exit,
     * leaves again and closes.
     */
    public void onLeave(View view) {
        JCManager.getInstance().mediaChannel.leave();
        MyToast.showShortToast(JuphoonMOActivity.this, R.string.call_finish, null);
        finishVideoCall(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Gives the tiles a first layout. If the container is not measured yet, layoutPartp keeps
        // retrying on its own.
        layoutPartp();
    }

    @Override
    protected void onDestroy() {
        MyLog.i(TAG, "JuphoonMOActivity ------------- onDestroy");
        try {
            EventBus.getDefault().unregister(this);
            //释放音频
            swApplication.isVideoCallRunning = false;
            cancelSound();
            //退出登录
            if (JCManager.getInstance().client != null) {
                JCManager.getInstance().client.logout();
            }
            //离开房间
            if (JCManager.getInstance().mediaChannel != null) {
                JCManager.getInstance().mediaChannel.leave();
                JCManager.getInstance()
                        .mediaChannel
                        .enableUploadVideoStream(false);
                JCManager.getInstance().mediaChannel.stop();
            }
            //释放摄像头
            if (JCManager.getInstance().mediaDevice != null) {
                JCManager.getInstance().mediaDevice.stopCamera();
            }
            // The wrapper is uninitialized only after the channel and camera have been stopped.
            JCManager.getInstance().uninitialize();
            for (Item item : mItems) {
                item.delete();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mOverTimeThread);
                mHandler.removeCallbacks(TimerRunnable);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * 检查权限
     */
    protected void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // 检查 CAMERA 权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // 检查 RECORD_AUDIO 权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager
                    .PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!permissions.isEmpty()) {
                dialog = new TwoBtnDialog(this, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        super.confirm();
                        // 申请权限
                        ActivityCompat.requestPermissions(JuphoonMOActivity.this, permissions.toArray(new String[0]), 100);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        super.cancel();
                        MyToast.showShortToast(JuphoonMOActivity.this, "权限获取失败", null);
                    }
                });
                dialog.setTitle("温馨提示");
                dialog.setContent("我们将申请使用相机,录音权限，提供视频通话服务");
                dialog.show();
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        MyLog.i(TAG, "JuphoonMOActivity ------------- onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The running flag is set on each resume and cleared on stop, so it is true only while the
        // call screen is in the foreground.
        swApplication.isVideoCallRunning = true;
        MyLog.i(TAG, "JuphoonMOActivity ------------- onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.i(TAG, "JuphoonMOActivity ------------- onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        swApplication.isVideoCallRunning = false;
        MyLog.i(TAG, "JuphoonMOActivity ------------- onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.i(TAG, "JuphoonMOActivity ------------- onPause");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallStateChangeEvent(VideoCallEvent event) {
        if (event != null) {
            MyLog.i("video_call", "-------------- onVideoCallStateChangeEvent " + event.deviceId + " --- " + event.state);
            int state = event.state;
            if (TextUtils.isEmpty(event.deviceId)) {
                return;
            }
            if (!event.deviceId.equals(deviceId)) {
                return;
            }
            if (state == 4) {//温度过高
                if (!isFinishing()) {
                    MyToast.showLongToast(JuphoonMOActivity.this, R.string.video_temp_warning, null);
                }

            } else if (state == 5) {//视频控制
                cancelSound();
                if (!isFinishing()) {
                    MyToast.showShortToast(JuphoonMOActivity.this, R.string.video_control_reject, null);
                    finish();
                }

            } else if (state == 2 || state == 0) {//拒绝接听
                cancelSound();
                if (!isFinishing()) {
                    MyToast.showShortToast(JuphoonMOActivity.this, R.string.calling_reject, null);
                    finish();
                }

            } else if (state == 3) {//忙线
                cancelSound();
                if (!isFinish) {
                    MyToast.showShortToast(JuphoonMOActivity.this, R.string.dial_busy_response, null);
                    finishVideoCall(false);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallWakeUpEvent(VideoCallWakeUpEvent event) {
        if (event != null) {
            MyLog.i("video_call", "-------------- onVideoCallWakeUpEvent");
            if (!event.callingDeviceId.equals(deviceId)) {
                try {
                    PushApi.newInstance().acceptDeviceVideoCall(pushService.getPushManager(), event.callingDeviceId, 3, event.serial, null);
                    PushApi.newInstance().notifyWatch(pushService.getPushManager(), event.callingDeviceId, 3, null);
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSdkEvent(VideoCallSdkEvent event) {
        if (!isFinishing()) {
            MyToast.showShortToast(this, getString(R.string.video_sdk_not_match), null);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

    }
}
