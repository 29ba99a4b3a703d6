/* Stand-in, at run time only, for the engine of the Agora RTC SDK (io.agora.rtc:full-sdk 4.2.6 is
   served and the app compiles against it, but its engine is native Android code that does not
   load on this JVM). This class takes the place of the SDK's RtcEngine on the run-time class path;
   the SDK's other classes that the app uses (IRtcEngineEventHandler, VideoCanvas,
   VideoEncoderConfiguration) are plain Java and stay. An RTC engine is a renderer and a network
   service: this one sends no media and keeps what the code sets; it meets the others of a channel
   on the room server that the watch-cloud stand-in plays (ROOM_SERVER, the same as the Juphoon
   stand-in's), asks it every POLL_MS who is there, and reports to the event handler on its own
   thread, as the SDK does: onJoinChannelSuccess, onUserJoined, onUserOffline, onError. */
package io.agora.rtc2;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    public static final String ROOM_SERVER = "https://rtc.watchcloud.example/rtc/";
    private static final long POLL_MS = 500;
    private static final int ERR_OK = 0;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_NET_DOWN = 14;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final Map<Integer, VideoCanvas> remoteVideos = new HashMap<>();
    private VideoCanvas localVideo;
    private VideoEncoderConfiguration encoderConfiguration;
    private boolean speakerphone, faceFocus, dualStream, faceDetection, video, previewing, audioMuted;
    private int channelProfile, clientRole, playbackVolume = 100, camera;
    /** The current stay in a channel; a poll of an earlier stay reports nothing. */
    private volatile Object stay;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new Exception("context and app id are required");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        remoteVideos.put(canvas.uid, canvas);
        return ERR_OK;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return ERR_OK;
    }

    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        faceFocus = enabled;
        return ERR_OK;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return ERR_OK;
    }

    public int enableFaceDetection(boolean enabled) {
        faceDetection = enabled;
        return ERR_OK;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return ERR_OK;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return ERR_OK;
    }

    public int enableVideo() {
        video = true;
        return ERR_OK;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return ERR_OK;
    }

    /** Keeps each key of a JSON object such as {"rtc.audio.aec.enable":false}. */
    public int setParameters(String json) {
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, String.valueOf(o.get(key)));
            }
            return ERR_OK;
        } catch (JSONException e) {
            return ERR_INVALID_ARGUMENT;
        }
    }

    public int startPreview() {
        previewing = video;
        return previewing ? ERR_OK : ERR_NOT_READY;
    }

    public int stopPreview() {
        previewing = false;
        return ERR_OK;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        playbackVolume = volume;
        return ERR_OK;
    }

    /** No music file is ever mixed in, so there is nothing to stop. */
    public int stopAudioMixing() {
        return ERR_OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return ERR_OK;
    }

    public int switchCamera() {
        camera = 1 - camera;
        return ERR_OK;
    }

    /** Joins channelId as optionalUid (0: one is given); the token is not checked. */
    public int joinChannel(String token, String channelId, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelId)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (stay != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        Object current = new Object();
        stay = current;
        channel = channelId;
        uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        String self = String.valueOf(uid & 0xFFFFFFFFL);
        long start = System.currentTimeMillis();
        Thread t = new Thread(() -> {
            List<String> known = new ArrayList<>();
            known.add(self);
            try {
                List<String> members = request("join", channelId, self);
                if (stay != current) {
                    return;
                }
                handler.onJoinChannelSuccess(channelId, uid, (int) (System.currentTimeMillis() - start));
                while (stay == current) {
                    for (String m : members) {
                        if (!known.contains(m)) {
                            known.add(m);
                            handler.onUserJoined(uidOf(m), (int) (System.currentTimeMillis() - start));
                        }
                    }
                    for (String m : new ArrayList<>(known)) {
                        if (!members.contains(m) && !m.equals(self)) {
                            known.remove(m);
                            handler.onUserOffline(uidOf(m), 0);
                        }
                    }
                    Thread.sleep(POLL_MS);
                    members = request("members", channelId, self);
                }
            } catch (IOException | JSONException e) {
                if (stay == current) {
                    stay = null;
                    handler.onError(ERR_NET_DOWN);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "RtcEngine");
        t.setDaemon(true);
        t.start();
        return ERR_OK;
    }

    public int leaveChannel() {
        if (stay == null) {
            return ERR_OK;
        }
        stay = null;
        String room = channel, self = String.valueOf(uid & 0xFFFFFFFFL);
        channel = null;
        remoteVideos.clear();
        new Thread(() -> {
            try {
                request("leave", room, self);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }, "RtcEngine").start();
        return ERR_OK;
    }

    /** The uid of a member: its number, or a number made from its name (a watch joins by id). */
    private static int uidOf(String member) {
        try {
            return (int) Long.parseLong(member);
        } catch (NumberFormatException e) {
            return member.hashCode() & 0x7FFFFFFF;
        }
    }

    /** One call to the room server: the members of the room after it. */
    private static List<String> request(String action, String room, String user) throws IOException, JSONException {
        URL url = new URL(ROOM_SERVER + action + "?room=" + URLEncoder.encode(room, "UTF-8")
                + "&user=" + URLEncoder.encode(user, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<String> members = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                members.add(array.getString(i));
            }
            return members;
        } finally {
            c.disconnect();
        }
    }
}
