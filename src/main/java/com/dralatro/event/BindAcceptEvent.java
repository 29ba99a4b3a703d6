/*
 * Carries the device ID and admin phone of an accepted binding, both passed to the single
 * constructor.
 */
package com.dralatro.event;

/**
 * 绑定关系成功时，被监护方手机收到通知发送的广播
 */
@SuppressWarnings("WeakerAccess")
public class BindAcceptEvent extends BaseEvent{
    public String deviceId;
    public String adminPhone;

    public BindAcceptEvent( String deviceId , String adminPhone ) {
        this.deviceId = deviceId;
        this.adminPhone = adminPhone;
    }
}
