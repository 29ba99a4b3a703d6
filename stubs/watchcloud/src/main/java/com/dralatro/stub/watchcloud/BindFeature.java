/* Stand-in for the watch cloud: binding a watch and the watch's contacts. A watch is known by imei
   once it has come online (MainFeature's table "watches", deviceId "D"+imei); its phone contacts
   are kept with it ("contacts", ids "M..."; "ctag" changes with them), the accounts bound to it are
   its user contacts. Commands:
     bind data={imei}                         may the account bind it: {bindable, adminId, adminPhone, type}
     bind data={imei,rel,tname,acode}         binds it (no manager yet: the account becomes it; an
                                              activation code the watch has must match; pushed as a
                                              "notify"/"accepted"), else a request to its manager (answer -2)
     unbind id [tid]                          the account, or (manager only) account tid, leaves the watch
     contact.get id                           its contacts, with the tag "t"
     contact.add|update|del id [tid] data     edits a contact (a user contact: its relation and names)
     contact.transfer id tid                  the manager hands the role to bound account tid
   Error codes keep clear of -3/-4 and -8..-10, which the app takes as a forced sign-out.
   What a watch would do:
     GET /stub/online?imei[&name&type&acode]  the watch with this imei comes online, unbound (online=0: goes off line)
     GET /stub/bound?imei                     what the watch knows: {info, users, contacts}
     GET /stub/friend?imei&friend&name&phone  the watch made friends with watch imei friend: a contact "D"+friend, pushed as
                                              a "notify"/"contact" to the accounts bound to it */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class BindFeature {

    private BindFeature() {
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;

        cloud.command("bind", (c, req) -> {
            JsonObject data = req.has("data") ? req.getAsJsonObject("data") : new JsonObject();
            JsonObject w = MainFeature.watches(store).get("D" + str(data, "imei"));
            if (w == null || w.get("online").getAsInt() == 0) {
                c.reply(req, -1, "手表不存在或未开机，请检查IMEI");
                return;
            }
            JsonObject info = w.getAsJsonObject("info");
            String deviceId = str(info, "id");
            boolean bound = MainFeature.isBound(c.account, deviceId);
            if (!data.has("rel")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("bindable", !bound);
                answer.addProperty("adminId", str(info, "adminId"));
                answer.addProperty("adminPhone", str(info, "adminPhone"));
                answer.addProperty("type", str(info, "type"));
                c.reply(req, 0, answer);
                return;
            }
            if (bound) {
                c.reply(req, -12, "您已绑定该手表");
                return;
            }
            int rel = data.get("rel").getAsInt();
            String tname = str(data, "tname");
            if (!str(info, "adminId").isEmpty()) {
                MainFeature.requestBind(cloud, c.account, w, rel, tname);
                c.reply(req, -2, "已向管理员发送绑定申请，请等待确认");
                return;
            }
            if (!str(info, "acode").isEmpty() && !str(info, "acode").equals(str(data, "acode"))) {
                c.reply(req, -11, "激活码错误");
                return;
            }
            MainFeature.bind(cloud, c.account, w, rel, tname);
            JsonObject answer;
            synchronized (c.account.devices) {
                answer = c.account.devices.get(deviceId).deepCopy();
            }
            answer.addProperty("name", str(info, "name"));
            answer.addProperty("sphone", str(info, "sim"));
            c.reply(req, 0, answer);
            MainFeature.accepted(cloud, c.account, info);
        });

        cloud.command("unbind", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            JsonObject info = w.getAsJsonObject("info");
            String tid = str(req, "tid").isEmpty() ? c.account.id : str(req, "tid");
            Store.Account target = store.accountById(tid);
            if (!tid.equals(c.account.id) && !c.account.id.equals(str(info, "adminId"))) {
                c.reply(req, -7, "只有管理员可以删除其他成员");
                return;
            }
            if (target == null || !MainFeature.isBound(target, str(info, "id"))) {
                c.reply(req, -5, "该成员未绑定手表");
                return;
            }
            synchronized (target.devices) {
                target.devices.remove(str(info, "id"));
                target.devicesTag++;
                if (target.current.equals(str(info, "id"))) {
                    target.current = target.devices.isEmpty() ? "" : target.devices.keySet().iterator().next();
                }
            }
            synchronized (info) {
                if (tid.equals(str(info, "adminId"))) {
                    Store.Account next = null;
                    for (Store.Account a : store.accounts()) {
                        if (next == null && MainFeature.isBound(a, str(info, "id"))) next = a;
                    }
                    info.addProperty("adminId", next == null ? "" : next.id);
                    info.addProperty("adminPhone", next == null ? "" : next.phone);
                }
            }
            changed(w);
            c.reply(req, 0, "");
        });

        cloud.command("contact.get", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            String deviceId = str(w.getAsJsonObject("info"), "id");
            JsonArray list = new JsonArray();
            for (Store.Account a : store.accounts()) {
                JsonObject entry;
                synchronized (a.devices) {
                    entry = a.devices.get(deviceId);
                    if (entry == null) continue;
                    entry = entry.deepCopy();
                }
                JsonObject u = new JsonObject();
                u.addProperty("sid", deviceId);
                u.addProperty("tid", a.id);
                u.addProperty("tphone", a.phone);
                u.addProperty("name", a.nickname);
                u.add("rel", entry.get("rel"));
                u.addProperty("tname", str(entry, "tname"));
                u.addProperty("sname", str(entry, "sname"));
                list.add(u);
            }
            JsonArray contacts = contacts(w);
            synchronized (contacts) {
                list.addAll(contacts.deepCopy());
            }
            JsonObject answer = c.answer(req, 0, list);
            answer.addProperty("t", str(w, "ctag"));
            c.send(answer.toString());
        });

        cloud.command("contact.add", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            JsonObject m = req.has("data") ? req.getAsJsonObject("data").deepCopy() : new JsonObject();
            String id = "M" + System.nanoTime();
            m.addProperty("sid", str(w.getAsJsonObject("info"), "id"));
            m.addProperty("tid", id);
            JsonArray contacts = contacts(w);
            synchronized (contacts) {
                contacts.add(m);
            }
            changed(w);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            c.reply(req, 0, answer);
        });

        cloud.command("contact.update", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            String deviceId = str(w.getAsJsonObject("info"), "id");
            JsonObject data = req.has("data") ? req.getAsJsonObject("data") : new JsonObject();
            String tid = str(req, "tid").isEmpty() ? c.account.id : str(req, "tid");
            Store.Account user = store.accountById(tid);
            JsonObject target = null;
            if (user != null) {
                synchronized (user.devices) {
                    target = user.devices.get(deviceId);
                }
            }
            if (target == null) target = find(contacts(w), tid);
            if (target == null) {
                c.reply(req, -5, "联系人不存在");
                return;
            }
            synchronized (target) {
                for (String k : data.keySet()) {
                    if (!k.equals("sid") && !k.equals("tid")) target.add(k, data.get(k));
                }
            }
            if (user != null) {
                synchronized (user.devices) {
                    user.devicesTag++;
                }
            }
            changed(w);
            c.reply(req, 0, "");
        });

        cloud.command("contact.del", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            JsonArray contacts = contacts(w);
            boolean removed = false;
            synchronized (contacts) {
                for (Iterator<JsonElement> it = contacts.iterator(); it.hasNext(); ) {
                    if (str(it.next().getAsJsonObject(), "tid").equals(str(req, "tid"))) {
                        it.remove();
                        removed = true;
                    }
                }
            }
            if (!removed) {
                c.reply(req, -5, "联系人不存在");
                return;
            }
            changed(w);
            c.reply(req, 0, "");
        });

        cloud.command("contact.transfer", (c, req) -> {
            JsonObject w = bound(store, c, req);
            if (w == null) return;
            JsonObject info = w.getAsJsonObject("info");
            Store.Account to = store.accountById(str(req, "tid"));
            if (!c.account.id.equals(str(info, "adminId"))) {
                c.reply(req, -7, "只有管理员可以转让管理员");
                return;
            }
            if (to == null || !MainFeature.isBound(to, str(info, "id"))) {
                c.reply(req, -5, "该成员未绑定手表");
                return;
            }
            synchronized (info) {
                info.addProperty("adminId", to.id);
                info.addProperty("adminPhone", to.phone);
            }
            changed(w);
            c.reply(req, 0, "");
        });

        cloud.route("/stub/online", r -> {
            String imei = r.param("imei");
            if (imei.length() != 15) {
                r.json(Accounts.errno(1, "imei应为15位"));
                return;
            }
            JsonObject w = MainFeature.watch(store, imei, r.params.getOrDefault("name", "宝贝"),
                    r.params.getOrDefault("type", "W7"));
            w.addProperty("online", Integer.parseInt(r.params.getOrDefault("online", "1")));
            if (r.params.containsKey("acode")) w.getAsJsonObject("info").addProperty("acode", r.param("acode"));
            r.json(w.getAsJsonObject("info"));
        });

        cloud.route("/stub/friend", r -> {
            JsonObject w = MainFeature.watches(store).get("D" + r.param("imei"));
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            JsonObject m = new JsonObject();
            m.addProperty("sid", "D" + r.param("imei"));
            m.addProperty("tid", "D" + r.param("friend"));
            m.addProperty("tname", r.param("name"));
            m.addProperty("tphone", r.param("phone"));
            JsonArray contacts = contacts(w);
            synchronized (contacts) {
                contacts.add(m);
            }
            changed(w);
            for (String user : LocationFeature.followers(cloud, "D" + r.param("imei"))) {
                cloud.push(user, LocationFeature.notify("contact", "D" + r.param("imei"), null));
            }
            r.json(m);
        });

        cloud.route("/stub/bound", r -> {
            JsonObject w = MainFeature.watches(store).get("D" + r.param("imei"));
            if (w == null) {
                r.json(Accounts.errno(1, "没有这块手表"));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("info", w.getAsJsonObject("info").deepCopy());
            JsonArray users = new JsonArray();
            for (Store.Account a : store.accounts()) {
                synchronized (a.devices) {
                    JsonObject entry = a.devices.get("D" + r.param("imei"));
                    if (entry == null) continue;
                    entry = entry.deepCopy();
                    entry.addProperty("id", a.id);
                    entry.addProperty("phone", a.phone);
                    users.add(entry);
                }
            }
            answer.add("users", users);
            JsonArray contacts = contacts(w);
            synchronized (contacts) {
                answer.add("contacts", contacts.deepCopy());
            }
            r.json(answer);
        });
    }

    /** The watch's phone contacts. */
    private static JsonArray contacts(JsonObject w) {
        synchronized (w) {
            if (!w.has("contacts")) w.add("contacts", new JsonArray());
            return w.getAsJsonArray("contacts");
        }
    }

    private static JsonObject find(JsonArray contacts, String tid) {
        synchronized (contacts) {
            for (JsonElement e : contacts) {
                if (str(e.getAsJsonObject(), "tid").equals(tid)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new contacts tag, so the app's stored one no longer matches. */
    private static void changed(JsonObject w) {
        synchronized (w) {
            w.addProperty("ctag", w.has("ctag") ? w.get("ctag").getAsInt() + 1 : 1);
        }
    }

    /** The watch that request's "id" names when it is bound to the account, else answers -5. */
    private static JsonObject bound(Store store, WatchCloud.Conn c, JsonObject req) {
        String id = str(req, "id");
        JsonObject w = MainFeature.isBound(c.account, id) ? MainFeature.watches(store).get(id) : null;
        if (w == null) {
            c.reply(req, -5, "未绑定该手表");
            return null;
        }
        return w;
    }
}
