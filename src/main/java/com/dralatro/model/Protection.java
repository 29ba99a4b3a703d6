/*
 * Holds one guard schedule for a child: a weekday repeat pattern, morning and afternoon school
 * arrive and leave times, a latest arrive-home time, school and home locations (each with an
 * address, a [lng, lat] pair and a deviant value), and the home Wi-Fi MAC and SSID. An instance is
 * filled with defaults by the no-arg constructor, from a JSON string by the String constructor, or
 * from a Parcel. getJsonString writes the same nested shape back out, so its output can be parsed
 * again by the String constructor. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小禹守护娃参数信息
 */

public class Protection implements Parcelable {

    /**
     * Read from the top-level "v" key and written back there. Unlike id and type, it sits outside
     * the data array.
     */
    private int version;            // 版本
    private int id;                 // 守护娃唯一id
    /**
     * Parsed from the first element of the data array. It is 0 when that key is absent.
     */
    private int type;

    /**
     * Seven characters, one per day of the week, as in the default "1111100". The code stores and
     * sends this string without checking its length or content.
     */
    private String repeat;          // 重复的星期几

    /**
     * The times are strings in hour:minute form, like the defaults. They are never parsed here, so
     * any text from JSON or a setter is kept exactly as given.
     */
    private String amArriveTime;    // 早上到校
    private String amLeaveTime;     // 中午离校
    private String pmArriveTime;    // 下午到校
    private String pmLeaveTime;     // 下午离校
    private String lastArriveHomeTime; // 最后一次到家时间
    private int noonWarn;           // 午间守护是否开启

    private String schoolAddress;        // 学校
    /**
     * The school coordinates default to 0. They are only replaced when the JSON "points" array has
     * exactly two entries.
     */
    private double schoolLng;
    private double schoolLat;
    private int schoolDeviant;

    private String homeAddress;
    private double homeLng;
    private double homeLat;
    private int homeDeviant;

    private String homeWifiMac;        // 家里wifi的MAC地址
    private String homeWifiSSID;       // 家里wifi的SSID

    private int enabled;            // 守护娃是否开启, 1 开启，0 关闭


