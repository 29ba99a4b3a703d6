/*
 * Holds a device bound to the account: its id, nickname, type and IMEI. The JSON constructor and
 * toJsonObject use the same short keys, so models round-trip through server data. The class can
 * also be carried as either a Parcelable or a Serializable.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class BindDeviceModel extends Entity implements Parcelable, Serializable {
    /**
     * The initializer runs before every constructor, but the Parcel and JSON constructors
     * overwrite it; only the no-argument path keeps "".
     */
    public String deviceId = "";
    public String nickname;
    public String deviceType;
    public String imei;

    private BindDeviceModel(Parcel in) {
        deviceId = in.readString();
        nickname = in.readString();
        deviceType = in.readString();
        imei = in.readString();
    }

    /**
     * Maps sid, sname, stype and imei to fields; a missing key gives an empty string.
     */
    public BindDeviceModel(JSONObject jsonObject) {
        deviceId = jsonObject.optString("sid");
        nickname = jsonObject.optString("sname");
        deviceType = jsonObject.optString("stype");
        imei = jsonObject.optString("imei");
    }

    /**
     * Exceptions from put are swallowed, so the method always returns an object, possibly with
     * some keys missing.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", deviceId);
            jsonObject.put("sname", nickname);
            jsonObject.put("stype", deviceType);
            jsonObject.put("imei", imei);
        } catch (Exception ignored) {
        }
        return jsonObject;

    }

    public static final Creator<BindDeviceModel> CREATOR = new Creator<BindDeviceModel>() {
        @Override
        public BindDeviceModel createFromParcel(Parcel in) {
            return new BindDeviceModel(in);
        }

        @Override
        public BindDeviceModel[] newArray(int size) {
            return new BindDeviceModel[size];
        }
    };

    /**
     * A new, empty binding defaults to device type "W3" and blank nickname and IMEI.
     */
    public BindDeviceModel() {
        nickname = "";
        deviceType = "W3";
        imei = "";
    }

    /**
     * The order deviceId, nickname, deviceType, imei must match the private Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(nickname);
        dest.writeString(deviceType);
        dest.writeString(imei);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
