/*
 * Handles HeyTap data-message pushes. The extra string is decoded as JSON, either to start an
 * incoming video call screen or to save a text notice. processMessage fills a
 * VideoCallWakeUpBackgroundEvent from "video.data". executeVideoCallParam builds the intent
 * through getVideoIntent and starts it unless NewMainActivity is already tracked by AppManager, in
 * which case it only logs. A "text" object with non-empty content is written to SPUtil.
 */
package com.dralatro.oppopush;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.dralatro.event.VideoCallWakeUpBackgroundEvent;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.SPUtil;
import com.dralatro.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoVideoPushService extends DataMessageCallbackService {
    private static final String TAG = "OppoVideoPushService";

    public OppoVideoPushService() {
        Log.i(TAG, "OppoVideoPushService create oppo push service ---------- ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind oppo push service ---------- ");
        return super.onBind(intent);
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // The parent implementation runs before this class inspects the payload.
        super.processMessage(context, dataMessage);
        Log.i(TAG, "OppoVideoPushService processMessage: " + dataMessage.toString());
        // Nothing happens for a null extra; a JSONException is only printed.
        if (dataMessage.getDataExtra() != null) {
            try {
                JSONObject jsonObject = new JSONObject(dataMessage.getDataExtra());
                // A non-object or missing "video" key leads to the text branch. A "video" lacking
                // "data" is silently ignored.
                JSONObject videoObject = jsonObject.optJSONObject("video");
                if (videoObject != null) {
                    VideoCallWakeUpBackgroundEvent param = new VideoCallWakeUpBackgroundEvent();
                    param.startType = 0;
                    JSONObject videoData = videoObject.optJSONObject("data");
                    if (videoData != null) {
                        param.callingDeviceId = videoObject.optString("id");
                        param.videoType = videoData.optInt("videoType");
                        // roomID is read as a string only for type 2. Otherwise optInt yields 0
                        // for a missing or unparsable value.
                        if (param.videoType == 2) {
                            param.juphoonRoomId = videoData.optString("roomID");
                        } else {
                            param.roomId = videoData.optInt("roomID");
                        }
                        param.channelId = videoData.optString("channelId");
                        // Defaults used when a field is absent: deviceToken "", deviceUid -1,
                        // mirror 0.
                        param.deviceToken = videoData.optString("deviceToken", "");
                        param.deviceUid = videoData.optLong("deviceUid", -1);
                        param.needMirror = videoData.optInt("mirror", 0);
                        param.nickName = videoData.optString("nickname");
                        param.serial = videoObject.optString("o");
                        executeVideoCallParam(this, param);
                    }
                } else {
                    JSONObject textJsonObject = jsonObject.optJSONObject("text");
                    if (textJsonObject != null) {
                        String content = textJsonObject.optString("content");
                        if (!TextUtils.isEmpty(content)) {
                            // Both preferences are written only for non-empty content, with the
                            // show flag set before the text.
                            SPUtil.setIsShowCloudPushMsg(this, true);
                            SPUtil.setXXPushInfo(this, content);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理视频通话参数
     */
    private void executeVideoCallParam(Context context, VideoCallWakeUpBackgroundEvent param) {
        String callDeviceId = param.callingDeviceId;
        String serial = param.serial;
        String nickName = param.nickName;
        String cId = param.channelId;
        String ticket = param.ticket;
        int videoType = param.videoType;
        // A numeric room id such as 0 becomes "0", which is never empty. A missing Juphoon id
        // stays "" and later omits the roomID extra.
        String roomId = param.videoType == 2 ? param.juphoonRoomId : String.valueOf(param.roomId);
        String deviceToken = param.deviceToken;
        String needMirror = String.valueOf(param.needMirror);
        MyLog.i(TAG, "推送的视频通话通知显示的广播 --- " + roomId + " deviceId --- " + callDeviceId + " mirror = " + needMirror);
        // Building the intent happens before the main-screen check, so the screen may be woken and
        // unlocked even if no activity starts.
        Intent videoIntent = getVideoIntent(context, roomId, callDeviceId, nickName,
                serial, param.deviceUid, deviceToken, Integer.parseInt(needMirror), videoType, cId, ticket);

        //主界面启动了,就不需要启动界面
        if (AppManager.getAppManager().getActivity(NewMainActivity.class) != null) {
            // With the main screen present, the incoming call is neither launched nor otherwise
            // surfaced here.
            Log.i(TAG, "主界面启动了,就不需要启动界面");
        } else {
            // The service context can start this activity because getVideoIntent adds
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(videoIntent);
        }
    }

    private Intent getVideoIntent(Context context, String roomId, String callDeviceId, String nickName,
                                  String serial, long deviceUid, String deviceToken, int needMirror, int videoType, String cId, String ticket) {
        // The device-name match is case-insensitive; only matching devices are woken and unlocked.
        if (MyTelephonyManager.getDeviceName().toLowerCase().contains("oppo"))
            ScreenUtils.wakeUpAndUnlock(context);
        MyLog.i(TAG, "Broad getVideoIntent ---------------rtctype " + SWApplication.getInstance().getDeviceModel().rtctype + "  videoType " + videoType + " --- " + nickName);
        Intent roomIntent;
        // A call from the bound device lets the stored rtctype choose alongside videoType. Rtctype
        // 1 or type 1 picks Agora first; rtctype 2 or 3 or type 2 picks Juphoon; anything else
        // falls back to Agora.
        if (TextUtils.equals(callDeviceId, SWApplication.getInstance().getDeviceModel().deviceId)) {
            if (SWApplication.getInstance().getDeviceModel().rtctype == 1 || videoType == 1) {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            } else if (SWApplication.getInstance().getDeviceModel().rtctype == 3 ||
                    SWApplication.getInstance().getDeviceModel().rtctype == 2 || videoType == 2) {
                roomIntent = new Intent(context, JuphoonMTActivity.class);
            } else {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }
        } else {
            // For a different calling device, videoType alone selects the activity, and the ticket
            // extra is set only for Juphoon.
            if (videoType == 1) {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            } else if (videoType == 2) {
                roomIntent = new Intent(context, JuphoonMTActivity.class);
                roomIntent.putExtra("ticket", ticket);
            } else {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }
        }
        // Empty room and channel ids are left out of the extras entirely.
        if (!TextUtils.isEmpty(roomId)) {
            roomIntent.putExtra("roomID", roomId);
        }
        if (!TextUtils.isEmpty(cId)) {
            roomIntent.putExtra("channelId", cId);
        }
        roomIntent.putExtra("deviceId", callDeviceId);
        roomIntent.putExtra("nickname", nickName);
        roomIntent.putExtra("o", serial);
        roomIntent.putExtra("deviceUid", deviceUid);
        roomIntent.putExtra("deviceToken", deviceToken);
        roomIntent.putExtra("mirror", needMirror);
        roomIntent.putExtra("videoType", videoType);

        // Every intent is marked as an incoming call.
        roomIntent.putExtra("callType", "incoming");
        MyLog.i(TAG, "------------------ getVideoIntent ---------- $roomIntent");
        // The new-task flag allows the launch from outside an activity; excluding from recents
        // hides the call task from the overview list.
        roomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return roomIntent;
    }
}
