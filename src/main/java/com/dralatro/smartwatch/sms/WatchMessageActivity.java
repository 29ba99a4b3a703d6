/*
 * Shows the SMS messages stored locally for the current device in a list and lets the user select
 * and delete them. GetMessageTask reads the database off the main thread and refreshes the list on
 * resume, on pull-to-refresh, on a matching NotifyEvent and after deletions, with
 * isGettingMessageData keeping loads from overlapping. The edit button toggles a management bar
 * whose select-all and delete controls work through the adapter's selection list. Deleting either
 * removes messages locally only, or asks the server first and then removes them locally. Local
 * removal runs on a worker thread and reports back through mDeleteMessageHandler, which leaves
 * edit mode and reloads.
 */
package com.dralatro.smartwatch.sms;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatro.adapter.WatchMessageAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.NotifyEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.WatchMessage;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WatchMessageActivity extends SwipeBackAppCompatActivity implements View.OnClickListener, WatchMessageAdapter.SelectAllCallback {

    @ViewInject(R.id.btn)
    private TextView editBtn;
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout mSwipeContainer;
    @ViewInject(R.id.message_list)
    private RecyclerView mMessageList;
    @ViewInject(R.id.manage_message_layout)
    private View mManagerMessageLayout;
    @ViewInject(R.id.select_message_state_icon)
    private ImageView mSelectAllStateBtn;
    @ViewInject(R.id.select_message_state_text)
    private TextView mSelectAllStateText;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.no_data)
    private View mNoDataView;
    @ViewInject(R.id.add_message_btn)
    private View mAddMessageBtn;

    /**
     * Mirrors whether every item is selected. selectAllOnClick flips it and pushes it to the
     * adapter, and onSelectAllChange resyncs it when the user changes selections one by one.
     */
    private boolean isSelectMode = false;
    private List<WatchMessage> mData = new ArrayList<>();
    /**
     * Stops a second GetMessageTask from starting. It is set at the start of doInBackground and
     * cleared in onPostExecute.
     */
    private boolean isGettingMessageData = false;
    /**
     * Decides whether GetMessageTask wraps the load in a progress dialog. The resume, refresh and
     * delete paths set it to false before executing.
     */
    private boolean needDialog = true;
    private Context mContext;
    private WatchMessageAdapter mAdapter;

    /**
     * Copied from the intent extra iccid in init. When true, the add button stays hidden in every
     * mode, and the value is forwarded to MessageDetailActivity.
     */
    private boolean isIccidState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_watch_message);
        setImmerseLayout(findViewById(R.id.sms_layout));

        // Registered here and unregistered in onDestroy, so onNotifySmsEvent receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        x.view().inject(this);
        mContext = this;

        // With a bound push service, messages are requested through getAllMessage. Otherwise a
        // bind is started and no request is made here.
        if (pushService == null) {
            bindPushService();
        } else {
            pushService.getAllMessage(null);
        }

        init();

        Log.i("test", "WatchMessageActivity onCreate -------- " + swApplication.getDeviceModel().deviceType);

        // The bottom bar is hidden when StringUtil.isXiaoXun accepts the device type or the type
        // equals y2, ignoring case.
        if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)
                || swApplication.getDeviceModel().deviceType.equalsIgnoreCase("y2")) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Adapter callback after the user selects or deselects items individually. It keeps the
     * select-all label, icon and isSelectMode in step, so the next tap on select-all toggles in
     * the right direction.
     */
    @Override
    public void onSelectAllChange(boolean isAllSelected) {
        MyLog.i("select_test", "onSelectAllChange ------------ " + isAllSelected);
        if (!isAllSelected) {
            mSelectAllStateText.setText(R.string.select_all);
            mSelectAllStateBtn.setImageResource(R.drawable.none_select_message);
            isSelectMode = false;
        } else {
            mSelectAllStateText.setText(R.string.cancel_select_all);
            mSelectAllStateBtn.setImageResource(R.drawable.select_message);
            isSelectMode = true;
        }
    }

    private void init() {
        titleView.setText(R.string.sms_tip);
        editBtn.setVisibility(View.VISIBLE);
        if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
            editBtn.setVisibility(View.GONE);
        }
        editBtn.setText(R.string.edit);
        editBtn.setEnabled(true);

        mSelectAllStateBtn.setOnClickListener(this);
        mSelectAllStateText.setOnClickListener(this);

        // Consumes every touch on the management bar so taps on it do not reach the list beneath.
        findViewById(R.id.manage_message_layout).setOnTouchListener((v, event) -> true);

        mAdapter = new WatchMessageAdapter(this, swApplication.getDeviceModel().deviceId, mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMessageList.setLayoutManager(layoutManager);
        mMessageList.setAdapter(mAdapter);
        mAdapter.setSelectAllCallback(this);

        // The assignment inside the condition stores the extra and tests it in one step.
        if (isIccidState = getIntent().getBooleanExtra("iccid", false)) {
            mAddMessageBtn.setVisibility(View.GONE);
        }

        // Pull-to-refresh reloads only when no load is running. Otherwise the running load stops
        // the spinner in onPostExecute.
        mSwipeContainer.setOnRefreshListener(() -> {
            if (!isGettingMessageData) {
                needDialog = false;
                mGetMessageTask = new GetMessageTask();
                mGetMessageTask.execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, which also picks up messages added after
        // MessageDetailActivity closes.
        if (!isGettingMessageData) {
            needDialog = false;
            mGetMessageTask = new GetMessageTask();
            mGetMessageTask.execute();
        }
    }

    @Event(R.id.add_message_btn)
    private void addMessageClick(View view) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("iccid", isIccidState);
        startActivity(intent);
    }

    private GetMessageTask mGetMessageTask;

    /**
     * Loads every stored SMS for the current device id from the database on a background thread,
     * then swaps it into the list on the main thread.
     */
    private class GetMessageTask extends AsyncTask<String, Integer, List<WatchMessage>> {

        @Override
        protected void onPreExecute() {
            if (needDialog) {
                TaskDialog.getInstance(WatchMessageActivity.this).startProgress(R.string.getdata_ing);
            }
        }

        @Override
        protected List<WatchMessage> doInBackground(String... params) {
            // The flag is raised on the worker thread, after execute has returned, and lowered on
            // the main thread in onPostExecute.
            isGettingMessageData = true;
            return SWApplication.getMyDbUtils().getAllWatchSmsWitchId(swApplication.getDeviceModel().deviceId);
        }

        @Override
        protected void onPostExecute(List<WatchMessage> watchMessages) {
            isGettingMessageData = false;
            mSwipeContainer.setRefreshing(false);
            if (needDialog) {
                TaskDialog.getInstance(WatchMessageActivity.this).success();
            }

            // Clears and refills the same list instance the adapter was built with, then notifies
            // the adapter, so mData and the adapter stay in step.
            mData.clear();
            mData.addAll(watchMessages);
            mAdapter.notifyDataSetChanged();

            // An empty result shows the no-data view with the SMS text and hides the edit button,
            // since there is nothing to select. Otherwise the edit button returns unless the
            // device type hides it.
            if (mData.size() == 0) {
                mNoDataView.setVisibility(View.VISIBLE);
                ((TextView) (mNoDataView.findViewById(R.id.tv_nodata_tips))).setText(R.string.no_message_sms);
                editBtn.setVisibility(View.GONE);
            } else {
                editBtn.setVisibility(View.VISIBLE);
                if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                    editBtn.setVisibility(View.GONE);
                }
                mNoDataView.setVisibility(View.GONE);
            }
        }
    }

    @Event(R.id.delete_message_btn)
    private void deleteMessageOnClick(View view) {
        // The confirmation dialog appears only when at least one item is selected, and confirming
        // runs deleteMessage.
        if (mAdapter.getSelectPositions() != null
                && mAdapter.getSelectPositions().size() != 0) {
            TwoBtnDialog dialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    deleteMessage();
                }
            });
            dialog.setContent(R.string.delete_sms_tip);
            dialog.show();
        } else {
            MyToast.showShortToast(this, R.string.no_sms_select, null);
        }
    }

    /**
     * Deletes one selected message. Without a push service it only dismisses the progress dialog.
     * Messages with an empty id, or an id starting with send, are removed locally only. Others are
     * deleted on the server first, and only a successful reply removes them locally; a failure or
     * missing network leaves them in place.
     */
    private void deleteMessageData(final AllMessageModel model) {
        if (swApplication.getPushService() == null) {
            TaskDialog.getInstance(mContext).success();
            return;
        }
        String messageId = model.getMessageId();
        MyLog.i("-----delete----messageId = " + messageId);
        if (StringUtil.isEmpty(messageId) ||
                (!StringUtil.isEmpty(messageId) && messageId.startsWith("send"))) {
            // Local removal goes by the message's address, so every stored SMS with that address
            // for this device is deleted, not just this one.
            deleteLocalMsg(((WatchMessage) model).getAddress());
            return;
        }
        try {
            if (NetworkUtil.isNetworkConnect(mContext)) {
                TaskDialog.getInstance(mContext).startProgress(R.string.delete_msg_ing);
                MyLog.i("-----delete-- server --messageId = " + messageId);
                try {
                    PushApi.newInstance().delAllMessage(swApplication.getPushService().getPushManager(),
                            messageId, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    MyLog.i("-----delete----result = " + result);
                                    TaskDialog.getInstance(mContext).success();
                                    deleteLocalMsg(((WatchMessage) model).getAddress());
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                    MyLog.i("-----delete----errorMsg = " + errorMsg);
                                    TaskDialog.getInstance(mContext).successGapTips(R.string.delete_msg_fail);
                                }
                            });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
                }
            } else {
                TaskDialog.getInstance(mContext).success();
                MyToast.showShortToast(mContext, mContext.getString(R.string.no_network_please_check), null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The what code of the handler message posted when a local deletion finishes.
     */
    private final int DELETE_FINISH = 0x201;

    /**
     * Shows one progress dialog, then handles each selected position in turn. The adapter keeps
     * positions as strings, so ["0","2"] deletes mData.get(0) and mData.get(2). Each message that
     * reaches local deletion posts its own DELETE_FINISH, so the finish handling can run several
     * times.
     */
    private void deleteMessage() {
        TaskDialog.getInstance(this).startProgress(R.string.delete_msg_ing);
        List<String> positions = mAdapter.getSelectPositions();
        if (positions == null || positions.size() == 0) {
            TaskDialog.getInstance(this).success();
            return;
        }

        for (String s : positions) {
            int pos = Integer.parseInt(s);
            deleteMessageData(mData.get(pos));
        }
    }

    /**
     * The lock covers only starting the thread; the query and the deletes run on the new thread
     * after this method returns. When they finish, DELETE_FINISH goes to mDeleteMessageHandler so
     * the UI work happens on the main thread.
     */
    private synchronized void deleteLocalMsg(final String address) {
        new Thread(() -> {
            List<WatchMessage> messages = SWApplication.getMyDbUtils().
                    getAllWatchSmsWithSenderId(address, swApplication.getDeviceModel().deviceId);
            for (WatchMessage msg : messages) {
                SWApplication.getMyDbUtils().deleteSms(msg.getMessageId());
            }
            mDeleteMessageHandler.obtainMessage(DELETE_FINISH).sendToTarget();
        }).start();

    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper and may touch views.
     */
    private Handler mDeleteMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Leaves edit mode the same way editMessageOnClick and onBackPressed do, then
                // reloads the list unless a load is already running.
                case DELETE_FINISH:
                    TaskDialog.getInstance(WatchMessageActivity.this).success();
                    mManagerMessageLayout.setVisibility(View.GONE);
                    if (!isIccidState) {
                        mAddMessageBtn.setVisibility(View.VISIBLE);
                    }
                    editBtn.setText(R.string.edit);
                    mAdapter.enterOrExitSelectMode(false);
                    // Forcing true before selectAllOnClick makes that call flip the flag to false,
                    // reset the label and icon, and clear all selections in the adapter.
                    isSelectMode = true;
                    selectAllOnClick();
                    needDialog = false;
                    if (!isGettingMessageData) {
                        mGetMessageTask = new GetMessageTask();
                        mGetMessageTask.execute();
                    }
                    break;
            }
        }
    };


    /**
     * Toggles select-all: the flag flips first, the label and icon follow it, and the adapter
     * selects or clears every item to match.
     */
    private void selectAllOnClick() {
        MyLog.i("select_test", "------------ selectAllOnClick " + isSelectMode);
        if (isSelectMode) {
            isSelectMode = false;
            mSelectAllStateText.setText(R.string.select_all);
            mSelectAllStateBtn.setImageResource(R.drawable.none_select_message);
        } else {
            isSelectMode = true;
            mSelectAllStateText.setText(R.string.cancel_select_all);
            mSelectAllStateBtn.setImageResource(R.drawable.select_message);
        }
        mAdapter.selectOrCancelAllItem(isSelectMode);
    }

    @Event(R.id.btn)
    private void editMessageOnClick(View view) {
        // A visible management bar means edit mode is on. Tapping leaves edit mode and clears
        // selections; otherwise it enters edit mode and hides the add button.
        if (mManagerMessageLayout.getVisibility() == View.VISIBLE) {
            mManagerMessageLayout.setVisibility(View.GONE);
            if (!isIccidState) {
                mAddMessageBtn.setVisibility(View.VISIBLE);
            }
            editBtn.setText(R.string.edit);
            mAdapter.enterOrExitSelectMode(false);
            isSelectMode = true;
            selectAllOnClick();
        } else {
            mManagerMessageLayout.setVisibility(View.VISIBLE);
            mAddMessageBtn.setVisibility(View.GONE);
            editBtn.setText(R.string.cancel);
            mAdapter.enterOrExitSelectMode(true);
        }
    }

    @Event(R.id.back_text)
    private void backOnClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The icon and the text both act as the select-all control.
        switch (v.getId()) {
            case R.id.select_message_state_icon:
            case R.id.select_message_state_text:
                selectAllOnClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode the back key only leaves edit mode, and the activity closes on the next
        // press.
        if (mManagerMessageLayout.getVisibility() == View.VISIBLE) {
            mManagerMessageLayout.setVisibility(View.GONE);
            if (!isIccidState) {
                mAddMessageBtn.setVisibility(View.VISIBLE);
            }
            editBtn.setText(R.string.edit);
            mAdapter.enterOrExitSelectMode(false);
            isSelectMode = true;
            selectAllOnClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and ignores events for other devices. For the current device it sets
     * the stored flag named bcNotifySoSms plus the device id to false, and reloads if no load is
     * running, leaving needDialog as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySmsEvent(NotifyEvent event) {
        if (event != null && swApplication.getDeviceModel().deviceId.equals(event.notifyDeviceId)) {
            SPUtil.setBoolean(this, "bcNotifySoSms" + swApplication.getDeviceModel().deviceId, false);
            if (!isGettingMessageData) {
                mGetMessageTask = new GetMessageTask();
                mGetMessageTask.execute();
            }
        }
    }
}
