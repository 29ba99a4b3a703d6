/*
 * Chat settings screen for a group or device chat. It reads the target and chat type from the
 * intent or saved state, loads the watch's contacts from the local database, and fetches them from
 * the service behind a progress dialog when none are stored. It then orders them into a member
 * grid. Data reloads on every resume and on each contact-change bus event, so the register in
 * onCreate must pair with the unregister in onDestroy. Clearing history wipes stored messages on a
 * background thread, blanks the conversation entry, posts an update event and then closes the
 * screen.
 */
package com.dralatro.smartwatch.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.ChatSettingMemberAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.Constant;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewChatSettingActivity extends SwipeBackAppCompatActivity {

    private static final String TAG = NewChatSettingActivity.class.getName();

    private String targetId = "";
    private String adapterId = "";
    /**
     * 0 means a group chat, with the member grid shown; 1 means a device chat, with the grid
     * hidden. stepView ignores any other value.
     */
    private int chatType = 0;
    /**
     * Created with the activity on the main thread, so the clearing thread can post its UI steps
     * back through it.
     */
    private Handler mHandler = new Handler();

    private String remarkName = "";

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.tip)
    private TextView tip;

    @ViewInject(R.id.home_member_list)
    private RecyclerView mMemberList;

    /**
     * Replaced on every initData call and again by the sort, which turns it into the ordered list.
     */
    private List<ContactsModel> contactsModels;

    /**
     * Built on the first clear click and reused afterwards.
     */
    private TwoBtnDialog clearMsgDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat_setting);

        setImmerseLayout(findViewById(R.id.chat_set_layout));
        MyStatusBarUtil.setDarkStatusGray(this, true);
        EventBus.getDefault().register(this);
        // Injection must run before any @ViewInject field is used; titleView just below would
        // otherwise still be null.
        x.view().inject(this);

        //set Text
        titleView.setText(R.string.chat_setting);

        //数据初始化
        Intent intent = getIntent();
        chatType = intent.getIntExtra("chatType", 0);
        targetId = intent.getStringExtra("targetId");
        remarkName = intent.getStringExtra("nickname");
        adapterId = intent.getStringExtra("msgAdapterId");
        // Intent extras are read first, and saved state overrides them when the activity is
        // recreated.
        if (savedInstanceState != null) {
            chatType = savedInstanceState.getInt("chatType");
            targetId = savedInstanceState.getString("targetId");
            remarkName = savedInstanceState.getString("nickname");
            adapterId = savedInstanceState.getString("msgAdapterId");
        }
        MyLog.i(TAG, "NewChatSettingActivity ------------- " + targetId);
        // Without a target there is nothing to configure, so the screen closes, and the return
        // skips the grid setup.
        if (StringUtil.isEmpty(targetId)) {
            finish();
            MyToast.showShortToast(this, R.string.get_contacts_info_fail, null);
            return;
        }

        // Four members per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mMemberList.setLayoutManager(layoutManager);

        // 仅华为机型显示反馈举报入口
        try {
            if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
                findViewById(R.id.report).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.report).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.report).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing true lets a resume trigger a remote fetch when the database holds no contacts
        // for the device.
        initData(true);
    }

    private void stepView() {
        switch (chatType) {
            case 0:
                mMemberList.setVisibility(View.VISIBLE);
                tip.setText(R.string.homeGropTip);
                break;
            case 1:
                mMemberList.setVisibility(View.GONE);
                tip.setText(R.string.homeGropTip2);
                break;
        }
    }

    /**
     * The contacts query runs before the user check. With needGetContact false, as on
     * contact-change events, an empty list is sorted and shown as is rather than fetched again.
     */
    private void initData(boolean needGetContact) {
        String userId = swApplication.getUserModel().userId;
        contactsModels = SWApplication.getMyDbUtils().getDeviceContacts(swApplication.getDeviceModel().deviceId);
        if (StringUtil.isEmpty(userId)) {
            finish();
            MyToast.showShortToast(this, R.string.get_contacts_info_fail, null);
            return;
        }
        if (contactsModels.size() <= 0 && needGetContact) {
            TaskDialog.getInstance(this).startProgress(R.string.sync_contact_ing);
            // On success the contacts are re-read from the database rather than taken from the
            // callback, then sorted and shown.
            pushService.getDeviceContacts(swApplication.getDeviceModel().deviceId, new TaskInterface() {
                @Override
                public void taskSuc(String command, int code, boolean result) {
                    TaskDialog.getInstance(NewChatSettingActivity.this)
                            .success();
                    contactsModels = SWApplication.getMyDbUtils().getDeviceContacts(swApplication.getDeviceModel().deviceId);
                    sortContactModeList();
                    stepView();
                }

                @Override
                public void taskFail(String command, int code, String result) {
                    // A failed fetch closes the screen instead of showing an empty grid.
                    finish();
                    MyToast.showShortToast(NewChatSettingActivity.this, R.string.get_contacts_info_fail, null);
                }
            });
        } else {
            sortContactModeList();
            stepView();
        }
    }

    /**
     * The grid list starts from whatever addContactsDeviceHeader returns. Only IDs starting with
     * "U" are appended, the admin goes to the front, and the device's own contact goes to index 1.
     * Example: it returns [H] and the contacts iterate as admin U1, U2, then device D. U1 gives
     * [U1,H], U2 gives [U1,H,U2], D gives [U1,D,H,U2], and the marker makes [U1,D,H,U2,isAdd].
     */
    private void sortContactModeList() {
        contactsModels = ModelUtil.sortContactsList(contactsModels, swApplication.getDeviceModel().adminId);
        List<ContactsModel> sendMessageModels = new ArrayList<>();
        if (!StringUtil.isEmpty(swApplication.getDeviceModel().deviceId)) {
            sendMessageModels = swApplication.addContactsDeviceHeader(sendMessageModels);
        }
        for (ContactsModel model : contactsModels) {
            if (model.getContactsId().startsWith("U")) {
                if (model.getContactsId().equals(swApplication.getDeviceModel().adminId)) {
                    sendMessageModels.add(0, model);
                } else {
                    sendMessageModels.add(model);
                }
            }
            // The size check keeps index 1 in range; with a single entry the device contact lands
            // at the end.
            if (model.getContactsId().equals(swApplication.getDeviceModel().deviceId) && sendMessageModels.size() != 0) {
                sendMessageModels.add(1, model);
            }
        }
        ContactsModel model = new ContactsModel();
        // Marker entry placed after all contacts, carrying only this ID.
        model.setContactsId("isAdd");
        sendMessageModels.add(model);
        for (ContactsModel contactsModel : sendMessageModels) {
            MyLog.i(TAG, "after modify contact ----- " + contactsModel.gettRemarkName() + "  id " + contactsModel.getContactsId());
        }

        mMemberList.setAdapter(new ChatSettingMemberAdapter(this, sendMessageModels, swApplication.getDeviceModel().deviceType));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads from savedInstanceState.
        outState.putInt("chatType", chatType);
        outState.putString("targetId", targetId);
        outState.putString("nickname", remarkName);
        outState.putString("msgAdapterId", adapterId);
        super.onSaveInstanceState(outState);
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Event(R.id.rl_clear_message)
    private void clearMsgOnClick(View view) {
        if (clearMsgDialog == null) {
            clearMsgDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, R.style.mdialog, new MyDialogCallback() {
                @Override
                public void confirm() {
                    TaskDialog.getInstance(NewChatSettingActivity.this).startProgress(R.string.clear_message_wait);
                    // Database work runs off the main thread; everything touching views is posted
                    // through mHandler.
                    new Thread(() -> {
                        SWApplication.getMyDbUtils().clearMessageWithGroup(targetId, adapterId);
                        //更新会话
                        AllMessageModel allMessageModel = new AllMessageModel();
                        allMessageModel.setTime(MyTimeUtils.getAllMessageTime());
                        allMessageModel.setContent("");
                        allMessageModel.setContentType("text");
                        allMessageModel.setGroup(adapterId);
                        allMessageModel.setOwnerId(targetId);
                        if (chatType == 0) {
                            allMessageModel.setMessageType(Constant.MessageType.GROUP_CHAT.getCode());
                        } else {
                            allMessageModel.setMessageType(Constant.MessageType.DEVICE_CHAT.getCode());
                        }
                        SWApplication.getMyDbUtils().updateConverWithAllMessage(allMessageModel, false, false);
                        EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.CLEAR_MSG, targetId));
                        // Both delays count from the end of the database work: the success tip
                        // shows at 800 ms, leaving it about 1.7 s on screen before the finish at
                        // 2500 ms.
                        mHandler.postDelayed(() -> TaskDialog.getInstance(NewChatSettingActivity.this).successGapTipsProgress(R.string.clear_chargemessage_suc, true), 800);
                        mHandler.postDelayed(() -> finish(), 2500);
                    }).start();
                }
            });
        }
        clearMsgDialog.setContent(R.string.areYouSureToDeleteAllMsg);
        clearMsgDialog.show();
    }

    private void deleteAllConversationFile() {
        String imageFolder = FileUtil.getFolderWithName("chatImage");
        String audioFolder = FileUtil.getFolderWithName("voice");
        String videoFolder = FileUtil.getFolderWithName("video");

        deleteFolderFile(imageFolder);
        deleteFolderFile(audioFolder);
        deleteFolderFile(videoFolder);
    }

    /**
     * Deletes only the direct children of a directory. A non-empty subdirectory stays, since
     * File.delete fails on it, and a path that is not a directory, or is empty, is left alone.
     */
    private void deleteFolderFile(String filePath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles == null || subFiles.length == 0) {
                return;
            } else {
                for (File f : subFiles) {
                    if (f.exists()) {
                        boolean result = f.delete();
                        MyLog.i("hwj_test", "delete file -----------" + f.getPath() + " result = " + result);
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread. False avoids a remote fetch and just re-sorts what the
     * database now holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WatchContactChangeEvent event) {
        initData(false);
    }

    /**
     * Shows a progress dialog, then 1300 ms later on the view's handler marks it done and shows a
     * thank-you toast.
     */
    public void reportUser(View view) {
        String tipStr = "正在反馈举报信息";
        TaskDialog.getInstance(this).startProgress(tipStr);
        view.postDelayed(() -> {
            TaskDialog.getInstance(NewChatSettingActivity.this)
                    .success();
            MyToast.showShortToast(NewChatSettingActivity.this, "感谢您的反馈", null);
        }, 1300);
    }
}
