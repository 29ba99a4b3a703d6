package com.dralatro.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import java.io.File;

/**
 * 语音录制: records AMR-NB from the microphone into FileUtil.getVoicePathWithName(name).
 */
public class SoundRecorder {

    private MediaRecorder mRecorder;

    public void start(String name) throws Exception {
        stop();
        File file = new File(FileUtil.getVoicePathWithName(name));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
    }

    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop() right after start() throws; the short file is discarded by the caller.
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void destroy() {
        stop();
    }

    /** Loudness since the last call, 0 to 7 (the volume picture levels); 0 when not recording. */
    public double getLevel() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            return mRecorder.getMaxAmplitude() / 4096.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Takes (mute) or gives back the audio focus, so that music pauses while recording or calling. */
    public static boolean muteAudioFocus(Context context, boolean mute) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        int result = mute ? am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                : am.abandonAudioFocus(null);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
