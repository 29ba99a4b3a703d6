/* Stand-in for the NetEase NRTC SDK (not served by the registry): an RTC engine is a renderer and
   a network service, so this one sends no media. It keeps what the code sets (parameters,
   profile, renders, capturer, video state) and runs channels in this process: joinChannel reports
   onJoinedChannel to its callback; when another engine is in the same channel both get
   onCallEstablished and onUserJoined with the other's uid, and dispose() reports onUserLeft to
   those still there. Callbacks run on the main looper. */
package com.netease.nrtc.sdk;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.sdk.common.CameraCapturer;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NRtcEx extends NRtc {
    private static final Map<String, List<NRtcEx>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final NRtcCallbackEx callback;
    private final Map<String, Object> parameters = new HashMap<>();
    private final Map<Long, IVideoRender> remoteRenders = new HashMap<>();
    private IVideoRender localRender;
    private CameraCapturer capturer;
    private EGLContext sharedEglContext;
    private int channelProfile, videoQualityStrategy;
    private boolean videoEnabled, previewing;
    private String channel;
    private long uid;

    NRtcEx(NRtcCallbackEx callback) {
        this.callback = callback;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void setChannelProfile(int profile) {
        channelProfile = profile;
    }

    public void updateSharedEGLContext(EGLContext context) {
        sharedEglContext = context;
    }

    public void setupVideoCapturer(CameraCapturer capturer) {
        this.capturer = capturer;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void setVideoQualityStrategy(int strategy) {
        videoQualityStrategy = strategy;
    }

    public void setupLocalVideoRenderer(IVideoRender render, int scalingType, boolean mirror) {
        localRender = render;
    }

    public void setupRemoteVideoRenderer(IVideoRender render, long uid, int scalingType, boolean mirror) {
        if (render == null) {
            remoteRenders.remove(uid);
        } else {
            remoteRenders.put(uid, render);
        }
    }

    public void startVideoPreview() {
        previewing = capturer != null;
        MAIN.post(() -> callback.onVideoCapturerStarted(previewing));
    }

    /** Joins channelName as uid; 0 when the request is taken, -1 when already in a channel. */
    public int joinChannel(String token, String channelName, long uid) {
        if (channel != null || channelName == null) {
            return -1;
        }
        this.channel = channelName;
        this.uid = uid;
        List<NRtcEx> others;
        synchronized (CHANNELS) {
            List<NRtcEx> members = CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        MAIN.post(() -> {
            callback.onJoinedChannel(uid, "", "", 0);
            for (NRtcEx other : others) {
                other.meet(uid);
                meet(other.uid);
            }
        });
        return 0;
    }

    private void meet(long otherUid) {
        if (channel != null) {
            callback.onCallEstablished();
            callback.onUserJoined(otherUid);
        }
    }

    @Override
    public void dispose() {
        if (channel == null) {
            return;
        }
        List<NRtcEx> others;
        synchronized (CHANNELS) {
            List<NRtcEx> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members);
        }
        channel = null;
        previewing = false;
        long leaving = uid;
        MAIN.post(() -> {
            for (NRtcEx other : others) {
                if (other.channel != null) {
                    other.callback.onUserLeft(leaving, new RtcStats(), 0);
                }
            }
        });
    }
}
