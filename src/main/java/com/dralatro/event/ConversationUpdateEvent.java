/*
 * Event telling listeners which kind of conversation change happened, optionally narrowed by owner
 * ID and device type. The three constructors set progressively more fields. ownerId and deviceType
 * stay empty strings rather than null unless a caller passes null explicitly.
 */
package com.dralatro.event;

public class ConversationUpdateEvent extends BaseEvent {

    public Type type;
    /**
     * An empty string here means the event applies without a specific owner.
     */
    public String ownerId = "";
    public String deviceType = "";

    public enum Type {
        CLEAR_MSG,
        UPDATE_UNREAD_COUNT,
        UPDATE_MSG,
        LOGOUT_CLEAR_ALL_MSG,
        SMS_MSG_UPDATE,
        GET_ALL_MSG_UPDATE, ///< 获取所有未拉取消息后，通知更新
        CAPTURE_UPDATE,
        PHONE_CHARD,        ///< 手机卡更新，已解绑的卡清除消息
        SCHOOL_GUARD,       ///< 校园卫士消息
        WATCH_MSG,          ///< 手表通知消息
        BROAD_MSG,          ///< 广播消息
        MODIFY_MSG,          ///< 媒体消息撤回
    }

    public ConversationUpdateEvent( Type type ) {
        this.type = type;
    }

    public ConversationUpdateEvent( Type type , String ownerId ) {
        this.type = type;
        this.ownerId = ownerId;
    }

    public ConversationUpdateEvent( Type type , String ownerId , String deviceType ) {
        this.type = type;
        this.ownerId = ownerId;
        this.deviceType = deviceType;
    }
}
