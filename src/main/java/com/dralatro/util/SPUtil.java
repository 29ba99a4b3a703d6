/*
 * Provides static get and set helpers over two private SharedPreferences files. The "SWUserInfo"
 * file holds account data, per-user and per-device settings, timestamps and cached JSON. The
 * "install_info" file holds each device's installed-package list and history book. Entries written
 * through setString have both key and value passed through KakaUtils.enKaKa and are read back
 * through getStringWithDefault, which applies KakaUtils.deKaKa to the value; boolean, int and long
 * entries, and a few direct string writes, keep the key as given. Many keys join a fixed prefix
 * with a user id, device id, action name or SSID, so one prefix holds one entry per suffix.
 */
package com.dralatro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralatro.model.Advertisement;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.WatchApp;
import com.dralatro.room.watchapp.LocalWatchAppInfo;
import com.dralatro.smartwatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no fields besides constants, so every call reads or
 * writes the preferences files directly.
 */
public class SPUtil {
    /**
     * Account keys such as this one are only used through setString and getString here, so they
     * are stored under their KakaUtils.enKaKa form, not as the plain text.
     */
    private static final String USERNAME = "username";
    private static final String USER_ID = "userId";
    private static final String USER_PPS = "userpps";
    private static final String USER_LIST = "userList";
    private static final String SSID_LIST = "ssidList";
    private static final String ONCE_ALARM = "onceAlarm";//仅一次闹钟的key
    /**
     * Prefix joined with the SSID itself, giving one password entry per saved network;
     * saveSsidAndPsw removes the entry when its SSID is trimmed from the list.
     */
    private static final String SSID_PASSWORD = "ssidPsw_";
    /**
     * Cap on the SSID list kept by saveSsidAndPsw; once reached, the oldest entries are dropped
     * before the new one is appended, so the list never grows past this count.
     */
    private static final int SSID_COUNT_MAX = 5;//最多保存的ssid个数
    public static final String CHANGE_OFFLINE_TIME = "changeOfflineTime";//切换账号适配时间
    public static final String VIDEO_CALL = "video_call";
    public static final String VIDEO_TIP = "video_tip";
    public static final String COME_OUT = "comeOut";
    public static final String ISTANBUL = "istanbul";
    public static final String DISCONNECT_COUNT = "disConnectCount";
    public static final String DISCONNECT_TIP = "disConnectCountTip";
    public static final String SCHEDULE_REMIND_TIME = "scheduleTime";//日程提醒时间
    public static final String HOT_POINT_INFO = "hot_info";
    public static final String BT_WALK_STATE = "btWalkState_";//保存手表信息(蓝牙计步状态)
    public static final String GET_PED_TIME = "getPedTime_";
    public static final String UPLOAD_PED_TIME = "uploadPedTime_";
    public static final String BT_WALK_OPEN = "btWalkOpen_";//强制开始蓝牙计步
    public static final String MAIN_INFO_CHECK_TIME = "mainInfoCheckTime";//主界面的信息在后台检查的时间
    public static final String FOTA_WATCH_FILE_SIZE = "fotaWatchFileSize";
    public static final String FOTA_WATCH_FIRMWARE_ID = "fotaWatchFirmwareId";
    public static final String FOTA_WATCH_UPDATE_RESULT = "fotaWatchUpdateResult";
    public static final String FOTA_CHECK_TIME = "fotaCheckTime";
    public static final String FOTA_WATCH_UPDATING = "fotaWatchUpdating";
    public static final String FOTA_WATCH_UPDATE_TIME = "fotaWatchUpdateTime";
    public static final String FOTA_HAS_NEW_VERSION = "fotaHasNewVersion";
    public static final String FOTA_OLD_VERSION_NAME = "fotaOldVersionName";
    public static final String FOTA_NEW_VERSION_NAME = "fotaNewVersionName";
    public static final String FOTA_NEW_VERSION_URL = "fotaNewVersionUrl";
    public static final String FOTA_NEW_VERSION_MD5 = "fotaNewVersionMd5";
    public static final String FOTA_VERSION_CONTENT = "fotaVersionContent";
    public static final String SHOW_FOTA_UPDATE_DIALOG = "showFotaDialog";
    public static final String FOTA_HAS_NEW_VERSION_TIME = "fotaHasNewVersionTime";
    public static final String FORCE_DOANLOAD_KEY = "no_wifi_download";
    public static final String GET_MSG_COUNT = "getMsgCount_";
    public static final String PUSH_TIMEOUT_COUNT = "pushTimeoutCount";
    public static final String ACTION_GET_ADV_DAY = "action_get_adv_day";
    public static final String ACTION_SHOW_ADV_DAY = "action_show_adv_day";
    public static final String ACTION_SHOW_ADV_TIMES = "action_show_adv_times";
    public static final String ACTION_GET_BANNER_ADV_DAY = "action_get_banner_adv_day";
    public static final String DOWNLOAD_ADV_OVER_DAY = "download_advertisement";
    public static final String DOWNLOAD_APP_CONFIG = "download_app_config";
    public static final String ACTION_GET_ICON_TIME = "getIconTime";
    public static final String IS_NOTIFICATION_DIALOG_SHOW = "show_notification_dialog_tip";
    public static final String IS_CLICK_NOTIFICATION_PERMISSION_TIP = "is_click_notification_permission";
    public static final String ICON_VERSION = "icon_version";//icon版本
    public static final String ICON_DEFAULT_VERSION = "1.0.0";//icon默认版本
    public static final String INTRODUCE_SCENE = "introduceScene";//引导页面
    public static final String GET_CLOUD_GALLERY_TIP = "get_cloud_gallery_tip";//云图册弹框没有登录的时候保存的本地的tip，登录成功后去掉
    public static final String ACTION_PROVINCE_INFO = "action_pro_info_time";//查询归属地省市
    public static final String DOWNLOAD_AVATAR_TIME = "download_avatar_time";//下载头像的时间
    public static final String FORCED_LOGOUT_REASON = "forcedLogoutReason";
    public static final String FORCED_LOGOUT_CODE = "forcedLogoutCode";
    public static final String SHOW_BATTERY_IGNORE = "showBatteryIgnore";
    public static final String CONTACT_VERSION = "contact_protocol";
    /**
     * Prefix joined with a user id, so each account keeps its own message tag.
     */
    private static final String ALL_MESSAGE_TAG = "allMessageTag_";
    public static final String CONTACTS_TAG = "contactsTag_";
    private static final String BIND_DEV_TAG = "bindDevTag_";
    private static final String LAST_GET_MSG_TIME = "lastGetMsgTime";//最近获取到的消息时间
    private static final String HAD_SHOW_PROMPT = "hadShowPrompt";//是否已显示过消息弹框等提示
    /**
     * This and the next key are joined with an action name by setActionDay and read back by
     * isOverDays; they are stored as ints under the raw key.
     */
    private static final String LAST_CHECK_YEAR = "lcYear";//上次操作的年份
    private static final String LAST_CHECK_DAY = "lcDay";//上次操作的日期
    /**
     * Joined with an action name by setActionTime and read by isOverTime; holds
     * System.currentTimeMillis at the last call.
     */
    private static final String LAST_ACTION_TIME = "laTime";//上次操作的时间点【mills】
    public static final String SETTING_REMIND = "settingRemind";//问题反馈时是否显示是否已安装微信sp
    private static final String SEND_LOC_CMD = "sendCmdLocTime_";//发送定位指令的时间（毫秒）
    private static final String GET_LOCINFO_TIME = "getLocInfoTime_";//定位信息更新的时间（毫秒）
    private static final String FOCUS_DEV = "focusDev_";//关注的设备id
    private static final String NORMAL_FUNCTION_1 = "function_1";//常用功能1
    private static final String NORMAL_FUNCTION_2 = "function_2";//常用功能2
    private static final String NORMAL_FUNCTION_3 = "function_3";//常用功能3
    private static final String NORMAL_FUNCTION_4 = "function_4";//常用功能4
    /**
     * Index i of this array names the same slot that setNormalFunction writes for position i, so
     * the sort helpers can read slot i with FUNCTION_LIST[i].
     */
    public static final String[] FUNCTION_LIST = new String[]{NORMAL_FUNCTION_1, NORMAL_FUNCTION_2, NORMAL_FUNCTION_3, NORMAL_FUNCTION_4};//功能列表，方便存取
    public static final int[] NORMAL_DEFAULT_ID = {R.drawable.normal_contact_icon, R.drawable.normal_app_store_icon, R.drawable.normal_class_forbid_icon, R.drawable.normal_listen_icon};//第一次进入时四个功能的默认id
    /**
     * Fallback names used when a device has no stored name for a slot; the four variants below
     * differ per watch family and feed both the list getters and the sort helpers.
     */
    public static final String[] NORMAL_DEFAULT_NAME = {"联系人", "应用商城", "上课禁用", "手表零花钱"};//第一次进入时的默认名称
    public static final String[] MINI_NORMAL_DEFAULT_NAME = {"联系人", "查话费", "上课禁用", "守护听"};//MiniWatch第一次进入时的默认名称
    public static final String[] A2_MINI_NORMAL_DEFAULT_NAME = {"联系人", "查话费", "上课禁用", "手表零花钱"}; //A2mimiWatch第一次进入时的默认名称
    public static final String[] XIAOXUN_NORMAL_DEFAULT_NAME = {"联系人", "应用管控", "上课禁用", "屏蔽陌生人"};//xiaoxun第一次进入时的默认名称
    private static final String HISTORY_BOOK = "history_book";
    public static final String SERVER_HOST = "serverHost";
    public static final String SERVER_CODE = "serverCode";
    public static final String DB_NAME = "dbName";
    /**
     * Name of the second preferences file; entries in it are written with plain keys and values,
     * without enKaKa.
     */
    private static final String INSTALL_INFO_SP = "install_info";
    private static final String INSTAll_APP_LIST = "device_installed";

