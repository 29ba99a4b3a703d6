package com.dralatro.smartwatch.location;

import com.dralatro.model.GetBaiduLocationEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 获取百度定位信息事件
 */
public interface GetLocationEventCallBack {
    //获取百度定位信息
    @Subscribe
    void onGetBaiduAddressEvent(GetBaiduLocationEvent event);
}
