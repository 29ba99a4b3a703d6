package com.selmero.iot_libs.engine.policy;

import org.json.JSONObject;

/**
 * A product's update policy. The defaults apply until a check-version reply carries "policy":
 * {"downloadForce":false,"battery":30,"storageSize":0,"downloadPath":""} (battery in percent,
 * storageSize the bytes to keep free beside the package).
 */
public class PolicyConfig {
    public boolean downloadForce = false;
    public int batteryLevel = 30;
    public long storageReserve = 0;
    public String downloadPath;

    public void update(JSONObject policy) {
        downloadForce = policy.optBoolean("downloadForce", downloadForce);
        batteryLevel = policy.optInt("battery", batteryLevel);
        storageReserve = policy.optLong("storageSize", storageReserve);
        downloadPath = policy.optString("downloadPath", "");
    }
}
