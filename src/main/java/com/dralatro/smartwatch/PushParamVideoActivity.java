/*
 * Receives video-call push intents in three shapes and turns each into a screen launch. A JSON
 * string in the "video" extra is parsed by handleOppoCallParam. A JSON string in the "text" extra
 * is stored in preferences before the main screen opens. Otherwise the call details come from
 * individual extras. The call paths fill a VideoCallWakeUpBackgroundEvent, executeVideoCallParam
 * flattens it, getVideoIntent picks the call activity and fills its extras, and this activity then
 * finishes. onCreate and onNewIntent repeat the same dispatch, so both copies must be kept in
 * step.
 */
package com.dralatro.smartwatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dralatro.event.VideoCallWakeUpBackgroundEvent;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.SPUtil;
import com.dralatro.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理视频通话推送的跳转参数
 */

public class PushParamVideoActivity extends Activity {
    private final String TAG = "PushParamVideoActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // "video" takes priority over "text"; the individual extras are used only when both
            // are empty.
            String param = intent.getStringExtra("video");
            String vivoPushParam = intent.getStringExtra("text");
            Log.i("dev_test", "onCreate call param --- "+param +","+vivoPushParam);
            if(!TextUtils.isEmpty(param)){
                handleOppoCallParam(param);
            }else if(!TextUtils.isEmpty(vivoPushParam)){
                handleVivoTextParam(vivoPushParam);
            }else {
                VideoCallWakeUpBackgroundEvent paramBean = new VideoCallWakeUpBackgroundEvent();
                paramBean.startType = 0;
                paramBean.callingDeviceId = intent.getStringExtra("id");
                // A missing videoType defaults to 1. For type 2 the room id is read as a string;
                // otherwise it is read as an int defaulting to 0, matching how
                // executeVideoCallParam picks between juphoonRoomId and roomId.
                paramBean.videoType = intent.getIntExtra("videoType",1);
                if (paramBean.videoType == 2) {
                    paramBean.juphoonRoomId = intent.getStringExtra("roomID");
                }else {
                    paramBean.roomId = intent.getIntExtra("roomID", 0);
                }
                paramBean.channelId = intent.getStringExtra("channelId");
                paramBean.deviceToken = intent.getStringExtra("deviceToken");
                // -1 marks an absent uid.
                paramBean.deviceUid = intent.getLongExtra("deviceUid", -1);
                paramBean.needMirror = intent.getIntExtra("mirror", 0);
                paramBean.nickName = intent.getStringExtra("nickname");
                paramBean.serial = intent.getStringExtra("o");
                executeVideoCallParam(this, paramBean);
            }
        }
    }

    /**
     * Strips a leading byte-order mark by keeping only the text from the first "{" to the last "}"
     * inclusive, so BOM + {"a":1} becomes {"a":1}. Input without the mark, including null, is
     * returned unchanged.
     */
    public static String getJson(String data){
        if(data!=null&&data.startsWith("\uFEFF")){
            data = data.substring(data.indexOf("{"),data.lastIndexOf("}")+1);
        }
        return data;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            String param = intent.getStringExtra("video");
            String vivoPushParam = intent.getStringExtra("text");
            Log.i("dev_test", "onNewIntent call param --- "+param +","+vivoPushParam);
            if(!TextUtils.isEmpty(param)){
                handleOppoCallParam(param);
            }else if(!TextUtils.isEmpty(vivoPushParam)){
                handleVivoTextParam(vivoPushParam);
            }else {
                VideoCallWakeUpBackgroundEvent paramBean = new VideoCallWakeUpBackgroundEvent();
                paramBean.startType = 0;
                paramBean.callingDeviceId = intent.getStringExtra("id");
                paramBean.videoType = intent.getIntExtra("videoType",1);
                if (paramBean.videoType == 2) {
                    paramBean.juphoonRoomId = intent.getStringExtra("roomID");
                }else {
                    paramBean.roomId = intent.getIntExtra("roomID", 0);
                }
                paramBean.channelId = intent.getStringExtra("channelId");
                paramBean.deviceToken = intent.getStringExtra("deviceToken");
                paramBean.deviceUid = intent.getLongExtra("deviceUid", -1);
                paramBean.needMirror = intent.getIntExtra("mirror", 0);
                paramBean.nickName = intent.getStringExtra("nickname");
                paramBean.serial = intent.getStringExtra("o");
                executeVideoCallParam(this, paramBean);
            }
        }
    }

    /**
     * A non-empty "content" field is saved as pending push info with the show flag set. The main
     * screen then opens in a new task kept out of recents, and this activity finishes. On
     * malformed JSON the error is only printed and this activity stays open.
     */
    private void handleVivoTextParam(String vivoPushParam){//vivo推送
        try {
            JSONObject jsonObject = new JSONObject(vivoPushParam);
            String pushData = jsonObject.optString("content");
            if(!TextUtils.isEmpty(pushData)){
                SPUtil.setIsShowCloudPushMsg(this,true);
                SPUtil.setXXPushInfo(this,pushData);
            }
            Log.i("dev_test","receive push info -------------- "+pushData);
            //启动app主界面
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The call id and serial come from the top-level object, and all other fields come from the
     * nested "data" object; without "data" nothing is launched. optInt returns 0 for a missing
     * videoType, so roomID is then read as an int. Malformed JSON shows an error toast and
     * finishes.
     */
    private void handleOppoCallParam(String param){
        try {
            JSONObject jsonObject = new JSONObject(getJson(param));
            VideoCallWakeUpBackgroundEvent paramBean = new VideoCallWakeUpBackgroundEvent();
            paramBean.startType = 0;
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                paramBean.callingDeviceId = jsonObject.optString("id");
                paramBean.videoType = data.optInt("videoType");

                if(paramBean.videoType == 2){
                    paramBean.juphoonRoomId = data.optString("roomID");
                }else {
                    paramBean.roomId = data.optInt("roomID");
                }
                paramBean.channelId = data.optString("channelId");
                paramBean.deviceToken = data.optString("deviceToken","");
                paramBean.deviceUid = data.optLong("deviceUid", -1);
                paramBean.needMirror = data.optInt("mirror", 0);
                paramBean.nickName = data.optString("nickname");
                paramBean.serial = jsonObject.optString("o");
                executeVideoCallParam(this,paramBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this,"参数错误",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Flattens the event into plain values, launches the call screen and finishes. The room id is
     * passed as a string: juphoonRoomId for type 2, otherwise the int roomId, so 1234 becomes
     * "1234" and an absent one becomes "0".
     */
    private void executeVideoCallParam(Context context, VideoCallWakeUpBackgroundEvent paramBean) {
        String id = paramBean.callingDeviceId;
        String serial = paramBean.serial;
        String nickname = paramBean.nickName;
        String channelId = paramBean.channelId;
        String ticket = paramBean.ticket;
        int videoType = paramBean.videoType;
        String roomId = videoType == 2 ? paramBean.juphoonRoomId : String.valueOf(paramBean.roomId);
        String deviceToken = paramBean.deviceToken;
        // The mirror flag becomes a string for the log and is parsed back to an int for the
        // intent, so its value is unchanged.
        String mirror = String.valueOf(paramBean.needMirror);
        MyLog.i(TAG,"推送的视频通话通知显示的广播 --- "+roomId +" deviceId --- "+id +" mirror = "+mirror);
        context.startActivity(getVideoIntent(context, roomId, id, nickname, serial,
                paramBean.deviceUid, deviceToken, Integer.parseInt(mirror), videoType, channelId, ticket));
        finish();
    }

    private Intent getVideoIntent(Context context, String roomId, String id, String nickname, String serial,
                                  long deviceUid, String deviceToken, int mirror, int videoType,
                                  String channelId, String ticket) {
        // Devices whose lowercased name contains the checked substring are woken and unlocked
        // before the call intent is built.
        String s = MyTelephonyManager.getDeviceName().toLowerCase();
        if (s.contains("oppo")) {
            ScreenUtils.wakeUpAndUnlock(context);
        }

        Intent roomIntent;

        MyLog.i(TAG,"Broad getVideoIntent ---------------rtctype "+SWApplication.getInstance().getDeviceModel().rtctype+
                "  videoType "+videoType+" --- "+nickname);

        // When the caller is the currently selected device, its rtctype is checked together with
        // videoType and the first match wins. rtctype 1 or type 1 gives AgoraVideoCallActivity,
        // rtctype 2 or 3 or type 2 gives JuphoonMTActivity, and anything else gives Agora; so
        // rtctype 3 with type 1 still opens Agora.
        if(TextUtils.equals(id, SWApplication.getInstance().getDeviceModel().deviceId)){
            // 小字段为 1 就用声网了
            if (SWApplication.getInstance().getDeviceModel().rtctype == 1||videoType == 1) {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }else if (SWApplication.getInstance().getDeviceModel().rtctype == 3||SWApplication.getInstance().getDeviceModel().rtctype == 2||videoType == 2) {
                roomIntent = new Intent(context, JuphoonMTActivity.class);
            } else {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }

        }else {

            if (videoType == 1) {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }else if(videoType ==2){
                roomIntent = new Intent(context, JuphoonMTActivity.class);
                roomIntent.putExtra("ticket",ticket);
            } else {
                roomIntent = new Intent(context, AgoraVideoCallActivity.class);
            }
        }

        // roomID and channelId are added only when non-empty, so the call screen sees them as
        // absent rather than empty.
        if(!TextUtils.isEmpty(roomId)){
            roomIntent.putExtra("roomID", roomId);
        }
        if(!TextUtils.isEmpty(channelId)){
            roomIntent.putExtra("channelId", channelId);
        }
        roomIntent.putExtra("deviceId", id);
        roomIntent.putExtra("nickname", nickname);
        roomIntent.putExtra("o", serial);
        roomIntent.putExtra("deviceUid", deviceUid);
        roomIntent.putExtra("deviceToken", deviceToken);
        roomIntent.putExtra("mirror", mirror);
        roomIntent.putExtra("videoType", videoType);
        // Every intent built here is marked as an incoming call.
        roomIntent.putExtra("callType","incoming");
        MyLog.i(TAG,"------------------ getVideoIntent ---------- $roomIntent");
        // NEW_TASK starts the call screen in its own task, and EXCLUDE_FROM_RECENTS keeps it out
        // of the recents list.
        roomIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        return roomIntent;
    }
}
