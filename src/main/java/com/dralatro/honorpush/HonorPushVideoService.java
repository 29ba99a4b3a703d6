/*
 * Receives Honor push data messages and turns them into either an incoming video-call screen or a
 * stored message. onMessageReceived parses the payload as JSON and fills a
 * VideoCallWakeUpBackgroundEvent from a "video" object. executeVideoCallParam then builds the call
 * Intent with getVideoIntent and starts it only when AppManager reports no NewMainActivity. A
 * "text" object's content is stored through SPUtil, and new tokens are only logged.
 */
package com.dralatro.honorpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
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

public class HonorPushVideoService extends HonorMessageService {
    private static final String TAG = "HonorPushVideoService";

    @Override
    public void onNewToken(String s) {
        // The token is logged but not sent anywhere from this class.
        super.onNewToken(s);
        Log.i("HonorPushVideoService", "onNewToken: " + s);
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg honorPushDataMsg) {
        super.onMessageReceived(honorPushDataMsg);
        Log.i("HonorPushVideoService", "onMessageReceived: " + honorPushDataMsg.toString());
        // A null payload is ignored, and invalid JSON ends in the printed JSONException.
        String data = honorPushDataMsg.getData();
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(honorPushDataMsg.getData());
                // The video branch is checked first, so a payload that also has "text" is treated
                // only as a call.
                if (jsonObject.optJSONObject("video") != null) {
                    //呼叫
                    JSONObject videoObject = jsonObject.optJSONObject("video");
                    VideoCallWakeUpBackgroundEvent event = new VideoCallWakeUpBackgroundEvent();
                    event.startType = 0;
                    if (videoObject != null) {
                        JSONObject dataObject = videoObject.optJSONObject("data");
                        // Without a nested "data" object the call is dropped. id and o are read
                        // from the outer object, everything else from data.
                        if (dataObject != null) {
                            event.callingDeviceId = videoObject.optString("id");
                            event.videoType = dataObject.optInt("videoType");
                            // videoType 2 keeps roomID as a string. Other types use optInt, so a
                            // missing or non-numeric roomID becomes 0 and later "0".
                            if (event.videoType == 2) {
                                event.juphoonRoomId = dataObject.optString("roomID");
                            } else {
                                event.roomId = dataObject.optInt("roomID");
                            }
                            event.channelId = dataObject.optString("channelId");
                            event.deviceToken =  dataObject.optString("deviceToken", "");
                            // deviceUid defaults to -1 and mirror to 0 when absent.
                            event.deviceUid = dataObject.optLong("deviceUid", -1);
                            event.needMirror =  dataObject.optInt("mirror", 0);
                            event.nickName =  dataObject.optString("nickname");
                            event.serial = videoObject.optString("o");
                            executeVideoCallParam(this, event);
                        }
                    }
                }else if (jsonObject.has("text")) {
                    //透传消息通知
                    JSONObject textObj = jsonObject.optJSONObject("text");
                    // A "text" key whose value is not an object yields null here and stores
                    // nothing.
                    if (textObj != null) {
                        String textJsonStr = textObj.optString("content");
                        // Only non-empty content raises the show flag and saves the string.
                        if (!TextUtils.isEmpty(textJsonStr)) {
                            SPUtil.setIsShowCloudPushMsg(this, true);
                            SPUtil.setXXPushInfo(this, textJsonStr);
                        }
                    }
                } else if (jsonObject.has("notify")) {
                    //系统消息通知
                } else {
                    //未知
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Intent is built, including any wake-up inside getVideoIntent, before the code knows
     * whether it will be started.
     */
    private void executeVideoCallParam(Context context, VideoCallWakeUpBackgroundEvent event) {
        String deviceId = event.callingDeviceId;
        String serial = event.serial;
        String nickname = event.nickName;
        String channelId = event.channelId;
        String ticket = event.ticket;
        int videoType = event.videoType;
        // For example, videoType 0 with roomId 55 passes "55", while videoType 2 passes
        // juphoonRoomId as is.
        String vRoomId = videoType == 2 ? event.juphoonRoomId : String.valueOf(event.roomId);
        String deviceToken = event.deviceToken;
        String mirror = String.valueOf(event.needMirror);
        MyLog.i(TAG, "推送的视频通话通知显示的广播 --- " + vRoomId + " deviceId --- " + deviceId + " mirror = " + mirror);
        // deviceUid is -1 when the push carries none. mirror round-trips through a String, so
        // parseInt cannot fail.
        Intent intent = getVideoIntent(context, vRoomId, deviceId, nickname, serial, event.deviceUid, deviceToken, Integer.parseInt(mirror), videoType, channelId, ticket);
        AppManager appManager = AppManager.getAppManager();
        // If the main screen exists, no activity is started and all of the app's notifications are
        // cancelled; the catch keeps a failure there inside this method.
        if (appManager.getActivity(NewMainActivity.class) != null) {
            Log.i(TAG, "主界面启动了,就不需要启动界面");
            try {
                NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (systemService != null) {
                    systemService.cancelAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Starting from the service relies on the FLAG_ACTIVITY_NEW_TASK that getVideoIntent
            // adds.
            context.startActivity(intent);
        }
    }

    private Intent getVideoIntent(Context context, String vRoomId, String cDeviceId, String nickname, String serial, long deviceUid, String deviceToken, int mirror, int videoType, String channelId, String ticket) {
        Intent roomIntent;
        // A device name containing this vendor string triggers a screen wake-up and unlock before
        // the activity is chosen.
        if (MyTelephonyManager.getDeviceName().toLowerCase().contains("oppo")) {
            ScreenUtils.wakeUpAndUnlock(context);
        }
        MyLog.i(TAG, "Broad getVideoIntent ---------------rtctype " + SWApplication.getInstance().getDeviceModel().rtctype + "  videoType " + videoType+" --- "+nickname);
        // For the selected device, a 1 in either rtctype or videoType selects
        // AgoraVideoCallActivity ahead of any 2. Other callers are routed by videoType alone, and
        // only their videoType 2 path adds the ticket. Unmatched values default to
        // AgoraVideoCallActivity.
        if (TextUtils.equals(cDeviceId, SWApplication.getInstance().getDeviceModel().deviceId)) {
            if (SWApplication.getInstance().getDeviceModel().rtctype == 1 || videoType == 1) {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            } else if (SWApplication.getInstance().getDeviceModel().rtctype == 2 || videoType == 2) {
                roomIntent = new Intent(context, JuphoonMTActivity.class);
            } else {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }
        } else {
            if (videoType == 1) {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            } else if (videoType == 2) {
                roomIntent = new Intent(context, JuphoonMTActivity.class);
                roomIntent.putExtra("ticket", ticket);
            } else {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }
        }

        // Empty roomID and channelId are left out, while the remaining extras are always written.
        if (!TextUtils.isEmpty(vRoomId)) {
            roomIntent.putExtra("roomID", vRoomId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            roomIntent.putExtra("channelId", channelId);
        }
        roomIntent.putExtra("deviceId", cDeviceId);
        roomIntent.putExtra("nickname", nickname);
        roomIntent.putExtra("o", serial);
        roomIntent.putExtra("deviceUid", deviceUid);
        roomIntent.putExtra("deviceToken", deviceToken);
        roomIntent.putExtra("mirror", mirror);
        roomIntent.putExtra("videoType", videoType);
        roomIntent.putExtra("callType", "incoming");
        MyLog.i(TAG, "------------------ getVideoIntent ---------- $roomIntent");
        // NEW_TASK is needed to start from a service; EXCLUDE_FROM_RECENTS hides the call screen
        // from recents.
        roomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return roomIntent;
    }
}
