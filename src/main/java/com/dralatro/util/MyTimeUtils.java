package com.dralatro.util;

import android.content.Context;
import android.text.TextUtils;

import com.dralatro.smartwatch.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。A "timestamp" here is in seconds, except getAllMessageTime and getMillisecondString,
 * which are in milliseconds. Date strings are "yyyy-MM-dd" (sdf) and "yyyy-MM-dd HH:mm:ss" (sdf1).
 */
public class MyTimeUtils {

    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String pattern, String str) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
    }

    /** 消息时间，毫秒 */
    public static long getAllMessageTime() {
        return System.currentTimeMillis();
    }

    /** 当前时间，秒 */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** 当前毫秒数的字符串，13 位 */
    public static String getMillisecondString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 当前秒数的字符串 */
    public static String getTimeString() {
        return String.valueOf(getTimestamp());
    }

    /** 例如 20240105_083005 */
    public static String getNowTimeString() {
        return format("yyyyMMdd_HHmmss", new Date());
    }

    /** Calendar.DAY_OF_WEEK: 1 is Sunday, 2 Monday ... 7 Saturday. */
    public static int getNowWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** "HH:mm", zero padded so that two of them compare as strings. */
    public static String getHourMin() {
        return format("HH:mm", new Date());
    }

    public static String timestampToDateString(long second, String pattern) {
        return format(pattern, new Date(second * 1000));
    }

    /** 秒 -> "yyyy-MM-dd HH:mm:ss" */
    public static String getTime(long second) {
        return sdf1.format(new Date(second * 1000));
    }

    public static String dateToStr(Date date) {
        return sdf.format(date);
    }

    public static String dateToStrLong(Date date) {
        return sdf1.format(date);
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getStringDate() {
        return sdf1.format(new Date());
    }

    public static Date getDateFromLong(long second) {
        return new Date(second * 1000);
    }

    /** Seconds of the date string parsed with format, or 0 when it does not parse. */
    public static long getTimestampFromString(String str, SimpleDateFormat format) {
        try {
            return format.parse(str).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 毫秒 -> "yyyyMMddHHmmss" */
    public static String stampToDate(long millis) {
        return format("yyyyMMddHHmmss", new Date(millis));
    }

    /** "yyyyMMdd..." -> its milliseconds as a string; the first 8 characters suffice. */
    public static String dateToStamp(String date) {
        String pattern = "yyyyMMddHHmmss".substring(0, Math.min(14, date.length()));
        try {
            return String.valueOf(parse(pattern, date.substring(0, pattern.length())).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** Today's chat messages show "HH:mm", this year's "MM-dd HH:mm", older ones the full date. */
    public static String getChatTime(long second) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(second * 1000);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", then.getTime());
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format("MM-dd HH:mm", then.getTime());
        }
        return format("HH:mm", then.getTime());
    }

    /** Lists show "HH:mm" for today, "MM/dd" for this year and "yyyy/MM/dd" before. */
    public static String getListTime(long second) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(second * 1000);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy/MM/dd", then.getTime());
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format("MM/dd", then.getTime());
        }
        return format("HH:mm", then.getTime());
    }

    public static String getHourAndMin(long second) {
        return format("HH:mm", new Date(second * 1000));
    }

    /** 秒 -> "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String secToTime(int second) {
        if (second < 0) second = 0;
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /** Pace in seconds -> minutes' seconds'', e.g. 365 gives 6'05''. */
    public static String secToTimeSuperscript(int second) {
        if (second < 0) second = 0;
        return String.format(Locale.US, "%d'%02d''", second / 60, second % 60);
    }

    /** Call timer: "mm:ss", with hours in front from one hour on, e.g. 65 gives "01:05". */
    public static String secondToOtherUnit(int second) {
        if (second < 0) second = 0;
        if (second >= 3600) {
            return secToTime(second);
        }
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }

    /** Durations in words: 3725 gives "1小时2分钟", 50 gives "50秒". */
    public static String secondToOtherUnit(Context context, int second) {
        if (second < 0) second = 0;
        int hour = second / 3600, minute = second % 3600 / 60;
        StringBuilder builder = new StringBuilder();
        if (hour > 0) builder.append(context.getString(R.string.time_unit_hour, hour));
        if (minute > 0) builder.append(context.getString(R.string.time_unit_minute, minute));
        if (hour == 0 && minute == 0) builder.append(context.getString(R.string.time_unit_second, second));
        return builder.toString();
    }

    /** Date (yyyyMMdd) of the given day of the current week, Monday (1) to Sunday (7). */
    private static String getWeekDay(int dayFromMonday) {
        Calendar calendar = Calendar.getInstance();
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // days since Monday
        calendar.add(Calendar.DAY_OF_MONTH, dayFromMonday - 1 - offset);
        return format("yyyyMMdd", calendar.getTime());
    }

    public static String getZhou1() {
        return getWeekDay(1);
    }

    public static String getZhou2() {
        return getWeekDay(2);
    }

    public static String getZhou3() {
        return getWeekDay(3);
    }

    public static String getZhou4() {
        return getWeekDay(4);
    }

    public static String getZhou5() {
        return getWeekDay(5);
    }

    public static String getZhou6() {
        return getWeekDay(6);
    }

    public static String getZhou7() {
        return getWeekDay(7);
    }

    /** Alarm time "HH:mm" -> seconds of its next occurrence: today if still ahead, else tomorrow. */
    public static long getOnceAlarmTimestamp(String time) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis() / 1000;
    }

    /** Date string plus days (negative goes back), as "yyyy-MM-dd"; "" when it does not parse. */
    public static String getNextDayDetail(String date, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Whole days from start to end (dates only); -1 when either does not parse. */
    public static long getDays(String end, String start) {
        try {
            return Math.round((sdf.parse(end).getTime() - sdf.parse(start).getTime()) / 86400000.0);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Every date from start to end, both included, as "yyyy-MM-dd". */
    public static ArrayList<String> getDateListWithTwoDay(String start, String end) {
        ArrayList<String> list = new ArrayList<>();
        long days = getDays(end, start);
        for (int i = 0; i <= days; i++) {
            list.add(getNextDayDetail(start, i));
        }
        return list;
    }

    /** "yyyy-MM-dd..." -> "MM/dd" (or the given pattern); the input when it does not parse. */
    public static String convertToMMDD(String date, String pattern) {
        try {
            return format(TextUtils.isEmpty(pattern) ? "MM/dd" : pattern, sdf.parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /** "yyyy-MM-dd..." -> "周一" ... "周日"; "" when it does not parse. */
    public static String getWeekStr(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Birthday "yyyy-MM-dd" or "yyyyMMdd" -> {year, month, day}. An empty or unreadable one gives
     * today when useToday is set, else null.
     */
    public static int[] getBirthdayArray(String birthday, boolean useToday) {
        String digits = birthday == null ? "" : birthday.replaceAll("[^0-9]", "");
        if (digits.length() == 8) {
            return new int[]{Integer.parseInt(digits.substring(0, 4)),
                    Integer.parseInt(digits.substring(4, 6)), Integer.parseInt(digits.substring(6, 8))};
        }
        if (!useToday) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * A push frame as received: JSON text, possibly with the line ending of the wire format around
     * it, which is taken off so the frame compares equal to ServerConfig.PONG_MESSAGE and parses.
     */
    public static String deKaTime(String receive) {
        return receive.trim();
    }
}
