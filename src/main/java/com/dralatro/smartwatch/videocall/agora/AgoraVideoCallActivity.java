/*
 * Runs a one-to-one video call between the phone and a watch over the Agora RTC engine, for calls
 * the user places and calls the watch places. onCreate reads the call direction from the intent
 * and asks for camera and microphone permission. Once permission is granted, prepareVideoCall
 * creates the engine. An outgoing call joins its new channel at once and, after the join succeeds,
 * pushes a wake-up to the watch; an incoming call joins only when accept is pressed. Ringing,
 * vibration and a 60-second timeout run until the far side joins, which sets isCallConnectSuc and
 * starts a per-second timer. Several events end the activity, and onDestroy tears the engine down
 * and restores volume, lock screen and shared state.
 */
package com.dralatro.smartwatch.videocall.agora;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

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
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.videocall.agora.token.RtcTokenBuilder;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.SoundRecorder;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.io.IOException;
import java.security.SecureRandom;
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
public class AgoraVideoCallActivity extends BaseAppCompatActivity {
    private static final String TAG = AgoraVideoCallActivity.class.getName();
    private static final float BEEP_VOLUME = 1.0f;
    /**
     * Shared random source for the numeric suffix that generateRoomId appends to each outgoing
     * channel name.
     */
    private static final SecureRandom ROOM_ID_RANDOM = new SecureRandom();

    private MediaPlayer mediaPlayer;

    private Vibrator mVibrator;
    /**
     * Vibration timing in milliseconds for Vibrator.vibrate(long[], int): entries alternate off
     * and on, starting with off. So the phone waits 1000, buzzes 500, pauses 1000 and buzzes 500.
     * startVibrate passes repeat index 1, so after the first pass the pattern loops from the first
     * buzz onward.
     */
    private long[] pattern = {1000, 500, 1000, 500};// 设置震动节奏

    /**
     * Passed to Window.setFlags in onCreate as both the value and the mask.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;  //需要自己定义标志

    /**
     * Two video slots: the local container holds the small overlay view and the remote container
     * the large one. switchView moves canvases between them, so which stream sits in which
     * container can change during a call.
     */
    private FrameLayout mLocalContainer;
    private RelativeLayout mRemoteContainer;
    private VideoCanvas mLocalVideo;
    private VideoCanvas mRemoteVideo;

    /**
     * Made visible in onUserJoined once the call is connected.
     */
    private ImageView mMuteBtn;
    private ImageView mSwitchCameraBtn;

    private AudioManager audioService;
    /**
     * Device this call is with; it filters incoming state events, addresses every push and keys
     * the stored call data cleared in onDestroy.
     */
    private String deviceId;
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @ViewInject(R.id.device_avatar)
    private CircleImageView avatar;

    @ViewInject(R.id.device_name)
    private TextView deviceName;

    @ViewInject(R.id.call_time)
    private TextView tv_timer;

    @ViewInject(R.id.baby_info)
    private View babyInfoLayout;

    @ViewInject(R.id.function_layout)
    private View function_layout;

    @ViewInject(R.id.video_tip)
    private TextView videoTip;

    @ViewInject(R.id.btn_accept)
    private View acceptCallBtn;

    /**
     * Tap target whose click listener toggles the controls and timer; it gets the listener after
     * an incoming join or after an outgoing call connects.
     */
    @ViewInject(R.id.call_bg_mask)
    private ImageView CallBgMask;

    @ViewInject(R.id.shadow)
    private View shadow;

    /**
     * Defaults to INCOMING, but onCreate overwrites it from the callType intent extra before the
     * permission flow reads it.
     */
    private Constant.VideoCallType callType = Constant.VideoCallType.INCOMING;
    private TwoBtnDialog dialog;
    /**
     * Taken from the o extra of an incoming call and echoed back in each acceptDeviceVideoCall
     * push.
     */
    private String serial;

    private NotificationManager notificationManager;
    /**
     * Connected seconds, advanced once per second by mTimeCounterThread and reported as the
     * duration by stopBaiduRecord.
     */
    private int timer = 0;
    private String timeStr = "";
    
    /**
     * Both are recomputed by initRingerAndVibrate from the ringer mode and the user's mute value;
     * stopRinger tears down the player only while playBeep is true.
     */
    private boolean playBeep = true;
    private boolean playVibrate = true;

    /**
     * Set true only in onUserJoined, when the far side enters the channel, and cleared in
     * onUserOffline. The timeout, delayed ringer starts and push-failure handlers all check it, so
     * none of them interrupt a connected call.
     */
    private boolean isCallConnectSuc = false;

    /**
     * Created with the activity on the main thread, so every runnable posted here (timeout, timer
     * tick, ringer start, delayed UI changes) runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Outgoing calls build the channel name in prepareVideoCall and the token in getToken;
     * incoming calls take both from the channelId and deviceToken extras. joinChannel presents
     * these two values.
     */
    private String channelId = "";
    private String userToken = "";
    private long userUid;
    /**
     * Music-stream volume captured in onCreate; onUserJoined changes the stream and onDestroy puts
     * this value back.
     */
    private int oldVolume = 0;
    /**
     * Unanswered-call limit of 60,000 ms for mCallingOverTimeThread; acceptCall restarts it so a
     * full minute applies again after accepting.
     */
    private final int CALL_OVER_TIME_OUT = 60 * 1000;
    /**
     * Token lifetime that getToken adds to the current epoch second.
     */
    private static final int expirationTimeInSeconds = 3600;

