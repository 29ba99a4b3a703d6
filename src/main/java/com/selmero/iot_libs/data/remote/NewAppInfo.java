package com.selmero.iot_libs.data.remote;

import org.json.JSONObject;

/**
 * A newer apk offered by the server for an installed app.
 */
public class NewAppInfo {
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String downUrl;
    private long downSize;
    private String downMd5;

    public static NewAppInfo fromJson(JSONObject o) {
        NewAppInfo info = new NewAppInfo();
        info.appName = o.optString("appName");
        info.packageName = o.optString("packageName");
        info.versionName = o.optString("versionName");
        info.versionCode = o.optInt("versionCode");
        info.downUrl = o.optString("downUrl");
        info.downSize = o.optLong("downSize");
        info.downMd5 = o.optString("downMd5");
        return info;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public long getDownSize() {
        return downSize;
    }

    public String getDownMd5() {
        return downMd5;
    }
}
