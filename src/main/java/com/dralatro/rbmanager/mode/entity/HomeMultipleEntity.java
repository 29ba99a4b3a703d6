/*
 * Describes one row of a multi-type list: the type value picks which of the public payload fields
 * matter, and the rest stay unset.
 */
package com.dralatro.rbmanager.mode.entity;

import com.dralatro.rbmanager.mode.response.BannersResponse;
import com.dralatro.rbmanager.mode.response.HotArticalsResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeMultipleEntity {
    public HomeMultipleEntity(int type) {
        this.type = type;
        // Only the banner list is created here, so it starts empty rather than null while the
        // other payload fields start null.
        bannerDataBeanList = new ArrayList<>();
    }
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_MANAGER = 2;
    public static final int TYPE_LIST_TITLE = 3;
    public static final int TYPE_LIST = 4;

    public int type;
    public TodayTimeInfo todayTimeInfo;
    public List<BannersResponse.DataBean> bannerDataBeanList;
    public HotArticalsResponse.DataBean hotDataBean;

}