    /**
     * Credentials getToken signs channel tokens with, on the phone itself.
     */
    private static final String APP_ID = "YOUR_AGORA_APP_ID";
    private static final String APP_CERTIFICATE = "YOUR_AGORA_APP_CERTIFICATE";

    /**
     * Opens the VIDEO_TIME statistics event when the far side joins; stopBaiduRecord closes it.
     */
    private void startBaiduRecord() {
        BaiduStatUtils.onEventStart(this, "VIDEO_TIME", "视频通话");
        Map<String, String> map = new HashMap<>();
        map.put("时长", "0" );
        map.put("机型",swApplication.getDeviceModel().deviceType);
        switch (callType) {
            case OUTGOING:
                map.put("方式","拨打");
                break;
            case INCOMING:
                map.put("方式","接听");
                break;
        }
    }

    /**
     * Closes the statistics event with the duration in seconds, the device type and the call
     * direction. Only a call that actually connected is reported, so a rejected or timed-out call
     * records nothing.
     */
    private void stopBaiduRecord() {
        if (isCallConnectSuc) {
            Map<String, String> map = new HashMap<>();
            map.put("时长", timer + "");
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
     * Builds a publisher-role RTC token for the given channel and uid that expires one hour from
     * now in epoch seconds. For example, a current time of 1,000,000,000 seconds gives an expiry
     * of 1,000,003,600. The int cast holds while epoch seconds stay below Integer.MAX_VALUE.
     */
    private String getToken(String channelId, int uid){
        RtcTokenBuilder token = new RtcTokenBuilder();
        int timestamp = (int) (System.currentTimeMillis() / 1000 + expirationTimeInSeconds);
        return token.buildTokenWithUid(APP_ID, APP_CERTIFICATE,
                channelId, uid, RtcTokenBuilder.Role.Role_Publisher, timestamp);
    }
    /**
     * Normally the remote stream goes into the large remote container. If the user has swapped
     * views so the local view sits there, the remote view goes into the small local container
     * instead and is drawn as a media overlay.
     */
    private void setupRemoteVideo(int uid) {
        ViewGroup parent = mRemoteContainer;
        if (parent.indexOfChild(mLocalVideo.view) > -1) {
            parent = mLocalContainer;
        }

        // Only one remote canvas is created; a repeated onUserJoined leaves the existing view in
        // place.
        if (mRemoteVideo !=null) {
            return;
        }
        if (mRtcEngine !=null) {
            SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
            view.setZOrderMediaOverlay(parent == mLocalContainer);
            parent.addView(view);
            mRemoteVideo = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
            mRtcEngine.setupRemoteVideo(mRemoteVideo);
        }
    }

    /**
     * Runs CALL_OVER_TIME_OUT after an outgoing dial, an incoming ring or an accept. If the far
     * side still has not joined, it silences the phone, sends state 0 to the watch and closes the
     * call. sendMessageToWatch runs before finish because it returns early once the activity is
     * finishing.
     */
    private Runnable mCallingOverTimeThread = () -> {
        MyLog.i(TAG, "AgoraVideoCallActivity ---------------------------- overtime  " + isCallConnectSuc);
        if (!isCallConnectSuc) {
            stopRinger();
            stopVibrate();
            sendMessageToWatch(deviceId, 0);
            if (!isFinishing()) {
                MyToast.showShortToast(this, R.string.calling_time_out, null);
                finish();
            }
        }
    };

    /**
     * Self-rescheduling one-second tick: each run adds a second, refreshes the on-screen time and
     * posts itself again through startTimeCounter, until onDestroy removes it.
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

    /**
     * Restarts the ringtone each time it completes, so the ring loops until stopRinger releases
     * the player.
     */
    private MediaPlayer.OnCompletionListener beepListener = MediaPlayer::start;


    /**
     * Creates the engine, attaches the local preview, applies audio and video settings and joins
     * the channel for outgoing calls only. Incoming calls join later in acceptCall with the token
     * from the intent.
     */
    private void initEngineAndJoinChannel() {
        // This is our usual steps for joining
        // a channel and starting a call.
        try {
            // If the engine cannot be created, the screen shows a dial error and closes, and
            // nothing below runs.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            e.printStackTrace();
            MyToast.showShortToast(this, R.string.dial_error, null);
            finish();
            return;
        }

        // By default, video is disabled, and you need to call enableVideo to start a video stream.

        SurfaceView view = RtcEngine.CreateRendererView(this);
        // The local view is stacked above the remote SurfaceView, so it must be a media overlay to
        // stay visible.
        view.setZOrderMediaOverlay(true);
        // Clears any earlier preview so the container holds a single local view.
        if (mLocalContainer.getChildCount() > 0) {
            mLocalContainer.removeAllViews();
        }
        mLocalContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A canvas uid of 0 stands for the local user.
        mLocalVideo = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        mRtcEngine.setupLocalVideo(mLocalVideo);
        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        //自动对焦
        mRtcEngine.setCameraAutoFocusFaceModeEnabled(true);
        //关闭双流模式
        mRtcEngine.enableDualStreamMode(false);
        //人脸识别模式
        mRtcEngine.enableFaceDetection(true);
        //通话模式
        mRtcEngine.setChannelProfile(io.agora.rtc2.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        //角色，说话
        mRtcEngine.setClientRole(io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER);
        //启动视频
        mRtcEngine.enableVideo();
        // Encodes 180x180 at 10 fps with a 2000 Kbps bitrate cap. Under poor network conditions
        // the encoder keeps the frame rate and lowers the image quality instead.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_180x180, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10,
                2000, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
        mRtcEngine.setVideoEncoderConfiguration(configuration);
        // Raw engine parameters passed as JSON strings: hardware encode and decode here, then the
        // audio and frame tweaks labelled below.
        mRtcEngine.setParameters("{\"engine.video.enable_hw_encoder\":\"true\"}");
        mRtcEngine.setParameters("{\"engine.video.enable_hw_decoder\":\"true\"}");
        //省流量模式
        mRtcEngine.setParameters("{\"rtc.audio.custom_payload_type\":9}");
        mRtcEngine.setParameters("{\"rtc.audio.input_sample_rate\":16000}");
        //非静音时使用媒体音量
        mRtcEngine.setParameters("{\"rtc.audio.force_use_media_volume\":false}");
        //回声消除
        mRtcEngine.setParameters("{\"rtc.audio.aec.enable\":false}");
        //人声信道
        mRtcEngine.setParameters("{\"rtc.audio.vpr.enable\":false}");
        //帧类型
        mRtcEngine.setParameters("{\"che.video.has_intra_request\":false}");

        mLocalContainer.performClick();

        mRtcEngine.startPreview();
        // Remote playback is scaled by this percentage, where 100 leaves it unchanged, so remote
        // audio plays at three times its original level.
        mRtcEngine.adjustPlaybackSignalVolume(300);
        //结束音乐文件的混音。
        mRtcEngine.stopAudioMixing();

        // The outgoing token and the join both use uid 0, which leaves the engine to assign the
        // local uid. The result code is only logged; success arrives through onJoinChannelSuccess.
        if (callType == Constant.VideoCallType.OUTGOING) {
            userToken = getToken(channelId,0);
            int joinChannelResult = mRtcEngine.joinChannel(userToken, channelId, "Extra Optional Data", 0);
            Log.i("hwj","--------------- joinChannel result --- " + joinChannelResult);
        }
    }

    /**
     * Does nothing after stopVibrate has nulled mVibrator, until initRingerAndVibrate fetches the
     * service again.
     */
    private void startVibrate() {
        if (playVibrate) {
            if (mVibrator != null) {
                mVibrator.vibrate(pattern, 1);
            }
        }
    }

    /**
     * Nulling the vibrator keeps a later startVibrate from buzzing again. cancelAll also removes
     * every notification this app is showing.
     */
    private void stopVibrate() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        mVibrator = null;
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Reports a call state code to the watch through the push service; callers pass 0 on timeout,
     * 1 on accept and 2 on reject. Outgoing calls use notifyWatch, and incoming calls answer the
     * watch's request, with one device type also receiving the channel and token. Nothing is sent
     * once the activity is finishing. A missing push class or a null push service is caught so the
     * call flow continues.
     */
    private void sendMessageToWatch(String deviceId, int stateCode) {
        if (isFinishing()) {
            return;
        }
        switch (callType) {
            case OUTGOING:
                try {
                    PushApi.newInstance().notifyWatch(pushService.getPushManager(), deviceId, stateCode, null);
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case INCOMING:
                try{
                    if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)){
                        PushApi.newInstance().acceptXXDeviceVideoCall(pushService.getPushManager(), deviceId,channelId,userToken, stateCode, serial,null);
                    }else
                    {
                        PushApi.newInstance().acceptDeviceVideoCall(pushService.getPushManager(), deviceId, stateCode, serial,null);
                    }
                    
                }catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Plays only when ringing is allowed and a prepared player exists; after stopRinger,
     * initRingerAndVibrate must build a new one first.
     */
    private void startRinger() {
        if (playBeep) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Releases the player rather than pausing it, so a later ring needs a fresh
     * initRingerAndVibrate.
     */
    private void stopRinger() {
        if (playBeep) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }
    /**
     * 沉浸式
     *
     * @param activity
     */
    public static void setActivityFullScreen(Activity activity,boolean full) {
        // Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as they
        // were.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyLog.i("hwj_activity", "AgoraVideoCallActivity ----------- onCreate");
        super.onCreate(savedInstanceState);
        // Lets a call light the screen and appear over the lock screen; on O_MR1 and later the
        // per-activity methods below are applied as well.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        MyStatusBarUtil.setStatusBarFullTransparent(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        EventBus.getDefault().register(this);
        audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //保存当前系统音量
        oldVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        //设置视频播放音量可以调节
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // App-wide flag set here, in onResume and in the permission callback, and cleared in
        // onStop and onDestroy.
        swApplication.isVideoCallRunning = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true);
            this.setTurnScreenOn(true);
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (km != null) {
                km.requestDismissKeyguard(this, null);
            }
        }
        // 处理点击home，底层被其他窗口占用的问题
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); // 初始化
        // Disables the lock screen for the life of the call; onDestroy re-enables it.
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        mKeyguardLock.disableKeyguard(); //解除系统锁屏
        setContentView(R.layout.activity_agora_rtc_video_call);
        setActivityFullScreen(this,true);

        // Binds the @ViewInject fields and the @Event click handlers; every use of those views
        // comes after this line.
        x.view().inject(this);
        mLocalContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
        mRemoteContainer = (RelativeLayout) findViewById(R.id.remote_video_view_container);

        mMuteBtn = (ImageView) findViewById(R.id.btn_mute);
        mSwitchCameraBtn = (ImageView) findViewById(R.id.btn_switch_camera);

        // Clears all of this app's notifications one second after the screen opens.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            mHandler.postDelayed(() -> {
                //在合适位置调用只删除保留显示的状态栏
                notificationManager.cancelAll();
            }, 1000);
        }

