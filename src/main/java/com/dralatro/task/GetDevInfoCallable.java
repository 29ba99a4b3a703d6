/*
 * Fetches a watch's basic information from the push server, stores it, refreshes the application's
 * current device and then issues two further requests, for the device's preferences and its
 * settings, each writing its fields back to the database. call() sends the first request only when
 * connectStatus is 0 and a push service exists, returning false otherwise and true once the
 * request path has run. The first reply's success callback recomputes isManager and the remark
 * name, starts both follow-up requests, reports taskSuc and, when sendBc is set, posts a sticky
 * WatchInfoUpdateEvent 300 ms later. The nested callbacks read the application's device model when
 * they fire, not the model parsed from the first reply.
 */
package com.dralatro.task;

import android.os.Handler;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.WatchInfoUpdateEvent;
import com.dralatro.event.WatchPreferenceChangeEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.MyLog;
import com.dralatro.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDevInfoCallable extends BaseCallabel {

    private static final String TAG = "GetDevInfoCallable";

    public GetDevInfoCallable(SWApplication swApplication, String deviceId,
                              boolean sendBc,
                              TaskInterface taskInterface) {
        super();
        this.swApplication = swApplication;
        mPushService = swApplication.getPushService();
        this.deviceId = deviceId;
        // When true, a sticky WatchInfoUpdateEvent is posted after a successful info reply; when
        // false no event is posted.
        this.sendBc = sendBc;
        this.mTaskInterface = taskInterface;
    }

    private String deviceId;

    @Override
    public Boolean call() {

        // only when the push server is connected
        if (SWApplication.getInstance().connectStatus == 0
                && mPushService != null) {

            try {

                PushApi.newInstance().getDeviceInfoWithNewKey(mPushService.getPushManager(), deviceId, "info",

                        new PushInterface() {

                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                MyLog.i(
                                        "------------------------getDevInfo pushSuc data = " + data);

                                // oldDeviceId stays empty unless code is 0, which makes the
                                // self-contact lookup further down run again for the refreshed
                                // device.
                                String oldDeviceId = "";
                                ContactsModel selfContactsModel = null;
                                if (code == 0) {
                                    // For code 0 the reply data is parsed and the user's own
                                    // contact entry on this watch is read before the device row is
                                    // updated.
                                    DeviceModel deviceModel = new DeviceModel(data);

                                    selfContactsModel = SWApplication.getMyDbUtils().getDeviceOneContacts(deviceModel.deviceId,
                                            swApplication.getUserModel().userId);

                                    // 如果获取的当前手表电话本-自己 存在，获取关系信息
                                    if (selfContactsModel != null) {
                                        deviceModel.relation = selfContactsModel.getRelation();
                                        String[] relationNameList = swApplication.getResources().getStringArray(R.array.relation_name);
                                        try {
                                            // relation is used directly as an index into the
                                            // relation_name array; for an array of length n, any
                                            // value outside 0 to n-1 throws, is caught, and leaves
                                            // relationName as parsed.
                                            deviceModel.relationName = relationNameList[deviceModel.relation];
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Remembering the stored id lets the later lookup be skipped
                                    // when the refreshed device is the same one and its self
                                    // contact was already found.
                                    oldDeviceId = deviceModel.deviceId;
                                    SWApplication.getMyDbUtils().updateDeviceBaseInfo(deviceModel);
                                }

                                /**刷新当前手表设备数据*/
                                DeviceModel deviceModel = swApplication.refreshDeviceModel();
                                // The refreshed model is the application's current device, which
                                // need not be deviceId; isManager is reset first so it is true
                                // only when that device's adminId equals the signed-in user's id.
                                swApplication.isManager = false;

                                // An empty deviceId means there is no current device: isManager
                                // stays false, no remark name is set and notifyUi is left
                                // unchanged, yet both follow-up requests are still sent.
                                if (!StringUtil.isEmpty(deviceModel.deviceId)) {

                                    if (deviceModel.adminId.equals(swApplication
                                            .getUserModel().userId)) {
                                        swApplication.isManager = true;
                                    }

                                    ///如果之前没有自己的联系人，读取自己的联系人信息
                                    if (!oldDeviceId.equals(deviceModel.deviceId) || selfContactsModel == null) {
                                        // The lookup repeats when code was non-zero (oldDeviceId
                                        // empty), when the current device differs from the one
                                        // just stored, or when no self contact was found earlier.
                                        selfContactsModel = SWApplication.getMyDbUtils().getDeviceOneContacts(deviceModel.deviceId,
                                                swApplication.getUserModel().userId);
                                    }

                                    /**自己在该手表联系人列表中存在，刷新名字*/
                                    if (selfContactsModel != null) {
                                        swApplication.setDevRemarkName(selfContactsModel.getNickname());
                                    }
                                    notifyUi = true;
                                }

                                // Preferences are requested by the current device's iMei; keys
                                // missing from the reply fall back to the defaults given here, for
                                // example loc_duration becomes "180" and trackable becomes "1".
                                PushApi.newInstance().getDevicePreference(mPushService.getPushManager(), deviceModel.iMei, new PushInterface() {

                                    @Override
                                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                        // The model is fetched again when the reply arrives, so
                                        // the values land on whichever device is current at that
                                        // moment.
                                        DeviceModel deviceModel = swApplication.getDeviceModel();
                                        MyLog.i(TAG, "deviceId " + deviceModel.deviceId + " getDevicePreference --- pushSuc -- " + result);
                                        try {
                                            JSONObject preferenceObj = new JSONObject(result);
                                            // A reply without a "data" object gives null here, and
                                            // the resulting NullPointerException is caught, so
                                            // nothing is saved and no event is posted.
                                            JSONObject preferenceObjData = preferenceObj.optJSONObject("data");
                                            deviceModel.capture = preferenceObjData.optString("capture");
                                            deviceModel.run = preferenceObjData.optString("run");
                                            deviceModel.siri = preferenceObjData.optString("siri");
                                            deviceModel.cucciot = preferenceObjData.optString("cucciot", "0");
                                            deviceModel.sms = preferenceObjData.optString("sms", "0");
                                            deviceModel.appctl = preferenceObjData.optString("appctl", "0");
                                            deviceModel.zwt = preferenceObjData.optString("zwting", "0");
                                            deviceModel.emotion = preferenceObjData.optString("emotion", "0");
                                            deviceModel.appstat = preferenceObjData.optString("app_stat", "0");
                                            deviceModel.rtc = preferenceObjData.optString("rtc");
                                            deviceModel.trackAble = preferenceObjData.optString("trackable", "1");
                                            deviceModel.loc_duration = preferenceObjData.optString("loc_duration", "180");

                                            SWApplication.getMyDbUtils().updateDeviceBaseInfo(deviceModel);
                                            // Posting sticky lets subscribers that register later
                                            // still receive the latest rtc value.
                                            EventBus.getDefault().postSticky(new WatchPreferenceChangeEvent(deviceModel.rtc));
                                        } catch (JSONException | NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                        MyLog.i(TAG, "getDevicePreference --- pushFail -- " + errorMsg);
                                    }
                                });

                                // Settings are keyed by the refreshed device's deviceId, not by
                                // the deviceId passed in.
                                PushApi.newInstance().getDeviceSettings(mPushService.getPushManager(), deviceModel.deviceId, new PushInterface() {
                                    @Override
                                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                        // As with preferences, values are applied to the device
                                        // that is current when this reply fires.
                                        DeviceModel deviceModel = swApplication.getDeviceModel();
                                        MyLog.i(TAG, "deviceId " + deviceModel.deviceId + " getDeviceSettings --- pushSuc -- " + result);
                                        try {
                                            JSONObject preferenceObj = new JSONObject(result);
                                            JSONObject preferenceObjData = preferenceObj.optJSONObject("data");
                                            try {
                                                // optInt yields 0 when the key is missing or not
                                                // numeric and coerces numeric strings, so "mode":"2"
                                                // gives 2 and a missing "mode" gives 0.
                                                deviceModel.workMode = preferenceObjData.optInt("mode");
                                            } catch (Exception e) {
                                                deviceModel.workMode = Integer.parseInt(preferenceObjData.optString("mode"));
                                            }
                                            try {
                                                deviceModel.track = preferenceObjData.optInt("notrack");
                                            } catch (Exception e) {
                                                deviceModel.track = Integer.parseInt(preferenceObjData.optString("notrack"));
                                            }
                                            try {
                                                deviceModel.volte = preferenceObjData.optInt("volte");
                                            } catch (Exception e) {
                                                deviceModel.volte = Integer.parseInt(preferenceObjData.optString("volte"));
                                            }
                                            try {
                                                deviceModel.lost = preferenceObjData.optInt("lost");
                                            } catch (Exception e) {
                                                deviceModel.lost = Integer.parseInt(preferenceObjData.optString("lost"));
                                            }
                                            try {
                                                deviceModel.forbidShutdown = preferenceObjData.optInt("power");
                                            } catch (Exception e) {
                                                deviceModel.forbidShutdown = Integer.parseInt(preferenceObjData.optString("power"));
                                            }
                                            try {
                                                deviceModel.strangerCall = preferenceObjData.optInt("nostrangercall");
                                            } catch (Exception e) {
                                                deviceModel.strangerCall = Integer.parseInt(preferenceObjData.optString("nostrangercall"));
                                            }
                                            try {
                                                deviceModel.trackTime = preferenceObjData.optInt("track");
                                            } catch (Exception e) {
                                                deviceModel.trackTime = Integer.parseInt(preferenceObjData.optString("track"));
                                            }

                                            // reserve1 holds JSON text built by concatenation:
                                            // dial 1, wifiapp 0 and wifiapps ["a"] give
                                            // {"dialCommit":1,"wifiapp":0,"wifiapps":["a"]}, and a
                                            // missing array is written as null.
                                            deviceModel.reserve1 = "{\"dialCommit\":" + preferenceObjData.optInt("dial") + ","
                                                    + "\"wifiapp\":" + preferenceObjData.optInt("wifiapp") + ",\"wifiapps\":"
                                                    + preferenceObjData.optJSONArray("wifiapps") + "}";

                                            SWApplication.getMyDbUtils().updateDeviceBaseInfo(deviceModel);
                                        } catch (JSONException | NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                        MyLog.i(TAG, "getDeviceSettings --- pushFail -- " + errorMsg);
                                    }
                                });

                                // taskSuc runs as soon as both follow-up requests are issued,
                                // without waiting for their replies, and also when the info code
                                // was non-zero.
                                if (mTaskInterface != null) {
                                    mTaskInterface.taskSuc(cmd, code, notifyUi);
                                }

                                if (sendBc) {
                                    // Handler() with no argument binds to the calling thread's
                                    // Looper, so this callback must run on a thread that has one.
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        EventBus.getDefault().postSticky(new WatchInfoUpdateEvent());
                                    }, 300);
                                }

                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {

                                MyLog.e(
                                        "------------------------getDevInfo pushFail--errorMsg = " + errorMsg);
                                // A failed info request only reaches the task callback: no event
                                // is posted and neither follow-up request is made.
                                if (mTaskInterface != null) {
                                    mTaskInterface.taskFail(cmd, code, errorMsg);
                                }
                            }
                        });
            } catch (NoClassDefFoundError | NullPointerException e) {
                e.printStackTrace();
                // Errors raised while sending are shown as a busy message instead of reaching
                // mTaskInterface, and call still returns true.
                TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
            }

            return true;
        }

        // No request is sent and no callback is invoked in this case.
        return false;
    }
}
