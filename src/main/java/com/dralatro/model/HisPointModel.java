/*
 * Holds one point of a recorded track, filled from a JSON object and copied across processes as a
 * Parcel. The JSON constructor does not read address, so it stays null until setAddress is called,
 * while the Parcel carries all nine fields.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class HisPointModel implements Parcelable {

    private double lng;
    private double lat;
    private long time;
    private String timeGap;
    private String type;
    private String address;
    private int presion;
    private int speed;
    private double mileage;

    /**
     * Missing numbers fall back to the opt defaults: NaN for lng, lat and mileage, and 0 for time,
     * presion and speed. Missing strings become empty. The "times" key fills timeGap.
     */
    public HisPointModel(JSONObject pointJson) throws JSONException {
        lng = pointJson.optDouble("lng");
        lat = pointJson.optDouble("lat");
        time = pointJson.optLong("time");
        timeGap = pointJson.optString("times");
        type = pointJson.optString("type");
        presion = pointJson.optInt("presion");
        speed = pointJson.optInt("speed");
        mileage = pointJson.optDouble("mileage");
    }

    /**
     * Builds a new map LatLng on each call, latitude first; NaN coordinates from a JSON point
     * without lat or lng pass straight through.
     */
    public LatLng getLatLng() {
        return new LatLng(lat,lng);
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeGap() {
        return timeGap;
    }

    public void setTimeGap(String timeGap) {
        this.timeGap = timeGap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPresion() {
        return presion;
    }

    public void setPresion(int presion) {
        this.presion = presion;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeLong(time);
        dest.writeString(timeGap);
        dest.writeString(type);
        dest.writeInt(presion);
        dest.writeInt(speed);
        dest.writeDouble(mileage);
        dest.writeString(address);
    }

    /**
     * Android looks this factory up by the name CREATOR to rebuild points from a Parcel.
     */
    public static final Parcelable.Creator<HisPointModel> CREATOR = new Parcelable.Creator<HisPointModel>() {
        public HisPointModel createFromParcel(Parcel source) {
            return new HisPointModel(source);
        }

        public HisPointModel[] newArray(int size) {
            return new HisPointModel[size];
        }
    };

    /**
     * Must read fields in the same order and with the same types that writeToParcel writes them. A
     * field added to one method must be added to the other at the same position.
     */
    private HisPointModel(Parcel in) {
        lng = in.readDouble();
        lat = in.readDouble();
        time = in.readLong();
        timeGap = in.readString();
        type = in.readString();
        presion = in.readInt();
        speed = in.readInt();
        mileage = in.readDouble();
        address = in.readString();
    }
}
