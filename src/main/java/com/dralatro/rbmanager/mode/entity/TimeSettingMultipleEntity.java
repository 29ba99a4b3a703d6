/*
 * One row of a two-type list; the type is fixed by the constructor while dataBean stays null until
 * assigned.
 */
package com.dralatro.rbmanager.mode.entity;

import com.dralatro.rbmanager.mode.response.TimeSettingResponse;

public class TimeSettingMultipleEntity {
    public TimeSettingMultipleEntity(int type) {
        this.type = type;
    }
    public static final int TYPE_LIST = 1;
    public static final int TYPE_FOOTER = 2;

    public int type;
    public TimeSettingResponse.DataBean dataBean;
}
