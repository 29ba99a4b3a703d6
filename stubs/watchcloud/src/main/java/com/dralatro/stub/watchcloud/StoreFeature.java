/* Stand-in for the watch cloud: the watch app store and the watches' cloud albums, with the watch's
   part of both. It holds a catalogue of watch apps (any model), what each watch has installed, and
   for each watch that opened its album: the family, its members and the pictures (a set made at
   opening, plus what the watch uploads). On any host that stubs/hosts points here:
     GET  /appstore/types?deviceType             {"errno":0,"errmsg":"","data":[{catId,name,icon}]}
     GET  /appstore/apps?deviceType&catId&test   data: the category's apps, WatchAppInfo fields by name
     GET  /appstore/icons?deviceType             data: [{pkgName,appName,iconUrl}]
     GET  /appstore/watch_apps?deviceType&test   data: [{name,icon,pkgName,version,versionCode,url,size}]
     GET  /appstore/icon_config?a9               {"errno":0,"errmsg":"","version","icons":[{pkgName,iconUrl}]}
     POST /appstore/download_count appId,versionCode,versionId     counts one download
     GET  /appstore/img/<name>.png, /appstore/apk/<pkg>.apk         icons, screenshots, banners, packages
     GET  /adv/list?type                         data: [{name,imgUrl,link}]; 4 the store banner (link =
                                                 package), 2 and 3 the discovery page (link = a page),
                                                 1 the start ad that /stub/adv/start put up (if any)
   Cloud album, the watch cloud's part (/cloud/...; replies {"code":1,"data":...}, other codes fail):
     config?imei, status?deviceId, token?deviceId&userId, POST set_token deviceId,userId,token,
     family_status, family_member?deviceId&adminToken&familyId (-2 "token expire"), invitation,
     POST join deviceId,adminToken,code
   The album operator's part on cloud.gallery.example: POST /richlifeApp/login/thirdSingleLoginToHCYweb
   {token,targetUrl} (code 0, data = the album page), POST .../andAlbum/openApi/queryContentInfo and
   queryCloudPhoto (headers deviceid, accesstoken; code 1), POST /open-mpplatform/oauth2/accessToken1
   {uuid} (code 0, data {accessToken,expiresIn}), GET /mcloudalbum/?token&albumList (the album page,
   its download links in the app's mcloudalbum:// form), /pic/<id>.png[?s=thumb|mid], /doc/<name>;
   on any host /middle/index.html, the operator's login page (its form signs the session in).
   Push commands (the watch's part): app/get (["pkg:versionCode"...]), app/install, app/uninstall
   (answered, then notify/app {n,pkg,type}); set/cmcc_open (the watch opens its album, then
   notify/notify {"m":"...已开通云相册服务"}). What a watch or a parent would do:
     GET /stub/cloud/login?uuid&phone      the parent signs in on the operator's page of session uuid
     GET /stub/watch/apps?imei             the watch's installed packages {pkg: versionCode}
     GET|POST /stub/cloud/photo?id[+file]  the watch uploads a photo to its album (made when no file)
     GET /stub/cloud/close?id              the watch leaves its album (status 3)
     GET /stub/adv/start?name&imgUrl&link  the operator puts up the start ad (none without imgUrl)
   The store sells nothing here: an app with in-app purchases shows iap 1, and no purchase is paid. */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class StoreFeature {

    static final String GALLERY = "cloud.gallery.example";
    private static final String STORE = "https://wear.watchcloud.example/appstore/";
    private static final String GALLERY_URL = "https://" + GALLERY + "/";
    private static final String[] CATEGORIES = {"学习", "工具", "游戏", "运动", "生活"};
    /** pkgName, appName, catId, versionName, versionCode, info, iap, test (only in the test list). */
    private static final String[][] CATALOGUE = {
            {"com.dralatro.hanzixuexiwatch", "汉字学习", "1", "2.1.0", "210", "跟着笔顺写常用汉字", "0", "0"},
            {"com.dralatro.beidanci", "背单词", "1", "1.4.2", "142", "每天十个单词，看图听音", "0", "0"},
            {"com.dralatro.pinyin", "拼音乐园", "1", "1.0.3", "103", "声母韵母和拼读练习", "0", "0"},
            {"com.dralatro.gushi", "古诗词", "1", "3.0.0", "300", "小学必背古诗，逐句跟读", "0", "0"},
            {"com.dralatro.alarm", "闹钟", "2", "1.2.0", "120", "起床、午休和上学提醒", "0", "0"},
            {"com.dralatro.stopwatch", "秒表", "2", "1.0.1", "101", "计时和倒计时", "0", "0"},
            {"com.dralatro.zidian", "新华字典", "2", "2.0.0", "200", "查字、组词和笔画", "0", "0"},
            {"com.dralatro.huarongdao", "华容道", "3", "1.1.0", "110", "经典滑块益智游戏", "0", "0"},
            {"com.dralatro.chengyu", "成语接龙", "3", "1.3.0", "130", "成语接龙闯关，关卡包可内购", "1", "0"},
            {"com.dralatro.tiaosheng", "跳绳计数", "4", "1.0.0", "100", "抬腕计数，记录每天的跳绳", "0", "0"},
            {"com.dralatro.gushihe", "故事盒", "5", "2.2.0", "220", "睡前故事和儿歌", "0", "0"},
            {"com.dralatro.tianqi", "天气", "5", "0.9.0", "90", "今天和明天的天气（测试版）", "0", "1"},
    };
    /** The first picture set of an album; the watch's uploads come on top. */
    private static final int FIRST_PICTURES = 100;

    /** A watch's cloud album: the family and album ids, the watch's own token, members' tokens. */
    static final class Album {
        volatile int status;
        volatile long openTime;
        final String familyId = "F" + Store.digits(8), albumId = "A" + Store.digits(8), watchToken = Store.random(24);
        final Set<String> members = ConcurrentHashMap.newKeySet();
        final Set<String> invitations = ConcurrentHashMap.newKeySet();
        final List<Pic> pictures = new ArrayList<>();
    }

    static final class Pic {
        final String id = "C" + Store.random(12), name;
        final long time;
        final int color;
        final byte[] data;

        Pic(String name, long time, int color, byte[] data) {
            this.name = name;
            this.time = time;
            this.color = color;
            this.data = data;
        }
    }

    private StoreFeature() {
    }

    /** The catalogue as WatchAppInfo fields, by package; downloadCount changes. */
    static Map<String, JsonObject> apps(Store store) {
        return store.table("storeApps", () -> {
            Map<String, JsonObject> apps = new LinkedHashMap<>();
            long now = System.currentTimeMillis() / 1000;
            for (int i = 0; i < CATALOGUE.length; i++) {
                String[] a = CATALOGUE[i];
                JsonObject o = new JsonObject();
                o.addProperty("appId", 1001 + i);
                o.addProperty("state", 1);
                o.addProperty("uuid", String.valueOf(1001 + i));
                o.addProperty("versionId", 5001 + i);
                o.addProperty("versionName", a[3]);
                o.addProperty("versionCode", Long.parseLong(a[4]));
                o.addProperty("size", 400_000L + 137_000L * i);
                o.addProperty("info", a[5]);
                o.addProperty("md5", Store.md5(a[0] + a[4]));
                JsonArray shots = new JsonArray();
                shots.add(STORE + "img/shot_" + a[0] + "_1.png");
                shots.add(STORE + "img/shot_" + a[0] + "_2.png");
                o.addProperty("appImgList", shots.toString());
                o.addProperty("appName", a[1]);
                o.addProperty("developer", "手表应用工作室");
                o.addProperty("updateInfo", "修复已知问题");
                o.addProperty("catId", Integer.parseInt(a[2]));
                o.addProperty("catName", CATEGORIES[Integer.parseInt(a[2]) - 1]);
                o.addProperty("pkgName", a[0]);
                o.addProperty("updateTime", now - 86400L * (3 + 5 * i));
                o.addProperty("downloadUrl", STORE + "apk/" + a[0] + ".apk");
                o.addProperty("downloadCount", 300 + 1250 * i);
                o.addProperty("score", 4);
                o.addProperty("iconUrl", STORE + "img/icon_" + a[0] + ".png");
                o.addProperty("forcedUpdate", 0);
                o.addProperty("iap", Integer.parseInt(a[6]));
                o.addProperty("test", Integer.parseInt(a[7]));
                apps.put(a[0], o);
            }
            return apps;
        });
    }

    /** Packages on each watch (deviceId) with their versionCode; a new watch has an old 闹钟. */
    static Map<String, String> installed(Store store, String deviceId) {
        Map<String, Map<String, String>> all = store.table("watchApps", ConcurrentHashMap::new);
        return all.computeIfAbsent(deviceId, id -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("com.dralatro.alarm", "110");
            return m;
        });
    }

    static Map<String, Album> albums(Store store) {
        return store.table("albums", ConcurrentHashMap::new);
    }

    /** Operator accounts: token to phone; sessions of the login page: uuid to token. */
    static Map<String, String> tokens(Store store) {
        return store.table("cmccTokens", ConcurrentHashMap::new);
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;
        installStore(cloud, store);
        installWatchApps(cloud, store);
        installCloudAlbum(cloud, store);
        installOperator(cloud, store);
    }

    private static void installStore(WatchCloud cloud, Store store) {
        cloud.route("/appstore/types", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < CATEGORIES.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("catId", i + 1);
                t.addProperty("name", CATEGORIES[i]);
                t.addProperty("icon", STORE + "img/cat_" + (i + 1) + ".png");
                list.add(t);
            }
            r.json(data(list));
        });

        cloud.route("/appstore/apps", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject app : apps(store).values()) {
                if (str(app, "catId").equals(r.param("catId")) && visible(app, r.param("test"))) list.add(app);
            }
            r.json(data(list));
        });

        cloud.route("/appstore/icons", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject app : apps(store).values()) {
                JsonObject icon = new JsonObject();
                icon.addProperty("pkgName", str(app, "pkgName"));
                icon.addProperty("appName", str(app, "appName"));
                icon.addProperty("iconUrl", str(app, "iconUrl"));
                list.add(icon);
            }
            r.json(data(list));
        });

        cloud.route("/appstore/watch_apps", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject app : apps(store).values()) {
                if (!visible(app, r.param("test"))) continue;
                JsonObject w = new JsonObject();
                w.addProperty("name", str(app, "appName"));
                w.addProperty("icon", str(app, "iconUrl"));
                w.addProperty("pkgName", str(app, "pkgName"));
                w.addProperty("version", str(app, "versionName"));
                w.add("versionCode", app.get("versionCode"));
                w.addProperty("url", str(app, "downloadUrl"));
                w.add("size", app.get("size"));
                list.add(w);
            }
            r.json(data(list));
        });

        cloud.route("/appstore/icon_config", r -> {
            JsonObject answer = Accounts.errno(0, "");
            answer.addProperty("version", "1".equals(r.param("a9")) ? "1.0.1-a9" : "1.0.1");
            JsonArray icons = new JsonArray();
            for (JsonObject app : apps(store).values()) {
                JsonObject icon = new JsonObject();
                icon.addProperty("pkgName", str(app, "pkgName"));
                icon.addProperty("iconUrl", str(app, "iconUrl"));
                icons.add(icon);
            }
            answer.add("icons", icons);
            r.json(answer);
        });

        cloud.route("/appstore/download_count", r -> {
            for (JsonObject app : apps(store).values()) {
                if (str(app, "appId").equals(r.param("appId"))) {
                    synchronized (app) {
                        app.addProperty("downloadCount", app.get("downloadCount").getAsLong() + 1);
                    }
                    r.json(Accounts.errno(0, ""));
                    return;
                }
            }
            r.json(Accounts.errno(1, "应用不存在"));
        });

        cloud.route("/appstore/img/*", r -> {
            String name = r.path.substring("/appstore/img/".length()).replaceFirst("\\.png$", "");
            int rgb = 0x3F7EE8 ^ (name.hashCode() & 0x7F7F7F);
            String label = name.replaceAll("\\D", "");
            if (name.startsWith("icon_") || name.startsWith("shot_")) {
                String pkg = name.replaceFirst("^(icon|shot)_", "").replaceFirst("_\\d$", "");
                JsonObject app = apps(store).get(pkg);
                label = app == null ? "0" : str(app, "appId") + label;
            }
            int w = name.startsWith("banner") ? 600 : name.startsWith("shot") ? 240 : 96;
            r.send(200, "image/png", png(w, name.startsWith("shot") ? 300 : name.startsWith("banner") ? 240 : 96, rgb, label));
        });

        cloud.route("/appstore/apk/*", r -> r.send(200, "application/vnd.android.package-archive",
                ("stand-in package " + r.path).getBytes(StandardCharsets.UTF_8)));

        cloud.route("/adv/list", r -> {
            JsonArray list = new JsonArray();
            if ("4".equals(r.param("type"))) {
                for (String pkg : new String[]{"com.dralatro.hanzixuexiwatch", "com.dralatro.huarongdao"}) {
                    JsonObject app = apps(store).get(pkg);
                    list.add(adv(str(app, "appName"), STORE + "img/banner_" + str(app, "appId") + ".png", pkg));
                }
            } else if ("1".equals(r.param("type"))) {
                JsonArray start = store.table("startAdv", JsonArray::new);
                synchronized (start) {
                    list.addAll(start);
                }
            } else if ("2".equals(r.param("type")) || "3".equals(r.param("type"))) {
                for (int i = 1; i <= 3; i++) {
                    String id = r.param("type") + i;
                    list.add(adv("活动" + id, STORE + "img/banner_" + id + ".png", "https://wear.watchcloud.example/adv/page/" + id));
                }
            }
            r.json(data(list));
        });

        cloud.route("/stub/adv/start", r -> {
            JsonArray start = store.table("startAdv", JsonArray::new);
            synchronized (start) {
                while (start.size() > 0) start.remove(0);
                if (!r.param("imgUrl").isEmpty()) start.add(adv(r.param("name"), r.param("imgUrl"), r.param("link")));
                r.json(data(start));
            }
        });

        cloud.route("/adv/page/*", r -> html(r, "活动 " + r.path.substring("/adv/page/".length()),
                "<p>手表应用商店本周推荐：汉字学习、华容道。</p>"));
    }

    private static void installWatchApps(WatchCloud cloud, Store store) {
        cloud.command("app.get", (c, req) -> {
            if (!bound(c, req)) return;
            JsonArray list = new JsonArray();
            Map<String, String> apps = installed(store, str(req, "id"));
            synchronized (apps) {
                apps.forEach((pkg, version) -> list.add(pkg + ":" + version));
            }
            c.reply(req, 0, list);
        });

        cloud.command("app.install", (c, req) -> {
            if (!bound(c, req)) return;
            JsonArray data = req.getAsJsonArray("data");
            String[] app = data.get(0).getAsString().split(":");
            JsonObject known = apps(store).get(app[0]);
            c.reply(req, 0, "");
            int n = -1;
            if (known != null && str(known, "downloadUrl").equals(data.get(1).getAsString())) {
                Map<String, String> apps = installed(store, str(req, "id"));
                synchronized (apps) {
                    apps.put(app[0], str(known, "versionCode"));
                }
                n = 0;
            }
            notifyApp(cloud, str(req, "id"), app[0], "install", n);
        });

        cloud.command("app.uninstall", (c, req) -> {
            if (!bound(c, req)) return;
            String pkg = str(req, "data");
            Map<String, String> apps = installed(store, str(req, "id"));
            boolean removed;
            synchronized (apps) {
                removed = apps.remove(pkg) != null;
            }
            c.reply(req, 0, "");
            notifyApp(cloud, str(req, "id"), pkg, "uninstall", removed ? 0 : -1);
        });

        cloud.route("/stub/watch/apps", r -> {
            Map<String, String> apps = installed(store, "D" + r.param("imei"));
            JsonObject o = new JsonObject();
            synchronized (apps) {
                apps.forEach(o::addProperty);
            }
            r.json(o);
        });
    }

    /** What the watch reports when it has installed or removed pkg: notify/app to the watch's parents. */
    private static void notifyApp(WatchCloud cloud, String deviceId, String pkg, String type, int n) {
        JsonObject data = new JsonObject();
        data.addProperty("n", n);
        data.addProperty("pkg", pkg);
        data.addProperty("type", type);
        pushToParents(cloud, deviceId, "app", data);
    }

    private static void installCloudAlbum(WatchCloud cloud, Store store) {
        Map<String, Album> albums = albums(store);
        Map<String, String> parentTokens = store.table("cloudParentTokens", ConcurrentHashMap::new);

        cloud.command("set.cmcc_open", (c, req) -> {
            if (!bound(c, req)) return;
            String deviceId = str(req, "id");
            c.reply(req, 0, "");
            Album album = albums.computeIfAbsent(deviceId, id -> {
                Album a = new Album();
                long now = System.currentTimeMillis();
                for (int i = 1; i <= FIRST_PICTURES; i++) {
                    long time = now - (FIRST_PICTURES + 1 - i) * 47L * 60 * 1000;
                    a.pictures.add(0, new Pic("IMG_" + i + ".png", time, 0x204060 + i * 0x0A1F07 % 0xBFBFBF, null));
                }
                return a;
            });
            album.status = 1;
            album.openTime = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            data.addProperty("m", str(MainFeature.watches(store).get(deviceId).getAsJsonObject("info"), "name") + "已开通云相册服务");
            pushToParents(cloud, deviceId, "notify", data);
        });

        cloud.route("/cloud/config", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("cmccShow", MainFeature.watches(store).containsKey("D" + r.param("imei")) ? 1 : 0);
            data.addProperty("operator", 1);
            data.addProperty("policy", GALLERY_URL + "doc/policy");
            data.addProperty("privacy", GALLERY_URL + "doc/privacy");
            r.json(code(1, data));
        });

        cloud.route("/cloud/status", r -> {
            Album a = albums.get(r.param("deviceId"));
            JsonObject data = new JsonObject();
            data.addProperty("status", a == null ? 0 : a.status);
            if (a != null) {
                synchronized (a.pictures) {
                    data.addProperty("album_point", (a.pictures.isEmpty() ? 0 : a.pictures.get(0).time) + "_" + a.pictures.size());
                }
                data.addProperty("atime", a.openTime / 1000);
            }
            r.json(code(1, data));
        });

        cloud.route("/cloud/token", r -> {
            Album a = albums.get(r.param("deviceId"));
            if (a == null || a.status != 1) {
                r.json(code(-1, "手表未开通云相册服务"));
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", a.status);
            data.addProperty("accesstoken", a.watchToken);
            data.addProperty("appid", "YOUR_APP_ID");
            data.addProperty("albumid", a.albumId);
            data.addProperty("familyid", a.familyId);
            data.addProperty("admintoken", parentTokens.getOrDefault(r.param("deviceId") + "/" + r.param("userId"), ""));
            r.json(code(1, data));
        });

        cloud.route("/cloud/set_token", r -> {
            String key = r.param("deviceId") + "/" + r.param("userId");
            if (r.param("token").isEmpty()) {
                parentTokens.remove(key);
            } else if (tokens(store).containsKey(r.param("token"))) {
                parentTokens.put(key, r.param("token"));
            } else {
                r.json(code(-2, "token expire"));
                return;
            }
            r.json(code(1, ""));
        });

        cloud.route("/cloud/family_status", r -> {
            Album a = albums.get(r.param("deviceId"));
            boolean ok = a != null && a.status == 1 && a.familyId.equals(r.param("familyId")) && a.watchToken.equals(r.param("accessToken"));
            r.json(code(1, ok ? 1 : 0));
        });

        cloud.route("/cloud/family_member", r -> {
            Album a = albums.get(r.param("deviceId"));
            if (!tokens(store).containsKey(r.param("adminToken"))) {
                r.json(code(-2, "token expire"));
            } else if (a == null || !a.familyId.equals(r.param("familyId"))) {
                r.json(code(-1, "家庭不存在"));
            } else {
                r.json(code(1, a.members.contains(r.param("adminToken")) ? 1 : 0));
            }
        });

        cloud.route("/cloud/invitation", r -> {
            Album a = albums.get(r.param("deviceId"));
            if (a == null || !a.familyId.equals(r.param("familyId")) || !a.watchToken.equals(r.param("accessToken"))) {
                r.json(code(-1, "家庭不存在"));
                return;
            }
            String invitation = Store.digits(8);
            a.invitations.add(invitation);
            JsonObject data = new JsonObject();
            data.addProperty("valideperiod", 86400);
            data.addProperty("invitationcode", invitation);
            data.addProperty("invitationurl", GALLERY_URL + "join?code=" + invitation);
            r.json(code(1, data));
        });

        cloud.route("/cloud/join", r -> {
            Album a = albums.get(r.param("deviceId"));
            if (!tokens(store).containsKey(r.param("adminToken"))) {
                r.json(code(-2, "token expire"));
            } else if (a == null || !a.invitations.remove(r.param("code"))) {
                r.json(code(-1, "邀请码无效"));
            } else {
                a.members.add(r.param("adminToken"));
                r.json(code(1, "success"));
            }
        });

        cloud.route("/stub/cloud/photo", r -> {
            Album a = albums.get(r.param("id"));
            if (a == null || a.status != 1) {
                r.json(code(-1, "手表未开通云相册服务"));
                return;
            }
            byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
            Pic p;
            synchronized (a.pictures) {
                p = new Pic("IMG_" + (a.pictures.size() + 1) + ".png", System.currentTimeMillis(), 0xE8603F, file);
                a.pictures.add(0, p);
            }
            r.json(code(1, p.id));
        });

        cloud.route("/stub/cloud/close", r -> {
            Album a = albums.get(r.param("id"));
            if (a != null) a.status = 3;
            r.json(code(a == null ? -1 : 1, ""));
        });
    }

    private static void installOperator(WatchCloud cloud, Store store) {
        Map<String, Album> albums = albums(store);
        Map<String, String> tokens = tokens(store);
        Map<String, String> sessions = store.table("cmccSessions", ConcurrentHashMap::new);

        cloud.route("/stub/cloud/login", r -> {
            String token = signIn(tokens, r.param("phone"));
            sessions.put(r.param("uuid"), token);
            r.json(code(0, token));
        });

        // The operator's login page that CloudGalleryActivity opens (session uuid in the # part).
        cloud.route("/middle/index.html", r -> html(r, "登录云相册", "<form action=\"/middle/login\">"
                + "<input name=\"uuid\" type=\"hidden\" id=\"uuid\"><input name=\"phone\" placeholder=\"手机号码\">"
                + "<button>登录</button></form><script>document.getElementById('uuid').value ="
                + " decodeURIComponent((location.hash.match(/[?&]uuid=([^&]*)/) || ['', ''])[1]);</script>"));
        cloud.route("/middle/login", r -> {
            sessions.put(r.param("uuid"), signIn(tokens, r.param("phone")));
            r.ex.getResponseHeaders().set("Location", GALLERY_URL + "cloudalbum/cmccIndex.html");
            r.send(302, "text/plain", new byte[0]);
        });
        cloud.route(GALLERY + "/cloudalbum/cmccIndex.html", r -> html(r, "云相册", "<p>授权成功，正在返回……</p>"));

        cloud.route(GALLERY + "/open-mpplatform/oauth2/accessToken1", r -> {
            String token = sessions.remove(str(body(r), "uuid"));
            if (token == null) {
                r.json(code(-1, "未登录"));
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", token);
            data.addProperty("expiresIn", 30 * 86400);
            r.json(code(0, data));
        });

        cloud.route(GALLERY + "/richlifeApp/login/thirdSingleLoginToHCYweb", r -> {
            JsonObject body = body(r);
            if (!tokens.containsKey(str(body, "token"))) {
                r.json(code(-2, "token expire"));
                return;
            }
            String target = str(body, "targetUrl");
            String albumList = target.replaceFirst("^.*[?&]albumList=([^&]*).*$", "$1");
            r.json(code(0, GALLERY_URL + "mcloudalbum/?token=" + str(body, "token") + "&albumList=" + albumList));
        });

        cloud.route(GALLERY + "/richlifeApp/devapp/andAlbum/openApi/queryCloudPhoto", r -> {
            String token = r.ex.getRequestHeaders().getFirst("accesstoken");
            JsonArray list = new JsonArray();
            for (Album a : albums.values()) {
                if (a.status == 1 && a.familyId.equals(str(body(r), "familyId")) && (a.watchToken.equals(token) || a.members.contains(token))) {
                    JsonObject album = new JsonObject();
                    album.addProperty("albumId", a.albumId);
                    album.addProperty("albumName", "手表相册");
                    list.add(album);
                }
            }
            JsonObject data = new JsonObject();
            data.add("albumList", list);
            r.json(code(1, data));
        });

        cloud.route(GALLERY + "/richlifeApp/devapp/andAlbum/openApi/queryContentInfo", r -> {
            JsonObject body = body(r);
            Album a = album(albums, r.ex.getRequestHeaders().getFirst("accesstoken"), str(body, "albumId"));
            if (a == null) {
                r.json(code(-2, "token expire"));
                return;
            }
            int start = Math.max(1, body.get("startNumber").getAsInt()), end = body.get("endNumber").getAsInt();
            JsonArray list = new JsonArray();
            int count;
            synchronized (a.pictures) {
                count = a.pictures.size();
                for (int i = start; i <= Math.min(end, count); i++) list.add(content(a.pictures.get(i - 1)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("nodeCount", count);
            data.add("contentList", list);
            r.json(code(1, data));
        });

        cloud.route(GALLERY + "/mcloudalbum/*", r -> {
            String[] ids = r.param("albumList").split(",");
            Album a = album(albums, r.param("token"), ids.length > 1 ? ids[1] : "");
            if (a == null) {
                html(r, "云相册", "<p>登录已失效，请重新授权。</p>");
                return;
            }
            StringBuilder page = new StringBuilder();
            synchronized (a.pictures) {
                for (Pic p : a.pictures) {
                    String download = "mcloudalbum://download?contentId=" + p.id + "&contentName=" + p.name
                            + "&contentType=1&contentSize=" + bytes(p, "").length
                            + "&downloadUrl=" + URLEncoder.encode(GALLERY_URL + "pic/" + p.id + ".png", StandardCharsets.UTF_8);
                    page.append("<a href=\"").append(download).append("\"><img src=\"").append(GALLERY_URL).append("pic/")
                            .append(p.id).append(".png?s=thumb\" alt=\"").append(p.name).append("\"></a>\n");
                }
            }
            html(r, "手表相册", page.toString());
        });

        cloud.route(GALLERY + "/pic/*", r -> {
            String id = r.path.substring("/pic/".length()).replaceFirst("\\.png$", "");
            for (Album a : albums.values()) {
                synchronized (a.pictures) {
                    for (Pic p : a.pictures) {
                        if (p.id.equals(id)) {
                            r.send(200, "image/png", bytes(p, r.param("s")));
                            return;
                        }
                    }
                }
            }
            r.send(404, "text/plain", new byte[0]);
        });

        cloud.route(GALLERY + "/doc/*", r -> html(r, r.path.endsWith("privacy") ? "云相册隐私政策" : "云相册用户协议",
                "<p>云相册保存手表拍摄的照片，家庭成员可以查看和下载。</p>"));
    }

    /** The operator account's token of phone, made at its first sign-in. */
    private static synchronized String signIn(Map<String, String> tokens, String phone) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(phone)) return e.getKey();
        }
        String token = Store.random(32);
        tokens.put(token, phone);
        return token;
    }

    /** The open album albumId when token is its watch's or a member's. */
    private static Album album(Map<String, Album> albums, String token, String albumId) {
        for (Album a : albums.values()) {
            if (a.status == 1 && a.albumId.equals(albumId) && (a.watchToken.equals(token) || a.members.contains(token))) return a;
        }
        return null;
    }

    private static JsonObject content(Pic p) {
        JsonObject c = new JsonObject();
        c.addProperty("contentId", p.id);
        c.addProperty("contentName", p.name);
        c.addProperty("updateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(p.time)));
        c.addProperty("bigthumbnailUrl", GALLERY_URL + "pic/" + p.id + ".png");
        c.addProperty("midthumbnailURL", GALLERY_URL + "pic/" + p.id + ".png?s=mid");
        c.addProperty("thumbnailURL", GALLERY_URL + "pic/" + p.id + ".png?s=thumb");
        return c;
    }

    /** An uploaded picture as it came; a made one as a coloured square with its number, 480, 240 (mid) or 120 (thumb) px. */
    private static byte[] bytes(Pic p, String size) throws Exception {
        if (p.data != null) return p.data;
        int w = "thumb".equals(size) ? 120 : "mid".equals(size) ? 240 : 480;
        return png(w, w, p.color, p.name.replaceAll("\\D", ""));
    }

    static byte[] png(int w, int h, int rgb, String digits) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        if (!digits.isEmpty()) {
            BufferedImage label = ImageIO.read(new ByteArrayInputStream(Accounts.picture(digits)));
            g.drawImage(label, Math.max(0, (w - label.getWidth()) / 2), (h - label.getHeight()) / 2, null);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Sends {"q":"notify","k":k,"id":deviceId,"data":data} to every account that has the watch bound. */
    private static void pushToParents(WatchCloud cloud, String deviceId, String k, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("q", "notify");
        push.addProperty("k", k);
        push.addProperty("id", deviceId);
        push.add("data", data);
        for (Store.Account a : cloud.store.accounts()) {
            if (MainFeature.isBound(a, deviceId)) cloud.push(a.id, push);
        }
    }

    private static boolean bound(WatchCloud.Conn c, JsonObject req) {
        if (MainFeature.isBound(c.account, str(req, "id"))) return true;
        c.reply(req, -5, "未绑定该手表");
        return false;
    }

    /** A test app is listed only in the test list (test=1), which lists every app. */
    private static boolean visible(JsonObject app, String test) {
        return "1".equals(test) || app.get("test").getAsInt() == 0;
    }

    private static JsonObject adv(String name, String imgUrl, String link) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("imgUrl", imgUrl);
        o.addProperty("link", link);
        return o;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = Accounts.errno(0, "");
        o.add("data", data);
        return o;
    }

    private static JsonObject code(int code, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data instanceof Number) o.addProperty("data", (Number) data);
        else o.addProperty("data", String.valueOf(data));
        return o;
    }

    private static JsonObject body(Web.Req r) {
        try {
            return JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void html(Web.Req r, String title, String body) throws Exception {
        r.send(200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>\n" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
