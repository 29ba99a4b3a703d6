/*
 * Receives HMS push data messages and turns them into either an incoming video-call screen or a
 * stored message. onMessageReceived parses the payload string as JSON and copies a "video" object
 * field by field into a VideoCallWakeUpBackgroundEvent. executeVideoCallParam unpacks that event
 * and asks getVideoIntent for the call-activity Intent. The Intent is started only when AppManager
 * reports no NewMainActivity; otherwise the app's notifications are cancelled. A "text" object's
 * content is saved through SPUtil instead, and tokens from onNewToken(String) are forwarded to the
 * server through PushApi.
 */
package com.dralatro.hmspush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.dralatro.event.VideoCallWakeUpBackgroundEvent;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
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

public class RBHmsMessageService extends HmsMessageService {

    private static final String TAG = "RBHmsMessageService";

    /**
     * 消息监听
     *
     * @param remoteMessage 消息体
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Determine whether a message contains data payloads.
        super.onMessageReceived(remoteMessage);
        Log.i(TAG, "onMessageReceived ------------ " + remoteMessage.getData());
        // A null payload skips all handling; a string that is not valid JSON lands in the
        // JSONException catch and is only printed.
        String data = remoteMessage.getData();
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                // Keys are tested in the order video, text, notify, so a payload carrying both
                // "video" and "text" is handled only as a call.
                if (jsonObject.optJSONObject("video") != null) {
                    //呼叫
                    JSONObject videoObject = jsonObject.optJSONObject("video");
                    VideoCallWakeUpBackgroundEvent event = new VideoCallWakeUpBackgroundEvent();
                    event.startType = 0;
                    if (videoObject != null) {
                        JSONObject dataObject = videoObject.optJSONObject("data");
                        // A video object without a nested "data" object is dropped silently. The
                        // caller id and serial come from the outer video object; every other field
                        // comes from data.
                        if (dataObject != null) {
                            event.callingDeviceId = videoObject.optString("id");
                            event.videoType = dataObject.optInt("videoType");
                            // With videoType 2, roomID is read as a string into juphoonRoomId. Any
                            // other type reads it with optInt, which yields 0 for a missing or
                            // non-numeric value, and executeVideoCallParam later turns that into
                            // "0".
                            if (event.videoType == 2) {
                                event.juphoonRoomId = dataObject.optString("roomID");
                            } else {
                                event.roomId = dataObject.optInt("roomID");
                            }
                            event.channelId = dataObject.optString("channelId");
                            // Missing keys fall back to defaults: deviceToken "", deviceUid -1 and
                            // mirror 0, while channelId and nickname become empty strings through
                            // optString.
                            event.deviceToken =  dataObject.optString("deviceToken", "");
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
                    // has("text") is also true when the value is not an object; optJSONObject then
                    // returns null and nothing is stored.
                    if (textObj != null) {
                        String textJsonStr = textObj.optString("content");
                        if (!TextUtils.isEmpty(textJsonStr)) {
                            // Empty content stores nothing. Otherwise the show flag is raised and
                            // the content string saved, both through SPUtil.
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
     * Unpacks the event into the argument list of getVideoIntent. The Intent, with any screen
     * wake-up done inside getVideoIntent, is built before the main-screen check, so that work
     * happens even when the Intent is never started.
     */
    private void executeVideoCallParam(Context context, VideoCallWakeUpBackgroundEvent event) {
        String deviceId = event.callingDeviceId;
        String serial = event.serial;
        String nickname = event.nickName;
        String channelId = event.channelId;
        String ticket = event.ticket;
        int videoType = event.videoType;
        // Uses the room id field that matches how it was parsed: for example, videoType 1 with
        // roomId 1024 gives "1024", while videoType 2 passes juphoonRoomId unchanged.
        String vRoomId = videoType == 2 ? event.juphoonRoomId : String.valueOf(event.roomId);
        String deviceToken = event.deviceToken;
        String mirror = String.valueOf(event.needMirror);
        MyLog.i(TAG, "推送的视频通话通知显示的广播 --- " + vRoomId + " deviceId --- " + deviceId + " mirror = " + mirror);
        // mirror goes from int to String and back, so parseInt cannot fail here: needMirror 1
        // gives "1", then 1.
        Intent intent = getVideoIntent(context, vRoomId, deviceId, nickname, serial, event.deviceUid, deviceToken, Integer.parseInt(mirror), videoType, channelId, ticket);
        AppManager appManager = AppManager.getAppManager();
        // When the main screen is alive, the call activity is not launched. Instead, every
        // notification this app has posted is cancelled, and the catch stops a failure there from
        // ending the callback.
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
            // A service context can start an activity only in a new task, which is why
            // getVideoIntent adds FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(intent);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i(TAG, "onNewToken 1 ------------ " + token);
        // Null or empty tokens are logged but never sent.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    private void refreshedTokenToServer(String token) {
        Log.i(TAG, "sending token to server. token:" + token);
        try {
            // NoClassDefFoundError is caught, so a class that fails to load on this path is
            // printed instead of crashing the service.
            PushApi.newInstance().setPhonePushIdSettings(SWApplication.getInstance().getPushService().getPushManager(), token, null);
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        // This overload only logs; unlike the single-argument form, it does not forward the token.
        super.onNewToken(token, bundle);
        Log.i(TAG, "onNewToken 2 ------------ " + token);
    }

    private Intent getVideoIntent(Context context, String vRoomId, String cDeviceId, String nickname, String serial, long deviceUid, String deviceToken, int mirror, int videoType, String channelId, String ticket) {
        Intent roomIntent;
        // On devices whose name contains this vendor string, the screen is woken and unlocked
        // while the Intent is built.
        if (MyTelephonyManager.getDeviceName().toLowerCase().contains("oppo")) {
            ScreenUtils.wakeUpAndUnlock(context);
        }
        MyLog.i(TAG, "Broad getVideoIntent ---------------rtctype " + SWApplication.getInstance().getDeviceModel().rtctype + "  videoType " + videoType+" --- "+nickname);
        // For the currently selected device, rtctype and videoType are both consulted, and a 1 in
        // either wins: rtctype 1 with videoType 2 still opens AgoraVideoCallActivity. For other
        // callers only videoType decides. Any unmatched value falls back to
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
                // Only the other-caller path with videoType 2 carries the ticket extra.
                roomIntent.putExtra("ticket", ticket);
            } else {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }
        }

        // roomID and channelId are added only when non-empty; the other extras are always put,
        // even when they are empty or -1.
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
        // EXCLUDE_FROM_RECENTS keeps the call screen out of the recent-apps list.
        roomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return roomIntent;
    }
}
