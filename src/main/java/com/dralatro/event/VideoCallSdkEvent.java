package com.dralatro.event;

/**
 * 视频通话sdk事件
 */
public class VideoCallSdkEvent {
}
