/*
 * Holds one monitored app entry: its package name or feature key, enabled flag, traffic, deny
 * value, schedule strings and icon data. It travels between Android components as a Parcelable.
 * Two static maps, shared by every instance, give a drawable id and a display name for either a
 * short feature key or a package name. The no-arg constructor rebuilds both maps, and each lookup
 * method builds its map on first use if it is still null, so instances read from a Parcel can also
 * look up names and icons. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dralatro.smartwatch.R;

import java.util.HashMap;
import java.util.Map;

public class MonitorApp implements Parcelable {

    /**
     * Drawable resource id; it stays -1 until setIcon resolves one or a Parcel supplies a value.
     */
    public int icon = -1;
    public int limitTime = 0;
    public String appName = "";

    /**
     * These three switches, limitTime and appName are public and are not written to the Parcel, so
     * a copy read back from one has them at these declared defaults.
     */
    public int limitOnOff = 0;
    public int freeOnOff = 0;
    public int stopOnOff = 0;
    private String name;
    private boolean enabled;
    private String pkgName;
    private String key;
    private int traffic;
    private String deny;
    private String iconUrl;
    private String repeat;
    private String startTime;
    private String endTime;
    private boolean isSystemApp;

    /**
     * Each call replaces both static maps with fresh ones, so creating any instance resets the
     * lookups that all instances share.
     */
    public MonitorApp() {
        initNames();
        initIcons();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. key and isSystemApp are not read and stay null and false.
     * The static maps are not built here; the lookup methods build them on demand.
     */
    protected MonitorApp(Parcel in) {
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
        this.pkgName = in.readString();
        this.traffic = in.readInt();
        this.deny = in.readString();

        this.icon = in.readInt();
        this.iconUrl = in.readString();
        this.repeat = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();

        this.localIcon = in.readString();
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Looks up the key passed in, not the stored pkgName, in the shared icons map, building the
     * map first if needed. Any key absent from the map, null included, falls back to the default
     * app icon, so after this call icon is always a real resource id.
     */
    public void setIcon(String pkgName) {
        if (icons == null) {
            initIcons();
        }
        if (icons != null && icons.containsKey(pkgName)) {
            icon = icons.get(pkgName);
        } else {
            icon = R.drawable.default_app_icon;
        }

    }

    /**
     * Shared by all instances and replaced whole whenever initIcons runs.
     */
    public static Map<String, Integer> icons;

    /**
     * Keys match exactly and case-sensitively, so keys that differ only in case are separate
     * entries. Some package keys are put twice; HashMap keeps the last put, so the later line
     * decides the icon for those keys.
     */
    public static void initIcons() {
        icons = new HashMap<>();
        icons.put("rtc", R.drawable.video_call_icon);
        icons.put("reciteWords", R.drawable.word_icon);
        icons.put("miniVideo", R.drawable.video_record_icon);
        icons.put("shake", R.drawable.find_friend_icon);
        icons.put("friendGroupChat", R.drawable.friend_group_icon);
        icons.put("watchappshop", R.drawable.watch_app_store_icon);
        icons.put("sms", R.drawable.sms_icon);
        icons.put("steps", R.drawable.step_icon);
        icons.put("voiceAssitant", R.drawable.smart_icon);
        icons.put("moment", R.drawable.group_icon);
        icons.put("zwting", R.drawable.zwt_icon);

        icons.put("voicesearch", R.drawable.voice_icon);
        icons.put("wordeveryday", R.drawable.word_study_icon);
        icons.put("heartrate", R.drawable.heartrate_icon);
        icons.put("com.xxun.xungallery", R.drawable.xianxun_gallery);
        icons.put("com.xxun.watch.dialstore", R.drawable.xiaoxun_dialstore_new);

        icons.put("com.xxun.watch.xunweather", R.drawable.xiaoxun_weather);
        icons.put("com.xxun.watch.xunqrcode", R.drawable.xiaoxun_qrcode);
        icons.put("com.xxun.camera", R.drawable.xiaoxun_camera);
        icons.put("com.xiaoxun.dialer", R.drawable.xiaoxun_dial);
        icons.put("com.fzbosun.watch.music", R.drawable.xiaoxun_migu);

        icons.put("com.xxun.watch.xunsettings", R.drawable.xiaoxun_setting);
        icons.put("com.xxun.watch.xunalipay", R.drawable.xiaoxun_alipay);
        icons.put("com.ximalayaos.wearkid", R.drawable.xiaoxun_xmly);
        icons.put("com.xxun.watch.xunchatroom", R.drawable.xiaoxun_message);

        icons.put("com.xxun.watch.stepstart", R.drawable.xiaoxun_sportsreport);
        icons.put("com.xiaoxun.xundial", R.drawable.xiaoxun_dial_pad);

        // Lowercase feature keys share this map with the dotted package-name keys; a lookup never
        // converts one form into the other.
        icons.put("phone", R.drawable.monitor_icon_phone);
        icons.put("microchat", R.drawable.monitor_icon_chat);
        icons.put("alipay", R.drawable.monitor_icon_alipay);
        icons.put("takepicture", R.drawable.monitor_icon_capture);
        icons.put("photoalbum", R.drawable.monitor_icon_xc);
        icons.put("qrcode", R.drawable.monitor_icon_qrcode);
        icons.put("stopwatch", R.drawable.monitor_icon_counter);
        icons.put("timer", R.drawable.monitor_icon_timer);
        icons.put("sos", R.drawable.monitor_icon_);
        icons.put("ximalayaos", R.drawable.monitor_icon_xmly);
        icons.put("fzbosun",  R.drawable.monitor_icon_migu);
        icons.put("pocketstory",  R.drawable.xx_app_icon_kdgss);
        icons.put("dreamgpt", R.drawable.monitor_icon_mxgpt);
        icons.put("setting",  R.drawable.monitor_icon_setting);
        icons.put("alarmclock", R.drawable.monitor_icon_alarm);

        icons.put("recitewords", R.drawable.monitor_icon_bdc);
        icons.put("com.dralatro.harvardwordeveday", R.drawable.xx_app_icon_mryc);
        icons.put("com.dralatro.newtimetable", R.drawable.xx_app_icon_kcb);

        icons.put("com.dralatro.watchappshop", R.drawable.xx_app_icon_yysc);
        icons.put("ado.install.xiaoxun.com.xiaoxuninstallapk", R.drawable.xx_app_icon_system);
        icons.put("com.dralatro.wordstudy", R.drawable.xx_app_icon_bdj);
        icons.put("com.hhdd.kada.watch", R.drawable.xx_app_icon_kdgs);
        icons.put("com.appshare.android.ilisten.watch", R.drawable.xx_app_icon_kdgss);
        icons.put("cn.kuwo.player", R.drawable.xx_app_icon_kwyy);
        icons.put("cn.kuwo.wearplayer", R.drawable.xx_app_icon_kwyy);
        icons.put("cn.dictcn.android.digitize.swg_xhzd_21003", R.drawable.xx_app_icon_xhzd);
        icons.put("com.dralatro.happylistener", R.drawable.xx_app_icon_zwt);
        icons.put("com.dralatro.dreamgpt", R.drawable.xx_app_icon_mxgpt);
        icons.put("com.xxun.xungallery", R.drawable.xx_app_icon_xc);
        icons.put("com.xxun.xuncamera", R.drawable.xx_app_icon_xj);

        icons.put("com.tencent.wechatkids", R.drawable.xx_app_icon_wx);
        icons.put("com.xxun.watch.xuncalculator", R.drawable.xx_app_icon_jsq);
        icons.put("com.tencent.qqlite", R.drawable.xx_app_icon_qq);
        icons.put("com.xxun.watch.xunsettings", R.drawable.xx_app_icon_sz);
        icons.put("com.xxun.watch.xunchatroom", R.drawable.xx_app_icon_yyxx);
        icons.put("com.xxun.sport.xunsports2", R.drawable.xx_app_icon_yd);
        icons.put("com.xxun.watch.xunweather", R.drawable.xx_app_icon_tq);
        icons.put("com.android.dialer", R.drawable.xiaoxun_dial);
        icons.put("com.xxun.watch.dialstore", R.drawable.bpsd);
        icons.put("com.xxun.watch.stepstart", R.drawable.xx_app_icon_ydjb);
        icons.put("com.xxun.watch.xunqrcode", R.drawable.xx_app_icon_ewm);
        icons.put("com.eg.android.AlipayGphone", R.drawable.xiaoxun_alipay);
        // Several package names map to the same generic system drawable.
        icons.put("com.xxun.system", R.drawable.xx_app_icon_system);
        icons.put("com.xxun.watch.xunbrain", R.drawable.xx_app_icon_system);
        icons.put("com.xxun.watch.location", R.drawable.xx_app_icon_system);
        icons.put("com.xxun.watch.xunlauncher", R.drawable.xx_app_icon_system);
        icons.put("com.xiaoxun.sdk", R.drawable.xx_app_icon_system);
        icons.put("com.xiaoxun.dsl_gpt", R.drawable.monitor_icon_mxgpt);
        icons.put("com.xiaoxun.dsl_word", R.drawable.word_icon);

        icons.put("com.xxun.watch.healthylog", R.drawable.xx_app_icon_jiancejilu);
        icons.put("com.xxun.watch.oxygen", R.drawable.xx_app_icon_oxygen);
        icons.put("com.xxun.watch.heartrate", R.drawable.xx_app_icon_xl);
        icons.put("com.xxun.watch.sportsreport", R.drawable.xx_app_icon_sport_report);
        icons.put("com.xxun.watch.sportsplan", R.drawable.xx_app_icon_sport_plan);
        icons.put("com.xxun.watch.sportslog", R.drawable.xx_app_icon_sport_record);
    }

    /**
     * Icon reference kept as a string; it goes through the Parcel, but no method here resolves it
     * to an image.
     */
    private String localIcon;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * When pkg is true and name is null or empty, returns the mapped display name for the stored
     * pkgName instead. That result is null if pkgName is not a key. In every other case it returns
     * name unchanged, even when name is empty.
     */
    public String getName(boolean pkg) {
        if (pkg && TextUtils.isEmpty(name)) {
            if (names == null) {
                initNames();
            }
            return names.get(pkgName);
        }
        return name;
    }

    /**
     * The parameter shadows the pkgName field. Unlike getName(boolean), an unmapped key, or one
     * mapped to an empty value, comes back as the key itself. For example, "a.b.c" with no entry
     * returns "a.b.c".
     */
    public String getName(String pkgName) {
        if (names == null) {
            initNames();
        }
        String localName = names.get(pkgName);
        if (!TextUtils.isEmpty(localName)) {
            return localName;
        }
        return pkgName;
    }

    /**
     * Returns null for any key that is not in names; there is no fallback here.
     */
    public String getLocalName(String key) {
        if (names == null) {
            initNames();
        }
        return names.get(key);
    }


    /**
     * Shared by all instances and replaced whole whenever initNames runs.
     */
    public static Map<String, String> names;

    /**
     * Values are display names. As in initIcons, a key put again further down overwrites its
     * earlier value, so the last put decides the name returned.
     */
    public static void initNames() {
        names = new HashMap<>();
        names.put("rtc", "视频通话");
        names.put("reciteWords", "背单词");
        names.put("zwting", "早晚听");
        names.put("miniVideo", "小视频");
        names.put("shake", "找朋友");
        names.put("friendGroupChat", "好友群聊");
        names.put("watchappshop", "应用商城");
        names.put("heartrate", "心率");
        names.put("sms", "短信");
        names.put("steps", "计步");
        names.put("voiceAssitant", "语音助手");
        names.put("voicesearch", "语音助手");
        names.put("wordeveryday", "每日一词");

        names.put("moment", "好友圈");

        names.put("com.xxun.watch.stepstart", "计步");
        names.put("com.xxun.xungallery", "相册");
        names.put("com.xxun.watch.dialstore", "表盘商店");
        names.put("com.xiaoxun.xundial", "拨号盘");
        names.put("com.xxun.watch.xunweather", "天气");
        names.put("com.xxun.watch.xunqrcode", "二维码");
        names.put("com.xxun.camera", "相机");
        names.put("com.xiaoxun.dialer", "电话");
        names.put("com.fzbosun.watch.music", "咪咕音乐");
        names.put("com.xxun.watch.xunsettings", "设置");
        names.put("com.xxun.watch.xunalipay", "支付宝");
        names.put("com.ximalayaos.wearkid", "喜马拉雅少儿");
        names.put("com.xxun.watch.xunchatroom", "语音消息");

        names.put("phone", "电话");
        names.put("microchat", "微聊");
        names.put("alipay", "支付宝");
        names.put("takepicture", "拍照");
        names.put("photoalbum", "相册");
        names.put("qrcode", "二维码");
        names.put("stopwatch", "秒表");
        names.put("timer", "计时器");
        names.put("sos", "SOS报警");
        names.put("ximalayaos", "喜马拉雅少儿");
        names.put("fzbosun", "咪咕音乐");
        names.put("pocketstory", "口袋故事");
        names.put("dreamgpt", "梦想GPT");
        names.put("setting", "设置");
        names.put("alarmclock", "闹钟");
        names.put("recitewords", "背单词");

        names.put("com.dralatro.harvardwordeveday", "每日一词");
        names.put("com.dralatro.newtimetable", "课程表");
        names.put("com.dralatro.watchappshop", "应用商城");
        names.put("ado.install.xiaoxun.com.xiaoxuninstallapk", "应用管理");
        names.put("com.dralatro.wordstudy", "背单词");
        names.put("com.hhdd.kada.watch", "Kada故事");
        names.put("com.appshare.android.ilisten.watch", "口袋故事");

        names.put("cn.kuwo.player", "酷我音乐");
        names.put("cn.kuwo.wearplayer", "酷我音乐");
        names.put("cn.dictcn.android.digitize.swg_xhzd_21003", "新华字典");
        names.put("com.dralatro.happylistener", "早晚听");
        names.put("com.dralatro.dreamgpt", "梦想GPT");
        names.put("com.xxun.xungallery", "相册");
        names.put("com.xxun.xuncamera", "拍照");

        names.put("com.tencent.wechatkids", "微信");
        names.put("com.xxun.watch.xuncalculator", "计算器");
        names.put("com.tencent.qqlite", "QQ儿童版");
        names.put("com.xxun.watch.xunsettings", "设置");
        names.put("com.xxun.watch.xunchatroom", "语音消息");
        names.put("com.xxun.sport.xunsports2", "运动");
        names.put("com.xxun.watch.xunweather", "天气");
        names.put("com.android.dialer", "电话");
        names.put("com.xxun.watch.dialstore", "表盘商店");
        names.put("com.xxun.watch.stepstart", "运动计步");
        names.put("com.xxun.watch.xunqrcode", "二维码");
        names.put("com.eg.android.AlipayGphone", "支付宝");

        names.put("com.xxun.system", "系统");
        names.put("com.xxun.watch.xunbrain", "系统");
        names.put("com.xxun.watch.location", "系统");
        names.put("com.xxun.watch.xunlauncher", "系统");
        names.put("com.xiaoxun.sdk", "系统");
        names.put("com.xxun.xunlauncher", "系统");
        names.put("com.xiaoxun.dsl_gpt", "梦想GPT");
        names.put("com.xiaoxun.dsl_word", "背单词");
        names.put("com.xxun.watch.healthylog", "监测记录");
        names.put("com.xxun.watch.oxygen", "血氧");
        names.put("com.xxun.watch.heartrate", "心率");
        names.put("com.xxun.watch.sportsreport", "运动周报");
        names.put("com.xxun.watch.sportsplan", "运动计划");
        names.put("com.xxun.watch.sportslog", "运动记录");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * Removes every space character, then trims the remaining leading and trailing whitespace such
     * as tabs. For example, " com.a b " becomes "com.ab". A null argument throws
     * NullPointerException.
     */
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName.replace(" ", "").trim();
    }

    public int getTraffic() {
        return traffic;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public String getDeny() {
        return deny;
    }

    public void setDeny(String deny) {
        this.deny = deny;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.pkgName);
        dest.writeInt(this.traffic);
        dest.writeString(this.deny);
        dest.writeInt(this.icon);
        dest.writeString(this.iconUrl);

        dest.writeString(this.repeat);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.localIcon);
    }

    /**
     * Factory the Parcelable framework calls to rebuild instances and arrays on the receiving
     * side.
     */
    public static final Creator<MonitorApp> CREATOR = new Creator<MonitorApp>() {
        @Override
        public MonitorApp createFromParcel(Parcel source) {
            return new MonitorApp(source);
        }

        @Override
        public MonitorApp[] newArray(int size) {
            return new MonitorApp[size];
        }
    };

    public String getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(String localIcon) {
        this.localIcon = localIcon;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
    }
}