    public static final String LISTEN_BOOK_ID = "sp_book_id";
    public static final String LISTEN_BOOK_NAME = "sp_book_name";
    public static final String LISTEN_BOOK_PAGE = "sp_book_page";
    public static final String LISTEN_BOOK_COVER = "sp_book_cover";

    /**
     * Every accessor in this class except the install-list and history-book helpers goes through
     * this private "SWUserInfo" file.
     */
    private static SharedPreferences getUserInfoSP(Context context) {

        return context.getSharedPreferences("SWUserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a fresh editor, so a batch of changes must be made and committed on one
     * editor, as dealDeviceUpdateSuc does.
     */
    private static SharedPreferences.Editor getEditor(Context context) {

        return getUserInfoSP(context).edit();
    }

    /**
     * Both key and value go through enKaKa; if either call throws, the trace is printed and
     * nothing is written. commit() writes synchronously on the calling thread.
     */
    public static void setString(Context context, String key, String value) {
        String value2 = value;
        String key2;
        try {
            value2 = KakaUtils.enKaKa(value2);
            key2 = KakaUtils.enKaKa(key);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key2, value2);
        editor.commit();
    }

    /**
     * Returns "" when the key is missing, so callers test for empty rather than null.
     */
    public static String getString(Context context, String key) {

        return getStringWithDefault(context, key, "");
    }

    /**
     * A missing key returns def as given. A stored value is passed through deKaKa unless it is
     * empty or equals def; if the lookup or deKaKa throws, the method returns whatever value held
     * at that moment, which is def when the key encoding failed.
     */
    public static String getStringWithDefault(Context context, String key, String def) {
        SharedPreferences sp = getUserInfoSP(context);
        String value =  def;
        try {
            String key2 = KakaUtils.enKaKa(key);
            value = sp.getString(key2, def);
            if (!StringUtil.isEmpty(value) && !value.equals(def)){
                value = KakaUtils.deKaKa(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;

    }

    /**
     * The key is encoded first, so this removes entries written by setString but not entries
     * written by the typed setters, which use the raw key.
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        String key2;
        try {
            key2 = KakaUtils.enKaKa(key);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        editor.remove(key2);
        editor.commit();
    }

    /**
     * Same key encoding as removeKey, but the change only takes effect once the caller commits the
     * editor.
     */
    private static void removeKeyNoCommit(SharedPreferences.Editor editor, String key) {
        String key2;
        try {
            key2 = KakaUtils.enKaKa(key);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        editor.remove(key2);

    }

    /**
     * Uses the raw key, so a boolean and a setString entry with the same name are separate entries
     * and never overwrite each other.
     */
    public static void setBoolean(Context context, String key, boolean value) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = getUserInfoSP(context);

        return sp.getBoolean(key, def);

    }

    /**
     * Raw key and synchronous commit, like setBoolean.
     */
    public static void setInt(Context context, String key, int value) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int def) {
        SharedPreferences sp = getUserInfoSP(context);

        return sp.getInt(key, def);

    }

    /**
     * Raw key and synchronous commit; getLong with the same raw key reads it back.
     */
    public static void setLong(Context context, String key, long value) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        editor.commit();

    }

    public static long getLong(Context context, String key, long def) {
        SharedPreferences sp = getUserInfoSP(context);

        return sp.getLong(key, def);

    }

    public static void saveUsername(Context context, String username) {

        setString(context, USERNAME, username);
    }

    public static String getUsername(Context context) {

        return getString(context, USERNAME);
    }

    public static void saveUserPps(Context context, String userpps) {

        setString(context, USER_PPS, userpps);
    }

    public static String getUserPps(Context context) {

        return getString(context, USER_PPS);
    }

    public static void saveComeOut(Context context, String comeOut) {
        setString(context, COME_OUT, comeOut);
    }

    public static String getComeOut(Context context) {
        return getString(context, COME_OUT);
    }

    /**
     * 登录令牌
     * @param context
     * @param authToken
     */
    public static void saveAuthToken(Context context, String authToken) {
        // The token is stored under the ISTANBUL key through setString, so it is encoded like the
        // other account strings.
        setString(context, ISTANBUL, authToken);
    }

    public static String getAuthToken(Context context) {
        return getString(context, ISTANBUL);
    }

    /**
     * Sets the current username and also moves it to the front of the remembered account list.
     */
    public static void saveUsernameAll(Context context, String username) {

        saveUsername(context, username);
        saveUsernameToList(context, true, username);
    }

    /**
     * The list is kept as one comma-joined string, newest first. Every copy of the name is
     * removed, then it is put at index 0 only when save is true, so save false deletes the name.
     * Example: stored "a,b,c", saving "b" gives "b,a,c"; with save false it gives "a,c". An empty
     * result removes the key instead of storing "". Returns false only for an empty username.
     */
    public static boolean saveUsernameToList(Context context, Boolean save, String username) {
        if (StringUtil.isEmpty(username)) {//用户名为空直接返回，不保存
            return false;
        }
        ArrayList<String> usernameList = SPUtil.getUsernameList(context);//查询之前保存的username list
        if (usernameList.contains(username)) {//已存在该帐号，则删除原来的再
            while (usernameList.remove(username)) {
            }//之前有包含该帐号直接删除
        }

        if (save) {
            usernameList.add(0, username);//本次保存的放到第0位
        }

        StringBuilder sbUserList = new StringBuilder();//保存到sp中时的list
        if (null != usernameList) {
            int size = usernameList.size();
            for (int i = 0; i < size; i++) {
                sbUserList.append(usernameList.get(i));
                sbUserList.append(",");//使用逗号拼接
            }
            String userList = sbUserList.toString();
            // The string always ends in one trailing comma when the list is non-empty, so any
            // non-empty list gives a length of at least 2 and passes this check; an empty list
            // gives "".
            if (userList.length() > 1) {//保存的时候去掉最后一个逗号
                String userList2 = userList.substring(0, userList.length() - 1);//去掉最后的","
                setString(context, USER_LIST, userList2);
            } else {
                removeKey(context, USER_LIST);
            }
        }
        return true;
    }

    /**
     * Splits the stored string on commas and skips empty pieces, so a missing key yields an empty
     * list, never null.
     */
    public static ArrayList<String> getUsernameList(Context context) {
        ArrayList<String> userList = new ArrayList<>();
        String strUserList = getString(context, USER_LIST);//取出所有的帐号，通过","分割
        if (!StringUtil.isEmpty(strUserList)) {
            String[] userNums = strUserList.split(",");
            if (null != userNums) {
                int length = userNums.length;//切割后帐号数
                for (int i = 0; i < length; i++) {
                    String userName = userNums[i];//取出每一个username
                    if (!StringUtil.isEmpty(userName)) {
                        userList.add(userName);
                    }
                }
            }
        }
        return userList;
    }

    /**
     * SSIDs are stored oldest first as a comma-joined list; a resaved SSID is removed from its old
     * place and appended at the end, and its password is written under SSID_PASSWORD plus the
     * SSID. Returns false only for an empty SSID.
     */
    public static boolean saveSsidAndPsw(Context context, String ssid, String password) {
        if (StringUtil.isEmpty(ssid)) {//为空直接返回，不保存
            return false;
        }
        String ssidList = getString(context, SSID_LIST);
        // With no stored list, getString gives "", which splits to one empty piece that the loop
        // below skips.
        String strSsidNums[] = ssidList.split(",");
        ArrayList<String> ssidNumList = new ArrayList<>();
        if (null != strSsidNums) {
            int length = strSsidNums.length;//切割后ssid个数
            for (int i = 0; i < length; i++) {
                String Ssid = strSsidNums[i];
                if (!StringUtil.isEmpty(Ssid)) {
                    ssidNumList.add(Ssid);
                }
            }
        }

        if (ssidNumList.contains(ssid)) {//已存在该ssid，则删除原来的
            while (ssidNumList.remove(ssid)) {
            }//之前有包含该ssid直接删除
        }

        //保存的ssid大于5个则删除最早的ssid及密码
        int listSize = ssidNumList.size();
        // Trimming happens before the new SSID is appended. Each dropped SSID also loses its saved
        // password. Example: 7 stored gives res = 3, so the first three are removed along with their
        // passwords.
        if (SSID_COUNT_MAX <= listSize) {
            // With exactly 5 stored, res is 1, so one entry is dropped and the new SSID brings the
            // count back to 5.
            int res = listSize - SSID_COUNT_MAX + 1;
            for (int i = 0; i < res; i++) {
                removeKey(context, SSID_PASSWORD + ssidNumList.get(0));
                ssidNumList.remove(0);
            }
        }

        ssidNumList.add(ssid);//本次保存的放到第最后一位
        listSize = ssidNumList.size();
        StringBuilder sbSsidList = new StringBuilder();
        for (int i = 0; i < listSize; i++) {
            sbSsidList.append(ssidNumList.get(i));
            sbSsidList.append(",");
        }
        String nSsidList = sbSsidList.toString();
        // The list always contains the new SSID here, so this branch runs and the password is
        // saved each time.
        if (nSsidList.length() > 1) {
            String saveSsid = nSsidList.substring(0, nSsidList.length() - 1);
            setString(context, SSID_LIST, saveSsid);
            setString(context, SSID_PASSWORD + ssid, password);
        }
        return true;
    }

    /**
     * Returns "" when no password was saved for that SSID or it was trimmed from the list.
     */
    public static String getPswWithSsid(Context context, String ssid) {

        return getString(context, SSID_PASSWORD + ssid);
    }

    public static void saveUserId(Context context, String userId) {

        setString(context, USER_ID, userId);
    }

    public static String getUserId(Context context) {

        return getString(context, USER_ID);
    }

    public static void saveDbName(Context context, String name) {

        setString(context, DB_NAME, name);
    }

    public static String getDbName(Context context) {

        return getString(context, DB_NAME);
    }

    /**
     * 记录关注的设备
     *
     * @param context
     * @param userId
     * @param devId
     */
    public static void saveFocusDev(Context context, String userId, String devId) {
        // One focused device per user id; a later call for the same user replaces it.
        setString(context, FOCUS_DEV + userId, devId);
    }

    /**
     * 获取关注的设备
     *
     * @param context
     * @param userId
     * @return 设备ID
     */
    public static String getFocusDev(Context context, String userId) {

        return getString(context, FOCUS_DEV + userId);
    }

    public static void saveAllMessageTag(Context context, String userId, String tag) {

        setString(context, ALL_MESSAGE_TAG + userId, tag);
    }

    public static String getAllMessageTag(Context context, String userId) {

        return getString(context, ALL_MESSAGE_TAG + userId);
    }

    /**
     * Keeps the largest tag seen for the user, using String.compareTo character order. An unset
     * tag reads as "", so the first non-empty tag is always saved; empty user ids or tags are
     * ignored.
     */
    public static void saveAllMessageMaxTag(Context context, String userId, String tag) {
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(tag)) {
            return;
        }
        String oldTag = getAllMessageTag(context, userId);//旧的标签
        if (tag.compareTo(oldTag) > 0) {//保存最大标签
            saveAllMessageTag(context, userId, tag);
        }
    }

    public static void saveContactsTag(Context context, String userId, String watchId, String tag) {

        setString(context, CONTACTS_TAG + userId + watchId, tag);
    }

    public static String getContactsTag(Context context, String userId, String watchId) {

        // Reads "0" when no tag has been saved for this user and watch pair.
        return getStringWithDefault(context, CONTACTS_TAG + userId + watchId, "0");
    }

    public static void saveBindDevTag(Context context, String userId, String tag) {

        setString(context, BIND_DEV_TAG + userId, tag);
    }

    public static String getBindDevTag(Context context, String userId) {

        // Reads "0" when the user has no bind tag yet.
        return getStringWithDefault(context, BIND_DEV_TAG + userId, "0");
    }

    public static void saveLastGetMsgTime(Context context, String userId, long time) {

        // Stored as a long under the raw key, so it is not encoded like the string tags.
        setLong(context, LAST_GET_MSG_TIME + userId, time);
    }

    public static void saveShowPrompt(Context context, boolean isHadShow) {

        setBoolean(context, HAD_SHOW_PROMPT, isHadShow);
    }

    public static boolean getShowPrompt(Context context) {

        return getBoolean(context, HAD_SHOW_PROMPT, false);
    }

    public static void saveLocInfoTime(Context context, String userId, long time) {
        setLong(context, GET_LOCINFO_TIME + userId, time);
    }

    public static long getLocInfoTime(Context context, String userId) {

        // Returns 0 when no time has been saved for this user.
        return getLong(context, GET_LOCINFO_TIME + userId, 0);
    }

    public static void saveSendLocCmdTime(Context context, String userId, long time) {
        setLong(context, SEND_LOC_CMD + userId, time);
    }

    public static long getSendLocCmdTime(Context context, String userId) {

        return getLong(context, SEND_LOC_CMD + userId, 0);
    }

    /**
     * 保存仅仅一次的闹钟时间
     *
     * @param context
     * @param userId
     * @param oldTime3_30
     * @param time
     */
    public static void saveOnceAlarmTime(Context context, String userId, String oldTime3_30, long time, boolean addAlarm) {
        // The key joins the user id with the time text, so each user keeps one stored alarm time
        // per time string. A time is written only when none is stored (0) or when addAlarm is
        // true, in which case any existing value is overwritten.
        long oldtimeLong = getOnceAlarmTime(context, userId, oldTime3_30);//之前是否有保存相同格式时间的仅一次闹钟
        MyLog.e("hwj", "------------------saveOnceAlarmTime------oldTime = " + oldTime3_30);
        if (0 == oldtimeLong || addAlarm) {
            MyLog.e("hwj", "------------------saveOnceAlarmTime------timeString = " + oldTime3_30);
            setLong(context, ONCE_ALARM + userId + oldTime3_30, time);//仅此一次的闹钟只保存最近1次的。 userID + 03:30的格式进行存储
        }
    }

    public static long getOnceAlarmTime(Context context, String userId, String oldTime3_30) {

        return getLong(context, ONCE_ALARM + userId + oldTime3_30, 0);
    }

    public static void removeOnceAlarmTime(Context context, String userId, String timeString) {
        MyLog.e("hwj", "------------------removeOnceAlarmTime------timeString = " + timeString);
        // Uses removeKey, which encodes the key, while saveOnceAlarmTime writes through setLong
        // with the raw key.
        removeKey(context, ONCE_ALARM + userId + timeString);
    }

    public static boolean isOverOneDay(Context context, String action) {
        return isOverDays(context, action, 1);
    }

    /**
     * Compares calendar year and day-of-year against the values saved by setActionDay. Example
     * with stored day 100 and days 1: today day 100 gives false, day 101 gives true. Any later
     * year gives true whatever days is, and an action never recorded reads year 0 and gives true.
     */
    public static boolean isOverDays(Context context, String action, int days){
        int year = getInt(context, LAST_CHECK_YEAR + action, 0);
        int day = getInt(context, LAST_CHECK_DAY + action, 0);

        Calendar calendar = Calendar.getInstance();
        int cYear = calendar.get(Calendar.YEAR);
        int cDay = calendar.get(Calendar.DAY_OF_YEAR);
        return (cYear > year) || ((cYear == year) && (cDay >= day + days));
    }

    /**
     * Call after the action runs so the next isOverDays check counts from today.
     */
    public static void setActionDay(Context context, String action) {
        //记录本次操作的年份和日期
        Calendar calendar = Calendar.getInstance();
        int cYear = calendar.get(Calendar.YEAR);
        int cDay = calendar.get(Calendar.DAY_OF_YEAR);
        setInt(context, LAST_CHECK_YEAR + action, cYear);
        setInt(context, LAST_CHECK_DAY + action, cDay);
    }

    public static void setActionTime(Context context, String action) {
        long time = System.currentTimeMillis();
        setLong(context, LAST_ACTION_TIME + action, time);
    }

    /**
     * An unrecorded action reads 0, so the check is true once now reaches overTime. Example:
     * setActionTime at T and overTime 60000 gives false until T+60000, then true.
     */
    public static boolean isOverTime(Context context, String action, long overTime) {
        long time = getLong(context, LAST_ACTION_TIME + action, 0);
        long now = System.currentTimeMillis();

        return (now >= (time + overTime));
    }

    /**
     * 设备更新成功，去除更新提示
     *
     * @param context
     * @param userId
     */
    public static void dealDeviceUpdateSuc(Context context, String userId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(SPUtil.FOTA_HAS_NEW_VERSION + userId, false);
        editor.putBoolean(SPUtil.FOTA_WATCH_UPDATING + userId, false);
        removeKeyNoCommit(editor, SPUtil.FOTA_WATCH_UPDATE_TIME + userId);
        removeKeyNoCommit(editor, SPUtil.FOTA_OLD_VERSION_NAME + userId);
        removeKeyNoCommit(editor, SPUtil.FOTA_NEW_VERSION_NAME + userId);
        removeKeyNoCommit(editor, SPUtil.FOTA_NEW_VERSION_URL + userId);
        removeKeyNoCommit(editor, SPUtil.FOTA_NEW_VERSION_MD5 + userId);
        removeKeyNoCommit(editor, SPUtil.FOTA_VERSION_CONTENT + userId);
        removeKeyNoCommit(editor, SPUtil.FOTA_WATCH_FIRMWARE_ID + userId);
        editor.commit();
    }

    /**
     * Stores the package names as a JSON array string under the device id plus INSTAll_APP_LIST in
     * "install_info", replacing any earlier list; apply() writes in the background.
     */
    public static void setDeviceInstalledApplicationList(Context context, String deviceId, List<WatchApp> appList) {
        JSONArray pkgs = new JSONArray();
        for (WatchApp app : appList) {
            pkgs.put(app.packageName);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(INSTALL_INFO_SP, Context.MODE_PRIVATE).edit();
        editor.remove(deviceId + INSTAll_APP_LIST);
        editor.putString(deviceId + INSTAll_APP_LIST, pkgs.toString());
        MyLog.i("hwj","setDeviceInstalledApplicationList : " + pkgs.toString());
        editor.apply();
    }

    /**
     * Same storage and key as setDeviceInstalledApplicationList, built from
     * LocalWatchAppInfo.pkgName instead of WatchApp.packageName.
     */
    public static void setNewDeviceInstalledApplicationList(Context context, String deviceId, List<LocalWatchAppInfo> appList) {
        JSONArray pkgs = new JSONArray();
        for (LocalWatchAppInfo app : appList) {
            pkgs.put(app.pkgName);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(INSTALL_INFO_SP, Context.MODE_PRIVATE).edit();
        editor.remove(deviceId + INSTAll_APP_LIST);
        editor.putString(deviceId + INSTAll_APP_LIST, pkgs.toString());
        MyLog.i("hwj","setDeviceInstalledApplicationList : " + pkgs.toString());
        editor.apply();
    }

    /**
     * Edits the stored JSON array text directly. Removal picks the pattern by position: ["a","b"]
     * becomes ["b"], ["x","a","b"] becomes ["x","b"], ["x","a"] becomes ["x"], and ["a"] becomes
     * []. The first two cases use the same replacement. A name in none of these patterns leaves
     * the text unchanged.
     */
    public static void updateDeviceInstalledApplicationList(Context context, String deviceId, String appPkgName, boolean add) {
        SharedPreferences.Editor editor = context.getSharedPreferences(INSTALL_INFO_SP, Context.MODE_PRIVATE).edit();
        String appString = getDeviceInstalledApplicationList(context, deviceId);
        if (!add) {
            if (appString.contains("[\"" + appPkgName + "\",")) {
                appString = appString.replace("\"" + appPkgName + "\",", "");
            } else if (appString.contains(",\"" + appPkgName + "\",")) {
                appString = appString.replace("\"" + appPkgName + "\",", "");
            } else if (appString.contains(",\"" + appPkgName + "\"]")) {
                appString = appString.replace(",\"" + appPkgName + "\"", "");
            } else if (appString.contains("[\"" + appPkgName + "\"]")) {
                appString = appString.replace("\"" + appPkgName + "\"", "");
            }
        } else {
            // A name already present is not added again. The check matches the quoted name in
            // the array text.
            if (!appString.contains("\"" + appPkgName + "\"")) {
                // An empty array gets the name with no leading comma, so [] becomes ["a"];
                // otherwise the closing bracket is dropped and the name appended, so ["x"] becomes
                // ["x","a"].
                if (appString.equals("[]")) {
                    appString = appString.replace("]", "") + "\"" + appPkgName + "\"]";
                } else {
                    appString = appString.replace("]", "") + ",\"" + appPkgName + "\"]";
                }
            }
        }
        editor.putString(deviceId + INSTAll_APP_LIST, appString);
        MyLog.i("hwj","updateDeviceInstalledApplicationList : " + appString);
        editor.apply();
    }

    public static String getDeviceInstalledApplicationList(Context context, String deviceId) {

        SharedPreferences sp = context.getSharedPreferences(INSTALL_INFO_SP, Context.MODE_PRIVATE);
        // Returns "[]" for a device with no stored list, which
        // updateDeviceInstalledApplicationList relies on when adding the first package.
        return sp.getString(deviceId + INSTAll_APP_LIST, "[]");
    }

    public static void setDeviceHistoryBook(Context context, String deviceId, String name) {

        // Kept in "install_info" under the device id plus HISTORY_BOOK, with no encoding.
        String key = deviceId + HISTORY_BOOK;
        SharedPreferences.Editor editor = context.getSharedPreferences(INSTALL_INFO_SP, Context.MODE_PRIVATE).edit();
        editor.putString(key, name);
        editor.apply();

    }

    public static String getHistoryBook(Context context, String deviceId) {

        SharedPreferences sp = context.getSharedPreferences(INSTALL_INFO_SP, Context.MODE_PRIVATE);
        return sp.getString(deviceId + HISTORY_BOOK, "");

    }

    /**
     * Each Advertisement is stored as its getJsonString text, so the saved array holds strings,
     * not nested objects; the whole array then goes through setString.
     */
    public static void setLocalAdv(Context context, List<Advertisement> advertise) {

        JSONArray jsonArray = new JSONArray();
        for (Advertisement ad : advertise) {
            jsonArray.put(ad.getJsonString());
        }
        setString(context, "localAdv", jsonArray.toString());

    }

    /**
     * The "[]" default gives an empty list when nothing is saved. If parsing fails, the trace is
     * printed and the list built so far is returned, which is empty when the array itself does not
     * parse.
     */
    public static List<Advertisement> getLocalAdv(Context context) {
        JSONArray array = null;
        String advertise = getStringWithDefault(context, "localAdv", "[]");
        List<Advertisement> advertisements = new ArrayList<>();
        try {
            array = new JSONArray(advertise);
            MyLog.i("hwj","local adv address = " + array);
            for (int i=0;i<array.length();i++) {
                advertisements.add(new Advertisement(array.optString(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return advertisements;
    }

    /**
     * Same format as setLocalAdv, under the "appStoreLocalAdv" key.
     */
    public static void setAppStoreLocalAdv(Context context, List<Advertisement> advertise) {

        JSONArray jsonArray = new JSONArray();
        for (Advertisement ad : advertise) {
            jsonArray.put(ad.getJsonString());
        }
        setString(context, "appStoreLocalAdv", jsonArray.toString());
    }

    /**
     * Read counterpart of setAppStoreLocalAdv; each array string is handed to the Advertisement
     * constructor.
     */
    public static List<Advertisement> getAppStoreLocalAdv(Context context) {

        JSONArray array = null;
        String advertise = getStringWithDefault(context, "appStoreLocalAdv", "[]");
        List<Advertisement> advertisements = new ArrayList<>();
        try {
            array = new JSONArray(advertise);
            MyLog.i("hwj","app store local adv address = " + array.toString());
            for (int i=0;i<array.length();i++) {
                advertisements.add(new Advertisement(array.optString(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return advertisements;
    }

    /**
     * Same format as setLocalAdv, under the "localIconAdv" key.
     */
    public static void setLocalIconAdv(Context context, List<Advertisement> advertise) {

        JSONArray jsonArray = new JSONArray();
        for (Advertisement ad : advertise) {
            jsonArray.put(ad.getJsonString());
        }
        setString(context, "localIconAdv", jsonArray.toString());
    }

    /**
     * Read counterpart of setLocalIconAdv, with the same empty-list fallback.
     */
    public static List<Advertisement> getLocalIconAdv(Context context) {

        JSONArray array = null;
        String advertise = getStringWithDefault(context, "localIconAdv", "[]");
        List<Advertisement> advertisements = new ArrayList<>();
        try {
            array = new JSONArray(advertise);
            MyLog.i("hwj","local icon adv address = " + array.toString());
            for (int i=0;i<array.length();i++) {
                advertisements.add(new Advertisement(array.optString(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return advertisements;
    }

    public static void setVideoCallData(Context context, String userId, String data) {

        // One entry per user id, encoded through setString.
        setString(context, VIDEO_CALL + userId, data);

    }

    public static String getVideoCallData(Context context, String userId) {

        return getString(context, VIDEO_CALL + userId);
    }

    public static int getDisConnectCount(Context context) {

        // Raw int key; 0 when no count has been saved.
        return getInt(context, DISCONNECT_COUNT, 0);
    }

    public static void saveDisConnectCount(Context context, int count) {

        setInt(context, DISCONNECT_COUNT, count);

        MyLog.i("hwj","record disconnect count --------- " + count);
    }

    /**
     * Position 0 to 3 selects the slot key; any other position writes nothing.
     */
    public static void setNormalFunction(Context context, String deviceId, String functionName, int position) {
        //保存功能名称
        if (position == 0) {
            setString(context, NORMAL_FUNCTION_1 + deviceId, functionName);
        } else if (position == 1) {
            setString(context, NORMAL_FUNCTION_2 + deviceId, functionName);
        } else if (position == 2) {
            setString(context, NORMAL_FUNCTION_3 + deviceId, functionName);
        } else if (position == 3) {
            setString(context, NORMAL_FUNCTION_4 + deviceId, functionName);
        }
    }

    /**
     * Unlike the other setters this uses apply(), so the write is asynchronous.
     */
    public static void setShowNoConnectTip(Context context, String deviceId, boolean show) {

        getEditor(context).putBoolean(DISCONNECT_TIP + deviceId, show).apply();
    }

    public static boolean hasShowNoConnectTip(Context context, String deviceId) {

        return getBoolean(context, DISCONNECT_TIP + deviceId, false);
    }

    /**
     * Reads the four slot names with the default names as fallback and maps each to an icon id
     * through fixOpenOrCloseState. When isFirst is true and any id is -1, all four slots are
     * rewritten with the defaults, but the returned array still holds the ids computed before the
     * rewrite, so the reset shows on the next call.
     */
    public static int[] getNormalFunctionList(Context context, DeviceModel deviceModel, boolean isFirst) {
        int functionId1 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_1 + deviceModel.deviceId, NORMAL_DEFAULT_NAME[0]));
        int functionId2 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_2 + deviceModel.deviceId, NORMAL_DEFAULT_NAME[1]));
        int functionId3 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_3 + deviceModel.deviceId, NORMAL_DEFAULT_NAME[2]));
        int functionId4 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_4 + deviceModel.deviceId, NORMAL_DEFAULT_NAME[3]));
        if (isFirst && (functionId1 == -1 || functionId2 == -1 || functionId3 == -1 || functionId4 == -1)) {
            setNormalFunction(context, deviceModel.deviceId, NORMAL_DEFAULT_NAME[0], 0);
            setNormalFunction(context, deviceModel.deviceId, NORMAL_DEFAULT_NAME[1], 1);
            setNormalFunction(context, deviceModel.deviceId, NORMAL_DEFAULT_NAME[2], 2);
            setNormalFunction(context, deviceModel.deviceId, NORMAL_DEFAULT_NAME[3], 3);
        }

        //常用功能的图标id
        return new int[]{functionId1, functionId2, functionId3, functionId4};
    }

    public static int[] miniWatchGetNormalFunctionList(Context context, DeviceModel deviceModel, boolean isFirst) {
        int functionId1 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_1 + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[0]));
        int functionId2 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_2 + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[1]));
        int functionId3 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_3 + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[2]));
        int functionId4 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_4 + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[3]));

        if (isFirst && (functionId1 == -1 || functionId2 == -1 || functionId3 == -1 || functionId4 == -1)) {
            setNormalFunction(context, deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[0], 0);
            setNormalFunction(context, deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[1], 1);
            setNormalFunction(context, deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[2], 2);
            setNormalFunction(context, deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[3], 3);
        }

        //常用功能的图标id
        return new int[]{functionId1, functionId2, functionId3, functionId4};
    }

    /**
     * Slots 1 to 3 fall back to MINI_NORMAL_DEFAULT_NAME and slot 4 to
     * A2_MINI_NORMAL_DEFAULT_NAME, so slot 4 defaults to "手表零花钱" rather than "守护听".
     */
    public static int[] a2miniWatchGetNormalFunctionList(Context context, DeviceModel deviceModel, boolean isFirst) {
        int functionId1 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_1 + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[0]));
        int functionId2 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_2 + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[1]));
        int functionId3 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_3 + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[2]));
        int functionId4 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_4 + deviceModel.deviceId, A2_MINI_NORMAL_DEFAULT_NAME[3]));

        if (isFirst && (functionId1 == -1 || functionId2 == -1 || functionId3 == -1 || functionId4 == -1)) {
            setNormalFunction(context, deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[0], 0);
            setNormalFunction(context, deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[1], 1);
            setNormalFunction(context, deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[2], 2);
            setNormalFunction(context, deviceModel.deviceId, A2_MINI_NORMAL_DEFAULT_NAME[3], 3);
        }

        //常用功能的图标id
        return new int[]{functionId1, functionId2, functionId3, functionId4};
    }
    /**
     * Same flow as getNormalFunctionList, with XIAOXUN_NORMAL_DEFAULT_NAME as the fallbacks and
     * reset values.
     */
    public static int[] xiaoxunWatchGetNormalFunctionList(Context context, DeviceModel deviceModel, boolean isFirst) {
        int functionId1 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_1 + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[0]));
        int functionId2 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_2 + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[1]));
        int functionId3 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_3 + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[2]));
        int functionId4 = fixOpenOrCloseState(deviceModel, getStringWithDefault(context, NORMAL_FUNCTION_4 + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[3]));

        if (isFirst && (functionId1 == -1 || functionId2 == -1 || functionId3 == -1 || functionId4 == -1)) {
            setNormalFunction(context, deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[0], 0);
            setNormalFunction(context, deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[1], 1);
            setNormalFunction(context, deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[2], 2);
            setNormalFunction(context, deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[3], 3);
        }

        //常用功能的图标id
        return new int[]{functionId1, functionId2, functionId3, functionId4};
    }
    //根据设备的功能本地化，获取常用功能的开启或关闭状态
    public static int fixOpenOrCloseState(DeviceModel deviceModel, String functionName) {
        // Starts from the icon id for the name, then replaces an open or closed icon with the
        // variant matching the device's current state.
        int result = FunctionResourceUtils.getNormalIdByFunctionName(functionName);
        // These stay 1 only if reserve1 fails to parse as JSON. When it parses but a key is
        // absent, optInt returns 0, so the limit and dial icons show closed.
        int dialCommit = 1;
        int wifiApp = 1;
        try {
            JSONObject jsonObject = new JSONObject(deviceModel.reserve1);
            dialCommit = jsonObject.optInt("dialCommit");
            wifiApp = jsonObject.optInt("wifiapp");
            JSONArray wifiApps = jsonObject.optJSONArray("wifiapps");
            if (wifiApps != null && wifiApps.length() > 0) {
                String[] apps = new String[wifiApps.length()];
                for (int i = 0; i < wifiApps.length(); i++) {
                    apps[i] = wifiApps.optString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Class-forbid state comes from WatchFunctionHelper.isClassForbidOpen, not from reserve1.
        if (result == R.drawable.normal_class_forbid_icon || result == R.drawable.normal_class_forbid_close_icon) {
            if (WatchFunctionHelper.isClassForbidOpen(deviceModel)) {
                result = R.drawable.normal_class_forbid_icon;
            } else {
                result = R.drawable.normal_class_forbid_close_icon;
            }
        }


        if (result == R.drawable.normal_limit_icon || result == R.drawable.normal_limit_close_icon) {
            if (wifiApp == 1) {
                result = R.drawable.normal_limit_icon;
            } else {
                result = R.drawable.normal_limit_close_icon;
            }
        } else if (result == R.drawable.normal_dial_icon || result == R.drawable.normal_dial_close_icon) {
            if (dialCommit == 1) {
                result = R.drawable.normal_dial_icon;
            } else {
                result = R.drawable.normal_dial_close_icon;
            }
        }

        // The device fields below are compared with 1; any other value, including 0, selects the
        // closed icon.
        if (result == R.drawable.normal_forbid_shutdown_icon || result == R.drawable.normal_forbid_shutdown_close_icon) {
            if (deviceModel.forbidShutdown == 1) {
                result = R.drawable.normal_forbid_shutdown_icon;
            } else {
                result = R.drawable.normal_forbid_shutdown_close_icon;
            }
        }

        if (result == R.drawable.normal_lost_icon || result == R.drawable.normal_lost_close_icon) {
            if (deviceModel.lost == 1) {
                result = R.drawable.normal_lost_icon;
            } else {
                result = R.drawable.normal_lost_close_icon;
            }
        }

        if (result == R.drawable.normal_stranger_icon || result == R.drawable.normal_stranger_close_icon) {
            if (deviceModel.strangerCall == 1) {
                result = R.drawable.normal_stranger_icon;
            } else {
                result = R.drawable.normal_stranger_close_icon;
            }
        }


        if (result == R.drawable.normal_volte_icon || result == R.drawable.normal_volte_close_icon) {
            if (deviceModel.volte == 1) {
                result = R.drawable.normal_volte_icon;
            } else {
                result = R.drawable.normal_volte_close_icon;
            }
        }


        // Alarm and bluetooth always map to the open icon, whatever the device state.
        if (result == R.drawable.normal_alarm_icon || result == R.drawable.normal_alarm_icon_close) {
            result = R.drawable.normal_alarm_icon;
        } else if (result == R.drawable.normal_bluetooth_icon ||  result == R.drawable.normal_bluetooth_icon_close) {
            result = R.drawable.normal_bluetooth_icon;
        }


        // This check is inverted: workMode 1 selects the closed save-mode icon and any other value
        // the open one.
        if (result == R.drawable.normal_save_mode_icon || result == R.drawable.normal_save_mode_icon_close) {
            if (deviceModel.workMode == 1) {
                result = R.drawable.normal_save_mode_icon_close;
            } else {
                result = R.drawable.normal_save_mode_icon;
            }
        }
        return result;
    }

    /**
     * The functionName argument is the full key, slot prefix plus device id, as the sort helpers
     * pass it.
     */
    public static String getNormalFunction(Context context, String functionName, String defName) {

        return getStringWithDefault(context, functionName, defName);

    }

    /**
     * 重新排序，手表常用功能
     * @param context
     * @param deviceModel
     */
    public static void sortNormalFunction(Context context, DeviceModel deviceModel) {
        // The sort works on the raw ids from getNormalIdByFunctionName, without
        // fixOpenOrCloseState, so open and closed variants keep their own ids.
        String functionName1 = getNormalFunction(context, FUNCTION_LIST[0] + deviceModel.deviceId, NORMAL_DEFAULT_NAME[0]);
        String functionName2 = getNormalFunction(context, FUNCTION_LIST[1] + deviceModel.deviceId, NORMAL_DEFAULT_NAME[1]);
        String functionName3 = getNormalFunction(context, FUNCTION_LIST[2] + deviceModel.deviceId, NORMAL_DEFAULT_NAME[2]);
        String functionName4 = getNormalFunction(context, FUNCTION_LIST[3] + deviceModel.deviceId, NORMAL_DEFAULT_NAME[3]);

        int functionId1 = FunctionResourceUtils.getNormalIdByFunctionName(functionName1);
        int functionId2 = FunctionResourceUtils.getNormalIdByFunctionName(functionName2);
        int functionId3 = FunctionResourceUtils.getNormalIdByFunctionName(functionName3);
        int functionId4 = FunctionResourceUtils.getNormalIdByFunctionName(functionName4);

        List<Integer> datas = new ArrayList<>();
        datas.add(functionId1);
        datas.add(functionId2);
        datas.add(functionId3);
        datas.add(functionId4);

        // Sorts the ids numerically in descending order. Example: ids 5, 9, 2, 7 become 9, 7, 5,
        // 2, and slot 0 then gets the name for 9.
        Collections.sort(datas, (o1, o2) -> {

            if (o1 > o2) {
                return -1;
            }
            if (o1 < o2) {
                return 1;
            }

            return 0;
        });

        // Each sorted id is turned back into a name and written to its slot, so the stored order
        // changes but the set of four functions stays the same.
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(0)), 0);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(1)), 1);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(2)), 2);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(3)), 3);

    }

    /**
     * 重新排序，小讯手表常用功能
     * @param context
     * @param deviceModel
     */
    public static void sortXiaoXunNormalFunction(Context context, DeviceModel deviceModel) {
        // Same descending sort as sortNormalFunction, with the xiaoxun default names filling empty
        // slots.
        String functionName1 = getNormalFunction(context, FUNCTION_LIST[0] + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[0]);
        String functionName2 = getNormalFunction(context, FUNCTION_LIST[1] + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[1]);
        String functionName3 = getNormalFunction(context, FUNCTION_LIST[2] + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[2]);
        String functionName4 = getNormalFunction(context, FUNCTION_LIST[3] + deviceModel.deviceId, XIAOXUN_NORMAL_DEFAULT_NAME[3]);

        int functionId1 = FunctionResourceUtils.getNormalIdByFunctionName(functionName1);
        int functionId2 = FunctionResourceUtils.getNormalIdByFunctionName(functionName2);
        int functionId3 = FunctionResourceUtils.getNormalIdByFunctionName(functionName3);
        int functionId4 = FunctionResourceUtils.getNormalIdByFunctionName(functionName4);

        List<Integer> datas = new ArrayList<>();
        datas.add(functionId1);
        datas.add(functionId2);
        datas.add(functionId3);
        datas.add(functionId4);

        Collections.sort(datas, (o1, o2) -> {

            if (o1 > o2) {
                return -1;
            }
            if (o1 < o2) {
                return 1;
            }

            return 0;
        });

        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(0)), 0);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(1)), 1);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(2)), 2);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(3)), 3);

    }

    //对小特儿手表的功能进行排序
    public static void sortMiniNormalFunction(Context context, DeviceModel deviceModel) {
        // Same descending sort, with the MINI default names filling empty slots.
        String functionName1 = getNormalFunction(context, FUNCTION_LIST[0] + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[0]);
        String functionName2 = getNormalFunction(context, FUNCTION_LIST[1] + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[1]);
        String functionName3 = getNormalFunction(context, FUNCTION_LIST[2] + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[2]);
        String functionName4 = getNormalFunction(context, FUNCTION_LIST[3] + deviceModel.deviceId, MINI_NORMAL_DEFAULT_NAME[3]);

        int functionId1 = FunctionResourceUtils.getNormalIdByFunctionName(functionName1);
        int functionId2 = FunctionResourceUtils.getNormalIdByFunctionName(functionName2);
        int functionId3 = FunctionResourceUtils.getNormalIdByFunctionName(functionName3);
        int functionId4 = FunctionResourceUtils.getNormalIdByFunctionName(functionName4);

        List<Integer> datas = new ArrayList<>();
        datas.add(functionId1);
        datas.add(functionId2);
        datas.add(functionId3);
        datas.add(functionId4);

        Collections.sort(datas, (o1, o2) -> {

            if (o1 > o2) {
                return -1;
            }
            if (o1 < o2) {
                return 1;
            }

            return 0;
        });

        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(0)), 0);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(1)), 1);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(2)), 2);
        setNormalFunction(context, deviceModel.deviceId, FunctionResourceUtils.getNameByNormalFunctionId(datas.get(3)), 3);
    }

    //记录首页的json对象
    public static void setHomePageData(Context context, JSONObject data) {
        // Stored with the raw "homePage" key and plain JSON text, without encoding, and written
        // with apply().
        getEditor(context).putString("homePage", data.toString()).apply();
    }

    public static JSONObject getHomePageData(Context context) throws JSONException {
        // Returns null when nothing is stored; malformed stored text makes the JSONObject
        // constructor throw the JSONException to the caller.
        if (!TextUtils.isEmpty(getUserInfoSP(context).getString("homePage", ""))) {

            return new JSONObject(getUserInfoSP(context).getString("homePage", ""));
        }
        return null;
    }

    public static void setXXPushInfo(Context context, String data) {
        // Stored through setString, so the text is encoded like the account fields.
        setString(context, "xxCloudMsg", data);
    }

    public static String getXXPushInfo(Context context) {
        return getString(context, "xxCloudMsg");
    }

    public static boolean isShowCloudPushMsg(Context context) {
        // Defaults to true, so cloud push messages show until setIsShowCloudPushMsg(false) is
        // called.
        return getBoolean(context, "showCloudMsg", true);
    }

    public static void setIsShowCloudPushMsg(Context context, boolean show) {
        setBoolean(context, "showCloudMsg", show);
    }

    public static boolean isNeedShowPrivacyPolicy(Context context) {
        // Defaults to true until setIsNeedShowPrivacyPolicy runs.
        return getBoolean(context, "showNewPrivacyPolicy", true);

    }

    public static void setIsNeedShowPrivacyPolicy(Context context) {
        // Can only clear the flag; no method in this class sets it back to true.
        setBoolean(context, "showNewPrivacyPolicy",  false);
    }
}
