/* Stand-in for the NetEase NRTC SDK (not served by the registry): an RTC engine is a renderer and
   a network service, so this one sends no media. It keeps what the code sets (parameters,
   profile, renders, capturer, video state) and joins channels on the room server that the Juphoon
   stand-in uses (played by the watch-cloud stand-in, which puts the watches in their rooms),
   asking it every POLL_MS who is there: joinChannel reports onJoinedChannel to its callback, each
   other member onCallEstablished and onUserJoined, each one gone onUserLeft; dispose() leaves.
   A member's uid is its name when numeric, else the name's hash (as the stand-in's rtc/token
   hands the watch). Callbacks run on the main looper. */
package com.netease.nrtc.sdk;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.sdk.common.CameraCapturer;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.video.render.IVideoRender;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class NRtcEx extends NRtc {
    private static final String RTC_SERVER = "https://rtc.watchcloud.example/rtc/";
    private static final long POLL_MS = 500;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final NRtcCallbackEx callback;
    private final Map<String, Object> parameters = new HashMap<>();
    private final Map<Long, IVideoRender> remoteRenders = new HashMap<>();
    private IVideoRender localRender;
    private CameraCapturer capturer;
    private EGLContext sharedEglContext;
    private int channelProfile, videoQualityStrategy;
    private boolean videoEnabled, previewing;
    private volatile String channel;
    private final Set<Long> others = new HashSet<>();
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
        String room = channelName;
        this.channel = room;
        this.uid = uid;
        Thread t = new Thread(() -> {
            try {
                Set<Long> members = request("join", room, uid);
                MAIN.post(() -> {
                    if (room.equals(channel)) {
                        callback.onJoinedChannel(uid, "", "", 0);
                        update(members);
                    }
                });
                while (room.equals(channel)) {
                    Thread.sleep(POLL_MS);
                    Set<Long> now = request("members", room, uid);
                    MAIN.post(() -> {
                        if (room.equals(channel)) {
                            update(now);
                        }
                    });
                }
            } catch (Exception e) {
                MAIN.post(() -> callback.onError(-1, 0));
            }
        }, "NRtcEx");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    /** Reports who came and who left since the last answer of the room server. */
    private void update(Set<Long> members) {
        members.remove(uid);
        for (Long gone : new HashSet<>(others)) {
            if (!members.contains(gone)) {
                others.remove(gone);
                callback.onUserLeft(gone, new RtcStats(), 0);
            }
        }
        for (Long came : members) {
            if (others.add(came)) {
                callback.onCallEstablished();
                callback.onUserJoined(came);
            }
        }
    }

    @Override
    public void dispose() {
        String room = channel;
        if (room == null) {
            return;
        }
        channel = null;
        previewing = false;
        others.clear();
        new Thread(() -> {
            try {
                request("leave", room, uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "NRtcEx").start();
    }

    /** One call to the room server: the uids of the room's members after it. */
    private static Set<Long> request(String action, String room, long uid) throws Exception {
        URL url = new URL(RTC_SERVER + action + "?room=" + URLEncoder.encode(room, "UTF-8") + "&user=" + uid);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Set<Long> members = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                String name = array.getString(i);
                members.add(name.matches("\\d{1,18}") ? Long.parseLong(name) : name.hashCode() & 0x7FFFFFFFL);
            }
            return members;
        } finally {
            c.disconnect();
        }
    }
}
