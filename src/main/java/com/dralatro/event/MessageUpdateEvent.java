/*
 * Event carrying an unread message count, which is zero until a caller assigns it.
 */
package com.dralatro.event;

/**
 * 处理GetMessageObject中返回的信息
 */
@SuppressWarnings("WeakerAccess")
public class MessageUpdateEvent extends BaseEvent{

    public int unreadCount; ///< 未读消息数量
}
