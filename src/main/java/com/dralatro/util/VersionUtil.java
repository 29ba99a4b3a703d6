/*
 * Reads this app's version and package details from the PackageManager and returns fixed defaults
 * instead of throwing when a lookup fails. It can also read an APK file's version code and check
 * whether another package is installed.
 */
package com.dralatro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
    // 标签
    private static final String TAG = "VersionUtil";

    /**
     * 获取应用程序版本号
     */
    public static int getVerCode(Context context) {
        // Falls back to 1 if the package lookup throws.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取应用程序版本名
     */
    public static String getVerName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * get the pkg name of app
     */
    public static String getAppProcessName(Context context) {
        // With a null context, the fixed package name below is returned.
        if (context != null) {
            return context.getPackageName();
        }
        return "com.dralatro.smartwatch";
    }

    /**
     * 获取应用版本
     */
    public static String getVersion(Context context) {
        // Gives the version code as a decimal string, so 25 becomes "25"; lookup failures already
        // show up as the default code 1 from getVerCode.
        String version = "1";
        int versionCode = getVerCode(context);
        try {
            version = String.valueOf(versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    public static int getPackageVersionWithPath(Context context, String filePath) {
        PackageInfo info = getPackageInfoWithPath(context, filePath);
        // getPackageArchiveInfo returns null for a file it cannot parse, and that case is reported
        // as version 0.
        if (info != null) {
            return info.versionCode;
        } else {
            return 0;
        }
    }

    public static PackageInfo getPackageInfoWithPath(Context context, String filePath) {
        return context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            // A missing package makes getPackageInfo throw, which is caught and reported as not
            // installed.
            PackageInfo pathPackageInfo = pm.getPackageInfo(packageName, 0);
            installed = pathPackageInfo != null;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }
}
