package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上课禁用时段. Times are zero-padded "HH:mm" strings and repeat is a seven-character '0'/'1'
 * mask with Monday first. One JSON layout serves both protocols: toJson writes an entry of the
 * new protocol, toNormalJson the single setting of the old one (no id, name or per-period
 * switches); the String constructor reads either and keeps the defaults for absent keys.
 */
public class ClassForbid implements Parcelable {
    private int id;
    private String name = "";
    private boolean enabled = false;
    private String repeat = "1111100";
    private boolean amEnable = true;
    private String amStartTime = "08:00";
    private String amEndTime = "11:30";
    private boolean pmEnable = true;
    private String pmStartTime = "14:00";
    private String pmEndTime = "16:30";
    private boolean nightEnable = false;
    private String nightStartTime = "19:00";
    private String nightEndTime = "21:00";

    public ClassForbid() {
    }

    /**
     * Empty or unparsable text leaves every default in place.
     */
    public ClassForbid(String json) {
        try {
            JSONObject object = new JSONObject(json);
            id = object.optInt("id", id);
            name = object.optString("name", name);
            enabled = object.optBoolean("enabled", enabled);
            repeat = object.optString("repeat", repeat);
            amEnable = object.optBoolean("amEnable", amEnable);
            pmEnable = object.optBoolean("pmEnable", pmEnable);
            nightEnable = object.optBoolean("nightEnable", nightEnable);
            // Each period is a pair [start, end]; anything but a pair keeps the default times.
            JSONArray am = object.optJSONArray("am");
            if (am != null && am.length() == 2) {
                amStartTime = am.optString(0);
                amEndTime = am.optString(1);
            }
            JSONArray pm = object.optJSONArray("pm");
            if (pm != null && pm.length() == 2) {
                pmStartTime = pm.optString(0);
                pmEndTime = pm.optString(1);
            }
            JSONArray night = object.optJSONArray("night");
            if (night != null && night.length() == 2) {
                nightStartTime = night.optString(0);
                nightEndTime = night.optString(1);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新协议的一条禁用时段
     */
    public JSONObject toJson() {
        JSONObject object = toNormalJson();
        try {
            object.put("id", id);
            object.put("name", name);
            object.put("amEnable", amEnable);
            object.put("pmEnable", pmEnable);
            object.put("nightEnable", nightEnable);
            object.put("night", new JSONArray().put(nightStartTime).put(nightEndTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 旧协议的禁用设置：开关、重复和上下午两个时段
     */
    public JSONObject toNormalJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("enabled", enabled);
            object.put("repeat", repeat);
            object.put("am", new JSONArray().put(amStartTime).put(amEndTime));
            object.put("pm", new JSONArray().put(pmStartTime).put(pmEndTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean isAmEnable() {
        return amEnable;
    }

    public void setAmEnable(boolean amEnable) {
        this.amEnable = amEnable;
    }

    public String getAmStartTime() {
        return amStartTime;
    }

    public void setAmStartTime(String amStartTime) {
        this.amStartTime = amStartTime;
    }

    public String getAmEndTime() {
        return amEndTime;
    }

    public void setAmEndTime(String amEndTime) {
        this.amEndTime = amEndTime;
    }

    public boolean isPmEnable() {
        return pmEnable;
    }

    public void setPmEnable(boolean pmEnable) {
        this.pmEnable = pmEnable;
    }

    public String getPmStartTime() {
        return pmStartTime;
    }

    public void setPmStartTime(String pmStartTime) {
        this.pmStartTime = pmStartTime;
    }

    public String getPmEndTime() {
        return pmEndTime;
    }

    public void setPmEndTime(String pmEndTime) {
        this.pmEndTime = pmEndTime;
    }

    public boolean isNightEnable() {
        return nightEnable;
    }

    public void setNightEnable(boolean nightEnable) {
        this.nightEnable = nightEnable;
    }

    public String getNightStartTime() {
        return nightStartTime;
    }

    public void setNightStartTime(String nightStartTime) {
        this.nightStartTime = nightStartTime;
    }

    public String getNightEndTime() {
        return nightEndTime;
    }

    public void setNightEndTime(String nightEndTime) {
        this.nightEndTime = nightEndTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as the new-protocol JSON, which the String constructor reads back whole.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<ClassForbid> CREATOR = new Creator<ClassForbid>() {
        @Override
        public ClassForbid createFromParcel(Parcel in) {
            return new ClassForbid(in.readString());
        }

        @Override
        public ClassForbid[] newArray(int size) {
            return new ClassForbid[size];
        }
    };
}
