package com.selmero.iot_libs.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.remote.ApkInfo;

public class PackageInfoUtil {

    /**
     * An app that is not installed gives an ApkInfo with only the package name and version code -1.
     */
    public static ApkInfo getApkInfo(String packageName) {
        ApkInfo info = new ApkInfo(packageName);
        try {
            PackageManager pm = OtaAgentPolicy.sCx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            info.setAppName(String.valueOf(pi.applicationInfo.loadLabel(pm)));
            info.setVersionName(pi.versionName);
            info.setVersionCode(pi.versionCode);
        } catch (Exception e) {
            info.setVersionCode(-1);
        }
        return info;
    }
}
