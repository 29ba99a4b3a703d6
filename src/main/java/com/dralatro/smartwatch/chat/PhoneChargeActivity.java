/*
 * Shows a watch's stored SMS history about balance and data-usage queries, and lets the user send
 * a new query that the watch sends as a text message. Carrier settings come from the device model
 * and shared preferences. Per-province command tables are fetched through PushApi, cached for a
 * day, and narrowed by getChargeInfo into the info array that sendQueryCmd reads. Message loading
 * runs on worker threads that hand results to mHandler on the main thread, and mHandler's codes
 * refresh the list and scroll it. Every change to messageList and the adapter happens on the main
 * thread through mHandler posts, apart from the push success path, which adds directly.
 */
package com.dralatro.smartwatch.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatro.adapter.PhoneChargeAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.GetLaterMessageEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.sms.SendMessageActivity;
import com.dralatro.smartwatch.watchfunction.SimSettingActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackEditActivity;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.SwpipeListViewOnScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Only one query of each type may be sent within the cooldown window, and a query can only go out
 * once an operator/province or a custom command pair is stored for the current device.
 */
public class PhoneChargeActivity extends SwipeBackEditActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for SimSettingActivity when no carrier data exists yet; a result with
     * everything still empty closes this screen.
     */
    private final static int REQUEST_ADD = 296;
    /**
     * Request code for SendMessageActivity; its OK result is recorded locally as a sent message
     * and is not pushed again.
     */
    private final static int REQUEST_CUSTOM = 297;
    private final static String TAG = "PhoneChargeActivity";
    /**
     * Guards onRefresh so only one pull-to-refresh load runs at a time; completeRefresh clears it.
     */
    private boolean isRefresh = false;
    @ViewInject(R.id.listView)
    private ListView mListView;
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipeLayout;
    @ViewInject(R.id.btn)
    private TextView mProvinceSetting;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.tv_nodata_tips)
    private TextView mNoDataTip;
    private PhoneChargeAdapter mAdapter;
    private int msgType = 0;
    private String group = "";
    private DeviceModel mDeviceModel;

    private String deviceId = "";
    private String msgAdapterId = "";
    private String userRemarkName = "";

    ////号码运营商
    private String oldSelectProvince;
    private String oldSelectOperator;
    private String customChargeInfo;

    /**
     * Created on first trash click and reused on later clicks.
     */
    private TwoBtnDialog clearMsgDialog;

    /**
     * Messages ordered oldest first: getBeforeMessage prepends, and getLaterMessage and new sends
     * append.
     */
    private List<AllMessageModel> messageList = new ArrayList<>();

    /**
     * The outgoing query record; it is saved and shown only after the push succeeds or the custom
     * sender returns OK.
     */
    private AllMessageModel sendCmdModel;

    /**
     * Six command strings for the selected province, in charge/flow pairs per operator at indexes
     * 0-1, 2-3 and 4-5; null until getChargeInfo finds the province.
     */
    private JSONArray info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_charge);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        EventBus.getDefault().register(this);
        titleView.setText(R.string.phone_charge_scene);
        mNoDataTip.setText(R.string.no_message);
        setImmerseLayout(findViewById(R.id.charge_layout));
        // processData must run before the group check, because it fills group, deviceId and
        // msgAdapterId.
        processData();
        mProvinceSetting.setVisibility(View.VISIBLE);
        mProvinceSetting.setText(R.string.setting);
        mProvinceSetting.setEnabled(true);
        // Without a group or user id there is no conversation to read, so the screen closes at
        // once.
        if(StringUtil.isEmpty(group) || StringUtil.isEmpty(swApplication.getUserModel().userId)){
            MyToast.showLongToast(this,R.string.get_targetId_fail_cannot_check_charge , null);
            finish();
            return;
        }

        initView();
        // The carrier field is JSON with "pro", "ope" and an "other_ope" object, and it is copied
        // into per-device preference keys. A missing "other_ope" makes optString return "", which
        // fails to parse, so province and operator are saved but the stored custom info is left as
        // it was.
        String mCarrier = swApplication.getDeviceModel().carrier;
        try {
            JSONObject object = new JSONObject(mCarrier);
            String pro = object.optString("pro");
            String operator = object.optString("ope");
            SPUtil.setString(this, "province" +deviceId, pro);
            SPUtil.setString(this, "carrier" +deviceId, operator);
            ////添加其他运营商信息
            JSONObject otherOperatorObject = new JSONObject(object.optString("other_ope"));
            SPUtil.setString(this, deviceId+"other_operator_info", otherOperatorObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        oldSelectProvince = SPUtil.getString(this, "province" +deviceId);
        oldSelectOperator = SPUtil.getString(this, "carrier" +deviceId);
        String customChargeInfo = SPUtil.getString(this, deviceId+"other_operator_info");
        // With no operator/province pair and no custom commands there is nothing to query, so the
        // user is sent to SimSettingActivity first; onActivityResult closes this screen if nothing
        // is saved there either.
        if((TextUtils.isEmpty(oldSelectOperator) || TextUtils.isEmpty(oldSelectProvince)) && TextUtils.isEmpty(customChargeInfo)){
            Intent intent = new Intent(this, SimSettingActivity.class);
            startActivityForResult(intent, REQUEST_ADD);
        }else{
            initProInfo();
        }
        // The free-form message entry is shown only for device types that pass isW7OrMore.
        if (!StringUtil.isW7OrMore(swApplication.getDeviceModel().deviceType)) {
            findViewById(R.id.show_input).setVisibility(View.GONE);
        }
    }
    /**
     * Refreshes the cached command table over push when it is more than a day old or missing, then
     * resolves info through getChargeInfo; with a fresh cache it goes straight to getChargeInfo.
     */
    private void initProInfo(){
        String proStr = SPUtil.getString(PhoneChargeActivity.this, "province");
        String chargeStr = SPUtil.getString(PhoneChargeActivity.this, "charge_info");
        boolean isOverOneDay = SPUtil.isOverOneDay(PhoneChargeActivity.this, deviceId+"action_pro_info_time");
        if(isOverOneDay || TextUtils.isEmpty(proStr) || TextUtils.isEmpty(chargeStr)) {
            try {
                TaskDialog.getInstance(this).startProgress(R.string.getdata_ing);
                PushApi.newInstance().getSmsInfoWithNewKey(pushService.getPushManager(), new PushInterface() {
                    @Override
                    public void pushSuc(String action, String uuid, int mWhat, String mAction, String result) {
                        TaskDialog.getInstance(PhoneChargeActivity.this).success();
                        // The fetch time is recorded before parsing, so even a reply without
                        // "data" counts as this day's fetch.
                        SPUtil.setActionDay(PhoneChargeActivity.this, deviceId+"action_pro_info_time");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            // A reply without a "data" object returns here, which also skips
                            // getChargeInfo, so info keeps its previous value.
                            if(dataObject == null) {
                                return;
                            }
                            SPUtil.setString(PhoneChargeActivity.this, "charge_info", result);
                            // Only the keys of "data" (the province names) are kept as a JSON
                            // array; the full reply stays under "charge_info".
                            Iterator<String> its = dataObject.keys();
                            JSONArray array = new JSONArray();
                            while (its.hasNext()) {
                                String it = its.next();
                                array.put(it);
                            }
                            SPUtil.setString(PhoneChargeActivity.this, "province", array.toString());


                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getChargeInfo();
                    }

                    @Override
                    public void pushFail(String action, String uuid, int mWhat, String mAction) {
                        // A failed fetch only closes the progress dialog; the old cache and info
                        // stay as they were.
                        TaskDialog.getInstance(PhoneChargeActivity.this).success();
                    }
                });
            }catch (NoClassDefFoundError | NullPointerException e){
                e.printStackTrace();
                TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
            }
        } else {
            getChargeInfo();
        }
    }

    /**
     * Picks the array for oldSelectProvince from the cached table, e.g. data {"P":[six strings]}
     * with province "P" gives those six strings; a province that is absent leaves info null
     * through optJSONArray.
     */
    private void getChargeInfo(){
        String mActionInfo = SPUtil.getString(PhoneChargeActivity.this, "charge_info");
        try {
            JSONObject jsonObject = new JSONObject(mActionInfo);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            info = dataObject.optJSONArray(oldSelectProvince);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Fixes the screen to the SMS message type and derives the group and adapter id used by every
     * database query and the clear action.
     */
    private void processData() {
        userRemarkName = swApplication.getUserModel().nickname;
        this.mDeviceModel = swApplication.getDeviceModel();
        this.deviceId = mDeviceModel.deviceId;
        this.msgType = Constant.MessageType.SMS.getCode();
        this.group = StringUtil.msgTypeToGroup(msgType);
        this.msgAdapterId = StringUtil.convertGroupString(group);
        MyLog.i("--------------userId = " + swApplication.getUserModel().userId + "----msgAdapterId = " + msgAdapterId);
    }


    /**
     * 初始化界面
     */
    private void initView() {

        setTrashBtnEnable();

        //设置整个列表的滑动监听
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The scroll listener is given the refresh layout so the list's scroll position can
        // control pull-to-refresh.
        SwpipeListViewOnScrollListener scrollListener = new SwpipeListViewOnScrollListener(swipeLayout);
        mListView.setOnScrollListener(scrollListener);
        mAdapter = new PhoneChargeAdapter(this);
        mListView.setItemsCanFocus(false);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The footer adds one row to getCount, so setListViewShowBottom's last index lands on the
        // footer.
        mListView.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_list_footer, null, false));
        mListView.setAdapter(mAdapter);
        initList();
    }

    @Event(value = R.id.show_input)
    private void showInputOnClick(View view) {
        Intent intent = new Intent(this, SendMessageActivity.class);
        startActivityForResult(intent, REQUEST_CUSTOM);
    }

    public int getMsgType() {
        return msgType;
    }

    private void initList() {
        getInitMessage();
    }
    /**
     * Applies worker-thread results on the main thread; each branch ends by updating the trash
     * button from the current list size.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Initial load: the adapter is given the list, the refresh indicator stops, and the
            // list jumps without animation to the bottom, where the newest messages are.
            if (msg.what == 20005) {
                if (mAdapter != null) {
                    mAdapter.setData(messageList);
                    mAdapter.notifyDataSetChanged();
                    completeRefresh(false);
                    setListViewShowBottom(false);
                }
                setTrashBtnEnable();
            } else if (msg.what == 20006) {
                // Newer messages arrived; the list smooth-scrolls down only if the user is already
                // near the end. For example, 30 rows with row 27 last visible gives 3, which is
                // under 5, so it scrolls; a user reading older messages higher up is left where
                // they are.
                if (mAdapter != null && mListView != null) {
                    mAdapter.notifyDataSetChanged();
                    int lastPosition = mListView.getLastVisiblePosition();
                    int msgCount = mListView.getCount() - lastPosition;
                    if (msgCount < 5) {
                        setListViewShowBottom(true);
                    }
                }
                setTrashBtnEnable();
            } else if (msg.what == 20007) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                completeRefresh(false);
                setTrashBtnEnable();
            } else if (msg.what == 20008) {
                MyToast.showShortToast(PhoneChargeActivity.this, R.string.hasNoMoreMessage, null);
                completeRefresh(false);
                setTrashBtnEnable();
            } else if (msg.what == 20009) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    int lastPosition = mListView.getLastVisiblePosition();
                    int msgCount = mListView.getCount() - lastPosition;
                    if (msgCount < 5) {
                        setListViewShowBottom(true);
                    }
                }
                setTrashBtnEnable();
            }
        }
    };

    /**
     * Reads up to 1000 of the most recent messages for this device, group and user (starting id
     * -1), trims them off the main thread and then replaces the list.
     */
    private void getInitMessage() {
        new Thread() {
            @Override
            public void run() {
                List<AllMessageModel> messages = SWApplication.getMyDbUtils().getAllMessageWithRecId
                        (deviceId, msgAdapterId, swApplication.getUserModel().userId,
                                -1, true, 1000, true);
                //去除文本消息前后空格
                trimMsgContent(messages);
                // The list is replaced on the main thread, so a repeated initial load does not
                // double rows.
                mHandler.post(() -> {
                    messageList.clear();
                    messageList.addAll(messages);
                    mHandler.sendEmptyMessage(20005);
                });
            }
        }.start();
    }

    /**
     * Loads messages newer than the last one in the list by passing its id with a false direction
     * flag and no count limit; an empty list falls back to a full initial load.
     */
    private void getLaterMessage() {
        new Thread() {
            @Override
            public void run() {

                if (messageList == null || messageList.size() <= 0) {
                    getInitMessage();
                } else {
                    // The id of the newest item is the anchor, so only rows past it come back and
                    // nothing already shown is appended again.
                    int index = messageList.get(messageList.size() - 1).getId();

                    List<AllMessageModel> messages = SWApplication.getMyDbUtils().getAllMessageWithRecId(deviceId,
                            msgAdapterId, swApplication.getUserModel().userId, index, false,
                            -1, true);
                    //去除文本消息前后空格
                    trimMsgContent(messages);
                    mHandler.post(() -> {
                        messageList.addAll(messages);
                        mHandler.sendEmptyMessage(20006);
                    });
                }
            }
        }.start();
    }

    /**
     * Loads up to 1000 messages older than the first one in the list for pull-to-refresh; an empty
     * list falls back to a full initial load, whose handler branch also stops the refresh
     * indicator.
     */
    private void getBeforeMessage() {
        new Thread() {
            @Override
            public void run() {
                List<AllMessageModel> messages;

                if (messageList == null || messageList.size() <= 0) {
                    getInitMessage();
                } else {
                    int index = messageList.get(0).getId();
                    messages = SWApplication.getMyDbUtils().getAllMessageWithRecId(deviceId,
                            msgAdapterId, swApplication.getUserModel().userId, index,
                            true, 1000, true);
                    //去除文本消息前后空格
                    trimMsgContent(messages);
                    if (messages.size() > 0) {
                        mHandler.post(() -> {
                            messageList.addAll(0, messages);
                            mHandler.sendEmptyMessage(20007);
                        });
                    } else {
                        // Nothing is posted to the list here, so the "no more messages" branch
                        // runs without changing messageList.
                        mHandler.sendEmptyMessage(20008);
                    }
                }
            }
        }.start();
    }

    /**
     * 去掉消息字段前后的空格
     */
    private void trimMsgContent(List<AllMessageModel> allMessageModels) {
        // A null result from the database is ignored, and every model in a non-null list is
        // trimmed in place.
        if (allMessageModels == null) {
            return;
        }
        for (int i = 0; i < allMessageModels.size(); i++) {
            AllMessageModel allMessage = allMessageModels.get(i);
            allMessage.setContent(allMessage.getContent().trim());
        }
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while a load is still running is dropped; isRefresh is cleared in
        // completeRefresh once a result is handled.
        if (!isRefresh) {
            isRefresh = true;
            getBeforeMessage();
        }
    }

    /**
     * All callers here pass false; true would also scroll smoothly to the top over 500 ms.
     */
    private void completeRefresh(boolean isScroll) {
        swipeLayout.setRefreshing(false);
        isRefresh = false;
        if (isScroll) {
            mListView.smoothScrollToPositionFromTop(0, 0, 500);
        }
    }

    @Event(value = R.id.btn)
    private void onSettingClick(View view) {
        Intent intent = new Intent(this, SimSettingActivity.class);
        startActivity(intent);
    }

    /**
     * With true the list animates to the end; with false it jumps, which the initial load uses to
     * avoid a long animation through a full list.
     */
    public void setListViewShowBottom(boolean isSmoothTurn) {
        if (isSmoothTurn) {
            mListView.smoothScrollToPosition(mListView.getCount() - 1);
        } else {
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    /**
     * The trash button can only be pressed while the list has at least one message.
     */
    private void setTrashBtnEnable() {
        if (messageList != null && messageList.size() > 0) {
            findViewById(R.id.btn_trash).setEnabled(true);
        } else {
            findViewById(R.id.btn_trash).setEnabled(false);
        }
    }

    @Event(value = R.id.btn_trash)
    private void btnDeleteOnClick(View view) {

        if (clearMsgDialog == null) {
            clearMsgDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, R.style.mdialog, new MyDialogCallback() {
                @Override
                public void confirm() {
                    // The database clear runs on the main thread while the progress dialog shows,
                    // and the result is shown 1500 ms later.
                    TaskDialog.getInstance(PhoneChargeActivity.this).startProgress(R.string.clear_chargemessage_wait);
                    boolean isSuccess = SWApplication.getMyDbUtils().clearMessageWithGroup(deviceId, group);
                    ////清空聊天消息,重置converModel
                    AllMessageModel allMessageModel = new AllMessageModel();
                    allMessageModel.setTime(MyTimeUtils.getAllMessageTime());
                    allMessageModel.setContent("");
                    allMessageModel.setContentType("text");
                    allMessageModel.setGroup(group);
                    allMessageModel.setOwnerId(deviceId);
                    allMessageModel.setMessageType(Constant.MessageType.SMS.getCode());
                    SWApplication.getMyDbUtils().updateConverWithAllMessage(allMessageModel, false, false);
                    EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.PHONE_CHARD));
                    mHandler.postDelayed(() -> {
                        if (isSuccess) {
                            TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(R.string.clear_chargemessage_suc, true);
                            // The list and button state are reset only when the database clear
                            // succeeded; on failure the shown messages stay.
                            messageList.clear();
                            mAdapter.notifyDataSetChanged();
                            setTrashBtnEnable();
                        } else {
                            TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(R.string.clear_chargemessage_fail, false);
                        }
                    }, 1500);
                }
            });
        }
        clearMsgDialog.setContent(R.string.areYouSureToDeletePhoneChargeMsg);
        clearMsgDialog.show();
    }

    /**
     * Finds the newest message whose phoneChargeType attribute matches type (missing attributes
     * read as -1) and allows a send only if that message has timed out; with no such message
     * sending is always allowed.
     */
    private boolean isTimeToSendCmd(int type) {
        for (int i = messageList.size() - 1; i >= 0; i--) {
            AllMessageModel allMessageModel = messageList.get(i);
            int phoneChargeType = (int) allMessageModel.getValueInAttr("phoneChargeType", -1);
            if (phoneChargeType == type) {
                return isTimeout(allMessageModel.getTimeSecond());
            }
        }
        return true;
    }

    /**
     * Compares MyTimeUtils.getTimestamp with the message's getTimeSecond and times out only above
     * 300: now 1000 and message 800 give a gap of 200, so another query of that type is refused.
     */
    private boolean isTimeout(long messageTime) {
        long nowTime = MyTimeUtils.getTimestamp();
        long gap = nowTime - messageTime;
        MyLog.i("---------nowTime = " + nowTime + "----time = " + messageTime + "----gap = " + gap);
        return gap > 300L;
    }

    /**
     * Builds the push payload for a balance query (type 0) or a data query (type 1) and sends it
     * to the watch as an "sms" command; the record is saved to the database only after the push
     * succeeds.
     */
    private void sendQueryCmd(int type) {


        // When the service is not bound yet, binding is started and this tap is dropped, so the
        // user has to tap again.
        if (pushService == null) {
            bindPushService();
            return;
        }

        // Nothing is sent when neither operator nor province nor custom commands are stored.
        if (TextUtils.isEmpty(oldSelectOperator) && TextUtils.isEmpty(oldSelectProvince) && TextUtils.isEmpty(customChargeInfo)) {
            MyToast.showShortToast(PhoneChargeActivity.this, R.string.please_input_info, null);
            return;
        }

        TaskDialog.getInstance(PhoneChargeActivity.this).startProgress(R.string.send_charge_cmd_wait);
        // This text is only a default; each branch below replaces it with the text naming the
        // actual number and command.
        String content = type == 0 ? getString(R.string.send_charge_content) : getString(R.string.send_flow_content);
        sendCmdModel = new AllMessageModel(deviceId, swApplication.getUserModel().userId,
                swApplication.getUserModel().userId, MyTimeUtils.getAllMessageTime(), userRemarkName, group, msgType);
        sendCmdModel.setSendName(getString(R.string.messageSms));
        sendCmdModel.setContentType("text");
        sendCmdModel.updateAttrWithKey("phoneChargeType", type);
        sendCmdModel.updateAttrWithKey("action", 1);


        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray array1 = new JSONArray();
        JSONArray array2 = new JSONArray();
        try {

            try {
                // Each operator name maps to a fixed service number and an entry of info, at
                // offsets 0, 2 and 4 for balance and 1, 3 and 5 for data. An entry of "/" means
                // unsupported. Otherwise the part after the first ':' is the SMS body, e.g. "a:b"
                // sends "b". An operator name matching no case leaves all three arrays empty.
                if (type == 0) {
                    switch (oldSelectOperator) {
                        case "\u4e2d\u56fd\u79fb\u52a8":
                            array.put("10086");
                            String chargeCmd = info.optString(0);
                            if(chargeCmd.equals("/")) {
                                MyToast.showShortToast(PhoneChargeActivity.this, R.string.not_support_charge, null);
                                TaskDialog.getInstance(PhoneChargeActivity.this).success();
                                return;
                            }
                            String[] chargeCmds = chargeCmd.split(":");
                            array.put(chargeCmds[1]);
                            content = "[查话费]手表已发送短信" + chargeCmds[1] + "到10086";
                            break;
                        case "\u4e2d\u56fd\u8054\u901a":
                            array1.put("10010");
                            String chargeCmd1 = info.optString(2);
                            if(chargeCmd1.equals("/")) {
                                MyToast.showShortToast(PhoneChargeActivity.this, R.string.not_support_charge, null);
                                TaskDialog.getInstance(PhoneChargeActivity.this).success();
                                return;
                            }
                            String[] chargeCmds1 = chargeCmd1.split(":");
                            array1.put(chargeCmds1[1]);
                            content = "[查话费]手表已发送短信" + chargeCmds1[1] + "到10010";
                            break;
                        case "\u4e2d\u56fd\u7535\u4fe1":
                            array2.put("10001");
                            String chargeCmd2 = info.optString(4);
                            if(chargeCmd2.equals("/")) {
                                MyToast.showShortToast(PhoneChargeActivity.this, R.string.not_support_charge, null);
                                TaskDialog.getInstance(PhoneChargeActivity.this).success();
                                return;
                            }
                            String[] chargeCmds2 = chargeCmd2.split(":");
                            array2.put(chargeCmds2[1]);
                            content = "[查话费]手表已发送短信" + chargeCmds2[1] + "到10001";
                            break;
                    }
                } else {
                    switch (oldSelectOperator) {
                        case "\u4e2d\u56fd\u79fb\u52a8":
                            array.put("10086");
                            String chargeCmd = info.optString(1);
                            if(chargeCmd.equals("/")) {
                                MyToast.showShortToast(PhoneChargeActivity.this, R.string.not_support_charge, null);
                                TaskDialog.getInstance(PhoneChargeActivity.this).success();
                                return;
                            }
                            String[] chargeCmds = chargeCmd.split(":");
                            array.put(chargeCmds[1]);
                            content = "[查流量]手表已发送短信" + chargeCmds[1] + "到10086";
                            break;
                        case "\u4e2d\u56fd\u8054\u901a":
                            array1.put("10010");
                            String chargeCmd1 = info.optString(3);
                            if(chargeCmd1.equals("/")) {
                                MyToast.showShortToast(PhoneChargeActivity.this, R.string.not_support_charge, null);
                                TaskDialog.getInstance(PhoneChargeActivity.this).success();
                                return;
                            }
                            String[] chargeCmds1 = chargeCmd1.split(":");
                            array1.put(chargeCmds1[1]);
                            content = "[查流量]手表已发送短信" + chargeCmds1[1] + "到10010";
                            break;
                        case "\u4e2d\u56fd\u7535\u4fe1":
                            array2.put("10001");
                            String chargeCmd2 = info.optString(5);
                            if(chargeCmd2.equals("/")) {
                                MyToast.showShortToast(PhoneChargeActivity.this, R.string.not_support_charge, null);
                                TaskDialog.getInstance(PhoneChargeActivity.this).success();
                                return;
                            }
                            String[] chargeCmds2 = chargeCmd2.split(":");
                            array2.put(chargeCmds2[1]);
                            content = "[查流量]手表已发送短信" + chargeCmds2[1] + "到10001";
                            break;
                    }
                }
            } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                // missing or malformed carrier info: only custom commands can still be sent
                if (TextUtils.isEmpty(customChargeInfo)
                        || TextUtils.isEmpty(new JSONObject(customChargeInfo).optString("charge_cmd"))
                        || TextUtils.isEmpty(new JSONObject(customChargeInfo).optString("flow_cmd"))) {
                    TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                    return;
                }
            }
            // Custom commands take precedence: when both charge_cmd and flow_cmd are present, the
            // payload is only an "other" array of recipient then command, and any operator arrays
            // filled above are not sent.
            if(!TextUtils.isEmpty(customChargeInfo)){
                if(!TextUtils.isEmpty(new JSONObject(customChargeInfo).optString("charge_cmd"))
                        && !TextUtils.isEmpty(new JSONObject(customChargeInfo).optString("flow_cmd"))){
                    JSONObject object1 = new JSONObject(customChargeInfo);
                    String chargeCmd1 = object1.optString("charge_cmd");
                    String chargeRec1 = object1.optString("charge_rec");
                    String flowCmd1 = object1.optString("flow_cmd");
                    String flowRec1 = object1.optString("flow_rec");
                    JSONArray array3 = new JSONArray();
                    if(type == 0){
                        array3.put(chargeRec1);
                        array3.put(chargeCmd1);
                        content = "[查话费]手表已发送短信" + chargeCmd1 + "到" + chargeRec1;
                    }else{
                        array3.put(flowRec1);
                        array3.put(flowCmd1);
                        content = "[查流量]手表已发送短信" + flowCmd1 + "到" + flowRec1;
                    }
                    object.put("other", array3);
                }else {
                    setJsonObject(oldSelectOperator, object, array, array1, array2);
                }
            }else {
                setJsonObject(oldSelectOperator, object, array, array1, array2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // content now holds the text of whichever branch built the payload, so the saved record
        // describes what the watch was told to send.
        sendCmdModel.setContent(content);
        try {
            PushApi.newInstance().sendCmdToDev(pushService.getPushManager(), deviceId, "sms", object, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i("----------ACTION_SMS----result = " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int n = jsonObject.optInt("n");
                        // A reply with n == -2 is treated as busy, and that query is neither saved
                        // nor shown.
                        if (n == -2) {
                            TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(
                                    R.string.systemBusyTryAgainLater, false);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A reply that is not JSON only logs the parse error and is still handled as a
                    // success below.
                    TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(R.string.send_flow_cmd_suc, true);
                    SWApplication.getMyDbUtils().saveEntity(sendCmdModel);
                    updateConversation(sendCmdModel);
                    // The record is added to the list only if it has a non-zero id after
                    // saveEntity, so it is not shown unless it was stored.
                    if (sendCmdModel.getId() != 0) {
                        messageList.add(sendCmdModel);
                        mHandler.sendEmptyMessage(20009);
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errMsg) {
                    MyLog.i("----------ACTION_SMS----errorMsg = " + errMsg);
                    TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(errMsg, false);
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            TaskDialog.getInstance(PhoneChargeActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    /**
     * Puts the matching operator's array under its payload key. Any other operator value,
     * including an empty string, puts all three keys so the watch gets every array that was built.
     */
    private void setJsonObject(String operator, JSONObject object, JSONArray array, JSONArray array1, JSONArray array2){
        try {
            switch (operator){
                case "\u4e2d\u56fd\u79fb\u52a8":
                    object.put("cmcc", array);
                    break;
                case "\u4e2d\u56fd\u8054\u901a":
                    object.put("unicomm", array1);
                    break;
                case "\u4e2d\u56fd\u7535\u4fe1":
                    object.put("telcomm", array2);
                    break;
                default:
                    object.put("cmcc", array);
                    object.put("unicomm", array1);
                    object.put("telcomm", array2);
                    break;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Reports true when any of the four custom fields is missing or empty; custom info that fails
     * to parse counts as not empty and returns false.
     */
    private boolean isCustomInfoEmpty(){
        try {
            JSONObject object = new JSONObject(customChargeInfo);
            String chargeCmd1 = object.optString("charge_cmd");
            String chargeRec1 = object.optString("charge_rec");
            String flowCmd1 = object.optString("flow_cmd");
            String flowRec1 = object.optString("flow_rec");
            return TextUtils.isEmpty(chargeCmd1)||TextUtils.isEmpty(chargeRec1)
                    ||TextUtils.isEmpty(flowCmd1)||TextUtils.isEmpty(flowRec1);
        }catch (JSONException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the message into the conversation summary and broadcasts an update so conversation
     * screens reload.
     */
    public void updateConversation(AllMessageModel allMessageModel) {
        SWApplication.getMyDbUtils().updateConverWithAllMessage(allMessageModel, false, true);
        EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.PHONE_CHARD));
    }

    /**
     * Balance query (type 0); the cooldown check uses the newest type-0 message in the list.
     */
    @Event(value = R.id.btn_charge)
    private void btnChargeOnClick(View view) {
        if (!isTimeToSendCmd(0)) {
            MyToast.showLongToast(PhoneChargeActivity.this, R.string.send_charge_cmd_more, null);
            return;
        }
        sendQueryCmd(0);
    }

    /**
     * Data query (type 1), with its own cooldown separate from the balance query.
     */
    @Event(value = R.id.btn_flow)
    private void btnFlowOnClick(View view) {
        if (!isTimeToSendCmd(1)) {
            MyToast.showLongToast(PhoneChargeActivity.this, R.string.send_flow_cmd_more, null);
            return;
        }
        sendQueryCmd(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and goes through the same path as the on-screen back
        // button.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                tvbackOnClick(null);
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event(value = R.id.tv_back)
    private void tvbackOnClick(View view) {
        finish();
    }

    /**
     * Reloads the carrier settings on every return to the screen, because SimSettingActivity may
     * have changed them. The command table is refreshed only when an operator or province exists;
     * custom-only setups skip it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        oldSelectProvince = SPUtil.getString(this, "province" +deviceId);
        oldSelectOperator = SPUtil.getString(this, "carrier" + deviceId);
        customChargeInfo = SPUtil.getString(PhoneChargeActivity.this, deviceId+"other_operator_info");
        if(!TextUtils.isEmpty(oldSelectOperator) || !TextUtils.isEmpty(oldSelectProvince)) {
            initProInfo();
        }
    }

    /**
     * Coming back from another screen with all settings empty closes this one. onResume runs right
     * after, so initProInfo can be entered from both callbacks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        oldSelectProvince = SPUtil.getString(this, "province" +deviceId);
        oldSelectOperator = SPUtil.getString(this, "carrier" + deviceId);
        customChargeInfo = SPUtil.getString(this, deviceId+"other_operator_info");
        if(TextUtils.isEmpty(oldSelectOperator) && TextUtils.isEmpty(oldSelectProvince) && TextUtils.isEmpty(customChargeInfo)){
            finish();
        }else{
            initProInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which happens even when onCreate finishes early.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // A message sent from SendMessageActivity is recorded locally with the sphone and m
            // extras and counted as a type-0 query, so it also starts the balance-query cooldown.
            if (requestCode == REQUEST_CUSTOM) {
                sendCmdModel = new AllMessageModel(deviceId, swApplication.getUserModel().userId,
                        swApplication.getUserModel().userId, MyTimeUtils.getAllMessageTime(), userRemarkName, group, msgType);
                sendCmdModel.setSendName(getString(R.string.messageSms));
                sendCmdModel.setContentType("text");
                sendCmdModel.updateAttrWithKey("phoneChargeType", 0);
                sendCmdModel.updateAttrWithKey("action", 1);
                sendCmdModel.setContent("手表已发送短信"+data.getStringExtra("m")+"到"+data.getStringExtra("sphone"));
                SWApplication.getMyDbUtils().saveEntity(sendCmdModel);
                updateConversation(sendCmdModel);
                if (sendCmdModel.getId() != 0) {
                    messageList.add(sendCmdModel);
                    mHandler.sendEmptyMessage(20009);
                }
            } else if (requestCode == REQUEST_ADD) {
                String customChargeInfo = SPUtil.getString(this, deviceId+"other_operator_info");
                String proStr = SPUtil.getString(this, "province" +deviceId);
                oldSelectOperator = SPUtil.getString(this, "carrier" +deviceId);
                oldSelectProvince = proStr;
                if(TextUtils.isEmpty(customChargeInfo) && TextUtils.isEmpty(proStr)
                            && TextUtils.isEmpty(oldSelectOperator)){
                    finish();
                }
            }
        }
    }

    /**
     * Runs on the main thread when another part of the app posts new messages; events flagged as
     * clean-message are skipped, and any other event loads only the rows past the last one shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLaterMessageEvent(GetLaterMessageEvent event) {
        if (event != null && !event.isCleanMsg) {
            getLaterMessage();
        }
    }
}
