/* Stand-in for the repair service (极修, not reachable from here) and its sign-in: the calls of
   com.dralatro.rbmanager.jixiu.api.JixiuApi, answered from the devices, orders and contacts that it
   holds and that requests add, all in memory. Every call carries ua, t and sn = md5(ua + key + t)
   (Util.getOauthSN; t may lag sn by two seconds), checked here; answers are
   {"ok":1,"errno":0,"msg":"success","data":...} or {"ok":0,"errno","msg"}.
     api-auth-hub.example  POST /oauth2/token grant_type=app_token,uid,token (the watch-cloud account
                           and the token of its last login) -> access and refresh tokens;
                           GET /oauth2/refresh grant_type=refresh_token,refresh_token (ok -3: invalid)
     api-repair-hub.example/repair/...  with access_token (errno 7200 unknown, 6003 expired):
       v1/period barcode|imei|number   the device (7013 none, 7006 not the user's, 7008 no service):
                                       can, or its open order; model, warranty, faults, contact, centres
       upload_file, period_file        multipart "images" -> data: the picture's URL (file/<name>)
       add content(JSON)               a new order, status 100 (7101 no fault type, 7102 open order)
       history [date] number           the user's orders, newest first, older than date
       detail|cancel|finish order_sn   the order; cancel at 100/200/-300 (else 7015); finish at 800
       change order_sn,content         courier company and number of a posted device
       exp_route exp_sn                tracking steps; exp_filter province..  self/visit allowed
       contacts, add_contact, update_contact, drop_contact id, change_address order_sn (300..700)
       region level=1|pid, explain key, accessory model_id (public: no access_token needed)
       wxpay|alipay order_sn           billing stand-in: prepay data for an order at status 500;
                                       no payment ever completes, the order stays unpaid (is_paid 0)
       appraise order_sn,score,content a finished order's rating
       home (and "/" of the H5 repair hosts)   the service's start page: its buttons call window.jixiu,
                                       or, where only the web pages' window.android is there, scan,
                                       user info and pay (callAndroidToScan/GetUserInfo/Pay)
   What the service centre, the courier or a watch maker would do:
     GET /stub/repair/add?owner(phone)&content       a request taken for the account (as "add")
     GET /stub/repair/device?barcode&imei&number[&model_id&model_name&has_warranty&in_period
         &service&owner(phone)]                         adds a device
     GET /stub/repair/order?sn&status[&title&audit_status&audit_opinion&amount&pay_amount&deal
         &deal_remark&accessory_cast&staff_cast&receive_case&go_received&go_exp_com&go_exp_sn
         &rb_come_exp_sn&rb_go_exp_sn&route]           moves an order on and logs it; route adds a
                                                        tracking step to its parcel
   Watches bound in the watch cloud are devices too, found by imei, repairable by their users. */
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class RepairFeature {

    static final String AUTH = "api-auth-hub.example", REPAIR = "api-repair-hub.example";
    static final String[] H5_HOSTS = {"repair.service.example", "repair.example", "h5-repair.example"};
    private static final String[] SIGN_KEYS = {"OAUTH_PARENT_KEY_PLACEHOLDER", "OAUTH_KEY_PLACEHOLDER"};
    private static final long ACCESS_LIFE = 2 * 3600, REFRESH_LIFE = 30L * 24 * 3600;
    private static final String[] FAULTS = {"屏幕损坏", "无法开机", "充电异常", "通话异常", "定位不准"};
    private static final Set<Integer> CLOSED = Set.of(900, -100, -200, -800);
    private static final Map<Integer, String> TITLES = Map.ofEntries(Map.entry(100, "提交报修申请"),
            Map.entry(200, "审核通过，请寄出设备"), Map.entry(-200, "审核未通过"), Map.entry(-300, "上门取件失败"),
            Map.entry(300, "已收到设备"), Map.entry(400, "检测中"), Map.entry(500, "检测完成，待付款"),
            Map.entry(600, "维修中"), Map.entry(700, "维修完成"), Map.entry(800, "设备已寄回"),
            Map.entry(900, "已完成"), Map.entry(-100, "已取消"), Map.entry(-800, "无法维修，已退回"));

    /** What the service keeps: tokens, devices, orders and each account's contacts. */
    static final class State {
        final Map<String, String[]> access = new LinkedHashMap<>();   // token -> {account id, expire}
        final Map<String, String[]> refresh = new LinkedHashMap<>();
        final List<JsonObject> devices = new ArrayList<>();
        final Map<String, JsonObject> orders = new LinkedHashMap<>();  // sn -> order, oldest first
        final Map<String, List<JsonObject>> contacts = new LinkedHashMap<>();
        int nextOrder = 1, nextContact = 1;
        long lastCreated;

        State() {
            devices.add(device("SN20230001", "860000000000001", "W0001", 1, "儿童手表 Z1", 1, 1));
            devices.add(device("SN20230002", "860000000000002", "W0002", 2, "儿童手表 Z2", 0, 2));
        }
    }

    private RepairFeature() {
    }

    static State state(Store store) {
        return store.table("repair", State::new);
    }

    interface Call {
        JsonElement answer(Web.Req r, State st, String user) throws Exception;
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;
        State st = state(store);

        cloud.route(AUTH + "/oauth2/token", r -> signed(r, st, () -> {
            Store.Account a = store.accountById(r.param("uid"));
            if (!"app_token".equals(r.param("grant_type")) || a == null || a.token.isEmpty()
                    || !a.token.equals(r.param("token"))) {
                return fail(6001, "登录信息无效，请重新登录");
            }
            return ok(tokens(st, a.id));
        }));
        cloud.route(AUTH + "/oauth2/refresh", r -> signed(r, st, () -> {
            String[] s = st.refresh.remove(r.param("refresh_token"));
            if (s == null || Long.parseLong(s[1]) < now()) {
                JsonObject o = fail(0, "登录已过期，请重新登录");
                o.addProperty("ok", -3);
                return o;
            }
            return ok(tokens(st, s[0]));
        }));

        repair(cloud, st, "v1/period", (r, s, user) -> period(cloud, r, s, user));
        for (String kind : new String[]{"upload_file", "period_file"}) {
            repair(cloud, st, kind, (r, s, user) -> {
                byte[] image = r.files.get("images");
                if (image == null || image.length == 0) return fail(7104, "请选择图片");
                String name = kind + "_" + Store.random(12) + ".jpg";
                store.files.put("repair/" + name, image);
                return ok("https://" + REPAIR + "/repair/file/" + name);
            });
        }
        cloud.route(REPAIR + "/repair/file/*", r -> {
            byte[] data = store.files.get("repair/" + r.path.substring("/repair/file/".length()));
            if (data == null) r.send(404, "text/plain", new byte[0]);
            else r.send(200, "image/jpeg", data);
        });
        repair(cloud, st, "add", (r, s, user) -> add(cloud, r, s, user));
        repair(cloud, st, "history", (r, s, user) -> {
            int number = r.params.containsKey("number") ? Integer.parseInt(r.param("number")) : 10;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.orders.values()) {
                if (str(o, "uid").equals(user) && (r.param("date").isEmpty()
                        || str(o, "created_at").compareTo(r.param("date")) < 0)) mine.add(0, o);
            }
            JsonArray page = new JsonArray();
            for (JsonObject o : mine.subList(0, Math.min(number, mine.size()))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"sn", "status", "model_name", "created_at", "appraise"}) row.add(k, o.get(k));
                page.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("data", page);
            data.addProperty("is_end", mine.size() <= number);
            return ok(data);
        });
        repair(cloud, st, "detail", (r, s, user) -> {
            JsonObject o = order(s, r, user);
            return o == null ? fail(7013, "订单不存在") : ok(detail(o));
        });
        repair(cloud, st, "cancel", (r, s, user) -> move(s, r, user, new int[]{100, 200, -300}, -100, "当前状态无法取消", 7015, null));
        repair(cloud, st, "finish", (r, s, user) -> {
            JsonObject o = order(s, r, user);
            if (o == null || o.get("status").getAsInt() != 800 || o.get("go_received").getAsInt() != 1) {
                return fail(7015, "当前状态无法确认收货");
            }
            o.addProperty("go_received", 2);
            return move(s, r, user, new int[]{800}, 900, "", 7015, "已确认收货");
        });
        repair(cloud, st, "change", (r, s, user) -> {
            JsonObject o = order(s, r, user);
            JsonObject c = parse(r.param("content"));
            if (o == null || c == null || str(c, "come_exp_com").isEmpty() || str(c, "come_exp_sn").isEmpty()) {
                return fail(7103, "请填写快递公司和快递单号");
            }
            int status = o.get("status").getAsInt();
            if (status != 200 && status != -300) return fail(7015, "当前状态无法修改寄件信息");
            o.addProperty("come_exp_type", 2);
            o.addProperty("come_exp_com", str(c, "come_exp_com"));
            o.addProperty("come_exp_sn", str(c, "come_exp_sn"));
            o.addProperty("rb_come_exp_sn", str(c, "come_exp_sn"));
            return move(s, r, user, new int[]{200, -300}, 200, "", 7015, "已填写寄件信息：" + str(c, "come_exp_com") + " " + str(c, "come_exp_sn"));
        });
        repair(cloud, st, "exp_route", (r, s, user) -> {
            for (JsonObject o : s.orders.values()) {
                JsonObject routes = o.getAsJsonObject("routes");
                if (str(o, "uid").equals(user) && routes.has(r.param("exp_sn"))) {
                    return ok(routes.get(r.param("exp_sn")));
                }
            }
            return fail(7013, "暂无物流信息");
        });
        repair(cloud, st, "exp_filter", (r, s, user) -> {
            if (r.param("province").isEmpty() || r.param("address").isEmpty()) return fail(7103, "请填写联系人地址");
            JsonObject data = new JsonObject();
            data.addProperty("self", true);
            data.addProperty("visit", !Regions.remote(r.param("province")));
            return ok(data);
        });
        repair(cloud, st, "contacts", (r, s, user) -> {
            JsonArray list = new JsonArray();
            s.contacts.getOrDefault(user, List.of()).forEach(list::add);
            return ok(list);
        });
        repair(cloud, st, "add_contact", (r, s, user) -> saveContact(r, s, user, null));
        repair(cloud, st, "update_contact", (r, s, user) -> {
            JsonObject c = contact(s, user, r.param("id"));
            return c == null ? fail(7013, "联系人不存在") : saveContact(r, s, user, c);
        });
        repair(cloud, st, "drop_contact", (r, s, user) -> {
            JsonObject c = contact(s, user, r.param("id"));
            if (c == null) return fail(7013, "联系人不存在");
            s.contacts.get(user).remove(c);
            return ok(null);
        });
        repair(cloud, st, "change_address", (r, s, user) -> {
            JsonObject o = order(s, r, user);
            int status = o == null ? 0 : o.get("status").getAsInt();
            if (status < 300 || status > 700) return fail(7015, "当前状态无法修改地址");
            String missing = missingContactField(r);
            if (missing != null) return fail(7103, missing);
            for (String k : new String[]{"name", "phone", "province", "city", "district", "address"}) o.addProperty(k, r.param(k));
            log(o, status, "寄回地址已修改");
            return ok(null);
        });
        for (String kind : new String[]{"wxpay", "alipay"}) {
            repair(cloud, st, kind, (r, s, user) -> {
                JsonObject o = order(s, r, user);
                if (o == null || o.get("status").getAsInt() != 500 || o.get("is_paid").getAsInt() == 1) {
                    return fail(7016, "订单无需支付");
                }
                String nonce = Store.random(16), sn = str(o, "sn");
                long time = now();
                if (kind.equals("alipay")) {
                    return ok("app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + sn + "&total_amount="
                            + o.get("pay_amount").getAsDouble() + "&timestamp=" + time + "&sign=" + Store.md5(sn + nonce));
                }
                JsonObject pay = new JsonObject();
                pay.addProperty("appid", "wx_stub_app");
                pay.addProperty("partnerid", "1900000000");
                pay.addProperty("prepayid", "wx" + time + Store.random(8));
                pay.addProperty("noncestr", nonce);
                pay.addProperty("timestamp", time);
                pay.addProperty("package", "Sign=WXPay");
                pay.addProperty("sign", Store.md5(sn + nonce + time).toUpperCase());
                return ok(pay);
            });
        }
        repair(cloud, st, "appraise", (r, s, user) -> {
            JsonObject o = order(s, r, user);
            int score = r.param("score").matches("[1-5]") ? Integer.parseInt(r.param("score")) : 0;
            if (o == null || o.get("status").getAsInt() != 900 || o.get("appraise").getAsInt() == 1) {
                return fail(7017, "该订单不能评价");
            }
            if (score == 0) return fail(7103, "请选择评分");
            o.addProperty("appraise", 1);
            o.addProperty("score", score);
            o.addProperty("appraise_content", r.param("content"));
            return ok(null);
        });
        open(cloud, st, "region", r -> {
            JsonArray list = r.param("level").equals("1") ? Regions.provincesAndCities() : Regions.districts(r.param("pid"));
            return list.size() == 0 ? fail(7013, "没有下级地区") : ok(list);
        });
        open(cloud, st, "explain", r -> {
            String text = Regions.EXPLAIN.get(r.param("key"));
            return text == null ? fail(7013, "没有这项说明") : ok(text);
        });
        open(cloud, st, "accessory", r -> {
            JsonArray list = new JsonArray();
            String[] parts = {"屏幕", "电池", "主板", "表带", "充电座"};
            double[] prices = {120, 60, 260, 30, 45};
            int model = r.param("model_id").isEmpty() ? 1 : Integer.parseInt(r.param("model_id"));
            for (int i = 0; i < parts.length; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("title", parts[i]);
                p.addProperty("price", prices[i] + (model - 1) * 10);
                list.add(p);
            }
            return ok(list);
        });
        Web.Route home = r -> r.send(200, "text/html;charset=utf-8", HOME.getBytes(StandardCharsets.UTF_8));
        cloud.route(REPAIR + "/repair/home", home);
        for (String h : H5_HOSTS) cloud.route(h + "/*", home);

        cloud.route("/stub/repair/device", r -> {
            JsonObject d = device(r.param("barcode"), r.param("imei"), r.param("number"),
                    r.params.containsKey("model_id") ? Integer.parseInt(r.param("model_id")) : 1,
                    r.params.getOrDefault("model_name", "儿童手表 Z1"),
                    r.params.containsKey("has_warranty") ? Integer.parseInt(r.param("has_warranty")) : 1,
                    r.params.containsKey("in_period") ? Integer.parseInt(r.param("in_period")) : 1);
            if (r.params.containsKey("service")) d.addProperty("service", Integer.parseInt(r.param("service")));
            Store.Account owner = store.account(r.param("owner"));
            d.addProperty("owner", owner == null ? "" : owner.id);
            synchronized (st) {
                st.devices.add(d);
            }
            r.json(ok(d));
        });
        cloud.route("/stub/repair/add", r -> {
            Store.Account owner = store.account(r.param("owner"));
            synchronized (st) {
                r.json(owner == null ? fail(7013, "账号不存在") : add(cloud, r, st, owner.id));
            }
        });
        cloud.route("/stub/repair/order", r -> {
            synchronized (st) {
                JsonObject o = st.orders.get(r.param("sn"));
                if (o == null) {
                    r.json(fail(7013, "订单不存在"));
                    return;
                }
                for (String k : new String[]{"audit_status", "go_received"}) {
                    if (r.params.containsKey(k)) o.addProperty(k, Integer.parseInt(r.param(k)));
                }
                for (String k : new String[]{"amount", "pay_amount", "accessory_cast", "staff_cast"}) {
                    if (r.params.containsKey(k)) o.addProperty(k, Double.parseDouble(r.param(k)));
                }
                for (String k : new String[]{"audit_opinion", "deal", "deal_remark", "receive_case", "go_exp_com",
                        "go_exp_sn", "rb_come_exp_sn", "rb_go_exp_sn"}) {
                    if (r.params.containsKey(k)) o.addProperty(k, r.param(k));
                }
                if (r.params.containsKey("status")) {
                    int status = Integer.parseInt(r.param("status"));
                    log(o, status, r.params.getOrDefault("title", TITLES.getOrDefault(status, "处理中")));
                }
                if (r.params.containsKey("route")) {
                    String exp = str(o, o.get("status").getAsInt() >= 800 ? "rb_go_exp_sn" : "rb_come_exp_sn");
                    JsonObject routes = o.getAsJsonObject("routes");
                    if (!routes.has(exp)) routes.add(exp, new JsonArray());
                    JsonObject step = new JsonObject();
                    step.addProperty("time", date(now()));
                    step.addProperty("context", r.param("route"));
                    routes.getAsJsonArray(exp).add(step);
                }
                r.json(ok(detail(o)));
            }
        });
    }

    // ---------- calls

    private static JsonElement period(WatchCloud cloud, Web.Req r, State st, String user) {
        String code = !r.param("barcode").isEmpty() ? r.param("barcode") : !r.param("imei").isEmpty() ? r.param("imei") : r.param("number");
        JsonObject d = findDevice(cloud, st, code, user);
        if (d == null) return fail(7013, "未找到该设备信息");
        if (!str(d, "owner").isEmpty() && !str(d, "owner").equals(user)) return fail(7006, "您没有该设备的权限");
        if (d.has("service") && d.get("service").getAsInt() == 0) return fail(7008, "该设备暂不支持寄修服务");
        JsonObject data = new JsonObject();
        JsonObject open = openOrder(st, str(d, "barcode"));
        data.addProperty("can", open == null);
        if (open != null) {
            JsonObject history = new JsonObject();
            for (String k : new String[]{"sn", "status", "model_name", "created_at"}) history.add(k, open.get(k));
            data.add("history", history);
            return ok(data);
        }
        for (String k : new String[]{"model_id", "model_name", "barcode", "has_warranty", "in_period"}) data.add(k, d.get(k));
        JsonArray damage = new JsonArray();
        for (String f : FAULTS) {
            JsonObject o = new JsonObject();
            o.addProperty("title", f);
            o.add("image", new JsonArray());
            damage.add(o);
        }
        data.add("damage", damage);
        List<JsonObject> mine = st.contacts.getOrDefault(user, List.of());
        for (JsonObject c : mine) {
            if (c.get("default_contact").getAsInt() == 1) data.add("contact", c);
        }
        JsonArray endpoint = new JsonArray();
        endpoint.add(Regions.endpoint());
        data.add("endpoint", endpoint);
        data.addProperty("express_fee_description", "保修期内往返运费由服务中心承担，保修期外寄回运费到付。");
        return ok(data);
    }

    private static JsonElement add(WatchCloud cloud, Web.Req r, State st, String user) {
        JsonObject c = parse(r.param("content"));
        if (c == null) return fail(7103, "报修信息不完整");
        if (str(c, "damage").isEmpty()) return fail(7101, "请选择故障类型");
        for (String k : new String[]{"description", "name", "phone", "address"}) {
            if (str(c, k).isEmpty()) return fail(7103, "报修信息不完整");
        }
        JsonObject d = findDevice(cloud, st, str(c, "barcode"), user);
        if (d == null) return fail(7013, "未找到该设备信息");
        if (!str(d, "owner").isEmpty() && !str(d, "owner").equals(user)) return fail(7006, "您没有该设备的权限");
        if (openOrder(st, str(d, "barcode")) != null) return fail(7102, "该设备已有进行中的维修单");
        long created = Math.max(now(), st.lastCreated + 1);
        st.lastCreated = created;
        String sn = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date(created * 1000)) + String.format("%04d", st.nextOrder++);
        JsonObject o = c.deepCopy();
        o.addProperty("sn", sn);
        o.addProperty("uid", user);
        o.addProperty("created_at", date(created));
        for (String k : new String[]{"barcode", "model_name", "model_id", "in_period", "has_warranty"}) o.add(k, d.get(k));
        for (String k : new String[]{"audit_status", "is_paid", "go_received", "appraise"}) o.addProperty(k, 0);
        for (String k : new String[]{"amount", "pay_amount", "accessory_cast", "staff_cast"}) o.addProperty(k, 0.0);
        for (String k : new String[]{"audit_opinion", "deal", "deal_remark", "receive_case", "come_exp_com", "come_exp_sn",
                "go_exp_com", "go_exp_sn", "rb_come_exp_sn", "rb_go_exp_sn"}) o.addProperty(k, "");
        o.add("log", new JsonArray());
        o.add("routes", new JsonObject());
        log(o, 100, TITLES.get(100));
        st.orders.put(sn, o);
        return ok(sn);
    }

    private static JsonElement saveContact(Web.Req r, State st, String user, JsonObject c) {
        String missing = missingContactField(r);
        if (missing != null) return fail(7103, missing);
        List<JsonObject> mine = st.contacts.computeIfAbsent(user, u -> new ArrayList<>());
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", st.nextContact++);
            mine.add(c);
        }
        for (String k : new String[]{"name", "phone", "address"}) c.addProperty(k, r.param(k));
        for (String k : new String[]{"province", "city", "district"}) {
            c.addProperty(k + "_id", Integer.parseInt(r.params.getOrDefault(k + "_id", "0")));
            c.addProperty(k + "_name", r.param(k));
        }
        boolean isDefault = "1".equals(r.param("default_contact")) || mine.size() == 1;
        if (isDefault) mine.forEach(x -> x.addProperty("default_contact", 0));
        c.addProperty("default_contact", isDefault ? 1 : 0);
        return ok(c);
    }

    // ---------- helpers

    private static void repair(WatchCloud cloud, State st, String path, Call call) {
        cloud.route(REPAIR + "/repair/" + path, r -> signed(r, st, () -> {
            String[] s = st.access.get(r.param("access_token"));
            if (s == null) return fail(7200, "access_token无效");
            if (Long.parseLong(s[1]) < now()) return fail(6003, "access_token已过期");
            return call.answer(r, st, s[0]);
        }));
    }

    interface Public {
        JsonElement answer(Web.Req r) throws Exception;
    }

    private static void open(WatchCloud cloud, State st, String path, Public call) {
        cloud.route(REPAIR + "/repair/" + path, r -> signed(r, st, () -> call.answer(r)));
    }

    interface Body {
        JsonElement get() throws Exception;
    }

    /** Answers body() when ua, t and sn agree, one call at a time. */
    private static void signed(Web.Req r, State st, Body body) throws Exception {
        boolean good = false;
        try {
            long t = Long.parseLong(r.param("t"));
            for (String key : SIGN_KEYS) {
                for (long dt = 0; dt <= 2; dt++) {
                    good |= Store.md5(r.param("ua") + key + String.format("%010d", t + dt)).equals(r.param("sn"));
                }
            }
        } catch (NumberFormatException e) {
            good = false;
        }
        if (!good) {
            r.json(fail(6002, "签名错误"));
            return;
        }
        JsonElement answer;
        synchronized (st) {
            answer = body.get();
        }
        r.json(answer);
    }

    private static JsonObject tokens(State st, String user) {
        JsonObject t = new JsonObject();
        String access = Store.random(32), refresh = Store.random(32);
        st.access.put(access, new String[]{user, String.valueOf(now() + ACCESS_LIFE)});
        st.refresh.put(refresh, new String[]{user, String.valueOf(now() + REFRESH_LIFE)});
        t.addProperty("access_token", access);
        t.addProperty("access_expire", now() + ACCESS_LIFE);
        t.addProperty("refresh_token", refresh);
        t.addProperty("refresh_expire", now() + REFRESH_LIFE);
        return t;
    }

    static JsonObject device(String barcode, String imei, String number, int modelId, String modelName,
                             int hasWarranty, int inPeriod) {
        JsonObject d = new JsonObject();
        d.addProperty("barcode", barcode);
        d.addProperty("imei", imei);
        d.addProperty("number", number);
        d.addProperty("model_id", modelId);
        d.addProperty("model_name", modelName);
        d.addProperty("has_warranty", hasWarranty);
        d.addProperty("in_period", inPeriod);
        d.addProperty("owner", "");
        return d;
    }

    /** A device of the catalogue by any of its codes, else a watch of the cloud by imei. */
    private static JsonObject findDevice(WatchCloud cloud, State st, String code, String user) {
        if (code.isEmpty()) return null;
        for (JsonObject d : st.devices) {
            if (code.equals(str(d, "barcode")) || code.equals(str(d, "imei")) || code.equals(str(d, "number"))) return d;
        }
        JsonObject w = MainFeature.watches(cloud.store).get("D" + code);
        if (w == null) return null;
        Store.Account a = cloud.store.accountById(user);
        JsonObject info = w.getAsJsonObject("info");
        JsonObject d = device(code, code, str(info, "id"), 1, str(info, "type").isEmpty() ? "儿童手表" : str(info, "type"), 1, 1);
        d.addProperty("owner", a != null && MainFeature.isBound(a, "D" + code) ? user : "?");
        return d;
    }

    private static JsonObject openOrder(State st, String barcode) {
        for (JsonObject o : st.orders.values()) {
            if (str(o, "barcode").equals(barcode) && !CLOSED.contains(o.get("status").getAsInt())) return o;
        }
        return null;
    }

    private static JsonObject order(State st, Web.Req r, String user) {
        JsonObject o = st.orders.get(r.param("order_sn"));
        return o != null && str(o, "uid").equals(user) ? o : null;
    }

    private static JsonElement move(State st, Web.Req r, String user, int[] from, int to, String refusal,
                                    int errno, String title) {
        JsonObject o = order(st, r, user);
        if (o == null) return fail(7013, "订单不存在");
        int status = o.get("status").getAsInt();
        for (int f : from) {
            if (f == status) {
                log(o, to, title != null ? title : TITLES.get(to));
                return ok(null);
            }
        }
        return fail(errno, refusal);
    }

    private static void log(JsonObject o, int status, String title) {
        o.addProperty("status", status);
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("date", date(now()));
        entry.addProperty("log_status", status);
        o.getAsJsonArray("log").add(entry);
    }

    private static JsonObject detail(JsonObject o) {
        JsonObject info = o.deepCopy();
        info.remove("log");
        info.remove("routes");
        info.remove("uid");
        JsonArray files = new JsonArray();
        if (o.get("upload_file") != null && o.get("upload_file").isJsonArray()) files = o.getAsJsonArray("upload_file");
        info.add("upload_file", files);
        JsonObject data = new JsonObject();
        data.add("info", info);
        JsonObject e = Regions.endpoint();
        JsonObject endpoint = new JsonObject();
        endpoint.add("name", e.get("name"));
        endpoint.add("phone", e.get("phone"));
        endpoint.addProperty("address", str(e, "province_name") + str(e, "city_name") + str(e, "district_name") + str(e, "address"));
        data.add("endpoint", endpoint);
        data.add("log", o.get("log"));
        JsonArray accessory = new JsonArray();
        if (!str(o, "deal").isEmpty()) {
            JsonObject part = new JsonObject();
            part.addProperty("title", str(o, "deal"));
            accessory.add(part);
        }
        data.add("accessory", accessory);
        return data;
    }

    private static JsonObject contact(State st, String user, String id) {
        for (JsonObject c : st.contacts.getOrDefault(user, List.of())) {
            if (str(c, "id").equals(id)) return c;
        }
        return null;
    }

    private static String missingContactField(Web.Req r) {
        if (r.param("name").isEmpty()) return "请填写联系人姓名";
        if (!r.param("phone").matches("1\\d{10}")) return "请填写正确的手机号码";
        if (r.param("province").isEmpty() || r.param("city").isEmpty() || r.param("district").isEmpty()) return "请选择所在地区";
        if (r.param("address").isEmpty()) return "请填写详细地址";
        return null;
    }

    private static JsonObject parse(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", 1);
        o.addProperty("errno", 0);
        o.addProperty("msg", "success");
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data != null) o.addProperty("data", data.toString());
        return o;
    }

    static JsonObject fail(int errno, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", 0);
        o.addProperty("errno", errno);
        o.addProperty("msg", msg);
        return o;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** The regions the contacts pick from, the service centre and the service's texts. */
    static final class Regions {
        // id, name, type (0 province, 1 city, 2 district), parent id
        private static final Object[][] ALL = {
                {440000, "广东省", 0, 0}, {440300, "深圳市", 1, 440000}, {440305, "南山区", 2, 440300},
                {440304, "福田区", 2, 440300}, {440100, "广州市", 1, 440000}, {440106, "天河区", 2, 440100},
                {440104, "越秀区", 2, 440100}, {110000, "北京市", 0, 0}, {110100, "北京市", 1, 110000},
                {110105, "朝阳区", 2, 110100}, {110108, "海淀区", 2, 110100}, {540000, "西藏自治区", 0, 0},
                {540100, "拉萨市", 1, 540000}, {540102, "城关区", 2, 540100}};
        static final Map<String, String> EXPLAIN = Map.of(
                "service_phone", "4000000000",
                "service", "寄修服务：在线提交报修申请，将设备寄到服务中心，维修完成后寄回。",
                "agreement", "寄修服务协议：请如实填写设备故障；维修产生的费用以检测报价为准，付款后开始维修。",
                "repair", "维修说明：提交申请后服务中心会在一个工作日内审核，审核通过后请按所选方式寄出设备。",
                "find_code", "设备码在手表背面或包装盒上：S/N码以 SN 开头；IMEI 码可在手表“关于”页面查看。");

        static JsonArray provincesAndCities() {
            JsonArray list = new JsonArray();
            for (Object[] r : ALL) if ((int) r[2] < 2) list.add(region(r));
            return list;
        }

        static JsonArray districts(String pid) {
            JsonArray list = new JsonArray();
            for (Object[] r : ALL) if ((int) r[2] == 2 && String.valueOf(r[3]).equals(pid)) list.add(region(r));
            return list;
        }

        static boolean remote(String province) {
            return province.startsWith("西藏") || province.startsWith("新疆");
        }

        private static JsonObject region(Object[] r) {
            JsonObject o = new JsonObject();
            o.addProperty("region_id", (int) r[0]);
            o.addProperty("region_name", (String) r[1]);
            o.addProperty("region_type", (int) r[2]);
            o.addProperty("parent_id", (int) r[3]);
            return o;
        }

        static JsonObject endpoint() {
            JsonObject e = new JsonObject();
            e.addProperty("id", 1);
            e.addProperty("name", "深圳维修中心");
            e.addProperty("phone", "4000000000");
            e.addProperty("province_name", "广东省");
            e.addProperty("city_name", "深圳市");
            e.addProperty("district_name", "南山区");
            e.addProperty("address", "科技园一路 1 号");
            return e;
        }
    }

    private static final String HOME = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>寄修服务</title></head>"
            + "<body style=\"font-family:sans-serif;margin:16px\"><h2>寄修服务</h2>"
            + "<p>设备出现故障？在线提交报修申请，寄到服务中心维修。</p>"
            + "<p><button class=\"jx\" onclick=\"jixiu.addDevice()\">申请寄修</button> "
            + "<button class=\"jx\" onclick=\"jixiu.history()\">维修记录</button> "
            + "<button class=\"jx\" onclick=\"jixiu.contacts()\">联系人</button></p>"
            + "<p id=\"app\" style=\"display:none\"><button onclick=\"android.callAndroidToScan('0')\">扫描设备码</button> "
            + "<button onclick=\"android.callAndroidToGetUserInfo()\">我的账号</button><br>"
            + "<input id=\"sn\" placeholder=\"维修单号\"> <button onclick=\"pay(0)\">微信支付</button> "
            + "<button onclick=\"pay(1)\">支付宝支付</button></p><p id=\"out\"></p>"
            + "<p><a href=\"#\" onclick=\"jixiu.explain(1)\">服务说明</a> · "
            + "<a href=\"#\" onclick=\"jixiu.explain(2)\">服务协议</a> · "
            + "<a href=\"#\" onclick=\"jixiu.call('4000000000')\">客服电话 4000000000</a></p>"
            + "<script>function show(t){document.getElementById('out').textContent=t;}"
            + "function pay(t){android.callAndroidToPay(JSON.stringify({order_sn:document.getElementById('sn').value,pay_type:t}));}"
            + "function callJsToScan(c){show('设备码：'+c);}"
            + "function callJsToGetUserInfo(j){show('账号：'+JSON.parse(j).data.user.uid);}"
            + "function callJsPayResult(){show('支付结果已返回，请查看订单状态');}"
            + "if(!window.jixiu){var b=document.getElementsByClassName('jx');"
            + "for(var i=0;i<b.length;i++)b[i].disabled=true;"
            + "if(window.android)document.getElementById('app').style.display='block';}</script></body></html>";
}
