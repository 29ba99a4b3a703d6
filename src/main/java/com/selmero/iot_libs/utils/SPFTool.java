package com.selmero.iot_libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file. init must run before any other call.
 */
public class SPFTool {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("selmero_fota_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
