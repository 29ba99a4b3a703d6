/*
 * Both flags start false and the response null until a caller assigns them.
 */
package com.dralatro.rbmanager.mode.entity;

import com.dralatro.rbmanager.mode.response.TodayTimeSettingResponse;

public class TodayTimeInfo {
    public boolean haveBindDevice;
    public boolean haveDeviceInfo;
    public TodayTimeSettingResponse todayTimeSettingResponse;
}
