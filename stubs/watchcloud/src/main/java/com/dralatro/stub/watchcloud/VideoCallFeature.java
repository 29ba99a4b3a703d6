/* Stand-in for the watch cloud: video calls between the app and a watch, the watch's part played
   here. The RTC stand-ins of the app (Juphoon, Agora) meet in rooms kept here, on the host
   rtc.watchcloud.example (stubs/hosts):
     GET /rtc/join|leave|members?room&user     the members of the room after the call (JSON array)
   Push commands:
     rtc/token data[deviceId,userId]           {id: {"uid","token"}} for each, the NRTC signatures
     rtc/wakeup id data{roomID|channelId,...}  the app calls the watch: the watch answers as told by
                                               /stub/rtc/answer ({"operation":1} accept and joins
                                               the room, 2 refuse, 3 busy; "none": no answer)
     rtc/wakeup id data{operation}             the app tells the watch its state; 0, 2 and 3 end
                                               the watch's call
     "r":"rtc" wakeup id o data{operation}     the app answers the watch's call (1 accept, else the
                                               watch leaves its room)
   What a watch would do:
     GET /stub/rtc/answer?id&answer=accept|refuse|busy|none   how the watch answers the app's calls
     GET /stub/rtc/call?id[&videoType=1|2]     the watch calls its parents (1 Agora, 2 Juphoon): it
                                               waits in a new room and pushes rtc/wakeup to them
     GET /stub/rtc/hangup?id                   the watch leaves its room; a call still ringing is
                                               cancelled with a push of operation 2
     GET /stub/rtc/state?id                    {"answer","room","members"} */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class VideoCallFeature {

    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis());

    private VideoCallFeature() {
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;
        Map<String, Set<String>> rooms = store.table("rtc.rooms", ConcurrentHashMap::new);
        Map<String, String> answers = store.table("rtc.answers", ConcurrentHashMap::new);
        Map<String, String> watchRoom = store.table("rtc.watchRoom", ConcurrentHashMap::new);

        cloud.route("/rtc/join", r -> r.json(members(rooms, r.param("room"), r.param("user"), true)));
        cloud.route("/rtc/leave", r -> r.json(members(rooms, r.param("room"), r.param("user"), false)));
        cloud.route("/rtc/members", r -> r.json(members(rooms, r.param("room"), null, false)));

        cloud.command("rtc.wakeup", (c, req) -> {
            String id = str(req, "id");
            JsonObject w = MainFeature.watches(store).get(id);
            if (w == null || !MainFeature.isBound(c.account, id)) {
                c.reply(req, -5, "未绑定该手表");
                return;
            }
            JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
            if (data.has("operation")) {
                int operation = data.get("operation").getAsInt();
                if (operation == 0 || operation == 2 || operation == 3) {
                    leave(rooms, watchRoom, id);
                }
                c.reply(req, 0, new JsonObject());
                return;
            }
            if (w.get("online").getAsInt() == 0) {
                c.reply(req, -5, "手表不在线");
                return;
            }
            String answer = answers.getOrDefault(id, "accept");
            if (answer.equals("none")) {
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("operation", answer.equals("accept") ? 1 : answer.equals("busy") ? 3 : 2);
            if (answer.equals("accept")) {
                String room = str(data, "channelId");
                join(rooms, watchRoom, id, room.isEmpty() ? str(data, "roomID") : room);
            }
            c.reply(req, 0, reply);
        });

        cloud.command("rtc.token", (c, req) -> {
            JsonObject data = new JsonObject();
            if (req.has("data") && req.get("data").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("data")) {
                    JsonObject signature = new JsonObject();
                    signature.addProperty("uid", e.getAsString().hashCode() & 0x7FFFFFFF);
                    signature.addProperty("token", Store.random(32));
                    data.add(e.getAsString(), signature);
                }
            }
            c.reply(req, 0, data);
        });

        // The app's answer to the watch's call: {"r":"rtc","k":"wakeup",...} has no "q".
        cloud.command(".wakeup", (c, req) -> {
            JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
            if (!data.has("operation") || data.get("operation").getAsInt() != 1) {
                leave(rooms, watchRoom, str(req, "id"));
            }
            JsonObject ack = c.answer(req, 0, null);
            ack.addProperty("r", "rtc");
            c.send(ack.toString());
        });

        cloud.route("/stub/rtc/answer", r -> {
            String answer = r.param("answer");
            if (!Set.of("accept", "refuse", "busy", "none").contains(answer)) {
                r.json(Accounts.errno(1, "answer: accept, refuse, busy or none"));
                return;
            }
            answers.put(r.param("id"), answer);
            r.json(Accounts.errno(0, ""));
        });

        cloud.route("/stub/rtc/call", r -> {
            String id = r.param("id");
            JsonObject w = MainFeature.watches(store).get(id);
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            int videoType = r.params.containsKey("videoType") ? Integer.parseInt(r.param("videoType")) : 1;
            long serial = SERIAL.incrementAndGet();
            String room = id + "-" + serial;
            join(rooms, watchRoom, id, room);
            JsonObject data = new JsonObject();
            data.addProperty("nickname", str(w.getAsJsonObject("info"), "name"));
            data.addProperty("videoType", videoType);
            data.addProperty("roomID", room);
            data.addProperty("ticket", room);
            data.addProperty("channelId", room);
            data.addProperty("deviceToken", "");
            data.addProperty("mirror", 0);
            int sent = pushToParents(cloud, id, String.valueOf(serial), data);
            JsonObject answer = Accounts.errno(0, "");
            answer.addProperty("room", room);
            answer.addProperty("sent", sent);
            r.json(answer);
        });

        cloud.route("/stub/rtc/hangup", r -> {
            String id = r.param("id");
            // In a call the parents see the watch leave the room; a call still ringing is
            // cancelled by a push.
            boolean talking = members(rooms, watchRoom.getOrDefault(id, ""), null, false).size() > 1;
            leave(rooms, watchRoom, id);
            JsonObject data = new JsonObject();
            data.addProperty("operation", 2);
            JsonObject answer = Accounts.errno(0, "");
            answer.addProperty("sent", talking ? 0 : pushToParents(cloud, id, String.valueOf(SERIAL.incrementAndGet()), data));
            r.json(answer);
        });

        cloud.route("/stub/rtc/state", r -> {
            String id = r.param("id");
            String room = watchRoom.getOrDefault(id, "");
            JsonObject answer = new JsonObject();
            answer.addProperty("answer", answers.getOrDefault(id, "accept"));
            answer.addProperty("room", room);
            answer.add("members", members(rooms, room, null, false));
            r.json(answer);
        });
    }

    /** Adds (join) or removes the user, when given, and answers who is in the room then. */
    private static JsonArray members(Map<String, Set<String>> rooms, String room, String user, boolean join) {
        JsonArray list = new JsonArray();
        if (room == null || room.isEmpty()) return list;
        Set<String> members = rooms.computeIfAbsent(room, k -> new LinkedHashSet<>());
        synchronized (members) {
            if (user != null && !user.isEmpty()) {
                if (join) members.add(user);
                else members.remove(user);
            }
            for (String m : members) list.add(m);
            if (members.isEmpty()) rooms.remove(room, members);
        }
        return list;
    }

    /** The watch (member name: its id) goes into room, out of any room it was in. */
    private static void join(Map<String, Set<String>> rooms, Map<String, String> watchRoom, String id, String room) {
        leave(rooms, watchRoom, id);
        if (room.isEmpty()) return;
        members(rooms, room, id, true);
        watchRoom.put(id, room);
    }

    private static void leave(Map<String, Set<String>> rooms, Map<String, String> watchRoom, String id) {
        String room = watchRoom.remove(id);
        if (room != null) members(rooms, room, id, false);
    }

    /** Pushes rtc/wakeup from the watch to every account bound to it; how many sessions got it. */
    private static int pushToParents(WatchCloud cloud, String id, String serial, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("q", "rtc");
        push.addProperty("k", "wakeup");
        push.addProperty("id", id);
        push.addProperty("o", serial);
        push.add("data", data);
        int sent = 0;
        for (Store.Account a : cloud.store.accounts()) {
            if (MainFeature.isBound(a, id) && cloud.push(a.id, push)) sent++;
        }
        return sent;
    }
}