    /**
     * The defaults give a weekday schedule with noon guarding on and the whole feature off. Text
     * fields start as empty strings rather than null. Coordinates, deviants, version, id and type
     * are left at 0.
     */
    public Protection(){
        repeat = "1111100";
        amArriveTime = "08:00";
        amLeaveTime = "11:30";
        pmArriveTime = "14:00";
        pmLeaveTime = "16:30";

        lastArriveHomeTime = "17:30";
        noonWarn = 1;

        schoolAddress = "";
        homeAddress = "";
        homeWifiMac = "";
        homeWifiSSID = "";
        enabled = 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with version, id and type
     * last. A new field must be added at the same position in both methods, or every later value
     * is read misaligned.
     */
    protected Protection(Parcel in) {
        repeat = in.readString();
        amArriveTime = in.readString();
        amLeaveTime = in.readString();
        pmArriveTime = in.readString();
        pmLeaveTime = in.readString();
        lastArriveHomeTime = in.readString();
        noonWarn = in.readInt();
        schoolAddress = in.readString();
        schoolLng = in.readDouble();
        schoolLat = in.readDouble();
        schoolDeviant = in.readInt();
        homeAddress = in.readString();
        homeLng = in.readDouble();
        homeLat = in.readDouble();
        homeDeviant = in.readInt();
        homeWifiMac = in.readString();
        homeWifiSSID = in.readString();
        enabled = in.readInt();
        version = in.readInt();
        id = in.readInt();
        type = in.readInt();
    }

    /**
     * Starts from the no-arg defaults, so an empty or null string yields a default object. Only
     * the first element of "data" is read; any further elements are ignored.
     */
    public Protection(String info) {
        this();
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            version = json.optInt("v");

            JSONArray data = json.optJSONArray("data");
            // If "data" is absent, optJSONArray returns null and this length call throws
            // NullPointerException. The catch below swallows it, so version is already set and
            // everything else keeps its default.
            if (data.length() == 0) {
                return;
            }

            JSONObject protection = data.optJSONObject(0);
            enabled = protection.optInt("enabled");
            id = protection.optInt("id");
            type = protection.optInt("type");

            // A missing "guard", "time", "school" or "home" object likewise ends in a caught
            // NullPointerException. Fields parsed before that point keep their values; the rest
            // stay at their defaults.
            JSONObject guard = protection.optJSONObject("guard");
            JSONObject time = guard.optJSONObject("time");

            JSONArray amArray = time.optJSONArray("am");
            // An array of any length other than two leaves both morning times at their defaults.
            // For example, ["07:50","11:40"] sets arrive to 07:50 and leave to 11:40.
            if (amArray != null && amArray.length() == 2) {
                amArriveTime = amArray.optString(0);
                amLeaveTime = amArray.optString(1);
            }

            JSONArray pmArray = time.optJSONArray("pm");
            if (pmArray != null && pmArray.length() == 2) {
                pmArriveTime = pmArray.optString(0);
                pmLeaveTime = pmArray.optString(1);
            }

            // Unlike the array-based fields, these overwrite the defaults even when the key is
            // missing, because optString yields "" and optInt yields 0. An absent noonWarn
            // therefore turns noon guarding off.
            lastArriveHomeTime = time.optString("backHome");
            noonWarn = time.optInt("noonWarn");
            repeat = time.optString("repeat");

            JSONObject school = guard.optJSONObject("school");
            schoolAddress = school.optString("address");
            schoolDeviant = school.optInt("deviant");
            JSONArray schoolLngLat = school.optJSONArray("points");
            if(null != schoolLngLat && schoolLngLat.length() == 2){
                schoolLng = schoolLngLat.optDouble(0);
                schoolLat = schoolLngLat.optDouble(1);
            }

            JSONObject home = guard.optJSONObject("home");
            // getString and getJSONArray throw JSONException when the key is missing, unlike the
            // opt calls above. The catch then skips the home deviant and Wi-Fi fields, leaving
            // them at their defaults.
            homeAddress = home.getString("address");
            JSONArray lngLat = home.getJSONArray("points");
            // Stored as [lng, lat]. A wrong-length array leaves both at 0.
            if (lngLat.length() == 2) {
                homeLng = lngLat.optDouble(0);
                homeLat = lngLat.optDouble(1);
            }
            homeDeviant = home.optInt("deviant");

            // Wi-Fi info is [MAC, SSID]. If it is absent or not of length two, both values stay as
            // empty strings.
            JSONArray wifiInfo = home.optJSONArray("wifi");
            if(wifiInfo != null && wifiInfo.length() == 2){
                homeWifiMac = wifiInfo.optString(0);
                homeWifiSSID = wifiInfo.optString(1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds
     * {"v":version,"data":[{"guard":{"school":…,"time":…,"home":…},"id":…,"type":…,"enabled":…}]}.
     * It uses the same keys and array orders the String constructor reads, so the output parses
     * back into the schedule, location and Wi-Fi fields.
     */
    public String getJsonString() {
        JSONObject protection = new JSONObject();
        try {
            protection.put("v",version);
            JSONArray data = new JSONArray();

            JSONObject element = new JSONObject();

            JSONObject guard = new JSONObject();

            JSONObject school = new JSONObject();
            school.put("address",schoolAddress);
            school.put("deviant",schoolDeviant);
            // Points are written as [lng, lat], matching the order the parser reads them.
            JSONArray schoolLngLat = new JSONArray();
            schoolLngLat.put(schoolLng);
            schoolLngLat.put(schoolLat);
            school.put("points",schoolLngLat);

            guard.put("school",school);

            JSONObject time = new JSONObject();
            time.put("noonWarn",noonWarn);
            time.put("backHome",lastArriveHomeTime);
            time.put("repeat",repeat);

            JSONArray am = new JSONArray();
            am.put(amArriveTime);
            am.put(amLeaveTime);
            time.put("am",am);

            JSONArray pm = new JSONArray();
            pm.put(pmArriveTime);
            pm.put(pmLeaveTime);
            time.put("pm",pm);

            guard.put("time",time);

            JSONObject home  = new JSONObject();
            // Wi-Fi is always written as a two-element [MAC, SSID] array, so the parser's length
            // check accepts it on the way back in.
            JSONArray wifiInfo = new JSONArray();
            wifiInfo.put(homeWifiMac);
            wifiInfo.put(homeWifiSSID);

            home.put("wifi",wifiInfo);

            home.put("address",homeAddress);
            home.put("deviant",homeDeviant);
            JSONArray lngLat = new JSONArray();
            lngLat.put(homeLng);
            lngLat.put(homeLat);
            home.put("points",lngLat);

            guard.put("home",home);

            element.put("guard",guard);
            element.put("id",id);
            element.put("type",3);
            element.put("enabled",enabled);

            data.put(element);
            protection.put("data",data);

        } catch (JSONException e) {
            // On a JSONException, the object built up to that point is still returned as a string
            // and may lack "data".
            e.printStackTrace();
        }

        return protection.toString();
    }

    public int getNoonWarn() {
        return noonWarn;
    }

    public void setNoonWarn(int noonWarn) {
        this.noonWarn = noonWarn;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public double getSchoolLng() {
        return schoolLng;
    }

    public void setSchoolLng(double schoolLng) {
        this.schoolLng = schoolLng;
    }

    public double getSchoolLat() {
        return schoolLat;
    }

    public void setSchoolLat(double schoolLat) {
        this.schoolLat = schoolLat;
    }

    public int getSchoolDeviant() {
        return schoolDeviant;
    }

    public void setSchoolDeviant(int schoolDeviant) {
        this.schoolDeviant = schoolDeviant;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public double getHomeLng() {
        return homeLng;
    }

    public void setHomeLng(double homeLng) {
        this.homeLng = homeLng;
    }

    public double getHomeLat() {
        return homeLat;
    }

    public void setHomeLat(double homeLat) {
        this.homeLat = homeLat;
    }

    public int getHomeDeviant() {
        return homeDeviant;
    }

    public void setHomeDeviant(int homeDeviant) {
        this.homeDeviant = homeDeviant;
    }

    public String getHomeWifiMac() {
        return homeWifiMac;
    }

    public void setHomeWifiMac(String homeWifiMac) {
        this.homeWifiMac = homeWifiMac;
    }

    public String getHomeWifiSSID() {
        return homeWifiSSID;
    }

    public void setHomeWifiSSID(String homeWifiSSID) {
        this.homeWifiSSID = homeWifiSSID;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getAmArriveTime() {
        return amArriveTime;
    }

    public void setAmArriveTime(String amArriveTime) {
        this.amArriveTime = amArriveTime;
    }

    public String getAmLeaveTime() {
        return amLeaveTime;
    }

    public void setAmLeaveTime(String amLeaveTime) {
        this.amLeaveTime = amLeaveTime;
    }

    public String getPmArriveTime() {
        return pmArriveTime;
    }

    public void setPmArriveTime(String pmArriveTime) {
        this.pmArriveTime = pmArriveTime;
    }

    public String getPmLeaveTime() {
        return pmLeaveTime;
    }

    public void setPmLeaveTime(String pmLeaveTime) {
        this.pmLeaveTime = pmLeaveTime;
    }

    public String getLastArriveHomeTime() {
        return lastArriveHomeTime;
    }

    public void setLastArriveHomeTime(String lastArriveHomeTime) {
        this.lastArriveHomeTime = lastArriveHomeTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor. Values are not tagged, so
        // reordering either side shifts every later value.
        dest.writeString(repeat);
        dest.writeString(amArriveTime);
        dest.writeString(amLeaveTime);
        dest.writeString(pmArriveTime);
        dest.writeString(pmLeaveTime);
        dest.writeString(lastArriveHomeTime);
        dest.writeInt(noonWarn);
        dest.writeString(schoolAddress);
        dest.writeDouble(schoolLng);
        dest.writeDouble(schoolLat);
        dest.writeInt(schoolDeviant);
        dest.writeString(homeAddress);
        dest.writeDouble(homeLng);
        dest.writeDouble(homeLat);
        dest.writeInt(homeDeviant);
        dest.writeString(homeWifiMac);
        dest.writeString(homeWifiSSID);
        dest.writeInt(enabled);
        dest.writeInt(version);
        dest.writeInt(id);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor and
     * to allocate typed arrays.
     */
    public static final Creator<Protection> CREATOR = new Creator<Protection>() {
        @Override
        public Protection createFromParcel(Parcel in) {
            return new Protection(in);
        }

        @Override
        public Protection[] newArray(int size) {
            return new Protection[size];
        }
    };
}
