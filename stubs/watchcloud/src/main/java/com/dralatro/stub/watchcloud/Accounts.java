/* Stand-in for the watch cloud: accounts and files. Push commands "login" (password auth
   md5(t + md5(password) + username + o), as PushApi.getLoginJson builds it, or the token that the
   last password login handed out), "logout", the account's own "info"/"set", "settings"/"set" and
   "contact"/"get" (its bound watches). HTTP, on any host that stubs/hosts points here, fields in the
   query, a url-encoded or a multipart body:
     GET  /mobile/captcha?phone                      {"errno":0,"data":{"id","image":"data:image/png;base64,..."}}
     POST /mobile/verify phone,id,code (captcha)     {"sms_result":"200","serial"} or {"sms_result","errmsg"}
     POST /mobile/register phone,password,serial,code  {"errno":0} or {"errno","errmsg"}
     POST /mobile/resetpwd phone,password,serial,code  {"errno":0} or {"errno","errmsg"}
     POST /api/account/unregister phone and serial,code (SMS) or password    {"ok":1} or {"ok":0,"data"}
     POST /put/avatar id + one file; /put/image, /put/audio, /put/video one file   {"filename","srcname"}
     GET  /avatar/<id>[@!s|@!m], /image/<name>, /audio/<name>, /video/<name>       the stored file
   Passwords travel in plain text (over TLS); the cloud keeps their md5. What the phone's owner
   would read: GET /stub/sms?phone (the last code sent) and /stub/captcha?id or ?phone (the text of
   that picture, or of the last one shown to phone); GET /stub/session?phone {"account":0|1,"token":0|1}
   (token 1 while a password login's token is in force). */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class Accounts {

    private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

    private Accounts() {
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;
        Map<String, String> captchaOfPhone = store.table("captchaOfPhone", ConcurrentHashMap::new);

        cloud.command("login", (c, req) -> {
            String phone = str(req, "username"), auth = str(req, "auth");
            Store.Account a = store.account(phone);
            if (a == null) {
                c.reply(req, -5, "帐号不存在，请先注册");
                return;
            }
            boolean byPassword = auth.equals(Store.md5(str(req, "t") + a.pwdMd5 + phone + str(req, "o")));
            boolean byToken = !a.token.isEmpty() && a.token.equals(auth) && a.expire > System.currentTimeMillis();
            if (!byPassword && !byToken) {
                c.reply(req, -10, req.has("id") ? "登录已失效，请重新登录" : "密码错误");
                return;
            }
            if (byPassword) {
                a.token = Store.random(32);
                a.expire = System.currentTimeMillis() + TOKEN_LIFE;
            }
            c.account = a;
            JsonObject data = new JsonObject();
            data.addProperty("id", a.id);
            data.addProperty("name", a.phone);
            data.addProperty("nickname", a.nickname);
            data.addProperty("phone", a.phone);
            data.addProperty("auth", a.token);
            data.addProperty("expire", a.expire / 1000);
            data.addProperty("current", a.current);
            data.addProperty("t", System.currentTimeMillis() / 1000);
            data.addProperty("mute", a.mute);
            c.reply(req, 0, data);
        });

        cloud.command("logout", (c, req) -> {
            if (c.account != null) c.account.token = "";
            c.account = null;
            c.reply(req, 0, "");
        });

        cloud.command("info.set@user", (c, req) -> {
            JsonObject data = req.getAsJsonObject("data");
            if (data.has("nickname")) c.account.nickname = str(data, "nickname");
            if (data.has("mute")) c.account.mute = data.get("mute").getAsInt();
            c.reply(req, 0, "");
        });

        cloud.command("settings.set@user", (c, req) -> {
            for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("data").entrySet()) {
                c.account.settings.add(e.getKey(), e.getValue());
            }
            c.reply(req, 0, "");
        });

        cloud.command("contact.get@user", (c, req) -> {
            Store.Account a = c.account;
            JsonArray list = new JsonArray();
            synchronized (a.devices) {
                a.devices.values().forEach(list::add);
            }
            JsonObject answer = c.answer(req, 0, list);
            answer.addProperty("t", list.size() == 0 ? "" : String.valueOf(a.devicesTag));
            c.send(answer.toString());
        });

        cloud.route("/mobile/captcha", r -> {
            String text = Store.digits(6);
            JsonObject data = new JsonObject();
            data.addProperty("id", store.newCaptcha(text));
            captchaOfPhone.put(r.param("phone"), data.get("id").getAsString());
            data.addProperty("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(picture(text)));
            JsonObject answer = errno(0, "");
            answer.add("data", data);
            r.json(answer);
        });

        cloud.route("/mobile/verify", r -> {
            JsonObject answer = new JsonObject();
            if (!r.param("phone").matches("1\\d{10}")) {
                answer.addProperty("sms_result", "400");
                answer.addProperty("errmsg", "手机号码格式错误");
            } else if (!store.useCaptcha(r.param("id"), r.param("code"))) {
                answer.addProperty("sms_result", "400");
                answer.addProperty("errmsg", "图片验证码错误");
            } else {
                Store.Sms sms = store.sendSms(r.param("phone"));
                WatchCloud.log("SMS to " + r.param("phone") + ": " + sms.text);
                answer.addProperty("sms_result", "200");
                answer.addProperty("serial", sms.serial);
            }
            r.json(answer);
        });

        cloud.route("/mobile/register", r -> {
            String phone = r.param("phone");
            if (store.account(phone) != null) {
                r.json(errno(2, "该手机号已存在，请直接登录"));
            } else if (r.param("password").length() < 6) {
                r.json(errno(3, "密码至少6位"));
            } else if (!store.useSms(phone, r.param("serial"), r.param("code"))) {
                r.json(errno(1, "验证码错误或已过期"));
            } else {
                Store.Account a = store.createAccount(phone, r.param("password"));
                r.json(a == null ? errno(2, "该手机号已存在，请直接登录") : errno(0, ""));
            }
        });

        cloud.route("/mobile/resetpwd", r -> {
            String phone = r.param("phone");
            Store.Account a = store.account(phone);
            if (a == null) {
                r.json(errno(2, "帐号不存在"));
            } else if (r.param("password").length() < 6) {
                r.json(errno(3, "密码至少6位"));
            } else if (!store.useSms(phone, r.param("serial"), r.param("code"))) {
                r.json(errno(1, "验证码错误或已过期"));
            } else {
                a.pwdMd5 = Store.md5(r.param("password"));
                a.token = "";
                cloud.closeSessions(a.id);
                r.json(errno(0, ""));
            }
        });

        cloud.route("/api/account/unregister", r -> {
            String phone = r.param("phone");
            Store.Account a = store.account(phone);
            boolean ok = a != null && (r.params.containsKey("password")
                    ? a.pwdMd5.equals(Store.md5(r.param("password")))
                    : store.useSms(phone, r.param("serial"), r.param("code")));
            JsonObject answer = new JsonObject();
            answer.addProperty("ok", ok ? 1 : 0);
            if (ok) {
                store.removeAccount(phone);
                cloud.closeSessions(a.id);
            } else {
                answer.addProperty("data", a == null ? "帐号不存在" : r.params.containsKey("password") ? "密码错误" : "验证码错误或已过期");
            }
            r.json(answer);
        });

        for (String kind : new String[]{"avatar", "image", "audio", "video"}) {
            cloud.route("/put/" + kind, r -> {
                if (r.files.isEmpty()) {
                    r.json(errno(1, "没有文件"));
                    return;
                }
                Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
                String original = r.fileNames.get(f.getKey());
                String name = kind.equals("avatar") ? r.param("id")
                        : Store.random(16) + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
                if (name.isEmpty()) {
                    r.json(errno(1, "缺少id"));
                    return;
                }
                store.files.put(kind + "/" + name, f.getValue());
                JsonObject answer = errno(0, "");
                answer.addProperty("filename", name);
                answer.addProperty("srcname", name);
                r.json(answer);
            });
            cloud.route("/" + kind + "/*", r -> {
                String name = r.path.substring(kind.length() + 2).replaceFirst("@!.*$", "");
                byte[] data = store.files.get(kind + "/" + name);
                if (data == null) {
                    r.send(404, "text/plain", new byte[0]);
                } else {
                    r.send(200, "application/octet-stream", data);
                }
            });
        }

        cloud.route("/stub/sms", r -> {
            Store.Sms sms = store.lastSms(r.param("phone"));
            JsonObject answer = new JsonObject();
            if (sms != null) {
                answer.addProperty("code", sms.code);
                answer.addProperty("serial", sms.serial);
                answer.addProperty("text", sms.text);
            }
            r.json(answer);
        });

        cloud.route("/stub/account", r -> {
            Store.Account a = store.account(r.param("phone"));
            if (a == null) a = store.createAccount(r.param("phone"), r.param("password"));
            r.json(errno(a == null ? 1 : 0, ""));
        });

        cloud.route("/stub/session", r -> {
            Store.Account a = store.account(r.param("phone"));
            JsonObject answer = new JsonObject();
            answer.addProperty("account", a == null ? 0 : 1);
            answer.addProperty("token", a != null && !a.token.isEmpty() && a.expire > System.currentTimeMillis() ? 1 : 0);
            r.json(answer);
        });

        cloud.route("/stub/captcha", r -> {
            JsonObject answer = new JsonObject();
            String id = r.params.containsKey("id") ? r.param("id") : captchaOfPhone.get(r.param("phone"));
            answer.addProperty("text", store.captchaText(id));
            r.json(answer);
        });
    }

    static JsonObject errno(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    /** Digits 0-9 in a 3x5 pixel font, row by row. */
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111",
            "111001001001001", "111101111101111", "111101111001111"};

    /** The captcha picture: text in dark blocks on a light ground, 6 px a font pixel. */
    static byte[] picture(String text) throws Exception {
        int s = 6, w = text.length() * 4 * s + 2 * s, h = 7 * s;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xEEF2F7);
        for (int i = 0; i < text.length(); i++) {
            String glyph = FONT[text.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) != '1') continue;
                int x0 = s + i * 4 * s + (p % 3) * s, y0 = s + (p / 3) * s;
                for (int x = x0; x < x0 + s; x++) for (int y = y0; y < y0 + s; y++) img.setRGB(x, y, 0x1F3A93);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
