/*
 * Holds a device's cloud status read from JSON: an int status and two strings, with 0 or an empty
 * string for missing keys. toString prints all three fields.
 */
package com.dralatro.smartwatch.cloudgallery.bean;

import org.json.JSONObject;

public class DeviceCloudStatus {
    public int status;
    public String album_point;
    public String atime;

    public DeviceCloudStatus(JSONObject dataJSon) {
        this.status = dataJSon.optInt("status");
        this.album_point = dataJSon.optString("album_point");
        this.atime = dataJSon.optString("atime");
    }

    @Override
    public String toString() {
        return "DeviceCloudStatus{" +
                "status=" + status +
                ", album_point='" + album_point + '\'' +
                ", atime='" + atime + '\'' +
                '}';
    }
}
