/*
 * Builds the JSON request messages that the app sends over a PushManager connection, and routes
 * each reply or timeout back to the caller's PushInterface. Most senders fill a fresh JSONObject
 * with a command in "q", a serial in "o", usually a sub-key in "k", a device id in "id" and a
 * payload in "data", then pass the string to addInterfaceTask. sendTask registers the callback in
 * a shared map under reply key plus serial, starts a MsgManager timer and writes the message. When
 * dealInterfaceSuc or dealInterfaceFail is called for that pair, or the timer fires, the entry is
 * removed and the callback is posted to the main thread. Timeouts on most keys also raise a
 * persisted counter that reports a connection failure when it reaches five.
 */
package com.dralatro.smartwatch.minapush;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.dralatro.model.ClassForbid;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.MonitorApp;
import com.dralatro.model.NormalLocation;
import com.dralatro.model.Protection;
import com.dralatro.model.UserModel;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.xiaoxunfunction.bean.Schedule;
import com.dralatro.task.MsgManager;
import com.dralatro.util.Installation;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.SystemNotificationUtils;
import com.dralatro.util.VersionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each sender builds its own JSONObject per call, so senders share nothing except the callback map
 * and the main-thread handler.
 */
public class PushApi {

    /**
     * Created lazily by newInstance. The timeout lambda in sendTask also calls newInstance() to
     * get a serial for its failure report.
     */
    private static PushApi mPushApi;
    /**
     * Pending callbacks keyed by reply key concatenated with serial, e.g. key "info" and serial
     * "12345set" give "info12345set". Entries are added in addPushInterface and removed by
     * kickPushInterface, and every access synchronizes on the map itself.
     */
    private HashMap<String, PushInterface> mPushInterfaceMap = new HashMap<>();
    /**
     * Bound to the main looper, so pushSuc and pushFail run on the UI thread whichever thread
     * reported the reply or timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so that instances come only from newInstance.
     */
    private PushApi() {
    }

    /**
     * Returns the shared instance, creating it on the first call; later calls return the same
     * object, so one callback map serves every sender and reply handler.
     */
    public static PushApi newInstance() {
        if (null == mPushApi) {
            mPushApi = new PushApi();
        }
        return mPushApi;
    }

    /**
     * Serial base for most senders: the MyTimeUtils millisecond string with its first three
     * characters removed. Callers append a suffix such as "set" or "get" to keep request types
     * apart; two same-type requests built from an identical millisecond string get the same
     * serial, and addPushInterface keeps only the first callback.
     */
    public String getSerial() {
        return MyTimeUtils.getMillisecondString().substring(3);
    }

    /**
     * Time string from MyTimeUtils, used for the login "t" field and as the serial base for the
     * running-history and rtc requests instead of getSerial.
     */
    public String getTime() {
        return MyTimeUtils.getTimeString();
    }

    /**
     * Shortens a command kind to a serial suffix: the first seven characters when the kind is
     * longer than seven, otherwise an empty string. "healthmonitor" gives "healthm", while "clock"
     * and any seven-character kind give "", leaving the bare getSerial value.
     */
    public String getSubCmd(String cmd){
        if(!TextUtils.isEmpty(cmd) && cmd.length()>7){
            return cmd.substring(0,7);
        }else{
            return "";
        }
    }

