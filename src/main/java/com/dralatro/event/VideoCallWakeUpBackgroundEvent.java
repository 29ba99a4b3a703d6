/*
 * Holds call wake-up parameters, with the same fields as VideoCallWakeUpEvent plus startType. It
 * has no constructor, so it is filled field by field, and unassigned strings stay null and numbers
 * zero.
 */
package com.dralatro.event;

/**
 * 这个事件和VideoCallWakeUpEvent的差别在于：首先如果App存活，则处理VideoCallWakeUpEvent，否则，处理VideoCallWakeUpBackground
 */
public class VideoCallWakeUpBackgroundEvent extends BaseEvent {
    public String ticket; ///< 七牛呼叫需要
    public String juphoonRoomId; ///< 聚放通话人账号
    public int roomId; ///< 云和恩墨唤醒呼叫通话的roomId, 类型是int型
    public int videoType; ///< 视频通话类型（0:摄像头，1：福利）
    public String channelId; ///< 聚放通话需要
    public int needMirror; ///< APP需要视频流 : 0:不需要;(APP不刷新数据时显示Sdk图片)   1:需要
    public String deviceToken; ///< 七牛通话需要
    public long deviceUid; ///< 七牛呼叫需要
    public String nickName;

    public String serial;

    public int startType = 0; // 0：默认，其他：自定义

    public String callingDeviceId;

}
