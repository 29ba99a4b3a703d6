/*
 * Runs one video call between the phone and a watch, either placed from the phone or answered from
 * the watch, in a full-screen activity that can show over the lock screen. onCreate reads the call
 * direction from the intent, and once camera and microphone are granted, prepareVideoCall starts
 * ringing, arms a 60-second timeout and gets a room number and a uid/token pair, from the intent
 * or from the push server, to build an NRtcHelper and join the channel. The public callbacks
 * onJoinedChannel, onUserJoined and onUserLeft then drive signalling to the watch, the on-screen
 * call timer and the end of the call. EventBus events can also end the call or refuse other
 * callers. The isCallConnectSuc flag is shared by all these paths: once onUserJoined sets it,
 * pending ringing and the timeout do nothing.
 */
package com.dralatro.smartwatch.videocall.nrtc;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.netease.nrtc.sdk.common.TextureViewRender;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.video.render.IVideoRender;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.VideoCallEvent;
import com.dralatro.event.VideoCallMainInfoUpdateEvent;
import com.dralatro.event.VideoCallSdkEvent;
import com.dralatro.event.VideoCallWakeUpEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.BaseAppCompatActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.alertwindow.VideoCallAlertService;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.widget.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NetRtcVideoCallActivity extends BaseAppCompatActivity {

    private static final String TAG = NetRtcVideoCallActivity.class.getName();
    /**
     * Left and right volume of the ringtone player, as a fraction of the music stream volume that
     * initRingerAndVibrate sets to half of its maximum.
     */
    private static final float BEEP_VOLUME = 1.0f;
    /**
     * onCreate passes this value to Window.setFlags as both the value and the mask. onKeyDown also
     * swallows KEYCODE_HOME on its own.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    /**
     * These views are filled by x.view().inject(this) in onCreate, which runs after
     * setContentView, so they are null before that point.
     */
    @ViewInject(R.id.video_tip) private TextView videoTip;
    @ViewInject(R.id.baby_info) private View babyInfoLayout;
    @ViewInject(R.id.device_avatar) private CircleImageView avatar;
    @ViewInject(R.id.device_name) private TextView deviceName;
    @ViewInject(R.id.call_time) private TextView tv_timer;
    @ViewInject(R.id.btn_accept) private View acceptCallBtn;
    @ViewInject(R.id.alert_window) private View alertWindowBtn;
    @ViewInject(R.id.shadow) private View shadow;
    @ViewInject(R.id.call_bg_mask) private ImageView CallBgMask;
    @ViewInject(R.id.function_layout) private View function_layout;

    /**
     * The INCOMING default is always replaced in onCreate from the "callType" extra, before any
     * other method reads it.
     */
    private Constant.VideoCallType callType = Constant.VideoCallType.INCOMING;
    /**
     * Identifies the watch on the other end. It is the key into the signature response, the target
     * of every push to the watch, and the filter for the EventBus handlers. onDestroy also clears
     * stored call data under it.
     */
    private String deviceId;
    /**
     * onCreate disables this keyguard lock and onDestroy re-enables it, so the lock screen stays
     * away only while the activity lives.
     */
    private KeyguardManager.KeyguardLock kl;
    /**
     * Channel name passed to joinChannel. It comes from the intent for incoming calls and is built
     * from the watch IMEI for outgoing ones. It must parse as an int, because
     * wakeUpDeviceVideoCall sends Integer.parseInt(roomNum).
     */
    private String roomNum = "0";
    /**
     * Holds the intent extra "o". It is sent back in every acceptDeviceVideoCall push for an
     * incoming call and is not used for outgoing calls.
     */
    private String serial;
    /**
     * Passed to every NRtcHelper this activity creates. It is 1 for outgoing calls when the device
     * type contains "a8"; for incoming calls it comes from the "mirror" extra, defaulting to 0.
     */
    private int mirror = 0;
    /**
     * Number of seconds counted since the other side joined. mTimeCounterThread raises it once per
     * second, and stopBaiduRecord reports it as the call duration.
     */
    private int timer = 0;
    private String timeStr = "";
    private Vibrator mVibrator;
    private NotificationManager notificationManager;
    private long[] pattern = { 1000, 500, 1000, 500 };// 停止 开启 停止 开启
    /**
     * Both flags are reset to true and recomputed from the ringer mode and the user's mute setting
     * on each initRingerAndVibrate call.
     */
    private boolean playBeep = true, playVibrate = true;
    private MediaPlayer mediaPlayer;
    /**
     * Music stream volume captured in onCreate, before initRingerAndVibrate changes it; onDestroy
     * restores it.
     */
    private int oldVolume = 0;
    /**
     * Becomes true only in onUserJoined and is never reset. The timeout, delayed ringing, onResume
     * and wake-up failure handling all check it so they do nothing once the call is connected.
     */
    private boolean isCallConnectSuc = false;
    private AudioManager audioService;
    /**
     * Created when the activity is constructed, which is on the main thread, so every runnable
     * posted here can update views directly. Timeout, ringing and timer runnables all share it.
     */
    private Handler mHandler = new Handler();

    /**
     * Set when the overlay window service connects. The service receives mNRtcHelper so the call
     * can continue outside this activity.
     */
    private VideoCallAlertService.VideoBinder videoBinder;
    private VideoCallAlertService videoCallAlertService;

    /**
     * Read from the default shared preferences in prepareVideoCall. The stored string must parse
     * as an int, or Integer.parseInt throws.
     */
    public int scalingType;
    public boolean videoEnabled = false;

    private TwoBtnDialog dialog;

    /**
     * Created only after a uid/token pair is known, either from the intent or from the signature
     * response. Lifecycle methods check it for null because a call can end before it exists.
     */
    private NRtcHelper mNRtcHelper;
    /**
     * -1 means no uid came with the intent. prepareVideoCall and acceptCall use that value to
     * decide whether to fetch a signature from the server first.
     */
    private long userUid;
    private String userToken;
    /**
     * The watch's uid and token from the signature response. They are only filled by
     * getRtcSignatureDataFromServer and are sent with the wake-up push for outgoing calls.
     */
    private long deviceUid;
    private String deviceToken;

    /**
     * Sets up a window that shows over the lock screen, stays on and hides system bars, registers
     * for EventBus, and captures the current music volume. It then configures views and fields for
     * the call direction and either starts the permission request or first shows a dialog
     * explaining it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyLog.i("app_activity", "NetRtcVideoCallActivity ----------- onCreate");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        EventBus.getDefault().register(this);
        swApplication.isVideoCallRunning = true;
        audioService = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        oldVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        // On API 27 and later the activity-level methods and requestDismissKeyguard are used as
        // well, in addition to the window flags added above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        }
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        //得到键盘锁管理器对象
        kl = km.newKeyguardLock("");
        //解锁
        kl.disableKeyguard();
        // setContentView must come before x.view().inject(this), because injection looks the view
        // ids up in the inflated layout.
        setContentView(R.layout.activity_net_rtc_video_call);
        setActivityFullScreen(this,true);
        x.view().inject(this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Notifications are cancelled one second later rather than at once, so any
            // notification posted just before this activity started is also removed.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notificationManager.cancelAll();
                }
            }, 1000);
        }

        String callTypeString = getIntent().getStringExtra("callType");
        // Only the exact string "incoming" selects an incoming call; any other value means
        // outgoing. A missing extra makes equals throw a NullPointerException here.
        callType = callTypeString.equals("incoming") ? Constant.VideoCallType.INCOMING : Constant.VideoCallType.OUTGOING;

        switch (callType) {
            case OUTGOING:
                deviceId = swApplication.getDeviceModel().deviceId;
                acceptCallBtn.setVisibility(View.GONE);
                // deviceType is lowercased first, so "A8" and "a8" both set mirror to 1.
                if (swApplication.getDeviceModel().deviceType.toLowerCase().contains("a8")) {
                    mirror = 1;
                }
                break;

            case INCOMING:
                deviceId = getIntent().getStringExtra("deviceId");
                serial = getIntent().getStringExtra("o");
                mirror = getIntent().getIntExtra("mirror", 0);
                deviceName.setText(getIntent().getStringExtra("nickname"));
                XImageLoader.displayBabyAvatar(this, avatar, deviceId);
                videoTip.setText(R.string.require_video_call);
                // The incoming timeout starts here, before permissions are granted, so the 60
                // seconds include the time spent on the permission dialog. acceptCall restarts it.
                mHandler.postDelayed(mCallingOverTimeThread, CALL_OVER_TIME_OUT);
                try {
                    roomNum = getIntent().getStringExtra("roomID");
                    // The "deviceUid" extra is stored as the user's own uid, and its -1 default
                    // marks that the server must be asked for one.
                    userUid = getIntent().getLongExtra("deviceUid", -1);
                    userToken = getIntent().getStringExtra("deviceToken");
                    serial = getIntent().getStringExtra("o");
                    MyLog.i(TAG, "NetRtcVideoCallActivity -------- incoming call " + roomNum + " " + userUid + " " + serial);
                    // An empty or missing room id ends the call at once. The return also skips the
                    // permission flow below.
                    if (TextUtils.isEmpty(roomNum) && !isFinishing()) {
                        MyToast.showShortToast(this, R.string.dial_error, null);
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        finish();
                        return;
                    }
                }

                break;
        }

        // Collects only the permissions still missing. The list is used solely to choose between
        // asking directly and showing the explanation dialog first.
        List<String> permissionsList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (permissionsList.isEmpty()) {
            // With both permissions granted, the generated dispatcher calls
            // checkCameraAndRecordPermission straight away.
            NetRtcVideoCallActivityPermissionsDispatcher.checkCameraAndRecordPermissionWithPermissionCheck(this);
        }else {
            dialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    NetRtcVideoCallActivityPermissionsDispatcher.checkCameraAndRecordPermissionWithPermissionCheck(NetRtcVideoCallActivity.this);
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(NetRtcVideoCallActivity.this,"权限获取失败",null);
                }
            });
            dialog.setTitle("温馨提示");
            dialog.setContent("我们将申请使用相机,录音权限，提供视频通话服务");
            dialog.show();
        }
    }

    /**
     * Called by the generated PermissionsDispatcher once both camera and microphone are granted.
     * It is the only path into prepareVideoCall.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void checkCameraAndRecordPermission() {
        swApplication.isVideoCallRunning = true;
        prepareVideoCall();
    }


    // 获取响铃和震动的设定值
    private void initRingerAndVibrate() {
        playBeep = true;
        playVibrate = true;
        AudioManager audioService = this.audioService;
        // Ringing is off when the phone's ringer is not normal (vibrate or silent mode) or the
        // user's mute value is 2, 3, 6 or 7.
        if ((audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
                || swApplication.getUserModel().mute == 2 || swApplication.getUserModel().mute == 3
                || swApplication.getUserModel().mute == 6
                || swApplication.getUserModel().mute == 7) {
            playBeep = false;
        }
        // 设置音量
        if (playBeep && mediaPlayer == null) {
            NetRtcVideoCallActivity.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Integer division gives half of the maximum volume, for example a maximum of 15 gives
            // 7. onDestroy puts back oldVolume.
            audioService.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.video_call);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            } catch (IOException e) {
                // If the ringtone cannot be loaded, the player is dropped, and startRinger and
                // stopRinger then do nothing because mediaPlayer is null.
                mediaPlayer = null;
            }
        }
        // Vibration stays on only for mute values 0 and 2. Combined with the ringing rule above, 0
        // both rings and vibrates, 2 only vibrates, and 3, 6 and 7 do neither.
        if (swApplication.getUserModel().mute != 0
                && swApplication.getUserModel().mute != 2) {
            playVibrate = false;
        }
        // The vibrator is fetched again on every call, because stopVibrate sets the field to null.
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

    }

    /**
     * Restarting on completion makes the ringtone repeat until stopRinger stops and releases the
     * player.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    };

    /**
     * Ringing and vibration stop whenever the activity leaves the foreground. For an unconnected
     * incoming call, onResume brings them back.
     */
    @Override
    protected void onPause() {
        MyLog.i("app_activity", "NetRtcVideoCallActivity ----------- onPause");
        super.onPause();
        if (mNRtcHelper!= null) {
            mNRtcHelper.onPause();
        }

        stopRinger();
        stopVibrate();
    }

    /**
     * This instance field is initialised when the activity is constructed, so it is already 60000
     * ms when onCreate posts the timeout.
     */
    private final int CALL_OVER_TIME_OUT = 60000;

    /**
     * Runs 60 seconds after the call was placed or accepted. It does anything only if the other
     * side never joined: it stops alerts, sends operation 0 to the watch while the activity is not
     * yet finishing, then finishes.
     */
    private Runnable mCallingOverTimeThread = new Runnable() {
        @Override
        public void run() {
            MyLog.i(TAG, "NetRtcVideoCallActivity ---------------------------- overtime  " + isCallConnectSuc);
            if (!isCallConnectSuc) {
                stopRinger();
                stopVibrate();
                sendMessageToWatch(deviceId, 0);
                if (!isFinishing()) {
                    MyToast.showShortToast(NetRtcVideoCallActivity.this, R.string.calling_time_out, null);
                    finish();
                }
            }
        }
    };

    /**
     * Posted with a 500 ms delay from onResume. The checks make it do nothing if the call
     * connected or the activity began finishing during the delay.
     */
    Runnable mStartRingerAndVibrateThread = new Runnable() {
        @Override
        public void run() {
            if (!isCallConnectSuc && !isFinishing()) {
                startRinger();
                startVibrate();
            }
        }
    };

    /**
     * For an incoming call not yet connected, rebuilds the player released by onPause and restarts
     * ringing half a second later. Removing the pending runnable first keeps repeated resumes from
     * queuing several starts.
     */
    @Override
    protected void onResume() {
        MyLog.i("app_activity", "NetRtcVideoCallActivity ----------- onResume");
        super.onResume();
        swApplication.isVideoCallRunning = true;
        if (mNRtcHelper != null) {
            mNRtcHelper.onResume();
        }
        if (pushService != null) {
            pushService.cancelNotifyVideoTimer();
        }
        if (callType == Constant.VideoCallType.INCOMING && !isCallConnectSuc) {
            initRingerAndVibrate();
            if (mHandler != null) {
                mHandler.removeCallbacks(mStartRingerAndVibrateThread);
                mHandler.postDelayed(mStartRingerAndVibrateThread, 500);
            }

        } else if (callType == Constant.VideoCallType.OUTGOING) {
            // Outgoing calls re-read deviceId from the current device model on every resume.
            deviceId = swApplication.getDeviceModel().deviceId;
        }
    }


    /**
     * Starts the actual call once permissions are granted. An outgoing call rings without
     * vibrating, arms the timeout, builds the room number and fetches a signature that also joins
     * the channel. An incoming call only builds the helper or fetches credentials; joining waits
     * for acceptCall.
     */
    private void prepareVideoCall() {
        videoEnabled = true;
        if (PreferenceManager.getDefaultSharedPreferences(this) != null) {
            String scaleTypeString = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString(getString(R.string.setting_vie_frame_scale_type_key), "0");
            scalingType = Integer.parseInt(scaleTypeString);
        }

        switch (callType) {
            case OUTGOING:
                initRingerAndVibrate();
                deviceName.setText(swApplication.getDeviceModel().nickname);
                XImageLoader.displayBabyAvatar(this, avatar, swApplication.getDeviceModel().deviceId);
                videoTip.setText(R.string.calling_video_tip);

                // Unlike incoming calls, an outgoing call arms its timeout here, after
                // permissions, so denied permissions never start it.
                mHandler.postDelayed(mCallingOverTimeThread, CALL_OVER_TIME_OUT);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCallConnectSuc && !isFinishing()) {
                            startRinger();
                        }
                    }
                }, 500);

                // Parsing and re-formatting drops a leading zero. For example, a prefix mapped to
                // "0" followed by "9012345" becomes "9012345". A remainder long enough to exceed
                // the int range makes parseInt throw.
                roomNum = String.valueOf(Integer.parseInt(generateRoomId(swApplication.getDeviceModel().iMei)));
                MyLog.i(TAG, "------------------ outgoing room num = " + roomNum);
                getRtcSignatureDataFromServer(true);
                break;

            case INCOMING:
                // With a uid from the intent, the helper uses the intent's token and room. It is
                // built here but joins the channel only in acceptCall.
                if (userUid != -1) {
                    mNRtcHelper = new NRtcHelper(this, true, userUid, (PercentFrameLayout) findViewById(R.id.small_size_preview),
                            (PercentFrameLayout) findViewById(R.id.large_size_preview), mirror);
                } else {
                    getRtcSignatureDataFromServer(false);
                }
                break;
        }
    }

    /**
     * Builds a texture-view renderer sized to wrap its content and returns it through the SDK's
     * IVideoRender interface.
     */
    public IVideoRender createVideoRender() {
        TextureViewRender renderView = new TextureViewRender(this);
        renderView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return renderView;
    }

    /**
     * Asks the push server for uid/token pairs for both the watch and the user, then creates a new
     * NRtcHelper. It joins the room only when needJoinChannel is true. Every failure, whether a
     * bad response, a push failure or a missing push service, shows a dial error and finishes the
     * activity.
     */
    private void getRtcSignatureDataFromServer(final boolean needJoinChannel) {
        try {
            PushApi.newInstance().getUserVideoSignature(pushService.getPushManager(),
                    deviceId,
                    swApplication.getUserModel().userId,
                    new PushInterface() {
                        @Override
                        public void pushSuc(String interfaceCode, String mark, int requestType, String responseData, String tag) {
                            MyLog.i(TAG, "signature data pushSuc ======= roomNum = " + roomNum);
                            // The reply can arrive after the call was already ended, so it is
                            // ignored once the activity is finishing.
                            if (isFinishing()) {
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // The response is a JSON object keyed by the watch id and the user
                                // id, each holding "uid" and "token". A missing key keeps the
                                // earlier value, so an incoming call falls back to the intent's
                                // uid and token.
                                JSONObject deviceObject = jsonObject.optJSONObject(deviceId);
                                if (deviceObject != null) {
                                    deviceUid = deviceObject.optLong("uid");
                                    deviceToken = deviceObject.optString("token");
                                }

                                JSONObject userObject = jsonObject.optJSONObject(swApplication.getUserModel().userId);
                                if (userObject != null) {
                                    userUid = userObject.optLong("uid");
                                    userToken = userObject.optString("token");
                                }

                                //用户加入房间
                                mNRtcHelper = new NRtcHelper(NetRtcVideoCallActivity.this, true, userUid, (PercentFrameLayout) findViewById(R.id.small_size_preview),
                                        (PercentFrameLayout) findViewById(R.id.large_size_preview), mirror);
                                // Incoming calls fetched from prepareVideoCall pass false here, so
                                // a helper exists but does not join until acceptCall calls
                                // joinChannel.
                                if (needJoinChannel) {
                                    mNRtcHelper.joinChannel(userToken, roomNum);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                stopRinger();
                                if (!isFinishing()) {
                                    MyToast.showShortToast(NetRtcVideoCallActivity.this, getString(R.string.dial_error), null);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void pushFail(String interfaceCode, String mark, int requestType, String errorMsg) {
                            MyLog.i(TAG, "signature data pushFail ======= " + errorMsg);
                            if (isFinishing()) {
                                return;
                            }

                            try {
                                stopRinger();
                                stopVibrate();
                                if (!isFinishing()) {
                                    MyToast.showShortToast(NetRtcVideoCallActivity.this, getString(R.string.dial_error), null);
                                    finish();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                finish();
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            stopRinger();
            if (!isFinishing()) {
                MyToast.showShortToast(NetRtcVideoCallActivity.this, getString(R.string.dial_error), null);
                finish();
            }
        }
    }

    /**
     * Sent after an outgoing call joins its channel. It pushes the room number and the watch's
     * uid/token to the watch, together with a caller name, and reads the watch's answer code from
     * the reply.
     */
    private void wakeUpDeviceVideoCall() {
        if (isFinishing()) {
            return;
        }

        String nickname = swApplication.getUserModel().nickname;
        String mobile = swApplication.getUserModel().phone;
        List<ContactsModel> contactsList = swApplication.getContactsList();
        // The loop never breaks, so the last matching contact wins. A contact matches if its id
        // equals the user's id or its phone contains the user's phone. An empty user phone matches
        // every contact that has a phone.
        for (ContactsModel contactsModel : contactsList) {
            if (contactsModel.getContactsId().equals(swApplication.getUserModel().userId)) {
                nickname = contactsModel.gettRemarkName();
            } else {
                String phone = contactsModel.gettPhone();
                if (!TextUtils.isEmpty(phone) && phone.contains(mobile)) {
                    nickname = contactsModel.gettRemarkName();
                }
            }
        }

        try {
            PushApi.newInstance().wakeupDeviceVideoCall(pushService.getPushManager(),
                    deviceId,
                    Integer.parseInt(roomNum),
                    deviceUid,
                    deviceToken,
                    nickname,
                    new PushInterface() {
                        @Override
                        public void pushSuc(String interfaceCode, String mark, int requestType, String responseData, String tag) {
                            MyLog.i(TAG, "wakeupDeviceVideoCall data pushSuc ======= " + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // optInt returns 0 when "operation" is missing. Codes 2, 3, 4 and
                                // 5 each end the call with their own message; any other value
                                // leaves the call ringing until the watch joins or the timeout
                                // fires.
                                int operation = jsonObject.optInt("operation");

                                if (operation == 3) {
                                    if (!isFinishing()) {
                                        MyToast.showShortToast(NetRtcVideoCallActivity.this, R.string.dial_busy_response, null);
                                        finish();
                                    }
                                } else if (operation == 2) {
                                    if (!isFinishing()) {
                                        MyToast.showShortToast(NetRtcVideoCallActivity.this, R.string.calling_reject, null);
                                        finish();
                                    }
                                } else if (operation == 4) {
                                    if (!isFinishing()) {
                                        MyToast.showShortToast(NetRtcVideoCallActivity.this, R.string.video_temp_warning_reject, null);
                                        finish();
                                    }
                                } else if (operation == 5) {
                                    if (!isFinishing()) {
                                        MyToast.showShortToast(NetRtcVideoCallActivity.this, R.string.video_control_reject, null);
                                        finish();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                stopRinger();
                                if (!isFinishing()) {
                                    MyToast.showShortToast(NetRtcVideoCallActivity.this, R.string.dial_error, null);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void pushFail(String interfaceCode, String mark, int requestType, String errorMsg) {
                            MyLog.i(TAG, "wakeupDeviceVideoCall data pushFail ======= " + errorMsg);
                            // A failed wake-up push ends the call only while nobody has joined
                            // yet; a call that already connected continues.
                            if (!isCallConnectSuc) {
                                stopRinger();
                                if (!isFinishing()) {
                                    MyToast.showShortToast(NetRtcVideoCallActivity.this, errorMsg, null);
                                    finish();
                                }
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            stopRinger();
            if (!isFinishing()) {
                MyToast.showShortToast(NetRtcVideoCallActivity.this, R.string.dial_error, null);
                finish();
            }
        }
    }

    /*
     * 生成房间号（前8位imei作为房间前缀）
     * 匹配规则:前缀匹配则返回对应编号+剩余IMEI，找不到返回4+剩余IMEI
     * */
    private String generateRoomId(String deviceImEI) {
        String ImeiIndex = deviceImEI.substring(0, 8);
        String ImeiOther = deviceImEI.substring(8);
        switch (ImeiIndex) {
            case "86854103":
                return "2" + ImeiOther;
            case "86694403":
                return "1" + ImeiOther;
            case "86578203":
                return "0" + ImeiOther;
        }
        return "4" + ImeiOther;
    }

    // NOTE: delegate the permission handling to generated method
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher checks the grant results and calls either
        // checkCameraAndRecordPermission or getCameraAndRecordPermissionDenied.
        NetRtcVideoCallActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the generated dispatcher when either permission is refused. The call cannot go on
     * without them, so the activity finishes.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void getCameraAndRecordPermissionDenied() {
        MyToast.showShortToast(this, R.string.get_permission_fail, null);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home key is consumed whenever it reaches this method. Together with the empty
        // onBackPressed, this leaves the on-screen buttons as the way to leave the call.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //=========================================== video call -- callback =======================================

    public void onJoinedChannel(long channel) {
        MyLog.i(TAG, "NetRtcVideoCallActivity ---------- onJoinedChannel 创建房间成功 -- " + channel);

        CallBgMask.setOnClickListener(v -> {
            MyLog.i(TAG, "mask onClick ---------- ");

            // Controls and timer are toggled together, so they are always shown or hidden as a
            // pair; INVISIBLE keeps their layout space.
            if (function_layout.getVisibility() == View.VISIBLE) {
                function_layout.setVisibility(View.INVISIBLE);
                tv_timer.setVisibility(View.INVISIBLE);
            } else {
                function_layout.setVisibility(View.VISIBLE);
                tv_timer.setVisibility(View.VISIBLE);
            }
        });

        switch (callType) {
            case OUTGOING:
                wakeUpDeviceVideoCall();
                break;

            case INCOMING:
                sendMessageToWatch(deviceId, 1);
                break;

        }

        EventBus.getDefault().post(new VideoCallMainInfoUpdateEvent(deviceId));
    }

    /**
     * Marks the call connected, stops all alerts and cancels the timeout. It then hides the caller
     * info and, after 3 seconds, the controls, and starts the once-per-second call timer one
     * second later.
     */
    public void onUserJoined(long uid) {
        MyLog.i(TAG, "NetRtcVideoCallActivity ---------- onUserJoined 用户加入房间成功 -- " + uid);

        videoTip.setText(R.string.connected);

        stopVibrate();
        stopRinger();
        // Set before any delayed runnables can run, so the pending timeout and delayed ringing
        // become no-ops even if removeCallbacks missed one.
        isCallConnectSuc = true;

        if (mHandler != null) {
            mHandler.removeCallbacks(mCallingOverTimeThread);
            babyInfoLayout.setVisibility(View.GONE);
            mHandler.postDelayed(() -> {
                function_layout.setVisibility(View.INVISIBLE);
                tv_timer.setVisibility(View.INVISIBLE);
            }, 3000);
            shadow.setVisibility(View.GONE);
            mHandler.postDelayed(mTimeCounterThread, 1000);
        }

        startBaiduRecord();

        EventBus.getDefault().post(new VideoCallMainInfoUpdateEvent(deviceId));
    }

    /**
     * Opens the "VIDEO_TIME" statistics event; stopBaiduRecord later closes it with the measured
     * duration.
     */
    private void startBaiduRecord() {
        BaiduStatUtils.onEventStart(this, "VIDEO_TIME", "视频通话");
        Map<String, String> map = new HashMap<>();
        map.put("时长", "0");
        map.put("机型", swApplication.getDeviceModel().deviceType);
        switch (callType) {
            case OUTGOING:
                map.put("方式", "拨打");
                break;
            case INCOMING:
                map.put("方式", "接听");
                break;
        }
    }

    private void stopBaiduRecord() {
        // Nothing is reported for calls that never connected, since timer is still 0 and no event
        // was started.
        if (isCallConnectSuc) {
            Map<String, String> map = new HashMap<>();
            map.put("时长", String.valueOf(timer));
            map.put("机型", swApplication.getDeviceModel().deviceType);
            switch (callType) {
                case OUTGOING:
                    map.put("方式", "拨打");
                    break;
                case INCOMING:
                    map.put("方式", "接听");
                    break;
            }
            BaiduStatUtils.onEventEnd(this, "VIDEO_TIME", "视频通话", map);
            BaiduStatUtils.onEventDuration(this, "VIDEO_TIME", "视频通话", timer, map);
        }
    }

    /**
     * Called when the other side leaves. It reports the duration and ends the call with a "call
     * finished" message.
     */
    public void onUserLeft(long uid, RtcStats stats, int reason) {
        MyLog.i(TAG, "NetRtcVideoCall --------- onUserLeft " + uid);
        stopBaiduRecord();
        if (!isFinishing()) {
            MyToast.showShortToast(this, R.string.receive_finish, null);
            finish();
        }
    }

    /**
     * Adds one second, shows the formatted time, then re-posts itself through startTimeCounter,
     * forming a one-second loop. onDestroy breaks the loop with removeCallbacks.
     */
    private Runnable mTimeCounterThread = new Runnable() {
        @Override
        public void run() {
            timer++;
            timeStr = MyTimeUtils.secondToOtherUnit(timer);
            tv_timer.setText(timeStr);
            startTimeCounter();
        }
    };

    private void startTimeCounter() {
        mHandler.postDelayed(mTimeCounterThread, 1000);
    }

    /**
     * Every path that ends the call goes through here. The helper's onFinish runs right after the
     * activity is marked finishing, so later isFinishing checks already see true.
     */
    @Override
    public void finish() {
        super.finish();
        if (mNRtcHelper != null) {
            mNRtcHelper.onFinish();
        }
    }

    /**
     * Click handler bound by xUtils to the window-mode button.
     */
    @Event(R.id.alert_window)
    private void showAlertWindow(View view) {
        enterWindowMode();
    }

    /**
     * The reject button sends operation 2 before finish, because sendMessageToWatch does nothing
     * once the activity is finishing. It is disabled at once to stop repeat taps.
     */
    @Event(R.id.btn_reject)
    private void rejectCall(View view) {
        view.setEnabled(false);
        stopVibrate();
        stopRinger();
        sendMessageToWatch(deviceId, 2);
        stopBaiduRecord();
        EventBus.getDefault().post(new VideoCallMainInfoUpdateEvent(deviceId));
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Answers an incoming call: it stops alerts and restarts the 60-second timeout for the
     * connection phase. It joins with the helper's credentials when a helper exists, otherwise it
     * fetches a signature and joins. It then tells the watch with operation 1.
     */
    @Event(R.id.btn_accept)
    private void acceptCall(View view) {
        stopRinger();
        stopVibrate();
        mHandler.removeCallbacks(mCallingOverTimeThread);
        mHandler.postDelayed(mCallingOverTimeThread, CALL_OVER_TIME_OUT);
        if (userUid == -1 || mNRtcHelper == null) {
            getRtcSignatureDataFromServer(true);
        } else {
            mNRtcHelper.joinChannel(userToken, roomNum);
        }
        acceptCallBtn.setVisibility(View.GONE);
        sendMessageToWatch(deviceId, 1);
    }

    /**
     * Sends an operation code to the watch through the push service: notifyWatch for outgoing
     * calls, and acceptDeviceVideoCall with serial for incoming ones. It is skipped entirely once
     * the activity is finishing. Codes used here are 0 on timeout, 1 on join or accept, and 2 on
     * reject.
     */
    private void sendMessageToWatch(final String deviceId, final int operation) {
        if (!isFinishing()) {
            switch (callType) {
                case OUTGOING:
                    try {
                        PushApi.newInstance().notifyWatch(pushService.getPushManager(), deviceId, operation, null);
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;

                case INCOMING:
                    try {
                        PushApi.newInstance().acceptDeviceVideoCall(pushService.getPushManager(), deviceId, operation, serial, null);
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    // 开启震动
    private void startVibrate() {
        if (playVibrate && mVibrator != null) {
            // The repeat index 1 loops the pattern from its second entry, so after the first pass
            // it keeps alternating 500 ms and 1000 ms steps until cancel is called.
            mVibrator.vibrate(pattern, 1);
        }
    }

    // 停止震动
    private void stopVibrate() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        // Setting the field to null makes later startVibrate calls do nothing until
        // initRingerAndVibrate fetches the vibrator again.
        mVibrator = null;
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    // 开始响铃
    private void startRinger() {
        // Does nothing when ringing is disallowed or the ringtone failed to load.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    // 停止响铃
    private void stopRinger() {
        // The player is released and set to null, so it cannot be restarted; initRingerAndVibrate
        // must build a new one.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Undoes everything set up for the call: alerts, volume, the running flag, stored call data,
     * pending runnables, the overlay service binding, the helper and the keyguard. The helper's
     * teardown is wrapped in a try so any failure there does not stop the keyguard from being
     * re-enabled.
     */
    @Override
    protected void onDestroy() {
        MyLog.i(TAG, "NetRtcVideoCallActivity ----------- onDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopVibrate();
        stopRinger();
        // Restores the music volume captured in onCreate, undoing the half-volume set for the
        // ringtone.
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
        swApplication.isVideoCallRunning = false;
        SPUtil.setVideoCallData(getApplicationContext(), deviceId, "");
        SPUtil.setString(getApplicationContext(), "rtc", "");

        if (mTimeCounterThread != null && mHandler != null) {
            mHandler.removeCallbacks(mTimeCounterThread);
        }
        if (mCallingOverTimeThread != null && mHandler != null) {
            mHandler.removeCallbacks(mCallingOverTimeThread);
        }

        // Unbinding only happens after onServiceConnected has set the flag.
        if (hasBindVideoService) {
            unbindService(videoServiceConnection);
            hasBindVideoService = false;
        }

        try {
            if ((mNRtcHelper != null)) {
                mNRtcHelper.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (kl != null) {
            kl.reenableKeyguard();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.i("app_activity", "NetRtcVideoCallActivity ----------- onStart");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyLog.i("app_activity", "NetRtcVideoCallActivity ----------- onNewIntent");
    }

    /**
     * Coming back from window mode releases the overlay service, so the video returns to this
     * activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.i("app_activity", "NetRtcVideoCallActivity ----------- onReStart");
        if (hasBindVideoService) {
            unbindService(videoServiceConnection);
            hasBindVideoService = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onResume sets the flag to true again, so it is false only while the activity is not
        // visible.
        swApplication.isVideoCallRunning = false;
        MyLog.i("app_activity", "NetRtcVideoCallActivity ----------- onStop");
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Handles call-state changes pushed for the current watch; events for any other device are
     * ignored. States 0 and 2 end the call with a message that depends on direction, state 4 only
     * warns, and state 5 ends the call. Vibration is not stopped here, but onPause and onDestroy
     * stop it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallStateChangeEvent(VideoCallEvent event) {

        if (event != null) {
            MyLog.i("video_call", "-------------- onVideoCallStateChangeEvent " + event.deviceId + " --- " + event.state + "");
            int state = event.state;
            if (!TextUtils.isEmpty(event.deviceId) && event.deviceId.equals(deviceId)) {
                if (state == 2 || state == 0) {
                    stopRinger();
                    if (!isFinishing()) {
                        switch (callType) {
                            case OUTGOING:
                                MyToast.showShortToast(this, R.string.calling_reject, null);
                                break;
                            case INCOMING:
                                MyToast.showShortToast(this, R.string.receive_finish, null);
                                break;
                        }
                        finish();
                    }
                } else if (state == 4) {
                    if (!isFinishing()) {
                        MyToast.showLongToast(this, R.string.video_temp_warning, null);
                    }
                } else if (state == 5) {
                    stopRinger();
                    if (!isFinishing()) {
                        MyToast.showShortToast(this, R.string.video_control_reject, null);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * While a call is active, a call event from a different watch is answered with operation 3
     * through both push calls. A wake-up from the same watch is ignored.
     */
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

    /**
     * Any VideoCallSdkEvent ends the call; its fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSdkEvent(VideoCallSdkEvent event) {
        if (!isFinishing()) {
            MyToast.showShortToast(this, getString(R.string.video_sdk_not_match), null);
            finish();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit in the window attributes, leaving every other
     * flag as it was.
     */
    public static void setActivityFullScreen(Activity activity, boolean full) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (full) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(params);
        }
    }


    /**
     * Becomes true only once onServiceConnected runs, not when bindService is called.
     */
    private boolean hasBindVideoService = false;

    /*------------------------------------进入窗口模式------------------------------------*/

    private void enterWindowMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                TwoBtnDialog dialog = new TwoBtnDialog(this, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        super.confirm();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + swApplication.getPackageName()));
                        startActivityForResult(intent, 2081);
                    }

                    @Override
                    public void cancel() {
                        super.cancel();
                    }
                });
                dialog.setBtnText(R.string.go_to_setting, R.string.cancel);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // The activity moves to the background only after binding starts. The helper is
                // handed over when onServiceConnected runs.
                bindService(new Intent(this, VideoCallAlertService.class), videoServiceConnection, BIND_AUTO_CREATE);
                moveTaskToBack(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2081 comes from the settings intent in enterWindowMode. Permission is
        // checked again because the settings screen returns no result that says whether it was
        // granted.
        if (requestCode == 2081) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    MyToast.showShortToast(this, R.string.get_permission_fail, null);
                } else {
                    bindService(new Intent(this, VideoCallAlertService.class), videoServiceConnection, BIND_AUTO_CREATE);
                    moveTaskToBack(true);
                }
            }
        }
    }

    private ServiceConnection videoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            MyLog.i(TAG, "video service ----------------- onServiceConnected");
            hasBindVideoService = true;
            videoBinder = (VideoCallAlertService.VideoBinder) iBinder;
            videoCallAlertService = videoBinder.getVideoService();
            // Gives the service the current helper. If no helper has been created yet, the service
            // receives null.
            videoCallAlertService.setNrtc(mNRtcHelper);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            MyLog.i(TAG, "video service ----------------- onServiceDisconnected");
            hasBindVideoService = false;
        }
    };

}
