/* Stand-in for the watch cloud: the main screen's push commands. The watches it knows (table
   "watches", deviceId "D"+imei: "info" as "info"/"get" answers it, "battery", "online", "loc",
   "settings") and each account's messages (table "messages"). Commands:
     info/get id                  the watch's info, with its settings downloadtype and autoupdate
     get id k                     {k: state}
     online id                    1 or 0                    loc/get id      its last position
     settings/get id              the watch's settings      settings/preference data=imei   its
                                  preferences (run, capture, siri...): its info, which reports them
     set/current id               the account follows that watch
     mget t                       the account's messages newer than tag t, 20 at most, with the new "t"
     mdel id                      deletes one of them
     accept|refuse id             answers a bind request (a S_FRIEND message) to the watch's manager
   bind(), accepted() and requestBind() are for the binding commands. What a watch or its owner would do:
     GET /stub/watch?phone&imei[&name&type&battery&online&lat&lng]   binds a watch to the account
     GET /stub/message?id&m[&group]                  the watch sends a message to its parents (an
                                                     S_SOS, S_LOST or S_GUARD one with its last "loc")
     GET /stub/bindrequest?phone&id                  the account asks the watch's manager to bind */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class MainFeature {

    private static final int PAGE = 20;
    private static final AtomicLong LAST_TIME = new AtomicLong();

    private MainFeature() {
    }

    static Map<String, JsonObject> watches(Store store) {
        return store.table("watches", ConcurrentHashMap::new);
    }

    /** Messages by user id, oldest first. */
    static Map<String, List<JsonObject>> messages(Store store) {
        return store.table("messages", ConcurrentHashMap::new);
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;

        cloud.command("info.get", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            JsonObject info = w.getAsJsonObject("info").deepCopy();
            JsonObject entry;
            synchronized (c.account.devices) {
                entry = c.account.devices.get(str(req, "id"));
            }
            info.addProperty("sname", str(entry, "sname"));
            if (entry.has("rel")) info.add("rel", entry.get("rel"));
            info.addProperty("tname", str(entry, "tname"));
            JsonObject settings = w.getAsJsonObject("settings");
            for (String k : SettingsFeature.IN_INFO) {
                if (settings != null && settings.has(k)) info.add(k, settings.get(k));
            }
            c.reply(req, 0, info);
        });

        cloud.command("get", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            String k = str(req, "k");
            JsonObject data = new JsonObject();
            if (w.has(k)) data.add(k, w.get(k));
            c.reply(req, 0, data);
        });

        cloud.command("online", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w != null) c.reply(req, 0, w.get("online").getAsInt());
        });

        cloud.command("loc.get", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            if (w.has("loc")) {
                c.reply(req, 0, w.get("loc"));
            } else {
                c.reply(req, -5, "暂无位置");
            }
        });

        cloud.command("settings.get", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w != null) c.reply(req, 0, w.get("settings"));
        });

        cloud.command("settings.preference", (c, req) -> {
            String imei = str(req, "data");
            JsonObject w = watches(store).get("D" + imei);
            if (w == null || !isBound(c.account, "D" + imei)) {
                c.reply(req, -5, "未找到该手表");
            } else {
                c.reply(req, 0, w.get("info"));
            }
        });

        cloud.command("set.current", (c, req) -> {
            if (bound(store, c, req) == null) return;
            c.account.current = str(req, "id");
            c.reply(req, 0, "");
        });

        cloud.command("mget", (c, req) -> {
            long after = 0;
            try {
                after = Long.parseLong(str(req, "t"));
            } catch (NumberFormatException ignored) {
                // no tag yet: everything
            }
            List<JsonObject> list = messages(store).getOrDefault(c.account.id, new ArrayList<>());
            JsonArray page = new JsonArray();
            String tag = "";
            synchronized (list) {
                for (JsonObject m : list) {
                    long time = m.get("time").getAsLong();
                    if (time > after && page.size() < PAGE) {
                        page.add(m);
                        tag = String.valueOf(time);
                    }
                }
                if (page.size() == 0 && !list.isEmpty()) {
                    tag = String.valueOf(list.get(list.size() - 1).get("time").getAsLong());
                }
            }
            JsonObject answer = c.answer(req, 0, page);
            answer.addProperty("t", tag);
            c.send(answer.toString());
        });

        cloud.command("mdel", (c, req) -> {
            List<JsonObject> list = messages(store).getOrDefault(c.account.id, new ArrayList<>());
            boolean removed;
            synchronized (list) {
                removed = list.removeIf(m -> str(m, "id").equals(str(req, "id")));
            }
            c.reply(req, removed ? 0 : -5, removed ? "" : "消息不存在");
        });

        WatchCloud.Command answerRequest = (c, req) -> {
            boolean accept = "accept".equals(str(req, "q"));
            JsonObject m = null;
            List<JsonObject> list = messages(store).getOrDefault(c.account.id, new ArrayList<>());
            synchronized (list) {
                for (JsonObject x : list) {
                    if (str(x, "id").equals(str(req, "id")) && str(x, "group").contains("FRIEND")) m = x;
                }
            }
            if (m == null) {
                c.reply(req, -5, "申请不存在");
                return;
            }
            String deviceId = str(m, "owner_id");
            JsonObject w = watches(store).get(deviceId);
            JsonObject attr = JsonParser.parseString(str(m, "attr")).getAsJsonObject();
            Store.Account requester = store.accountById(str(attr, "uuid"));
            String status = str(attr, "status");
            if (!status.isEmpty()) {
                c.reply(req, status.equals("accepted") ? 102 : status.equals("refused") ? 103 : 104, "已处理");
                return;
            }
            if (requester == null || w == null || !c.account.id.equals(str(w.getAsJsonObject("info"), "adminId"))) {
                attr.addProperty("status", "nopermission");
                m.addProperty("attr", attr.toString());
                c.reply(req, 105, "申请已取消");
                return;
            }
            attr.addProperty("status", accept ? "accepted" : "refused");
            m.addProperty("attr", attr.toString());
            JsonObject push = new JsonObject();
            push.addProperty("q", "notify");
            push.addProperty("k", accept ? "accepted" : "refused");
            push.addProperty("id", deviceId);
            if (accept) {
                bind(cloud, requester, w, attr.has("rel") ? attr.get("rel").getAsInt() : 0, str(attr, "tname"));
                JsonObject data = new JsonObject();
                data.addProperty("uuid", deviceId);
                data.addProperty("adminPhone", c.account.phone);
                push.add("data", data);
            }
            c.reply(req, 0, "");
            cloud.push(requester.id, push);
        };
        cloud.command("accept", answerRequest);
        cloud.command("refuse", answerRequest);

        cloud.route("/stub/watch", r -> {
            Store.Account a = store.account(r.param("phone"));
            String imei = r.param("imei");
            if (a == null || imei.isEmpty()) {
                r.json(Accounts.errno(1, "帐号不存在或缺少imei"));
                return;
            }
            JsonObject w = watch(store, imei, r.params.getOrDefault("name", "宝贝"), r.params.getOrDefault("type", "W7"));
            if (r.params.containsKey("battery")) w.addProperty("battery", Integer.parseInt(r.param("battery")));
            if (r.params.containsKey("online")) w.addProperty("online", Integer.parseInt(r.param("online")));
            if (r.params.containsKey("lat")) {
                JsonObject loc = new JsonObject();
                loc.addProperty("incn", 1);
                loc.addProperty("lat", Double.parseDouble(r.param("lat")));
                loc.addProperty("lng", Double.parseDouble(r.param("lng")));
                loc.addProperty("blat", Double.parseDouble(r.param("lat")));
                loc.addProperty("blng", Double.parseDouble(r.param("lng")));
                loc.addProperty("time", System.currentTimeMillis() / 1000);
                loc.addProperty("type", "gps");
                loc.addProperty("status", 1);
                w.add("loc", loc);
            }
            bind(cloud, a, w, 0, "");
            accepted(cloud, a, w.getAsJsonObject("info"));
            r.json(w.getAsJsonObject("info"));
        });

        cloud.route("/stub/message", r -> {
            JsonObject w = watches(store).get(r.param("id"));
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            String group = r.params.getOrDefault("group", "S_SYSTEM");
            JsonObject info = w.getAsJsonObject("info");
            // an SOS, lost or guard message carries where the watch last reported
            JsonObject attr = new JsonObject(), at = LocationFeature.state(cloud).watch(r.param("id")).at;
            if (at != null && group.matches("S_(SOS|LOST|GUARD)")) attr.add("loc", at);
            int sent = 0;
            for (Store.Account a : store.accounts()) {
                if (isBound(a, r.param("id"))) {
                    post(cloud, a, r.param("id"), str(info, "id"), str(info, "name"), group, r.param("m"), attr);
                    sent++;
                }
            }
            JsonObject answer = Accounts.errno(0, "");
            answer.addProperty("sent", sent);
            r.json(answer);
        });

        cloud.route("/stub/bindrequest", r -> {
            Store.Account a = store.account(r.param("phone"));
            JsonObject w = watches(store).get(r.param("id"));
            JsonObject m = a == null || w == null ? null : requestBind(cloud, a, w, 0, "");
            r.json(m == null ? Accounts.errno(1, "帐号或手表不存在") : m);
        });
    }

    /** The watch with this imei, made on first use. */
    static JsonObject watch(Store store, String imei, String name, String type) {
        return watches(store).computeIfAbsent("D" + imei, id -> {
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("imei", imei);
            info.addProperty("name", name);
            info.addProperty("type", type);
            info.addProperty("adminId", "");
            info.addProperty("adminPhone", "");
            info.addProperty("sim", "");
            // a new watch's step and sport targets, the same as the app's DeviceModel defaults
            info.addProperty("steps_target_level", "8000");
            info.addProperty("sport_target_calorie", "240");
            info.addProperty("sport_target_time", "30");
            JsonObject w = new JsonObject();
            w.add("info", info);
            w.addProperty("battery", 100);
            w.addProperty("online", 1);
            w.add("settings", new JsonObject());
            return w;
        });
    }

    /** Binds the watch to the account; the first one bound becomes its manager and the followed watch. */
    static void bind(WatchCloud cloud, Store.Account a, JsonObject w, int rel, String tname) {
        JsonObject info = w.getAsJsonObject("info");
        synchronized (info) {
            if (str(info, "adminId").isEmpty()) {
                info.addProperty("adminId", a.id);
                info.addProperty("adminPhone", a.phone);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("sid", str(info, "id"));
        entry.addProperty("sname", str(info, "name"));
        entry.addProperty("stype", str(info, "type"));
        entry.addProperty("imei", str(info, "imei"));
        entry.addProperty("rel", rel);
        entry.addProperty("tname", tname);
        synchronized (a.devices) {
            a.devices.put(str(info, "id"), entry);
            a.devicesTag++;
        }
        if (a.current.isEmpty()) a.current = str(info, "id");
    }

    /** Tells the account's sessions that the watch is bound to it ("notify"/"accepted"). */
    static void accepted(WatchCloud cloud, Store.Account a, JsonObject info) {
        JsonObject push = new JsonObject();
        push.addProperty("q", "notify");
        push.addProperty("k", "accepted");
        push.addProperty("id", str(info, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("uuid", str(info, "id"));
        data.addProperty("adminPhone", str(info, "adminPhone"));
        push.add("data", data);
        cloud.push(a.id, push);
    }

    /** A bind request from the account: a S_FRIEND message to the watch's manager. */
    static JsonObject requestBind(WatchCloud cloud, Store.Account from, JsonObject w, int rel, String tname) {
        JsonObject info = w.getAsJsonObject("info");
        Store.Account admin = cloud.store.accountById(str(info, "adminId"));
        if (admin == null) return null;
        JsonObject attr = new JsonObject();
        attr.addProperty("uuid", from.id);
        attr.addProperty("phone", from.phone);
        attr.addProperty("rel", rel);
        attr.addProperty("tname", tname);
        return post(cloud, admin, str(info, "id"), from.id, from.phone, "S_FRIEND",
                from.phone + "申请绑定" + str(info, "name"), attr);
    }

    /** Stores a message for the account and tells its sessions to fetch it ("notify"/"msg"). */
    static JsonObject post(WatchCloud cloud, Store.Account a, String deviceId, String senderId, String senderName,
                           String group, String text, JsonObject attr) {
        long time = LAST_TIME.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        JsonObject m = new JsonObject();
        m.addProperty("id", "M" + time);
        m.addProperty("sender_id", senderId);
        m.addProperty("receiver_id", a.id);
        m.addProperty("sender_name", senderName);
        m.addProperty("owner_id", deviceId);
        m.addProperty("group", group);
        m.addProperty("attr", attr.toString());
        m.addProperty("type", "text");
        m.addProperty("m", text);
        m.addProperty("time", time);
        List<JsonObject> list = messages(cloud.store).computeIfAbsent(a.id, id -> new ArrayList<>());
        synchronized (list) {
            list.add(m);
        }
        JsonObject push = new JsonObject();
        push.addProperty("q", "notify");
        push.addProperty("k", "msg");
        push.addProperty("id", deviceId);
        cloud.push(a.id, push);
        return m;
    }

    static boolean isBound(Store.Account a, String deviceId) {
        synchronized (a.devices) {
            return a.devices.containsKey(deviceId);
        }
    }

    /** The watch that request's "id" names when it is bound to the account, else answers -5. */
    private static JsonObject bound(Store store, WatchCloud.Conn c, JsonObject req) {
        String id = str(req, "id");
        JsonObject w = isBound(c.account, id) ? watches(store).get(id) : null;
        if (w == null) {
            c.reply(req, -5, "未绑定该手表");
            return null;
        }
        return w;
    }
}
