/*
 * Turns a past Date into a short relative label: a count of seconds, minutes, hours, days, months
 * or years followed by a localized suffix from the string resources.
 */
package com.dralatro.smartwatch.xiaoxunfunction.utils;

import android.content.Context;

import com.dralatro.smartwatch.R;

import java.util.Date;

/**
 * 显示相对时间
 */

public class TimeFormatUtils {
    public static String getRelativeTimeString(Context context, Date date) {
        // Whole seconds between now and date; a future date or one within the same second gives
        // zero or less and the text_just string.
        int delta = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
        if (delta <= 0){
            return context.getResources().getString(R.string.text_just);
        }
        if (delta > 0 && delta < 60) {
            return delta + context.getResources().getString(R.string.text_seconds_ago);
        }
        if (delta >= 60 && delta < 60 * 60) {
            int value = delta / 60;
            if (value < 1) {
                value = 1;
            }
            return value + context.getResources().getString(R.string.text_minute_ago);
        }
        if (delta >= 60 * 60 && delta < 60 * 60 * 24) {
            return delta / (60 * 60) + context.getResources().getString(R.string.text_hour_ago);
        }
        if (delta >= 60 * 60 * 24 && delta < 60 * 60 * 24 * 30) {
            return delta / (60 * 60 * 24) + context.getResources().getString(R.string.text_day_ago);
        }
        // Months and years use fixed lengths of 30 and 360 days, and each count is rounded down by
        // integer division, so 45 days gives 1 month and 400 days gives 1 year.
        if (delta >= 60 * 60 * 24 * 30 && delta < 60 * 60 * 24 * 30 * 12) {
            return delta / (60 * 60 * 24 * 30) + context.getResources().getString(R.string.text_month_ago);
        }

        return delta / (60 * 60 * 24 * 30 * 12) + context.getResources().getString(R.string.text_year_ago);
    }
}
