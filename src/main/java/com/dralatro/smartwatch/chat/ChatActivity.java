/*
 * Runs one chat screen, for a group chat or for a chat with a single device or user. It loads the
 * conversation's messages from the local database into messageList, sends text, image, video and
 * voice messages, and records voice clips while a button is held down. Each send saves a row with
 * status 0, pulls it into the list through getLaterMessage, uploads any file, pushes the message
 * through the push service, and then lets updateStatus write 1 or 2 back to both the row and the
 * listed copy. Database work runs on a five-thread pool, and results reach the list through
 * numbered handler messages. Loads and status writes lock messageList so that a status written
 * during a load still reaches the listed copy. Voice recording is a small state machine in flag,
 * shared by touch events and the ClassCut timer thread, and endRecording decides which of the two
 * finishes a clip.
 */
package com.dralatro.smartwatch.chat;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.dralatro.adapter.ChatMsgViewAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.GetLaterMessageEvent;
import com.dralatro.fragment.EmotionMainFragment;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.net.util.FileRequestCallback;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.CaptureAndMiniVideoActivity;
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMOActivity;
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils;
import com.dralatro.swipebacklayout.lib.app.SwipeBackEditActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.Constant;
import com.dralatro.util.FileUtil;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyImageUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.ReplaceImageByCrop;
import com.dralatro.util.SPUtil;
import com.dralatro.util.SoundRecorder;
import com.dralatro.util.StringUtil;
import com.dralatro.util.VoiceUtil;
import com.dralatro.util.WatchFunctionHelper;
import com.dralatro.util.WeakHandler;
import com.dralatro.widget.RefreshListView;
import com.dralatro.widget.emotionkeyboardview.EmotionKeyboardListener;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Chat Activity
 */
