/*
 * Fetches all pending messages for the current user through the push API, stores the new ones and
 * sends events to the UI. call() always returns true once the request is issued, and the
 * PushInterface callback does the work. The callback accepts a reply only when its tag t is newer
 * than the stored one. It then saves each message, updates conversations, posts notify and popup
 * events, and posts a sticky ConversationUpdateEvent. A page of 20 or more entries triggers
 * another fetch by posting GetAllMessageEvent, limited by a per-user counter in shared
 * preferences. dealMessageSpecial turns system upgrade messages into firmware state updates.
 */
package com.dralatro.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selmero.iot_libs.interact.callback.IReportResultCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.GetAllMessageEvent;
import com.dralatro.event.GetLaterMessageEvent;
import com.dralatro.event.NotifyEvent;
import com.dralatro.event.ServerPushMsgEvent;
import com.dralatro.event.WatchUpdateCompleteEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.ConversationModel;
import com.dralatro.net.util.FotaUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.AppManager;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllMessageCallable extends BaseCallabel {

    private static final String TAG = GetAllMessageCallable.class.getName();

    /**
     * Device identifiers are captured from the application's device model at construction.
     * dealMessageSpecial reports upgrades against these values, not against any device named in
     * the message.
     */
    private String iMei;
    private String deviceId;

    public GetAllMessageCallable(SWApplication application, TaskInterface taskInterface) {
        swApplication = application;
        mPushService = application.getPushService();
        mTaskInterface = taskInterface;

        deviceId = swApplication.getDeviceModel().deviceId;
        iMei = swApplication.getDeviceModel().iMei;
    }

    /**
     * synchronized serialises call() on this instance only, not across instances.
     */
    @Override
    public synchronized Boolean call() {
        // The tag saved from the last accepted reply goes out with the request, and the reply's t
        // is checked against the stored tag below.
        String tag = SPUtil.getAllMessageTag(swApplication, swApplication.getUserModel().userId);
        MyLog.i("------------------------getAllMessage tag = " + tag);
        // The last-fetch time is stamped before the request and again in both pushSuc and
        // pushFail, so it reflects attempts as well as answers.
        SPUtil.saveLastGetMsgTime(swApplication, swApplication.getUserModel().userId, System.currentTimeMillis());
        try {
            PushApi.newInstance().getAllMessage(mPushService.getPushManager(),
                    tag, new PushInterface() {
                        @Override
                        public void pushSuc(String com, String serial, int code, String data, String result) {
                            SPUtil.saveLastGetMsgTime(swApplication, swApplication.getUserModel().userId, System.currentTimeMillis());
                            MyLog.i("------------------------getAllMessage pushSuc com = " + com + "---result = " + result);
                            boolean hasMore = false;
                            boolean sendBcToChat = false;
                            // Only code 0 is parsed. Any other code skips straight to the sticky
                            // update and still reports taskSuc.
                            if (code == 0) {
                                try {
                                    JSONObject jobj = new JSONObject(result);
                                    // t is the reply's tag. An empty t means there is nothing to
                                    // apply, so the reply is acknowledged and dropped.
                                    String t = jobj.optString("t");
                                    if (StringUtil.isEmpty(t)) {
                                        if (mTaskInterface != null) {
                                            mTaskInterface.taskSuc(com, code, notifyUi);
                                        }
                                        return;
                                    }
                                    // The tag is re-read rather than reusing the one sent in
                                    // call(), so the check uses whatever another reply may have
                                    // stored in the meantime.
                                    String allMessageTag = SPUtil.getAllMessageTag(swApplication, swApplication.getUserModel().userId);
                                    if (allMessageTag.equals(t)) {
                                        if(mTaskInterface != null) {
                                            mTaskInterface.taskSuc(com, code, notifyUi);
                                        }
                                        return;
                                    } else {
                                        try {
                                            // Stale replies are dropped: with stored tag 1700 and
                                            // t 1600 the reply is ignored, while t 1800 goes on to
                                            // be parsed. An empty stored tag skips the comparison,
                                            // so on a first fetch any non-empty t is applied.
                                            if (!TextUtils.isEmpty(allMessageTag) && Long.parseLong(allMessageTag) > Long.parseLong(t)) {
                                                if (mTaskInterface != null) {
                                                    mTaskInterface.taskSuc(com, code, notifyUi);
                                                }
                                                return;
                                            }
                                        } catch (Exception e) {
                                            if (mTaskInterface != null) {
                                                mTaskInterface.taskSuc(com, code, notifyUi);
                                            }
                                            SPUtil.saveAllMessageTag(swApplication, swApplication.getUserModel().userId, t);
                                            return;
                                        }
                                    }
                                    // The tag is saved before any message is stored, so a failure
                                    // in the loop below still leaves t as the tag for the next
                                    // request.
                                    SPUtil.saveAllMessageTag(swApplication, swApplication.getUserModel().userId, t);
                                    JSONArray array = jobj.optJSONArray("data");
                                    // A missing data array leaves array null, so length() throws.
                                    // The outer catch then leaves hasMore false, and the reply
                                    // falls through to the sticky update and taskSuc.
                                    int length = array.length();
                                    if(length != 0) {
                                        List<AllMessageModel> models = new ArrayList<>();
                                        // The foreground activity is read once and used to decide
                                        // whether any stored message belongs to the screen the
                                        // user is on, which later triggers GetLaterMessageEvent.
                                        Activity currentActivity = AppManager.getAppManager().currentActivity();
                                        List<ConversationModel> conversationModels = new ArrayList<>();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject jsonObject = array.optJSONObject(i);
                                            AllMessageModel model = new AllMessageModel(jsonObject);
                                            // Each message is stamped with the current user as
                                            // receiver before dealMessageSpecial and the database
                                            // save see it.
                                            model.setReceiveId(swApplication.getUserModel().userId);
                                            dealMessageSpecial(swApplication, model);
                                            models.add(model);
                                            String attr = model.getAttr();
                                            // A non-empty popup field in attr records the content
                                            // and title in preferences and posts
                                            // ServerPushMsgEvent, even if the database save fails.
                                            // Invalid attr JSON throws here and abandons the rest
                                            // of the page, including the conversation update.
                                            if (!TextUtils.isEmpty(attr)) {
                                                JSONObject attrJObj = new JSONObject(attr);
                                                String popup = attrJObj.optString("popup");
                                                if (!TextUtils.isEmpty(popup)) {
                                                    SPUtil.setBoolean(swApplication.getApplicationContext(), "show_popup_message", true);
                                                    SPUtil.setString(swApplication.getApplicationContext(), "show_popup_message_content", model.getContent());
                                                    SPUtil.setString(swApplication.getApplicationContext(), "show_popup_message_title", popup);
                                                    MyLog.i(TAG, "show popup message ---------------- " + popup + "\n" + model.getContent());
                                                    ServerPushMsgEvent bcEvent = new ServerPushMsgEvent();
                                                    bcEvent.content = model.getContent();
                                                    bcEvent.title = popup;
                                                    EventBus.getDefault().post(bcEvent);
                                                }
                                            }
                                            // Only messages that the database save reports as
                                            // stored become conversation entries and raise
                                            // notifications.
                                            if (SWApplication.getMyDbUtils().saveAllMessageModle(model)) {
                                                ConversationModel conversationModel = new ConversationModel(model);
                                                conversationModels.add(conversationModel);
                                                if (StringUtil.isMessageFitCurrentScene(currentActivity, model)) {
                                                    sendBcToChat = true;
                                                    MyLog.i("----------------sendBcToChat = true");
                                                }
                                                MyLog.i("----------------conversationModel = attr   " + conversationModel.getAttr() + " id = " + conversationModel.getSendId());
                                                // Capture messages raise a CAPTURE notice. SMS
                                                // messages raise SMS when attr is empty or
                                                // ischahuafei is 1, and otherwise SMSMS carrying the
                                                // raw attr in arg1. Other types post no NotifyEvent.
                                                if (conversationModel.getMessageType() == Constant.MessageType.CAPTURE.getCode()) {
                                                    MyLog.i(TAG, "收到守护拍消息 ------ sid = " + conversationModel.getSendId() + "   rid = " + conversationModel.getReceiveId());
                                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.CAPTURE,
                                                            conversationModel.getSendId(), conversationModel.getReceiveId()));
                                                } else if (conversationModel.getMessageType() == Constant.MessageType.SMS.getCode()) {
                                                    if (TextUtils.isEmpty(conversationModel.getAttr())) {
                                                        MyLog.i(TAG, conversationModel.getReceiveId() + " --------------- 1 收到查话费消息 --- sid = " + conversationModel.getSendId());
                                                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.SMS,
                                                                conversationModel.getSendId(), conversationModel.getReceiveId()));
                                                    } else {
                                                        JSONObject jObj = new JSONObject(conversationModel.getAttr());
                                                        int ischahuafei = jObj.optInt("ischahuafei");
                                                        if (ischahuafei == 1) {
                                                            MyLog.i(TAG, conversationModel.getReceiveId() + " --------------- 2 收到查话费消息 --- sid = " + conversationModel.getSendId());
                                                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.SMS,
                                                                    conversationModel.getSendId(), conversationModel.getReceiveId()));
                                                        } else {
                                                            MyLog.i(TAG, conversationModel.getReceiveId() + " --------------- 3 收到手表短信消息 --- sid = " + conversationModel.getSendId());
                                                            NotifyEvent smsEvent = new NotifyEvent(NotifyEvent.EventType.SMSMS,
                                                                    conversationModel.getSendId(), conversationModel.getReceiveId());
                                                            smsEvent.arg1 = conversationModel.getAttr();
                                                            EventBus.getDefault().post(smsEvent);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        Collections.sort(models, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));
                                        // Conversations are passed to updateConversationList
                                        // oldest first; for example, times 300, 100, 200 become
                                        // 100, 200, 300.
                                        Collections.sort(conversationModels, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));
                                        SWApplication.getMyDbUtils().updateConversationList(conversationModels);
                                        // A page of 20 or more entries counts as full and means
                                        // more messages may be waiting. The count includes every
                                        // entry in data, even ones the save rejected.
                                        if (length >= 20) {
                                            hasMore = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Posted after the whole page is processed, so the chat screen is
                                // told once per page rather than once per message.
                                if (sendBcToChat) {
                                    EventBus.getDefault().post(new GetLaterMessageEvent(false));
                                }
                            }
                            // Sticky, so a screen that subscribes after this reply still sees the
                            // update.
                            EventBus.getDefault().postSticky(new ConversationUpdateEvent(ConversationUpdateEvent.Type.GET_ALL_MSG_UPDATE));
                            if (mTaskInterface != null) {
                                mTaskInterface.taskSuc(com, code, notifyUi);
                            }
                            if (hasMore) {
                                // The per-user count is reset when a short page arrives, so it only
                                // counts full pages within one chain. The 21st full page resets it
                                // to 0 and stops the chain instead of posting another fetch.
                                int count = SPUtil.getInt(swApplication, "getMsgCount_" + swApplication.getUserModel().userId, 0);
                                count += 1;
                                if (count > 20) {
                                    MyLog.i("-------------------get msg count > 20");
                                    count = 0;
                                } else {
                                    // The next fetch is requested through an event rather than a
                                    // direct call, and it will send the tag t just saved.
                                    EventBus.getDefault().post(new GetAllMessageEvent());
                                }
                                // Stored after either branch, so once the cap is hit the next
                                // chain of full pages starts counting from 0.
                                SPUtil.setInt(swApplication, "getMsgCount_" + swApplication.getUserModel().userId, count);
                            } else {
                                SPUtil.setInt(swApplication, "getMsgCount_" + swApplication.getUserModel().userId, 0);
                            }
                        }

                        @Override
                        public void pushFail(String com, String serial, int code, String errorMsg) {
                            MyLog.e("------------------------getAllMessage pushFail--errorMsg = " + errorMsg);
                            SPUtil.saveLastGetMsgTime(swApplication, swApplication.getUserModel().userId, System.currentTimeMillis());
                            if (mTaskInterface != null) {
                                mTaskInterface.taskFail(com, code, errorMsg);
                            }
                            EventBus.getDefault().postSticky(new ConversationUpdateEvent(ConversationUpdateEvent.Type.GET_ALL_MSG_UPDATE));
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
        }
        return true;
    }

    /**
     * Only SYSTEM messages with content are examined. The upgrade-success text is checked first,
     * so a message containing both texts counts as a success.
     */
    private void dealMessageSpecial(Context context, AllMessageModel model) {
        if(model.getMessageType() == Constant.MessageType.SYSTEM.getCode()) {
            String content = model.getContent();
            if(!StringUtil.isEmpty(content)) {
                if(content.contains("升级成功")) {
                    // Reports result code 1 for the constructor's device. The callback ignores the
                    // outcome, so the preferences and event below are updated whether or not the
                    // report succeeds.
                    FotaUtil.reportUpgrade(context, deviceId, iMei, "1", new IReportResultCallback() {
                        @Override
                        public void onReportSuccess() {

                        }

                        @Override
                        public void onReportFail() {

                        }

                        @Override
                        public void onReportNetFail() {

                        }
                    });
                    // Marks the upgrade finished: result 1, no longer updating, and no pending new
                    // version.
                    SPUtil.dealDeviceUpdateSuc(context, deviceId);
                    SPUtil.setInt(context, "fotaWatchUpdateResult" + deviceId, 1);
                    SPUtil.setBoolean(context, "fotaWatchUpdating" + deviceId, false);
                    SPUtil.setBoolean(context, "fotaHasNewVersion" + deviceId, false);
                    //后台推送的升级成功消息
                    EventBus.getDefault().post(new WatchUpdateCompleteEvent(true));
                    Log.i(TAG, "----------------UPDATE_SUC-----deviceId = " + deviceId);
                } else if(content.contains("升级失败")) {
                    Log.i(TAG, "------------upgrade fail");
                    // A failure reports code 99 and stores result 0. Unlike the success branch, it
                    // leaves fotaHasNewVersion unchanged.
                    FotaUtil.reportUpgrade(context, deviceId, iMei, "99", new IReportResultCallback() {
                        @Override
                        public void onReportSuccess() {

                        }

                        @Override
                        public void onReportFail() {

                        }

                        @Override
                        public void onReportNetFail() {

                        }
                    });
                    SPUtil.dealDeviceUpdateSuc(context, deviceId);
                    SPUtil.setInt(context, "fotaWatchUpdateResult" + deviceId, 0);
                    SPUtil.setBoolean(context, "fotaWatchUpdating" + deviceId, false);
                    //后台推送的升级失败信息
                    EventBus.getDefault().post(new WatchUpdateCompleteEvent(false));
                    MyLog.i(TAG, "----------------UPDATE_FAIL-----deviceId = " + deviceId);
                }
            }
        }
    }
}
