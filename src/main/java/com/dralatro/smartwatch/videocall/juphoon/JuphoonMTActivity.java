package com.dralatro.smartwatch.videocall.juphoon;

import android.Manifest;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCMediaChannelParticipant;
import com.juphoon.cloud.JCMediaDeviceVideoCanvas;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.VideoCallEvent;
import com.dralatro.event.VideoCallMainInfoUpdateEvent;
import com.dralatro.event.VideoCallSdkEvent;
import com.dralatro.event.VideoCallWakeUpEvent;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.BaseAppCompatActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.databinding.ActivityJuphoonMtBinding;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCConfUtils;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCJoinEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCLoginEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCManager;
import com.dralatro.smartwatch.videocall.juphoon.Toos.Utils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Incoming video call screen: the watch calls through Juphoon and waits in its room ("roomID",
 * "ticket"). Accepting answers the watch's request (serial "o") with operation 1, signs in and
 * joins that room; refusing or hanging up answers 2. Like JuphoonMOActivity, `isFinish` is the
 * single end-of-call flag, set only in `finish()`.
 */
public class JuphoonMTActivity extends BaseAppCompatActivity {
    private static final String TAG = "JuphoonMTActivity";
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    private static final float BEEP_VOLUME = 1.00f;
    private static final int CALL_OVER_TIME_OUT = 60 * 1000;

