/*
 * Stores one screenshot record as three strings: the device IMEI, the image URL and the capture
 * time. The constructor sets all three together, and the setters can replace each one separately.
 */
package com.dralatro.rbmanager.mode.entity;

public class ScreenShotInfo {
    private String imei;
    private String shotUrl;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String shotTime;

    public ScreenShotInfo(String imei, String shotUrl, String shotTime) {
        this.imei = imei;
        this.shotUrl = shotUrl;
        this.shotTime = shotTime;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getShotUrl() {
        return shotUrl;
    }

    public void setShotUrl(String shotUrl) {
        this.shotUrl = shotUrl;
    }

    public String getShotTime() {
        return shotTime;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }
}
