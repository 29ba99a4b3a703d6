/* Stand-in for the Juphoon Cloud SDK (not served by the registry): a media channel (conference
   room). An RTC engine is a renderer and a network service: this one sends no media, but joins
   rooms on a room server (RTC_SERVER, played by the watch-cloud stand-in, which also puts the
   watches in their rooms) and, while in a room, asks it every POLL_MS who is there. It reports
   joining, leaving and the others coming and going to its callback on the main looper, and keeps
   what the code sets (video upload, requested video sizes). */
package com.juphoon.cloud;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JCMediaChannel {
    public static final String RTC_SERVER = "https://rtc.watchcloud.example/rtc/";
    public static final int REASON_NONE = 0;
    public static final int REASON_NETWORK = 2;
    private static final long POLL_MS = 500;

    private final JCClient client;
    private final JCMediaChannelCallback callback;
    private final List<JCMediaChannelParticipant> participants = new ArrayList<>();
    private final Map<String, Integer> requestedVideo = new HashMap<>();
    private boolean uploadVideo = true;
    private String channelId;
    /** The current stay in a room; a poll of an earlier stay reports nothing. */
    private volatile Object stay;
    /** The channel that create made last; destroy leaves its room and drops it. */
    private static JCMediaChannel created;

    private JCMediaChannel(JCClient client, JCMediaChannelCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public static JCMediaChannel create(JCClient client, JCMediaDevice device, JCMediaChannelCallback callback) {
        created = client == null || device == null || callback == null ? null : new JCMediaChannel(client, callback);
        return created;
    }

    public static void destroy() {
        if (created != null) {
            created.leave();
            created = null;
        }
    }

    /** Joins the room channelId as the signed-in user; false when signed out or already in a room. */
    public boolean join(String channelId) {
        if (stay != null || TextUtils.isEmpty(channelId) || client.getState() != JCClient.STATE_LOGINED) {
            return false;
        }
        Object current = new Object();
        stay = current;
        this.channelId = channelId;
        String self = client.getUserId();
        Thread t = new Thread(() -> {
            try {
                List<String> members = request("join", channelId, self);
                client.main.post(() -> {
                    if (stay == current) {
                        participants.add(new JCMediaChannelParticipant(self, self, uploadVideo));
                        callback.onJoin(true, REASON_NONE, channelId);
                        update(members);
                    }
                });
                while (stay == current) {
                    Thread.sleep(POLL_MS);
                    List<String> now = request("members", channelId, self);
                    client.main.post(() -> {
                        if (stay == current) {
                            update(now);
                        }
                    });
                }
            } catch (IOException | JSONException | InterruptedException e) {
                client.main.post(() -> {
                    if (stay == current) {
                        boolean joined = !participants.isEmpty();
                        end();
                        if (joined) {
                            callback.onLeave(REASON_NETWORK, channelId);
                        } else {
                            callback.onJoin(false, REASON_NETWORK, channelId);
                        }
                    }
                });
            }
        }, "JCMediaChannel");
        t.setDaemon(true);
        t.start();
        return true;
    }

    public boolean leave() {
        if (stay == null) {
            return false;
        }
        String room = channelId, self = client.getUserId();
        end();
        new Thread(() -> {
            try {
                request("leave", room, self);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }, "JCMediaChannel").start();
        client.main.post(() -> callback.onLeave(REASON_NONE, room));
        return true;
    }

    /** Ends this client's part of the conference. */
    public boolean stop() {
        return leave();
    }

    private void end() {
        stay = null;
        channelId = null;
        participants.clear();
        requestedVideo.clear();
    }

    /** Reports who came and who left since the last answer of the room server. */
    private void update(List<String> members) {
        String self = client.getUserId();
        for (JCMediaChannelParticipant p : new ArrayList<>(participants)) {
            if (!TextUtils.equals(p.getUserId(), self) && !members.contains(p.getUserId())) {
                participants.remove(p);
                requestedVideo.remove(p.getUserId());
                callback.onParticipantLeft(p);
            }
        }
        for (String userId : members) {
            if (!TextUtils.equals(userId, self) && find(userId) == null) {
                JCMediaChannelParticipant p = new JCMediaChannelParticipant(userId, userId, true);
                participants.add(p);
                callback.onParticipantJoin(p);
            }
        }
    }

    private JCMediaChannelParticipant find(String userId) {
        for (JCMediaChannelParticipant p : participants) {
            if (TextUtils.equals(p.getUserId(), userId)) {
                return p;
            }
        }
        return null;
    }

    public List<JCMediaChannelParticipant> getParticipants() {
        return new ArrayList<>(participants);
    }

    /** Asks for a participant's video at pictureSize; 0 withdraws the request. */
    public boolean requestVideo(JCMediaChannelParticipant participant, int pictureSize) {
        if (participant == null || !participants.contains(participant)) {
            return false;
        }
        requestedVideo.put(participant.getUserId(), pictureSize);
        return true;
    }

    public boolean enableUploadVideoStream(boolean enable) {
        uploadVideo = enable;
        JCMediaChannelParticipant self = find(client.getUserId());
        if (self != null && self.isVideo() != enable) {
            self.setVideo(enable);
            callback.onParticipantUpdate(self);
        }
        return true;
    }

    /** One call to the room server: the members of the room after it. */
    private static List<String> request(String action, String room, String user) throws IOException, JSONException {
        URL url = new URL(RTC_SERVER + action + "?room=" + URLEncoder.encode(room, "UTF-8")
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
