/*
 * Event tagging a notification with its kind and the device it concerns, plus an optional receiver
 * ID. The two-argument constructor leaves receiveId null. The no-argument constructor leaves every
 * field null, so readers of such an event must handle a null type.
 */
package com.dralatro.event;

/**
 * 通知中心通知事件，线程可能为非主线程
 */
@SuppressWarnings("WeakerAccess")
public class NotifyEvent extends BaseEvent {

    public EventType type;
    public String notifyDeviceId;
    public String receiveId;

    public NotifyEvent( EventType type , String notifyDeviceId) {
        this.type = type;
        this.notifyDeviceId = notifyDeviceId;
    }

    public NotifyEvent( EventType type , String notifyDeviceId, String receiveId) {
        this.type = type;
        this.notifyDeviceId = notifyDeviceId;
        this.receiveId = receiveId;
    }

    public NotifyEvent() {
    }

    /**
     * Returns the kind, which is null when the empty constructor was used and type was never
     * assigned.
     */
    public EventType getType() {
        return type;
    }

    public enum EventType {
        NOTIFICATION,   ///< 手表仅使用
        MESSAGE,        ///< 手表未使用
        CONTACT,        ///< 以下皆为手表使用
        INFO,
        BIND_ACCEPT,
        BIND_REJECT,
        APP_STATE,
        SETTINGS,
        GUARD,
        CLASS_FORBID,
        ZWT,
        LOCATION,
        APP_CTR,
        PLACE,
        APP_DATA,
        SMS,
        SMSMS,
        CAPTURE,
        WARM_MESSAGE
    }
}
