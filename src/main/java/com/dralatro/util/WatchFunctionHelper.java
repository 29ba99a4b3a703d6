/*
 * Answers per-device feature questions: whether the device's class-forbid schedule is active now,
 * and whether given apps appear in the device's stored list of installed apps. Forbid data lives
 * in DeviceModel.forbidClass, and ModelUtil interprets it in one of two formats chosen by protocol
 * version and device type. The app checks read a JSON array of package names saved through SPUtil
 * for the device id. A JSONException in any method yields false.
 */
package com.dralatro.util;

import android.content.Context;
import android.text.TextUtils;

import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchFunctionHelper {

    public static boolean isClassForbidOpen(DeviceModel Device) {
        // A null or empty schedule means there is no forbidden period.
        if (TextUtils.isEmpty(Device.forbidClass)) {
            return false;
        }
        try {
            // Protocols below 4, or types where isNewASRWatch is true, use the raw-string check
            // unless isXiaoXun is true for the type; every other device takes the JSON path below.
            if ((Device.protocol < 4 || StringUtil.isNewASRWatch(Device.deviceType)) && !StringUtil.isXiaoXun(Device.deviceType)) {
                return ModelUtil.isInClassForbid(Device.forbidClass);
            } else {
                JSONArray jsonArray;
                // The JSON form is either an object whose time array holds the periods or a bare
                // array of period objects.
                if (Device.forbidClass.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(Device.forbidClass);
                    jsonArray = jsonObject.optJSONArray("time");
                } else {
                    jsonArray = new JSONArray(Device.forbidClass);
                }
                // A missing or empty period list means nothing is forbidden.
                if (jsonArray == null || jsonArray.length() == 0) {
                    return false;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject timeObjectNew = jsonArray.optJSONObject(i);
                    // Each period object is serialized back to text for
                    // isInClassForbidNewProtocol, and the first period that matches ends the
                    // search with true.
                    String timeStrNew = timeObjectNew.toString();
                    if (ModelUtil.isInClassForbidNewProtocol(timeStrNew)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Returns true only when an entry equals the timetable package name exactly; an empty array,
     * or text that is not a JSON array, returns false.
     */
    public static boolean isInstallTimeTable(Context context,String deviceId) {
        String appList = SPUtil.getDeviceInstalledApplicationList(context, deviceId);
        boolean back = false;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(appList);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String stringValue = jsonArray.getString(i);
                    if (stringValue.equals("com.ccb.dralatro.timetable")) {
                        back = true;
                        break;
                    }
                }
            } else return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return back;
    }

    /**
     * Runs the same check as isInstallTimeTable, for a different package name.
     */
    public static boolean isInstallZwt(Context context,String deviceId) {
        String appList = SPUtil.getDeviceInstalledApplicationList(context, deviceId);
        boolean back = false;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(appList);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String stringValue = jsonArray.getString(i);
                    if (stringValue.equals("com.dralatro.happylistener")) {
                        back = true;
                        break;
                    }
                }
            } else return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return back;
    }
}
