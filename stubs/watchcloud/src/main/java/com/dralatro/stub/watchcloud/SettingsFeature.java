/* Stand-in for the watch cloud: the watch's settings and functions (the app's watchfunction and zwt
   screens), with the watch's part played here, and the textbook service of word study. Everything
   is kept on the watch's entry of MainFeature's table "watches" (so MainFeature's settings/get and
   get/<k> answer from it); a new watch gets the defaults of seed(). Push commands, each with "id" =
   a watch the account has bound (a change is pushed as "notify"/<what changed> to every account
   bound to the watch, the one that made it too, as the app expects of the cloud):
     settings/set {k:v...}          merged into "settings" (mode notrack track volte lost power
                                    nostrangercall dial wifiapp wifiapps downloadtype autoupdate ...);
                                    downloadtype and autoupdate are in info/get too ("notify"/"info")
     settings/option [key]          {"wifiapps":[{pkg,name}]} the watch's apps, {"track":[minutes]}
     info/versions                  {"clock","zwting","class","schedule","settings"}: bumped on each change
     info/set {name,sim,carrier..}  merged into the watch's info (info/get)
     cmd/clock [alarms]  cmd/class {rule}  cmd/power 0|1  cmd/study {book}  cmd/debug {..}
     cmd/listen phone    cmd/reset   cmd/btopen uuid  cmd/btclose  cmd/btcheck -> {n,uuid}
     cmd/wifiscan -> [{ssid,signal,encrypt}]   cmd/wifi {ssid,pwd}   cmd/pedometer -> {pedometer}
                                    (a XiaoXun watch takes cmd/pedometer as XiaoXunFeature's command)
     cmd/update {deltaID,checkwifi..} -> {n}: the firmware that OtaFeature published
     class/get|add|edit|del         the class-time forbid list (new protocol), ids given here
     set/schedule {schedule,remind} the timetable (get/schedule)    set/praiseped   a like
     sleep/get|set {onoff,starthour,startmin,endhour,endmin}   sleep/power {time}  restart
     alipay/get|set {password}      zwting/get|set {book,times}
     appctl/get|set {system|thirdparty:{pkg:{enabled..}}}   appstat/get {start,end} -> {stat:{pkg:s}}
     histroy/running [t] -> {stat,histories}   histroy/running_detail {rid}
     carrier/smscmd (no id) -> {province:[6 "name:sms" query commands]}
   Textbooks (plain HTTP, host books.example port 8080, answers {"ok":1,"data":CODED}, CODED =
   Base64 of the JSON text run through CipherTiku's RC4, the app's com.dralatro.ciphertiku codec
   written again here because this module cannot compile the app's sources):
     GET /api/edition?grade&stage&subject     [{"name"}]
     GET /api/books?grade&subject&ename&semester   {"book":[{id,name,grade,barCode,cover,semester,pressName,subject}]}
     GET /api/pages/book?bid                  {"page":{"data":[{type,pagenum,image}]}}
     GET /api/books/barcode/<barCode>         one book
     GET /api/img/<book>-<page>.png, https://res.cdn.example/cover/<book>.png and http://contres.example/cover/<book>.png
                                              the pictures: a solid colour per book with its name on it
   What the watch does (GET, id = the watch):
     /stub/watch/setting?id&k&v     changes a setting on the watch    /stub/watch/info?id&k&v  what it reports of itself (ver, fota)
       /stub/watch/wifi?id&ssid&signal&encrypt   /stub/watch/updated?id  the update it took is done: new ver, 升级成功 to its parents
     /stub/watch/steps?id&today[&all&rank&history=a,b,..]             /stub/watch/run?id&distance&duration&calorie
     /stub/watch/appuse?id&pkg&seconds[&date=yyyyMMdd]                 /stub/watch/state?id  all it holds */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class SettingsFeature {

    static final String BOOKS = "books.example/api/";
    private static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级"};
    private static final String[][] EDITIONS = {{"人教版", "人民教育出版社"}, {"北师大版", "北京师范大学出版社"}, {"苏教版", "江苏凤凰教育出版社"}};
    private static final String[][] EN_EDITIONS = {{"人教PEP版", "人民教育出版社"}, {"外研版", "外语教学与研究出版社"}};
    private static final int PAGES = 12;
    /** Settings that the watch's info answer (MainFeature info/get) reports too: changing one changes its info. */
    static final String[] IN_INFO = {"downloadtype", "autoupdate"};

    private SettingsFeature() {
    }

    /** MainFeature's table, made here first when no one used it yet, so that each new watch is seeded. */
    private static final class Watches extends ConcurrentHashMap<String, JsonObject> {
        @Override
        public JsonObject computeIfAbsent(String key, Function<? super String, ? extends JsonObject> make) {
            return super.computeIfAbsent(key, k -> seed(make.apply(k)));
        }
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;
        if (!(store.table("watches", Watches::new) instanceof Watches)) {
            WatchCloud.log("SettingsFeature: table watches made before it; watches are seeded on first use");
        }

        cloud.command("settings.set", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data");
            synchronized (w) {
                data.entrySet().forEach(e -> w.getAsJsonObject("settings").add(e.getKey(), e.getValue().deepCopy()));
                bump(w, "settings");
            }
            c.reply(req, 0, "");
            notifyAll(cloud, str(req, "id"), "settings");
            if (java.util.Arrays.stream(IN_INFO).anyMatch(data::has)) notifyAll(cloud, str(req, "id"), "info");
        });

        cloud.command("settings.option", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = new JsonObject();
            for (JsonElement k : req.getAsJsonArray("data")) {
                String key = k.getAsString();
                if (key.equals("track")) {
                    JsonArray minutes = new JsonArray();
                    for (int m : new int[]{3, 5, 7, 10, 15, 30}) minutes.add(String.valueOf(m));
                    data.add(key, minutes);
                } else if (key.equals("wifiapps")) {
                    data.add(key, w.get("watchapps").deepCopy());
                }
            }
            c.reply(req, 0, data);
        });

        cloud.command("info.versions", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w != null) c.reply(req, 0, w.get("versions").deepCopy());
        });

        cloud.command("info.set", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject info = w.getAsJsonObject("info");
            synchronized (info) {
                req.getAsJsonObject("data").entrySet().forEach(e -> {
                    if (!e.getKey().equals("type") && !e.getKey().startsWith("admin")) info.add(e.getKey(), e.getValue().deepCopy());
                });
            }
            c.reply(req, 0, "");
            notifyAll(cloud, str(req, "id"), "info");
        });

        // The watch keeps what these commands carry under the key that get/<key> reads.
        store(cloud, "cmd.clock", "clock", "clock");
        store(cloud, "cmd.class", "class", "class");
        store(cloud, "cmd.study", "study", null);
        store(cloud, "cmd.debug", "debug", null);
        store(cloud, "set.schedule", "schedule", "schedule");

        cloud.command("cmd.power", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            synchronized (w) {
                w.getAsJsonObject("settings").add("power", req.get("data"));
                bump(w, "settings");
            }
            c.reply(req, 0, "");
        });

        cloud.command("cmd.listen", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            if (str(req, "data").isEmpty()) {
                c.reply(req, -5, "没有可回拨的号码");
            } else if (w.get("online").getAsInt() != 1) {
                c.reply(req, -6, "手表不在线");
            } else {
                w.addProperty("listen", str(req, "data"));
                c.reply(req, 0, "");
            }
        });

        cloud.command("cmd.reset", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            synchronized (w) {
                for (String k : new String[]{"settings", "clock", "class", "classes", "schedule", "zwting", "sleep", "alipay", "bt", "wifi", "study", "appctl"}) {
                    w.remove(k);
                }
                seed(w);
                bump(w, "settings");
                bump(w, "clock");
                bump(w, "zwting");
            }
            c.reply(req, 0, "");
            notifyAll(cloud, str(req, "id"), "settings");
        });

        cloud.command("cmd.btopen", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject bt = new JsonObject();
            bt.addProperty("n", 2);
            bt.addProperty("uuid", str(req, "data"));
            w.add("bt", bt);
            c.reply(req, 0, "");
        });
        cloud.command("cmd.btclose", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            w.add("bt", new JsonObject());
            c.reply(req, 0, "");
        });
        cloud.command("cmd.btcheck", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject bt = w.has("bt") ? w.getAsJsonObject("bt").deepCopy() : new JsonObject();
            if (!bt.has("n")) bt.addProperty("n", 0);
            c.reply(req, 0, bt);
        });

        cloud.command("cmd.wifiscan", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w != null) c.reply(req, 0, w.get("wifiscan").deepCopy());
        });
        cloud.command("cmd.wifi", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data");
            String ssid = str(data, "ssid");
            for (JsonElement e : w.getAsJsonArray("wifiscan")) {
                JsonObject net = e.getAsJsonObject();
                if (str(net, "ssid").equals(ssid) && str(net, "encrypt").equals("1") && str(data, "pwd").isEmpty()) {
                    c.reply(req, -5, "密码错误");
                    return;
                }
            }
            if (ssid.isEmpty()) {
                c.reply(req, -5, "缺少网络名称");
                return;
            }
            w.add("wifi", data.deepCopy());
            c.reply(req, 0, "");
        });

        cloud.command("cmd.pedometer", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            if (XiaoXunFeature.isXiaoXun(w)) {
                XiaoXunFeature.toWatch(cloud, c, req);
                return;
            }
            JsonObject data = new JsonObject();
            data.add("pedometer", w.getAsJsonObject("pedometer").get("today"));
            c.reply(req, 0, data);
        });

        // The watch fetches the firmware that the OTA server published (OtaFeature) and answers
        // in "data": {"n":0} it starts, -4 it is not on Wi-Fi (checkwifi 1), -2 no such firmware.
        cloud.command("cmd.update", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data");
            JsonObject firmware = OtaFeature.published(store, str(data, "deltaID"));
            JsonObject answer = new JsonObject();
            synchronized (w) {
                if (firmware == null) {
                    answer.addProperty("n", -2);
                } else if (str(data, "checkwifi").equals("1") && str(w.getAsJsonObject("wifi"), "ssid").isEmpty()) {
                    answer.addProperty("n", -4);
                } else {
                    w.add("update", firmware.deepCopy());
                    answer.addProperty("n", 0);
                }
            }
            c.reply(req, 0, answer);
        });

        cloud.command("set.praiseped", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject ped = w.getAsJsonObject("pedometer");
            synchronized (w) {
                ped.addProperty("praise", ped.get("praise").getAsInt() + 1);
                ped.addProperty("praised", 1);
            }
            c.reply(req, 0, "");
        });

        // Class-time forbid, new protocol: a list whose entries get their "id" here.
        cloud.command("class.get", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w != null) c.reply(req, 0, w.get("classes").deepCopy());
        });
        cloud.command("class.add", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject entry = req.getAsJsonObject("data").deepCopy();
            synchronized (w) {
                int id = 0;
                for (JsonElement e : w.getAsJsonArray("classes")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                entry.addProperty("id", id + 1);
                w.getAsJsonArray("classes").add(entry);
                bump(w, "class");
            }
            c.reply(req, 0, entry);
            notifyAll(cloud, str(req, "id"), "class");
        });
        cloud.command("class.edit", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data");
            JsonObject found = null;
            synchronized (w) {
                for (JsonElement e : w.getAsJsonArray("classes")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == data.get("id").getAsInt()) found = e.getAsJsonObject();
                }
                if (found != null) {
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) found.add(e.getKey(), e.getValue().deepCopy());
                    bump(w, "class");
                }
            }
            c.reply(req, found != null ? 0 : -5, found != null ? "" : "禁用时段不存在");
            if (found != null) notifyAll(cloud, str(req, "id"), "class");
        });
        cloud.command("class.del", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            int id = req.getAsJsonObject("data").get("id").getAsInt();
            boolean removed = false;
            synchronized (w) {
                JsonArray list = w.getAsJsonArray("classes");
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                        list.remove(i);
                        removed = true;
                    }
                }
                if (removed) bump(w, "class");
            }
            c.reply(req, removed ? 0 : -5, removed ? "" : "禁用时段不存在");
            if (removed) notifyAll(cloud, str(req, "id"), "class");
        });

        cloud.command("sleep.get", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w != null) c.reply(req, 0, w.get("sleep").deepCopy());
        });
        cloud.command("sleep.set", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            w.add("sleep", req.getAsJsonObject("data").deepCopy());
            c.reply(req, 0, "");
        });
        cloud.command("sleep.power", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            w.addProperty("rebooted", System.currentTimeMillis());
            c.reply(req, 0, "");
        });

        cloud.command("alipay.get", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w != null) c.reply(req, 0, w.has("alipay") ? w.get("alipay").deepCopy() : "");
        });
        cloud.command("alipay.set", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            w.add("alipay", req.getAsJsonObject("data").deepCopy());
            c.reply(req, 0, "");
        });

        cloud.command("zwting.get", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w != null) c.reply(req, 0, w.has("zwting") ? w.get("zwting").deepCopy() : "");
        });
        cloud.command("zwting.set", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data").deepCopy();
            synchronized (w) {
                w.add("zwting", data);
                bump(w, "zwting");
            }
            c.reply(req, 0, data);
            notifyAll(cloud, str(req, "id"), "zwting");
        });

        cloud.command("appctl.get", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w != null) c.reply(req, 0, w.get("appctl").deepCopy());
        });
        cloud.command("appctl.set", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data");
            synchronized (w) {
                for (String kind : new String[]{"system", "thirdparty"}) {
                    if (!data.has(kind)) continue;
                    JsonObject apps = w.getAsJsonObject("appctl").getAsJsonObject(kind);
                    for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(kind).entrySet()) {
                        JsonObject app = apps.has(e.getKey()) ? apps.getAsJsonObject(e.getKey()) : new JsonObject();
                        e.getValue().getAsJsonObject().entrySet().forEach(f -> app.add(f.getKey(), f.getValue().deepCopy()));
                        apps.add(e.getKey(), app);
                    }
                }
            }
            c.reply(req, 0, "");
            notifyAll(cloud, str(req, "id"), "appctl");
        });

        cloud.command("appstat.get", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            JsonObject data = req.getAsJsonObject("data");
            String start = str(data, "start").isEmpty() ? str(data, "end") : str(data, "start"), end = str(data, "end");
            JsonObject stat = new JsonObject();
            synchronized (w) {
                for (Map.Entry<String, JsonElement> day : w.getAsJsonObject("appuse").entrySet()) {
                    if (day.getKey().compareTo(start) < 0 || day.getKey().compareTo(end) > 0) continue;
                    for (Map.Entry<String, JsonElement> app : day.getValue().getAsJsonObject().entrySet()) {
                        int before = stat.has(app.getKey()) ? stat.get(app.getKey()).getAsInt() : 0;
                        stat.addProperty(app.getKey(), before + app.getValue().getAsInt());
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("stat", stat);
            c.reply(req, 0, answer);
        });

        cloud.command("histroy.running", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            long before = req.has("data") ? req.getAsJsonObject("data").get("t").getAsLong() : Long.MAX_VALUE;
            JsonArray runs = w.getAsJsonArray("runs"), page = new JsonArray();
            double distance = 0, calorie = 0;
            synchronized (w) {
                for (int i = runs.size() - 1; i >= 0; i--) {
                    JsonObject run = runs.get(i).getAsJsonObject();
                    distance += run.get("distance").getAsDouble();
                    calorie += run.get("calorie").getAsDouble();
                    if (run.get("start").getAsLong() < before && page.size() < 10) page.add(run.deepCopy());
                }
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("distance", Math.round(distance * 100) / 100.0);
            stat.addProperty("count", runs.size());
            stat.addProperty("calorie", Math.round(calorie));
            JsonObject answer = new JsonObject();
            answer.add("stat", stat);
            answer.add("histories", page);
            c.reply(req, 0, answer);
        });
        cloud.command("histroy.running_detail", (c, req) -> {
            JsonObject w = watch(store, c, req);
            if (w == null) return;
            int rid = req.getAsJsonObject("data").get("rid").getAsInt();
            for (JsonElement e : w.getAsJsonArray("runs")) {
                if (e.getAsJsonObject().get("rid").getAsInt() == rid) {
                    c.reply(req, 0, e.deepCopy());
                    return;
                }
            }
            c.reply(req, -5, "记录不存在");
        });

        cloud.command("carrier.smscmd", (c, req) -> {
            JsonObject data = new JsonObject();
            for (String pro : new String[]{"北京", "上海", "广东", "江苏", "浙江", "四川"}) {
                JsonArray cmds = new JsonArray();
                for (String s : new String[]{"话费:CXHF", "流量:CXLL", "话费:CXHF", "流量:CXLL", "话费:102", "流量:108"}) cmds.add(s);
                data.add(pro, cmds);
            }
            c.reply(req, 0, data);
        });

        // The textbook service.
        cloud.route(BOOKS + "edition", r -> {
            int subject = intParam(r, "subject");
            JsonArray list = new JsonArray();
            for (String[] e : editions(subject)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", e[0]);
                list.add(o);
            }
            r.json(coded(list));
        });
        cloud.route(BOOKS + "books", r -> {
            JsonArray list = new JsonArray();
            int grade = intParam(r, "grade"), subject = intParam(r, "subject"), semester = intParam(r, "semester");
            String[][] editions = editions(subject);
            for (int e = 0; e < editions.length; e++) {
                if (editions[e][0].equals(r.param("ename")) && grade >= 1 && grade <= GRADES.length) {
                    list.add(book(grade, subject, e, semester));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("book", list);
            r.json(coded(answer));
        });
        cloud.route(BOOKS + "pages/book", r -> {
            JsonObject book = bookById(intParam(r, "bid"));
            if (book == null) {
                r.json(failed());
                return;
            }
            JsonArray pages = new JsonArray();
            for (int p = 0; p <= PAGES; p++) {
                JsonObject page = new JsonObject();
                page.addProperty("type", p == 0 ? 1 : 9);
                page.addProperty("pagenum", p == 0 ? "" : String.valueOf(p));
                page.addProperty("image", "http://books.example:8080/api/img/" + str(book, "id") + "-" + p + ".png");
                pages.add(page);
            }
            JsonObject page = new JsonObject();
            page.add("data", pages);
            JsonObject answer = new JsonObject();
            answer.add("page", page);
            r.json(coded(answer));
        });
        cloud.route(BOOKS + "books/barcode/*", r -> {
            String code = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject book = code.startsWith("978") ? bookById(parse(code.substring(3))) : null;
            r.json(book == null ? failed() : coded(book));
        });

        // Pictures of the pages and covers: a solid colour for each book, its id and page written on it.
        Web.Route picture = r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
            r.send(200, "image/png", picture(name));
        };
        cloud.route(BOOKS + "img/*", picture);
        cloud.route("res.cdn.example/cover/*", picture);
        cloud.route("contres.example/cover/*", picture);

        // What the watch does.
        cloud.route("/stub/watch/setting", r -> {
            JsonObject w = MainFeature.watches(store).get(r.param("id"));
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            synchronized (w) {
                seed(w).getAsJsonObject("settings").add(r.param("k"), JsonParser.parseString(r.param("v")));
                bump(w, "settings");
            }
            notifyAll(cloud, r.param("id"), "settings");
            if (java.util.Arrays.asList(IN_INFO).contains(r.param("k"))) notifyAll(cloud, r.param("id"), "info");
            r.json(w.get("settings"));
        });
        cloud.route("/stub/watch/info", r -> watchPart(store, r, w -> w.getAsJsonObject("info").addProperty(r.param("k"), r.param("v"))));
        cloud.route("/stub/watch/updated", r -> {
            JsonObject w = MainFeature.watches(store).get(r.param("id"));
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            JsonObject info = w.getAsJsonObject("info");
            JsonElement firmware;
            synchronized (w) {
                firmware = w.remove("update");
                if (firmware != null) info.addProperty("ver", str(firmware.getAsJsonObject(), "versionName"));
            }
            if (firmware == null) {
                r.json(Accounts.errno(1, "手表没有进行中的升级"));
                return;
            }
            for (Store.Account a : store.accounts()) {
                if (MainFeature.isBound(a, r.param("id"))) {
                    MainFeature.post(cloud, a, r.param("id"), str(info, "id"), str(info, "name"), "S_SYSTEM",
                            "手表固件升级成功，当前版本" + str(info, "ver"), new JsonObject());
                }
            }
            r.json(info);
        });
        cloud.route("/stub/watch/wifi", r -> watchPart(store, r, w -> {
            JsonObject net = new JsonObject();
            net.addProperty("ssid", r.param("ssid"));
            net.addProperty("signal", intParam(r, "signal"));
            net.addProperty("encrypt", intParam(r, "encrypt"));
            w.getAsJsonArray("wifiscan").add(net);
        }));
        cloud.route("/stub/watch/steps", r -> watchPart(store, r, w -> {
            JsonObject ped = w.getAsJsonObject("pedometer");
            ped.addProperty("today", intParam(r, "today"));
            if (r.params.containsKey("all")) ped.addProperty("all", intParam(r, "all"));
            if (r.params.containsKey("rank")) ped.addProperty("rank", intParam(r, "rank"));
            if (r.params.containsKey("history")) {
                JsonArray history = new JsonArray();
                for (String s : r.param("history").split(",")) history.add(parse(s));
                ped.add("history", history);
            }
        }));
        cloud.route("/stub/watch/run", r -> watchPart(store, r, w -> {
            JsonArray runs = w.getAsJsonArray("runs");
            JsonObject run = new JsonObject();
            run.addProperty("rid", runs.size() + 1);
            run.addProperty("start", r.params.containsKey("start") ? Long.parseLong(r.param("start")) : System.currentTimeMillis() / 1000);
            run.addProperty("duration", intParam(r, "duration"));
            run.addProperty("distance", Double.parseDouble(r.params.getOrDefault("distance", "0")));
            run.addProperty("calorie", Double.parseDouble(r.params.getOrDefault("calorie", "0")));
            runs.add(run);
        }));
        cloud.route("/stub/watch/appuse", r -> watchPart(store, r, w -> {
            String date = r.params.getOrDefault("date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            JsonObject use = w.getAsJsonObject("appuse");
            if (!use.has(date)) use.add(date, new JsonObject());
            JsonObject day = use.getAsJsonObject(date);
            int before = day.has(r.param("pkg")) ? day.get(r.param("pkg")).getAsInt() : 0;
            day.addProperty(r.param("pkg"), before + intParam(r, "seconds"));
        }));
        cloud.route("/stub/watch/state", r -> watchPart(store, r, w -> {
        }));
    }

    /** Fills what a watch holds from new (its firmware "ver" and "fota" description too); keys already there stay. */
    static JsonObject seed(JsonObject w) {
        JsonObject info = w.getAsJsonObject("info");
        if (info != null && !info.has("ver")) info.addProperty("ver", str(info, "type") + "_V1_SW2012010900");
        if (info != null && !info.has("fota")) {
            JsonObject fota = new JsonObject();
            fota.addProperty("oem", "dralatro");
            fota.addProperty("model", str(info, "type"));
            fota.addProperty("platform", "mtk");
            fota.addProperty("type", "watch");
            info.addProperty("fota", fota.toString());
        }
        JsonObject settings = w.has("settings") ? w.getAsJsonObject("settings") : new JsonObject();
        Object[] defaults = {"mode", 1, "notrack", 1, "track", 420, "volte", 0, "lost", 0, "power", 0,
                "nostrangercall", 1, "dial", 1, "wifiapp", 0, "downloadtype", 0};
        for (int i = 0; i < defaults.length; i += 2) {
            if (!settings.has((String) defaults[i])) settings.addProperty((String) defaults[i], (Integer) defaults[i + 1]);
        }
        if (!settings.has("wifiapps")) settings.add("wifiapps", new JsonArray());
        w.add("settings", settings);
        if (!w.has("versions")) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"clock", "zwting", "class", "schedule", "settings"}) v.addProperty(k, 1);
            w.add("versions", v);
        }
        if (!w.has("clock")) w.add("clock", new JsonArray());
        if (!w.has("classes")) w.add("classes", new JsonArray());
        if (!w.has("schedule")) w.add("schedule", JsonParser.parseString("{\"schedule\":[],\"remind\":10}"));
        if (!w.has("sleep")) {
            w.add("sleep", JsonParser.parseString("{\"onoff\":\"0\",\"starthour\":\"07\",\"startmin\":\"00\",\"endhour\":\"22\",\"endmin\":\"00\"}"));
        }
        if (!w.has("pedometer")) {
            w.add("pedometer", JsonParser.parseString("{\"all\":0,\"rank\":0,\"today\":0,\"praise\":0,\"praised\":0,\"history\":[]}"));
        }
        if (!w.has("runs")) w.add("runs", new JsonArray());
        if (!w.has("appuse")) w.add("appuse", new JsonObject());
        if (!w.has("wifiscan")) {
            w.add("wifiscan", JsonParser.parseString("[{\"ssid\":\"Home-WiFi\",\"signal\":4,\"encrypt\":1},"
                    + "{\"ssid\":\"School-Guest\",\"signal\":2,\"encrypt\":0}]"));
        }
        if (!w.has("watchapps")) {
            w.add("watchapps", JsonParser.parseString("[{\"pkg\":\"com.dralatro.happylistener\",\"name\":\"早晚听\"},"
                    + "{\"pkg\":\"com.dralatro.appstore\",\"name\":\"应用商城\"},{\"pkg\":\"com.dralatro.minivideo\",\"name\":\"小视频\"}]"));
        }
        if (!w.has("appctl")) {
            JsonObject appctl = new JsonObject(), system = new JsonObject(), third = new JsonObject();
            for (String k : new String[]{"rtc", "miniVideo", "shake", "steps", "sms", "zwting"}) {
                system.add(k, JsonParser.parseString("{\"enabled\":0}"));
            }
            for (JsonElement e : w.getAsJsonArray("watchapps")) {
                JsonObject app = new JsonObject();
                app.addProperty("name", str(e.getAsJsonObject(), "name"));
                app.addProperty("enabled", 0);
                app.addProperty("traffic", 0);
                third.add(str(e.getAsJsonObject(), "pkg"), app);
            }
            appctl.add("system", system);
            appctl.add("thirdparty", third);
            w.add("appctl", appctl);
        }
        return w;
    }

    /** A command that keeps its "data" on the watch under key, bumping version when not null. */
    private static void store(WatchCloud cloud, String command, String key, String version) {
        cloud.command(command, (c, req) -> {
            JsonObject w = watch(cloud.store, c, req);
            if (w == null) return;
            synchronized (w) {
                w.add(key, req.has("data") ? req.get("data").deepCopy() : new JsonObject());
                if (version != null) bump(w, version);
            }
            c.reply(req, 0, "");
            if (version != null) notifyAll(cloud, str(req, "id"), version);
        });
    }

    private static void bump(JsonObject w, String module) {
        JsonObject v = w.getAsJsonObject("versions");
        v.addProperty(module, v.get(module).getAsInt() + 1);
    }

    /** The seeded watch that req's "id" names when the account has bound it, else answers -5. */
    private static JsonObject watch(Store store, WatchCloud.Conn c, JsonObject req) {
        String id = str(req, "id");
        JsonObject w = MainFeature.isBound(c.account, id) ? MainFeature.watches(store).get(id) : null;
        if (w == null) {
            c.reply(req, -5, "未绑定该手表");
            return null;
        }
        synchronized (w) {
            return seed(w);
        }
    }

    private static void watchPart(Store store, Web.Req r, java.util.function.Consumer<JsonObject> change) throws Exception {
        JsonObject w = MainFeature.watches(store).get(r.param("id"));
        if (w == null) {
            r.json(Accounts.errno(1, "没有这块手表"));
            return;
        }
        synchronized (w) {
            change.accept(seed(w));
            r.json(w);
        }
    }

    /** Tells every account that follows the watch, the one that made the change too, that k changed on it ("notify"/k). */
    static void notifyAll(WatchCloud cloud, String deviceId, String k) {
        for (Store.Account a : cloud.store.accounts()) {
            if (MainFeature.isBound(a, deviceId)) cloud.push(a.id, notice(deviceId, k));
        }
    }

    private static JsonObject notice(String deviceId, String k) {
        JsonObject msg = new JsonObject();
        msg.addProperty("q", "notify");
        msg.addProperty("k", k);
        msg.addProperty("id", deviceId);
        return msg;
    }

    private static byte[] picture(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 320, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((parse(name.split("-")[0]) % 97) / 97f, 0.45f, 0.9f));
        g.fillRect(0, 0, 240, 320);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 36));
        g.drawString(name, 20, 170);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String[][] editions(int subject) {
        return subject == 3 ? EN_EDITIONS : EDITIONS;
    }

    /** Book ids: grade, subject, edition, semester as digits, e.g. 3112 = grade 3, Chinese, 北师大版, 下册. */
    private static JsonObject book(int grade, int subject, int edition, int semester) {
        String[] e = editions(subject)[edition];
        int id = grade * 1000 + subject * 100 + edition * 10 + semester;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", GRADES[grade - 1] + (semester == 2 ? "下册" : "上册") + (subject == 3 ? "英语" : "语文") + "（" + e[0] + "）");
        o.addProperty("grade", grade);
        o.addProperty("barCode", "978" + id);
        o.addProperty("cover", "cover/" + id + ".png");
        o.addProperty("semester", semester);
        o.addProperty("pressName", e[1]);
        o.addProperty("subject", subject);
        return o;
    }

    private static JsonObject bookById(int id) {
        int grade = id / 1000, subject = id / 100 % 10, edition = id / 10 % 10, semester = id % 10;
        if (grade < 1 || grade > GRADES.length || (subject != 1 && subject != 3) || edition >= editions(subject).length
                || (semester != 1 && semester != 2)) {
            return null;
        }
        return book(grade, subject, edition, semester);
    }

    private static JsonObject coded(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", 1);
        answer.addProperty("data", encode(data.toString()));
        return answer;
    }

    private static JsonObject failed() {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", 0);
        answer.addProperty("errno", 404);
        return answer;
    }

    /** CipherTikuUtil's coding: the app's CipherTiku.crypt (RC4, same key), then Base64. */
    static String encode(String text) {
        return Base64.getEncoder().encodeToString(crypt(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The same RC4 as com.dralatro.ciphertiku.CipherTiku.crypt; running it twice gives the input back. */
    static byte[] crypt(byte[] in) {
        byte[] key = "dralatro.ciphertiku".getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[in.length];
        for (int n = 0, i = 0, j = 0; n < in.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (in[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static int intParam(Web.Req r, String name) {
        return parse(r.param(name));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
