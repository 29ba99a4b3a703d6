/*
 * Plays one audio file at a time through a single static MediaPlayer, with every start and stop
 * serialized on the class lock. playMusic first stops any current playback, then prepares and
 * starts the file and begins a once-a-second timer that stops playback if the file is deleted.
 * When playback ends on its own, the player is released, the timer is cancelled and message 20011
 * is sent to the caller's Handler. A failure during setup is cleaned up and then rethrown.
 */
package com.dralatro.util;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceUtil {

    private AudioManager am;
    private static MediaPlayer mMediaPlayer = new MediaPlayer();
    private ComponentName mbCN;
    private static  Drawable preDrawable;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;
    private static String voicePath = "";
    private static boolean isPause;
    private static Timer timer;
    private static TimerTask task;

    private static Drawable drawable;

    public static synchronized void playMusic(final String filePath, final Handler mHandler) throws Exception {
        try {
            stopVoice();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);

            // prepare() is synchronous, so this call blocks until the file is ready and throws if
            // the file cannot be read.
            mMediaPlayer.prepare();

            mMediaPlayer.start();
            timer = new Timer();
            // 语音文件被删除时停止播放
            task = new TimerTask() {
                @Override
                public void run() {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        stopVoice();
                        timer.cancel();
                    }
                }
            };
            // The first check runs at once and then every 1000 ms, on the timer's own thread.
            timer.schedule(task, 0, 1000);

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Locks the class so this release cannot interleave with playMusic or
                    // stopVoice working on the same static player.
                    synchronized (VoiceUtil.class) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                        timer.cancel();
                    }
                    MyLog.i("hwj","取消语音播放");
                    mHandler.sendEmptyMessage(20011);
                }
            });

        } catch (Exception e) {
            stopVoice();
            throw e;
        }
    }

    /**
     * Leaves the player alone when it is already null, but cancels any existing timer in every
     * case.
     */
    public static synchronized void stopVoice() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IllegalStateException e) {
                // A player in a bad state is released and swapped for a fresh instance.
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
            }
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
