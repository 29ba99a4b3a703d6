/* Stand-in for the watch cloud: chat, the watch's pictures on request (守护拍) and the watch's SMS.
   Everything ends up as messages of the accounts (MainFeature's table "messages", read by mget and
   deleted by mdel), each followed by the "notify"/"msg" push. Push commands on a bound watch:
     msend id=G<deviceId>|<deviceId> data{m,type,attr}   the family group (every account bound to the
                                    watch) or the chat with the watch (the sender's own account); the
                                    watch gets it too. An uploaded file's name in m or attr.src
                                    (audio, image, video) becomes its download URL. Answers the "id".
     cmd/capture id                 the watch takes a picture and sends it to its accounts (SACAPTURE)
     sms/send id data{address,body} the watch sends the SMS and reports it (SASMS, attr type "2")
     cmd/sms id data{other|cmcc|unicomm|telcomm: [number, text]}   the watch sends a query SMS
   An offline watch (MainFeature's "online" 0) answers -6. What the watch does or was sent:
     GET|POST /stub/chat?id&m[&type&length&group=D][+file]  the watch says something in the family group,
                                                    or (group=D) in its chat with each account
     GET  /stub/chat/watch?id                       what the watch was sent in its chats
     GET|POST /stub/capture?id[+file]               the watch sends a picture by itself
     GET  /stub/watchsms/receive?id&address&body[&charge=1]   an SMS reaches the watch (charge=1: the
                                                    operator's answer to a balance or data query)
     GET  /stub/watchsms?id                         the SMS the watch sent and received */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class ChatFeature {

    /** ServerConfig.HOST_DOWNLOAD_FORMAL: Accounts serves /<kind>/<name> on every host. */
    private static final String DOWNLOAD = "https://img.watchcloud.example/";

    private ChatFeature() {
    }

    /** Lists by deviceId: "watchChat" what the watch was sent, "watchSms" its SMS. */
    private static List<JsonObject> list(Store store, String table, String deviceId) {
        Map<String, List<JsonObject>> t = store.table(table, ConcurrentHashMap::new);
        return t.computeIfAbsent(deviceId, id -> new ArrayList<>());
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;

        cloud.command("msend", (c, req) -> {
            String uuid = str(req, "id");
            boolean family = uuid.startsWith("G");
            String deviceId = family ? uuid.substring(1) : uuid;
            if (!MainFeature.isBound(c.account, deviceId) || !MainFeature.watches(store).containsKey(deviceId)) {
                c.reply(req, -5, "未找到该聊天");
                return;
            }
            JsonObject data = req.has("data") ? req.getAsJsonObject("data") : new JsonObject();
            String type = str(data, "type").isEmpty() ? "text" : str(data, "type");
            JsonObject attr = data.has("attr") && data.get("attr").isJsonObject() ? data.getAsJsonObject("attr") : new JsonObject();
            if (attr.has("src")) attr.addProperty("src", media(store, type, str(attr, "src")));
            String text = media(store, type, str(data, "m"));
            String name = c.account.nickname.isEmpty() ? c.account.phone : c.account.nickname;
            JsonObject own = null;
            for (Store.Account a : family ? members(store, deviceId) : List.of(c.account)) {
                JsonObject m = post(cloud, a, deviceId, c.account.id, name, uuid, type, text, attr);
                if (a == c.account) own = m;
            }
            List<JsonObject> inbox = list(store, "watchChat", deviceId);
            synchronized (inbox) {
                inbox.add(own);
            }
            JsonObject answer = c.answer(req, 0, "");
            answer.addProperty("id", str(own, "id"));
            c.send(answer.toString());
        });

        cloud.command("cmd.capture", (c, req) -> {
            JsonObject w = online(store, c, req);
            if (w == null) return;
            c.reply(req, 0, "");
            capture(cloud, w, null, ".png");
        });

        cloud.command("sms.send", (c, req) -> {
            JsonObject w = online(store, c, req);
            if (w == null) return;
            JsonObject data = req.has("data") ? req.getAsJsonObject("data") : new JsonObject();
            if (str(data, "address").isEmpty() || str(data, "body").isEmpty()) {
                c.reply(req, -11, "错误参数");
                return;
            }
            c.reply(req, 0, "");
            sms(cloud, w, str(data, "address"), str(data, "body"), "2", false);
        });

        cloud.command("cmd.sms", (c, req) -> {
            JsonObject w = online(store, c, req);
            if (w == null) return;
            JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
            JsonArray query = null;
            for (String k : new String[]{"other", "cmcc", "unicomm", "telcomm"}) {
                JsonElement e = data.get(k);
                if (query == null && e != null && e.isJsonArray() && e.getAsJsonArray().size() == 2) query = e.getAsJsonArray();
            }
            if (query == null) {
                c.reply(req, -11, "错误参数");
                return;
            }
            c.reply(req, 0, "");
            JsonObject sent = new JsonObject();
            sent.addProperty("address", query.get(0).getAsString());
            sent.addProperty("body", query.get(1).getAsString());
            sent.addProperty("type", "2");
            sent.addProperty("time", System.currentTimeMillis());
            List<JsonObject> all = list(store, "watchSms", str(req, "id"));
            synchronized (all) {
                all.add(sent);
            }
        });

        cloud.route("/stub/chat", r -> {
            String deviceId = r.param("id");
            JsonObject w = MainFeature.watches(store).get(deviceId);
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            String type = r.params.getOrDefault("type", "text");
            String text = r.param("m");
            JsonObject attr = new JsonObject();
            if (!r.files.isEmpty()) {
                Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
                String original = r.fileNames.get(f.getKey());
                String kind = type.equals("text") ? "image" : type;
                String file = Store.random(16) + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
                store.files.put(kind + "/" + file, f.getValue());
                text = DOWNLOAD + kind + "/" + file;
                if (type.equals("text")) type = "image";
                if (type.equals("image") || type.equals("video")) {
                    attr.addProperty("src", text);
                    size(f.getValue(), attr);
                }
            }
            if (r.params.containsKey("length")) attr.addProperty("length", Integer.parseInt(r.param("length")));
            boolean single = "D".equals(r.param("group"));
            JsonObject info = w.getAsJsonObject("info");
            int sent = 0;
            for (Store.Account a : members(store, deviceId)) {
                post(cloud, a, deviceId, deviceId, str(info, "name"), single ? deviceId : "G" + deviceId, type, text, attr);
                sent++;
            }
            JsonObject answer = Accounts.errno(0, "");
            answer.addProperty("sent", sent);
            r.json(answer);
        });

        cloud.route("/stub/chat/watch", r -> {
            JsonArray answer = new JsonArray();
            List<JsonObject> inbox = list(store, "watchChat", r.param("id"));
            synchronized (inbox) {
                inbox.forEach(answer::add);
            }
            r.json(answer);
        });

        cloud.route("/stub/capture", r -> {
            JsonObject w = MainFeature.watches(store).get(r.param("id"));
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            byte[] picture = null;
            String ext = ".png";
            if (!r.files.isEmpty()) {
                Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
                picture = f.getValue();
                String original = r.fileNames.get(f.getKey());
                if (original.contains(".")) ext = original.substring(original.lastIndexOf('.'));
            }
            r.json(capture(cloud, w, picture, ext));
        });

        cloud.route("/stub/watchsms/receive", r -> {
            JsonObject w = MainFeature.watches(store).get(r.param("id"));
            if (w == null || r.param("address").isEmpty() || r.param("body").isEmpty()) {
                r.json(Accounts.errno(1, "没有这块手表或缺少address、body"));
                return;
            }
            sms(cloud, w, r.param("address"), r.param("body"), "1", "1".equals(r.param("charge")));
            r.json(Accounts.errno(0, ""));
        });

        cloud.route("/stub/watchsms", r -> {
            JsonArray answer = new JsonArray();
            List<JsonObject> all = list(store, "watchSms", r.param("id"));
            synchronized (all) {
                all.forEach(answer::add);
            }
            r.json(answer);
        });
    }

    /** The accounts bound to the watch: its family group. */
    private static List<Store.Account> members(Store store, String deviceId) {
        List<Store.Account> members = new ArrayList<>();
        for (Store.Account a : store.accounts()) {
            if (MainFeature.isBound(a, deviceId)) members.add(a);
        }
        return members;
    }

    /** The file's download URL when m names a file uploaded under that kind, else m. */
    private static String media(Store store, String type, String m) {
        boolean file = type.equals("audio") || type.equals("image") || type.equals("video");
        return file && store.files.containsKey(type + "/" + m) ? DOWNLOAD + type + "/" + m : m;
    }

    /** The watch that req's "id" names when it is bound to the account and online; else answers. */
    private static JsonObject online(Store store, WatchCloud.Conn c, JsonObject req) {
        String id = str(req, "id");
        JsonObject w = MainFeature.isBound(c.account, id) ? MainFeature.watches(store).get(id) : null;
        if (w == null) {
            c.reply(req, -5, "未绑定该手表");
        } else if (w.get("online").getAsInt() == 0) {
            c.reply(req, -6, "手表不在线");
            return null;
        }
        return w;
    }

    /**
     * The watch sends a picture to its accounts. Without one given, its camera (a device, so a
     * plain stand-in) takes one: the time of day in digits.
     */
    private static JsonObject capture(WatchCloud cloud, JsonObject w, byte[] picture, String ext) throws Exception {
        if (picture == null) picture = Accounts.picture(new SimpleDateFormat("HHmmss").format(new Date()));
        String name = Store.random(16) + ext;
        cloud.store.files.put("image/" + name, picture);
        String url = DOWNLOAD + "image/" + name;
        JsonObject attr = new JsonObject();
        attr.addProperty("src", url);
        size(picture, attr);
        JsonObject info = w.getAsJsonObject("info");
        JsonObject answer = Accounts.errno(0, "");
        answer.addProperty("url", url);
        int sent = 0;
        for (Store.Account a : members(cloud.store, str(info, "id"))) {
            post(cloud, a, str(info, "id"), str(info, "id"), str(info, "name"), "SACAPTURE", "image", url, attr);
            sent++;
        }
        answer.addProperty("sent", sent);
        return answer;
    }

    /** An SMS the watch sent (type "2") or received ("1"), kept and reported to its accounts. */
    private static void sms(WatchCloud cloud, JsonObject w, String address, String body, String type, boolean charge) {
        JsonObject info = w.getAsJsonObject("info");
        String deviceId = str(info, "id");
        JsonObject attr = new JsonObject();
        attr.addProperty("address", address);
        attr.addProperty("type", type);
        attr.addProperty("ischahuafei", charge ? 1 : 0);
        JsonObject kept = attr.deepCopy();
        kept.addProperty("body", body);
        kept.addProperty("time", System.currentTimeMillis());
        List<JsonObject> all = list(cloud.store, "watchSms", deviceId);
        synchronized (all) {
            all.add(kept);
        }
        for (Store.Account a : members(cloud.store, deviceId)) {
            post(cloud, a, deviceId, deviceId, str(info, "name"), "SASMS", "text", body, attr);
        }
    }

    /** Width and height of a picture into attr "w"/"h"; 120 x 120 when it can't be read. */
    private static void size(byte[] picture, JsonObject attr) {
        int width = 120, height = 120;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(picture));
            if (img != null) {
                width = img.getWidth();
                height = img.getHeight();
            }
        } catch (Exception ignored) {
            // not a picture (a video): the default size
        }
        attr.addProperty("w", width);
        attr.addProperty("h", height);
    }

    /**
     * Stores a message for the account, as mget hands it out, and tells its sessions to fetch it.
     * Times grow within the account's list, so mget's paging by time sees every message.
     */
    static JsonObject post(WatchCloud cloud, Store.Account a, String deviceId, String senderId, String senderName,
                           String group, String type, String text, JsonObject attr) {
        JsonObject m = new JsonObject();
        List<JsonObject> list = MainFeature.messages(cloud.store).computeIfAbsent(a.id, id -> new ArrayList<>());
        synchronized (list) {
            long time = System.currentTimeMillis();
            if (!list.isEmpty()) time = Math.max(time, list.get(list.size() - 1).get("time").getAsLong() + 1);
            m.addProperty("id", String.valueOf(time)); // the form of mget's tag, which msend's answer becomes in the app
            m.addProperty("sender_id", senderId);
            m.addProperty("receiver_id", a.id);
            m.addProperty("sender_name", senderName);
            m.addProperty("owner_id", deviceId);
            m.addProperty("group", group);
            m.addProperty("attr", attr.toString());
            m.addProperty("type", type);
            m.addProperty("m", text);
            m.addProperty("time", time);
            list.add(m);
        }
        JsonObject push = new JsonObject();
        push.addProperty("q", "notify");
        push.addProperty("k", "msg");
        push.addProperty("id", deviceId);
        cloud.push(a.id, push);
        return m;
    }
}
