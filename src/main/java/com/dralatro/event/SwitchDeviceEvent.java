/*
 * Event carrying the ID of the device being switched to and the screen or scope the switch applies
 * to.
 */
package com.dralatro.event;

/**
 * 切换设备事件
 */
public class SwitchDeviceEvent extends BaseEvent {
    public enum Type {
        CHAT_SWITCH,        ///< 聊天界面
        LOC_SWITCH,         ///< 功能界面
        USER_SWITCH         ///< 改变设备
    }

    public Type type;
    public String switchDeviceId;

    /**
     * Takes the ID first and the type second.
     */
    public SwitchDeviceEvent(String id, Type type) {
        this.switchDeviceId = id;
        this.type = type;
    }
}
