/*
 * Handles Xiaomi push callbacks for the watch app. When a notification is clicked or arrives, the
 * "video" extra is parsed into a VideoCallWakeUpBackgroundEvent. executeVideoCallParam then builds
 * an incoming-call Intent through getVideoIntent and either starts it or, if NewMainActivity is
 * alive, cancels the app's notifications. The "text" extra's content is saved through SPUtil.
 * Register results upload the push id through PushApi, and command results record the last
 * registration id, alias, topic and accept time in private fields that this class reads only for
 * logging.
 */
package com.dralatro.mipush

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.dralatro.event.VideoCallWakeUpBackgroundEvent
import com.dralatro.smartwatch.SWApplication
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.newui.activity.NewMainActivity
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity
import com.dralatro.util.AppManager
import com.dralatro.util.MyLog
import com.dralatro.util.MyTelephonyManager
import com.dralatro.util.SPUtil
import com.dralatro.util.ScreenUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * mipush通知接受者
 */
class MiPushVideoMessageReceiver : PushMessageReceiver() {

    /**
     * 日志tag
     */
    private val TAG = "MiPushMessageReceiver"

    /**
     * mipush的消息内容
     */
    private var mMessage: String? = null

    /**
     * topic订阅
     */
    private var mTopic: String? = null

    /**
     * 别名
     */
    private var mAlias: String? = null

    /**
     * 用户账号
     */
    private var mUserAccount: String? = null

    /**
     * 设备注册id
     */
    private var mRegId: String? = null

    /**
     * 开始时间
     */
    private var mStartTime: String? = null

    /**
     * 结束时间
     */
    private var mEndTime: String? = null

    /**
     * 原因
     */
    private var mReason: String? = null

    /**
     * 命令
     */
    private var mCommand: String? = null

    /**
     * 结果码
     */
    private var mResultCode = -1L