    private ActivityJuphoonMtBinding binding;
    private String deviceId;
    private String serial;
    private String roomId;
    private String ticket;
    private Handler mHandler = new Handler();
    private TwoBtnDialog dialog;
    private MediaPlayer mediaPlayer;
    private Vibrator mVibrator;
    private long[] pattern = {1000, 500, 1000, 500};
    private boolean playBeep;
    private boolean playVibrate;
    private boolean isAccepted = false;
    private boolean isConnectSuc = false;
    private boolean isFinish = false;
    private int timer = 0;//通话计时（毫秒）
    private String xiaoXunUserId = "";
    private final MediaPlayer.OnCompletionListener beepListener = mp -> mp.start();

    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            timer = timer + 1000;
            binding.callTime.setText(MyTimeUtils.secondToOtherUnit(timer / 1000));
            mHandler.postDelayed(TimerRunnable, 1000);
        }
    };

    /**
     * Ends the screen when the call is neither answered nor connected within 60 s of arriving or
     * of being accepted.
     */
    private Runnable mOverTimeThread = () -> {
        if (!isConnectSuc && !isFinish) {
            cancelSound();
            sendMessageToWatch(0);
            MyToast.showShortToast(JuphoonMTActivity.this, R.string.calling_time_out, null);
            finishVideoCall();
        }
    };

    private Runnable mStartRingerThread = () -> {
        if (!isAccepted && !isFinish) {
            if (playBeep && mediaPlayer != null) {
                mediaPlayer.start();
            }
            if (playVibrate && mVibrator != null) {
                mVibrator.vibrate(pattern, 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        MyLog.i(TAG, "JuphoonMTActivity ------------- onCreate");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        EventBus.getDefault().register(this);
        checkPermission();
        JCManager.getInstance().initialize(this);
        swApplication.isVideoCallRunning = true;
        xiaoXunUserId = swApplication.getUserModel().userId + "++++++++++++++++";

        deviceId = getIntent().getStringExtra("deviceId");
        serial = getIntent().getStringExtra("o");
        roomId = getIntent().getStringExtra("roomID");
        ticket = getIntent().getStringExtra("ticket");
        // Without a ticket the call runs in the caller's own room, as PushService reads it.
        if (TextUtils.isEmpty(ticket)) {
            ticket = roomId;
        }
        MyLog.i(TAG, "incoming call " + deviceId + " room " + roomId + " ticket " + ticket + " serial " + serial);

        binding = ActivityJuphoonMtBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Utils.setActivityFullScreen(this, true);
        binding.deviceName.setText(getIntent().getStringExtra("nickname"));
        XImageLoader.displayBabyAvatar(this, binding.deviceAvatar, deviceId);
        binding.videoTip.setText(R.string.require_video_call);
        binding.callTime.setVisibility(View.INVISIBLE);
        binding.btnAccept.setOnClickListener(this::onAccept);
        binding.btnQuit.setOnClickListener(this::onQuit);
        binding.btnSwitchCamera.setOnClickListener(view -> JCManager.getInstance().mediaDevice.switchCamera());
        binding.callBgMask.setOnClickListener(this::onFullScreen);

        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(deviceId)) {
            MyToast.showShortToast(this, R.string.dial_error, null);
            finish();
            return;
        }
        mHandler.postDelayed(mOverTimeThread, CALL_OVER_TIME_OUT);
    }

    private void initRinger() {
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The ringer stays silent in silent ringer mode or for mute values 2, 3, 6 and 7, and
        // vibrates only for mute 0 and 2.
        int mute = swApplication.getUserModel().mute;
        if ((audioService != null && audioService.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
                || mute == 2 || mute == 3 || mute == 6 || mute == 7) {
            playBeep = false;
        }
        playVibrate = mute == 0 || mute == 2;
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.video_call);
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
    }

    /**
     * Stops and releases the ringer and the vibration, so later starts do nothing.
     */
    private void cancelSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Answers the watch's call request (its serial) with operation: 0 timed out, 1 accepted,
     * 2 refused or hung up, 3 busy. Skipped once finishing.
     */
    private void sendMessageToWatch(int operation) {
        if (isFinish) {
            return;
        }
        try {
            PushApi.newInstance().acceptDeviceVideoCall(pushService.getPushManager(), deviceId, operation, serial, null);
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void onAccept(View view) {
        if (isAccepted || isFinish) {
            return;
        }
        isAccepted = true;
        cancelSound();
        binding.btnAccept.setVisibility(View.GONE);
        mHandler.removeCallbacks(mOverTimeThread);
        mHandler.postDelayed(mOverTimeThread, CALL_OVER_TIME_OUT);
        sendMessageToWatch(1);
        // 尚未登录时先登录，登录后再进入手表的房间
        if (JCManager.getInstance().client.getState() != JCClient.STATE_LOGINED) {
            if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                JCManager.getInstance().login(xiaoXunUserId);
            } else {
                JCManager.getInstance().login();
            }
        } else {
            JCManager.getInstance().call(roomId, ticket);
        }
    }

    /**
     * Refuses a ringing call, or hangs up a call in progress; both tell the watch operation 2.
     */
    public void onQuit(View view) {
        view.setEnabled(false);
        cancelSound();
        sendMessageToWatch(2);
        if (isAccepted) {
            MyToast.showShortToast(this, R.string.call_finish, null);
        }
        EventBus.getDefault().post(new VideoCallMainInfoUpdateEvent(deviceId));
        finishVideoCall();
    }

    /**
     * Posts `Exit` and leaves the room before finishing; a second caller does nothing.
     */
    private void finishVideoCall() {
        if (isFinish) {
            return;
        }
        EventBus.getDefault().post(new JCEvent(JCEvent.EventType.Exit));
        JCManager.getInstance().mediaChannel.leave();
        finish();
    }

    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    private void showJoinFail(int reason) {
        TaskDialog.getInstance(_this).success();
        int message = reason == 11 ? R.string.conference_join_fail_reason_invalid_password
                : R.string.conference_join_fail_reason_other;
        MyLog.i(TAG, "showJoinFail ---------- " + getString(message));
        MyToast.showShortToast(JuphoonMTActivity.this, R.string.dial_error, null);
        sendMessageToWatch(2);
        finishVideoCall();
    }

    private void onConnected() {
        if (isConnectSuc) {
            return;
        }
        isConnectSuc = true;
        mHandler.removeCallbacks(mOverTimeThread);
        binding.videoTip.setText(R.string.connected);
        binding.shadow.setVisibility(View.GONE);
        binding.callTime.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(TimerRunnable);
        mHandler.postDelayed(TimerRunnable, 1000);
        // Hides the call controls 5 s after connecting. A tap on the video toggles them back.
        mHandler.postDelayed(() -> {
            binding.callTime.setVisibility(View.INVISIBLE);
            binding.functionLayout.setVisibility(View.INVISIBLE);
            binding.babyInfo.setVisibility(View.INVISIBLE);
            binding.btnSwitchCamera.setVisibility(View.INVISIBLE);
        }, 5000);
    }

    @Subscribe
    public void onEvent(JCEvent event) {
        Log.i(TAG, "onEvent ----------------  " + event.getEventType());
        if (isFinish) {
            return;
        }
        if (event.getEventType() == JCEvent.EventType.LOGIN) {
            JCLoginEvent loginEvent = (JCLoginEvent) event;
            if (loginEvent.result) {
                if (!JCManager.getInstance().mediaDevice.isSpeakerOn()) {
                    JCManager.getInstance().mediaDevice.enableSpeaker(true);
                }
                if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                    JCManager.getInstance().saveLastLogined(xiaoXunUserId, "dralatro");
                } else {
                    JCManager.getInstance().saveLastLogined(swApplication.getUserModel().userId, "dralatro");
                }
                JCManager.getInstance().call(roomId, ticket);
            } else {
                MyLog.e(TAG, " ----- 登录失败");
                MyToast.showShortToast(this, R.string.dial_error, null);
                sendMessageToWatch(2);
                finishVideoCall();
            }
        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_JOIN) {
            JCJoinEvent joinEvent = (JCJoinEvent) event;
            MyLog.i(TAG, " ----- 加入房间回调 ----------- result " + joinEvent.result);
            if (joinEvent.result) {
                layoutPartp();
                if (JCManager.getInstance().mediaChannel.getParticipants().size() > 1) {
                    onConnected();
                }
            } else {
                showJoinFail(joinEvent.reason);
            }
        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_PARTP_JOIN) {
            MyLog.i(TAG, " ----- 手表在房间中,开始通话");
            layoutPartp();
            onConnected();
        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_PARTP_UPDATE) {
            updatePartp();
        } else if (event.getEventType() == JCEvent.EventType.CONFERENCE_PARTP_LEAVE) {
            MyToast.showShortToast(this, R.string.call_finish, null);
            EventBus.getDefault().post(new VideoCallMainInfoUpdateEvent(deviceId));
            finishVideoCall();
        }
    }

    /**
     * Ignored until connected. The visibility of the controls decides whether they are shown or
     * hidden.
     */
    public void onFullScreen(View view) {
        if (!isConnectSuc) {
            return;
        }
        int visibility = binding.functionLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        binding.callTime.setVisibility(visibility);
        binding.functionLayout.setVisibility(visibility);
        binding.babyInfo.setVisibility(visibility);
        binding.btnSwitchCamera.setVisibility(visibility);
    }

    class Item {
        FrameLayout constraintLayout;

        JCMediaChannelParticipant partp;

        JCConfUtils.SubViewRect rect;

        JCMediaDeviceVideoCanvas canvas;

        Item() {
            constraintLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.view_partp, null);
        }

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

        void delete() {
            reset();
            binding.partpLayout.removeView(constraintLayout);
        }
    }

    private List<Item> mItems = new ArrayList<>();

    private boolean isSelf(Item item) {
        return TextUtils.equals(item.partp.getUserId(), JCManager.getInstance().client.getUserId());
    }

    /**
     * Your own video comes from camera 0. The watch's video is requested from the room and then
     * rendered by its render id.
     */
    private void updatePartp() {
        for (Item item : mItems) {
            if (item.partp.isVideo() && item.canvas == null) {
                if (isSelf(item)) {
                    item.canvas = JCManager.getInstance().mediaDevice.startCameraVideo(0);
                } else {
                    JCManager.getInstance().mediaChannel.requestVideo(item.partp, 4);
                    item.canvas = JCManager.getInstance().mediaDevice.startVideo(item.partp.getRenderId(), 1);
                }
                if (item.canvas != null) {
                    item.constraintLayout.addView(item.canvas.getVideoView(), 0);
                }
            }
            if (!item.partp.isVideo() && item.canvas != null) {
                item.reset();
            }
        }
    }

    /**
     * Width is 0 until the layout pass runs, so this retries every 500 ms until it is measured.
     * Views are reused by index; your own view is the small window once the watch is there.
     */
    private void layoutPartp() {
        FrameLayout partpLayout = binding.partpLayout;
        if (partpLayout.getWidth() == 0) {
            partpLayout.postDelayed(this::layoutPartp, 500);
            return;
        }
        List<JCMediaChannelParticipant> partps = JCManager.getInstance().mediaChannel.getParticipants();
        int i = 0;
        for (; i < partps.size(); i++) {
            Item item;
            if (mItems.size() <= i) {
                item = new Item();
                mItems.add(item);
                partpLayout.addView(item.constraintLayout);
            } else {
                item = mItems.get(i);
            }
            JCMediaChannelParticipant partp = partps.get(i);
            if (item.partp != partp) {
                item.reset();
                item.partp = partp;
            }
            if (isSelf(item) && partps.size() > 1) {
                item.rect = JCConfUtils.getLocalSubViewRect(partpLayout.getWidth());
                item.constraintLayout.bringToFront();
            } else {
                item.rect = JCConfUtils.getRemoteSubViewRect(partpLayout.getWidth(), partpLayout.getHeight());
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(item.rect.width, item.rect.height);
            lp.setMargins(item.rect.x, item.rect.y, 0, 0);
            item.constraintLayout.setLayoutParams(lp);
        }
        for (int index = mItems.size() - 1; index >= i; --index) {
            mItems.get(index).delete();
            mItems.remove(index);
        }
        updatePartp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        swApplication.isVideoCallRunning = true;
        if (pushService != null) {
            pushService.cancelNotifyVideoTimer();
        }
        // Rings 0.5 s after the screen shows, until the call is answered or ends.
        if (!isAccepted && !isFinish) {
            initRinger();
            mHandler.removeCallbacks(mStartRingerThread);
            mHandler.postDelayed(mStartRingerThread, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelSound();
    }

    @Override
    protected void onStop() {
        super.onStop();
        swApplication.isVideoCallRunning = false;
    }

    @Override
    protected void onDestroy() {
        MyLog.i(TAG, "JuphoonMTActivity ------------- onDestroy");
        try {
            EventBus.getDefault().unregister(this);
            swApplication.isVideoCallRunning = false;
            cancelSound();
            if (JCManager.getInstance().client != null) {
                JCManager.getInstance().client.logout();
            }
            if (JCManager.getInstance().mediaChannel != null) {
                JCManager.getInstance().mediaChannel.leave();
                JCManager.getInstance().mediaChannel.enableUploadVideoStream(false);
                JCManager.getInstance().mediaChannel.stop();
            }
            if (JCManager.getInstance().mediaDevice != null) {
                JCManager.getInstance().mediaDevice.stopCamera();
            }
            JCManager.getInstance().uninitialize();
            for (Item item : mItems) {
                item.delete();
            }
            mHandler.removeCallbacks(mOverTimeThread);
            mHandler.removeCallbacks(TimerRunnable);
            mHandler.removeCallbacks(mStartRingerThread);
            SPUtil.setVideoCallData(getApplicationContext(), deviceId, "");
            SPUtil.setString(getApplicationContext(), "rtc", "");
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
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!permissions.isEmpty()) {
                dialog = new TwoBtnDialog(this, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        super.confirm();
                        ActivityCompat.requestPermissions(JuphoonMTActivity.this, permissions.toArray(new String[0]), 100);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        super.cancel();
                        MyToast.showShortToast(JuphoonMTActivity.this, R.string.get_permission_fail, null);
                    }
                });
                dialog.setTitle("温馨提示");
                dialog.setContent("我们将申请使用相机,录音权限，提供视频通话服务");
                dialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallStateChangeEvent(VideoCallEvent event) {
        if (event == null || TextUtils.isEmpty(event.deviceId) || !event.deviceId.equals(deviceId)) {
            return;
        }
        MyLog.i("video_call", "-------------- onVideoCallStateChangeEvent " + event.deviceId + " --- " + event.state);
        int state = event.state;
        if (state == 4) {//温度过高
            if (!isFinish) {
                MyToast.showLongToast(this, R.string.video_temp_warning, null);
            }
        } else if (state == 5) {//视频控制
            cancelSound();
            if (!isFinish) {
                MyToast.showShortToast(this, R.string.video_control_reject, null);
                finishVideoCall();
            }
        } else if (state == 2 || state == 0) {//手表挂断
            cancelSound();
            if (!isFinish) {
                MyToast.showShortToast(this, R.string.receive_finish, null);
                finishVideoCall();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallWakeUpEvent(VideoCallWakeUpEvent event) {
        // A call from another watch during this one is answered busy (operation 3).
        if (event != null && !TextUtils.equals(event.callingDeviceId, deviceId)) {
            try {
                PushApi.newInstance().acceptDeviceVideoCall(pushService.getPushManager(), event.callingDeviceId, 3, event.serial, null);
                PushApi.newInstance().notifyWatch(pushService.getPushManager(), event.callingDeviceId, 3, null);
            } catch (NoClassDefFoundError | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSdkEvent(VideoCallSdkEvent event) {
        if (!isFinish) {
            MyToast.showShortToast(this, getString(R.string.video_sdk_not_match), null);
            finishVideoCall();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
