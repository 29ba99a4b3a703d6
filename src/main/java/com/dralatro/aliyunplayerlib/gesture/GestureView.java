/*
 * Turns touches on the player area into playback controls: taps, horizontal drags that seek, and
 * vertical drags that change window brightness or music-stream volume. Touches enter through
 * onTouch, go to a GestureDetector whose listener is a PlayerGestureHelper, and the helper calls
 * back into MyPlayerGestureListener. That inner listener computes clamped values and forwards them
 * to the external GestureListener. onDown captures the starting duration, progress, volume,
 * brightness and window, and every drag callback offsets from those values. When a drag ends,
 * onTouch reports the final seek position and the end of the scroll.
 */
package com.dralatro.aliyunplayerlib.gesture;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 实现播放器手势功能的view
 */
public class GestureView extends View implements View.OnTouchListener {

    /**
     * When false, onTouch returns false before the detector sees the event, and each inner
     * callback also returns at once.
     */
    private boolean        mGestureEnable = true;   // 手势功能是否可用  默认true
    private PlayerGestureHelper mGestureHelper;
    private GestureDetector mGestureDetector;

    private AudioManager   mAudioManager;
    private int            mMaxVolume = 0;          // 设备的最大音量值
    private int            mOldVolume = 0;          // 拖动之前的音量值
    private Window         mWindow;                 // app的window对象，通过它读写窗口的亮度属性
    private float          mOldBrightness = 0;      // 拖动之前的亮度值
    private int            mDuration = 0;           // 视频播放时长
    private int            mOldProgress = 0;        // 拖动之前的进度值
    private int            mNewProgress = 0;        // 用户进度拖动后的进度
    private GestureListener mGestureListener;

    public GestureView(Context context) {
        super(context);
        init();
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The helper is both the detector's listener and the one that sorts a gesture into a mode;
        // it reports back through MyPlayerGestureListener.
        mGestureHelper = new PlayerGestureHelper(getContext(), new MyPlayerGestureListener());
        mGestureDetector = new GestureDetector(getContext(), mGestureHelper);
        // Deferred with post so it runs after layout, when getWidth and getHeight are no longer
        // zero; onSizeChanged keeps the size current afterwards.
        post(new Runnable() {
            @Override
            public void run() {
                mGestureHelper.setPlayerSize(getWidth(), getHeight());
            }
        });

        setOnTouchListener(this);
    }

    public void setGestureEnable(boolean enable) {
        mGestureEnable = enable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mGestureHelper.setPlayerSize(w, h);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!mGestureEnable) {
            return false;
        }

