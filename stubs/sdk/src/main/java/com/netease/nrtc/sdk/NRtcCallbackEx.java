/* Stand-in for the NetEase NRTC SDK (not served by the registry): the engine's callbacks. */
package com.netease.nrtc.sdk;

import com.netease.nrtc.sdk.common.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;

public interface NRtcCallbackEx {
    void onJoinedChannel(long uid, String recordFile, String videoRecordFile, int report);

    void onLeftChannel(SessionStats stats);

    void onCallEstablished();

    void onUserJoined(long uid);

    void onUserLeft(long uid, RtcStats stats, int reason);

    void onUserMuteAudio(long uid, boolean muted);

    void onUserMuteVideo(long uid, boolean muted);

    void onUserEnableVideo(long uid, boolean enabled);

    void onDeviceEvent(int code, String desc);

    void onConnectionTypeChanged(int newConnectionType);

    void onNetworkQuality(long uid, int quality, NetStats stats);

    void onAVRecordingCompletion(long uid, String filePath);

    void onAudioRecordingCompletion(String filePath);

    void onLowStorageSpaceWarning(long remainingSpace);

    void onFirstVideoFrameAvailable(long uid);

    void onFirstVideoFrameRendered(long uid);

    void onVideoFrameResolutionChanged(long uid, int width, int height, int rotate);

    void onVideoFpsReported(long uid, int fps);

    void onLiveEvent(int liveEvent);

    void onTakeSnapshotResult(long uid, boolean success, String filePath);

    void onAudioDeviceChanged(int selectedDevice);

    boolean onAudioFrameFilter(AudioFrame frame);

    boolean onVideoFrameFilter(VideoFrame frame, boolean maybeDualInput);

    void onSessionStats(SessionStats stats);

    void onReportSpeaker(int totalVolume, long[] uids, int[] volumes, int maxVolumeIndex);

    void onError(int error, int extError);

    void onAudioMixingProgressUpdated(long progress, long max);

    void onVideoCapturerStarted(boolean success);

    void onVideoCapturerStopped();
}
