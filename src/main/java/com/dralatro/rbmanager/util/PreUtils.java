package com.dralatro.rbmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatro.rbmanager.app.base.BaseApp;

/**
 * Key-value settings of the rbmanager part, kept in one SharedPreferences file.
 */
public class PreUtils {
    private static final String NAME = "rbmanager_config";

    private static SharedPreferences sp() {
        return BaseApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }
}
