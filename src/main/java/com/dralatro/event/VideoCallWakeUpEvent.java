/*
 * Holds the parameters for waking up an incoming video call. String key constants sit alongside
 * public fields with matching names. There is no constructor, so every field starts as null or
 * zero until a caller assigns it. Readers should check that the fields their call path needs were
 * set.
 */
package com.dralatro.event;

/**
 * 视频呼叫唤醒
 */
public class VideoCallWakeUpEvent extends BaseEvent {
    public static final String KEY_NEED_MIRROR = "mirror";          ///< caller端手机使用这个值来判断是否显示镜像
    public static final String KEY_ROOM_ID = "roomID";              ///< 接收来自caller的指令
    public static final String KEY_TICKET = "ticket";               ///< 接收来自caller的指令
    public static final String KEY_OPERATION = "operation";         ///< 判断通话服务器类型（北京，海外），通过 VideoCall.telServerRegion 方法寻找
    public static final String KEY_VIDEO_TYPE = "videoType";        ///< 视频通话类型（0:摄像头，1：福利）
    public static final String KEY_CHANNEL_ID = "channelId";        ///< 聚放通话需要
    public static final String DEVICE_UID = "deviceUid";            ///< 七牛呼叫需要
    public static final String DEVICE_TOKEN = "deviceToken";        ///< 七牛通话需要
    /**
     * Holds the same string as KEY_TICKET, so both constants address the same entry.
     */
    public static final String KEY_TICKER = "ticket";               ///< 测试呼叫接口

    public int videoType;           ///< 视频通话类型（0:摄像头，1：福利）
    public int needMirror;          ///< APP需要视频流 : 0:不需要   1:需要
    public int roomId;              ///< 云和恩墨唤醒呼叫通话的roomId, 类型是int型
    public long deviceUid;          ///< 七牛呼叫需要
    public String ticket;           ///< 七牛呼叫需要，聚放通话
    public String channelId;        ///< 聚放通话需要，聚房登录的解析密码
    public String deviceToken;      ///< 七牛通话需要
    public String juphoonRoomId;    ///< 聚放通话人账号，类似于roomId，聚放唤醒呼叫通话时使用的
    public String nickName;         ///< 呼叫人昵称
    public String serial;           ///< 设备序列号
    public String callingDeviceId;
}
