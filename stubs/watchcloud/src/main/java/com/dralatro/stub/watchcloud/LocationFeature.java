/* Stand-in for the watch cloud: locating the watch, its history, frequent places, fences and the
   school guard, with the watch's part played here; the map service that the Baidu stand-in
   (stubs/sdk PlaceService) asks; the PHM push. The stand-in world has one coordinate system: a
   fix is given alike as lat/lng, glat/glng and blat/blng.
   Push commands (with "id" = the watch): loc/get, cmd/loc (locate now: the watch answers with a
   "notify"/"loc" push, or -6 while it has never reported or is off line), loc/correction (id in data),
   histroy/loc, place/get|add|edit|del, get/geo, set/geo, guard/get|add|edit.
   HTTP (plain, port 8080, hosts map-api.example and api.push.example):
     GET  /geocoder/reverse?lat&lng&radius    {"status":0,"address","country","pois":[PLACE...]}
     GET  /place/search?query[&lat&lng&radius]&page_size   {"status":0,"results":[PLACE...]}
     POST /Api/PushMsg/Phm appkey,timestamp,id,phone,sn   {"code":0,"msg"}; wakes the watch whose
                                              info "sim" is phone: it comes online and reports
   PLACE = {"name","address","lat","lng","distance"}, from the places the watches reported and the
   frequent places saved; status 1 = nothing there.
   The watch's part: GET|POST /stub/watch/loc?id&lat&lng[&type&name&address&country&time] (or
   report(...)) is the watch reporting where it is; name/address make it a known place.
   GET /stub/watch/corrections?id: the position corrections sent for the watch. */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class LocationFeature {

    /** PushUtils' appkey and secretKey, which sign the PHM request. */
    static final String PHM_APPKEY = "YOUR_APP_KEY", PHM_SECRET = "YOUR_SECRET_KEY";
    /** Fixes closer than this (m) to the first of a run are one stay in the history's point list. */
    static final double STAY_RADIUS = 200;

    /** What the cloud keeps of one watch. */
    static final class Watch {
        /** The last fix, as loc/get answers it; null until the watch first reports. */
        JsonObject at;
        final List<JsonObject> track = new ArrayList<>();
        final JsonArray places = new JsonArray();
        JsonArray fences = new JsonArray();
        final JsonArray guards = new JsonArray();
        int guardVersion;
        final JsonArray corrections = new JsonArray();
    }

    static final class State {
        final Map<String, Watch> watches = new ConcurrentHashMap<>();
        /** Named places the watches reported: {"name","address","country","lat","lng"}. */
        final List<JsonObject> reported = new ArrayList<>();
        int nextId = 1;

        Watch watch(String id) {
            return watches.computeIfAbsent(id, k -> new Watch());
        }
    }

    private LocationFeature() {
    }

    static State state(WatchCloud cloud) {
        return cloud.store.table("location", State::new);
    }

    static void install(WatchCloud cloud) {
        State st = state(cloud);

        cloud.command("loc.get", (c, req) -> {
            Watch w = st.watch(str(req, "id"));
            synchronized (w) {
                c.reply(req, 0, w.at == null ? status(0) : w.at);
            }
        });

        cloud.command("cmd.loc", (c, req) -> {
            String id = str(req, "id");
            JsonObject at = st.watch(id).at, w = MainFeature.watches(cloud.store).get(id);
            if (at == null || w != null && w.get("online").getAsInt() == 0) {
                c.reply(req, -6, "手表不在线");
                return;
            }
            c.reply(req, 0, "");
            JsonObject fix = locate(cloud, id, at);
            if (!followers(cloud, id).contains(c.account.id)) c.send(notify("loc", id, fix).toString());
        });

        cloud.command("loc.correction@user", (c, req) -> {
            JsonObject data = req.getAsJsonObject("data");
            Watch w = st.watch(str(data, "id"));
            data.addProperty("time", System.currentTimeMillis() / 1000);
            synchronized (w) {
                w.corrections.add(data);
                c.reply(req, 0, w.corrections);
            }
        });

        cloud.command("histroy.loc", (c, req) -> {
            JsonObject data = req.getAsJsonObject("data");
            long from = data.get("start_time").getAsLong(), to = data.get("end_time").getAsLong();
            Watch w = st.watch(str(req, "id"));
            List<JsonObject> day = new ArrayList<>();
            synchronized (w) {
                for (JsonObject fix : w.track) {
                    long t = fix.get("time").getAsLong();
                    if (t >= from && t <= to) day.add(fix);
                }
            }
            c.reply(req, 0, "1".equals(str(data, "hispos_type")) ? stays(day) : points(day));
        });

        cloud.command("place.get", (c, req) -> {
            Watch w = st.watch(str(req, "id"));
            synchronized (w) {
                c.reply(req, 0, w.places);
            }
        });
        for (String k : new String[]{"add", "edit", "del"}) {
            cloud.command("place." + k, (c, req) -> {
                String id = str(req, "id");
                Watch w = st.watch(id);
                JsonObject data = req.getAsJsonObject("data");
                synchronized (w) {
                    int at = indexOf(w.places, str(data, "id"));
                    if (!k.equals("add") && at < 0) {
                        c.reply(req, -5, "未找到该地址");
                        return;
                    }
                    if (k.equals("del")) {
                        w.places.remove(at);
                    } else if (k.equals("edit")) {
                        w.places.set(at, data);
                    } else {
                        synchronized (st) {
                            data.addProperty("id", st.nextId++);
                        }
                        w.places.add(data);
                    }
                }
                c.reply(req, 0, k.equals("del") ? "" : data);
                SettingsFeature.notifyAll(cloud, id, "place");
            });
        }

        cloud.command("get.geo", (c, req) -> {
            Watch w = st.watch(str(req, "id"));
            JsonObject data = new JsonObject();
            synchronized (w) {
                data.add("geo", w.fences);
            }
            c.reply(req, 0, data);
        });

        cloud.command("set.geo", (c, req) -> {
            Watch w = st.watch(str(req, "id"));
            synchronized (w) {
                w.fences = req.get("data").getAsJsonArray();
            }
            c.reply(req, 0, "");
        });

        cloud.command("guard.get", (c, req) -> {
            Watch w = st.watch(str(req, "id"));
            synchronized (w) {
                JsonObject answer = c.answer(req, 0, w.guards);
                answer.addProperty("v", w.guardVersion);
                c.send(answer.toString());
            }
        });

        cloud.command("guard.add", (c, req) -> {
            String id = str(req, "id");
            Watch w = st.watch(id);
            JsonObject data = req.getAsJsonObject("data");
            synchronized (w) {
                synchronized (st) {
                    data.addProperty("id", st.nextId++);
                }
                w.guards.add(data);
                w.guardVersion++;
            }
            c.reply(req, 0, data);
            SettingsFeature.notifyAll(cloud, id, "guard");
        });

        cloud.command("guard.edit", (c, req) -> {
            String id = str(req, "id");
            Watch w = st.watch(id);
            JsonObject data = req.getAsJsonObject("data");
            synchronized (w) {
                int at = indexOf(w.guards, str(data, "id"));
                if (at < 0) {
                    c.reply(req, -5, "未找到该守护");
                    return;
                }
                JsonObject guard = w.guards.get(at).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : data.entrySet()) guard.add(e.getKey(), e.getValue());
                w.guardVersion++;
            }
            c.reply(req, 0, "");
            SettingsFeature.notifyAll(cloud, id, "guard");
        });

        cloud.route("/stub/watch/loc", r -> {
            String type = r.param("type");
            JsonObject fix = report(cloud, r.param("id"), Double.parseDouble(r.param("lat")), Double.parseDouble(r.param("lng")),
                    type.isEmpty() ? "1" : type, r.param("name"), r.param("address"), r.param("country"),
                    r.param("time").isEmpty() ? null : Long.parseLong(r.param("time")));
            r.json(fix);
        });

        cloud.route("/stub/watch/corrections", r -> {
            Watch w = st.watch(r.param("id"));
            synchronized (w) {
                r.json(w.corrections);
            }
        });

        cloud.route("/geocoder/reverse", r -> {
            double lat = Double.parseDouble(r.param("lat")), lng = Double.parseDouble(r.param("lng"));
            List<JsonObject> near = near(cloud, lat, lng, r.param("radius").isEmpty() ? 1000 : Double.parseDouble(r.param("radius")), null);
            JsonObject answer = status(near.isEmpty() ? 1 : 0);
            if (!near.isEmpty()) {
                answer.addProperty("address", str(near.get(0), "address"));
                answer.addProperty("country", str(near.get(0), "country"));
                answer.add("pois", array(near));
            }
            r.json(answer);
        });

        cloud.route("/place/search", r -> {
            boolean centered = !r.param("lat").isEmpty();
            List<JsonObject> found = near(cloud, centered ? Double.parseDouble(r.param("lat")) : 0,
                    centered ? Double.parseDouble(r.param("lng")) : 0,
                    centered && !r.param("radius").isEmpty() ? Double.parseDouble(r.param("radius")) : Double.MAX_VALUE, r.param("query"));
            if (!centered) found.forEach(p -> p.remove("distance"));
            int size = r.param("page_size").isEmpty() ? 10 : Integer.parseInt(r.param("page_size"));
            JsonObject answer = status(found.isEmpty() ? 1 : 0);
            answer.add("results", array(found.subList(0, Math.min(size, found.size()))));
            r.json(answer);
        });

        cloud.route("/Api/PushMsg/Phm", r -> {
            JsonObject answer = new JsonObject();
            String phone = r.param("phone"), device = null;
            for (Map.Entry<String, JsonObject> e : MainFeature.watches(cloud.store).entrySet()) {
                if (!phone.isEmpty() && phone.equals(str(e.getValue().getAsJsonObject("info"), "sim"))) device = e.getKey();
            }
            if (!PHM_APPKEY.equals(r.param("appkey"))
                    || !Store.md5(PHM_APPKEY + PHM_SECRET + r.param("timestamp") + r.param("id")).equals(r.param("sn"))) {
                answer.addProperty("code", 401);
                answer.addProperty("msg", "签名错误");
            } else if (device == null) {
                answer.addProperty("code", 404);
                answer.addProperty("msg", "号码未绑定手表");
            } else {
                answer.addProperty("code", 0);
                answer.addProperty("msg", "已唤醒手表");
                MainFeature.watches(cloud.store).get(device).addProperty("online", 1);
                JsonObject at = st.watch(device).at;
                if (at != null) {
                    locate(cloud, device, at);
                }
            }
            r.json(answer);
        });
    }

    /**
     * The watch reports where it is: the fix becomes its position (loc/get), a history point and,
     * with a name or an address, a known place of the map service; it is pushed as a
     * "notify"/"loc" event to every account that follows the watch. time in seconds, null = now.
     */
    static JsonObject report(WatchCloud cloud, String deviceId, double lat, double lng, String type,
                             String name, String address, String country, Long time) {
        State st = state(cloud);
        Watch w = st.watch(deviceId);
        JsonObject fix = status(1);
        for (String p : new String[]{"", "g", "b"}) {
            fix.addProperty(p + "lat", lat);
            fix.addProperty(p + "lng", lng);
        }
        fix.addProperty("incn", 1);
        fix.addProperty("time", time == null ? System.currentTimeMillis() / 1000 : time);
        fix.addProperty("type", type == null || type.isEmpty() ? "1" : type);
        fix.addProperty("poi", name == null ? "" : name);
        synchronized (w) {
            for (JsonElement f : w.fences) {
                JsonObject fence = f.getAsJsonObject();
                JsonArray p = fence.getAsJsonArray("points");
                if (fence.get("type").getAsInt() == 0 && p != null && p.size() == 2
                        && distance(lat, lng, p.get(1).getAsDouble(), p.get(0).getAsDouble()) <= fence.get("deviant").getAsDouble()) {
                    fix.addProperty("geo", str(fence, "name"));
                }
            }
            w.at = fix;
            w.track.add(fix);
            w.track.sort(Comparator.comparingLong(f -> f.get("time").getAsLong()));
        }
        if ((name != null && !name.isEmpty()) || (address != null && !address.isEmpty())) {
            JsonObject place = new JsonObject();
            place.addProperty("name", name == null || name.isEmpty() ? address : name);
            place.addProperty("address", address == null || address.isEmpty() ? name : address);
            place.addProperty("country", country == null || country.isEmpty() ? "中国" : country);
            place.addProperty("lat", lat);
            place.addProperty("lng", lng);
            synchronized (st) {
                st.reported.add(place);
            }
        }
        for (String user : followers(cloud, deviceId)) cloud.push(user, notify("loc", deviceId, fix));
        return fix;
    }

    /** The watch, asked where it is, reports again where it was last (it has not moved since). */
    static JsonObject locate(WatchCloud cloud, String deviceId, JsonObject at) {
        return report(cloud, deviceId, at.get("lat").getAsDouble(), at.get("lng").getAsDouble(), str(at, "type"), null, null, null, null);
    }

    /** The accounts that have the watch bound. */
    static Set<String> followers(WatchCloud cloud, String deviceId) {
        Set<String> users = new LinkedHashSet<>();
        for (Store.Account a : cloud.store.accounts()) {
            synchronized (a.devices) {
                if (a.devices.containsKey(deviceId)) users.add(a.id);
            }
        }
        return users;
    }

    /** A push that PushService reads as a "notify" event of kind k about the watch. */
    static JsonObject notify(String k, String deviceId, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("q", "notify");
        push.addProperty("k", k);
        push.addProperty("id", deviceId);
        if (data != null) push.add("data", data);
        return push;
    }

    /** Known places within radius m of lat/lng whose name or address holds query (if any), nearest first. */
    static List<JsonObject> near(WatchCloud cloud, double lat, double lng, double radius, String query) {
        State st = state(cloud);
        List<JsonObject> all = new ArrayList<>();
        synchronized (st) {
            for (JsonObject p : st.reported) all.add(p.deepCopy());
        }
        for (Watch w : st.watches.values()) {
            synchronized (w) {
                for (JsonElement e : w.places) {
                    JsonObject saved = e.getAsJsonObject();
                    JsonArray pt = saved.getAsJsonArray("points");
                    if (pt == null || pt.size() < 2) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("name", str(saved, "name"));
                    p.addProperty("address", str(saved, "address"));
                    p.addProperty("country", "中国");
                    p.addProperty("lat", pt.get(1).getAsDouble());
                    p.addProperty("lng", pt.get(0).getAsDouble());
                    all.add(p);
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject p : all) {
            double d = distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            boolean matches = query == null || str(p, "name").contains(query) || str(p, "address").contains(query);
            if (d <= radius && matches && seen.add(str(p, "name") + "|" + str(p, "address") + "|" + p.get("lat") + "|" + p.get("lng"))) {
                p.addProperty("distance", Math.round(d));
                found.add(p);
            }
        }
        found.sort(Comparator.comparingLong(p -> p.get("distance").getAsLong()));
        return found;
    }

    /** hispos_type 0: every fix of the range, oldest first. */
    static JsonArray points(List<JsonObject> day) {
        JsonArray list = new JsonArray();
        for (JsonObject fix : day) {
            JsonObject p = new JsonObject();
            p.add("lat", fix.get("lat"));
            p.add("lng", fix.get("lng"));
            p.add("time", fix.get("time"));
            p.add("type", fix.get("type"));
            list.add(p);
        }
        return list;
    }

    /**
     * hispos_type 1: the stays of the range ("times" = "HH:mm:ss - HH:mm:ss"), with a move between
     * two stays (speed 1, mileage in m).
     */
    static JsonArray stays(List<JsonObject> day) {
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
        JsonArray list = new JsonArray();
        JsonObject first = null, last = null;
        for (int i = 0; i <= day.size(); i++) {
            JsonObject fix = i < day.size() ? day.get(i) : null;
            if (fix != null && first != null && distance(first, fix) <= STAY_RADIUS) {
                last = fix;
                continue;
            }
            if (first != null) {
                JsonObject stay = new JsonObject();
                stay.add("lat", first.get("lat"));
                stay.add("lng", first.get("lng"));
                stay.add("time", first.get("time"));
                stay.add("type", first.get("type"));
                stay.addProperty("times", hms.format(new Date(first.get("time").getAsLong() * 1000)) + " - "
                        + hms.format(new Date(last.get("time").getAsLong() * 1000)));
                stay.addProperty("speed", 0);
                list.add(stay);
            }
            if (fix != null && last != null) {
                JsonObject move = new JsonObject();
                move.add("lat", fix.get("lat"));
                move.add("lng", fix.get("lng"));
                move.add("time", fix.get("time"));
                move.addProperty("times", hms.format(new Date(last.get("time").getAsLong() * 1000)) + " - "
                        + hms.format(new Date(fix.get("time").getAsLong() * 1000)));
                move.addProperty("speed", 1);
                move.addProperty("mileage", Math.round(distance(last, fix)));
                list.add(move);
            }
            first = last = fix;
        }
        return list;
    }

    static int indexOf(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), "id").equals(id)) return i;
        }
        return -1;
    }

    static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static double distance(JsonObject a, JsonObject b) {
        return distance(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
    }

    /** Great-circle distance in m. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
