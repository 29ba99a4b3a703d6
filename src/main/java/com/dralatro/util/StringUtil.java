/*
 * Static helpers that classify ids and message groups by their leading letters, turn group strings
 * into message-type codes and back, and build styled SpannableStrings for display. They also
 * flatten map coordinates to and from JSON arrays, escape text for HTML, and split, join, replace,
 * sort, hash and hex-encode strings. A few checks read stored values through SPUtil, such as a
 * device's offline time and a per-device state, and one inspects the current Activity and asks
 * AppManager for others. convertGroupString, convertMsgType and msgTypeToGroup share the same
 * group naming, so a group string and a type code can be converted either way.
 */
package com.dralatro.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.baidu.mapapi.model.LatLng;
import com.dralatro.model.AllMessageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.ChatActivity;
import com.dralatro.smartwatch.chat.CheckCaptureActivity;
import com.dralatro.smartwatch.chat.NewChatSettingActivity;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.chat.ShowListImageActivity;
import com.dralatro.smartwatch.message.SystemMsgListActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class StringUtil {

    /**
     * Character.toChars gives one char for a code point up to 0xFFFF and a surrogate pair above
     * it, so the result has length 1 or 2; an invalid code point makes it throw
     * IllegalArgumentException.
     */
    public static String getEmojiStringByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    /**
     * A message counts as an emotion when it starts with "Rabbit_" or with "/"; the substring(0,
     * 1) call cannot fail because empty input has already returned false.
     */
    public static boolean isEmotionMsg(String msg) {
        if (TextUtils.isEmpty(msg)) return false;
        if (msg.startsWith("Rabbit_")) {
            return true;
        } else {
            if (msg.substring(0, 1).equals("/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status 1 is online and any status other than 0 or 1 is offline. For status 0 the stored
     * change time defaults to the current time, so a device with no stored offline time is treated
     * as having just gone offline and is reported online.
     */
    public static boolean getDeviceOnline(Context context, String deviceId, int nowStatus) {
        if (context == null || isEmpty(deviceId)) {
            return false;
        }
        boolean isOnline = false;
        if (nowStatus == 0) {
            // an offline device still counts as online within two minutes of going offline
            long changeTime = SPUtil.getLong(context, deviceId + "changeOfflineTime", System.currentTimeMillis());
            if (System.currentTimeMillis() - changeTime <= 120000L) {
                isOnline = true;
            }
        } else if (nowStatus == 1) {
            isOnline = true;
        }
        return isOnline;
    }

    // 获取正常的主页时间描述
    public static SpannableString getDetailLocAddr(Context context, String ad, String loc) {
        String str[] = new String[2];
        str[0] = ad;
        str[1] = loc;
        String result = str[0] + "\n" + str[1];
        int addressLen = str[0].length();
        SpannableString spanStr = new SpannableString(result);
        spanStr.setSpan(
                new TextAppearanceSpan(context, R.style.dialog_textview1), 0,
                addressLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts at addressLen, which is the index of the joined "\n", so the
        // newline and the whole location text take the second style while the address alone takes
        // the first.
        spanStr.setSpan(
                new TextAppearanceSpan(context, R.style.dialog_textview2),
                addressLen, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    // 获取跑步数据主页距离描述
    public static SpannableString getRunSceneDistanceString(Context context, String distance, String unit) {
        // Only the part after the number is styled; for "5.2" and "km" the text is "5.2 km",
        // distanceLen is 3 and the span covers indexes 3 to 6, leaving the number in the view's
        // own style.
        String result = distance + " " + unit;
        int distanceLen = distance.length();
        SpannableString spanStr = new SpannableString(result);
        spanStr.setSpan(
                new TextAppearanceSpan(context, R.style.sport_scene_rundistance_textview1),
                distanceLen, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * Returns true only when the stored state for this device is exactly 2 and the user id stored
     * for the device equals uId; with no stored state the default 0 gives false.
     */
    public static boolean isOpenBtWalk(Context context, String uId, String deviceId) {
        if (isEmpty(uId) || isEmpty(deviceId)) {
            return false;
        }

        int lineState = SPUtil.getInt(context, "btWalkState_" + deviceId, 0);
        if (lineState != 2) {
            return false;
        }

        String btUId = SPUtil.getString(context, "btWalkOpen_" + deviceId);

        return uId.equals(btUId);
    }

    /**
     * Decides whether an incoming message belongs to the screen now shown. Chat screens compare
     * their adapter id with the converted group, list screens compare their message type with the
     * model's type, and any other Activity type gives false.
     */
    public static boolean isMessageFitCurrentScene(Activity activity, AllMessageModel model) {
        if (model == null || activity == null) {
            return false;
        }

        if (activity instanceof ChatActivity) {
            String group = StringUtil.convertGroupString(model.getGroup());
            String currentId = ((ChatActivity) activity).getMsgAdapterId();
            // The try block absorbs an exception from equals when the adapter id is null, which
            // then counts as no match.
            try {
                if (currentId.equals(group)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        } else if (activity instanceof CheckCaptureActivity) {
            if (((CheckCaptureActivity) activity).getMsgType() == model.getMessageType()) {
                return true;
            }
        } else if (activity instanceof SystemMsgListActivity) {
            if (((SystemMsgListActivity) activity).getMsgType() == model.getMessageType()) {
                return true;
            }
        } else if (activity instanceof PhoneChargeActivity) {
            if (((PhoneChargeActivity) activity).getMsgType() == model.getMessageType()) {
                return true;
            }
        } else if (activity instanceof ShowListImageActivity) {
            // The image list screen has no message id of its own, so the open ChatActivity is
            // asked first and, only when none is found, an open CheckCaptureActivity is compared
            // by message type.
            Activity chatActivity = AppManager.getAppManager().getActivity(ChatActivity.class);
            if (chatActivity != null) {
                String group = StringUtil.convertGroupString(model.getGroup());
                String currentId = ((ChatActivity) chatActivity).getMsgAdapterId();
                try {
                    if (currentId.equals(group)) {
                        return true;
                    }
                } catch (Exception ignored) {
                }
            } else {
                Activity captureActivity = AppManager.getAppManager().getActivity(CheckCaptureActivity.class);
                if (captureActivity != null) {
                    if (((CheckCaptureActivity) captureActivity).getMsgType() == model.getMessageType()) {
                        return true;
                    }
                }
            }
        } else if (activity instanceof NewChatSettingActivity) {
            // The settings screen matches only through an open ChatActivity; without one the
            // method falls through to false.
            Activity chatActivity = AppManager.getAppManager().getActivity(ChatActivity.class);
            if (chatActivity != null) {
                String group = StringUtil.convertGroupString(model.getGroup());
                String currentId = ((ChatActivity) chatActivity).getMsgAdapterId();
                try {
                    if (currentId.equals(group)) {
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }

    public static boolean isUserId(String userId) {
        if (isEmpty(userId)) {
            return false;
        } else {
            if (userId.startsWith("U")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isDeviceId(String userId) {
        if (isEmpty(userId)) {
            return false;
        } else {
            if (userId.startsWith("D")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isPhoneId(String userId) {
        if (isEmpty(userId)) {
            return false;
        } else {
            if (userId.startsWith("M")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Maps an id's first letter to a contact type: "M" is mobile, "U" is user, and "D", empty
     * input or any other prefix all give the device type.
     */
    public static int getContactsType(String imUser) {
        if (StringUtil.isEmpty(imUser)) {
            return Constant.ContactsType.DEVICE.getCode();
        }
        if (imUser.startsWith("D")) {
            return Constant.ContactsType.DEVICE.getCode();
        }
        if (imUser.startsWith("M")) {
            return Constant.ContactsType.MOBILE.getCode();
        }
        if (imUser.startsWith("U")) {
            return Constant.ContactsType.USER.getCode();
        }
        return Constant.ContactsType.DEVICE.getCode();
    }

    /**
     * Returns the text after the last split match, or the whole string when the split string is
     * empty or absent.
     */
    public static String getLastStringWithSplit(String splitString, String targetString) {
       if (isEmpty(targetString)) return "";
        if (isEmpty(splitString)) return targetString;

        // With "a/b/c" and "/", lastIndexOf gives 3 and the result starts at 4, giving "c". When
        // there is no match, lastIndexOf gives -1, so the start is 0 and the whole string comes
        // back.
        int lastIndex = targetString.lastIndexOf(splitString) + 1;

        try {
            return targetString.substring(lastIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return targetString;
        }
    }

    /**
     * Only groups starting with "S" are changed; the "GD", "U" and "D" branches and the fallback
     * all return the input unchanged.
     */
    public static String convertGroupString(String group) {
        if (isEmpty(group)) {
            return "";
        }
        if (group.startsWith("S")) {
            // The second character is replaced by an underscore, so "SASYSTEM" becomes "S_SYSTEM".
            return group.substring(0, 1) + "_" + group.substring(2);
        } else if (group.startsWith("GD") || group.startsWith("U")) {
            return group;
        } else if (group.startsWith("D")) {
            return group;
        }
        return group;
    }

    public static int convertMsgType(String group) {
        if (isEmpty(group)) {
            return Constant.MessageType.SYSTEM.getCode();
        }
        int msgType;
        // Within "S" groups the first keyword found in this order wins. Because "GD" does not
        // start with "D", the "D" test does not capture group chats, and any other prefix, such as
        // a plain "G", falls back to SYSTEM.
        if (group.startsWith("S")) {
            if (group.contains("SYSTEM")) {
                msgType = Constant.MessageType.SYSTEM.getCode();
            } else if (group.contains("POWER")) {
                msgType = Constant.MessageType.POWER.getCode();
            } else if (group.contains("FRIEND")) {
                msgType = Constant.MessageType.FRIEND.getCode();
            } else if (group.contains("BLUETOOTH")) {
                msgType = Constant.MessageType.BLUETOOTH.getCode();
            } else if (group.contains("GEO")) {
                msgType = Constant.MessageType.FENCE.getCode();
            } else if (group.contains("CAPTURE")) {
                msgType = Constant.MessageType.CAPTURE.getCode();
            } else if (group.contains("SOSMS")) {
                // must be checked before "SMS" and "SOS", which it contains
                msgType = Constant.MessageType.SOSMS.getCode();
            } else if (group.contains("SMS")) {
                msgType = Constant.MessageType.SMS.getCode();
            } else if (group.contains("SOS")) {
                msgType = Constant.MessageType.SOS.getCode();
            } else if (group.contains("LOST")) {
                msgType = Constant.MessageType.S0LOST.getCode();
            } else if (group.contains("RECORD")) {
                msgType = Constant.MessageType.CALLRECORD.getCode();
            } else if (group.contains("BROADCAST")) {
                msgType = Constant.MessageType.BROADCAST.getCode();
            } else if (group.contains("GUARD")) {
                msgType = Constant.MessageType.GUARD.getCode();
            } else if (group.contains("LINK")) {
                msgType = Constant.MessageType.LINK.getCode();
            } else {
                msgType = Constant.MessageType.SYSTEM.getCode();
            }
        } else if (group.startsWith("U")) {
            msgType = Constant.MessageType.USER_CHAT.getCode();
        } else if (group.startsWith("D")) {
            msgType = Constant.MessageType.DEVICE_CHAT.getCode();
        } else if (group.startsWith("GD")) {
            msgType = Constant.MessageType.GROUP_CHAT.getCode();
        } else {
            msgType = Constant.MessageType.SYSTEM.getCode();
        }
        return msgType;
    }

    /**
     * Group-chat messages show the fixed family-circle string resource in place of the sender's
     * name; every other type keeps sendName, even when it is null.
     */
    public static String getSendNameWithType(Context context, int msgType, String sendName) {
        String result;
        if (msgType == Constant.MessageType.GROUP_CHAT.getCode()) {
            result = context.getString(R.string.FamilyCircle);
        } else {
            result = sendName;
        }

        return result;
    }

    /**
     * Produces the "SA"-prefixed group for each system type. Each string built here maps back to
     * the same code in convertMsgType, since "SASOSMS" is tested for "SOSMS" before "SMS" and
     * "SOS". A code not listed here, including the chat types, gives "".
     */
    public static String msgTypeToGroup(int msgType) {
        String group = "";
        if (msgType == Constant.MessageType.SYSTEM.getCode()) {
            group = "SASYSTEM";
        } else if (msgType == Constant.MessageType.POWER.getCode()) {
            group = "SAPOWER";
        } else if (msgType == Constant.MessageType.FRIEND.getCode()) {
            group = "SAFRIEND";
        } else if (msgType == Constant.MessageType.BLUETOOTH.getCode()) {
            group = "SABLUETOOTH";
        } else if (msgType == Constant.MessageType.FENCE.getCode()) {
            group = "SAGEO";
        } else if (msgType == Constant.MessageType.CAPTURE.getCode()) {
            group = "SACAPTURE";
        } else if (msgType == Constant.MessageType.SMS.getCode()) {
            group = "SASMS";
        } else if (msgType == Constant.MessageType.SOS.getCode()) {
            group = "SASOS";
        } else if (msgType == Constant.MessageType.S0LOST.getCode()) {
            group = "SALOST";
        } else if (msgType == Constant.MessageType.CALLRECORD.getCode()) {
            group = "SARECORD";
        } else if (msgType == Constant.MessageType.BROADCAST.getCode()) {
            group = "SABROADCAST";
        } else if (msgType == Constant.MessageType.GUARD.getCode()) {
            group = "SAGUARD";
        } else if (msgType == Constant.MessageType.SOSMS.getCode()) {
            group = "SASOSMS";
        } else if (msgType == Constant.MessageType.LINK.getCode()) {
            group = "SALINK";
        }
        return group;
    }

    /**
     * Drops only the first character, so "D123" gives "123"; an empty or null group gives "".
     */
    public static String groupToDeviceId(String group) {
        if (isEmpty(group)) {
            return "";
        }
        return group.substring(1);
    }

    /**
     * Writes each point as two flat entries, longitude first and then latitude, so two points give
     * a four-element array [lng0, lat0, lng1, lat1]; a null or empty list gives an empty array.
     */
    public static JSONArray pointBaiduListToJson(List<LatLng> list) {
        JSONArray jsonArray = new JSONArray();
        if (list == null || list.size() == 0) {
            return jsonArray;
        }
        try {
            int size = list.size();
            LatLng latLng;
            for (int i = 0; i < size; i++) {
                latLng = list.get(i);
                jsonArray.put(latLng.longitude);
                jsonArray.put(latLng.latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * A null point throws inside the try block, and the exception is swallowed, so the caller gets
     * an empty array.
     */
    public static JSONArray pointToJson(LatLng latLng) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(latLng.longitude);
            jsonArray.put(latLng.latitude);
        } catch (Exception e) {
        }
        return jsonArray;
    }

    /**
     * Reads the flat layout written by pointBaiduListToJson. An odd length cannot be split into
     * pairs, so null or odd-length input gives an empty list.
     */
    public static List<LatLng> jsonToBaiduPointList(JSONArray jsonArray) {
        List<LatLng> list = new ArrayList<LatLng>();
        if (jsonArray == null || (jsonArray.length() % 2) != 0) {
            return list;
        }
        try {
            LatLng latLng;
            int size = jsonArray.length();
            for (int i = 0; i < size; i=(i+2)) {
                // LatLng takes latitude first, so index i + 1 (latitude) goes first. [116.4, 39.9]
                // gives LatLng(39.9, 116.4). A non-number entry reads as NaN through optDouble
                // rather than throwing.
                latLng = new LatLng(jsonArray.optDouble((i + 1)),jsonArray.optDouble(i));
                list.add(latLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Null-safe equality: two nulls are equal, but null and "" are not, which is where it differs
     * from isEqual.
     */
    public static boolean isTwoStringSame(String one, String two) {
        if (one == null || two == null) {
            if (one == null && two == null) {
                return true;
            }
            return false;
        }
        if (one.equals(two)) {
            return true;
        }
        return false;
    }

    /**
     * Pads to two digits for time display: 7 gives "07", 12 gives "12", and any negative value
     * gives "00".
     */
    public static String getDoubleIntString(int intInput) {
        if (intInput >= 10) {
            return String.valueOf(intInput);
        }
        if (intInput >= 0 && intInput < 10) {
            return "0" + String.valueOf(intInput);
        }
        return "00";
    }

    /**
     * Only null or "" counts as forced; any other string, even whitespace, gives false.
     */
    public static boolean isLogoutForced(String s) {
        if (s == null || s.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 去除字符串中的所有非数字字符，包括中间有空格
     *
     * @param str
     * @return 过滤后的字符串
     */
    public static String filterUnNumber(String str) {
        if (isEmpty(str)) {
            return "";
        }
        // Every character outside ASCII 0 to 9 is removed, including inner spaces, so "a1 b2-3"
        // gives "123". The trim leaves the result unchanged because only digits remain.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 排除0 1首字符后的11位数字
     *
     * @param mobiles
     */
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null || mobiles.isEmpty()) {
            return false;
        }

        // The ten alternatives together mean "1" followed by any digit, then nine more digits, so
        // a match is exactly eleven digits beginning with 1.
        Pattern p = Pattern
                .compile("^((10)|(11)|(12)|(13)|(14)|(15)|(16)|(17)|(18)|(19))\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Returns the MD5 as 32 lowercase hex characters. Null or empty input, and a missing MD5
     * algorithm, return the input unchanged. getBytes uses the platform default charset, so
     * non-ASCII text hashes according to that charset.
     */
    public static String getMd5(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            messageDigest.update(s.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xff turns a negative byte into 0 to 255 before hex conversion;
                // values under 16 get a leading "0" so each byte takes exactly two characters.
                int tmp = digest[i] & 0xff;
                if (tmp < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(tmp));
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * Case-sensitive prefix test on the version string; empty or null gives false.
     */
    public static boolean isW3OrW2(String softWareVersion) {
        if (isEmpty(softWareVersion)) {
            return false;
        }
        if (softWareVersion.startsWith("W3")) {
            return true;
        }
        if (softWareVersion.startsWith("W2")) {
            return true;
        }
        return false;
    }

    /**
     * True for any version that neither isW3OrW2 nor isNewASRWatch accepts, so an unknown string
     * counts as W7OrMore.
     */
    public static boolean isW7OrMore(String softWareVersion) {
        return !isW3OrW2(softWareVersion) && !isNewASRWatch(softWareVersion);
    }

    /**
     * "W5" is a case-sensitive prefix test, while every other entry must equal the whole version
     * string, ignoring case.
     */
    public static boolean isNewASRWatch(String softWareVersion) {
        if (softWareVersion.startsWith("W5")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("a2x")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("a1")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("a1s")){
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("a1x")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("w7s")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("z7s")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("a8x")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("x1")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("x5")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("y1")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("y5")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("w?")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("yw2")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("y2")) {
            return true;
        }
        if (softWareVersion.equalsIgnoreCase("a7")) {
            return true;
        }
        return false;
    }

    /**
     * True only when the type, lowercased, is exactly one of the five listed strings.
     */
    public static boolean isXiaoXun(String deviceType) {
        return deviceType.toLowerCase().equals("x1")
                || deviceType.toLowerCase().equals("x3")
                || deviceType.toLowerCase().equals("y3")
                || deviceType.toLowerCase().equals("x5")
                || deviceType.toLowerCase().equals("y1");
    }

    /**
     * Reads a 27-character setting: a flag, two HHMMHHMM time ranges and seven weekday flags, all
     * comma-separated, for example "1,08001130,13301700,1111100". Any other length gives false.
     */
    public static boolean isDevForbidClass(String clazzPeriod) {
        if (TextUtils.isEmpty(clazzPeriod))
            return false;

        if (clazzPeriod == null || clazzPeriod.length() != 27)
            return false;

        // Index 0 is the on/off flag, indexes 1 and 2 are the two ranges, and index 3 holds one
        // '0' or '1' per weekday.
        String[] timeArr = clazzPeriod.split(",");
        try {
            if (timeArr[0].equals("0"))// 是否设置了这个功能
                return false;
            String time = timeArr[1];
            String t1 = time.substring(0, 2) + ":" + time.substring(2, 4);
            String t2 = time.substring(4, 6) + ":" + time.substring(6, 8);
            time = timeArr[2];
            String tt1 = time.substring(0, 2) + ":" + time.substring(2, 4);
            String tt2 = time.substring(4, 6) + ":" + time.substring(6, 8);
            String week = timeArr[3];
            char wh;
            // A value of 2 from getNowWeek selects weekday character 0; values below 2 fall back
            // to character 6. A value that runs past the string makes charAt throw, and the catch
            // returns false.
            int now = MyTimeUtils.getNowWeek() - 2;
            if (now >= 0)// 当前一周周几
                wh = week.charAt(now);
            else
                wh = week.charAt(6);

            if (wh == '0') // 当天未设置上学模式
            {
                return false;
            }

            String nowTime = MyTimeUtils.getHourMin();
            // The times are compared as strings, which gives time order only while both sides are
            // zero-padded "HH:MM" like t1. Both range ends are inclusive, so at 11:30 the example
            // range 08:00 to 11:30 still matches.
            int comp1 = nowTime.compareTo(t1);
            int comp2 = nowTime.compareTo(t2);
            if (comp1 >= 0 && comp2 <= 0) {// 在时间范围内
                return true;
            } else {
                int comp3 = nowTime.compareTo(tt1);
                int comp4 = nowTime.compareTo(tt2);
                if (comp3 >= 0) {// 在时间范围内
                    if (comp4 <= 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An alarm is treated as one-time when its non-empty repeat string contains no '1', so
     * "0000000" gives true and "0100000" gives false.
     */
    public static boolean isOnceAlarm(String string) {
        if (isEmpty(string)) {
            return false;
        }
        if (string.contains(String.valueOf(1))) {
            return false;
        }
        return true;
    }

    /**
     * Needs at least one ASCII digit and nothing else; signs, dots and spaces all fail.
     */
    public static boolean isOnlyNumber(String string) {
        if (isEmpty(string)) {
            return false;
        }
        return string.matches("[0-9]+");
    }

    /**
     * 字符串的排序（忽略大小写）
     *
     * @param arr
     * @return
     */
    public static String[] sort(List<String> arr) {
        // Sorts a new array copied from the list, so the list's own order is unchanged.
        return sort(arr.toArray(new String[arr.size()]));
    }

    /**
     * 字符串的排序（忽略大小写）
     *
     * @param arr
     * @return
     */
    public static String[] sort(String[] arr) {
        // Sorts the given array in place and returns the same array. Null elements sort as "", and
        // each string is lowercased before comparison with the default-locale Collator.
        Arrays.sort(arr, new Comparator<String>() {
            Collator collator = Collator.getInstance();

            @Override
            public int compare(String s1, String s2) {
                return collator.getCollationKey(StringUtil.optString(s1).toLowerCase())
                        .compareTo(collator.getCollationKey(StringUtil.optString(s2).toLowerCase()));
            }
        });
        return arr;
    }

    /**
     * Sample: duplicate("AB", 3) --> "ABABAB"
     *
     * @param value
     * @param count
     * @return
     */
    public static String duplicate(String value, int count) {
        StringBuilder sb = new StringBuilder();
        // A count of zero or less leaves the loop unrun and returns "".
        for (int i = 0; i < count; ++i) {
            sb.append(value);
        }
        return sb.toString();
    }


    /**
     * Sample: getList("a", "b", "c") --> {"a", "b", "c"}
     *
     * @param strings
     * @return
     */
    public static String[] getList(String... strings) {
        String[] result = new String[strings.length];
        int index = 0;
        for (String s : strings) {
            result[index++] = s;
        }
        return result;
    }

    /**
     * Splits on the literal text s, not a regex, and keeps empty pieces, including a trailing one:
     * "a,,b," gives ["a", "", "b", ""]. Null or empty input gives [""].
     */
    public static String[] split(String value, String s) {
        if (StringUtil.isEmpty(value)) {
            return new String[]{""};
        }

        // stringOccur counts overlapping matches, so this size can exceed the number of pieces
        // actually found; for "aaa" split on "aa" it allocates 3.
        int size = stringOccur(value, s) + 1;
        String[] result = new String[size];

        int i;
        int len = s.length();
        int pos1 = 0;
        int pos2 = 0;
        int index = 0;
        while (pos1 != -1) {

            if ((i = value.indexOf(s, pos1)) != -1) {
                result[index] = value.substring(pos1, i);
                pos1 = i + len;
                ++index;
                continue;
            }

            pos2 = value.length();

            if (pos2 == 0) break;

            result[index] = value.substring(pos1);
            break;

        }
        // Trims the array to the pieces filled; in the "aaa" case only ["", "a"] is kept.
        return Arrays.copyOf(result, index + 1);
    }

    /**
     * Case-insensitive equality with null treated as "", so null and "" are the same.
     */
    public static boolean isSame(String s1, String s2) {

        if (s1 == null) s1 = "";
        if (s2 == null) s2 = "";
        return s1.equalsIgnoreCase(s2);
    }

    /**
     * Case-sensitive equality with null treated as "".
     */
    public static boolean isEqual(String s1, String s2) {

        if (s1 == null) s1 = "";
        if (s2 == null) s2 = "";
        return s1.equals(s2);
    }

    /**
     * Uses the defaults: empty input gives "" and newlines become "<br>".
     */
    public static String toHTML(String value) {
        return toHTML(value, false, true);
    }

    /**
     * Escapes only '<', '>' and '&'; quotes, spaces and newlines pass through unchanged, unlike
     * toHTML.
     */
    public static String convertHTML(String value) {
        if (isEmpty(value)) {
            return "";
        }

        int length = value.length();
        char c;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; ++i) {

            c = value.charAt(i);

            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Also escapes double quotes and maps whitespace, so "a<b\r\n" gives "a&lt;b<br>" with
     * enterAsBr set, or "a&lt;b&nbsp;" without it.
     */
    public static String toHTML(String value, boolean emptyAsNbsp, boolean enterAsBr) {
        if (isEmpty(value)) {
            return emptyAsNbsp ? "&nbsp;" : "";
        }

        int length = value.length();
        char c;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; ++i) {

            c = value.charAt(i);

            // Each space becomes its own &nbsp; so runs of spaces survive in HTML. A tab becomes
            // four.
            if (c == ' ') {
                sb.append("&nbsp;");
            } else if (c == '\r') {
                // carriage returns are dropped
            } else if (c == '\n') {
                if (enterAsBr) {
                    sb.append("<br>");
                } else {
                    sb.append("&nbsp;");
                }
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '&') {
                sb.append("&amp;");
            } else if (c == '"') {
                sb.append("&quot;");
            } else if (c == '\t') {
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * True when any element of arr1 equals any element of arr2; null or empty arrays give false.
     */
    public static boolean across(final String[] arr1, final String[] arr2) {
        if (arr1 == null || arr2 == null) {
            return false;
        }

        for (String s1 : arr1) {
            for (String s2 : arr2) {
                if (s1.equals(s2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查找value在arr中的索引，没有找到返回-1.
     *
     * @param arr
     * @param value
     * @return
     */
    public static int indexOf(final String[] arr, String value) {
        if (arr == null) {
            return -1;
        }

        int index = 0;
        for (String s1 : arr) {
            // A null value never matches because equals(null) is false, so it yields -1.
            if (s1.equals(value)) {
                return index;
            }
            ++index;
        }

        return -1;
    }

    /**
     * Appends each string of last after first, in argument order.
     */
    public static String concat(String first, String... last) {
        StringBuilder result = new StringBuilder(first);
        for (String s : last) {
            result.append(s);
        }
        return result.toString();
    }

    /**
     * 判断字符串是否相等，或“1”，“true”
     *
     * @param s
     * @return
     */
    public static boolean getBool(String s) {
        // True for exactly "1" or for "true" in any case; null, "yes" or " 1" give false.
        return isEqual(s, "1") || isSame(s, "true");
    }

    /**
     * Counts matches that may overlap, because the search restarts one character after each match
     * start: "aaa" contains "aa" twice.
     */
    public static int stringOccur(String value, String s) {
        if (isEmpty(value) || isEmpty(s)) {
            return 0;
        }

        int index = 0;
        int result = 0;
        while (index != -1) {
            if ((index = value.indexOf(s, index)) != -1) {
                index = index + 1;
                ++result;
            }
        }
        return result;
    }

    public static boolean isNumeric(String value, boolean dot) {
        value = value.trim();
        // With dot allowed, a second '.' fails at once: "1.2.3" gives false.
        if (dot && stringOccur(value, ".") > 1) {
            return false;
        }
        // One leading '-' is dropped only when more digits follow it, so "-" alone still reaches
        // the loop and fails there, while "-12.5" with dot gives true.
        if (value.length() > 1 && isEqual(value.substring(0, 1), "-")) {
            value = value.substring(1);
        }

        int count = value.length();
        if (count == 0) {
            return false;
        }

        char c;

        for (int i = 0; i < count; ++i) {
            c = value.charAt(i);
            if (!((c >= '0' && c <= '9')
                    || (dot && c == '.'))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Trims the text, then flattens it to a single line.
     */
    public static String toLine(String value) {
        if (value == null) {
            return "";
        }

        value = value.trim();
        int count = value.length();
        if (count == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0; i < count; ++i) {
            c = value.charAt(i);
            // Each CR, LF and tab becomes its own space, so "a\r\nb" gives "a  b" with two spaces.
            if (c == '\r' || c == '\n' || c == '\t') {
                sb.append(' ');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 对map中的值进行排序（升序）
     */
    public static List<Map.Entry<String, ?>> sortMapValue(Map<String, ?> stringMap) {
        // Returns a new sorted list of the map's entries; the map itself is not reordered.
        List<Map.Entry<String, ?>> result = new ArrayList<Map.Entry<String, ?>>(stringMap.entrySet());
        Collections.sort(result, new Comparator<Map.Entry<String, ?>>() {
            Collator collator = Collator.getInstance();

            @Override
            public int compare(Map.Entry<String, ?> o1, Map.Entry<String, ?> o2) {
                // Values are compared by their lowercased toString through the default-locale
                // Collator, so the numbers 10 and 9 sort as text, with "10" before "9".
                return collator.getCollationKey(o1.getValue().toString().toLowerCase())
                        .compareTo(collator.getCollationKey(o2.getValue().toString().toLowerCase()));
            }
        });
        return result;

    }

    /**
     * 对map中的键进行排序（升序）
     */
    public static List<Map.Entry<String, ?>> sortMapKey(Map<String, ?> stringMap) {
        // Compares keys as text, ignoring case.
        return sortMapKey(stringMap, false);
    }

    public static List<Map.Entry<String, ?>> sortMapKey(Map<String, ?> stringMap, final boolean isNum) {
        List<Map.Entry<String, ?>> result = new ArrayList<Map.Entry<String, ?>>(stringMap.entrySet());
        Collections.sort(result, new Comparator<Map.Entry<String, ?>>() {
            Collator collator = Collator.getInstance();

            @Override
            public int compare(Map.Entry<String, ?> o1, Map.Entry<String, ?> o2) {

                if (isNum) {

                    // When isNum is set, every key must parse as an int, or NumberFormatException
                    // escapes from the sort.
                    return Integer.parseInt(o1.getKey()) - Integer.parseInt(o2.getKey());
                }

                return collator.getCollationKey(o1.getKey().toLowerCase())
                        .compareTo(collator.getCollationKey(o2.getKey().toLowerCase()));
            }
        });
        return result;

    }

    /**
     * b=1,返回b
     */
    public static String getNamePart(String original) {
        // Splits at the first '=': "b=1=2" gives "b", and text without '=' comes back whole.
        if (original == null) {
            return "";
        }

        int i = original.indexOf('=');

        if (i == -1) {
            return original;
        }

        return original.substring(0, i);
    }

    /**
     * b=1,返回1
     */
    public static String getValuePart(String original) {
        // Takes everything after the first '=', so "b=1=2" gives "1=2"; text without '=' gives "".
        if (original == null) {
            return "";
        }

        int i = original.indexOf('=');

        if (i == -1) {
            return "";
        }

        return original.substring(i + 1);
    }

    /**
     * Returns "" instead of throwing when the range runs past the end: ("abcdef", 2, 3) gives
     * "cde", while ("abc", 2, 3) gives "".
     */
    public static String substring(String str, int index, int count) {
        return (str == null || str.length() < (index + count)) ? "" : str.substring(index, index + count);
    }

    /**
     * Sample:
     * joinArray(["1", "2", "3"], "|") ==> "1|2|3"
     *
     * @param source
     * @param spliter
     * @return
     */
    public static String joinArray(String[] source, String spliter) {
        // The separator goes only between items, so an empty array gives "" and a single item gets
        // no separator.
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String s : source) {
            if (first) {
                first = false;
            } else {
                result.append(spliter);
            }
            result.append(s);
        }
        return result.toString();
    }

    /**
     * Sample:
     * joinList(["1", "2", "3"], "|") ==> "1|2|3"
     *
     * @param source
     * @param spliter
     * @return
     */
    public static String joinList(Iterable<String> source, String spliter) {
        // Same joining rule as joinArray, for any Iterable.
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String s : source) {
            if (first) {
                first = false;
            } else {
                result.append(spliter);
            }
            result.append(s);
        }
        return result.toString();
    }

    /**
     * Replaces every literal match, without regex: ("a.b.c", ".", "-") gives "a-b-c".
     */
    public static String replace(String original, String oldStr, String newStr) {
        return innerReplace(original, oldStr, newStr, true);
    }

    public static String replaceFirst(String original, String oldStr, String newStr) {
        return innerReplace(original, oldStr, newStr, false);
    }

    /**
     * Null original gives "". An empty oldStr is found at index 0, so the separate length check is
     * what returns the original unchanged instead of looping on zero-length matches.
     */
    private static String innerReplace(String original, String oldStr, String newStr, boolean replaceAll) {
        if (original == null) {
            return "";
        }

        int index = original.indexOf(oldStr);
        if (index == -1) {
            return original;
        }

        int len = oldStr.length();
        if (len == 0) {
            return original;
        }

        StringBuilder result = new StringBuilder(original.length() + len);
        int pos = 0;

        do {
            result.append(original.substring(pos, index))
                    .append(newStr);
            // The next search starts after the replaced text, so matches never overlap and newStr
            // is never searched: replacing "a" by "aa" in "aa" gives "aaaa".
            pos = index + len;
            if (replaceAll)
                index = original.indexOf(oldStr, pos);
            else
                break;
        } while (index != -1);

        result.append(original.substring(pos));

        return result.toString();
    }

    /**
     * Returns a new array holding the first array's items followed by the second's. When only one
     * argument is null, the other array itself is returned rather than a copy, and two nulls give
     * an empty array.
     */
    public static String[] merge(String[] ResultList1, String[] ResultList2) {
        int count1 = 0;
        int count2 = 0;
        if (ResultList1 == null && ResultList2 == null) {
            return new String[]{};
        }
        if (ResultList1 == null) {
            return ResultList2;
        } else {
            count1 = ResultList1.length;
        }

        if (ResultList2 == null) {
            return ResultList1;
        } else {
            count2 = ResultList2.length;
        }

        int count3 = count1 + count2;
        String[] result = new String[count3];
        for (int i = 0; i < count3; ++i) {
            if (i < count1) {
                result[i] = ResultList1[i];
            } else {
                result[i] = ResultList2[i - count1];
            }
        }
        return result;
    }

    /**
     * True for null or a zero-length string; whitespace is not empty.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * byte数组 转换成 HEX字符串
     *
     * @param b
     * @return
     */
    public static String byteToHex(byte[] b) {
        // Each byte becomes two uppercase hex characters, with a leading '0' for values under 16:
        // {0x0A, 0xFF} gives "0AFF".
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte value : b) {
            String str = Integer.toHexString(value & 0xFF);
            if (str.length() == 1) {
                sb.append('0');
            }
            sb.append(str);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Each character's index here equals its digit value, so hexToByte can decode with indexOf;
     * only uppercase digits are listed, matching what byteToHex writes.
     */
    private static final String HexCharSet = "0123456789ABCDEF";

    /**
     * Hex字符串 转换成 byte数组
     *
     * @param hex
     * @return
     */
    public static byte[] hexToByte(String hex) {

        // Whole pairs only: an odd-length string leaves its last character unread.
        int len = hex.length() / 2;

        char[] array = hex.toCharArray();
        byte[] result = new byte[len];
        for (int i = 0; i < len; ++i) {
            int pos = i * 2;
            // The high digit is shifted into the upper four bits: "AF" gives 10 << 4 | 15 = 175,
            // stored as the byte -81.
            result[i] = (byte) (HexCharSet.indexOf(array[pos]) << 4 | HexCharSet.indexOf(array[pos + 1]));
        }

        return result;
    }

    /**
     * Adds three spaces per repeat, so 2 gives six spaces and zero or less gives "".
     */
    public static String getBlankString(int repeat) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < repeat; i++) {
            stringBuffer.append("   ");
        }
        return stringBuffer.toString();
    }

    /**
     * False for any version where isW7OrMore is true, and true otherwise, apart from the two
     * exceptions below.
     */
    public static boolean isWatchHasBodyGame(String softWareVersion) {
        boolean result = true;
        // "W2N" and "W2H" need their own test because they start with "W2", so isW7OrMore is false
        // for them and the result would otherwise stay true.
        if ("W2N".equals(softWareVersion) || "W2H".equals(softWareVersion)) {
            result = false;
        } else {
            if (isW7OrMore(softWareVersion)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * True for versions starting with "x" or "y" in any case, or equal to "a7" in any case.
     */
    public static boolean isSupportAutoShutDown(String softWareVersion) {
        return softWareVersion.toLowerCase().startsWith("x")
                || softWareVersion.toLowerCase().startsWith("y")
                || softWareVersion.toLowerCase().equals("a7");
    }

    /**
     * Maps null to "" so callers can call String methods on the result; this is how sort treats
     * null elements.
     */
    public static String optString(String str) {
        return str == null ? "" : str;
    }
}
