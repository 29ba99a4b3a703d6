/*
 * Describes a saved place (a user location, home or school) with an address, coordinates, Wi-Fi
 * name and MAC, and a deviant value. It is built from a JSON object or a Parcel and written back
 * to a Parcel in a fixed field order.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalLocation implements Parcelable {

    /**
     * Values of type. optInt yields 0 for a missing type, and 0 maps to USER_LOC.
     */
    public static final int USER_LOC = 0;
    public static final int HOME = 1;
    public static final int SCHOOL = 2;

    public int id;
    public String name = "";
    public int type = USER_LOC;
    public String address = "未设置";
    public double lat;
    public double lng;
    public String wifiName = "";
    public String wifiMac = "";
    public int deviant;
    public int coordType = 1;

    public NormalLocation() {
    }

    /**
     * A null object leaves the field defaults in place. Otherwise missing keys replace the
     * defaults: optString gives an empty address and optInt gives coordType 0.
     */
    public NormalLocation(JSONObject object) {
        if (object == null) {
            return;
        }
        id = object.optInt("id");
        name = object.optString("name");
        type = object.optInt("type");
        address = object.optString("address");
        // points holds longitude first: [116.4, 39.9] sets lng to 116.4 and lat to 39.9. A missing
        // element becomes NaN.
        JSONArray latlng = object.optJSONArray("points");
        if (latlng != null) {
            lng = latlng.optDouble(0);
            lat = latlng.optDouble(1);
        }
        coordType = object.optInt("coordType");
        deviant = object.optInt("deviant");
        // wifi holds the MAC at index 0 and the name at index 1.
        JSONArray wifi = object.optJSONArray("wifi");
        if (wifi != null) {
            wifiName = wifi.optString(1);
            wifiMac = wifi.optString(0);

        }
    }

    /**
     * Must mirror the order used in writeToParcel.
     */
    protected NormalLocation(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        wifiName = in.readString();
        wifiMac = in.readString();
        deviant = in.readInt();
        coordType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(wifiName);
        dest.writeString(wifiMac);
        dest.writeInt(deviant);
        dest.writeInt(coordType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NormalLocation> CREATOR = new Creator<NormalLocation>() {
        @Override
        public NormalLocation createFromParcel(Parcel in) {
            return new NormalLocation(in);
        }

        @Override
        public NormalLocation[] newArray(int size) {
            return new NormalLocation[size];
        }
    };
}
