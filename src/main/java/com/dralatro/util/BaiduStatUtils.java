/*
 * Offers statistics entry points for service start, events, timed events, pages and consent
 * settings, but every method body here is empty. Calling any of them therefore has no effect, and
 * none of the passed context, identifiers, labels, counts or attribute maps is read or kept.
 */
package com.dralatro.util;

import android.content.Context;

import java.util.Map;

/**
 * 统计工具类
 */
public class BaiduStatUtils {
    /** 开关，是否统计数据 */
    private static final boolean COLLECT_DATA = false;

    public static void startService(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }

    public static void onEvent(Context context, String eventID, String label, int acc,
                               Map<String, String> attributes) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEventDuration(Context context, String eventId, String label, int du,
                                       Map<String, String> attributes) {
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label, Map<String, String> attributes) {
    }

    public static void setOaid(Context context, boolean oaid) {
    }

    public static void setAuthorizedState(Context context, boolean state) {
    }
}
