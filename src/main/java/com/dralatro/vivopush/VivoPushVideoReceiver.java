/*
 * Handles vivo push callbacks: a payload under the "video" key becomes a
 * VideoCallWakeUpBackgroundEvent that leads to an incoming-call screen, and a payload under "text"
 * is stored as a cloud push message before the main screen opens. Both the notification-click
 * callback and the pass-through callback parse the same JSON shape and pass video events to
 * executeVideoCallParam. That method asks getVideoIntent for an intent whose target activity is
 * chosen from the caller id, the device model's rtctype and the payload's videoType. If AppManager
 * already holds a NewMainActivity, the call screen is not started and notifications are cleared
 * instead.
 */
package com.dralatro.vivopush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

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
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPushVideoReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage ups) {
        super.onNotificationMessageClicked(context, ups);
        Log.i("VivoPushVideoReceiver", "onNotificationMessageClicked: " + ups);
        // The "video" and "text" keys are checked separately, so a message carrying both starts a
        // call and also opens the main screen.
        if (ups.getParams() != null && ups.getParams().size() > 0) {
            if (!TextUtils.isEmpty(ups.getParams().get("video"))) {
                Log.i("VivoPushVideoReceiver", "onNotificationMessageClicked 1: " + ups.getParams().get("video"));
                try {
                    // The "video" value is a JSON object with the caller in "id", a serial in "o"
                    // and the call details under "data"; malformed JSON is caught below and the
                    // whole video branch is skipped.
                    JSONObject jsonObject = new JSONObject(ups.getParams().get("video"));
                    VideoCallWakeUpBackgroundEvent event = new VideoCallWakeUpBackgroundEvent();
                    event.startType = 0;
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        event.callingDeviceId = jsonObject.optString("id");
                        event.videoType = data.optInt("videoType");
                        // For videoType 2, roomID is read as a string; any other type reads it as
                        // an int, so a missing roomID becomes 0 and reaches the intent as "0".
                        if (event.videoType == 2) {
                            event.juphoonRoomId = data.optString("roomID");
                        } else {
                            event.roomId = data.optInt("roomID");
                        }
                        event.channelId = data.optString("channelId");
                        // When the keys are absent, deviceToken is empty, deviceUid is -1 and
                        // mirror is 0.
                        event.deviceToken = data.optString("deviceToken", "");
                        event.deviceUid = data.optLong("deviceUid", -1);
                        event.needMirror = data.optInt("mirror", 0);
                        event.nickName = data.optString("nickname");
                    }
                    // This is set outside the data check, so on the click path a payload without
                    // "data" still dispatches an event with only the serial and startType filled
                    // in.
                    event.serial = jsonObject.optString("o");
                    executeVideoCallParam(context, event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(ups.getParams().get("text"))) {
                Log.i("VivoPushVideoReceiver", "onNotificationMessageClicked 2: " + ups.getParams().get("text"));
                try {
                    JSONObject jsonObject = new JSONObject(ups.getParams().get("text"));
                    String text = jsonObject.optString("content");
                    // An empty or missing "content" skips storage, but the main screen below still
                    // opens.
                    if (!TextUtils.isEmpty(text)) {
                        SPUtil.setIsShowCloudPushMsg(context, true);
                        SPUtil.setXXPushInfo(context, text);
                    }
                    Intent startIntent = new Intent(context, NewMainActivity.class);
                    // NEW_TASK is required because a receiver context is not an Activity;
                    // EXCLUDE_FROM_RECENTS keeps this launch out of the recents list.
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(startIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        Log.i("VivoPushVideoReceiver", "onReceiveRegId: " + regId);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
        Log.i("VivoPushVideoReceiver", "onTransmissionMessage: " + message);
        if (message.getParams() != null && message.getParams().size() > 0) {
            if (!TextUtils.isEmpty(message.getParams().get("video"))) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getParams().get("video"));
                        VideoCallWakeUpBackgroundEvent event = new VideoCallWakeUpBackgroundEvent();
                        event.startType = 0;
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Unlike the click path, the serial is read and the call is dispatched
                        // only when "data" is present.
                        if (data != null) {
                            event.callingDeviceId = jsonObject.optString("id");
                            event.videoType = data.optInt("videoType");
                            if (event.videoType == 2) {
                                event.juphoonRoomId = data.optString("roomID");
                            } else {
                                event.roomId = data.optInt("roomID");
                            }
                            event.channelId = data.optString("channelId");
                            event.deviceToken = data.optString("deviceToken", "");
                            event.deviceUid = data.optLong("deviceUid", -1);
                            event.needMirror = data.optInt("mirror", 0);
                            event.nickName = data.optString("nickname");
                            event.serial = jsonObject.optString("o");
                            executeVideoCallParam(context, event);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
            // Same handling as the click path: non-empty content is stored, then the main screen
            // opens.
            if (!TextUtils.isEmpty(message.getParams().get("text"))) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getParams().get("text"));
                    String text = jsonObject.optString("content");
                    if (!TextUtils.isEmpty(text)) {
                        SPUtil.setIsShowCloudPushMsg(context,true);
                        SPUtil.setXXPushInfo(context,text);
                    }
                    Intent startIntent = new Intent(context, NewMainActivity.class);
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(startIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static final String TAG = "VivoPushVideoReceiver";

    /**
     * Unpacks the event into the values getVideoIntent needs. For videoType 2, roomId is the
     * string room; otherwise it is the decimal form of the int room, so room 0 gives "0".
     */
    private void executeVideoCallParam(Context context, VideoCallWakeUpBackgroundEvent event) {
        String callingDeviceId = event.callingDeviceId;
        String serial = event.serial;
        String nickName = event.nickName;
        String channelId = event.channelId;
        String ticket = event.ticket;
        int videoType = event.videoType;
        String roomId = videoType == 2 ? event.juphoonRoomId : String.valueOf(event.roomId);
        String deviceToken = event.deviceToken;
        String mirror = String.valueOf(event.needMirror);
        long deviceUid = event.deviceUid;
        MyLog.i("VivoPushVideoReceiver", "推送的视频通话通知显示的广播 --- " + roomId + " deviceId --- " + callingDeviceId + " mirror = " + mirror);
        // The intent is built before the check below, so getVideoIntent's wake-and-unlock step
        // runs even when no activity is started.
        Intent roomIntent = getVideoIntent(context, roomId, callingDeviceId, nickName, serial, deviceUid, deviceToken, Integer.parseInt(mirror), videoType, channelId, ticket);
        // If AppManager holds a NewMainActivity, the call screen is not launched; all of this
        // app's notifications are cancelled instead, and any failure there is only printed.
        if (AppManager.getAppManager().getActivity(NewMainActivity.class) != null) {
            Log.i(TAG, "主界面启动了,就不需要启动界面");
            try {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancelAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.startActivity(roomIntent);
        }
    }

    /**
     * Chooses the call activity and fills the extras. When the caller id equals the current device
     * model's deviceId, rtctype and videoType are checked together and the first match wins:
     * rtctype 2 with videoType 1 still gives AgoraVideoCallActivity. For any other caller only
     * videoType decides: 2 selects JuphoonMTActivity and every other value selects Agora.
     */
    private Intent getVideoIntent(Context context, String roomId, String callDeviceId, String nickName, String serial, long deviceUid, String deviceToken, int mirror, int videoType, String channelId, String ticket) {
        // On devices whose name contains "oppo" in any letter case, the screen is woken and
        // unlocked before the call screen is shown.
        if (MyTelephonyManager.getDeviceName().toLowerCase().contains("oppo")) {
            ScreenUtils.wakeUpAndUnlock(context);
        }
        MyLog.i(TAG, "Broad getVideoIntent" + " ---------------" + "rtctype " + SWApplication.getInstance().getDeviceModel().rtctype + "  videoType " + videoType + " --- " + nickName);
        Intent roomIntent;
        if (TextUtils.equals(callDeviceId, SWApplication.getInstance().getDeviceModel().deviceId)) {
            if (SWApplication.getInstance().getDeviceModel().rtctype == 1 || videoType == 1) {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            } else if (SWApplication.getInstance().getDeviceModel().rtctype == 3 || SWApplication.getInstance().getDeviceModel().rtctype == 2 || videoType == 2) {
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
        // An empty roomID or channelId is left out rather than stored as an empty string, so a
        // videoType 2 payload without roomID has no roomID extra.
        if (!TextUtils.isEmpty(roomId)) {
            roomIntent.putExtra("roomID", roomId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            roomIntent.putExtra("channelId", channelId);
        }
        roomIntent.putExtra("deviceId", callDeviceId);
        roomIntent.putExtra("nickname", nickName);
        roomIntent.putExtra("o", serial);
        roomIntent.putExtra("deviceUid", deviceUid);
        roomIntent.putExtra("deviceToken", deviceToken);
        roomIntent.putExtra("mirror", mirror);
        roomIntent.putExtra("videoType", videoType);
        // Every intent built here is marked as an incoming call.
        roomIntent.putExtra("callType", "incoming");
        MyLog.i(TAG, "------------------ getVideoIntent ----------" + " $roomIntent");
        // NEW_TASK is needed because executeVideoCallParam starts this intent from a non-Activity
        // context.
        roomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return roomIntent;
    }
}
