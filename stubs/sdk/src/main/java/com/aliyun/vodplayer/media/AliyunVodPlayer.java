/* Stand-in for the Aliyun VOD player SDK 3.x (not served by the registry): a player is a
   renderer, so this one decodes nothing. It keeps the state (Idle, Prepared, Started, Paused,
   Stopped, Completed), the position, which runs with the clock while started, and the duration,
   which comes from the system property "aliyun.vodplayer.duration" (ms, 60000 if unset). It
   reports prepared, first frame, seek complete, quality change, completion and errors (a local
   file that does not exist, a source without video id or credential) to the registered listeners
   on the main looper. The media offers the one quality "OD". */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

import java.io.File;
import java.util.Collections;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static final String QUALITY = "OD";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnFirstFrameStartListener onFirstFrame;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnSeekCompleteListener onSeekComplete;
    private OnLoadingListener onLoading;
    private OnChangeQualityListener onChangeQuality;
    private OnTimeExpiredErrorListener onTimeExpired;

    private PlayerState state = PlayerState.Idle;
    private AliyunMediaInfo mediaInfo;
    private String quality;
    private long duration, position, startedAt;
    private float speed = 1f;
    private boolean firstFramePending, mute, nativeLog, cacheEnabled;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private SurfaceHolder display;
    private String cacheDir;
    private final Runnable complete = () -> {
        position = duration;
        state = PlayerState.Completed;
        if (onCompletion != null) {
            onCompletion.onCompletion();
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    public static String getSDKVersion() {
        return "3.4.10-standin";
    }

    public void prepareAsync(AliyunLocalSource source) {
        String path = source == null ? null : source.getSource();
        if (TextUtils.isEmpty(path) || (!path.contains("://") && !new File(path).exists())) {
            fail(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE, "invalid input file: " + path);
        } else {
            prepare(path);
        }
    }

    public void prepareAsync(AliyunPlayAuth auth) {
        if (auth == null || TextUtils.isEmpty(auth.getVideoId()) || TextUtils.isEmpty(auth.getPlayAuth())) {
            fail(AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR, "no video id or play auth");
        } else {
            prepare(auth.getVideoId());
        }
    }

    private void prepare(String id) {
        reset();
        main.post(() -> {
            mediaInfo = new AliyunMediaInfo(id, Collections.singletonList(QUALITY));
            quality = QUALITY;
            duration = Long.getLong("aliyun.vodplayer.duration", 60000L);
            position = 0;
            firstFramePending = true;
            state = PlayerState.Prepared;
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
        });
    }

    private void fail(AliyunErrorCode code, String msg) {
        reset();
        main.post(() -> {
            state = PlayerState.Error;
            if (onError != null) {
                onError.onError(code.getCode(), 0, msg);
            }
        });
    }

    private void reset() {
        main.removeCallbacksAndMessages(null);
        state = PlayerState.Idle;
        mediaInfo = null;
        position = 0;
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) {
            run();
        }
    }

    public void resume() {
        start();
    }

    public void replay() {
        if (mediaInfo != null) {
            main.removeCallbacks(complete);
            position = 0;
            firstFramePending = true;
            run();
        }
    }

    private void run() {
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(complete);
        main.postDelayed(complete, (long) Math.ceil((duration - position) / speed));
        if (firstFramePending) {
            firstFramePending = false;
            main.post(() -> {
                if (onFirstFrame != null) {
                    onFirstFrame.onFirstFrameStart();
                }
            });
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            state = PlayerState.Paused;
            main.removeCallbacks(complete);
        }
    }

    public void stop() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
        }
        main.removeCallbacksAndMessages(null);
        if (state != PlayerState.Idle) {
            state = PlayerState.Stopped;
        }
    }

    public void release() {
        reset();
        display = null;
    }

    public void seekTo(int ms) {
        if (mediaInfo == null) {
            return;
        }
        position = Math.max(0, Math.min(ms, duration));
        if (state == PlayerState.Started) {
            run();
        }
        main.post(() -> {
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
        });
    }

    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public long getDuration() {
        return mediaInfo == null ? 0 : duration;
    }

    /** Nothing is fetched, so the whole media counts as buffered. */
    public int getBufferingPosition() {
        return (int) getDuration();
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public String getCurrentQuality() {
        return quality;
    }

    public void changeQuality(String wanted) {
        if (mediaInfo == null || !mediaInfo.getQualities().contains(wanted)) {
            main.post(() -> {
                if (onChangeQuality != null) {
                    onChangeQuality.onChangeQualityFail(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), "no quality " + wanted);
                }
            });
            return;
        }
        PlayerState before = state;
        long at = getCurrentPosition();
        main.removeCallbacks(complete);
        state = PlayerState.ChangeQuality;
        main.post(() -> {
            quality = wanted;
            position = at;
            state = before == PlayerState.Started ? PlayerState.Paused : before;
            if (onChangeQuality != null) {
                onChangeQuality.onChangeQualitySuccess(wanted);
            }
        });
    }

    /** A renderer without decoding knows no picture size. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void surfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
    }

    public void setPlaySpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        boolean running = state == PlayerState.Started;
        if (running) {
            position = getCurrentPosition();
        }
        this.speed = speed;
        if (running) {
            run();
        }
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        cacheEnabled = enable;
        cacheDir = saveDir;
    }

    public void enableNativeLog() {
        nativeLog = true;
    }

    public void disableNativeLog() {
        nativeLog = false;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        onFirstFrame = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnLoadingListener(OnLoadingListener l) {
        onLoading = l;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
        onChangeQuality = l;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l) {
        onTimeExpired = l;
    }
}
