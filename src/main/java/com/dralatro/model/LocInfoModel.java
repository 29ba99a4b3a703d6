/*
 * Holds one location fix with three coordinate pairs, which toString labels wgs84, gcj02 and
 * bd09ii, plus time, type, fence, status, indoor and address details. It is filled either from a
 * bare latitude and longitude or from a JSON object, and copied across processes as a Parcel. The
 * two address strings are not read from the JSON; they start empty and are set later through
 * setAddress and setBaiduAddress.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocInfoModel implements Parcelable {

    private double lng;
    private double lat;
    private double geolng;
    private double geolat;
    private double blng;
    private double blat;
    /**
     * The initial value 1 survives only in the (lat, lng) constructor; the JSON constructor
     * overwrites it, giving 0 when "incn" is missing.
     */
    private int isInChina = 1;
    private long time;
    private String type;
    private String fence;
    private int status;
    private String poi;
    private String floor;
    private String buildingId;

    private String address;
    private String baiduAddress;

    /**
     * Sets only the plain pair. The other coordinates stay 0.0, every string, including both
     * addresses, stays null, and isInChina keeps 1.
     */
    public LocInfoModel(double lat,double lng){
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Reads the second pair from glng/glat, the third pair from blng/blat, and the fence from the
     * "geo" key. Missing doubles become NaN, missing strings become empty and missing ints become
     * 0.
     */
    public LocInfoModel(JSONObject locInfoObject) throws JSONException {
        isInChina = locInfoObject.optInt("incn");
        lng = locInfoObject.optDouble("lng");
        lat = locInfoObject.optDouble("lat");
        geolng = locInfoObject.optDouble("glng");
        geolat = locInfoObject.optDouble("glat");
        blng = locInfoObject.optDouble("blng");
        blat = locInfoObject.optDouble("blat");
        floor = locInfoObject.optString("floor");
        buildingId = locInfoObject.optString("buildingId");
        time = locInfoObject.optLong("time");
        type = locInfoObject.optString("type");
        fence = locInfoObject.optString("geo");
        status = locInfoObject.optInt("status");
        poi = locInfoObject.optString("poi");
        // Start empty rather than null, so callers can read them before the setters fill them.
        address = "";
        baiduAddress = "";
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public double getGeolng() {
        return geolng;
    }

    public void setGeolng(double geolng) {
        this.geolng = geolng;
    }

    public double getGeolat() {
        return geolat;
    }

    public void setGeolat(double geolat) {
        this.geolat = geolat;
    }

    /**
     * Returns the field filled from the "blng" key; the accessor name differs from the field name.
     */
    public double getBdlng() {
        return blng;
    }

    public void setBdlng(double bdlng) {
        this.blng = bdlng;
    }

    public double getBdlat() {
        return blat;
    }

    public void setBdlat(double bdlat) {
        this.blat = bdlat;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public int getIsInChina() {
        return isInChina;
    }

    public void setIsInChina(int isInChina) {
        this.isInChina = isInChina;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFence() {
        return fence;
    }

    public void setFence(String fence) {
        this.fence = fence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBaiduAddress() {
        return baiduAddress;
    }

    public void setBaiduAddress(String baiduAddress) {
        this.baiduAddress = baiduAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the order writeToParcel writes them, which differs from declaration order,
     * with poi last. Changing one method without the other shifts every later field.
     */
    protected LocInfoModel(Parcel in) {
        isInChina = in.readInt();
        lng = in.readDouble();
        lat = in.readDouble();
        geolng = in.readDouble();
        geolat = in.readDouble();
        blng = in.readDouble();
        blat = in.readDouble();
        floor = in.readString();
        buildingId = in.readString();
        time = in.readLong();
        type = in.readString();
        fence = in.readString();
        status = in.readInt();
        address = in.readString();
        baiduAddress = in.readString();
        poi = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isInChina);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.geolng);
        dest.writeDouble(this.geolat);
        dest.writeDouble(this.blng);
        dest.writeDouble(this.blat);
        dest.writeString(this.floor);
        dest.writeString(this.buildingId);
        dest.writeLong(this.time);
        dest.writeString(this.type);
        dest.writeString(this.fence);
        dest.writeInt(this.status);
        dest.writeString(this.address);
        dest.writeString(this.baiduAddress);
        dest.writeString(this.poi);
    }

    /**
     * Android finds this factory by the name CREATOR when rebuilding instances from a Parcel.
     */
    public static final Creator<LocInfoModel> CREATOR = new Creator<LocInfoModel>() {
        @Override
        public LocInfoModel createFromParcel(Parcel source) {
            return new LocInfoModel(source);
        }

        @Override
        public LocInfoModel[] newArray(int size) {
            return new LocInfoModel[size];
        }
    };

    @Override
    public String toString() {
        // Prints each pair latitude first; a null address, poi or fence prints as the word null.
        return " wgs84("+lat+","+lng+")  gcj02("+geolat+","+geolng+")  bd09ii("+blat+","+blng+")" +
                " address " + address +" baiduAddress " + baiduAddress +" poi " +poi+" fence "+fence;
    }
}
