package com.selmero.iot_libs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.security.FotaException;

import java.io.File;
import java.util.Locale;

public class AppVersionUtils {

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String format(String template, Object... args) {
        return args == null || args.length == 0 ? template : String.format(Locale.US, template, args);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            PackageInfo info = OtaAgentPolicy.sCx.getPackageManager().getPackageInfo(OtaAgentPolicy.sCx.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when the main product is the host app itself (device type "app"): its package is an
     * apk, installed without a reboot.
     */
    public static boolean isSelf() {
        try {
            return "app".equalsIgnoreCase(DataManager.getInstance().getMainEntity().getDeviceInfo().deviceType);
        } catch (FotaException e) {
            return false;
        }
    }

    /**
     * The system OTA folder is used when it exists and this app may write there.
     */
    public static boolean useOtaPackagePath() {
        File dir = new File("/data/ota_package");
        return dir.isDirectory() && dir.canWrite();
    }
}
