package com.dralatro.event;

/**
 * 当输入imei号时，需要发送
 */
@SuppressWarnings("WeakerAccess")
public class InputImeiEvent extends BaseEvent{
}