        // Handled before the event reaches the detector, so the mode read here is still the one
        // the finished drag used.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            PlayerGestureHelper.GestureMode gestureMode = mGestureHelper.getGestureMode();
            // Only a horizontal drag commits a seek, using the last value computed in
            // onGestureProgress.
            if (gestureMode == PlayerGestureHelper.GestureMode.PROGRESS) {
                /*if 左右滑动手势抬起时 根据当前的进度值 通知跳转播放进度*/
                if (mGestureListener != null) {
                    mGestureListener.onGestureProgressUp(mNewProgress, mDuration);
                }
            }
            if (gestureMode == PlayerGestureHelper.GestureMode.PROGRESS
                    || gestureMode == PlayerGestureHelper.GestureMode.BRIGHTNESS
                    || gestureMode == PlayerGestureHelper.GestureMode.VOLUME) {
                /*if 滑动手势抬起，通知滑动手势结束*/
                if (mGestureListener != null) {
                    mGestureListener.onScrollGestureEnd();
                }
            }
        }
        // The detector's result decides whether this view consumes the touch.
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    public void setGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    class MyPlayerGestureListener implements PlayerGestureHelper.OnPlayerGestureListener {

        @Override
        public void onGestureBrightness(MotionEvent e0, MotionEvent e1, float distanceX, float distanceY) {
            if (!mGestureEnable) return;
            if (mGestureListener == null) {
                return;
            }
            // Positive when the finger moved up from the starting point, so an upward drag
            // brightens.
            float y = e0.getY() - e1.getY();
            // Twice the drag as a fraction of view height, so half the height covers the whole 0
            // to 1 range; for example, 0.5 plus a quarter-height drag up gives 0.5 + 2 × 0.25 =
            // 1.0.
            float bright = mOldBrightness + 2 * y / getHeight();
            if (bright < 0) {
                bright = 0;
            } else if (bright > 1.0f) {
                bright = 1.0f;
            }
            if (mWindow != null) {
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                attributes.screenBrightness = bright;
                mWindow.setAttributes(attributes);
            }
            mGestureListener.onGestureBrightness(bright);
        }

        @Override
        public void onGestureVolume(MotionEvent e0, MotionEvent e1, float distanceX, float distanceY) {
            if (!mGestureEnable) return;
            if (mGestureListener == null) {
                return;
            }
            float y = e0.getY() - e1.getY();
            // Same scaling as brightness over 0..mMaxVolume; with max 15 and old volume 5, a drag
            // up one sixth of the height gives 5 + 2 × 15 / 6 = 10. In-range values are truncated
            // by the int cast.
            float volume = mOldVolume + 2 * mMaxVolume * y / getHeight();
            int nvolume;
            if (volume < 0) {
                nvolume = 0;
            } else if (volume > mMaxVolume) {
                nvolume = mMaxVolume;
            } else {
                nvolume = (int) volume;
            }

            /*if FLAG_SHOW_UI 显示出系统的音量控件*/
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nvolume, AudioManager.FLAG_SHOW_UI);
            mGestureListener.onGestureVolume(nvolume, mMaxVolume);
        }

        @Override
        public void onGestureProgress(MotionEvent e0, MotionEvent e1, float distanceX, float distanceY) {
            if (!mGestureEnable) return;
            if (mGestureListener == null) {
                return;
            }
            // Fallback in case the duration read in onDown was still zero.
            if (mDuration == 0) {
                mDuration = mGestureListener.getDuration();
            }
            float x = e1.getX() - e0.getX();
            // Longer videos are divided down so a full-width swipe seeks only part of them; for a
            // 2-hour video (7,200,000 ms), a swipe of half the width moves 0.5 × 7,200,000 / 10 =
            // 360,000 ms, six minutes. Under three minutes, one full width spans the whole video.
            if (mDuration >= (60 * 60 * 1000)) {// 1 hour
                mNewProgress = (int) (mOldProgress + x / getWidth() * mDuration / 10);
            } else if (mDuration >= (60 * 30 * 1000)) {// 0.5 hour
                mNewProgress = (int) (mOldProgress + x / getWidth() * mDuration / 5);
            } else if (mDuration >= (60 * 10 * 1000)) {// 10 min
                mNewProgress = (int) (mOldProgress + x / getWidth() * mDuration / 3);
            } else if (mDuration >= (60 * 3 * 1000)) {// 3 min
                mNewProgress = (int) (mOldProgress + x / getWidth() * mDuration / 2);
            } else {
                mNewProgress = (int) (mOldProgress + x / getWidth() * mDuration);
            }

            // Clamps to 0..mDuration so the seek reported on release is always a valid position.
            if (mNewProgress > mDuration) {
                mNewProgress = mDuration;
            } else if(mNewProgress < 0) {
                mNewProgress = 0;
            }
            mGestureListener.onGestureProgress(mNewProgress, mDuration);
        }

        @Override
        public void onGestureSingleTap(MotionEvent motionEvent) {
            if (!mGestureEnable) return;
            if (mGestureListener == null) {
                return;
            }

            mGestureListener.onGestureSingleTap();
        }

        @Override
        public void onGestureDoubleTap(MotionEvent event) {
            if (!mGestureEnable) return;
            if (mGestureListener == null) {
                return;
            }

            mGestureListener.onGestureDoubleTap();
        }

        @Override
        public void onDown(MotionEvent e) {
            if (!mGestureEnable) return;
            if (mGestureListener == null) {
                return;
            }

            // Snapshot of the starting state; the drag callbacks compute from these values, not
            // from the live ones.
            mDuration = mGestureListener.getDuration();
            mOldProgress = mGestureListener.getCurrent();
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mWindow = mGestureListener.getActivityWindow();
            if (mWindow != null) {
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                mOldBrightness = attributes.screenBrightness;
                // -1 is the window's "no override" value (follow the system), so the midpoint 0.5
                // is used as the drag's starting brightness.
                if (mOldBrightness == -1) {
                    mOldBrightness = 0.5f;
                }
            }

            mGestureListener.onDown();
        }
    }

    /**
     * The getters supply player and window state when a touch starts; the callbacks receive the
     * values already computed and clamped here.
     */
    public interface GestureListener {
        int getDuration();
        int getCurrent();
        Window getActivityWindow();

        void onGestureSingleTap();
        void onGestureDoubleTap();
        void onGestureProgressUp(int progress, int duration);
        void onScrollGestureEnd();
        void onDown();

        void onGestureBrightness(float brightness);
        void onGestureVolume(int volume, int max);
        void onGestureProgress(int progress, int duration);
    }
}
