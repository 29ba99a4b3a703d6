/* Stand-in for the watch cloud: the firmware (OTA) server that the com.selmero OTA library posts to
   (https://iot-server.example). Every request is a POST of a JSON object with "timestamp" and "sign";
   every answer {"status":1000,"msg","data"}, another status is an error code. Routes:
     /product/{pid}/register                          mid, version, ... -> {"deviceId","deviceSecret"}
     /product/{pid}/{deviceId}/ota/productSettingInfo -> {"snVerify":0,"mqttStatus":0,"mqttPolicy":""}
     /product/{pid}/{deviceId}/ota/checkVersion       mid, version -> {"version":{..},"policy":{}}, or {}
                                                      when the device has the newest version
     /product/{pid}/{deviceId}/ota/report*            stored in table "ota.reports"
   A device's requests are signed md5(deviceId + pid + timestamp + deviceSecret). What the vendor does:
     GET /stub/ota/version?pid&versionName[&content&deltaUrl&md5sum&fileSize]   publishes a firmware
     GET /stub/ota/outage?pid&on=1|0   the server fails (HTTP 503) every request of that product
     GET /stub/ota/device?mid          the registered devices with that mid, with the version last checked */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class OtaFeature {

    private OtaFeature() {
    }

    /** Registered devices by deviceId: pid, mid, version, secret. */
    static Map<String, JsonObject> devices(Store store) {
        return store.table("ota.devices", ConcurrentHashMap::new);
    }

    /** Published firmware by product id, oldest first. */
    static Map<String, List<JsonObject>> versions(Store store) {
        return store.table("ota.versions", ConcurrentHashMap::new);
    }

    /** The published firmware with this deltaID (what a watch told to update downloads), or null. */
    static JsonObject published(Store store, String deltaId) {
        for (List<JsonObject> list : versions(store).values()) {
            synchronized (list) {
                for (JsonObject v : list) {
                    if (str(v, "deltaID").equals(deltaId)) return v;
                }
            }
        }
        return null;
    }

    static List<JsonObject> reports(Store store) {
        return store.table("ota.reports", ArrayList::new);
    }

    /** Products whose requests fail. */
    static java.util.Set<String> outages(Store store) {
        return store.table("ota.outages", ConcurrentHashMap::newKeySet);
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;

        cloud.route("iot-server.example/product/*", r -> {
            String[] p = r.path.split("/");
            if (p.length > 2 && outages(store).contains(p[2])) {
                r.send(503, "text/plain", "service unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(r.body, StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            if (p.length == 4 && p[3].equals("register")) {
                if (str(body, "mid").isEmpty() || str(body, "sign").isEmpty()) {
                    r.json(status(1003, "参数错误", null));
                    return;
                }
                JsonObject d = new JsonObject();
                d.addProperty("pid", p[2]);
                d.addProperty("mid", str(body, "mid"));
                d.addProperty("version", str(body, "version"));
                d.addProperty("secret", Store.random(32));
                String id = "ota" + Store.random(12);
                devices(store).put(id, d);
                JsonObject data = new JsonObject();
                data.addProperty("deviceId", id);
                data.addProperty("deviceSecret", str(d, "secret"));
                r.json(status(1000, "ok", data));
                return;
            }
            JsonObject d = p.length == 6 && p[4].equals("ota") ? devices(store).get(p[3]) : null;
            if (d == null || !str(d, "pid").equals(p[2])) {
                r.json(status(2001, "设备未注册", null));
                return;
            }
            if (!Store.md5(p[3] + p[2] + str(body, "timestamp") + str(d, "secret")).equals(str(body, "sign"))) {
                r.json(status(1004, "签名错误", null));
                return;
            }
            JsonObject data = new JsonObject();
            if (p[5].equals("productSettingInfo")) {
                data.addProperty("snVerify", 0);
                data.addProperty("mqttStatus", 0);
                data.addProperty("mqttPolicy", "");
            } else if (p[5].equals("checkVersion")) {
                d.addProperty("version", str(body, "version"));
                List<JsonObject> list = versions(store).getOrDefault(p[2], new ArrayList<>());
                synchronized (list) {
                    JsonObject newest = list.isEmpty() ? null : list.get(list.size() - 1);
                    if (newest != null && !str(newest, "versionName").equals(str(body, "version"))) {
                        data.add("version", newest);
                        data.add("policy", new JsonObject());
                    }
                }
            } else if (p[5].startsWith("report")) {
                body.addProperty("kind", p[5]);
                body.addProperty("deviceId", p[3]);
                List<JsonObject> list = reports(store);
                synchronized (list) {
                    list.add(body);
                }
            } else {
                r.send(404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            r.json(status(1000, "ok", data));
        });

        cloud.route("/stub/ota/device", r -> {
            com.google.gson.JsonArray found = new com.google.gson.JsonArray();
            for (JsonObject d : devices(store).values()) {
                if (str(d, "mid").equals(r.param("mid"))) found.add(d);
            }
            r.json(found);
        });

        cloud.route("/stub/ota/outage", r -> {
            if (r.param("on").equals("1")) outages(store).add(r.param("pid"));
            else outages(store).remove(r.param("pid"));
            r.json(status(1000, "ok", null));
        });

        cloud.route("/stub/ota/version", r -> {
            if (r.param("pid").isEmpty() || r.param("versionName").isEmpty()) {
                r.json(Accounts.errno(1, "缺少pid或versionName"));
                return;
            }
            JsonObject v = new JsonObject();
            String deltaId = Store.digits(8);
            v.addProperty("versionName", r.param("versionName"));
            v.addProperty("content", r.param("content"));
            v.addProperty("deltaUrl", r.params.getOrDefault("deltaUrl", "https://iot-server.example/delta/" + deltaId + ".zip"));
            v.addProperty("deltaID", deltaId);
            v.addProperty("md5sum", r.param("md5sum"));
            v.addProperty("fileSize", Long.parseLong(r.params.getOrDefault("fileSize", "0")));
            List<JsonObject> list = versions(store).computeIfAbsent(r.param("pid"), pid -> new ArrayList<>());
            synchronized (list) {
                list.add(v);
            }
            r.json(v);
        });
    }

    static JsonObject status(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }
}
