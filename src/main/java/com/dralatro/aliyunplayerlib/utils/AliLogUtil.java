package com.dralatro.aliyunplayerlib.utils;

import android.util.Log;

/**
 * Log of the player library, under the tag "AliPlayer" when no tag is given.
 */
public class AliLogUtil {
    private static final String TAG = "AliPlayer";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
