package com.dralatro.event;

/**
 * UserBindDeviceInfo更新事件
 * 有些信息更新
 */
@SuppressWarnings("WeakerAccess")
public class UserBindDeviceInfoUpdateEvent extends BaseEvent {
}
