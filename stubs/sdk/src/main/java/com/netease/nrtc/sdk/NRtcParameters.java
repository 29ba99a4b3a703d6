/* Stand-in for the NetEase NRTC SDK (not served by the registry): the keys of engine settings. */
package com.netease.nrtc.sdk;

public final class NRtcParameters {
    public static final String KEY_AUDIO_CALL_PROXIMITY = "audio.call.proximity";
    public static final String KEY_AUDIO_FRAME_FILTER = "audio.frame.filter";
    public static final String KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER = "audio.effect.aec";
    public static final String KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR = "audio.effect.ns";
    public static final String KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL = "audio.effect.agc";
    public static final String KEY_AUDIO_HIGH_QUALITY = "audio.high.quality";
    public static final String KEY_AUDIO_REPORT_SPEAKER = "audio.report.speaker";
    public static final String KEY_VIDEO_FPS_REPORTED = "video.fps.reported";
    public static final String KEY_VIDEO_ENCODER_MODE = "video.encoder.mode";
    public static final String KEY_VIDEO_DECODER_MODE = "video.decoder.mode";
    public static final String KEY_VIDEO_FRAME_RATE = "video.frame.rate";
    public static final String KEY_VIDEO_QUALITY = "video.quality";
    public static final String KEY_VIDEO_FRAME_FILTER = "video.frame.filter";
    public static final String KEY_VIDEO_FIXED_CROP_RATIO = "video.fixed.crop.ratio";
    public static final String KEY_DEVICE_DEFAULT_ROTATION = "device.default.rotation";
}
