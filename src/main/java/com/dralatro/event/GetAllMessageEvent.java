package com.dralatro.event;

/**
 *  手表定义事件，获取所有未拉取消息，回应到App
 */
@SuppressWarnings("WeakerAccess")
public class GetAllMessageEvent extends BaseEvent {
}
