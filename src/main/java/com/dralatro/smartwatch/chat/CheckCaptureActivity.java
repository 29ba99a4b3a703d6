package com.dralatro.smartwatch.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatro.adapter.CheckCaptureAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.GetLaterMessageEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.databinding.ActivityCheckCaptureBinding;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.SwpipeListViewOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 守护拍: the pictures that the current watch took on request (group S_CAPTURE), a button that asks
 * the watch for a new one, and deletion of one picture (long press) or of all of them. The pictures
 * arrive as messages; this screen only reads them from the local DB.
 */
public class CheckCaptureActivity extends SwipeBackAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** ShowListImageActivity reports pictures deleted in the viewer with this scene id. */
    private static final int SCENE_CAPTURE = 128;

    private ActivityCheckCaptureBinding binding;
    private CheckCaptureAdapter mAdapter;
    private final List<AllMessageModel> messageList = new ArrayList<>();
    private boolean isRefresh = false;
    private TwoBtnDialog clearMsgDialog;

    private int msgType;
    private String group = "";
    private String msgAdapterId = "";
    private String deviceId = "";
    private String userId = "";

    /**
     * Same codes as PhoneChargeActivity: 20005 initial load, 20006 newer messages appended, 20007
     * older messages prepended, 20008 no older messages.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 20005) {
                mAdapter.setData(messageList);
                mAdapter.notifyDataSetChanged();
                completeRefresh();
                binding.listView.setSelection(messageList.size());
            } else if (msg.what == 20006) {
                mAdapter.notifyDataSetChanged();
                binding.listView.smoothScrollToPosition(messageList.size());
            } else if (msg.what == 20007) {
                mAdapter.notifyDataSetChanged();
                completeRefresh();
            } else if (msg.what == 20008) {
                MyToast.showShortToast(CheckCaptureActivity.this, R.string.hasNoMoreMessage, null);
                completeRefresh();
            }
            updateNoDataView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setImmerseLayout(binding.captureLayout);
        EventBus.getDefault().register(this);
        if (pushService == null) {
            bindPushService();
        }

        DeviceModel deviceModel = swApplication.getDeviceModel();
        deviceId = deviceModel.deviceId;
        userId = swApplication.getUserModel().userId;
        msgType = Constant.MessageType.CAPTURE.getCode();
        group = StringUtil.msgTypeToGroup(msgType);
        msgAdapterId = StringUtil.convertGroupString(group);

        binding.titleLayout1.titleText.setText(R.string.capture_scene);
        binding.titleLayout1.titleLeftBtn.setOnClickListener(v -> finish());
        binding.titleLayout1.tvBack.setOnClickListener(v -> finish());
        binding.titleLayout1.btnTrash.setVisibility(View.VISIBLE);
        binding.titleLayout1.btnTrash.setOnClickListener(v -> clearCaptures());
        binding.tvNodataTips.setText(R.string.no_capture);
        binding.capture.setText(R.string.capture_now);
        binding.capture.setOnClickListener(v -> sendCaptureCmd());

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.listView.setOnScrollListener(new SwpipeListViewOnScrollListener(binding.swipeContainer));
        binding.listView.setItemsCanFocus(false);
        binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new CheckCaptureAdapter(this);
        binding.listView.setAdapter(mAdapter);
        updateNoDataView();
        getInitMessage();

        // Opening the screen reads every capture of this watch.
        new Thread(() -> {
            SWApplication.getMyDbUtils().updateConversationWithGroup(deviceId, null, msgType, 0);
            EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.CAPTURE_UPDATE));
        }).start();
    }

    public int getMsgType() {
        return msgType;
    }

    public PushService getPushService() {
        return pushService;
    }

    /**
     * Stores the given message as the conversation's latest one, after a delete changed it.
     */
    public void updateConversation(AllMessageModel allMessageModel) {
        SWApplication.getMyDbUtils().updateConverWithAllMessage(allMessageModel, false, true);
        EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.CAPTURE_UPDATE));
    }

    /**
     * Asks the watch to take a picture. The answer only says that the watch got the command; the
     * picture itself comes later as a capture message.
     */
    private void sendCaptureCmd() {
        if (pushService == null) {
            bindPushService();
            return;
        }
        TaskDialog.getInstance(this).startProgress(R.string.send_capture_cmd_wait);
        PushInterface callback = new PushInterface() {
            @Override
            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                MyLog.i("----------capture----result = " + result);
                TaskDialog.getInstance(CheckCaptureActivity.this).successGapTipsProgress(R.string.send_capture_cmd_suc, true);
            }

            @Override
            public void pushFail(String cmd, String serial, int code, String errMsg) {
                MyLog.i("----------capture----errorMsg = " + errMsg);
                TaskDialog.getInstance(CheckCaptureActivity.this).successGapTipsProgress(errMsg, false);
            }
        };
        try {
            if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                PushApi.newInstance().sendCaptureCmdToXXDev(pushService.getPushManager(), deviceId, "capture", null, callback);
            } else {
                PushApi.newInstance().sendCmdToDev(pushService.getPushManager(), deviceId, "capture", null, callback);
            }
        } catch (NoClassDefFoundError | NullPointerException e) {
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    private void getInitMessage() {
        new Thread(() -> {
            List<AllMessageModel> messages = SWApplication.getMyDbUtils().getAllMessageWithRecId(deviceId,
                    msgAdapterId, userId, -1, true, 1000, true);
            mHandler.post(() -> {
                messageList.clear();
                messageList.addAll(messages);
                mHandler.sendEmptyMessage(20005);
            });
        }).start();
    }

    private void getLaterMessage() {
        if (messageList.isEmpty()) {
            getInitMessage();
            return;
        }
        int index = messageList.get(messageList.size() - 1).getId();
        new Thread(() -> {
            List<AllMessageModel> messages = SWApplication.getMyDbUtils().getAllMessageWithRecId(deviceId,
                    msgAdapterId, userId, index, false, -1, true);
            mHandler.post(() -> {
                messageList.addAll(messages);
                mHandler.sendEmptyMessage(20006);
            });
        }).start();
    }

    private void getBeforeMessage() {
        if (messageList.isEmpty()) {
            getInitMessage();
            return;
        }
        int index = messageList.get(0).getId();
        new Thread(() -> {
            List<AllMessageModel> messages = SWApplication.getMyDbUtils().getAllMessageWithRecId(deviceId,
                    msgAdapterId, userId, index, true, 1000, true);
            mHandler.post(() -> {
                if (messages.size() > 0) {
                    messageList.addAll(0, messages);
                    mHandler.sendEmptyMessage(20007);
                } else {
                    mHandler.sendEmptyMessage(20008);
                }
            });
        }).start();
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            getBeforeMessage();
        }
    }

    private void completeRefresh() {
        binding.swipeContainer.setRefreshing(false);
        isRefresh = false;
    }

    private void updateNoDataView() {
        boolean empty = messageList.isEmpty();
        binding.layoutNodata.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.ivNodataBg.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.tvNodataTips.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.titleLayout1.btnTrash.setEnabled(!empty);
    }

    /**
     * Deletes every capture of this watch from the local DB and leaves an empty conversation.
     */
    private void clearCaptures() {
        if (clearMsgDialog == null) {
            clearMsgDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, R.style.mdialog, new MyDialogCallback() {
                @Override
                public void confirm() {
                    TaskDialog.getInstance(CheckCaptureActivity.this).startProgress(R.string.clear_message_wait);
                    boolean isSuccess = SWApplication.getMyDbUtils().clearMessageWithGroup(deviceId, msgAdapterId);
                    AllMessageModel allMessageModel = new AllMessageModel();
                    allMessageModel.setTime(MyTimeUtils.getAllMessageTime());
                    allMessageModel.setContent("");
                    allMessageModel.setContentType("text");
                    allMessageModel.setGroup(group);
                    allMessageModel.setOwnerId(deviceId);
                    allMessageModel.setMessageType(msgType);
                    SWApplication.getMyDbUtils().updateConverWithAllMessage(allMessageModel, false, false);
                    EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.CAPTURE_UPDATE));
                    if (isSuccess) {
                        TaskDialog.getInstance(CheckCaptureActivity.this).successGapTipsProgress(R.string.clear_succeed, true);
                        messageList.clear();
                        mAdapter.notifyDataSetChanged();
                        updateNoDataView();
                    } else {
                        TaskDialog.getInstance(CheckCaptureActivity.this).successGapTipsProgress(R.string.clear_fail, false);
                    }
                }
            });
        }
        clearMsgDialog.setContent(R.string.areYouSureToDeleteCaptureMsg);
        clearMsgDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * New captures arrive through GetAllMessageCallable, which posts this event while the screen is
     * open. A picture deleted in the viewer (scene 128) comes back as a clean event with its row id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLaterMessageEvent(GetLaterMessageEvent event) {
        if (event == null) {
            return;
        }
        if (!event.isCleanMsg) {
            getLaterMessage();
        } else if (event.sence == SCENE_CAPTURE && event.tableId != -1) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getId() == event.tableId) {
                    mAdapter.deleteMessage(i, event.imagePath);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdateEvent(ConversationUpdateEvent event) {
        if (event != null && event.type == ConversationUpdateEvent.Type.CAPTURE_UPDATE) {
            updateNoDataView();
        }
    }
}
