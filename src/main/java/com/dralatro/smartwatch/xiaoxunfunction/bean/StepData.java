/*
 * Holds a step and activity summary parsed from JSON: distance, calories, sport time, step counts,
 * a time value and a type, plus a list of key and value pairs. Only the scalar fields are written
 * to and read from a parcel. The data list is not, so a copy rebuilt from a parcel has the empty
 * list from the field initializer. getCurrentStepCount reads the total out of cur_steps after
 * either constructor.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StepData implements Parcelable {

    /**
     * 总公里数，格式为“数字”（单位公里）
     */
    public String totalkilometer;
    /**
     * 总消耗卡路里，格式为“数字”（单位千卡路里）
     */
    public String totalkilocalorie;
    /**
     * 总运动时长，格式为“数字”（单位分钟）
     */
    public String totalsporttime;
    /**
     * 当前总步数，格式为“X_Y”或“Y”，其中X为变化步数（0 表示上次数据后无变化），Y为总步数
     */
    public String cur_steps;
    public String totalsteps;
    public String time;
    /**
     * 日平均步数
     */
    public String averageStepCount;
    public int type;
    /**
     * Initialized here so the list is non-null for objects built from a parcel, where it is never
     * assigned.
     */
    public List<Data> data = new ArrayList<>();

    public StepData(JSONObject jo) {
        try {
            this.totalkilometer = jo.optString("totalkilometer");
            this.totalkilocalorie = jo.optString("totalkilocalorie");
            this.totalsporttime = jo.optString("totalsporttime");
            this.cur_steps = jo.optString("cur_steps");
            this.totalsteps = jo.optString("totalsteps");
            this.averageStepCount = jo.optString("averageStepCount");
            this.time = jo.optString("time");
            this.type = jo.optInt("type");
            this.data = new ArrayList<>();
            JSONArray jsonArray = jo.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element makes optJSONObject return null and the next line
                    // throws; the catch below then keeps the entries added so far.
                    JSONObject json = jsonArray.optJSONObject(i);
                    Data data = new Data();
                    data.v = json.optInt("v");
                    data.k = json.optString("k");
                    this.data.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected StepData(Parcel in) {
        // Read order must match writeToParcel exactly: time comes before averageStepCount in both
        // places, unlike the field declaration order.
        totalkilometer = in.readString();
        totalkilocalorie = in.readString();
        totalsporttime = in.readString();
        cur_steps = in.readString();
        totalsteps = in.readString();
        time = in.readString();
        averageStepCount = in.readString();
        type = in.readInt();
    }

    /**
     * 获取当前步数， 格式： 增量步数_当前总步数
     *
     * @return 当前总步数
     */
    public int getCurrentStepCount() {
        // Accepts the "X_Y" or "Y" form and returns Y. For example, "120_5432" gives 5432.
        // An empty value gives 0.
        String[] parts = cur_steps.split("_");
        // A non-numeric total such as "12a" throws NumberFormatException, and a null cur_steps
        // throws before the split.
        String total = parts[parts.length - 1];
        return total.isEmpty() ? 0 : Integer.parseInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalkilometer);
        dest.writeString(totalkilocalorie);
        dest.writeString(totalsporttime);
        dest.writeString(cur_steps);
        dest.writeString(totalsteps);
        dest.writeString(time);
        dest.writeString(averageStepCount);
        dest.writeInt(type);
    }

    /**
     * An inner, non-static class, so each Data instance holds a reference to its StepData; v is
     * read with optInt and k with optString.
     */
    public class Data {
        public int v;
        public String k;
    }

    public static final Creator<StepData> CREATOR = new Creator<StepData>() {
        @Override
        public StepData createFromParcel(Parcel in) {
            return new StepData(in);
        }

        @Override
        public StepData[] newArray(int size) {
            return new StepData[size];
        }
    };
}
