/*
 * Holds one alarm: an on/off flag, a time of day and a seven-character repeat mask. It can be
 * built from JSON, from defaults or from explicit values, and it can be written to JSON or passed
 * between Android components as a Parcelable.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AlarmModel extends Entity implements Parcelable {
    public boolean isOpen;
    public String time;//hh:mm
    public String week;//一周7天，每天占1位,0表示不开启，1表示开启

    /**
     * Reads the server keys "enabled", "time" and "repeat"; a missing key gives false or an empty
     * string rather than null.
     */
    public AlarmModel(JSONObject json) {
        isOpen = json.optBoolean("enabled");
        time = json.optString("time");
        week = json.optString("repeat");
    }

    /**
     * The default alarm is off, set for 08:00, and repeats on no day, since every mask position is
     * 0.
     */
    public AlarmModel() {
        isOpen = false;
        time = "08:00";
        week = "0000000";
    }

    public AlarmModel(boolean isOpen, String time, String week) {
        this.isOpen = isOpen;
        this.time = time;
        this.week = week;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(time);
        dest.writeString(week);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmModel> CREATOR = new Creator<AlarmModel>() {
        @Override
        public AlarmModel createFromParcel(Parcel in) {
            return new AlarmModel(in);
        }

        @Override
        public AlarmModel[] newArray(int size) {
            return new AlarmModel[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them (flag byte, time, week); any
     * nonzero byte counts as open.
     */
    private AlarmModel(Parcel in) {
        isOpen = in.readByte() != 0;
        time = in.readString();
        week = in.readString();
    }

    /**
     * Writes the same keys the JSON constructor reads, so a model survives a round trip; put
     * failures are swallowed and leave a partly filled object.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enabled", isOpen);
            jsonObject.put("time", time);
            jsonObject.put("repeat", week);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }
}