    /**
     * 用户点击通知时回调
     */
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        mMessage = message.content
        MyLog.i(TAG, "MiPushVideoMessage --------- onNotificationMessageClicked -- $message")
        try {
            // Video is handled first. Malformed JSON here jumps to the outer catch, so the text
            // and notify checks below are skipped for that click.
            if (message.extra["video"] != null) {
                val videoJson = message.extra["video"]
                // 透传的视频通话数据
                if (!TextUtils.isEmpty(videoJson)) {
                    MyLog.i(TAG, "MiPushVideoMessage --------- videoJson -- $videoJson")
                    // JSONObject throws JSONException on text that is not a JSON object, which
                    // ends this whole click handler.
                    val videoDataObject = JSONObject(videoJson)

                    val videoCallWakeUpBackgroundEvent = VideoCallWakeUpBackgroundEvent()

                    // Only a payload with a nested "data" object starts a call. Top-level "id" and
                    // "o" are read from the outer object and everything else from "data", e.g.
                    // {"id":…,"o":…,"data":{"videoType":…,"roomID":…}}.
                    var data = videoDataObject.optJSONObject("data")
                    if (data != null) {
                        videoCallWakeUpBackgroundEvent.startType = 0
                        videoCallWakeUpBackgroundEvent.callingDeviceId = videoDataObject.optString("id")
                        videoCallWakeUpBackgroundEvent.videoType = data.optInt("videoType")
                        // videoType 2 keeps roomID as a string; any other type goes through
                        // optInt, so "123" becomes 123 and a missing or non-numeric value becomes
                        // 0.
                        if (videoCallWakeUpBackgroundEvent.videoType == 2) {
                            videoCallWakeUpBackgroundEvent.juphoonRoomId = data.optString("roomID")
                        } else {
                            videoCallWakeUpBackgroundEvent.roomId = data.optInt("roomID")
                        }
                        videoCallWakeUpBackgroundEvent.channelId = data.optString("channelId")
                        // Absent keys fall back to "" for deviceToken, -1 for deviceUid and 0 for
                        // mirror. Other strings fall back to optString's default.
                        videoCallWakeUpBackgroundEvent.deviceToken = data.optString("deviceToken", "")
                        videoCallWakeUpBackgroundEvent.deviceUid = data.optLong("deviceUid" , -1)
                        videoCallWakeUpBackgroundEvent.needMirror = data.optInt("mirror", 0)
                        videoCallWakeUpBackgroundEvent.nickName = data.optString("nickname")
                        videoCallWakeUpBackgroundEvent.serial = videoDataObject.optString("o")
                        // 执行视频通话参数
                        executeVideoCallParam(context, videoCallWakeUpBackgroundEvent)
                    }
                }
            }
            // In the click path, text is checked on its own, so one message carrying both video
            // and text performs both actions.
            if (message.extra["text"] != null) {
                val textContentJson = message.extra["text"]
                MyLog.i(TAG, "MiPushVideoMessage --------- textContentJson -- $textContentJson")
                if (!TextUtils.isEmpty(textContentJson)) {
                    // The inner try catches only JSONException, so a bad text payload is logged
                    // without reaching the outer catch.
                    try {
                        val textContentObject = JSONObject(textContentJson)

                        val textContent = textContentObject.optString("content")
                        if (!TextUtils.isEmpty(textContent)) {
                            // The show flag and the content are written together, and only when
                            // the content is non-empty. An empty "content" leaves the stored
                            // values unchanged.
                            SPUtil.setIsShowCloudPushMsg(context, true)
                            SPUtil.setXXPushInfo(context, textContent)
                            MyLog.i(
                                TAG,
                                "MiPushVideoMessage --------- setSp  -- $textContent"
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            // A "notify" extra is only logged; no further action is taken for it.
            if (message.extra["notify"] != null) {
                MyLog.i(TAG, "MiPushVideoMessage --------- normal push -- ")
                // 普通通知
            }
        } catch (e: Exception) {
            // Every exception is swallowed so the callback returns normally to the push SDK.
            e.printStackTrace()
        }

    }

    /**
     * 通知消息到达时回调
     */
    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        mMessage = message.content
        // Only the first non-empty of topic, alias and user account is recorded. For example, a
        // message with both topic and alias updates only mTopic.
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }
        MyLog.i(TAG, "MiPushVideoMessage --------- onNotificationMessageArrived -- ${message.getExtra()}")
        try {
            // The cast throws if "video" is missing, because null is not a String. That exception
            // is caught below and turns this arrival into text handling.
            val videoJson = message.extra["video"] as String
            MyLog.i(TAG, "MiPushVideoMessage --------- videoJson -- $videoJson")

            val videoDataObject = JSONObject(videoJson)

            val videoCallWakeUpBackgroundEvent = VideoCallWakeUpBackgroundEvent()

            // This parsing mirrors onNotificationMessageClicked field for field. Both must change
            // together for clicked and arrived calls to produce the same Intent. If "data" is
            // absent, neither a call nor text handling happens.
            var data = videoDataObject.optJSONObject("data")
            if (data != null) {
                videoCallWakeUpBackgroundEvent.startType = 0
                videoCallWakeUpBackgroundEvent.callingDeviceId = videoDataObject.optString("id")
                videoCallWakeUpBackgroundEvent.videoType = data.optInt("videoType")
                if (videoCallWakeUpBackgroundEvent.videoType == 2) {
                    videoCallWakeUpBackgroundEvent.juphoonRoomId = data.optString("roomID")
                } else {
                    videoCallWakeUpBackgroundEvent.roomId = data.optInt("roomID")
                }
                videoCallWakeUpBackgroundEvent.channelId = data.optString("channelId")
                videoCallWakeUpBackgroundEvent.deviceToken = data.optString("deviceToken", "")
                videoCallWakeUpBackgroundEvent.deviceUid = data.optLong("deviceUid" , -1)
                videoCallWakeUpBackgroundEvent.needMirror = data.optInt("mirror", 0)
                videoCallWakeUpBackgroundEvent.nickName = data.optString("nickname")
                videoCallWakeUpBackgroundEvent.serial = videoDataObject.optString("o")
                // 执行视频通话参数
                executeVideoCallParam(context, videoCallWakeUpBackgroundEvent)
            }
        } catch (e: Exception) {
            // This catch doubles as the text branch. It runs only when video handling threw, so an
            // arrival with valid video never stores its text.
            e.printStackTrace()
            // 不是视频通话数据时按文本消息处理
            val textContentJson = message.extra["text"]
            Log.i(TAG, "MiPushVideoMessage --------- textContentJson -- $textContentJson")
            // TextUtils.isEmpty treats a null lookup as empty, so a message with neither video nor
            // text ends here.
            if (!TextUtils.isEmpty(textContentJson)) {
                try {
                    val textContentObject = JSONObject(textContentJson)
                    val textContent = textContentObject.optString("content")
                    if (!TextUtils.isEmpty(textContent)) {
                        SPUtil.setIsShowCloudPushMsg(context, true)
                        SPUtil.setXXPushInfo(context, textContent)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * 执行视频通话参数
     */
    private fun executeVideoCallParam(context: Context, videoCallWakeUpBackgroundEvent: VideoCallWakeUpBackgroundEvent) {
        val videoCallDeviceId = videoCallWakeUpBackgroundEvent.callingDeviceId
        val video_serial = videoCallWakeUpBackgroundEvent.serial
        val deviceChatName = videoCallWakeUpBackgroundEvent.nickName
        val channelId = videoCallWakeUpBackgroundEvent.channelId
        val ticket = videoCallWakeUpBackgroundEvent.ticket
        val videoType = videoCallWakeUpBackgroundEvent.videoType
        val conferenceId: String
        // The room id is chosen by type. For example, videoType 1 with no roomID gives roomId 0
        // and conferenceId "0", which is non-empty and is still sent as the "roomID" extra.
        if (videoType == 2) {
            conferenceId = videoCallWakeUpBackgroundEvent.juphoonRoomId
        } else {
            conferenceId = videoCallWakeUpBackgroundEvent.roomId.toString()
        }
        val deviceToken: String = videoCallWakeUpBackgroundEvent.deviceToken
        // 是否需要镜像
        val videoNeedMirror = videoCallWakeUpBackgroundEvent.needMirror.toString()
        MyLog.i(
            TAG,
            "推送的视频通话通知显示的广播 --- $conferenceId deviceId --- $videoCallDeviceId mirror = $videoNeedMirror"
        )
        // The intent carries the deviceUid parsed into the event.
        val incomingCallIntent = getVideoIntent(
            context, conferenceId,
            videoCallDeviceId, deviceChatName, video_serial,
            videoCallWakeUpBackgroundEvent.deviceUid,
            deviceToken,
            videoNeedMirror.toInt(),
            videoType,
            channelId, ticket
        )

        // 如果主界面启动了
        if (
            AppManager.getAppManager().getActivity(NewMainActivity::class.java) != null
        ) {
            // When the main activity is registered with AppManager, no call screen is started.
            // Instead, NotificationManager.cancelAll removes every notification this app has
            // posted.
            Log.i(TAG, "主界面启动了,就不需要启动界面")
            try {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // 取消所有通知
                manager.cancelAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Starting from a receiver context relies on FLAG_ACTIVITY_NEW_TASK, which
            // getVideoIntent adds.
            context.startActivity(incomingCallIntent)
        }

    }

    /**
     * 获取视频通话的Intent
     */
    private fun getVideoIntent(
        context: Context, roomId: String, callDeviceId: String,
        videoChatName: String, video_serial: String,
        deviceUid: Long,
        deviceToken: String?,
        needMirror: Int,
        videoType: Int, channelId: String, ticket: String?
    ): Intent {
        // Declared nullable, but every branch below assigns it, so the putExtra calls act on a
        // non-null Intent.
        var callingActivity: Intent? = null

        // 特殊处理,如果是 oppo 就要唤醒手机
        val manufacturer = MyTelephonyManager.getDeviceName()
        // The device name is lower-cased and matched as a substring, so any name containing "OPPO"
        // in any case wakes and unlocks the screen before the Intent is built.
        if (manufacturer.lowercase(Locale.getDefault()).contains("oppo")) {
            ScreenUtils.wakeUpAndUnlock(context)
        }

        MyLog.im("Broad getVideoIntent ---------------rtctype ${SWApplication.getInstance().deviceModel.rtctype}  videoType $videoType --- $videoChatName")
        // 呼叫方是本设备
        if (callDeviceId == SWApplication.getInstance().deviceModel.deviceId) {
            // When the caller id equals this app's current device, rtctype is tested before
            // videoType. For example, rtctype 1 with videoType 2 still picks Agora, while rtctype
            // 0 with videoType 2 picks Juphoon. Anything else defaults to Agora.
            callingActivity = if (SWApplication.getInstance().deviceModel.rtctype == 1 || videoType == 1) {
                // 声网
                Intent(context, AgoraVideoCallActivity::class.java)
            } else if (SWApplication.getInstance().deviceModel.rtctype == 3 || SWApplication.getInstance().deviceModel.rtctype == 2 || videoType == 2) {
                // 菊风
                Intent(context, JuphoonMTActivity::class.java)
            } else {
                // 都不是就按照声网
                Intent(context, AgoraVideoCallActivity::class.java)
            }
        } else {
            // For other devices only videoType decides: 1 → Agora, 2 → Juphoon, anything else →
            // Agora.
            if (videoType == 1) {
                // 声网
                callingActivity = Intent(context, AgoraVideoCallActivity::class.java)
            } else if (videoType == 2) {
                // 菊风
                callingActivity = Intent(context, JuphoonMTActivity::class.java)
                // The ticket extra is added only in this branch, not when Juphoon is chosen
                // through the same-device branch above.
                callingActivity.putExtra("ticket", ticket)
            } else {
                // 都不是就按照声网
                callingActivity = Intent(context, AgoraVideoCallActivity::class.java)
            }
        }

        // roomID and channelId are omitted when empty. The remaining extras are always put,
        // including a null deviceToken or ticket.
        if (!TextUtils.isEmpty(roomId)) {
            callingActivity.putExtra("roomID", roomId)
        }
        if (!TextUtils.isEmpty(channelId)) {
            callingActivity.putExtra("channelId", channelId)
        }
        callingActivity.putExtra("deviceId", callDeviceId)
        callingActivity.putExtra("nickname", videoChatName) // 备注
        callingActivity.putExtra("o", video_serial)
        callingActivity.putExtra("deviceUid", deviceUid)
        callingActivity.putExtra("deviceToken", deviceToken)
        callingActivity.putExtra("mirror", needMirror)

        callingActivity.putExtra("videoType", videoType)
        // callType is fixed to "incoming" for every Intent built here.
        callingActivity.putExtra("callType", "incoming")
        MyLog.im("mipush ------------------ getVideoIntent ---------- $callingActivity --- $deviceToken")
        // NEW_TASK is needed to start an activity from a non-activity context.
        // EXCLUDE_FROM_RECENTS keeps the call screen out of the recent-apps list.
        callingActivity.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        )
        return callingActivity
    }

    /**
     * 小米推送命令注册回调
     */
    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // Guarded indexing yields null for a null or too-short argument list instead of throwing.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        if ("register" == command) {
            // The registration id is kept only when the result code is 0.
            if (message.resultCode.toInt() == 0) {
                mRegId = cmdArg1
            }
        }
        MyLog.i(TAG, "MiPushVideoMessage --------- onReceiveRegisterResult ------------ $message")

        // The upload below does not check the result code. It runs whenever the first argument is
        // present and non-null.
        if (message.commandArguments != null
            && !message.commandArguments.isEmpty()
            && message.commandArguments[0] != null
        ) {
            // 上传小米推送id
            try {
                // With no push service available, the id is not uploaded, and nothing here retries
                // it later.
                if (null == SWApplication.getInstance().pushService) {
                    return
                }
                // The first command argument is sent as the phone push id through the push
                // service's manager. Success is only logged.
                PushApi.newInstance()
                    .setPhonePushIdSettings(
                        SWApplication.getInstance().pushService.pushManager, message.commandArguments[0],
                        object : PushInterface {
                            override fun pushSuc(cmd: String?, serial: String?, code: Int, data: String?, result: String?) {
                                MyLog.i(
                                    TAG,
                                    "MiPushVideoMessage --------- upload mi push id ------------ " + message.commandArguments[0] + " --- " + result
                                )
                            }

                            // Upload failures are ignored without logging or retry.
                            override fun pushFail(cmd: String?, serial: String?, code: Int, errorMsg: String?) {}
                        }
                    )
            } catch (e: NoClassDefFoundError) {
                // Only NoClassDefFoundError is caught; any other throwable from the upload
                // propagates out of this callback.
                e.printStackTrace()
            }
        }

    }

    /**
     * 小米推送命令结果回调
     */
    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // Missing arguments become null, so a successful command with no arguments stores null in
        // the matching field.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null

        // Each branch records its argument only on result code 0. Unset and unsubscribe also store
        // the argument, so mAlias and mTopic hold the last alias or topic acted on, not
        // necessarily an active one.
        if ("register" == command) {
            if (message.resultCode.toInt() == 0) {
                mRegId = cmdArg1
            }
        } else if ("set-alias" == command) {
            if (message.resultCode.toInt() == 0) {
                mAlias = cmdArg1
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode.toInt() == 0) {
                mAlias = cmdArg1
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode.toInt() == 0) {
                mTopic = cmdArg1
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode.toInt() == 0) {
                mTopic = cmdArg1
            }
        } else if ("accept-time" == command) {
            if (message.resultCode.toInt() == 0) {
                // accept-time is the only command that uses two arguments, stored as start and
                // end.
                mStartTime = cmdArg1
                mEndTime = cmdArg2
            }
        }
        // These fields are read only by this log line and the ones in the other callbacks.
        MyLog.i(
            TAG,
            "MiPushVideoMessage --------- onCommandResult --------- $message ,$mRegId,$mAlias,$mTopic,$mStartTime,$mEndTime"
        )
    }

}
