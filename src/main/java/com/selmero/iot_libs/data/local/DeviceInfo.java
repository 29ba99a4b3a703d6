package com.selmero.iot_libs.data.local;

import android.text.TextUtils;

import com.selmero.trace.Trace;

public class DeviceInfo {
    public String version;
    public String oem;
    public String models;
    public String platform;
    public String deviceType;

    public void initInfo(String version, String oem, String models, String platform, String deviceType) {
        this.version = version;
        this.oem = oem;
        this.models = models;
        this.platform = platform;
        this.deviceType = deviceType;
    }

    public boolean isValid() {
        boolean valid = !TextUtils.isEmpty(version) && !TextUtils.isEmpty(oem) && !TextUtils.isEmpty(models)
                && !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(deviceType);
        if (!valid) {
            Trace.d("DeviceInfo", "isValid() false: " + this);
        }
        return valid;
    }

    /**
     * Names the kind of device; when it changes, the stored register and product info no longer
     * apply.
     */
    public String getDeviceKey() {
        return oem + "_" + models + "_" + platform + "_" + deviceType;
    }

    @Override
    public String toString() {
        return "DeviceInfo{version=" + version + ", oem=" + oem + ", models=" + models
                + ", platform=" + platform + ", deviceType=" + deviceType + "}";
    }
}