    /**
     * 登录消息 json 生成， token 默认 md5
     *
     * @param phone    手机号码
     * @param token    传入未加密密码
     * @param serial   流水号
     * @param thirdUid 第三方唯一标识
     * @param context  context
     * @return JSONObject
     */
    public JSONObject getLoginJson(Context context, String phone, String token, String serial, String thirdUid) {
        // Starts from the token-login message, which already holds the plain token in "auth" and a
        // time in "t", then replaces "auth" with a digest built from values the message also
        // carries.
        JSONObject json = getTokenLoginJson(context, phone, token, serial, thirdUid);
        try {
            // The caller passes the raw password here, so it is hashed once before being mixed in;
            // getTokenLoginJson instead expects an already hashed token.
            String md5 = StringUtil.getMd5(token);
            // Reuses the exact "t" value written by getTokenLoginJson so the digest and the sent
            // time agree. A fresh time is taken only when that field is missing, which happens if
            // the build there failed before "t" was put.
            String time = json.optString("t");
            if (StringUtil.isEmpty(time)) {
                time = getTime();
            }
            // auth = MD5(time + MD5(password) + phone + serial), joined as strings in that order;
            // any change to the order or the pieces changes the resulting digest.
            json.put("auth", StringUtil.getMd5(time + md5 + phone + serial));
            // These four fields repeat what getTokenLoginJson already put from the same sources;
            // putting them again overwrites them with equal values.
            json.put("app_version", VersionUtil.getVerName(context));
            json.put("app_notification_permission", String.valueOf(SystemNotificationUtils.isNotificationEnabled(context)));
            json.put("app_battery_white_list", String.valueOf(SystemNotificationUtils.isIgnoringBatteryOptimizations(context)));
            // Overlay permission is read only on API 23 and above, where Settings.canDrawOverlays
            // exists; on older systems the field is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                json.put("app_show_overlay_permission", String.valueOf(Settings.canDrawOverlays(context)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * token 登录消息 json 生成
     *
     * @param phone    手机号码
     * @param token    token，传入 md5 后的 token
     * @param serial   流水号
     * @param thirdUid 第三方唯一标识
     * @return JSONObject
     */
    public JSONObject getTokenLoginJson(Context context, String phone, String token, String serial, String thirdUid) {
        // Builds but does not send the login message; the caller takes the returned object and
        // transmits it. A JSONException midway leaves a partly filled object and is only printed.
        JSONObject json = new JSONObject();
        try {
            json.put("q", "login");
            json.put("o", serial);
            json.put("username", phone);
            // The token is stored unchanged, so it must already be the hashed form; getLoginJson
            // overwrites this field with its own digest.
            json.put("auth", token);
            if (!StringUtil.isEmpty(thirdUid)) {
                // "id" is sent only for a non-empty third-party identifier.
                json.put("id", thirdUid);
            }
            json.put("t", getTime());
            json.put("v", VersionUtil.getVersion(context));
            // Reads the installation id from the application instance rather than from the passed
            // context.
            String deviceId = Installation.id(SWApplication.getInstance());
            json.put("device_id", deviceId);
            json.put("device_name", MyTelephonyManager.getDeviceName());

            // Fixed protocol number sent with every login.
            json.put("protocol", 4);
            json.put("app_version", VersionUtil.getVerName(context));
            json.put("app_notification_permission", String.valueOf(SystemNotificationUtils.isNotificationEnabled(context)));
            json.put("app_battery_white_list", String.valueOf(SystemNotificationUtils.isIgnoringBatteryOptimizations(context)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                json.put("app_show_overlay_permission", String.valueOf(Settings.canDrawOverlays(context)));
            }

            MyLog.i("----------deviceId = " + deviceId + "---devicedName = " + MyTelephonyManager.getDeviceName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 注销登录消息
     *
     * @param pushManager   PushManager
     * @param pushInterface PushInterface
     */
    public void logout(PushManager pushManager, PushInterface pushInterface) {

        // With no manager or a dropped connection there is no session, so success is reported at
        // once with code 0 and empty strings. This runs synchronously on the caller's thread
        // rather than through mHandler, and nothing is put in the callback map.
        if (null == pushManager || !pushManager.isConnected()) {
            pushInterface.pushSuc("logout", "", 0, "", "");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("q", "logout");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logout uses the fixed serial "0", so its callback is filed under "logout0"; a second
        // logout before the first completes finds that entry taken and its callback is not stored.
        addInterfaceTask(pushManager, json.toString(), "logout", "0", pushInterface);
    }

    /**
     * 注销登录消息
     *
     * @param pushManager   PushManager
     * @param pushInterface PushInterface
     */
    public void logoutForce(PushManager pushManager, PushInterface pushInterface) {
        // Same message as logout but sent without the connection check. With a null manager
        // sendMessage drops it, and the callback arrives only when the 15-second timer fires, as a
        // failure.
        JSONObject json = new JSONObject();
        try {
            json.put("q", "logout");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "logout", "0", pushInterface);
    }


    /**
     * 用户信息设置
     *
     * @param pushManager   PushManager
     * @param userModel     UserModel
     * @param pushInterface PushInterface
     */
    public void updateUserInfo(PushManager pushManager, UserModel userModel, PushInterface pushInterface) {
        // A null model is replaced by a new UserModel, so the request still goes out carrying that
        // object's nickname and mute values.
        if (null == userModel) {
            userModel = new UserModel();
        }

        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        // The "set" suffix keeps this serial apart from other "info" requests built on the same
        // millisecond; the reply is matched under key "info" plus this serial.
        String serial = getSerial() + "set";
        try {
            json.put("q", "info");
            json.put("o", serial);
            json.put("k", "set");
            data.put("nickname", userModel.nickname);
            data.put("mute", userModel.mute);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "info", serial, pushInterface);
    }

    /**
     * 设置这台设备为当前关注的设备
     * @param pushManager PushManager
     * @param deviceId String
     * @param pushInterface PushInterface
     */
    public void setDeviceFocused(PushManager pushManager, String deviceId, PushInterface pushInterface){
        JSONObject json = new JSONObject();
        // Sent with q "set" and k "current". The callback key "set" is shared with the other q
        // "set" requests, so only the serial suffix "current" tells them apart.
        String serial = getSerial() + "current";
        try {
            json.put("q", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "current");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "set", serial, pushInterface);
    }

    /**
     * 设备当前的联系人
     *
     * @param pushManager
     * @param deviceId
     * @param isParentContacts
     * @param pushInterface
     */
    public void getContacts(PushManager pushManager, String deviceId, String isParentContacts, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        // The serial gains an extra "D" when a device id is given, so a device-scoped and an
        // unscoped contact query built on the same millisecond do not collide in the callback map.
        String serial = getSerial() + "get";
        if (!StringUtil.isEmpty(deviceId)) {
            serial = serial + "D";
        }
        try {
            json.put("q", "contact");
            json.put("o", serial);
            json.put("k", "get");
            // The parent-contacts flag is sent as a string in "t"; without a device id the request
            // has no "id" field.
            json.put("t", isParentContacts);
            if (!StringUtil.isEmpty(deviceId)) {
                json.put("id", deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "contact", serial, pushInterface);
    }

    /**
     * Reads a device's settings; an empty id leaves "id" out entirely rather than sending an empty
     * value.
     */
    public void getDeviceSettings(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "get";
        try {
            json.put("q", "settings");
            json.put("o", serial);
            if (!TextUtils.isEmpty(deviceId))
                json.put("id", deviceId);
            json.put("k", "get");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }

    public void getDeviceSettingsOptions(PushManager pushManager, String deviceId,
                                         String keys, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "option";
        try {
            json.put("q", "settings");
            json.put("o", serial);
            if (!TextUtils.isEmpty(deviceId))
                json.put("id", deviceId);
            json.put("k", "option");
            JSONArray jsonArray = new JSONArray();
            // keys becomes the single element of the "data" array; a comma-separated string stays
            // one element and is not split here.
            jsonArray.put(keys);
            json.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }

    /**
     * 修改设备设置信息设备设置
     *
     * @param pushManager   PushManager
     * @param pushInterface PushInterface
     * @param key_value     每两个参数有一次变化
     */
    public void setDeviceSettings(PushManager pushManager, DeviceModel deviceModel, PushInterface pushInterface,
                                  String... key_value) {
        // A null model returns silently; no callback is registered, so the caller's PushInterface
        // never hears back.
        if (null == deviceModel) return;
        // Arguments must come as key/value pairs; an odd count returns with no request and no
        // callback.
        if ((key_value.length % 2) != 0) return;

        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial() + "set";
        try {
            json.put("q", "settings");
            json.put("o", serial);
            json.put("id", deviceModel.deviceId);
            json.put("k", "set");
            // Walks the pairs two at a time, since i is incremented once in the body and once in
            // the header. With ("gps","1","sos","0") data becomes {"gps":1,"sos":0}.
            for (int i = 0; i < key_value.length; i++) {
                // Each value is parsed as an int. A non-numeric value throws
                // NumberFormatException, which the JSONException handler does not catch, so it
                // reaches the caller before anything is registered or sent.
                data.put(key_value[i], Integer.parseInt(key_value[i + 1]));
                i++;
            }
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }


    /**
     * Reports this phone's vendor push token together with the vendor channel it belongs to. A
     * null manager returns without a callback.
     */
    public void setPhonePushIdSettings(PushManager pushManager, String pushId, PushInterface pushInterface) {
        if (pushManager == null) return;

        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial() + "set";
        try {
            json.put("q", "settings");
            json.put("o", serial);
            json.put("k", "set");
            // Matching is by substring of the lower-cased manufacturer, and order matters: "honor"
            // is tested before "huawei", so a string containing both maps to honor.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            data.put("app_push_id", pushId);
            if(manufacturer.contains("honor")){
                data.put("app_push_sdk", "honor");
            }else if(manufacturer.contains("huawei") || manufacturer.contains("nova") ){
                data.put("app_push_sdk", "huawei");
            }else if(manufacturer.contains("xiaomi") || manufacturer.contains("redmi")){
                data.put("app_push_sdk", "xiaomi");
            }else if(manufacturer.contains("vivo") || manufacturer.contains("iqoo")){
                data.put("app_push_sdk", "vivo");
            }else if(manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus")){
                data.put("app_push_sdk", "oppo");
            }else{
                // Any manufacturer outside the listed families leaves the method before
                // registration or sending, so the callback never fires.
                return;
            }
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }

    /**
     * list must not be null, since iterating it would throw NullPointerException before anything
     * is sent. An empty list still sends wifiapp 1 with an empty wifiapps array.
     */
    public void setDeviceWifiApps(PushManager pushManager, String deviceId, List<String> list, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial() + "set";
        try {
            json.put("q", "settings");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "set");
            JSONArray WifiApps = new JSONArray();
            // Each package string is copied into the array in list order.
            for (String str : list) {
                WifiApps.put(str);
            }
            // wifiapp is always set to 1 alongside the list.
            data.put("wifiapp", 1);
            data.put("wifiapps", WifiApps);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }


    /**
     * aGuard must not be null, as every field is read from it. The guard always goes out with type
     * 3 and enabled 1.
     */
    public void setDeviceGuard(PushManager pushManager, Protection aGuard, String deviceId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "add";
        try {
            json.put("q", "guard");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "add");
            JSONObject data = new JSONObject();
            JSONObject guard = new JSONObject();

            JSONObject time = new JSONObject();
            // Times are paired as [arrive, leave] arrays, one for morning and one for afternoon.
            JSONArray am = new JSONArray();
            am.put(aGuard.getAmArriveTime());
            am.put(aGuard.getAmLeaveTime());
            time.put("am", am);

            JSONArray pm = new JSONArray();
            pm.put(aGuard.getPmArriveTime());
            pm.put(aGuard.getPmLeaveTime());
            time.put("pm", pm);

            time.put("backHome", aGuard.getLastArriveHomeTime());
            time.put("noonWarn", aGuard.getNoonWarn());
            time.put("repeat", aGuard.getRepeat());
            guard.put("time", time);

            JSONObject school = new JSONObject();
            school.put("address", aGuard.getSchoolAddress());
            JSONArray schoolPoints = new JSONArray();
            // Coordinate arrays are ordered [longitude, latitude]; updateDeviceGuard and
            // modifyDevicePlace use the same order.
            schoolPoints.put(aGuard.getSchoolLng());
            schoolPoints.put(aGuard.getSchoolLat());
            school.put("points", schoolPoints);
            school.put("deviant", aGuard.getSchoolDeviant());
            guard.put("school", school);

            JSONObject home = new JSONObject();
            home.put("address", aGuard.getHomeAddress());
            JSONArray homePoints = new JSONArray();
            homePoints.put(aGuard.getHomeLng());
            homePoints.put(aGuard.getHomeLat());
            home.put("points", homePoints);
            home.put("deviant",aGuard.getHomeDeviant());
            JSONArray wifi = new JSONArray();
            // Home wifi is a two-element [mac, ssid] array.
            wifi.put(aGuard.getHomeWifiMac());
            wifi.put(aGuard.getHomeWifiSSID());
            home.put("wifi", wifi);
            guard.put("home", home);

            data.put("guard", guard);
            data.put("type", 3);
            data.put("enabled",1);
            json.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "guard", serial, pushInterface);
    }

    /**
     * 删除以设置的宝贝位置
     *
     * @param pushManager
     * @param deviceId
     * @param locationId
     * @param pushInterface
     */
    public void deleteDevicePlace(PushManager pushManager,
                                  String deviceId, int locationId, PushInterface pushInterface) {
        // Deletes one saved place by its numeric id, which goes inside "data" while the device id
        // stays at the top level.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "del";
        try {
            json.put("q", "place");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "del");
            JSONObject data = new JSONObject();
            data.put("id", locationId);
            json.put("data", data);
            // The send sits inside the try block here, so a JSONException means nothing is
            // registered or sent and no callback follows.
            addInterfaceTask(pushManager, json.toString(), "place", serial, pushInterface);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改宝贝地址
     *
     * @param pushManager
     * @param deviceId
     * @param locationModel
     * @param isAdd
     * @param pushInterface
     */
    public void modifyDevicePlace(PushManager pushManager,
                                  String deviceId, NormalLocation locationModel, boolean isAdd, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        // Add and edit share this builder: the serial suffix and "k" follow isAdd, and both
        // replies come back under key "place".
        String serial = isAdd ? (getSerial() + "add") : (getSerial() + "edit");
        try {
            json.put("q", "place");
            json.put("o", serial);
            json.put("id", deviceId);
            if (isAdd) {
                json.put("k", "add");
            } else {
                json.put("k", "edit");
            }
            JSONObject data = new JSONObject();
            // Only an edit carries the existing place id; an add sends none.
            if (!isAdd) {
                data.put("id", locationModel.id);
            }
            data.put("name", locationModel.name);
            data.put("type", locationModel.type);
            data.put("address", locationModel.address);
            data.put("coordType", locationModel.coordType);
            data.put("deviant", locationModel.deviant);

            // Same [lng, lat] order as the guard messages; wifi below is [mac, name].
            JSONArray points = new JSONArray();
            points.put(locationModel.lng);
            points.put(locationModel.lat);
            data.put("points", points);

            JSONArray wifi = new JSONArray();
            wifi.put(locationModel.wifiMac);
            wifi.put(locationModel.wifiName);
            data.put("wifi", wifi);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "place", serial, pushInterface);
    }

    /**
     * 获取设备信息（类型不同）
     */
    public void getDeviceInfoWithKey(PushManager pushManager, String deviceId, String key, PushInterface pushInterface) {
        // Generic device query: key serves both as "k" and as the serial suffix, while the
        // callback key is always "get".
        JSONObject json = new JSONObject();
        String serial = getSerial() + key;
        try {
            json.put("q", "get");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "get", serial, pushInterface);
    }

    /**
     * 获取设备位置信息
     */
    public void getDeviceLocationInfo(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        // Asks for the latest location; the reply is matched under key "loc", which sendFixLocPos
        // also uses.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "get";
        try {
            json.put("q", "loc");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "get");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "loc", serial, pushInterface);
    }

    /**
     * 获取设备班级禁管模式
     */
    public void getDeviceClassForbid(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        // Reads the class-time restriction entries; the reply key is "class".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "get";
        try {
            json.put("q", "class");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "get");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "class", serial, pushInterface);
    }

    /**
     * 修改设备班级禁管模式
     *
     * @param pushManager
     * @param deviceId
     * @param classForbid   班级禁管配置
     * @param isOpen        是否为打开或关闭
     * @param pushInterface
     */
    public void modifyDeviceClassForbid(PushManager pushManager, String deviceId, ClassForbid classForbid,
                                        boolean isOpen, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "edit";
        try {
            json.put("q", "class");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "edit");
            // When isOpen is true only the id and the current enabled flag are sent; otherwise the
            // whole toJson payload goes out with its "enabled" key removed, so that path leaves
            // the on/off state out of the message.
            if (isOpen) {
                JSONObject data = new JSONObject();
                data.put("id", classForbid.getId());
                data.put("enabled", classForbid.isEnabled());
                json.put("data", data);
            } else {
                JSONObject data = classForbid.toJson();
                data.remove("enabled");
                json.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "class", serial, pushInterface);
    }

    /**
     * 添加设备班级禁管
     *
     * @param pushManager
     * @param deviceId
     * @param classForbid
     * @param pushInterface
     */
    public void addDeviceClassForbid(PushManager pushManager, String deviceId,
                                     ClassForbid classForbid, PushInterface pushInterface) {
        // Adds a restriction entry; unlike the edit path, the toJson payload is sent as it is.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "add";
        try {
            json.put("q", "class");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "add");
            json.put("data", classForbid.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "class", serial, pushInterface);
    }

    /**
     * 删除设备班级禁管
     *
     * @param pushManager
     * @param deviceId
     * @param classForbidId 班级禁管表id
     * @param pushInterface
     */
    public void deleteDeviceClassForbid(PushManager pushManager, String deviceId,
                                        int classForbidId, PushInterface pushInterface) {
        // Deletes by table id inside "data"; the reply key is "class".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "del";
        try {
            json.put("q", "class");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "del");
            JSONObject data = new JSONObject();
            data.put("id", classForbidId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "class", serial, pushInterface);
    }

    /**
     * 获取设备版本信息
     *
     * @param pushManager
     * @param deviceId
     * @param pushInterface
     */
    public void getDeviceVersions(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        // q "info" with k "versions", so the reply shares the "info" callback key with
        // setDeviceBaseInfo and updateUserInfo and is told apart only by the serial suffix.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "versions";
        try {
            json.put("q", "info");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "versions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "info", serial, pushInterface);
    }

    /**
     * 判断设备是否在线
     *
     * @param pushManager
     * @param deviceId
     * @param pushInterface
     */
    public void getDeviceOnline(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        // No suffix is added here, as in the bind, unbind and chat requests; two such requests
        // share a map entry only if both serial and reply key match.
        String serial = getSerial();
        try {
            json.put("q", "online");
            json.put("o", serial);
            json.put("id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "online", serial, pushInterface);
    }

    /**
     * 获取设备历史位置
     */
    public void getDevHistoryLoc(PushManager pushManager, String deviceId, long startTime, long endTime,
                                 int hisposType, String coordinate, PushInterface pushInterface) {
        // The time window, position type and coordinate system go inside "data"; the device id is
        // at the top level.
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial() + "loc";
        try {
            // "histroy" is the literal command string, and the reply key passed below must be
            // spelled the same for the callback to match.
            json.put("q", "histroy");
            json.put("o", serial);
            json.put("k", "loc");
            json.put("id", deviceId);
            data.put("start_time", startTime);
            data.put("end_time", endTime);
            data.put("hispos_type", hisposType);
            data.put("coordinate", coordinate);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "histroy", serial, pushInterface);
    }

    /**
     * 获取设备宝贝走动历史记录列表
     *
     * @param pushManager
     * @param deviceId
     * @param timestamp
     * @param pushInterface
     */
    public void getDeviceRunning(PushManager pushManager, String deviceId,
                                 long timestamp, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        // The serial is built from getTime() rather than getSerial(), as in the rtc requests.
        String serial = getTime() + "running";
        try {
            json.put("q", "histroy");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "running");
            // A zero timestamp leaves "data" out and sends the bare list request.
            if (timestamp != 0) {
                JSONObject data = new JSONObject();
                data.put("t", timestamp);
                json.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "histroy", serial, pushInterface);
    }

    /**
     * 获取设备宝贝走动历史记录某天详情
     *
     * @param pushManager
     * @param deviceId
     * @param id
     * @param pushInterface
     */
    public void getDeviceRunningDetail(PushManager pushManager, String deviceId,
                                       int id, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        // Detail for one record id from the running list, sent as "rid".
        String serial = getTime() + "running_detail";
        try {
            json.put("q", "histroy");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "running_detail");
            JSONObject data = new JSONObject();
            data.put("rid", id);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "histroy", serial, pushInterface);
    }

    /**
     * 修改设备信息
     *
     * @param pushManager   PushManager
     * @param deviceModel   修改时，DeviceModel 只需填入需要修改的属性，不需要修改的属性 null
     * @param pushInterface PushInterface
     */
    public void setDeviceBaseInfo(PushManager pushManager, DeviceModel deviceModel, PushInterface pushInterface) {
        // A null model returns with no request and no callback.
        if (null == deviceModel) return;

        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial() + "set";
        try {
            json.put("q", "info");
            json.put("o", serial);
            json.put("id", deviceModel.deviceId);
            json.put("k", "set");
            data.put("name", deviceModel.nickname);
            // The SIM number is sent only when it is exactly 11 characters; any other length,
            // including empty, leaves "sim" out.
            if (!TextUtils.isEmpty(deviceModel.phone) && deviceModel.phone.length() == 11) {
                data.put("sim", deviceModel.phone);
            }
            // org.json's put removes the key when the value is null, so any of these fields
            // holding a null reference is left out of "data"; this is how only the filled-in
            // properties reach the server.
            data.put("sphone", deviceModel.familyPhone);
            data.put("sex", deviceModel.sex);
            data.put("birthday", deviceModel.birthday);
            data.put("grade", deviceModel.grade);
            data.put("type", deviceModel.deviceType);
            data.put("adminId", deviceModel.adminId);
            data.put("adminPhone", deviceModel.adminPhone);
            data.put("height", deviceModel.height);
            data.put("weight", deviceModel.weight);
            data.put("carrier", deviceModel.carrier);
            data.put("fota", deviceModel.fota);
            data.put("loc_duration", deviceModel.loc_duration);
            data.put("qq", deviceModel.qq);
            data.put("place", deviceModel.place);
            data.put("steps_target_level", deviceModel.steps_target_level);
            data.put("flow_meter_threshold", deviceModel.flow_meter_threshold);
            data.put("sport_target_calorie", deviceModel.sport_target_calorie);
            data.put("sport_target_time", deviceModel.sport_target_time);

            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "info", serial, pushInterface);
    }

    /**
     * 设置闹铃
     *
     * @param pushManager
     * @param deviceId
     * @param alarmString
     * @param pushInterface
     */
    public void setDeviceAlarm(PushManager pushManager, String deviceId, String alarmString, PushInterface pushInterface) {
        // The alarm list arrives as a JSON array in string form.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "clock";
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "clock");
            // A malformed alarmString throws JSONException here; it is printed, and the message
            // still goes out with q, o, id and k but no "data".
            json.put("data", new JSONArray(alarmString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * 设置课表
     *
     * @param pushManager
     * @param deviceId
     * @param mData         设置的课表时间
     * @param mRemindTime   上课前提醒时间
     * @param pushInterface
     */
    public void setDeviceSchedule(PushManager pushManager, String deviceId, List<String> mData, int mRemindTime, PushInterface pushInterface) {
        // The schedule strings become a JSON array next to the reminder value under "data"; the
        // reply key is "set".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "schedule";
        try {
            json.put("q", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "schedule");
            JSONObject data = new JSONObject();
            // A null list, or one whose entries are all empty, sends an empty array, e.g. ["", ""]
            // becomes []. A list with any non-empty entry is sent in full, empty entries included.
            if (!isDataEmpty(mData)) {
                data.put("schedule", new JSONArray(mData));
            } else {
                List<String> empty = new ArrayList<>();
                data.put("schedule", new JSONArray(empty));
            }
            data.put("remind", mRemindTime);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "set", serial, pushInterface);
    }

    /**
     * True when the list is null, empty, or holds only null or empty strings; it checks every
     * element without stopping early.
     */
    private boolean isDataEmpty(List<String> mData) {
        boolean empty = true;
        if (mData != null) {
            for (String s : mData) {
                if (!TextUtils.isEmpty(s)) {
                    empty = false;
                }
            }
        }
        return empty;
    }

    /**
     * 为手表设置听书模式
     *
     * @param pushManager
     * @param deviceId
     * @param bookId
     * @param code
     * @param bookName
     * @param coverUrl
     * @param action
     * @param pushInterface
     */
    public void sendBookInfoToDevice(PushManager pushManager, String deviceId, int bookId, String code,
                                     String bookName, String coverUrl, String action, PushInterface pushInterface) {
        // Sends book details for the watch's reading mode; action and the other values are passed
        // through unchanged.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "study";
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "study");
            JSONObject data = new JSONObject();
            data.put("barcode", code);
            data.put("bookId", bookId);
            data.put("action", action);
            data.put("name", bookName);
            data.put("cover", coverUrl);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }


    /**
     * 获取设备APP列表
     *
     * @param pushManager
     * @param deviceId
     * @param pushInterface
     */
    public void getAppListFromDevice(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        // An empty device id returns without a request or callback.
        if (TextUtils.isEmpty(deviceId))
            return;
        JSONObject json = new JSONObject();
        String serial = getSerial() + "get";
        try {
            json.put("q", "app");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "get");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "app", serial, pushInterface);
    }

    /**
     * 下发安装APP消息
     *
     * @param pushManager
     * @param deviceId
     * @param packageName
     * @param versionCode
     * @param download_url
     * @param label
     * @param pushInterface
     */
    public void sendInstallAppCommendToDevice(PushManager pushManager, String deviceId, String packageName, String versionCode, String download_url, String label, int wifi, PushInterface pushInterface) {
        // The payload is a three-string array: "package:versionCode:label", the download URL, and
        // "checkwifi:" plus the wifi flag, e.g. ["com.example.app:12:Maps", url, "checkwifi:1"].
        // Colons inside the label are not escaped.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "install";
        try {
            json.put("q", "app");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "install");
            JSONArray mArray = new JSONArray();
            mArray.put(packageName + ":" + versionCode + ":" + label);
            mArray.put(download_url);
            mArray.put("checkwifi:" + wifi);
            json.put("data", mArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "app", serial, pushInterface);
    }

    /**
     * 下发卸载APP消息
     *
     * @param pushManager
     * @param deviceId
     * @param packageName
     * @param pushInterface
     */
    public void sendUninstallAppCommendToDevice(PushManager pushManager, String deviceId, String packageName, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "uninstall";
        try {
            json.put("q", "app");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "uninstall");
            // The package name is the whole "data" value, a plain string rather than an object.
            json.put("data", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "app", serial, pushInterface);
    }


    /**
     * 设置禁用
     *
     * @param pushManager
     * @param deviceId
     * @param forbidClassJson
     * @param pushInterface
     */
    public void setDeviceForbidClass(PushManager pushManager, String deviceId, JSONObject forbidClassJson, PushInterface pushInterface) {
        // forbidClassJson goes under "data" as it is; a null value leaves "data" out.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "class";
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "class");
            json.put("data", forbidClassJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }


    /**
     * 禁止关机
     *
     * @param pushManager
     * @param deviceId
     * @param shutdown      0,允许关机；1，禁止关机
     * @param pushInterface
     */
    public void setDeviceForbidShutdown(PushManager pushManager, String deviceId, int shutdown, PushInterface pushInterface) {
        // shutdown is placed directly as "data", not wrapped in an object.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "power";
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "power");
            json.put("data", shutdown);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * 下发信息
     *
     * @param pushManager
     * @param deviceId
     * @param address
     * @param body
     * @param threadId
     * @param pushInterface
     */
    public void sendWatchSms(PushManager pushManager, String deviceId, String address, String body, String threadId, PushInterface pushInterface) {
        // address and body travel in "data"; thread_id is added only when non-empty.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "send";
        try {
            JSONObject data = new JSONObject();
            data.put("address", address);
            if (!TextUtils.isEmpty(threadId))
                data.put("thread_id", threadId);
            data.put("body", body);
            json.put("q", "sms");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "send");
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sms", serial, pushInterface);
    }


    /**
     * 设置围栏
     *
     * @param pushManager
     * @param deviceId
     * @param dataArray
     * @param pushInterface
     */
    public void setDeviceFence(PushManager pushManager, String deviceId, JSONArray dataArray, PushInterface pushInterface) {
        // The fence array is passed through unchanged; the reply shares key "set" with the other
        // set requests.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "geo";
        try {
            json.put("q", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "geo");
            json.put("data", dataArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "set", serial, pushInterface);
    }

    /**
     * 设置某些特定的信息
     */
    public void setDeviceSomeInfo(PushManager pushManager, String deviceId, String kindKey, Object mData, PushInterface pushInterface) {
        // kindKey is both "k" and the serial suffix; data is optional and omitted when null.
        JSONObject json = new JSONObject();
        String serial = getSerial() + kindKey;
        try {
            json.put("q", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", kindKey);
            if(null!=mData)
                json.put("data", mData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "set", serial, pushInterface);
    }


    /**
     * 设置手表指令
     *
     * @param pushManager
     * @param deviceId    设备id
     * @param kind        指令类型
     * @param data        包含内容
     * @param pushInterface
     */
    public void sendCmdToDev(PushManager pushManager, String deviceId, String kind, Object data, PushInterface pushInterface) {
        // Watch commands use the 30-second timeout of addCmdInterfaceTask, and because their reply
        // key is "cmd", their timeouts never count toward the connection-failure counter in
        // sendTask.
        JSONObject json = new JSONObject();
        // The suffix is the kind cut down by getSubCmd, so kinds of seven characters or fewer add
        // nothing to the serial.
        String serial = getSerial() + getSubCmd(kind);
        MyLog.i("-------------------------serial = " + serial);
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", kind);
            if(null!=data)
                json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCmdInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * 设置手表指令
     *
     * @param pushManager
     * @param deviceId    设备id
     * @param kind        指令类型
     * @param data        包含内容
     * @param pushInterface
     */
    public void sendCmdToDev(PushManager pushManager, String deviceId, String kind, Object data, boolean xiaoxunSerial, PushInterface pushInterface) {
        // Differs from the other overload only in the choice of serial; timeout and reply key are
        // the same.
        JSONObject json = new JSONObject();
        // When xiaoxunSerial is true the serial is getXXTimeString() with no kind suffix. Otherwise it
        // is the same as the overload above.
        String serial = xiaoxunSerial ? getXXTimeString(): (getSerial() + getSubCmd(kind));
        MyLog.i("-------------------------serial = " + serial);
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", kind);
            if(null!=data)
                json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCmdInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * 获取设备绑定信息
     */
    public void getDeviceBindInfo(PushManager pushManager, String imei, PushInterface pushInterface) {
        // Looks up bind information by IMEI; the serial has no suffix and the reply key is "bind".
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial();
        try {
            json.put("q", "bind");
            json.put("o", serial);
            data.put("imei", imei);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "bind", serial, pushInterface);
    }


    /**
     * 设备绑定
     *
     * @param pushManager
     * @param imei
     * @param relationID
     * @param tName
     * @param devType
     * @param aCode
     * @param pushInterface
     */
    public void bindDevice(PushManager pushManager, String imei, int relationID, String tName, String devType, String aCode,
                           PushInterface pushInterface) {
        // relationID goes out as "rel", tName as "tname" and aCode as "acode"; this request and
        // the lookup share reply key "bind".
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial();
        try {
            json.put("q", "bind");
            json.put("o", serial);
            data.put("imei", imei);
            data.put("rel", relationID);
            data.put("tname", tName);
            data.put("acode", aCode);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "bind", serial, pushInterface);
    }

    /**
     * 设备解绑
     */
    public void unbindDevice(PushManager pushManager, String deviceId, String uId, PushInterface pushInterface) {
        // Unbinds a device; "tid" is added only when uId is non-empty.
        JSONObject json = new JSONObject();
        String serial = getSerial();
        try {
            json.put("q", "unbind");
            json.put("o", serial);
            json.put("id", deviceId);
            if (!StringUtil.isEmpty(uId)) {
                json.put("tid", uId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "unbind", serial, pushInterface);
    }


    /**
     * 处理绑定手表邀请
     *
     * @param pushManager
     * @param inviteKey   key
     * @param inviteId    消息ID
     * @param pushInterface
     */
    public void dealBindDeviceRequest(PushManager pushManager, String inviteKey, String inviteId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial();
        try {
            // inviteKey becomes the command itself and also the callback key, so it must match the
            // key the reply is reported under.
            json.put("q", inviteKey);
            json.put("o", serial);
            json.put("id", inviteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), inviteKey, serial, pushInterface);
    }


    /**
     * 删除联系人
     */
    public void deleteContacts(PushManager pushManager, String deviceId, String contactId, PushInterface pushInterface) {
        // Contact deletion; "tid" is omitted when contactId is empty.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "del";
        try {
            json.put("q", "contact");
            json.put("o", serial);
            json.put("k", "del");
            json.put("id", deviceId);
            if (!StringUtil.isEmpty(contactId)) {
                json.put("tid", contactId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "contact", serial, pushInterface);
    }

    /**
     * 处理联系人
     */
    public void operateDeviceContacts(PushManager pushManager, String key, String deviceId, String contactId,
                                      ContactsModel model, PushInterface pushInterface) {
        // key selects the operation and must not be null, since it is compared with equals; it is
        // also "k" and the serial suffix.
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial() + key;
        try {
            json.put("q", "contact");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", key);
            // "reset" never carries a tid, even when contactId is given.
            if(!key.equals("reset")) {
                if (!StringUtil.isEmpty(contactId)) {
                    json.put("tid", contactId);
                }
            }
            // Contact fields are filled only for add, update and transfer with a non-null model;
            // for other keys or a null model, "data" is still sent as an empty object.
            if(model != null && (key.equals("add") || key.equals("update") || key.equals("transfer"))) {
                data.put("tname", model.gettRemarkName());
                data.put("sname", model.getsRemarkName());
                data.put("rel", model.getRelation());
                data.put("tsphone", model.gettSPhone());
                data.put("important", model.getImportant());
                data.put("qq", model.getReserve1());
                // The contact's own phone number is sent only when adding, so update and transfer
                // cannot change it through this method.
                if (key.equals("add"))
                    data.put("tphone", model.gettPhone());
            }
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "contact", serial, pushInterface);
    }

    /**
     * 处理小勋类型联系人
     */
    public void operateXXDeviceContacts(PushManager pushManager, String key, String deviceId, String contactId,
                                      ContactsModel model, PushInterface pushInterface) {
        // Same as operateDeviceContacts except that tphone is sent for update and transfer as well
        // as add.
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial() + key;
        try {
            json.put("q", "contact");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", key);
            if(!key.equals("reset")) {
                if (!StringUtil.isEmpty(contactId)) {
                    json.put("tid", contactId);
                }
            }
            if(model != null && (key.equals("add") || key.equals("update") || key.equals("transfer"))) {
                data.put("tname", model.gettRemarkName());
                data.put("sname", model.getsRemarkName());
                data.put("rel", model.getRelation());
                data.put("tsphone", model.gettSPhone());
                data.put("important", model.getImportant());
                data.put("qq", model.getReserve1());
                data.put("tphone", model.gettPhone());
            }
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "contact", serial, pushInterface);
    }

    /**
     * 联系人操作
     */
    public void operateContacts(PushManager pushManager, String cmd, String deviceId, String contactId,
                                JSONObject data, PushInterface pushInterface) {
        // Variant with a caller-built payload: cmd is "k" and the serial suffix, tid follows the
        // same reset rule, and a null data omits the key.
        JSONObject json = new JSONObject();
        String serial = getSerial() + cmd;
        try {
            json.put("q", "contact");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", cmd);
            if(!cmd.equals("reset")) {
                if (!StringUtil.isEmpty(contactId)) {
                    json.put("tid", contactId);
                }
            }
            if (null!=data) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "contact", serial, pushInterface);
    }


    /**
     * 发送聊天消息
     */
    public void sendChatMessage(PushManager pushManager, String userId, String content, String type,String time,
                                JSONObject attr, PushInterface pushInterface) {
        // type must not be null. attr is the caller's own object, and "t" is written into it in
        // place.
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial();
        try {
            json.put("q", "msend");
            json.put("o", serial);
            json.put("id", userId);
            data.put("m", content);
            data.put("type", type);
            // Video messages attach attr only when a time is given; other types always attach attr
            // and add "t" when present. A non-empty time with a null attr throws
            // NullPointerException, which is not caught.
            if(type.equals("video")){
                if(!TextUtils.isEmpty(time)) {
                    attr.put("t", time);
                    data.put("attr", attr);
                }
            }else{
                if(!TextUtils.isEmpty(time))
                    attr.put("t", time);
                data.put("attr", attr);
            }
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "msend", serial, pushInterface);
    }

    /**
     * 获取全部留言消息
     */
    public void getAllMessage(PushManager pushManager, String time, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial();
        try {
            json.put("q", "mget");
            json.put("o", serial);
            // A null time is sent as an empty string, so "t" is always present.
            json.put("t", time == null ? "" : time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "mget", serial, pushInterface);
    }

    /**
     * 删除聊天消息
     */
    public void delAllMessage(PushManager pushManager, String messageId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial();
        try {
            json.put("q", "mdel");
            json.put("o", serial);
            json.put("id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "mdel", serial, pushInterface);
    }

    /**
     * 发送反馈消息
     */
    public void sendFeedbackMsg(PushManager pushManager, String userId, String content, String type, JSONObject attr, PushInterface pushInterface) {
        // Same "msend" shape as sendChatMessage, but attr is attached as it is with no time
        // handling.
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String serial = getSerial();
        try {
            json.put("q", "msend");
            json.put("o", serial);
            json.put("id", userId);

            data.put("m", content);
            data.put("type", type);
            data.put("attr", attr);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "msend", serial, pushInterface);
    }

    /**
     * 任务接口
     *
     * @param pushManager
     * @param json
     * @param key
     * @param serial
     */
    public void addCmdInterfaceTask(PushManager pushManager, String json, String key, String serial, PushInterface pushInterface) {
        // 30-second timeout for watch commands, twice the default.
        addInterfaceTask(pushManager, json, key, serial, 30000L, pushInterface);
    }

    private void addInterfaceTask(PushManager pushManager, String json, String key, String serial, PushInterface pushInterface) {
        // Default path for most senders, with a 15-second timeout.
        addInterfaceTask(pushManager, json, key, serial, 15000L, pushInterface);
    }

    /**
     * Overload with the timeout before the serial, chosen by the rtc wakeup senders that pass
     * 60000 in that position; it only reorders the arguments.
     */
    private void addInterfaceTask(PushManager pushManager, String json, String key, long timeout, String serial, PushInterface pushInterface) {
        addInterfaceTask(pushManager, json, key, serial, timeout, pushInterface);
    }

    /**
     * Public entry point that lets other code send prebuilt JSON with its own key, serial and
     * timeout.
     */
    public void addInterfaceTask(final PushManager pushManager, String json, String key, String serial, long timeout, PushInterface pushInterface) {
        sendTask(pushManager, json, key, serial, timeout, pushInterface);
    }


    /**
     * The callback is registered and the timer started before the message is written, so a reply
     * that arrives at once can still find its entry.
     */
    private void sendTask(final PushManager pushManager, String json, String key, String serial, long timeout, PushInterface pushInterface) {

        addPushInterface(key, serial, pushInterface);
        // The lambda runs when MsgManager's timer for this key and serial expires without being
        // stopped by a reply.
        MsgManager.startMsgTask(key, serial, timeout, (givenKey, msgId) -> {

            MyLog.i("-----------pushManager = " + pushManager + "----cmd  " + givenKey);
            // Timeouts count toward the failure counter only when a manager was given and the key
            // is not "cmd"; "login" and "logout" are excluded as well.
            if (null != pushManager && !givenKey.equals("cmd")) {
                PushService pushService = pushManager.getPushService();
                if (pushService != null && !isLogoutCmd(givenKey)) {

                    // 连续超时达到 5 次视为连接失败
                    int timeoutCount = SPUtil.getInt(pushService, "pushTimeoutCount", 0) + 1;
                    MyLog.i("----------deal timeout count = " + timeoutCount);
                    // The count is kept through SPUtil under "pushTimeoutCount". Example: a stored
                    // 3 becomes 4 and is saved; a stored 4 becomes 5, is reset to 0 and a
                    // connection failure is posted.
                    if (timeoutCount >= 5) {
                        SPUtil.setInt(pushService, "pushTimeoutCount", 0);
                        try {
                            // Errors from posting the failure are caught and printed so that the
                            // caller's failure callback below still runs.
                            pushService.postConnectionFailed(false, newInstance().getSerial(), ResultCode.CODE_DEAL_TIMEOUT, "\u64cd\u4f5c\u8d85\u65f6");
                        } catch (NoClassDefFoundError | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        SPUtil.setInt(pushService, "pushTimeoutCount", timeoutCount);
                    }
                }
            }

            // Every timeout, counted or not, ends here and reaches the caller as a failure with
            // the timeout result code.
            dealInterfaceFail(givenKey, msgId, ResultCode.CODE_DEAL_TIMEOUT, "\u64cd\u4f5c\u8d85\u65f6");
        });
        // With a null manager the message is dropped by sendMessage, but the callback stays
        // registered until the timer fires.
        sendMessage(pushManager, json);
    }

    public void sendMessage(PushManager pushManager, String json) {
        if (null != pushManager)
            pushManager.sendMessage(json);
    }


    /**
     * Stops the timer before taking the callback so the timeout cannot also report this request.
     * Whichever of reply and timeout removes the map entry first delivers; the other finds
     * nothing.
     */
    public void dealInterfaceSuc(final String key, final String msgId, final int code, final String data, final String result) {
        MsgManager.stopMsgTask(key, msgId);
        PushInterface pi = kickPushInterface(key, msgId);
        Log.i("PushManager", "dealInterfaceSuc: "+key+"  "+msgId+"  "+code+"  "+data+"  "+result + " " +pi);
        if (pi != null) {
            // Posted to the main thread; a reply for an unknown or already handled key and serial
            // is only logged.
            mHandler.post(() -> pi.pushSuc(key, msgId, code, data, result));
        }
    }

    /**
     * Used both for reported failures and by the timeout lambda in sendTask.
     */
    public void dealInterfaceFail(final String key, final String msgId, final int code, final String reason) {
        MsgManager.stopMsgTask(key, msgId);
        PushInterface pi = kickPushInterface(key, msgId);
        Log.i("PushManager", "dealInterfaceFail: "+key+"  "+msgId+"  "+code+"  "+reason+"  " + pi);
        if (pi != null) {
            mHandler.post(() -> pi.pushFail(key, msgId, code, reason));
        }
    }

    /**
     * Cancels a pending request without notifying the caller; returns true when a callback was
     * still registered.
     */
    public boolean removeInterface(String key,String msgId){
        MsgManager.stopMsgTask(key, msgId);
        PushInterface pi = kickPushInterface(key, msgId);
        return pi !=null;
    }

    private void addPushInterface(String key, String msgId, PushInterface pi) {
        // The map key is the plain concatenation of reply key and serial, so reply handlers must
        // pass exactly the pair used when sending.
        String trans = key + msgId;
        // Skipped only when both parts are empty; nothing is registered then, and the reply or
        // timeout finds no callback.
        if (StringUtil.isEmpty(trans)) {
            return;
        }
        // The lock covers both the containsKey check and the put.
        if (mPushInterfaceMap != null) {
            synchronized (mPushInterfaceMap) {
                // If the same key and serial are already pending, the existing callback is kept
                // and the new one is dropped, so the new caller never hears back.
                if (!mPushInterfaceMap.containsKey(trans)) {
                    mPushInterfaceMap.put(trans, pi);
                }
            }
        }
    }

    private PushInterface kickPushInterface(String key, String msgId){
        String trans = key + msgId;
        if (StringUtil.isEmpty(trans)) {
            return null;
        }
        if (mPushInterfaceMap != null) {
            synchronized (mPushInterfaceMap) {
                // Removal and return happen in one step under the lock, so each registered
                // callback is handed out at most once.
                return mPushInterfaceMap.remove(trans);
            }
        }
        return null;
    }

    /**
     * Login and logout timeouts never raise the failure counter.
     */
    private boolean isLogoutCmd(String givenKey) {
        return !StringUtil.isEmpty(givenKey) && (givenKey.equals("logout") || givenKey.equals("login"));
    }


    /**
     * 获取设备信息（类型不同）
     */
    public void getDeviceInfoWithNewKey(PushManager pushManager, String deviceId, String key, PushInterface pushInterface) {
        // key is used as the command "q" and as the callback key, with "k" fixed to "get".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "get";
        try {
            json.put("q", key);
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "get");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), key, serial, pushInterface);
    }

    public void getDeviceRecordData(PushManager pushManager, String deviceId,
                                    String date, boolean isNew, boolean open,
                                    PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "get";
        try {
            json.put("q", "appstat");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "get");
            JSONObject data = new JSONObject();
            // isNew queries a single day: start and end are both the first eight characters of
            // date, so date must have at least eight.
            if (isNew) {
                data.put("start", date.substring(0, 8));
                data.put("end", date.substring(0, 8));
            } else {
                // Otherwise the range starts two days earlier: date is turned into a millisecond
                // stamp, 86400000 * 2 = 172800000 ms is subtracted (the int product fits without
                // overflow), and the result is turned back into a date string. A stamp string that
                // does not parse throws NumberFormatException, which is not caught.
                String time = MyTimeUtils.stampToDate(
                        (Long.parseLong(MyTimeUtils.dateToStamp(date)) - 86400000 * 2
                        ));
                // An empty converted string leaves "start" out while "end" is still sent.
                if (!TextUtils.isEmpty(time))
                    data.put("start", time.substring(0, 8));
                data.put("end", date.substring(0, 8));
            }
            // notify is 1 when open is true, otherwise 0.
            data.put("notify", open ? 1 : 0);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "appstat", serial, pushInterface);
    }

    /**
     * 主界面发送指令获取返回查询短信指令
     */
    public void getSmsInfoWithNewKey(PushManager pushManager, PushInterface pushInterface) {
        // Carrier query without a device id; the reply key is "carrier".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "smscmd";
        try {
            json.put("q", "carrier");
            json.put("o", serial);
            json.put("k", "smscmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "carrier", serial, pushInterface);
    }

    /**
     * 获取设备参数设置
     */
    public void getDevicePreference(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "preference";
        try {
            json.put("q", "settings");
            json.put("o", serial);
            // The device id goes in "data", not "id", for this request.
            json.put("data", deviceId);
            json.put("k", "preference");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }


    /**
     * 修改设备电子围栏设置
     */
    public void updateDeviceGuard(PushManager pushManager, String deviceId,
                                  Protection protection, boolean toStopGuard, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "edit";
        try {
            json.put("q", "guard");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "edit");
            JSONObject data = new JSONObject();
            data.put("id", protection.getId());
            data.put("type", protection.getType());
            // Stopping sends only id, type and the model's enabled value; editing sends the full
            // guard block with no enabled field. protection must not be null on either path.
            if (toStopGuard) {
                data.put("enabled", protection.getEnabled());
            } else {
                JSONObject guard = new JSONObject();

                JSONObject time = new JSONObject();
                JSONArray am = new JSONArray();
                am.put(protection.getAmArriveTime());
                am.put(protection.getAmLeaveTime());
                time.put("am", am);

                JSONArray pm = new JSONArray();
                pm.put(protection.getPmArriveTime());
                pm.put(protection.getPmLeaveTime());
                time.put("pm", pm);

                time.put("backHome", protection.getLastArriveHomeTime());
                time.put("noonWarn", protection.getNoonWarn());
                time.put("repeat", protection.getRepeat());
                guard.put("time", time);

                JSONObject school = new JSONObject();
                school.put("address", protection.getSchoolAddress());
                JSONArray schoolPoints = new JSONArray();
                schoolPoints.put(protection.getSchoolLng());
                schoolPoints.put(protection.getSchoolLat());
                school.put("points", schoolPoints);
                school.put("deviant", protection.getSchoolDeviant());
                guard.put("school", school);

                JSONObject home = new JSONObject();
                home.put("address", protection.getHomeAddress());
                JSONArray homePoints = new JSONArray();
                homePoints.put(protection.getHomeLng());
                homePoints.put(protection.getHomeLat());
                home.put("points", homePoints);
                home.put("deviant", protection.getHomeDeviant());
                JSONArray wifi = new JSONArray();
                wifi.put(protection.getHomeWifiMac());
                wifi.put(protection.getHomeWifiSSID());
                home.put("wifi", wifi);
                guard.put("home", home);

                data.put("guard", guard);
            }
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "guard", serial, pushInterface);
    }

    /**
     * 获取视频签名等
     * @param pushManager PushManager
     * @param deviceId 设备id
     * @param userId 用户id
     * @param pushInterface PushInterface
     */
    public void getUserVideoSignature(PushManager pushManager, String deviceId,
                                      String userId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        // The serial comes from getTime(); the request asks for tokens for both parties, sent as
        // [deviceId, userId].
        String serial = getTime() + "token";
        try {
            json.put("q", "rtc");
            json.put("o", serial);
            json.put("k", "token");
            JSONArray array = new JSONArray();
            array.put(deviceId);
            array.put(userId);
            json.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", serial, pushInterface);
    }

    /**
     * 呼叫手表视频通话
     *
     * @param pushManager
     * @param deviceId    设备id
     * @param roomId      房间号
     */
    public void wakeupDeviceVideoCall(PushManager pushManager, String deviceId,
                                      int roomId, long uid, String token, String channelName, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getTime() + "wakeup";
        try {
            json.put("q", "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("roomID", roomId);
            data.put("nickname", channelName);
            data.put("deviceUid", uid);
            data.put("deviceToken", token);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing 60000 here selects the overload with the timeout before the serial, so wakeup
        // calls wait 60 seconds, four times the default.
        addInterfaceTask(pushManager, json.toString(), "rtc", 60000, serial, pushInterface);
    }

    /**
     * 呼叫手表视频通话
     *
     * @param pushManager
     * @param deviceId    设备id
     * @param channelId   房间号
     */
    public void aGoraWakeupDeviceVideoCall(PushManager pushManager, String deviceId, String channelId, String token,
                                           String channelName, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getTime() + "wakeup";
        try {
            json.put("q", "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("channelId", channelId);
            // videoType and rtctype are both fixed at 1 here; the Juphoon variant sends rtctype 2.
            data.put("videoType", 1);
            data.put("nickname", channelName);
            data.put("deviceToken", token);
            data.put("rtctype", 1);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", 60000, serial, pushInterface);
    }

    /**
     * 呼叫小勋手表视频通话
     *
     * @param pushManager
     * @param deviceId    设备id
     * @param channelId   房间号
     */
    public void xxaGoraWakeupDeviceVideoCall(PushManager pushManager, String deviceId, String channelId, String token,
                                           String channelName, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        // The serial is the short getXXTimeString with no suffix; the reply must carry it for the
        // rtc callback to match.
        String serial = getXXTimeString();
        try {
            json.put("q", "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("channelId", channelId);
            data.put("videoType", 1);
            data.put("nickname", channelName);
            data.put("deviceToken", token);
            data.put("rtctype", 1);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", 60000, serial, pushInterface);
    }


    /**
     * 呼叫手表视频通话，使用 Juphoon
     *
     * @param pushManager
     * @param deviceId    设备id
     * @param roomId      房间号
     */
    public void wakeupDeviceJuphoonVideoCall(PushManager pushManager, String deviceId,
                                             String roomId, String channelName, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getTime() + "wakeup";
        try {
            json.put("q", "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("roomID", roomId);
            data.put("nickname", channelName);
            // videoType is the string "juphoon" here, where the other wakeup senders use the
            // number 1, and the password field is a fixed literal.
            data.put("videoType", "juphoon");
            data.put("password", "123456");
            data.put("rtctype", 2);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", 60000, serial, pushInterface);
    }

    /**
     * 未接来电回拨
     *
     * @param pushManager
     * @param deviceId
     * @param operation
     * @param pushInterface
     */
    public void notifyWatch(PushManager pushManager, String deviceId,
                            int operation, PushInterface pushInterface) {
        // Only an operation code is sent, with the default 15-second timeout rather than the 60
        // seconds of the calls that start a session.
        JSONObject json = new JSONObject();
        String serial = getTime() + "wakeup";
        try {
            json.put("q", "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("operation", operation);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", serial, pushInterface);
    }

    /**
     * 挂断其他手机时，通知手表取消呼叫
     *
     * @param pushManager
     * @param cmd         作为 "rtc" 的键名
     * @param deviceId
     * @param data
     * @param pushInterface
     */
    public void notifyWatch(PushManager pushManager, String cmd, String deviceId,
                            JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getTime() + "wakeup";
        try {
            // cmd becomes the field name with "rtc" as its value, so passing "q" produces
            // {"q":"rtc"}; the callback key stays "rtc".
            json.put(cmd, "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", serial, pushInterface);
    }

    /**
     * 接受手表视频通话
     *
     * @param pushManager
     * @param deviceId    设备id
     */
    public void acceptDeviceVideoCall(PushManager pushManager, String deviceId, int operation, String serial, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        try {
            // Uses "r" instead of "q" and the serial passed in by the caller instead of a new one,
            // so the callback is filed under "rtc" plus that serial.
            json.put("r", "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("operation", operation);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", serial, pushInterface);
    }
    /**
     * 接受手表视频通话
     *
     * @param pushManager
     * @param deviceId    设备id
     */
    public void acceptXXDeviceVideoCall(PushManager pushManager, String deviceId, String roomId,
                                        String app_token, int operation, String serial, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("r", "rtc");
            json.put("o", serial);
            json.put("k", "wakeup");
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("operation", operation);
            // ticket joins the device id, a fixed run of plus signs and the current local time
            // formatted as HHmmssSSS, e.g. 14:23:05.123 gives "142305123".
            data.put("ticket", deviceId + "++++++++++++++++" + new SimpleDateFormat("HHmmssSSS").format(new Date(System.currentTimeMillis())));
            data.put("channelId", roomId);
            data.put("deviceToken", app_token);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "rtc", serial, pushInterface);
    }

    /**
     * Reads data for the "zwting" command; the serial suffix matches the command and the reply
     * key.
     */
    public void getZWTData(PushManager pushManager, String deviceId, PushInterface anInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "zwting";
        try {
            json.put("q", "zwting");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "get");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "zwting", serial, anInterface);
    }

    /**
     * The caller's object goes under "data" as it is, with k "set".
     */
    public void setZWTData(PushManager pushManager, String deviceId, JSONObject data, PushInterface anInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "zwting";
        try {
            json.put("q", "zwting");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data", data);
            json.put("k", "set");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "zwting", serial, anInterface);
    }

    /**
     * 主界面点击测试指令测试手表的定位
     */
    public void sendWatchLocationTest(PushManager pushManager, String deviceId, String loctest, PushInterface anInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "cmd";
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            // The serial suffix is "cmd" while "k" is "debug"; the reply key "cmd" keeps its
            // timeouts out of the failure counter.
            json.put("k", "debug");
            JSONObject data = new JSONObject();
            data.put("wifi", 540);
            data.put("4g", 720);
            data.put("2g", 300);
            // loctest must be a decimal integer string; anything else throws
            // NumberFormatException, which is not caught here.
            data.put("log", Integer.parseInt(loctest));
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, anInterface);
    }

    public void sendWatchTestCmd(PushManager pushManager, String jsonArr, String cmd, PushInterface anInterface) {
        // Sends caller-supplied JSON unchanged and uses cmd as the serial, so the reply must be
        // reported under key "cmd" with that value.
        addInterfaceTask(pushManager, jsonArr, "cmd", cmd, anInterface);
    }

    /**
     * 获取手表需要屏蔽的APP列表
     */
    public void getAppCtlList(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        // Reads the app block list; command, reply key and serial suffix are all "appctl".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "appctl";
        try {
            json.put("q", "appctl");
            json.put("k", "get");
            json.put("o", serial);
            json.put("id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "appctl", serial, pushInterface);
    }

    /**
     * 给手表发指令，让手表在一定时间后自动重启
     */
    public void sendRebootCmd(PushManager pushManager, String deviceId, int timeDuration, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "sleep";
        try {
            // Command "sleep" with k "power"; the reply key "sleep" is shared with the
            // auto-shutdown get and set requests, which use the same serial suffix.
            json.put("q", "sleep");
            json.put("k", "power");
            json.put("o", serial);
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("time", timeDuration);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sleep", serial, pushInterface);
    }

    /**
     * 修改手表需要屏蔽的APP列表状态
     */
    public void setAppCtlList(PushManager pushManager, String deviceId, String packageName, boolean toShield, boolean isSystemApp, String appName, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "appctl";
        try {
            json.put("q", "appctl");
            json.put("k", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            // System apps are nested under "system", others under "thirdparty", each keyed by
            // package name with enabled 1 to block and 0 to allow.
            if (isSystemApp) {
                JSONObject system = new JSONObject();
                JSONObject top = new JSONObject();
                top.put("enabled", toShield ? 1 : 0);
                // updated_time is the first ten digits of the millisecond clock, that is whole
                // seconds while the value has 13 digits: 1234567890123 becomes "1234567890".
                top.put("updated_time",String.valueOf(System.currentTimeMillis()).substring(0,10));
                system.put(packageName, top);
                data.put("system", system);
            } else {
                JSONObject third = new JSONObject();
                JSONObject top = new JSONObject();
                top.put("enabled", toShield ? 1 : 0);
                top.put("updated_time", String.valueOf(System.currentTimeMillis()).substring(0, 10));
                third.put(packageName, top);
                data.put("thirdparty", third);
            }
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "appctl", serial, pushInterface);
    }

    /**
     * 修改小勋手表需要屏蔽的APP列表状态
     */
    public void setXXAppCtlList(PushManager pushManager, String deviceId, String packageName, MonitorApp app, boolean toShield, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "appctl";
        try {
            json.put("q", "appctl");
            json.put("k", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            JSONObject third = new JSONObject();
            JSONObject top = new JSONObject();
            top.put("enabled", toShield ? 1 : 0);
            top.put("updated_time", String.valueOf(System.currentTimeMillis()).substring(0, 10));
            // app must not be null; its limit and switch fields travel inside the package entry.
            top.put("limitTime",app.limitTime);
            top.put("freeOnOff", app.freeOnOff);
            top.put("stopOnOff", app.stopOnOff);
            top.put("limitOnOff", app.limitOnOff);
            top.put("appName", app.appName);
            third.put(packageName, top);
            data.put("thirdparty", third);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "appctl", serial, pushInterface);
    }

    /**
     * 获取设备的支付锁密码
     * @param pushManager PushManager
     * @param deviceId 设备ID
     * @param pushInterface PushInterface
     */
    public void getAliPayLockCode(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        // Reads the payment lock code; the reply key is "alipay".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "alipay";
        try {
            json.put("q", "alipay");
            json.put("k", "get");
            json.put("o", serial);
            json.put("id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "alipay", serial, pushInterface);
    }

    /**
     * Reads the auto-shutdown settings under command "sleep".
     */
    public void getAutoShutDownParam(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "sleep";
        try {
            json.put("q", "sleep");
            json.put("k", "get");
            json.put("o", serial);
            json.put("id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sleep", serial, pushInterface);
    }

    /**
     * All schedule reminder requests use command, reply key and serial suffix "scheremind"; only
     * "k" varies.
     */
    public void getScheduleData(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "scheremind";
        try {
            json.put("q", "scheremind");
            json.put("k", "get");
            json.put("o", serial);
            json.put("id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "scheremind", serial, pushInterface);
    }

    public void addScheduleData(PushManager pushManager, String deviceId, Schedule data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "scheremind";
        try {
            json.put("q", "scheremind");
            json.put("k", "add");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data",data.getFullJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "scheremind", serial, pushInterface);
    }

    public void updateScheduleData(PushManager pushManager, String deviceId, Schedule data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "scheremind";
        try {
            json.put("q", "scheremind");
            json.put("k", "edit");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data",data.getFullJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "scheremind", serial, pushInterface);
    }

    public void deleteScheduleData(PushManager pushManager, String deviceId,
                                   Schedule data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "scheremind";
        try {
            json.put("q", "scheremind");
            json.put("k", "del");
            json.put("o", serial);
            json.put("id", deviceId);
            // Deletion sends getDeleteJson, while add and edit send getFullJson.
            json.put("data",data.getDeleteJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "scheremind", serial, pushInterface);
    }

    /**
     * The caller's object goes under "data" as it is.
     */
    public void setAutoShutDownParam(PushManager pushManager, String deviceId, JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "sleep";
        try {
            json.put("q", "sleep");
            json.put("k", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sleep", serial, pushInterface);
    }

    /**
     * 设置设备的支付锁密码
     * @param pushManager PushManager
     * @param deviceId 设备ID
     * @param code 密码
     * @param pushInterface PushInterface
     */
    public void setAliPayLockCode(PushManager pushManager, String deviceId, String code, PushInterface pushInterface) {
        // The code is sent as "password" inside "data".
        JSONObject json = new JSONObject();
        String serial = getSerial() + "alipay";
        try {
            json.put("q", "alipay");
            json.put("k", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("password", code);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "alipay", serial, pushInterface);
    }

    /**
     * 修改手表位置
     * @param pushManager PushManager
     * @param deviceId 设备ID
     * @param oldLatLng 原始位置
     * @param latLng 修改后位置
     * @param feedback 手表位置意见
     * @param pushInterface PushInterface
     */
    public void sendFixLocPos(PushManager pushManager, String deviceId, LatLng oldLatLng,
                              LatLng latLng, String feedback, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "loc";
        try {
            json.put("q", "loc");
            json.put("k", "correction");
            json.put("o", serial);
            JSONObject data = new JSONObject();
            data.put("lng", oldLatLng.longitude);
            data.put("lat", oldLatLng.latitude);
            data.put("lngafter", latLng.longitude);
            data.put("latafter", latLng.latitude);
            // The device id is carried inside "data" here, not as the top-level "id"; original and
            // corrected positions are sent as separate lng/lat pairs.
            data.put("id", deviceId);
            data.put("text", feedback);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "loc", serial, pushInterface);
    }

    /**
     * 通知手表打开移动云相册
     * @param pushManager PushManager
     * @param deviceId 设备ID
     * @param isAlready 是否曾经开通过
     * @param pushInterface PushInterface
     */
    public void notifyWatchToOpenCloudGallery(PushManager pushManager, String deviceId,
                                              boolean isAlready, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "cmcc_open";
        try {
            json.put("q", "set");
            json.put("k", "cmcc_open");
            json.put("o", serial);
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            // isalready is 1 when the gallery was opened before, else 0.
            data.put("isalready", isAlready? 1 : 0);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "set", serial, pushInterface);
    }

    /**
     * 通知Y3手表打开移动云相册
     * @param pushManager PushManager
     * @param deviceId 设备ID
     * @param isAlready 是否曾经开通过
     * @param pushInterface PushInterface
     */
    public void notifyY3WatchToOpenCloudGallery(PushManager pushManager, String deviceId,
                                              boolean isAlready, PushInterface pushInterface) {
        // Same request shape as notifyWatchToOpenCloudGallery, with isalready set to a fixed
        // value.
        JSONObject json = new JSONObject();
        String serial = getSerial() + "cmcc_open";
        try {
            json.put("q", "set");
            json.put("k", "cmcc_open");
            json.put("o", serial);
            json.put("id", deviceId);
            JSONObject data = new JSONObject();
            data.put("isalready", 6);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "set", serial, pushInterface);
    }

    /**
     * Adds guard times with k "xxtimeadd"; the reply key is "guard" and the sub-key doubles as the
     * serial suffix.
     */
    public void addXXWatchGuardTimeList(PushManager pushManager, String deviceId,
                                       JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "xxtimeadd";
        try {
            json.put("q", "guard");
            json.put("k", "xxtimeadd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "guard", serial, pushInterface);
    }
    /**
     * Edit counterpart using k "xxtimeedit".
     */
    public void updateXXWatchGuard(PushManager pushManager, String deviceId,
                                   JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "xxtimeedit";
        try {
            json.put("q", "guard");
            json.put("k", "xxtimeedit");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "guard", serial, pushInterface);
    }

    public void setXXAppForbiddenStatus(PushManager pushManager, String deviceId, JSONObject data,
                                        PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "appctl";
        try {
            json.put("q", "appctl");
            json.put("k", "set");
            json.put("o", serial);
            json.put("id", deviceId);
            // Adds a top-level "type" of "limit" beside the usual fields.
            json.put("type", "limit");
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "appctl", serial, pushInterface);
    }

    public void getXXAppFlowList(PushManager pushManager, String deviceId, String type,
                                 JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getSerial() + "traffic";
        try {
            json.put("q", "traffic");
            // The caller's type becomes "k" while the serial suffix stays "traffic".
            json.put("k", type);
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "traffic", serial, pushInterface);
    }

    /**
     * Uses k "xxpower" with the XX serial and the default 15-second timeout under key "cmd".
     */
    public void sendShutDownCommendToXXWatch(PushManager pushManager, String deviceId,
                                             JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "cmd");
            json.put("k", "xxpower");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * Builds the same envelope as sendShutDownCommendToXXWatch, k "xxpower" included; only the
     * caller's data differs.
     */
    public void sendFindWatchCommendToXXWatch(PushManager pushManager, String deviceId,
                                             JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "cmd");
            json.put("k", "xxpower");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * Command "search" with k "find" and no payload, using the XX serial.
     */
    public void sendFindWatchCommendToRBWatch(PushManager pushManager, String deviceId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "search");
            json.put("k", "find");
            json.put("o", serial);
            json.put("id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "search", serial, pushInterface);
    }
    /**
     * 设置手表指令
     *
     * @param pushManager
     * @param deviceId    设备id
     * @param kind        指令类型
     * @param data        包含内容
     * @param pushInterface
     */
    public void sendCaptureCmdToXXDev(PushManager pushManager, String deviceId, String kind, Object data, PushInterface pushInterface) {
        // Like sendCmdToDev but with the XX serial; keeps the 30-second command timeout.
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", kind);
            if(null!=data)
                json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCmdInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * Pedometer request with no payload and the 30-second timeout.
     */
    public void sendStepCmdToXXDev(PushManager pushManager, String deviceId,
                                   PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "pedometer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCmdInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }


    public void sendFlowCmdToXXDev(PushManager pushManager, String deviceId, int actionType,
                                   PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "traffic");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", "trigger");
            JSONObject data = new JSONObject();
            data.put("sub_action", actionType);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 30-second timeout under key "traffic", which, unlike "cmd", does count toward the
        // failure counter when it expires.
        addCmdInterfaceTask(pushManager, json.toString(), "traffic", serial, pushInterface);
    }

    /**
     * Short serial for the XX requests: the millisecond string from its ninth character on.
     */
    public String getXXTimeString() {
        String timeString = MyTimeUtils.getMillisecondString().substring(8);
        // When that tail starts with "0", replace turns every "0" in it into "1", not just the
        // first, so "0405" becomes "1415". A tail not starting with "0" is returned unchanged,
        // zeros included.
        return timeString.startsWith("0") ? timeString.replace("0", "1") : timeString;
    }




    /**
     * Sport plan requests share command and reply key "sport" and use the XX serial without a
     * suffix, so two sport calls built on the same millisecond string collide in the callback map.
     */
    public void addSportPlan(PushManager pushManager, String devId,  JSONObject data,  PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q","sport");
            json.put("k","planadd");
            json.put("o", serial);
            json.put("id", devId);
            json.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sport", serial, pushInterface);
    }

    /**
     * Edit counterpart using k "planedit".
     */
    public void editSportPlan(PushManager pushManager, String devId,  JSONObject data,  PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q","sport");
            json.put("k","planedit");
            json.put("o", serial);
            json.put("id", devId);
            json.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sport", serial, pushInterface);
    }

    /**
     * Reads the plan with k "planget" and no payload.
     */
    public void getSportPlan(PushManager pushManager, String devId , PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q","sport");
            json.put("k","planget");
            json.put("o", serial);
            json.put("id", devId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sport", serial, pushInterface);
    }

    /**
     * Unlike sendCmdToDev, this uses the default 15-second timeout.
     */
    public void sendCmdToXXDev(PushManager pushManager, String deviceId, String kind,
                               JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", deviceId);
            json.put("k", kind);
            if(null!=data)
                json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * Switches heart monitoring through a settings write with the XX serial.
     */
    public void modifyHeartRate(PushManager pushManager, String devId, boolean isOpen, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "settings");
            json.put("o", serial);
            json.put("id", devId);
            json.put("k", "set");
            JSONObject data = new JSONObject();
            // isOpen true sends 1, false sends 0.
            data.put("heart_monitor_onoff",isOpen?1:0 );
            json.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }

    /**
     * Health monitor refresh; data is optional and left out when null.
     */
    public void refreshHeartRateOxygen(PushManager pushManager, String devId, JSONObject data, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q", "cmd");
            json.put("o", serial);
            json.put("id", devId);
            json.put("k", "healthmonitor");
            if(null!=data)
                json.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "cmd", serial, pushInterface);
    }

    /**
     * Same request as getDeviceSettings but with the XX serial and an "id" that is always sent.
     */
    public void getDeviceHeartRateSetting(PushManager pushManager, String devId, PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q","settings");
            json.put("o", serial);
            json.put("id",devId);
            json.put("k","get");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "settings", serial, pushInterface);
    }

    /**
     * Reads the sport score with k "getscore" under reply key "sport".
     */
    public void getSportPointScore(PushManager pushManager, String devId,  PushInterface pushInterface) {
        JSONObject json = new JSONObject();
        String serial = getXXTimeString();
        try {
            json.put("q","sport");
            json.put("o", serial);
            json.put("id",devId);
            json.put("k","getscore");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addInterfaceTask(pushManager, json.toString(), "sport", serial, pushInterface);
    }
}
