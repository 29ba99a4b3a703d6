/* Stand-in for the watch cloud: health, sport, app-time and flow records of the XiaoXun watches and
   their push commands (the app's xiaoxunfunction screens). The watch reports its records, as it
   would upload them:
     POST https://watch-api.example/xx/watch/report  JSON {"eid", "kind", ...} or {"eid", "records":[{"kind", ...}]}
       heartRate {time (epoch ms), value}   oxygen {time, value}       (each also pushed to the watch's
                                                                         followers as notify/healthmonitor)
       steps {time, steps[, meters, calories, minutes]}                sport {s_date, s_type, score, is_test, test_model, s_data}
       appUse {date yyyyMMdd, appId, appName, useTime (s)}             flow {date, pkg, flow (KB)}
       profile {nickname, friends:[eid...]}
     GET  https://watch-api.example/xx/watch/commands?eid   the commands the cloud holds for the watch (taken once)
   and the app reads them (XiaoXunHttpUtils, all GET with eid unless said): xx/step/today, xx/step/oneday?date,
   xx/step/oneweek?startDate&endDate, POST xx/step/friendrank, xx/all|type|istest/sportList, hcxl/day/healthData?date&dataType,
   hcxl/some/day/healthData?startTime&endTime&dataType, hcxl/all/healthData, hcxl/healthProtect?date,
   timeManage/timeGet?startDate&endDate, POST timeManage/timeGuardGet and timeUseGet (with the switches
   that appctl set, SettingsFeature's, keeps under the watch's "thirdparty"), POST fileServer/app/upload
   (multipart file, id[, gid], time: {"code":1,"data":name}, then GET /video/<name>). Push commands on a bound watch:
   scheremind get/add/edit/del, cmd xxpower (shutdown and find), search find, cmd healthmonitor (answers the
   last reading of the asked monitor_type) and pedometer (through SettingsFeature's cmd/pedometer),
   guard xxtimeadd/xxtimeedit, traffic getday/getmonth/trigger, sport planget/planadd/planedit
   (one plan a watch: {"rid", "plan"}) and getscore ([today's, all] scores of the reported sports). The payment page
   (https://watch-api.example/xunpay/...) is a billing service: it answers unpaid. */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class XiaoXunFeature {

    static final String HOST = "watch-api.example/";
    /** s_type of the sports that have their own tab; any other type is an "other" sport (types=-3). */
    private static final Set<Integer> MAIN_SPORTS = Set.of(5, 6, 8, 9, 11);

    /** What the cloud keeps of one watch. */
    static final class Watch {
        final List<JsonObject> heartRates = new ArrayList<>(), oxygens = new ArrayList<>(), sports = new ArrayList<>();
        /** Steps by day, then by "HH:mm" of the report. */
        final Map<String, TreeMap<String, int[]>> steps = new TreeMap<>();
        /** App use by day, then seconds by appId. */
        final Map<String, Map<String, Integer>> appUse = new TreeMap<>();
        /** appId to its entry of the forbidden-app list (appName and the switches). */
        final Map<String, JsonObject> apps = new LinkedHashMap<>();
        /** Flow in KB by day, then by package. */
        final Map<String, Map<String, Double>> flow = new TreeMap<>();
        final List<JsonObject> schedules = new ArrayList<>();
        final List<JsonObject> inbox = new ArrayList<>();
        final Set<String> friends = new LinkedHashSet<>();
        JsonObject guard = new JsonObject();
        /** The sport plan, {"rid", "plan":{total_strength, sport_strength, sport_test}}, or null. */
        JsonObject plan;
        String nickname = "";
    }

    private XiaoXunFeature() {
    }

    static void install(WatchCloud cloud) {
        Map<String, Watch> watches = cloud.store.table("xiaoxun", ConcurrentHashMap::new);
        AtomicInteger nextRid = cloud.store.table("xiaoxun.rid", () -> new AtomicInteger(1));

        cloud.route(HOST + "xx/watch/report", r -> {
            JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            String eid = str(body, "eid");
            if (eid.isEmpty()) {
                r.json(code(0, "缺少eid"));
                return;
            }
            Watch w = watches.computeIfAbsent(eid, k -> new Watch());
            List<JsonObject> records = new ArrayList<>();
            if (body.has("records")) body.getAsJsonArray("records").forEach(e -> records.add(e.getAsJsonObject()));
            else records.add(body);
            for (JsonObject rec : records) {
                JsonObject push = report(w, rec);
                if (push != null) notifyFollowers(cloud, eid, "healthmonitor", push);
            }
            r.json(code(1, "ok"));
        });

        cloud.route(HOST + "xx/watch/commands", r -> {
            Watch w = watches.computeIfAbsent(r.param("eid"), k -> new Watch());
            JsonArray list = new JsonArray();
            synchronized (w) {
                w.inbox.forEach(list::add);
                w.inbox.clear();
            }
            JsonObject answer = code(1, "");
            answer.add("data", list);
            r.json(answer);
        });

        cloud.route(HOST + "xx/step/today", r -> r.json(stepDay(watches.get(r.param("eid")), day(System.currentTimeMillis()))));
        cloud.route(HOST + "xx/step/oneday", r -> r.json(stepDay(watches.get(r.param("eid")), r.param("date"))));

        cloud.route(HOST + "xx/step/oneweek", r -> {
            JsonArray days = new JsonArray();
            Watch w = watches.get(r.param("eid"));
            if (w != null) {
                synchronized (w) {
                    w.steps.forEach((date, slots) -> {
                        if (date.compareTo(r.param("startDate")) < 0 || date.compareTo(r.param("endDate")) > 0) return;
                        JsonObject d = new JsonObject();
                        d.addProperty("date", date);
                        d.addProperty("data", String.valueOf(sum(slots, 0)));
                        days.add(d);
                    });
                }
            }
            JsonObject answer = code(1, "");
            answer.add("data", days);
            r.json(answer);
        });

        cloud.route(HOST + "xx/step/friendrank", r -> {
            String eid = str(JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject(), "eid");
            Watch w = watches.get(eid);
            List<String> members = new ArrayList<>();
            members.add(eid);
            if (w != null) {
                synchronized (w) {
                    members.addAll(w.friends);
                }
            }
            String today = day(System.currentTimeMillis());
            List<JsonObject> rank = new ArrayList<>();
            for (String m : new LinkedHashSet<>(members)) {
                Watch f = watches.get(m);
                if (f == null) continue;
                JsonObject o = new JsonObject();
                synchronized (f) {
                    TreeMap<String, int[]> slots = f.steps.get(today);
                    o.addProperty("EID", m);
                    o.addProperty("nickName", f.nickname.isEmpty() ? m : f.nickname);
                    o.addProperty("steps", slots == null ? 0 : sum(slots, 0));
                }
                rank.add(o);
            }
            rank.sort((a, b) -> b.get("steps").getAsInt() - a.get("steps").getAsInt());
            JsonArray list = new JsonArray();
            for (int i = 0; i < rank.size(); i++) {
                rank.get(i).addProperty("rank", i + 1);
                list.add(rank.get(i));
            }
            JsonObject answer = code(1, "");
            answer.add("rank", list);
            r.json(answer);
        });

        cloud.route(HOST + "xx/all/sportList", r -> r.json(sports(watches.get(r.param("eid")), -1)));
        cloud.route(HOST + "xx/istest/sportList", r -> r.json(sports(watches.get(r.param("eid")), -2)));
        cloud.route(HOST + "xx/type/sportList", r -> r.json(sports(watches.get(r.param("eid")), Integer.parseInt(r.param("types")))));

        cloud.route(HOST + "hcxl/day/healthData", r -> {
            Watch w = watches.get(r.param("eid"));
            JsonObject answer = code(1, "");
            answer.add("data", healthDay(w, r.param("date"), "OXYGEN".equals(r.param("dataType")) ? 1 : 0));
            r.json(answer);
        });

        cloud.route(HOST + "hcxl/some/day/healthData", r -> {
            Watch w = watches.get(r.param("eid"));
            int which = "OXYGEN".equals(r.param("dataType")) ? 1 : 0;
            JsonArray days = new JsonArray();
            for (String date : healthDates(w)) {
                if (date.compareTo(r.param("startTime")) >= 0 && date.compareTo(r.param("endTime")) <= 0) {
                    days.add(healthDay(w, date, which));
                }
            }
            JsonObject answer = code(1, "");
            answer.add("data", days);
            r.json(answer);
        });

        cloud.route(HOST + "hcxl/all/healthData", r -> {
            Watch w = watches.get(r.param("eid"));
            JsonArray days = new JsonArray();
            List<String> dates = new ArrayList<>(healthDates(w));
            for (int i = dates.size() - 1; i >= 0; i--) {
                JsonObject d = healthDay(w, dates.get(i), 0);
                d.add("oxygens", healthDay(w, dates.get(i), 1).get("oxygens"));
                days.add(d);
            }
            JsonObject answer = code(1, "");
            answer.add("data", days);
            r.json(answer);
        });

        cloud.route(HOST + "hcxl/healthProtect", r -> {
            Watch w = watches.get(r.param("eid"));
            JsonObject data = new JsonObject();
            JsonObject steps = stepDay(w, r.param("date"));
            if (steps.has("data")) data.addProperty("steps", steps.get("data").toString());
            data.addProperty("heartRates", latestFirst(w, 0).toString());
            data.addProperty("oxygens", latestFirst(w, 1).toString());
            JsonObject answer = code(1, "");
            answer.add("data", data);
            r.json(answer);
        });

        cloud.route(HOST + "timeManage/timeGet", r -> {
            Watch w = watches.get(r.param("eid"));
            JsonArray days = new JsonArray();
            if (w != null) {
                synchronized (w) {
                    w.appUse.forEach((date, perApp) -> {
                        if (date.compareTo(r.param("startDate")) < 0 || date.compareTo(r.param("endDate")) > 0) return;
                        JsonObject d = new JsonObject();
                        JsonArray list = new JsonArray();
                        int total = 0;
                        for (Map.Entry<String, Integer> e : perApp.entrySet()) {
                            JsonObject app = new JsonObject();
                            app.addProperty("appId", e.getKey());
                            app.addProperty("appName", str(w.apps.get(e.getKey()), "appName"));
                            app.addProperty("useTime", e.getValue());
                            list.add(app);
                            total += e.getValue();
                        }
                        d.addProperty("datadate", date);
                        d.addProperty("dayTime", total);
                        d.add("dataList", list);
                        days.add(d);
                    });
                }
            }
            JsonObject answer = code(1, "");
            answer.add("data", days);
            r.json(answer);
        });

        cloud.route(HOST + "timeManage/timeGuardGet", r -> {
            Watch w = watches.get(str(JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject(), "eid"));
            JsonObject answer = code(1, "");
            if (w != null) {
                synchronized (w) {
                    answer.add("data", w.guard.deepCopy());
                }
            }
            r.json(answer);
        });

        cloud.route(HOST + "timeManage/timeUseGet", r -> {
            String eid = str(JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject(), "eid");
            Watch w = watches.get(eid);
            // The switches the app set (appctl set, kept with the watch's settings under "thirdparty").
            JsonObject set = new JsonObject();
            JsonObject mw = MainFeature.watches(cloud.store).get(eid);
            if (mw != null) {
                synchronized (mw) {
                    if (mw.has("appctl") && mw.getAsJsonObject("appctl").has("thirdparty")) {
                        set = mw.getAsJsonObject("appctl").getAsJsonObject("thirdparty").deepCopy();
                    }
                }
            }
            JsonArray list = new JsonArray();
            if (w != null) {
                synchronized (w) {
                    for (JsonObject app : w.apps.values()) {
                        JsonObject a = app.deepCopy();
                        JsonObject changed = set.has(str(a, "appId")) ? set.getAsJsonObject(str(a, "appId")) : new JsonObject();
                        for (String f : new String[]{"stopOnOff", "freeOnOff", "limitOnOff", "limitTime", "updated_time", "enabled"}) {
                            if (changed.has(f)) a.add(f, changed.get(f));
                        }
                        list.add(a);
                    }
                }
            }
            JsonObject answer = code(1, "");
            answer.add("dataList", list);
            r.json(answer);
        });

        // A chat video of the XiaoXun watches: kept as video/<name>, which GET /video/<name> serves.
        cloud.route(HOST + "fileServer/app/upload", r -> {
            if (r.files.isEmpty()) {
                r.json(code(0, "没有文件"));
                return;
            }
            Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
            String original = r.fileNames.get(f.getKey());
            String name = Store.random(16) + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            cloud.store.files.put("video/" + name, f.getValue());
            JsonObject answer = code(1, "");
            answer.addProperty("data", name);
            r.json(answer);
        });

        cloud.route(HOST + "xunpay/*", r -> r.send(200, "text/html;charset=utf-8", ("<html><head><title>订单支付</title></head>"
                + "<body><h3>订单支付</h3><p>支付状态：未支付</p><p>支付服务暂不可用，订单未完成支付。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8)));

        // Push commands, each on a watch that the signed-in account has bound.
        cloud.command("scheremind.get", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            JsonArray list = new JsonArray();
            synchronized (w) {
                w.schedules.forEach(s -> list.add(s.deepCopy()));
            }
            c.reply(req, 0, list);
        });
        cloud.command("scheremind.add", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            JsonObject s = req.getAsJsonObject("data").deepCopy();
            s.addProperty("rid", String.valueOf(nextRid.getAndIncrement()));
            synchronized (w) {
                w.schedules.add(s);
            }
            deliver(w, req);
            c.reply(req, 0, s);
        });
        cloud.command("scheremind.edit", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            JsonObject s = req.getAsJsonObject("data");
            boolean found = false;
            synchronized (w) {
                for (int i = 0; i < w.schedules.size(); i++) {
                    if (w.schedules.get(i).get("rid").getAsString().equals(str(s, "rid"))) {
                        w.schedules.set(i, s.deepCopy());
                        found = true;
                    }
                }
            }
            if (found) deliver(w, req);
            c.reply(req, found ? 0 : -5, found ? "" : "日程不存在");
        });
        cloud.command("scheremind.del", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            String rid = str(req.getAsJsonObject("data"), "rid");
            boolean found;
            synchronized (w) {
                found = w.schedules.removeIf(s -> s.get("rid").getAsString().equals(rid));
            }
            if (found) deliver(w, req);
            c.reply(req, found ? 0 : -5, found ? "" : "日程不存在");
        });

        cloud.command("sport.planget", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            synchronized (w) {
                c.reply(req, 0, w.plan == null ? null : w.plan.deepCopy());
            }
        });
        cloud.command("sport.planadd", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            JsonObject plan = new JsonObject();
            plan.addProperty("rid", nextRid.getAndIncrement());
            plan.add("plan", req.getAsJsonObject("data").deepCopy());
            synchronized (w) {
                w.plan = plan;
            }
            deliver(w, req);
            c.reply(req, 0, plan.deepCopy());
        });
        cloud.command("sport.planedit", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data");
            boolean found;
            synchronized (w) {
                found = w.plan != null && str(w.plan, "rid").equals(str(data, "rid"));
                if (found) w.plan.add("plan", data.getAsJsonObject("plan").deepCopy());
            }
            if (found) deliver(w, req);
            c.reply(req, found ? 0 : -5, found ? "" : "计划不存在");
        });
        // The sport points: [today's, all], the scores of the sports the watch reported.
        cloud.command("sport.getscore", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            String today = day(System.currentTimeMillis());
            int added = 0, all = 0;
            synchronized (w) {
                for (JsonObject s : w.sports) {
                    int score = str(s, "score").matches("\\d+") ? Integer.parseInt(str(s, "score")) : 0;
                    all += score;
                    if (str(s, "s_date").startsWith(today)) added += score;
                }
            }
            JsonArray scores = new JsonArray();
            scores.add(added);
            scores.add(all);
            c.reply(req, 0, scores);
        });

        // Commands that go to the watch as they are: it takes them from its inbox.
        for (String key : new String[]{"cmd.xxpower", "search.find", "traffic.trigger"}) {
            cloud.command(key, (c, req) -> toWatch(cloud, c, req));
        }

        // 立即检测: the watch takes the command and answers with its current reading of that kind, the
        // last one it reported, in the notice's form; HealthyGuardActivity reads it from the reply itself.
        cloud.command("cmd.healthmonitor", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            deliver(w, req);
            String kind = "oxygen".equals(str(req.getAsJsonObject("data"), "monitor_type")) ? "oxygen" : "heartRate";
            JsonArray readings = latestFirst(w, kind.equals("oxygen") ? 1 : 0);
            if (readings.size() == 0) {
                c.reply(req, -5, "暂无检测结果");
                return;
            }
            JsonObject last = readings.get(0).getAsJsonObject();
            JsonObject reading = notice(kind, Long.parseLong(str(last, "dataTime")), Integer.parseInt(str(last, kind)));
            JsonObject answer = c.answer(req, 0, reading);
            reading.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
            c.send(answer.toString());
        });

        for (String key : new String[]{"guard.xxtimeadd", "guard.xxtimeedit"}) {
            cloud.command(key, (c, req) -> {
                Watch w = bound(c, req, watches);
                if (w == null) return;
                synchronized (w) {
                    w.guard = req.getAsJsonObject("data").deepCopy();
                }
                deliver(w, req);
                c.reply(req, 0, "");
            });
        }

        cloud.command("traffic.getday", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            String month = str(req.getAsJsonObject("data"), "month");
            JsonArray days = new JsonArray();
            synchronized (w) {
                w.flow.forEach((date, perApp) -> {
                    if (!date.startsWith(month)) return;
                    JsonObject d = new JsonObject();
                    d.addProperty(date, perApp.values().stream().mapToDouble(Double::doubleValue).sum());
                    days.add(d);
                });
            }
            JsonObject data = new JsonObject();
            data.add("flowmeter", days);
            c.reply(req, 0, data);
        });

        cloud.command("traffic.getmonth", (c, req) -> {
            Watch w = bound(c, req, watches);
            if (w == null) return;
            String month = str(req.getAsJsonObject("data"), "month");
            Map<String, Double> perApp = new TreeMap<>();
            synchronized (w) {
                w.flow.forEach((date, apps) -> {
                    if (date.startsWith(month)) apps.forEach((pkg, kb) -> perApp.merge(pkg, kb, Double::sum));
                });
            }
            JsonArray list = new JsonArray();
            perApp.forEach((pkg, kb) -> {
                JsonObject o = new JsonObject();
                o.addProperty("k", pkg);
                o.addProperty("v", kb);
                list.add(o);
            });
            JsonObject data = new JsonObject();
            data.add("applyData", list);
            c.reply(req, 0, data);
        });
    }

    /** Stores one record the watch reports; a health reading also gives the healthmonitor notice to push. */
    private static JsonObject report(Watch w, JsonObject rec) {
        String kind = str(rec, "kind");
        synchronized (w) {
            switch (kind) {
                case "heartRate":
                case "oxygen": {
                    long time = rec.get("time").getAsLong();
                    JsonObject reading = new JsonObject();
                    reading.addProperty("dataTime", String.valueOf(time));
                    reading.addProperty(kind, str(rec, "value"));
                    (kind.equals("oxygen") ? w.oxygens : w.heartRates).add(reading);
                    return notice(kind, time, rec.get("value").getAsInt());
                }
                case "steps": {
                    long time = rec.get("time").getAsLong();
                    int[] slot = w.steps.computeIfAbsent(day(time), k -> new TreeMap<>())
                            .computeIfAbsent(new SimpleDateFormat("HH:mm").format(new Date(time)), k -> new int[4]);
                    slot[0] += intOf(rec, "steps");
                    slot[1] += intOf(rec, "meters");
                    slot[2] += intOf(rec, "calories");
                    slot[3] += intOf(rec, "minutes");
                    return null;
                }
                case "sport": {
                    JsonObject s = rec.deepCopy();
                    s.remove("kind");
                    s.remove("eid");
                    if (s.has("s_data") && !s.get("s_data").isJsonPrimitive()) s.addProperty("s_data", s.get("s_data").toString());
                    w.sports.add(s);
                    return null;
                }
                case "appUse": {
                    String appId = str(rec, "appId");
                    w.apps.computeIfAbsent(appId, k -> newApp(k, str(rec, "appName")));
                    w.appUse.computeIfAbsent(str(rec, "date"), k -> new LinkedHashMap<>()).merge(appId, intOf(rec, "useTime"), Integer::sum);
                    return null;
                }
                case "flow":
                    w.flow.computeIfAbsent(str(rec, "date"), k -> new TreeMap<>())
                            .merge(str(rec, "pkg"), rec.get("flow").getAsDouble(), Double::sum);
                    return null;
                case "profile":
                    if (rec.has("nickname")) w.nickname = str(rec, "nickname");
                    if (rec.has("friends")) rec.getAsJsonArray("friends").forEach(f -> w.friends.add(f.getAsString()));
                    return null;
                default:
                    throw new IllegalArgumentException("unknown record kind " + kind);
            }
        }
    }

    /** A reading as the healthmonitor notice carries it. */
    private static JsonObject notice(String kind, long time, int value) {
        JsonObject notice = new JsonObject();
        notice.addProperty("monitor_type", kind);
        notice.addProperty("sub_action", 0);
        notice.addProperty("timestamp", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(time)));
        notice.addProperty("monitor_value", value);
        return notice;
    }

    private static JsonObject newApp(String appId, String name) {
        JsonObject app = new JsonObject();
        app.addProperty("appId", appId);
        app.addProperty("appName", name);
        app.addProperty("stopOnOff", 0);
        app.addProperty("freeOnOff", 1);
        app.addProperty("limitOnOff", 0);
        app.addProperty("limitTime", 0);
        app.addProperty("updated_time", String.valueOf(System.currentTimeMillis() / 1000));
        app.addProperty("enabled", 1);
        return app;
    }

    /** {"code":1,"data":StepData} for one day, or {"code":0} when the watch reported no steps that day. */
    private static JsonObject stepDay(Watch w, String date) {
        if (w == null) return code(0, "无数据");
        synchronized (w) {
            TreeMap<String, int[]> slots = w.steps.get(date);
            if (slots == null) return code(0, "无数据");
            int total = sum(slots, 0);
            JsonArray hours = new JsonArray();
            slots.forEach((k, v) -> {
                JsonObject o = new JsonObject();
                o.addProperty("k", k);
                o.addProperty("v", v[0]);
                hours.add(o);
            });
            JsonObject d = new JsonObject();
            d.addProperty("totalsteps", String.valueOf(total));
            d.addProperty("cur_steps", date + slots.lastKey().replace(":", "") + "_" + total);
            d.addProperty("time", date + slots.lastKey().replace(":", ""));
            d.addProperty("totalkilometer", String.format("%.2f", sum(slots, 1) / 1000f));
            d.addProperty("totalkilocalorie", String.valueOf(sum(slots, 2)));
            d.addProperty("totalsporttime", String.valueOf(sum(slots, 3)));
            d.addProperty("averageStepCount", String.valueOf(total / slots.size()));
            d.addProperty("type", 0);
            d.add("data", hours);
            JsonObject answer = code(1, "");
            answer.add("data", d);
            return answer;
        }
    }

    private static JsonObject sports(Watch w, int type) {
        JsonArray list = new JsonArray();
        if (w != null) {
            synchronized (w) {
                w.sports.stream()
                        .filter(s -> type == -1
                                || (type == -2 ? "1".equals(str(s, "is_test"))
                                : type == -3 ? !MAIN_SPORTS.contains(intOf(s, "s_type")) : intOf(s, "s_type") == type))
                        .sorted((a, b) -> str(b, "s_date").compareTo(str(a, "s_date")))
                        .forEach(s -> list.add(s.deepCopy()));
            }
        }
        JsonObject answer = code(1, "");
        answer.add("data", list);
        return answer;
    }

    /** One day's readings: {"date", "heartRates":[...]} (which 0) or {"date", "oxygens":[...]} (which 1). */
    private static JsonObject healthDay(Watch w, String date, int which) {
        JsonArray list = new JsonArray();
        if (w != null) {
            synchronized (w) {
                for (JsonObject o : which == 1 ? w.oxygens : w.heartRates) {
                    if (day(Long.parseLong(str(o, "dataTime"))).equals(date)) list.add(o.deepCopy());
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("date", date);
        d.add(which == 1 ? "oxygens" : "heartRates", list);
        return d;
    }

    /** Days with any reading, oldest first. */
    private static Set<String> healthDates(Watch w) {
        Set<String> dates = new java.util.TreeSet<>();
        if (w != null) {
            synchronized (w) {
                w.heartRates.forEach(o -> dates.add(day(Long.parseLong(str(o, "dataTime")))));
                w.oxygens.forEach(o -> dates.add(day(Long.parseLong(str(o, "dataTime")))));
            }
        }
        return dates;
    }

    private static JsonArray latestFirst(Watch w, int which) {
        List<JsonObject> all = new ArrayList<>();
        if (w != null) {
            synchronized (w) {
                all.addAll(which == 1 ? w.oxygens : w.heartRates);
            }
        }
        all.sort((a, b) -> Long.compare(Long.parseLong(str(b, "dataTime")), Long.parseLong(str(a, "dataTime"))));
        JsonArray list = new JsonArray();
        all.forEach(o -> list.add(o.deepCopy()));
        return list;
    }

    /** The watch of req's "id" when the signed-in account has bound it; otherwise answers -5 and gives null. */
    private static Watch bound(WatchCloud.Conn c, JsonObject req, Map<String, Watch> watches) {
        String id = str(req, "id");
        boolean ok;
        synchronized (c.account.devices) {
            ok = c.account.devices.containsKey(id);
        }
        if (!ok) {
            c.reply(req, -5, "未找到该设备");
            return null;
        }
        return watches.computeIfAbsent(id, k -> new Watch());
    }

    /** A XiaoXun watch (X1, X3, Y3, X5, Y1, as StringUtil.isXiaoXun), by the type in its info. */
    static boolean isXiaoXun(JsonObject w) {
        return Set.of("x1", "x3", "y3", "x5", "y1").contains(str(w.getAsJsonObject("info"), "type").toLowerCase());
    }

    /** A command that goes to the watch as it is: it takes it from its inbox. */
    static void toWatch(WatchCloud cloud, WatchCloud.Conn c, JsonObject req) {
        Map<String, Watch> watches = cloud.store.table("xiaoxun", ConcurrentHashMap::new);
        Watch w = bound(c, req, watches);
        if (w == null) return;
        deliver(w, req);
        c.reply(req, 0, "");
    }

    private static void deliver(Watch w, JsonObject req) {
        synchronized (w) {
            w.inbox.add(req.deepCopy());
        }
    }

    /** Pushes {"q":"notify","k":kind,"id":eid,"data":data} to every account that follows the watch. */
    private static void notifyFollowers(WatchCloud cloud, String eid, String kind, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("q", "notify");
        msg.addProperty("k", kind);
        msg.addProperty("id", eid);
        msg.add("data", data);
        for (Store.Account a : cloud.store.accounts()) {
            boolean follows;
            synchronized (a.devices) {
                follows = a.devices.containsKey(eid);
            }
            if (follows) cloud.push(a.id, msg);
        }
    }

    private static int sum(TreeMap<String, int[]> slots, int field) {
        return slots.values().stream().mapToInt(v -> v[field]).sum();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    private static JsonObject code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
