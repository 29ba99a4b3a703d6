/*
 * Requests a watch's contact list from the push server and, on a successful reply, replaces the
 * locally stored contacts for that device and saves the tag returned with them. The constructor
 * captures the application, its push service and the callback. call() sends the request with the
 * last saved contacts tag and returns true without waiting; the outcome reaches the PushInterface
 * callbacks instead. A reply reports taskSuc and posts WatchContactChangeEvent(true), while a
 * failed request or a parse error reports taskFail and posts WatchContactChangeEvent(false).
 */
package com.dralatro.task;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.MyLog;
import com.dralatro.util.SPUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetDevContactsCallable extends BaseCallabel {

    private static final String TAG = "GetDevContactsCallable";

    public GetDevContactsCallable(SWApplication swApplication, String deviceId,
                                  TaskInterface taskInterface) {
        this.swApplication = swApplication;
        mPushService = swApplication.getPushService();
        this.deviceId = deviceId;
        this.mTaskInterface = taskInterface;
    }

    private String deviceId;

    @Override
    public Boolean call() {

        MyLog.i(
                "------------------------getDeviceContacts deviceId = " + deviceId);

        // The tag is stored per user and device and sent with the request; it is replaced by the
        // reply's "t" value only after the new contacts have been saved.
        final String contactsTag = SPUtil.getContactsTag(swApplication, swApplication.getUserModel().userId, deviceId);

        try {

            PushApi.newInstance().getContacts(mPushService.getPushManager(), deviceId, contactsTag,
                    new PushInterface() {

                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {

                            MyLog.i(
                                    "------------------------getDeviceContacts pushSuc code = " + code + cmd + "---data = " + data + "---result = " + result);

                            // Code 0 is the only case in which data and result are parsed and the
                            // database is touched; any other code only rebuilds the in-memory list
                            // from what is already stored.
                            if (code == 0) {
                                try {
                                    JSONObject contactsData = new JSONObject(result);
                                    String tag = contactsData.optString("t");
                                    MyLog.i("---------contactsTag = " + tag);

                                    List<ContactsModel> contactsModelList = ModelUtil.getContactsList(
                                            deviceId, data);

                                    // Clearing before saveAll means rows for this device that are
                                    // absent from the reply do not survive the save.
                                    SWApplication.getMyDbUtils().clearContacts(deviceId);
                                    SWApplication.getMyDbUtils().saveAll(contactsModelList);
                                    SPUtil.saveContactsTag(swApplication, swApplication.getUserModel().userId, deviceId, tag);
                                    String focusDevId = SPUtil.getFocusDev(swApplication, swApplication.getUserModel().userId);

                                    // Only for the focused device is the application's cached list
                                    // rebuilt and notifyUi set; for any other device only the
                                    // database and tag change and notifyUi is left as it was.
                                    if (focusDevId.equals(deviceId)) {
                                        MyLog.i("----------------------clear list date reload data----");
                                        swApplication.clearContacts();
                                        swApplication.getContactsList();
                                        notifyUi = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse or save error is routed to this callback's own
                                    // pushFail, so the caller sees taskFail and a false event, and
                                    // the return keeps the success path from also running.
                                    pushFail(cmd, serial, code, e.toString());
                                    return;
                                }
                            } else {
                                // For a non-zero code the cached list is rebuilt and notifyUi is
                                // set regardless of which device is focused.
                                swApplication.clearContacts();
                                swApplication.getContactsList();
                                notifyUi = true;
                            }

                            // The callback is optional; the change event below is posted whether
                            // or not one was given.
                            if (mTaskInterface != null) {
                                mTaskInterface.taskSuc(cmd, code, notifyUi);
                            }

                            // 发送获取更新电话本通知广播
                            EventBus.getDefault().post(
                                    new WatchContactChangeEvent(true));
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {

                            MyLog.i(
                                    "------------------------getDeviceContacts pushFail--errorMsg = " + errorMsg);
                            if (mTaskInterface != null) {
                                mTaskInterface.taskFail(cmd, code, errorMsg);
                            }

                            // 发送获取失败通知广播
                            EventBus.getDefault().post(
                                    new WatchContactChangeEvent(false));
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            // Errors raised while building or sending the request are shown to the user as a busy
            // message rather than passed to mTaskInterface, and call still returns true.
            e.printStackTrace();
            TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
        }
        // True only means the request path was run; it says nothing about the server's reply.
        return true;
    }


}