        //判断是主动呼叫还是被动接听
        callType = getIntent().getStringExtra("callType").equals("incoming") ? Constant.VideoCallType.INCOMING : Constant.VideoCallType.OUTGOING;
        // A callType extra of incoming selects INCOMING, and any other value selects OUTGOING. A
        // missing extra throws a NullPointerException on the equals call just above.
        switch (callType) {
            case OUTGOING:
                // Outgoing calls target the currently selected device, and the accept button is
                // hidden.
                deviceId = swApplication.getDeviceModel().deviceId;
                // 隐藏接听按钮
                acceptCallBtn.setVisibility(View.GONE);
                break;
            case INCOMING:
                // Incoming calls take the caller's details from the intent and start the 60-second
                // ring timeout immediately.
                deviceId = getIntent().getStringExtra("deviceId");
                serial = getIntent().getStringExtra("o");
                deviceName.setText(getIntent().getStringExtra("nickname"));
                XImageLoader.displayBabyAvatar(this, avatar, deviceId);
                videoTip.setText(R.string.require_video_call);
                mHandler.postDelayed(mCallingOverTimeThread, CALL_OVER_TIME_OUT);

                try {
                    channelId = getIntent().getStringExtra("channelId");
                    userUid = getIntent().getLongExtra("deviceUid", -1);
                    userToken = getIntent().getStringExtra("deviceToken");
                    serial = getIntent().getStringExtra("o");
                    MyLog.i(TAG, "AgoraVideoCallActivity -------- incoming call " + channelId + " " + userUid + " " + userToken + " " + serial);

                    // Without a channel there is nothing to join, so the call is abandoned before
                    // any permission prompt.
                    if (TextUtils.isEmpty(channelId) && !isFinishing()) {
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
        //Android 6.0 以上得权限申请

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects missing runtime permissions. If any are missing, an explanation dialog
            // comes first, and only its confirm button starts the system request through the
            // generated PermissionsDispatcher helper. Cancel only shows a toast and leaves the
            // screen open.
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!permissionsList.isEmpty()) {
                dialog = new TwoBtnDialog(this,new MyDialogCallback(){
                    @Override
                    public void confirm() {
                        super.confirm();
                        AgoraVideoCallActivityPermissionsDispatcher.checkCameraAndRecordPermissionWithPermissionCheck(AgoraVideoCallActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        super.cancel();
                        MyToast.showShortToast(AgoraVideoCallActivity.this, "权限获取失败", null);
                    }
                });
                dialog.setTitle("温馨提示");
                dialog.setContent("我们将申请使用相机,录音权限，提供视频通话服务");
                dialog.show();
            }else {
                AgoraVideoCallActivityPermissionsDispatcher.checkCameraAndRecordPermissionWithPermissionCheck(AgoraVideoCallActivity.this);
            }
        }
    }


    /**
     * Runs once camera and microphone are both granted, whether already held or just approved, and
     * is the path into prepareVideoCall.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
        //获取相机和录音权限
    void checkCameraAndRecordPermission() {

        swApplication.isVideoCallRunning = true;
        prepareVideoCall();
    }

    /**
     * Ringing is off when the phone is not in normal ringer mode or the user's mute value is 2, 3,
     * 6 or 7. Vibration is on only for mute 0 or 2, so mute 2 vibrates silently and mute 1 rings
     * without vibrating. A player is prepared only if ringing is on and no player exists. An
     * IOException leaves it null, so nothing plays.
     */
    private void initRingerAndVibrate() {
        playBeep = true;
        playVibrate = true;
        AudioManager audioService = this.audioService;
        if ((audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
                || swApplication.getUserModel().mute == 2 || swApplication.getUserModel().mute == 3
                || swApplication.getUserModel().mute == 6 || swApplication.getUserModel().mute == 7) { //静音
            playBeep = false;
        }

        if (playBeep && mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.video_call);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }

        if (swApplication.getUserModel().mute == 0 || swApplication.getUserModel().mute == 2) { //振铃
            playVibrate = true;
        } else { //静音
            playVibrate = false;
        }
        //绑定震动资源
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // onDestroy calls the same SoundRecorder method with false.
        SoundRecorder.muteAudioFocus(this, true);
    }

    /**
     * Schedules the next timer tick one second ahead; the tick itself calls this again.
     */
    private void startTimeCounter() {
        mHandler.postDelayed(mTimeCounterThread, 1000);
    }

    /**
     * Leaving the screen silences ringing and vibration; onResume restarts them for an incoming
     * call that is still unanswered.
     */
    @Override
    protected void onPause() {
        MyLog.i("hwj_activity", "AgoraVideoCallActivity ----------- onPause");
        super.onPause();
        stopRinger();
        stopVibrate();
    }

    @Override
    protected void onResume() {
        MyLog.i("hwj_activity", "AgoraVideoCallActivity ----------- onResume");
        super.onResume();
        swApplication.isVideoCallRunning = true;
        if (pushService != null) {
            pushService.cancelNotifyVideoTimer();
        }
        // Rebuilds the player and vibrator that onPause released, then starts them after 500 ms.
        // Removing any pending start first keeps a quick pause and resume from queuing two starts.
        if (callType == Constant.VideoCallType.INCOMING && !isCallConnectSuc) {
            initRingerAndVibrate();
            if (mHandler != null) {
                mHandler.removeCallbacks(mStartRingerAndVibrateThread);
                mHandler.postDelayed(mStartRingerAndVibrateThread, 500);
            }
        } else if (callType == Constant.VideoCallType.OUTGOING) {
           //MQTT中的DeviceId
            deviceId = swApplication.getDeviceModel().deviceId;
        }
    }

    /**
     * Checks again when it runs, since the call may have connected or ended during the 500 ms
     * delay.
     */
    Runnable mStartRingerAndVibrateThread = () -> {
        if (!isCallConnectSuc && !isFinishing()) {
            startRinger();
            startVibrate();
        }
    };

    /**
     * Engine callbacks; their UI work is posted through mHandler or runOnUiThread instead of being
     * done directly.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
                    // After 600 ms, an outgoing caller now in the channel asks the watch to join
                    // it. An incoming caller only enables tapping the background to toggle the
                    // controls and timer.
                    mHandler.postDelayed(() -> {
                        Log.i("hwj", "Join channel success, uid: " + (uid & 0xFFFFFFFFL));
                        if (callType == Constant.VideoCallType.OUTGOING) {
                            wakeUpDeviceVideoCall();
                        } else {
                            CallBgMask.setOnClickListener(view -> {
                                MyLog.i(TAG, "mask onClick ---------- ");
                                if (function_layout.getVisibility() == View.VISIBLE) {
                                    function_layout.setVisibility(View.INVISIBLE);
                                    tv_timer.setVisibility(View.INVISIBLE);
                                } else {
                                    function_layout.setVisibility(View.VISIBLE);
                                    tv_timer.setVisibility(View.VISIBLE);
                                }

                            });
                        }
                    }, 600);

                }

                @Override
                public void onUserJoined(int uid, int elapsed) {

                    super.onUserJoined(uid, elapsed);
                    // The far side entering the channel is the point at which the call counts as
                    // connected.
                    isCallConnectSuc = true;

                    // The music stream is set to half its maximum with integer division; for
                    // example, a maximum of 15 gives 7. onDestroy restores oldVolume.
                    int maxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    Log.i("hwj", "支持的最大媒体音量----------------- " + maxVolume);
                    //当前音乐的系统音量
                    audioService.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);
                    Log.i("hwj", "onUserJoined remote video decoded, uid: " + (uid & 0xFFFFFFFFL));
                    // On the UI thread: shows the remote stream, stops ringing and the timeout,
                    // and hides the caller info. It also starts the call timer one second later
                    // and hides the controls after 3 seconds; a tap on the mask brings them back.
                    runOnUiThread(() -> {
                        if (callType == Constant.VideoCallType.OUTGOING) {
                            CallBgMask.setOnClickListener(view -> {
                                MyLog.i(TAG, "mask onClick ---------- ");
                                if (function_layout.getVisibility() == View.VISIBLE) {
                                    function_layout.setVisibility(View.INVISIBLE);
                                    tv_timer.setVisibility(View.INVISIBLE);
                                } else {
                                    function_layout.setVisibility(View.VISIBLE);
                                    tv_timer.setVisibility(View.VISIBLE);
                                }

                            });
                        }
                        setupRemoteVideo(uid);
                        videoTip.setText(R.string.connected);
                        stopVibrate();

                        stopRinger();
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

                        mLocalContainer.performClick();
                        mMuteBtn.setVisibility(View.VISIBLE);
                        mSwitchCameraBtn.setVisibility(View.VISIBLE);
                    });
                    // Posted for subscribers elsewhere, carrying this call's device id.
                    EventBus.getDefault().post(new VideoCallMainInfoUpdateEvent(deviceId));


                }

                @Override
                public void onUserOffline(final int uid, int reason) {
                    runOnUiThread(() -> {
                        if (!isFinishing()) {
                            stopBaiduRecord();
                            isCallConnectSuc = false;
                            Log.i("hwj", "User offline, uid: " + (uid & 0xFFFFFFFFL));
                            MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.receive_finish, null);
                            finish();
                        }
                    });
                }
            };


    /**
     * Outgoing: prepares the ring and vibrate state, shows the selected device, starts the
     * 60-second timeout, starts ringing after 500 ms, names a new channel, then creates the engine
     * and joins. Incoming: only creates the engine, because onCreate already set up the caller
     * details and timeout, and joining waits for acceptCall.
     */
    private void prepareVideoCall() {
        switch (callType) {
            case OUTGOING:
                initRingerAndVibrate();
                deviceName.setText(swApplication.getDeviceModel().nickname);
                XImageLoader.displayBabyAvatar(this, avatar, swApplication.getDeviceModel().deviceId);
                videoTip.setText(R.string.calling_video_tip);
                mHandler.postDelayed(mCallingOverTimeThread, CALL_OVER_TIME_OUT);
                mHandler.postDelayed(() -> {
                    if (!isCallConnectSuc && !isFinishing()) {
                        startRinger();
                    }
                }, 500);

                // Channel name is a fixed prefix plus the room id; the example in generateRoomId
                // gives dralatro4901234542.
                channelId = "dralatro" + generateRoomId(swApplication.getDeviceModel().iMei);
                MyLog.i(TAG, "------------------ outgoing channelId = " + channelId);
                initEngineAndJoinChannel();
                break;
            case INCOMING:
                initEngineAndJoinChannel();
                break;
        }
    }


    /**
     * Pushes the channel, token and a display name to the watch; it runs only after this side's
     * own join has succeeded.
     */
    private void wakeUpDeviceVideoCall() {
        //调用拨打电话通知手表之前要判断Activity是否还存活
        if (isFinishing()) {
            return;
        }
        // The display name defaults to the user's nickname. A contact whose id equals the user's
        // id, or whose phone contains the user's phone, replaces it with that contact's remark
        // name; with several matches, the last one in the list wins.
        String name = swApplication.getUserModel().nickname;
        String phone = swApplication.getUserModel().phone;
        for (ContactsModel contactsModel : swApplication.getContactsList()) {
            Log.i("hwj", "video call name ----------" + contactsModel.getContactsId());
            if (swApplication.getUserModel().userId.equals(contactsModel.getContactsId())) {
                name = contactsModel.gettRemarkName();
                Log.i("hwj", "1 video call name ----------" + name);
            } else if (!TextUtils.isEmpty(contactsModel.gettPhone()) && contactsModel.gettPhone().contains(phone)) {
                name = contactsModel.gettRemarkName();
                Log.i("hwj", "2 video call name ----------" + name);

            }
        }

        Log.i("hwj", "3 video call name ----------" + name);
        try {
            // The two branches handle replies the same way and differ only in which PushApi
            // wake-up call the device type gets.
            if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)){
                PushApi.newInstance().xxaGoraWakeupDeviceVideoCall(pushService.getPushManager(), deviceId, channelId, userToken, name, new PushInterface() {
                    @Override
                    public void pushSuc(String cmdId, String serial, int targetId, String content, String traceId) {
                        MyLog.i(TAG, "wakeupDeviceVideoCall data pushSuc ======= " + content);
                        try {
                            // Each operation code from 2 to 7 shows its own message and closes the
                            // screen. Any other code, including 0 when the field is absent, leaves
                            // the call ringing until the far side joins or the timeout fires.
                            int operation = new JSONObject(content).optInt("operation");
                            if (operation == 3) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.dial_busy_response, null);
                                    finish();
                                }

                            } else if (operation == 2) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.calling_reject, null);
                                    finish();
                                }
                            } else if (operation == 4) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.video_temp_warning_reject, null);
                                    finish();
                                }
                            } else if (operation == 5) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.video_control_reject, null);
                                    finish();
                                }
                            } else if (operation == 6) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.user_sdk_not_match, null);
                                    finish();
                                }
                            } else if (operation == 7) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.watch_battery_out, null);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is treated as a failed dial.
                            e.printStackTrace();
                            stopRinger();
                            if (!isFinishing()) {
                                MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.dial_error, null);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void pushFail(String cmdId, String serial, int targetId, String errMsg) {
                        MyLog.i(TAG, "2 wakeupDeviceVideoCall data pushFail ======= " + cmdId + "," + serial + "," + targetId + "," + errMsg);
                        // A push failure after the far side has joined is ignored, so a live call
                        // is not cut off.
                        if (!isCallConnectSuc) {
                            stopRinger();
                            if (!isFinishing()) {
                                MyToast.showShortToast(AgoraVideoCallActivity.this, errMsg, null);
                                finish();
                            }
                        }

                    }
                });
            }else{
                // Same reply handling as the branch above, through the other wake-up call.
                PushApi.newInstance().aGoraWakeupDeviceVideoCall(pushService.getPushManager(), deviceId, channelId, userToken, name, new PushInterface() {
                    @Override
                    public void pushSuc(String cmdId, String serial, int targetId, String content, String traceId) {
                        MyLog.i(TAG, "wakeupDeviceVideoCall data pushSuc ======= " + content);
                        try {
                            int operation = new JSONObject(content).optInt("operation");
                            if (operation == 3) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.dial_busy_response, null);
                                    finish();
                                }

                            } else if (operation == 2) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.calling_reject, null);
                                    finish();
                                }
                            } else if (operation == 4) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.video_temp_warning_reject, null);
                                    finish();
                                }
                            } else if (operation == 5) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.video_control_reject, null);
                                    finish();
                                }
                            } else if (operation == 6) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.user_sdk_not_match, null);
                                    finish();
                                }
                            } else if (operation == 7) {
                                if (!isFinishing()) {
                                    MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.watch_battery_out, null);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopRinger();
                            if (!isFinishing()) {
                                MyToast.showShortToast(AgoraVideoCallActivity.this, R.string.dial_error, null);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void pushFail(String cmdId, String serial, int targetId, String errMsg) {
                        MyLog.i(TAG, "1 wakeupDeviceVideoCall data pushFail ======= " + errMsg);
                        if (!isCallConnectSuc) {
                            stopRinger();
                            if (!isFinishing()) {
                                MyToast.showShortToast(AgoraVideoCallActivity.this, errMsg, null);
                                finish();
                            }
                        }
                    }
                });
            }
        } catch (NoClassDefFoundError | NullPointerException e) {
            // A missing push class or a null push service ends the dial with an error toast.
            e.printStackTrace();
            stopRinger();
            if (!isFinishing()) {
                MyToast.showShortToast(this, R.string.dial_error, null);
                finish();
            }
        }
    }

    /**
     * The first 8 IMEI characters choose a leading digit: 0, 1 or 2 for the three listed prefixes,
     * 4 otherwise. The rest of the IMEI follows, then a random number from 0 to Integer.MAX_VALUE
     * - 1. Example: IMEI 123456789012345 with random 42 gives tag 12345678, digit 4, and result
     * 4901234542. An IMEI shorter than 8 characters throws StringIndexOutOfBoundsException.
     */
    @NonNull
    private String generateRoomId(String imei) {
        int i = ROOM_ID_RANDOM.nextInt(Integer.MAX_VALUE);
        String imeiTag = imei.substring(0, 8);
        imei = imei.substring(8) + i;

        switch (imeiTag) {
            case "86578203":
                imei = "0" + imei;
                break;
            case "86694403":
                imei = "1" + imei;
                break;
            case "86854103":
                imei = "2" + imei;
                break;
            default:
                imei = "4" + imei;
                break;
        }


        return imei;
    }


    /**
     * Hands the result to the generated dispatcher, which calls checkCameraAndRecordPermission
     * when permission is granted and getCameraAndRecordPermissionDenied otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AgoraVideoCallActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The call cannot work without camera and microphone, so a denial closes the screen.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
        //拒绝相机和录音权限的提示
    void getCameraAndRecordPermissionDenied() {
        MyToast.showShortToast(this, R.string.get_permission_fail, null);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The home key is consumed here; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Swaps the two streams between the small and large containers; before a remote view exists,
     * only the local view moves.
     */
    public void onLocalContainerClick(View view) {
        switchView(mLocalVideo);
        switchView(mRemoteVideo);
    }

    // rtc sdk -----------------------------------------

    private ViewGroup removeFromParent(VideoCanvas canvas) {
        // Detaches the canvas view and returns the container it left, or null when the canvas is
        // null or not attached.
        if (canvas != null) {
            ViewParent parent = canvas.view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(canvas.view);
                return group;
            }
        }
        return null;
    }

    /**
     * Moves a view into the other container and sets the overlay flag, so whichever view lands in
     * the small local container draws above the other. A view with no parent stays where it is.
     */
    private void switchView(VideoCanvas canvas) {
        ViewGroup parent = removeFromParent(canvas);
        if (parent == mLocalContainer) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(false);
            }
            mRemoteContainer.addView(canvas.view);
        } else if (parent == mRemoteContainer) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(true);
            }
            mLocalContainer.addView(canvas.view);
        }
    }


    @Override
    protected void onDestroy() {
        // Teardown order: detach views and leave the channel, restore music volume and audio
        // focus, stop receiving events, and silence ringing. Then it clears shared call state,
        // cancels the timer and timeout, destroys the engine and releases the screen and lock
        // screen.
        super.onDestroy();
        if (mRtcEngine != null) {
            removeFromParent(mLocalVideo);
            mLocalVideo = null;
            removeFromParent(mRemoteVideo);
            mRemoteVideo = null;
            // Leave the current channel
            leaveChannel();
        }
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
        SoundRecorder.muteAudioFocus(this, false);
        EventBus.getDefault().unregister(this);
        stopVibrate();
        stopRinger();
        swApplication.isVideoCallRunning = false;
        // Blanks the stored call data for this device and the rtc key.
        SPUtil.setVideoCallData(getApplicationContext(), deviceId, "");
        SPUtil.setString(getApplicationContext(), "rtc", "");
        if (mTimeCounterThread != null && mHandler != null) {
            mHandler.removeCallbacks(mTimeCounterThread);
        }
        if (mCallingOverTimeThread != null && mHandler != null) {
            mHandler.removeCallbacks(mCallingOverTimeThread);
        }
        try {
            // A failure while destroying the engine is only logged, so the remaining cleanup still
            // runs.
            RtcEngine.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
    }

    /**
     * Leaves the channel and stops the local camera preview.
     */
    private void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            mRtcEngine.stopPreview();

        }
    }

    @Event(R.id.btn_accept)
    private void acceptCall(View view) {
           // Accepting silences the phone and restarts the 60-second timeout, so the far side gets
           // a full minute to appear. It then tells the watch with state 1 and joins with the
           // channel and token from the intent.
           stopRinger();
        stopVibrate();

        mHandler.removeCallbacks(mCallingOverTimeThread);
        mHandler.postDelayed(mCallingOverTimeThread, CALL_OVER_TIME_OUT);
        acceptCallBtn.setVisibility(View.GONE);
        // 通知手表
        sendMessageToWatch(deviceId, 1);
        if(mRtcEngine!=null ){
            MyLog.i("hwj_activity", "AgoraVideoCallActivity ----------- joinChannel --- " + userToken + "," + channelId);
            mRtcEngine.joinChannel(userToken, channelId, "Extra Optional Data", 0);
        }
    }

    @Event(R.id.btn_reject)
    private void rejectCall(View view) {
        // Disabled first so repeated taps cannot send the reject twice.
        view.setEnabled(false);
        stopVibrate();

        stopRinger();
        // 通知手表，拒绝来电
        sendMessageToWatch(deviceId, 2);
        // Reports statistics only if the call had connected, then closes.
        stopBaiduRecord();
        EventBus.getDefault().post(new VideoCallMainInfoUpdateEvent(deviceId));

        if (!isFinishing()) {
            finish();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared whenever the screen stops being visible; onResume sets it again.
        swApplication.isVideoCallRunning = false;
        MyLog.i("hwj_activity", "AgoraVideoCallActivity ----------- onStop");

    }

    /**
     * Handles watch-side state updates for this call's device only. State 4 shows a warning and
     * keeps the call. States 0 and 2 end it with a message that depends on direction, and 5 ends
     * it with its own message. Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallStateChangeEvent(VideoCallEvent event) {
        if (event != null) {
            MyLog.i("video_call", "-------------- onVideoCallStateChangeEvent " + event.deviceId + " --- " + event.state);
            int state = event.state;
            if (!TextUtils.isEmpty(event.deviceId) && event.deviceId.equals(deviceId)) {
                if (state == 4) {
                    if (!isFinishing()) {
                        MyToast.showLongToast(this, R.string.video_temp_warning, null);
                    }
                } else if (state == 2 || state == 0) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallWakeUpEvent(VideoCallWakeUpEvent event) {
        if (event != null) {
            MyLog.i("video_call", "-------------- onVideoCallWakeUpEvent");

            // Another device calling while this call runs is answered with state 3 through both
            // push calls; a wake-up from the same device is ignored.
            if (!event.callingDeviceId.equals(deviceId)) {
                try {
                    PushApi.newInstance().acceptDeviceVideoCall(pushService.getPushManager(), event.callingDeviceId, 3, event.serial,null);
                    PushApi.newInstance().notifyWatch(pushService.getPushManager(), event.callingDeviceId, 3, null);
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSdkEvent(VideoCallSdkEvent event) {
        // Any SDK event ends the call with an SDK mismatch message.
        if (!isFinishing()) {
            MyToast.showShortToast(this, getString(R.string.video_sdk_not_match), null);
            finish();
        }

    }

    public void onLocalAudioMuteClicked(View view) {
        // mMuted starts false, so the first tap stops sending local audio and shows the muted
        // icon, and the next tap resumes.
        mMuted = !mMuted;
        // Stops/Resumes sending the local audio stream.
        mRtcEngine.muteLocalAudioStream(mMuted);
        int res = mMuted ? R.drawable.btn_mute_normal : R.drawable.btn_unmute_normal;
        mMuteBtn.setImageResource(res);
    }

    public void onSwitchCameraClicked(View view) {
        // Switches between the front and rear cameras.
        mRtcEngine.switchCamera();
    }

    /**
     * Created in initEngineAndJoinChannel and null until permissions are granted, which is why
     * acceptCall and teardown check it.
     */
    private RtcEngine mRtcEngine;
    private boolean mMuted;

    /**
     * The back press is swallowed, so back does not leave the call.
     */
    @Override
    public void onBackPressed() {
    }

}