public class ChatActivity extends SwipeBackEditActivity implements RefreshListView.IOnRefreshListener,
        RefreshListView.IOnLoadMoreListener, EmotionKeyboardListener, ChatSceneListener,
        ChatMsgViewAdapter.OnSelectModeChangeListener {
    /**
     * Period in milliseconds between microphone level reads by mPollTask, and the delay before its
     * first read in start.
     */
    private static final int UPDATE_MIC_LEVEL_GAP = 200;
    /**
     * Extra height, in pixels, added above the record button's global rectangle, so that a finger
     * may drift up a little and still count as inside the send area.
     */
    private static final int HEIGHT_GAP = 200;
    /**
     * Preferences file and key under which the global layout listener in onCreate stores a
     * measured soft keyboard height.
     */
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";

    /**
     * Moves from 1 to 2 on a successful touch-down, from 2 back to 1 through endRecording, and
     * from 3 to 1 on the next touch-up; it is read by both the UI thread and the ClassCut thread.
     */
    private int flag = 1;// 1:not; 2:recoding; 3:cancel
    /**
     * True while the too-short warning is on screen; the delayed task in onTouchTalkEvent checks
     * it so that a new press does not overwrite that warning, and it is cleared 500 ms later.
     */
    private boolean isShosrt = false;

    /**
     * Wall-clock milliseconds at the start and end of a clip; their difference, in whole seconds,
     * becomes the voice length sent with the message.
     */
    private long startVoiceT;
    private long endVoiceT;

    // -----------UI-------------//
    private ViewGroup parentContent;
    /**
     * Popup views for recording feedback, found by id in initView; the popup switches between a
     * loading layout and a status layout with volume, tip image and text.
     */
    private View recodrPopupLayout;
    private View recordStatusLayout;
    private View recordLoadLayout;
    private ImageView recordVolumeView;
    private ImageView recordimageTipView;
    private TextView recordTextView;
    private TextView recordRemainTextView;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    /**
     * List and adapter are rebuilt on every initView call, including from onNewIntent, so any
     * older instances are dropped.
     */
    private RefreshListView mListView;
    private ChatMsgViewAdapter mAdapter;
    /**
     * Recorder reused across clips; start recreates it if it is null, and onDestroy releases it.
     */
    private SoundRecorder mSensor;
    @ViewInject(R.id.fl_emotionview_main)
    private FrameLayout frameLayout;
    @ViewInject(R.id.select_mode_layout)
    private View selectModeLayout;

    /**
     * Stops recording when run; stop removes this task from the handler along with mPollTask.
     */
    private final Runnable mSleepTask = this::stop;
    /**
     * Samples the recorder level every UPDATE_MIC_LEVEL_GAP ms and reposts itself only while flag
     * is 2, so the polling loop ends on its own once recording stops.
     */
    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            double amp = mSensor.getLevel();
            updateRecordVolume(amp);
            if (flag == 2) {
                handler.postDelayed(mPollTask, UPDATE_MIC_LEVEL_GAP);
            }
        }
    };

    /**
     * File name of the clip being recorded, created on each touch-down;
     * FileUtil.getVoicePathWithName turns it into the path that is checked, deleted or sent.
     */
    private String voiceName;
    /**
     * Global area in which releasing the finger sends the clip: the record button's rectangle,
     * stretched up by HEIGHT_GAP and down to the bottom of the voice progress view. Releasing
     * outside it cancels the clip.
     */
    private Rect mRect = new Rect();

    /**
     * Whole seconds recorded so far, as last computed by ClassCut; isOnTime keeps that loop
     * running and is cleared to stop it.
     */
    private int recordTime = 0;
    private boolean isOnTime = false;

    private DeviceModel mDeviceModel = null;
    /**
     * Shared by the UI thread and the pool threads; the loads and updateStatus lock on it, and
     * every view change to it goes through the handler or runOnUiThread.
     */
    private List<AllMessageModel> messageList = new ArrayList<>(); //the message list of this chat

    private String userId = "";         // user id for myself
    private String userRemarkName = ""; // user remark name for myself
    /**
     * Shown as the title; processData replaces it with the group label for group chats, and with a
     * default when it is empty.
     */
    private String remarkName = "";     // the name of target chat user
    private String targetId = "";       // device id or device contact user id
    /**
     * Conversation key: "G" plus targetId for a group chat, targetId itself otherwise. It is the
     * push destination and, through msgAdapterId, the database key for the conversation's
     * messages.
     */
    private String uuid = "";
    private String msgAdapterId = "";
    /**
     * 0 selects a group chat; any other value is a single chat, and initView shows the user button
     * only for 1.
     */
    private int chatType = 0;           //whether chat with group message
    private int messageType = Constant.MessageType.GROUP_CHAT.getCode();

    /**
     * Five-thread pool for database, upload and timer work; onDestroy shuts it down and nulls it,
     * which is why many methods recreate it when they find it null.
     */
    private ExecutorService executorService;
    private TwoBtnDialog dialog;

    /**
     * Receives the background results by message code. 20005, 20006 and 20007 add rows from the
     * database, 20008 reports that no older rows remain, 20009 carries a status written by
     * updateStatus, and 20018 carries a countdown from ClassCut.
     */
    private final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 is 1 when three or fewer seconds remain, and arg2 then holds that count:
                // with a 10-second limit, at 7 seconds recorded, arg2 is 3 and the remaining-time
                // text replaces the slide-up hint.
                case 20018: // record remain time
                    if (msg.arg1 == 0) {
                        recordTextView.setText(R.string.record_slideup_cancel);
                    } else {
                        String remainTime = getString(R.string.record_remain_time);
                        remainTime = String.format(remainTime, String.valueOf(msg.arg2));
                        recordRemainTextView.setText(remainTime);
                        recordRemainTextView.setVisibility(View.VISIBLE);
                        recordTextView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // The first load fills the list and jumps straight to the bottom; it then sends
                // any image or text passed in through the intent, so shared content appears after
                // the history.
                case 20005: { // initial message list
                    List<AllMessageModel> list = (List<AllMessageModel>) msg.obj;
                    if (mAdapter != null && list != null) {
                        // notListed drops rows whose ids are already listed, because a later load
                        // can overlap this one and return the same rows.
                        messageList.addAll(notListed(list));
                        mAdapter.setData(messageList);
                        mAdapter.notifyDataSetChanged();

                        setListViewShowBottom(false); //initialization, not smooth slide
                        mListView.onRefreshComplete();
                    }
                    // A shared image is copied to the chat image folder and resized before
                    // sending, and only if the file still exists.
                    if (!TextUtils.isEmpty(sharePath) && new File(sharePath).exists()) {
                        try {
                            // Every occurrence of each listed extension is removed from the file
                            // name to form the target name: "photo.jpg" becomes "photo", and so
                            // does "photo.png.jpg".
                            String path = ReplaceImageByCrop.getChatImageUri(new File(sharePath).getName()
                                    .replace(".jpeg", "")
                                    .replace(".png", "")
                                    .replace(".bmp", "")
                                    .replace(".gif", "")
                                    .replace(".webp", "")
                                    .replace(".jpg", "")).getPath();
                            FileUtil.copyAndFixPicSizeFile(ChatActivity.this, sharePath, path, new FileUtil.FixSizeCallBack() {
                                @Override
                                public void fixSuccess(String path) {
                                    // Cleared once the copy succeeds, so a later initial load does
                                    // not send the same image again.
                                    sharePath = "";
                                    sendImage(path, MyImageUtil.getImageWH(path));
                                }

                                @Override
                                public void fixFail() {
                                    handler.post(() -> MyToast.showShortToast(ChatActivity.this, R.string.get_pic_info_fail, null));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(shareText)) {
                        sendTextMsg(shareText);
                        shareText = "";
                    }


                    break;
                }
                // New rows are appended without a setData call. The view follows them only if the
                // user is already near the bottom.
                case 20006: { // later message list
                    List<AllMessageModel> list = (List<AllMessageModel>) msg.obj;
                    if (mAdapter != null && mListView != null && list != null) {
                        messageList.addAll(notListed(list));

                        mAdapter.notifyDataSetChanged();

                        final int position = mListView.getLastVisiblePosition(); //the position of last visible message
                        // use to judge whether to show new message at bottom automatically
                        final int size = mListView.getCount();
                        // With 40 rows and a last visible position of 37, the difference is 3, so
                        // the list scrolls; at position 20 it is 20, and the user's reading place
                        // is kept.
                        if (size - position < 5) {
                            // the list is near the bottom, slide to show the new message
                            setListViewShowBottom(true);
                        }
                    }
                    break;
                }
                // Older rows go at the front. Transcript mode is turned off first so that the data
                // change does not throw the view to the bottom while the user is pulling for
                // history.
                case 20007: { // before message list
                    List<AllMessageModel> list = (List<AllMessageModel>) msg.obj;
                    if (mAdapter != null && list != null) {
                        messageList.addAll(0, list);

                        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                        mAdapter.notifyDataSetChanged();
                    }
                    mListView.onRefreshComplete();
                    break;
                }
                case 20009: { // a message's send status, written by updateStatus
                    // A load that read the row before the status was written lists a copy
                    // without it (the sent model itself was not listed yet): that copy takes it.
                    AllMessageModel sent = (AllMessageModel) msg.obj;
                    // Every listed entry with the same table id takes the attr carried by the
                    // message.
                    for (AllMessageModel shown : messageList) {
                        if (shown.getId() == sent.getId()) shown.setAttr(sent.getAttr());
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                // Sent by getBeforeMessage when the query before the first listed id returns
                // nothing; the refresh header still has to be closed.
                case 20008: // no more message
                    MyToast.showShortToast(ChatActivity.this, R.string.hasNoMoreMessage, null);
                    mListView.onRefreshComplete();
                    break;
            }
            return false;
        }
    });

    // share param
    private final int REQUEST_CAPTURE = 2165;
    /**
     * The first visible height seen by the layout listener is taken as the height without a
     * keyboard, and each later layout measures the keyboard against it.
     */
    private int normalDisplayHeight = 0;
    private int softKeyboardHeight = 0;
    /**
     * Share extras from the intent; processData sets them, and the 20005 handler consumes and
     * clears them after the first load.
     */
    private String sharePath = "";
    private String shareText = "";

    /**
     * Bottom panel holding the text bar, emotion keyboard and record button;
     * initEmotionMainFragment replaces it, and the talk-view methods and the back handling go
     * through it.
     */
    private EmotionMainFragment emotionMainFragment;

    /**
     * Binds the push service if needed, sets up the layout, threads and recorder, resolves the
     * chat from the intent, builds the views and starts the first load. The conversation update
     * runs on the pool after that.
     */
    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pushService comes from the base activity; getInitMessage only rebinds and returns while
        // it is null, so the first load waits for it.
        if (pushService == null) {
            bindPushService();
        }
        // These restored values are read again from the intent by processData further down.
        if (savedInstanceState != null) {
            chatType = savedInstanceState.getInt("chatType", 0);
            remarkName = savedInstanceState.getString("nickname");
            targetId = savedInstanceState.getString("targetId");
        }

        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_chat);
        parentContent = findViewById(android.R.id.content);
        // Runs on every layout pass. With a normal height of 2000 and a visible height of 1200,
        // softKeyboardHeight is 800, and because that is above 700 it is written to the
        // preferences; smaller differences are not stored.
        parentContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //get the screen visible area height
            Rect r = new Rect();
            parentContent.getWindowVisibleDisplayFrame(r);
            int displayHeight = r.bottom - r.top;
            if (normalDisplayHeight != 0) {
                //if the visible area height is shrinking, then the soft keyboard is showing, we can calculate
                //soft keyboard height by compare the visible area height of this and last time
                softKeyboardHeight = normalDisplayHeight - displayHeight;
            } else {
                //when the application first setup, normalDisplayHeight will be 0, so we can't calculate
                //soft keyboard height
                normalDisplayHeight = displayHeight;
            }

            //get the soft keyboard height
            if (softKeyboardHeight > 700) {
                SharedPreferences.Editor sharedPreferences = getSharedPreferences(SHARE_PREFERENCE_NAME, MODE_PRIVATE).edit();
                sharedPreferences.putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softKeyboardHeight).apply();
            }
        });
        x.view().inject(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setImmerseLayout(findViewById(R.id.chat_layout));
        MyStatusBarUtil.setDarkStatusWhite(this, true);
        // Must exist before getInitMessage and the background job below submit work.
        executorService = Executors.newFixedThreadPool(5);

        mSensor = new SoundRecorder();
        // With fewer than three contacts loaded, the contacts for the current device are requested
        // from the push service.
        if (swApplication.getContactsList().size() < 3 && pushService != null) {
            pushService.getDeviceContacts(swApplication.getDeviceModel().deviceId, null);
        }
        // Order matters: processData sets targetId, uuid and msgAdapterId, initView builds the
        // adapter that the load results need, and getInitMessage then starts the query.
        processData();
        initView();
        getInitMessage();

        // Runs after processData so that targetId and msgAdapterId are set: it creates the app
        // folders, writes 0 into the conversation through updateConversationWithGroup, and posts
        // UPDATE_UNREAD_COUNT for other screens.
        executorService.submit(() -> {
            FileUtil.makeAllDirs();
            SWApplication.getMyDbUtils().updateConversationWithGroup(targetId, msgAdapterId, messageType, 0);
            EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.UPDATE_UNREAD_COUNT, targetId, mDeviceModel.deviceType));
        });
        if (pushService != null) {
            pushService.clearAllNotification();
        }
    }

    /**
     * A new intent for this running activity replaces the chat target: the intent is stored first
     * because processData reads getIntent, and then the views and messages are rebuilt and
     * reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyLog.v("------------onNewIntent");
        setIntent(intent);
        processData();
        initView();
        getInitMessage();
    }

    /**
     * Reads the chat identity from the intent and the user and device from the application. It
     * derives messageType, uuid and msgAdapterId. An empty targetId ends the screen with a toast.
     */
    private void processData() {
        Intent intent = getIntent();
        chatType = intent.getIntExtra("chatType", 0);
        remarkName = intent.getStringExtra("nickname");
        targetId = intent.getStringExtra("targetId");
        userId = swApplication.getUserModel().userId;
        userRemarkName = swApplication.getUserModel().nickname;
        mDeviceModel = swApplication.getDeviceModel();
        sharePath = intent.getStringExtra("sharePath");
        shareText = intent.getStringExtra("shareText");

        if (StringUtil.isEmpty(targetId)) {
            MyToast.showLongToast(this, R.string.get_targetId_fail_cannot_chat, null);
            finish();
            return;
        }
        // Example: chatType 0 and targetId "123" give uuid and msgAdapterId "G123" with the group
        // message type; chatType 1 and "D55" give "D55" with the device type; any other id gives
        // the user type.
        if (chatType == 0) {
            messageType = Constant.MessageType.GROUP_CHAT.getCode();
            remarkName = getString(R.string.homechatting);
            uuid = "G" + targetId;
            msgAdapterId = uuid;
        } else {
            if (targetId.startsWith("D")) {
                messageType = Constant.MessageType.DEVICE_CHAT.getCode();
                // A device chat with no passed name uses the device remark name from the
                // application; other single chats fall back to the generic single-chat label
                // below.
                if(TextUtils.isEmpty(remarkName)) {
                    remarkName = swApplication.getDevRemarkName(true);
                }
            } else {
                messageType = Constant.MessageType.USER_CHAT.getCode();
            }
            uuid = targetId;
            msgAdapterId = uuid;
            if (StringUtil.isEmpty(remarkName)) {
                remarkName = getString(R.string.singlechatting); // if remarkName is empty,set it default
            }
        }
        MyLog.im("--------------userId = " + userId + "---targetId = " + targetId + "----msgAdapterId = " + msgAdapterId);
    }

    public void finishOnClick(View view) {
        finish();
    }

    /**
     * Opens the chat settings screen with the same identity extras this screen reads, plus
     * msgAdapterId.
     */
    public void startSettingActivity(View view) {
        Intent intent = new Intent(this, NewChatSettingActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("nickname", remarkName);
        intent.putExtra("msgAdapterId", msgAdapterId);
        startActivity(intent);
    }

    /**
     * Binds views and click handlers, creates a new adapter for msgAdapterId's messages and a new
     * bottom panel fragment. It is called from onCreate and from onNewIntent, so everything it
     * builds is replaced each time.
     */
    private void initView() {
        titleView.setText(remarkName);
        View chatSetting = findViewById(R.id.btn_chat_setting);
        View chatUser = findViewById(R.id.btn_user);
        // Group chats show the settings button, chatType 1 shows the user button, and other values
        // leave both as the layout sets them.
        if (chatType == 0) {
            chatSetting.setVisibility(View.VISIBLE);
        } else if (chatType == 1) {
            chatUser.setVisibility(View.VISIBLE);
        }

        mListView = findViewById(R.id.listview);

        recodrPopupLayout = findViewById(R.id.layout_record_popup);
        recordStatusLayout = findViewById(R.id.voice_rcd_hint_rcding);
        recordLoadLayout = findViewById(R.id.voice_rcd_hint_loading);
        recordVolumeView = findViewById(R.id.record_time);
        recordimageTipView = findViewById(R.id.record_imagetip);
        recordTextView = findViewById(R.id.record_tip);
        recordRemainTextView = findViewById(R.id.tv_remain_time);

        findViewById(R.id.title_left_btn).setOnClickListener(this::finishOnClick);
        findViewById(R.id.btn_user).setOnClickListener(this::startSettingActivity);
        findViewById(R.id.btn_chat_setting).setOnClickListener(this::startSettingActivity);
        findViewById(R.id.delete_selected).setOnClickListener(this::deleteSelectMsg);
        findViewById(R.id.cancel).setOnClickListener(this::hideSelectLayout);

        // The fifth argument is false and the sixth is true only for group chats; this activity
        // also serves as the adapter's scene listener, so resend and conversation updates come
        // back here.
        mAdapter = new ChatMsgViewAdapter(swApplication, this, mListView, userId, false,
                chatType == 0, this);
        mAdapter.setOnSelectModeChangeListener(this);

        mListView.setAdapter(mAdapter);
        mListView.setListName("messageList");
        mListView.setItemsCanFocus(false);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        // Always-scroll is the default; 20007 turns it off for history loads, and the keyboard
        // callbacks and onConversationUpdateEvent turn it back on.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // Emotion keyboard initialization //
        initEmotionMainFragment();

        // Returning false lets the list still handle the touch, so scrolling works while the
        // keyboards close.
        mListView.setOnTouchListener((v, event) -> {
            hideEmotionKeyBoard();
            return false;
        });
    }

    public void hideEmotionKeyBoard() {
        if (emotionMainFragment != null) {
            emotionMainFragment.hideAllKeyboard();
        }
    }

    /**
     * After the panel opens, the list shrinks; the scroll waits 250 ms so that setListViewSmooth
     * measures the resized list.
     */
    @Override
    public void onShowInputMethod() {
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        emotionMainFragment.showInputMethod();
        handler.postDelayed(this::setListViewSmooth, 250);
    }

    @Override
    public void onHideInputMethod() {

    }

    /**
     * Leaves select mode and brings the bottom panel back; the select bar and the panel are never
     * visible together.
     */
    private void hideSelectLayout(View view) {
        selectModeLayout.setVisibility(View.GONE);
        mAdapter.exitSelectMode();
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes the adapter's selected messages first, then leaves select mode.
     */
    private void deleteSelectMsg(View view) {
        if (mAdapter != null) {
            mAdapter.deleteSelectMessage();
        }
        hideSelectLayout(view);
    }

    /**
     * 初始化表情面板
     */
    public void initEmotionMainFragment() {
        // Any NullPointerException while building the panel is only logged, so the screen can come
        // up without a working bottom panel.
        try {
            if (mDeviceModel == null) {
                mDeviceModel = swApplication.getDeviceModel();
            }
            // 构建传递参数
            Bundle bundle = new Bundle();
            // 绑定主内容编辑框
            bundle.putBoolean("bind_to_edittext", true);
            // The value comes from the "show_emotion" preference, with true when it is unset.
            bundle.putBoolean("hide bar's editText and btn", SPUtil.getBoolean(this, "show_emotion", true));
            //设备的类型
            bundle.putString("deviceType", mDeviceModel.deviceType);
            // 替换fragment
            //创建修改实例
            emotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
            emotionMainFragment.bindToContentView(mListView);
            emotionMainFragment.setOnEmotionKeyboardListener(this);
            // W3 and W2 devices get the panel with the emotion keyboard hidden.
            if (StringUtil.isW3OrW2(mDeviceModel.deviceType)) {
                emotionMainFragment.setEmotionKeyboardHide();
            }
            emotionMainFragment.setChatActivity(this);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
            transaction.addToBackStack(null);
            // Allows the commit after the state has been saved, which onNewIntent can reach.
            transaction.commitAllowingStateLoss();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Loads up to 1000 rows for this conversation on the pool. The anchor -1 starts from no listed
     * message, and 20005 is sent while still holding the lock shared with updateStatus.
     */
    private void getInitMessage() {
        // Without the push service the load is skipped; the code shown here does not retry it
        // after binding.
        if (pushService == null) {
            bindPushService();
            return;
        }
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(5);
        }
        executorService.submit(() -> {
            messageList.clear();
            synchronized (messageList) { // see updateStatus
                List<AllMessageModel> list = SWApplication.getMyDbUtils().getAllMessage(mDeviceModel.deviceId,
                        msgAdapterId, -1, true, 1000, true);
                handler.sendMessage(20005, list);
            }
        });
    }

    /**
     * The rows of list that messageList does not hold yet: loads that overlap (a message that
     * comes while the last load's rows are on their way here) fetch the same rows.
     */
    private List<AllMessageModel> notListed(List<AllMessageModel> list) {
        // Matches on table id only, e.g. listed ids 5 and 6 with incoming 5, 6 and 7 return just
        // 7. Duplicates inside list itself are not merged.
        List<AllMessageModel> fresh = new ArrayList<>();
        for (AllMessageModel model : list) {
            boolean listed = false;
            for (AllMessageModel shown : messageList) {
                listed |= shown.getId() == model.getId();
            }
            if (!listed) {
                fresh.add(model);
            }
        }
        return fresh;
    }

    /**
     * Fetches rows newer than the last listed id and hands them to 20006; with an empty list it
     * falls back to a full initial load.
     */
    private void getLaterMessage() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(5);
        }
        executorService.submit(() -> {
            if (messageList == null || messageList.size() <= 0) {
                getInitMessage();
                return;
            }
            // Read before taking the lock, so it is the newest id the list held when this job
            // began.
            int index = messageList.get(messageList.size() - 1).getId(); //the last message id at this list
            synchronized (messageList) { // see updateStatus
                List<AllMessageModel> list = SWApplication.getMyDbUtils().getAllMessage(mDeviceModel.deviceId,
                        msgAdapterId, index, false, -1, true);
                // An empty result sends nothing, so the view does not change when there is nothing
                // new.
                if (list.size() > 0) {
                    handler.sendMessage(20006, list);
                }
            }
            MyLog.im("----getLaterMessage------GET_LATER_MESSAGE_LIST");
        });

    }

    /**
     * Pull-to-refresh history: fetches up to 1000 rows before the first listed id, sending 20007
     * with them or 20008 when none remain. It does nothing when the pool has been shut down.
     */
    private void getBeforeMessage() {
        if (pushService == null) {
            bindPushService();
            return;
        }
        if (executorService == null) {
            return;
        }
        executorService.submit(() -> {
            if (messageList != null && messageList.size() > 0) {
                int index = messageList.get(0).getId(); //the First message id at this list

                List<AllMessageModel> list = SWApplication.getMyDbUtils().getAllMessage(mDeviceModel.deviceId,
                        msgAdapterId, index, true, 1000, true);
                if (list.size() > 0) {
                    handler.sendMessage(20007, list);
                } else {
                    handler.sendEmptyMessage(20008);
                }
            } else {
                // With nothing listed there is no anchor id, so the first page is loaded instead.
                getInitMessage();
            }
        });
    }

    public String getTargetId() {
        return targetId;
    }

    public String getMsgAdapterId() {
        return msgAdapterId;
    }

    public PushService getPushService() {
        return pushService;
    }

    /**
     * Posted to the handler so the scroll runs after the pending data change has been laid out;
     * position messageList.size() is past the last row, which puts the list at its end.
     */
    public void setListViewShowBottom(final boolean isSmooth) {
        handler.post(() -> {
            if (messageList == null) {
                return;
            }
            if (isSmooth) {
                mListView.smoothScrollToPosition(messageList.size());
            } else {
                mListView.setSelection(messageList.size());
            }
        });
    }

    /**
     * scroll to bottom, smoothly if the list is already near the bottom
     */
    @Override
    public void onListViewSmooth() {
        handler.postDelayed(this::setListViewSmooth, 250);
    }

    /**
     * Chooses a smooth scroll when fewer than five rows lie below the last visible one, and a jump
     * otherwise.
     */
    private void setListViewSmooth() {
        final int position = mListView.getLastVisiblePosition(); //the position of last visible message
        // use to judge whether to slide smoothly to the bottom
        final int size = mListView.getCount();
        setListViewShowBottom(size - position < 5);
    }

    /** stop the voice which is playing now.
     *  notify the list adapter of stopping to play
     */
    private void stopPlayVoice() {
        // The adapter is reset and notified only when it marks a message as playing (its id is not
        // -1), so the play icon clears and audio focus is released.
        VoiceUtil.stopVoice();
        if (mAdapter != null && mAdapter.getMsgId() != -1) {
            mAdapter.setMsgVoiceId(-1);
            mAdapter.notifyDataSetChanged();
            mAdapter.abandonAudioFoucs();
        }
    }

    /**
     * Same steps as onShowInputMethod, but for the emotion keyboard.
     */
    @Override
    public void onShowEmotionKeyboard() {
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        emotionMainFragment.showEmotionKeyboard();
        handler.postDelayed(this::setListViewSmooth, 250);
    }

    /**
     * Scrolls once now and again after 250 ms, so the list also ends at the bottom after the
     * record layout has changed its height.
     */
    @Override
    public void onShowRecordLayout() {
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        emotionMainFragment.showRecordLayout();
        setListViewSmooth();
        handler.postDelayed(this::setListViewSmooth, 250);
    }

    @Override
    public void onSendTextMsg(String content) {
        sendTextMsg(content);
    }

    @Override
    public void onTouchRecordEvent(View v, MotionEvent event, View voiceProgress) {
        onTouchTalkEvent(v, event, voiceProgress);
    }


    /**
     * Drives voice recording from the hold-to-talk button. Down starts a clip when idle. Move
     * switches between send and cancel feedback depending on mRect. Up or cancel either sends,
     * deletes or ignores the clip, depending on flag and the finger position.
     */
    private void onTouchTalkEvent(View v, MotionEvent event, View voiceProgress) {
        MyStatusBarUtil.setDarkStatusBlack(this, true);
        // A down event while flag is 2 or 3 is ignored, so a second press cannot start a new clip
        // over a running one.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && flag == 1) {

            // mRect is rebuilt on each press: e.g. a button at top 1800 and a progress view ending
            // at 2000 give a send area from 1600 to 2000.
            v.getGlobalVisibleRect(mRect);

            Rect talkTipRect = new Rect();
            voiceProgress.getGlobalVisibleRect(talkTipRect);
            mRect.bottom = talkTipRect.bottom;
            mRect.top = mRect.top - HEIGHT_GAP;
            // FileUtil.getFreeDiskSpace returns -1 when there is no storage, and values below 4096
            // also refuse recording. flag is set to 3 so that the coming up event only resets it
            // to 1.
            long freeVolume = FileUtil.getFreeDiskSpace();
            if (freeVolume == -1) { // no sdcard
                MyToast.showShortToast(this, R.string.record_audio_fail_no_sdcard, null);
                flag = 3;
                return;
            } else if (freeVolume < 4096) {
                flag = 3;
                MyToast.showShortToast(this, R.string.record_audio_fail_nomore_volume, null);
                return;
            }

            FileUtil.makeFolderWithName("voice");

            talkViewFreeFinish();// reset
            recordimageTipView.setBackgroundResource(R.drawable.record_free_cancel);
            recordTextView.setText(R.string.record_slideup_cancel);
            recordTextView.setBackgroundColor(Color.TRANSPARENT);
            recordVolumeView.setBackgroundResource(R.drawable.record_volume0);
            recordStatusLayout.setVisibility(View.INVISIBLE);
            recordLoadLayout.setVisibility(View.VISIBLE);

            recordimageTipView.setVisibility(View.INVISIBLE);
            recordVolumeView.setVisibility(View.INVISIBLE);
            recordTextView.setVisibility(View.INVISIBLE);
            recordRemainTextView.setVisibility(View.INVISIBLE);

            // The popup first shows the loading layout; the task posted with no delay stops any
            // voice playback and then switches to the status layout, unless the too-short warning
            // from the last clip is still showing.
            recodrPopupLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> {
                stopPlayVoice();
                if (isShosrt) {
                    return;
                }
                recordLoadLayout.setVisibility(View.INVISIBLE);
                recordStatusLayout.setVisibility(View.VISIBLE);
                recordimageTipView.setVisibility(View.INVISIBLE);
                recordVolumeView.setVisibility(View.VISIBLE);
                recordTextView.setVisibility(View.VISIBLE);
            }, 0);
            voiceName = FileUtil.createVoiceName(userId, targetId);
            MyLog.im("----------------voiceName = " + voiceName);
            // If the recorder fails to start, the screen shows the permission toast, returns flag
            // to 1, hides the popup after 200 ms and releases the audio mute.
            try {
                start(voiceName);
                setListViewShowBottom(false);
                SoundRecorder.muteAudioFocus(swApplication, true);
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.showShortToast(this, R.string.record_audio_fail_check_perssion, null);

                talkViewInit();
                flag = 1;
                handler.postDelayed(() -> recodrPopupLayout.setVisibility(View.INVISIBLE), 200);
                SoundRecorder.muteAudioFocus(swApplication, false);
                return;
            }
            // Set after a successful start, so length and the ClassCut countdown start from when
            // recording actually began.
            startVoiceT = System.currentTimeMillis();

            recordTime = 0;
            isOnTime = true;
            // ClassCut ends the clip on its own when the device's limit is reached.
            ClassCut cutTime = new ClassCut();
            if (executorService == null) {
                executorService = Executors.newFixedThreadPool(5);
            }
            executorService.submit(cutTime);

            // Set last, so that move and up events see recording only once the recorder and timer
            // are running.
            flag = 2;

        } else if ((event.getAction() == MotionEvent.ACTION_UP) || event.getAction() == MotionEvent.ACTION_CANCEL) {
            MyStatusBarUtil.setDarkStatusWhite(this, true);
            isOnTime = false;
            // A press that never started recording (flag 3) only goes back to idle.
            if (flag == 3) {
                flag = 1;
            } else {

                talkViewInit();

                // Returns false when ClassCut has already ended the clip at the time limit, and
                // then this up event does nothing more.
                if (endRecording()) {
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    if (mRect.contains(rawX, rawY)) {
                        stop();

                        endVoiceT = System.currentTimeMillis();
                        // Whole seconds, capped by device type: e.g. 12400 ms on a 10-second
                        // device gives 12 and then 10; 800 ms gives 0, which triggers the
                        // too-short warning.
                        int length = (int) ((endVoiceT - startVoiceT) / 1000);

                        if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                            length = length > 60 ? 60 : length;
                        } else if (StringUtil.isNewASRWatch(mDeviceModel.deviceType)) {
                            length = length > 15 ? 15 : length;
                        } else {
                            length = length > 10 ? 10 : length;
                        }

                        // A clip under one second is not sent; the warning stays for 500 ms, and
                        // isShosrt holds off the next press's status layout until then.
                        if (length < 1) {
                            isShosrt = true;
                            recordVolumeView.setVisibility(View.INVISIBLE);
                            recordimageTipView.setBackgroundResource(R.drawable.record_tooshort);
                            recordimageTipView.setVisibility(View.VISIBLE);
                            recordTextView.setText(R.string.record_time_short);
                            recordTextView.setBackgroundColor(Color.TRANSPARENT);
                            handler.postDelayed(() -> {
                                recodrPopupLayout.setVisibility(View.GONE);
                                isShosrt = false;
                            }, 500);
                            return;
                        }
                        File file = new File(FileUtil.getVoicePathWithName(voiceName));
                        MyLog.im("-------------------id = " + mDeviceModel.deviceId + "---file.size = " + file.length());
                        // A file under 30 bytes is treated as a recording that captured nothing;
                        // it is deleted and the permission toast is shown.
                        if (file.length() < 30) {
                            file.delete();
                            handler.post(() -> {
                                recodrPopupLayout.setVisibility(View.GONE);
                                MyToast.showShortToast(this, R.string.record_audio_fail_check_perssion, null);
                            });
                            return;
                        }
                        sendVoiceMsg(length);

                        recodrPopupLayout.setVisibility(View.GONE);
                    } else {

                        // Releasing outside the send area cancels: recording stops and the clip's
                        // file is removed if it exists.
                        recodrPopupLayout.setVisibility(View.GONE);
                        stop();
                        File file = new File(FileUtil.getVoicePathWithName(voiceName));
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only while recording: inside mRect the volume and either the countdown (three
            // seconds or fewer left) or the slide-up hint are shown, and outside it the cancel
            // tip.
            if (flag == 2) {

                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                if (mRect.contains(rawX, rawY)) {
                    recordVolumeView.setVisibility(View.VISIBLE);
                    recordimageTipView.setVisibility(View.INVISIBLE);
                    // Limit minus elapsed seconds: 60, 15 or 10 by device type, e.g. 8 seconds
                    // into a 10-second clip leaves 2, so the remaining-time text is updated.
                    int remainTime = 0;
                    if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                        remainTime = 60 - recordTime;
                    } else if (StringUtil.isNewASRWatch(mDeviceModel.deviceType)) {
                        remainTime = 15 - recordTime;
                    } else {
                        remainTime = 10 - recordTime;
                    }
                    if (remainTime <= 3) {
                        String text = getString(R.string.record_remain_time);
                        text = String.format(text, String.valueOf(remainTime));
                        recordRemainTextView.setText(text);
                    } else {
                        recordTextView.setText(R.string.record_slideup_cancel);
                    }
                    recordTextView.setBackgroundColor(Color.TRANSPARENT);
                    talkViewFreeFinish();
                } else {
                    recordVolumeView.setVisibility(View.INVISIBLE);
                    recordimageTipView.setVisibility(View.VISIBLE);
                    recordTextView.setText(R.string.record_free_cancel);
                    talkViewFreeCancel();

                }
            } else {
                talkViewInit();
            }

        }
    }

    /**
     * Resends a failed message as a new one: on the pool, its row is deleted and the model gets
     * status 0, a new time, id 0 and a new local id. It is moved to the end of the list on the UI
     * thread, saved again, then uploaded or pushed by content type.
     */
    @Override
    public void onResendMessage(final int pos, final AllMessageModel allMessageModel) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(5);
        }
        executorService.submit(() -> {

            SWApplication.getMyDbUtils().deleteEntity(allMessageModel);

            allMessageModel.updateStatus(0);
            allMessageModel.setTime(MyTimeUtils.getAllMessageTime()); // change time
            allMessageModel.setId(0);
            allMessageModel.createLocalMsgId();  // change local id

            runOnUiThread(() -> {
                // pos is the list position the adapter reported; the message is removed there and
                // added at the end, so the list stays ordered by send time.
                messageList.remove(pos);
                messageList.add(allMessageModel);  // move this message from list id to end
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            });
            // Saved after the id is reset, so the message is stored again rather than updating its
            // old row.
            SWApplication.getMyDbUtils().saveEntity(allMessageModel);

            String contentType = allMessageModel.getContentType();
            if ("audio".equals(contentType)) {
                // Voice and image resends need their local file path from attr; when it is null
                // the message goes straight to status 2 instead of uploading.
                String voicePath = (String) allMessageModel.getValueInAttr("voicePath", "");
                if (voicePath != null) {
                    uploadVoiceAndSendMsg(allMessageModel, voicePath);
                } else {
                    updateStatus(allMessageModel, 2);
                }
            } else if ("image".equals(contentType)) {//发送图片
                String imagePath = (String) allMessageModel.getValueInAttr("imagePath", "");
                if (imagePath != null) {
                    uploadImageAndSendMsg(allMessageModel, imagePath);
                } else {
                    updateStatus(allMessageModel, 2);
                }
            } else if ("video".equals(contentType)) {//发送视频
                // Video paths are stored under "imagePath" by sendVideo, so the same key is read
                // here.
                String videoPath = (String) allMessageModel.getValueInAttr("imagePath", "");
                if (videoPath != null) {
                    uploadVideoAndSendMsg(allMessageModel, videoPath);
                } else {
                    updateStatus(allMessageModel, 2);
                }
            } else {
                 // Text resends push only the new local id in attr, the same shape as sendTextMsg.
                 JSONObject attr = new JSONObject();
                try {
                    attr.put("sendmsgId", allMessageModel.getLocalMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendMsg(allMessageModel, allMessageModel.getContent(), "", allMessageModel.getContentType(), attr);
            }
        });
    }

    @Override
    public void onUpdateConversation(AllMessageModel allMessageModel) {
        updateConversation(allMessageModel);
    }

    /***
     * 视频通话
     */
    public void requireVideoCall() {

        // Collects the camera and microphone permissions still missing; if any are missing, an
        // explanatory dialog comes before the permission request, and otherwise the request goes
        // straight to ChatActivityPermissionsDispatcher.
        List<String> rqs = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            rqs.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(ChatActivity.this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            rqs.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!rqs.isEmpty()) {
            dialog = new TwoBtnDialog(ChatActivity.this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    // The dialog is dismissed after the request has been handed to the dispatcher;
                    // cancelling only shows a toast.
                    ChatActivityPermissionsDispatcher.getVideoCameraPermissionSucWithPermissionCheck(ChatActivity.this);
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(ChatActivity.this, "权限获取失败", null);

                }
            });

            dialog.setTitle("温馨提示");
            dialog.setContent("我们将申请使用相机,录音权限，提供视频通话服务");
            dialog.show();

        } else {
            ChatActivityPermissionsDispatcher.getVideoCameraPermissionSucWithPermissionCheck(this);
        }
    }

    /**
     * Checks in order: class-time restriction, battery at 15 or below, no network, then mobile
     * data. The first check that fails stops the call with a tip.
     */
    void getVideoCameraPermissionSuc() {
        if (WatchFunctionHelper.isClassForbidOpen(swApplication.getDeviceModel())) {
            TaskDialog.getInstance(this).startGapTips(R.string.isInForbidClass_cannotUserIt);
            return;
        }
        if (swApplication.getDeviceModel().battery <= 15) {
            TaskDialog.getInstance(this).startGapTips(R.string.low_battery);
            return;
        }
        // 先判断网络
        if (!NetworkUtil.isNetworkConnect(this)) {
            if (!isFinishing()) {
                MyToast.showShortToast(this, R.string.network_down, null);
            }
        } else if (!NetworkUtil.isWifi(this)) {
            // 再判断网络类型
            boolean isAgree = SPUtil.getBoolean(this, "video_tip", false);
            if (isAgree) {
                TwoBtnDialog dialogAgree = new TwoBtnDialog(this, R.layout.widget_dialog_twobtn, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        super.confirm();
                        SPUtil.setBoolean(ChatActivity.this, "video_tip", false);
                        oneKeyRequireVideo();
                    }
                });
                dialogAgree.setCancelable(false);
                dialogAgree.setCanceledOnTouchOutside(false);
                dialogAgree.setContent(R.string.video_flow_tip);
                dialogAgree.show();
            } else {
                oneKeyRequireVideo();
            }
        } else {
            oneKeyRequireVideo();
        }
    }

    void getVideoCameraPermissionFail() {

    }

    /**
     * Needs the push service, a connectStatus of 0 and a user id. rtctype then picks the call
     * screen: 0 and 1 open AgoraVideoCallActivity as an outgoing call, 2 opens JuphoonMOActivity,
     * and other values open nothing.
     */
    private void oneKeyRequireVideo() {
        if (pushService == null) {
            bindPushService();
            return;
        }
        if (SWApplication.getInstance().connectStatus != 0) {
            if (!isFinishing()) {
                MyToast.showShortToast(this, R.string.connect_down, null);
            }
            return;
        }
        if (TextUtils.isEmpty(swApplication.getUserModel().userId)) {
            MyToast.showShortToast(this, R.string.connect_down, null);
            return;
        }
        BaiduStatUtils.onEvent(this, "A62", "聊天界面视频通话", 1);
        if (swApplication.getDeviceModel().rtctype == 0) {
            Intent requetIntent = new Intent(this, AgoraVideoCallActivity.class);
            requetIntent.putExtra("callType", "outgoing");
            startActivity(requetIntent);
        }  else if (swApplication.getDeviceModel().rtctype == 1) {
            Intent requetIntent = new Intent(this, AgoraVideoCallActivity.class);
            requetIntent.putExtra("callType", "outgoing");
            startActivity(requetIntent);
        } else if (swApplication.getDeviceModel().rtctype == 2) {
            Intent requetIntent = new Intent(this, JuphoonMOActivity.class);
            startActivity(requetIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限的处理结果交给分发器
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 拍摄小视频
     */
    public void takeMiniVideo() {
        BaiduStatUtils.onEvent(this, "A60", "点击聊天拍照界面", 1);
        Intent miniVideo = new Intent(this, CaptureAndMiniVideoActivity.class);
        // Device types a5, a3, a2e, a2 and w7 (any case) and new ASR watches get support_video
        // false for the capture screen.
        boolean support_video = !swApplication.getDeviceModel().deviceType.toLowerCase().equals("a5")
                && !swApplication.getDeviceModel().deviceType.toLowerCase().equals("a3")
                && !swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2e")
                && !swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")
                && !swApplication.getDeviceModel().deviceType.toLowerCase().equals("w7") &&
                !StringUtil.isNewASRWatch(swApplication.getDeviceModel().deviceType);
        miniVideo.putExtra("support_video", support_video);
        miniVideo.putExtra("type", "chat_image");
        // The result comes back in onActivityResult under REQUEST_CAPTURE with a "path" extra and
        // a "type" extra, where 0 means a photo.
        startActivityForResult(miniVideo, REQUEST_CAPTURE);
    }

    /**
     * 打开相册选择要发送的图片
     */
    public void sendImageOnClick() {
        BaiduStatUtils.onEvent(this, "A61", "点击聊天相册界面", 1);
        // The album result arrives under ReplaceImageByCrop.REQUESTCODE_ALBUM and is read with
        // Matisse.
        ReplaceImageByCrop.CallAlbum.startForResult(this, 1);
    }

    /**
     * New outgoing message for this conversation, with the current user as sender, the current
     * time, uuid as conversation and this chat's messageType.
     */
    private AllMessageModel getAllMessageModel() {
        return new AllMessageModel(targetId, userId,
                userId, MyTimeUtils.getAllMessageTime(),
                userRemarkName, uuid, messageType);
    }

    /**
     * 发送人机协议，文本
     *
     * @param content text
     */
    private void sendTextMsg(String content) {
        // Saved with status 0 before sending, so the message shows as pending at once;
        // getLaterMessage then brings the new row into the list, and updateStatus later finds it
        // there.
        final AllMessageModel allMessageModel = getAllMessageModel();

        allMessageModel.setContentType("text");
        allMessageModel.setContent(content);
        try {
            JSONObject attr = new JSONObject();
            attr.put("chatMsgStatus", 0);
            allMessageModel.setAttr(attr.toString()); // set the message status
        } catch (Exception e) {
            e.printStackTrace();
        }
        SWApplication.getMyDbUtils().saveEntity(allMessageModel);
        getLaterMessage();

        updateConversation(allMessageModel);

         // The push carries its own attr, holding only the local id, separate from the stored attr
         // with the status.
         JSONObject attr = new JSONObject();
        try {
            attr.put("sendmsgId", allMessageModel.getLocalMsgId());
        } catch (Exception e) {
        }

        sendMsg(allMessageModel, content, "", "text", attr);

    }

    /**
     * 发送人机协议，图片
     */
    private void sendImage(String localPath, int[] wh) {
        // wh holds the width in index 0 and the height in index 1; both are stored with the local
        // path so the pending bubble can be drawn before the upload finishes.
        final AllMessageModel allMessageModel = getAllMessageModel();
        allMessageModel.setContentType("image");
        try {
            JSONObject attr = new JSONObject();
            attr.put("chatMsgStatus", 0);
            attr.put("imagePath", localPath);
            attr.put("w", wh[0]);
            attr.put("h", wh[1]);
            allMessageModel.setAttr(attr.toString()); // set the message status
        } catch (Exception e) {
            e.printStackTrace();
        }
        SWApplication.getMyDbUtils().saveEntity(allMessageModel);
        getLaterMessage();

        updateConversation(allMessageModel);

        uploadImageAndSendMsg(allMessageModel, localPath);
    }

    /**
     * 发送人机协议，视频
     * @param localPath 视频本地地址
     */
    private void sendVideo(String localPath) {
        // Video content and imagePath both start as the local path and get a fixed 120 by 120
        // size; the upload later replaces content with the server name and adds src.
        final AllMessageModel allMessageModel = getAllMessageModel();
        allMessageModel.setContentType("video");
        allMessageModel.setContent(localPath);
        try {
            JSONObject attr = new JSONObject();
            attr.put("chatMsgStatus", 0);
            attr.put("imagePath", localPath);
            attr.put("w", 120);
            attr.put("h", 120);
            allMessageModel.setAttr(attr.toString()); // set the message status
        } catch (Exception e) {
            e.printStackTrace();
        }
        SWApplication.getMyDbUtils().saveEntity(allMessageModel);
        getLaterMessage();

        updateConversation(allMessageModel);

        uploadVideoAndSendMsg(allMessageModel, localPath);
    }

    /**
     * The clip path comes from voiceName, which the current or last press set, and the length
     * given is in seconds, already capped by the caller.
     */
    private void sendVoiceMsg(int length) {
        final AllMessageModel allMessageModel = getAllMessageModel();
        allMessageModel.setContentType("audio");
        String voicePath = FileUtil.getVoicePathWithName(voiceName);
        try {
            JSONObject attr = new JSONObject();
            attr.put("chatMsgStatus", 0);
            attr.put("length", length);
            attr.put("voicePath", voicePath);
            allMessageModel.setAttr(attr.toString()); // set the message status
        } catch (Exception e) {
            e.printStackTrace();
        }
        SWApplication.getMyDbUtils().saveEntity(allMessageModel);
        getLaterMessage();

        updateConversation(allMessageModel);

        uploadVoiceAndSendMsg(allMessageModel, voicePath);
    }

    /**
     * @param messageContent content of the message
     * @param title          request time, empty when not needed
     * @param messageType    messageType=text;messageType=audio;messageType=image;...
     */
    private void sendMsg(final AllMessageModel allMessageModel, String messageContent, String title, String messageType, JSONObject attr) {
        // Without the push service the message fails at once with status 2, and a bind is started
        // for later sends.
        if(pushService == null) {
            bindPushService();
            updateStatus(allMessageModel, 2);
            return;
        }
        try {
            // uuid is the destination; title is empty except for uploads through XiaoXunHttpUtils,
            // which pass their request id. Both callbacks end in updateStatus.
            PushApi.newInstance().sendChatMessage(pushService.getPushManager(), uuid,
                    messageContent, messageType, title, attr, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.im("--------sendMsg---result = " + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                // An empty or missing id leaves the row's messageId unchanged, but
                                // the message is still marked sent with status 1 below.
                                final String messageId = object.optString("id"); // get the server id of this message
                                if (!StringUtil.isEmpty(messageId)) {
                                    allMessageModel.setMessageId(messageId);
                                    // Here on the main looper, before the next push reply: the fetch that
                                    // brings this message back finds its id in the row and the tag saved.
                                    // use to get history message, judge from which message to get history message
                                    SPUtil.saveAllMessageMaxTag(ChatActivity.this, userId, messageId);
                                    // the following code process this message with other situation
                                    SWApplication.getMyDbUtils().updateAllMessageWithAnyKey(
                                            "localMsgId", allMessageModel.getLocalMsgId(),
                                            "messageId", messageId);// update the message id,avoid get this message when get the history message
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            updateStatus(allMessageModel, 1);

                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            MyLog.im("--------sendMsg---errorMsg = " + errorMsg);
                            updateStatus(allMessageModel, 2);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            updateStatus(allMessageModel, 2);
        }
    }

    /**
     * Uploads the clip, puts the server file name into content (in memory and, on the pool, in the
     * row by localMsgId), and pushes it with an attr that no longer has the local path or status.
     */
    private void uploadVoiceAndSendMsg(final AllMessageModel allMessageModel, String filePath) {
        XHttpApi.uploadVoice(filePath, new FileRequestCallback() {
            @Override
            public void onError(Throwable ex, boolean isOnCallBack) {
                MyLog.im("-----uploadVoice-error = " + ex + "  " + ex.getMessage());
                updateStatus(allMessageModel, 2);
            }

            @Override
            public void onSuccess(String result) {
                MyLog.im("------uploadVoice suc = " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // use to get the filename for server in this time
                    String filename = object.optString("filename");
                    allMessageModel.setContent(filename);
                    if (executorService == null) {
                        executorService = Executors.newFixedThreadPool(5);
                    }
                    executorService.submit(() -> SWApplication.getMyDbUtils()
                            .updateAllMessageWithAnyKey("localMsgId", allMessageModel.getLocalMsgId(),
                                    "content", allMessageModel.getContent()));
                    JSONObject attr = allMessageModel.getJsonObjectWithAttr();
                    // Only the length and other non-local keys stay in the pushed attr; the stored
                    // attr still keeps voicePath for playback and resend.
                    attr.remove("voicePath");
                    attr.remove("chatMsgStatus");
                    sendMsg(allMessageModel, filename, "", "audio", attr);  // filename can send, because server can find this file
                                                                            // but user cannot
                } catch (Exception e) {
                    e.printStackTrace();
                    updateStatus(allMessageModel, 2);
                }
            }
        });
    }


    private void uploadVideoAndSendMsg(final AllMessageModel allMessageModel, String filePath) {
        // Devices x3, y3 and x5 upload through XiaoXunHttpUtils, which tags group files with "G"
        // plus targetId and needs a millisecond request id that is passed on as the push title;
        // other devices use XHttpApi.
        if (swApplication.getDeviceModel().deviceType.equalsIgnoreCase("x3") ||
                swApplication.getDeviceModel().deviceType.equalsIgnoreCase("y3") ||
                swApplication.getDeviceModel().deviceType.equalsIgnoreCase("x5")) {
            String userId = swApplication.getUserModel().userId;
            String tag = chatType == 0 ? "G" + targetId : "";
            String requestId = System.currentTimeMillis() + "";
            XiaoXunHttpUtils.uploadXXFile(filePath, userId, tag, requestId, new FileRequestCallback() {
                @Override
                public void onError(Throwable ex, boolean isOnCallBack) {
                    MyLog.im("----uploadVideo--error = " + ex.getMessage());
                    updateStatus(allMessageModel, 2);
                }

                @Override
                public void onSuccess(String result) {
                    MyLog.im("------uploadVideo suc = " + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // use to get the filename for server in this time
                        String filename = object.optString("data"); //小寻返回的数据名字由 filename 更改为 data
                        allMessageModel.setContent(filename);
                        allMessageModel.updateAttrWithKey("src", filename);
                        if (executorService == null) {
                            executorService = Executors.newFixedThreadPool(5);
                        }
                        executorService.submit(() -> SWApplication.getMyDbUtils()
                                .updateAllMessageWithAnyKey("localMsgId", allMessageModel.getLocalMsgId(),
                                        "content", allMessageModel.getContent()));
                        JSONObject attr = allMessageModel.getJsonObjectWithAttr();
                        attr.remove("imagePath");
                        attr.remove("chatMsgStatus");
                        Log.i("chatlog", "sendMsg attr = " + attr);
                        sendMsg(allMessageModel, filename, requestId, "video", attr);  // filename can send, because server can find this file
                        // but user cannot
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateStatus(allMessageModel, 2);
                    }
                }
            });
        } else {
            XHttpApi.uploadVideo(filePath, new FileRequestCallback() {
                @Override
                public void onError(Throwable ex, boolean isOnCallBack) {
                    MyLog.im("----uploadVideo--error = " + ex.getMessage());
                    updateStatus(allMessageModel, 2);
                }

                @Override
                public void onSuccess(String result) {
                    MyLog.im("------uploadVideo suc = " + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // use to get the filename for server in this time
                        String filename = object.optString("filename");
                        allMessageModel.setContent(filename);
                        allMessageModel.updateAttrWithKey("src", filename);
                        if (executorService == null) {
                            executorService = Executors.newFixedThreadPool(5);
                        }
                        executorService.submit(() -> SWApplication.getMyDbUtils()
                                .updateAllMessageWithAnyKey("localMsgId", allMessageModel.getLocalMsgId(),
                                        "content", allMessageModel.getContent()));
                        JSONObject attr = allMessageModel.getJsonObjectWithAttr();
                        attr.remove("imagePath");
                        attr.remove("chatMsgStatus");
                        sendMsg(allMessageModel, filename, "", "video", attr);  // filename can send, because server can find this file
                        // but user cannot
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateStatus(allMessageModel, 2);
                    }
                }
            });
        }
    }

    /**
     * 上传图片并发送人机协议
     *
     * @param filePath 图片本地地址
     */
    private void uploadImageAndSendMsg(final AllMessageModel allMessageModel, String filePath) {
        // Same device split as uploadVideoAndSendMsg: x3, y3 and x5 go through XiaoXunHttpUtils
        // with a request id, and the rest go through XHttpApi.
        if (swApplication.getDeviceModel().deviceType.equalsIgnoreCase("x3") ||
                swApplication.getDeviceModel().deviceType.equalsIgnoreCase("y3") ||
                swApplication.getDeviceModel().deviceType.equalsIgnoreCase("x5")) {
            String userId = swApplication.getUserModel().userId;
            String tag = chatType == 0 ? "G" + targetId : "";
            String requestId = System.currentTimeMillis() + "";
            XiaoXunHttpUtils.uploadXXFile(filePath, userId, tag, requestId, new FileRequestCallback() {

                @Override
                public void onError(Throwable ex, boolean isOnCallBack) {
                    MyLog.im("----uploadImage--error = " + ex);
                    updateStatus(allMessageModel, 2);
                }

                @Override
                public void onSuccess(String result) {
                    MyLog.im("------uploadImage suc = " + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // use to get the filename for server in this time
                        String filename = object.optString("data"); //小寻返回的数据名字由 filename 更改为 data
                        // Both names come from the single "data" field, so content and src are the
                        // same here.
                        String srcname = object.optString("data"); //小寻图片上传只有一个字段

                        allMessageModel.setContent(filename);
                        allMessageModel.updateAttrWithKey("src", srcname); // srcname is original image name for server
                        if (executorService == null) {
                            executorService = Executors.newFixedThreadPool(5);
                        }
                        executorService.submit(() -> SWApplication.getMyDbUtils()
                                .updateAllMessageWithAnyKey("localMsgId", allMessageModel.getLocalMsgId(),
                                        "content", allMessageModel.getContent()));
                        JSONObject attr = allMessageModel.getJsonObjectWithAttr();
                        attr.remove("imagePath");
                        attr.remove("chatMsgStatus");
                        Log.i("chatlog", "send img Msg attr = " + attr);

                        sendMsg(allMessageModel, filename, requestId, "image", attr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateStatus(allMessageModel, 2);
                    }
                }
            });
        } else {
            XHttpApi.uploadImage(filePath, new FileRequestCallback() {

                @Override
                public void onError(Throwable ex, boolean isOnCallBack) {
                    MyLog.im("----uploadImage--error = " + ex.getMessage());
                    updateStatus(allMessageModel, 2);
                }

                @Override
                public void onSuccess(String result) {
                    MyLog.im("------uploadImage suc = " + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // use to get the filename for server in this time
                        String filename = object.optString("filename");
                        // use to get the original filename for server in this time
                        String srcname = object.optString("srcname");

                        allMessageModel.setContent(filename);
                        allMessageModel.updateAttrWithKey("src", srcname); // srcname is original image name for server
                        if (executorService == null) {
                            executorService = Executors.newFixedThreadPool(5);
                        }
                        executorService.submit(() -> SWApplication.getMyDbUtils()
                                .updateAllMessageWithAnyKey("localMsgId", allMessageModel.getLocalMsgId(),
                                        "content", allMessageModel.getContent()));
                        JSONObject attr = allMessageModel.getJsonObjectWithAttr();
                        attr.remove("imagePath");
                        attr.remove("chatMsgStatus");

                        sendMsg(allMessageModel, filename, "", "image", attr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateStatus(allMessageModel, 2);
                    }
                }
            });
        }
    }

    /**
     * 修改指定message status
     *
     * @param allMessageModel message
     * @param status          status
     */
    private void updateStatus(final AllMessageModel allMessageModel, final int status) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(5);
        }
        executorService.submit(() -> {
            AllMessageModel msgModel = null;
            boolean hasInList = false;
            MyLog.im("------------updateStatus");
            // Newest rows are searched first, because a message being sent is usually at the end.
            if (messageList != null && messageList.size() > 0) {
                int size = messageList.size();
                int id = allMessageModel.getId();
                // Table id is used when the model has one, and localMsgId otherwise; with neither
                // matching, the passed model itself gets the status.
                if(id > 0) {
                    for(int i = size - 1; i >= 0 ; i--) {
                        msgModel = messageList.get(i);
                        if (id == msgModel.getId()) {
                            msgModel.setMessageId(allMessageModel.getMessageId()); // update messageId for message from server
                            msgModel.updateAttrWithKey("src", allMessageModel.getValueInAttr("src", ""));
                            hasInList = true;
                            break;
                        }
                    }
                }else{
                    String localMsgId = allMessageModel.getLocalMsgId();
                    if(!StringUtil.isEmpty(localMsgId)){
                        for(int i = size - 1; i >= 0 ; i--){
                            msgModel = messageList.get(i);
                            if (localMsgId.equals(msgModel.getLocalMsgId())) {
                                msgModel.setMessageId(allMessageModel.getMessageId()); // update messageId for message from server
                                msgModel.updateAttrWithKey("src", allMessageModel.getValueInAttr("src", ""));
                                hasInList = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!hasInList) {
                msgModel = allMessageModel;
            }
            // msgModel is never null here, because a message not found in the list falls back to
            // the passed model.
            if (msgModel != null) {
                msgModel.updateStatus(status);
                // A message found in the list is written back by table id. One not in the list is
                // written by localMsgId, the only key a freshly saved message is sure to carry.
                // Under the loads' lock: a load that read the row before this write has sent its
                // rows already, and 20009, handled after them, gives the listed copy the status.
                synchronized (messageList) {
                    if (hasInList) {
                        SWApplication.getMyDbUtils().updateAllMessageWithAnyKey("id", msgModel.getId(),
                                "attr", msgModel.getAttr());
                    } else {
                        SWApplication.getMyDbUtils().updateAllMessageWithAnyKey("localMsgId", msgModel.getLocalMsgId(),
                                "attr", msgModel.getAttr());
                    }
                    handler.sendMessage(20009, msgModel);
                }

                // updateConversation posts UPDATE_MSG, which this activity also receives, and so
                // the adapter is refreshed once more.
                updateConversation(msgModel); // update conversation in MainActivity
            }
        });
    }

    /**
     * update the conversation in MainActivity
     *
     * @param msgModel the latest message
     */
    private void updateConversation(AllMessageModel msgModel) {
        // Writes msgModel into the conversation row, then tells every subscriber, this screen
        // included, through UPDATE_MSG.
        SWApplication.getMyDbUtils().updateConverWithAllMessage(msgModel, false, true);
        EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.UPDATE_MSG));
    }


    /**
     * Starts recording to name and schedules the first volume poll; an exception from the recorder
     * reaches onTouchTalkEvent, which reverts the screen to idle.
     */
    private void start(String name) throws Exception {
        if (mSensor == null) {
            mSensor = new SoundRecorder();
        }
        mSensor.start(name);
        MyLog.im("----------------postDelayed");
        handler.postDelayed(mPollTask, UPDATE_MIC_LEVEL_GAP);
    }

    /**
     * True only for the one caller that moves flag from 2 to 1.
     */
    private synchronized boolean endRecording() {
        // Synchronized, because the touch-up on the UI thread and ClassCut on a pool thread may
        // both try to end the same clip; the second caller sees flag 1 and gets false.
        if (flag == 2) {
            flag = 1;
            return true;
        }
        return false;
    }

    /**
     * Cancels the pending recording tasks, stops the recorder and releases the audio mute. Callers
     * use it on send, on cancel, on timeout and in onPause.
     */
    private void stop() {
        if (handler != null) {
            handler.removeCallbacks(mSleepTask);
            handler.removeCallbacks(mPollTask);
        }
        if (mSensor != null) {
            mSensor.stop();
        }
        SoundRecorder.muteAudioFocus(swApplication, false);
    }

    // ---------UI----------
    private void talkViewInit() {
        emotionMainFragment.talkViewInit();
        MyStatusBarUtil.setDarkStatusWhite(this, true);
    }

    private void talkViewFreeFinish() {
        emotionMainFragment.talkViewFreeFinish();

    }

    private void talkViewFreeCancel() {
        emotionMainFragment.talkViewFreeCancel();
    }


    /**
     * The level is cut to an int: 3.8 shows volume3, and anything outside 1 to 7, including 0 or
     * 9, shows volume0.
     */
    private void updateRecordVolume(double amp) {
        switch ((int) amp) {
            case 1:
                recordVolumeView.setImageResource(R.drawable.record_volume1);
                break;
            case 2:
                recordVolumeView.setImageResource(R.drawable.record_volume2);
                break;
            case 3:
                recordVolumeView.setImageResource(R.drawable.record_volume3);
                break;
            case 4:
                recordVolumeView.setImageResource(R.drawable.record_volume4);
                break;
            case 5:
                recordVolumeView.setImageResource(R.drawable.record_volume5);
                break;
            case 6:
                recordVolumeView.setImageResource(R.drawable.record_volume6);
                break;
            case 7:
                recordVolumeView.setImageResource(R.drawable.record_volume7);
                break;
            default:
                recordVolumeView.setImageResource(R.drawable.record_volume0);
                break;
        }
    }

    /**
     * Pull-to-refresh loads earlier messages; without an adapter there is nowhere to put them, so
     * the header is closed at once.
     */
    @Override
    public void OnRefresh() {
        if (mAdapter == null) {
            mListView.onRefreshComplete();
            return;
        }
        getBeforeMessage();
    }

    @Override
    public void OnLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.im("--------------------resultCode = " + resultCode + "-----requestCode = " + requestCode);
        // Only results marked RESULT_OK are handled; a cancelled capture or album pick does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE: //发送视频和图片
                    String filePath = data.getStringExtra("path");
                    int type = data.getIntExtra("type", 0);
                    // type 0 is a photo and sends an image with its measured size; any other type
                    // is sent as a video. A missing or unreadable file gives a toast instead.
                    if (type == 0) {
                        try {
                            if (new File(filePath).exists()) {
                                sendImage(filePath, MyImageUtil.getImageWH(filePath));
                            } else {
                                MyToast.showLongToast(this, R.string.get_pic_info_fail, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showLongToast(this, R.string.get_pic_info_fail, null);
                        }
                    } else {
                        try {
                            if (new File(filePath).exists()) {
                                sendVideo(filePath);
                            } else {
                                MyToast.showLongToast(this, R.string.create_video_fail_cannot_send, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showLongToast(this, R.string.create_video_fail_cannot_send, null);
                        }
                    }
                    break;
                case ReplaceImageByCrop.REQUESTCODE_ALBUM: // album result
                    if(data == null){
                        MyToast.showLongToast(this, R.string.get_pic_info_fail, null);
                        return;
                    }
                    // Only the first picked path is used; an empty pick returns quietly.
                    List<String> imgs = Matisse.obtainPathResult(data);
                    if (imgs == null || imgs.size() == 0) {
                        return;
                    }
                    // The album image is copied to a chat image path named after it without its
                    // extension, resized there, and the copy is sent, as with shared images in
                    // 20005.
                    String path = ReplaceImageByCrop.getChatImageUri(new File(imgs.get(0)).getName()
                            .replace(".jpeg", "")
                            .replace(".png", "")
                            .replace(".bmp", "")
                            .replace(".gif", "")
                            .replace(".webp", "")
                            .replace(".jpg", "")).getPath();
                    try {
                        FileUtil.copyAndFixPicSizeFile(this, imgs.get(0), path, new FileUtil.FixSizeCallBack() {
                            @Override
                            public void fixSuccess(String path) {
                                sendImage(path, MyImageUtil.getImageWH(path));
                            }

                            @Override
                            public void fixFail() {
                                handler.post(() -> MyToast.showShortToast(ChatActivity.this, R.string.get_pic_info_fail, null));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves the chat identity; onCreate restores it, although processData then reads the same
     * fields from the intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("chatType", chatType);
        outState.putString("nickname", remarkName);
        outState.putString("targetId", targetId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaving the screen ends any recording: the timer loop stops, flag returns to idle, the
     * recorder stops and the popup and voice playback stop. A NullPointerException from views not
     * yet built is only logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            MyLog.im("-----------------------onPause");
            InputMethodUtil.hideInputMethod(this);
            isOnTime = false;
            recordTime = 0;
            flag = 1;
            stop();
            recodrPopupLayout.setVisibility(View.INVISIBLE);
            stopPlayVoice();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * shutdownNow also interrupts running jobs, such as ClassCut's sleep; the field is set to
     * null, so the methods that recreate the pool will start a new one if called afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSensor != null) {
            mSensor.destroy();
        }

        try {
            if (executorService != null) {
                executorService.shutdownNow();
                executorService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back leaves select mode first; otherwise the bottom panel may consume it, for example to
     * close a keyboard, and only when it does not is the screen finished.
     */
    @Override
    public void onBackPressed() {
        if(mAdapter.getIsSelectMode()) {
            mAdapter.exitSelectMode();
            return;
        }
        // 判断是否拦截
        if(!emotionMainFragment.isInterceptBackPress()){
            finish();
        }
    }

    /**
     * 当adapter的选择模式修改时回调
     * @param isSelectMode 是否启动选择模式
     */
    @Override
    public void onSelectModeChange(boolean isSelectMode) {
        if(isSelectMode) {
            selectModeLayout.setVisibility(View.VISIBLE);
            hideEmotionKeyBoard();
            frameLayout.setVisibility(View.GONE);
        }else {
            selectModeLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * UPDATE_MSG and GET_ALL_MSG_UPDATE only redraw; CLEAR_MSG empties the list. Every event, even
     * an unknown type, turns always-scroll back on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdateEvent(ConversationUpdateEvent updateEvent) {
        if (updateEvent != null) {
            if (updateEvent.type == ConversationUpdateEvent.Type.GET_ALL_MSG_UPDATE
                    || updateEvent.type == ConversationUpdateEvent.Type.UPDATE_MSG) {
                mAdapter.notifyDataSetChanged();
            } else if (updateEvent.type == ConversationUpdateEvent.Type.CLEAR_MSG) {
                messageList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * Events that are not clean requests load newer rows. Clean requests are handled only with
     * sence 127 and a tableId other than -1: the listed row with that table id is deleted through
     * the adapter with the event's image path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLaterMessageEvent(GetLaterMessageEvent getLaterMessageEvent) {
        if(getLaterMessageEvent != null) {
            if (!getLaterMessageEvent.isCleanMsg) {
                getLaterMessage();
            } else {
                //Clean chat message
                if(mAdapter != null) {
                    MyLog.im("----------deleteMsg------id = " + getLaterMessageEvent.id);
                    if (getLaterMessageEvent.sence == 127
                            && getLaterMessageEvent.tableId != -1) {
                        int size = messageList.size();
                        int position = -1;
                        for(int i = 0; i < size; i ++) {
                            if(messageList.get(i).getId() == getLaterMessageEvent.tableId) {
                                position = i;
                                break;
                            }
                        }
                        if(position != -1) {
                            mAdapter.deleteMessage(position, getLaterMessageEvent.imagePath);
                        }
                    }
                }
            }
        }
    }
    /**
     * 计时,控制录音的时长长度
     */
    class ClassCut implements Runnable {
        /**
         * Runs on the pool while isOnTime is true, checking about every 100 ms. It posts the
         * countdown when the whole second changes, and at the device limit it ends, checks and
         * sends the clip itself.
         */
        @Override
        public void run() {
            int overTime;
            while (isOnTime) {
                if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                    overTime = 60;
                } else if (StringUtil.isNewASRWatch(mDeviceModel.deviceType)) {
                    overTime = 15;
                } else {
                    overTime = 10;
                }

                // On a 10-second device this fires when elapsed time reaches 10 seconds;
                // endRecording makes sure a touch-up at the same moment does not send the clip as
                // well.
                if (recordTime >= overTime) {
                    isOnTime = false;
                    recordTime = 0;
                    if (endRecording()) {
                        stop();
                        File file = new File(FileUtil.getVoicePathWithName(voiceName));
                        if (file.length() < 30) {
                            file.delete();
                            handler.post(() -> {
                                recodrPopupLayout.setVisibility(View.GONE);
                                talkViewInit();
                                MyToast.showShortToast(ChatActivity.this, R.string.record_audio_fail_check_perssion, null);
                            });
                            return;
                        }
                        endVoiceT = System.currentTimeMillis();

                        int length = (int) ((endVoiceT - startVoiceT) / 1000);
                        if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                            length = length > 60 ? 60 : length;
                        } else if (StringUtil.isNewASRWatch(mDeviceModel.deviceType)) {
                            length = length > 15 ? 15 : length;
                        } else {
                            length = length > 10 ? 10 : length;
                        }
                        // Called on this pool thread, so the message row is saved here; the popup
                        // and the maximum-length toast are then posted to the handler.
                        sendVoiceMsg(length);


                        handler.post(() -> {
                            recodrPopupLayout.setVisibility(View.GONE);

                            String maxMessage;
                            if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                                maxMessage = getString(R.string.record_audio_maxtime);
                                maxMessage = String.format(maxMessage, String.valueOf(60));
                            } else if (StringUtil.isNewASRWatch(mDeviceModel.deviceType)) {
                                maxMessage = getString(R.string.record_audio_maxtime);
                                maxMessage = String.format(maxMessage, String.valueOf(15));
                            } else {
                                maxMessage = getString(R.string.record_audio_maxtime);
                                maxMessage = String.format(maxMessage, String.valueOf(10));
                            }
                            MyToast.showShortToast(ChatActivity.this, maxMessage, null);
                            talkViewInit();
                        });
                    }
                } else {
                    try {
                        Thread.sleep(100);

                        // Elapsed whole seconds, with values above the limit or below 0 mapped to
                        // 0: e.g. 6500 ms gives 6 on any device, and 12000 ms on a 10-second
                        // device gives 0.
                        int timing = (int) ((System.currentTimeMillis() - startVoiceT) / 1000);
                        if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                            timing = timing > 60 ? 0 : timing < 0 ? 0 : timing;
                        } else if (StringUtil.isNewASRWatch(mDeviceModel.deviceType)) {
                            timing = timing > 15 ? 0 : timing < 0 ? 0 : timing;
                        } else {
                            timing = timing > 10 ? 0 : timing < 0 ? 0 : timing;
                        }

                        // The handler only hears about changes, so each second is reported once.
                        if (recordTime != timing) {
                            recordTime = timing;
                            int remainTime = 0;
                            if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                                remainTime = 60 - recordTime;
                            } else if (StringUtil.isNewASRWatch(mDeviceModel.deviceType)) {
                                remainTime = 15 - recordTime;
                            } else {
                                remainTime = 10 - recordTime;
                            }
                            if (remainTime <= 3) {
                                handler.sendMessage(20018, 1, remainTime);
                            } else {
                                handler.sendMessage(20018, 0, 0);
                            }

                        }
                    } catch (InterruptedException et) {
                        et.printStackTrace();
                    }
                }
            }
            // Reached when the loop ends by time-out, touch-up or onPause, leaving the timer state
            // ready for the next press.
            isOnTime = false;
            recordTime = 0;
        }

    }

}
