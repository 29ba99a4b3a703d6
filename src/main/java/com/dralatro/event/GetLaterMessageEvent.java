/*
 * Requests later messages; only isCleanMsg comes from the constructor, while the other fields stay
 * null or zero unless set directly.
 */
package com.dralatro.event;

/**
 * 表示可以立即获取后续的消息，
 * 两种用处，1、一般在刚登录后使用。
 * 2、主动获取消息时使用。
 */
@SuppressWarnings("WeakerAccess")
public class GetLaterMessageEvent extends BaseEvent {

    public boolean isCleanMsg;
    public String  imagePath;
    public int sence;
    public int id;
    public int tableId;

    public GetLaterMessageEvent( boolean isCleanMsg ) {
        this.isCleanMsg = isCleanMsg;
    }
}
