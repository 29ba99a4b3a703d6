/*
 * Fetches the user's bound devices through the push API and brings local state in line with the
 * reply. call() returns false only when there is no push service, and true otherwise. The
 * PushInterface callback drops replies for a user who is no longer logged in and replaces the
 * device list when the reply's tag t differs from the stored one. It also clears data for devices
 * that disappeared and then makes sure a focus device is set. When no device is bound,
 * sendNoBindEvent posts a sticky NO_BIND event and clears the bind file, the focus device and the
 * scenes.
 */
package com.dralatro.task;

import android.content.Context;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.ForceBindEvent;
import com.dralatro.event.UserBindDeviceInfoUpdateEvent;
import com.dralatro.model.BindDeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetBindDevCallable extends BaseCallabel {

    /**
     * The user this fetch was issued for. Replies are ignored once the logged-in user no longer
     * matches it.
     */
    private String userId;

    public GetBindDevCallable(SWApplication cwApplication, Context context, String userId, TaskInterface taskInterface) {
        mContext = context;
        swApplication = cwApplication;
        mPushService = cwApplication.getPushService();
        this.userId = userId;
        mTaskInterface = taskInterface;
    }

    @Override
    public Boolean call() {
        if (mPushService == null) {
            return false;
        }
        String tag = SPUtil.getBindDevTag(swApplication, swApplication.getUserModel().userId);
        try{
            // The first argument is null here. The stored bind-device tag goes with the request so
            // the reply's t can be compared against it.
            PushApi.newInstance().getContacts(mPushService.getPushManager(),
                    null, tag, new PushInterface() {
                        @Override
                        public void pushSuc(String com, String serial, int code, String data, String result) {
                            // Checked before anything else, so a reply arriving after logout or an
                            // account switch changes nothing and does not even reach the callback.
                            if (!SPUtil.getUserId(swApplication).equals(userId)) {
                                return;
                            }
                            if (code == 0) {
                                try {
                                    JSONObject jObj = new JSONObject(result);
                                    String t = jObj.optString("t");
                                    // An empty t is treated as no bound devices: the reply is
                                    // acknowledged, NO_BIND is posted, and the update event and
                                    // focus-device check below are skipped.
                                    if (StringUtil.isEmpty(t)) {
                                        if (mTaskInterface != null) {
                                            mTaskInterface.taskSuc(com, code, notifyUi);
                                        }
                                        sendNoBindEvent();
                                        return;
                                    }
                                    String tag = SPUtil.getBindDevTag(swApplication, swApplication.getUserModel().userId);
                                    // An unchanged tag keeps the current list and only refreshes
                                    // it through the application; the reply's data is not applied.
                                    if (tag.equals(t)) {
                                        swApplication.refreshBindDevModels();
                                    } else {
                                        // Each old device whose id is absent from the new list has
                                        // its database data and contacts tag removed. With old A,
                                        // B and new B, C, only A is cleared. Old entries with an
                                        // empty id are skipped.
                                        List<BindDeviceModel> oldList = new ArrayList<>(swApplication.getBindDevModels());
                                        List<BindDeviceModel> newList = new ArrayList<>(ModelUtil.getBindDevModels(data));
                                        int oldSize = oldList.size();
                                        int newSize = newList.size();
                                        for(int i = 0; i < oldSize; i++) {
                                            String deviceId = oldList.get(i).deviceId;
                                            if(!StringUtil.isEmpty(deviceId)) {
                                                boolean hasFind = false;
                                                for(int j = 0; j < newSize; j++) {
                                                    if(deviceId.equals(newList.get(j).deviceId)) {
                                                        hasFind = true;
                                                        break;
                                                    }
                                                }
                                                if(!hasFind) {
                                                    // Cleanup runs on its own thread for each removed
                                                    // device, so it may still be running when the new
                                                    // list and events below are published.
                                                    new Thread(() -> {
                                                        SWApplication.getMyDbUtils().clearDeviceData(deviceId);
                                                        SPUtil.removeKey(swApplication, "contactsTag_" + userId + deviceId);
                                                    }).start();
                                                }
                                            }
                                        }
                                        // The new list, bind file and tag are written in that
                                        // order. If an earlier step throws, the tag is not saved
                                        // and the next request sends the old one.
                                        swApplication.setBindDevModels(ModelUtil.getBindDevModels(data));
                                        FileUtil.writeBindDevFile(mPushService, userId, data, true);
                                        SPUtil.saveBindDevTag(swApplication, swApplication.getUserModel().userId, t);
                                    }
                                    EventBus.getDefault().post(new UserBindDeviceInfoUpdateEvent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                swApplication.refreshBindDevModels();
                                EventBus.getDefault().post(new UserBindDeviceInfoUpdateEvent());
                            }
                            // Also reached after an exception on the code-0 path, so taskSuc fires
                            // even when parsing failed.
                            if (mTaskInterface != null) {
                                mTaskInterface.taskSuc(com, code, notifyUi);
                            }
                            List<BindDeviceModel> modleList = new ArrayList<>(swApplication.getBindDevModels());
                            if (modleList.size() == 0) {
                                MyLog.i("-----------11---没有绑定设备，弹提示框");
                                sendNoBindEvent();
                                return;
                            }
                            // If the saved focus device is not among the bound devices, the first
                            // one becomes the focus; for example, focus C with devices A, B
                            // switches the focus to A.
                            String focusDev = SPUtil.getFocusDev(swApplication, userId);
                            boolean state = false;
                            for (int i = 0, size = modleList.size(); i < size; i++) {
                                if (focusDev.equals(modleList.get(i).deviceId)) {
                                    state = true;
                                    break;
                                }
                            }
                            try {
                                if (!state && modleList.size() != 0) {
                                    SPUtil.saveFocusDev(swApplication, userId, modleList.get(0).deviceId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (modleList.size() != 0) {
                                    SPUtil.saveFocusDev(swApplication, userId, modleList.get(0).deviceId);
                                }
                            }
                            // Reached only when at least one device is bound.
                            swApplication.dismissForceTipsDialog();

                        }

                        @Override
                        public void pushFail(String com, String serial, int code, String errorMsg) {
                            MyLog.e("devlog_test", "------------------------userGetContacts pushFail--errorMsg = " + errorMsg);
                            if (!SPUtil.getUserId(swApplication).equals(userId)) {
                                return;
                            }
                            if (mTaskInterface != null) {
                                mTaskInterface.taskFail(com, code, errorMsg);
                            }
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
        }
        return true;
    }

    /**
     * Sticky, so the NO_BIND prompt reaches a screen that registers later. The bind file is
     * overwritten with an empty body, and the focus device is set to empty.
     */
    private void sendNoBindEvent() {
        MyLog.i("devlog", " --- GetBindDevCallable showForceTipsDialog");
        EventBus.getDefault().postSticky(new ForceBindEvent(ForceBindEvent.State.NO_BIND));
        try {
            FileUtil.writeBindDevFile(mPushService, userId, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUtil.saveFocusDev(swApplication, userId, "");
        swApplication.clearAllScene();
    }
}
