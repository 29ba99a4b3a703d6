/*
 * Builds and keeps current the message screen of the host activity. It shows three summary rows
 * (system broadcast messages, the watch message feed and the cloud gallery entry) above a list of
 * chat cards, one per watch: the focused watch first, then each other bound watch. Database reads
 * run on the activity's executor, and their results are posted through handler before any view is
 * touched. Event-bus events either rebuild the whole list or refresh one card. Clicks open chat
 * screens, dial the watch, start a video call or switch the focused watch. onCreateView must run
 * before onViewCreated, because it sets mainActivity, which nearly every method reads. onDestroy
 * balances the event-bus registration.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatro.dialog.ChoosePhoneToCallDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.event.WatchPreferenceChangeEvent;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.BindDeviceModel;
import com.dralatro.model.ConversationModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.chat.ChatActivity;
import com.dralatro.smartwatch.cloudgallery.CloudGalleryNotifyWatchActivity;
import com.dralatro.smartwatch.cloudgallery.bean.DeviceCloudStatus;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.message.NewMessageActivity;
import com.dralatro.smartwatch.message.SystemMsgListActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMOActivity;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.Constant;
import com.dralatro.util.EmotionUtils;
import com.dralatro.util.MathUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the header rows and buttons, receives the camera-permission
 * result that BaseMainActivity reports back after getVideoCallPermission, and handles
 * pull-to-refresh.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,
        BaseMainActivity.VideoPermissionCallBack, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MessageFragment.class.getName();

    /**
     * Host activity cast in onCreateView. It supplies the user and device models, the bound-device
     * list, the executor, the push service and the context for dialogs and intents.
     */
    private BaseMainActivity mainActivity;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Red-dot views on the feed, broadcast and cloud rows. They are switched to INVISIBLE rather
     * than GONE, so the row layout keeps its space.
     */
    private View msgCorner;
    private View dslMsgCorner;
    private View cloudMsgCorner;
    private TextView cloudMessageContent;
    private TextView dslContent;
    private TextView messageContent;
    private TextView dslMsgTime;
    private TextView msgTime;
    private TextView cloudMsgTime;
    private TextView title;
    private View titleBar;
    private ScrollView scrollView;
    private View videoBtn;
    private TwoBtnDialog mTwoBtnDialog;
    private ChoosePhoneToCallDialog mChoosePhoneToCallDialog;
    private OneBtnDialog tipsDialog;

    /**
     * Container into which addItemView appends one inflated card per watch.
     */
    private LinearLayout mMainList;
    /**
     * Cards in the same order as mMainList's children. Index 0 is always the focused watch's card
     * after setDeviceView; later slots follow the bound list with the focused watch skipped. Each
     * card's tag holds the model it was built from.
     */
    private List<View> mDeviceViews;
    /**
     * Bound-device list taken from the activity each time setDeviceView runs. reloadDataToList
     * iterates it on the executor thread.
     */
    private List<BindDeviceModel> bindDeviceModels;

    /**
     * Focus device id to fall back to when a switch fails. It is seeded from saved preferences in
     * onCreateView and overwritten in switchDevice just before the in-memory focus changes.
     */
    private String oldFocusDeviceId;

    /**
     * Next card slot for the per-device posts in reloadDataToList. It starts at 1 because slot 0
     * is filled separately with the focused watch's data.
     */
    private int bindDevicePos;

    /**
     * The callback returns false and handles no messages; the handler is used only for post and
     * postDelayed so executor results can reach the views.
     */
    private WeakHandler handler = new WeakHandler(msg -> {
        return false;
    });

    /**
     * Status codes map to title text: -1 shows disconnected, -2 shows connecting, and any other
     * value, for example 0, restores the normal screen title.
     */
    public void updateConnectStatus(int status){
        if(status == -1){
            title.setText(R.string.status_disconnect);
        }else if(status == -2){
            title.setText(R.string.status_connecting);
        }else{
            title.setText(R.string.main_item_message);
        }
    }

    /**
     * Any positive total shows the dot. Zero or a negative total hides it.
     */
    public void updateMsgNewSign(int total){
        if(total > 0){
            msgCorner.setVisibility(View.VISIBLE);
        }else{
            msgCorner.setVisibility(View.INVISIBLE);
        }
    }

    public void updateDslTitleMsgCorner(int total){
        if(total > 0){
            dslMsgCorner.setVisibility(View.VISIBLE);
        }else{
            dslMsgCorner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The sticky preference event can arrive during register in onCreateView, before onViewCreated
     * has looked up videoBtn. This guard drops that call, and onViewCreated then sets the
     * visibility from the device model.
     */
    public void shouldShowVideoBtn(boolean showVideo){
        if(videoBtn == null){
            return;
        }
        if(showVideo)
            videoBtn.setVisibility(View.VISIBLE);
        else
            videoBtn.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // a BaseMainActivity.
        mainActivity = (BaseMainActivity) getActivity();
        oldFocusDeviceId = SPUtil.getFocusDev(mainActivity, mainActivity.getUserModel().userId);
        // Registration happens here, before the views exist. Handlers that touch views must
        // therefore tolerate null fields until onViewCreated has run. onDestroy, not
        // onDestroyView, unregisters.
        EventBus.getDefault().register(this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.main_fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page-timing start. onDestroy ends it with the same label.
        BaiduStatUtils.onPageStart(mainActivity, "消息界面");

        // The four clickable areas all route to onClick, which dispatches on the view id.
        view.findViewById(R.id.dial_btn).setOnClickListener(this);
        view.findViewById(R.id.dsl_item).setOnClickListener(this);
        view.findViewById(R.id.message_item).setOnClickListener(this);
        view.findViewById(R.id.cloud_gallery_item).setOnClickListener(this);
        dslContent = view.findViewById(R.id.dsl_msg_content);
        messageContent = view.findViewById(R.id.msg_content);
        cloudMessageContent = view.findViewById(R.id.cloud_gallery_msg_content);
        msgCorner = view.findViewById(R.id.watch_msg_icon);
        dslMsgCorner = view.findViewById(R.id.dsl_msg_icon);
        cloudMsgCorner = view.findViewById(R.id.cloud_gallery_msg_icon);
        titleBar = view.findViewById(R.id.title_bar);
        title = view.findViewById(R.id.title);
        scrollView = view.findViewById(R.id.scroll_view);
        dslMsgTime = view.findViewById(R.id.dsl_msg_time);
        msgTime = view.findViewById(R.id.msg_time);
        cloudMsgTime = view.findViewById(R.id.cloud_gallery_msg_time);
        videoBtn = view.findViewById(R.id.video_btn);
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles between these two colours.
        refreshLayout.setColorSchemeColors(Color.parseColor("#fd5248"), Color.parseColor("#00aeff"));

        videoBtn.setOnClickListener(this);
        // The video button appears only when rtc is "1" and rtc_sdk is 1.
        // onWatchPreferenceChangeEvent applies the same rule when preferences change.
        boolean showVideo = mainActivity.getDeviceModel().rtc.equals("1") && mainActivity.getDeviceModel().rtc_sdk == 1;
        shouldShowVideoBtn(showVideo);

        mMainList = view.findViewById(R.id.main_list_chat);
        // View.setOnScrollChangeListener exists only from API 23. On older devices the title bar
        // stays fully opaque.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Opacity is one minus MathUtils.div(scrollY, 200.0), so the title bar fades as
                // the list scrolls down, on a 200-pixel scale.
                float radio = 1f - (float)MathUtils.div(scrollY, 200.0);
                titleBar.setAlpha(radio);
            });
        }
        MyLog.im("------------------ onViewCreated setDeviceView ---------------- ");
        // First build of the cards. It ends in reloadDataToList, which fills them from the
        // database.
        setDeviceView();
    }

    /**
     * The synchronized lock covers only the submit call; the query and the view update run later
     * on other threads, without the lock.
     */
    public synchronized void updateDslMessageView() {
        mainActivity.getExecutorService().submit(() -> {
            String userId = mainActivity.getUserId_2();
            // Only the first element of the returned list is shown.
            List list = SWApplication.getMyDbUtils().getAllSystemMessage(userId, 1);
            // Views are touched only inside this post, never on the executor thread.
            handler.post(() -> {
                // A null or empty result hides the time and shows the no-message text.
                if(list != null && list.size() != 0){
                    dslMsgTime.setVisibility(View.VISIBLE);
                    AllMessageModel message = (AllMessageModel) list.get(0);
                    dslMsgTime.setText(MyTimeUtils.getListTime(message.getTimeSecond()));
                    dslContent.setText(message.getContent());
                }else{
                    dslMsgTime.setVisibility(View.GONE);
                    dslContent.setText(R.string.hasNoMessage);
                }
            });
        });
    }

    /**
     * Reads the message feed for the signed-in user and the watch recorded as current, and shows
     * only the first entry.
     */
    public synchronized void updateMessageView(){
        mainActivity.getExecutorService().submit(() -> {
            String userId = mainActivity.getUserModel().userId;
            // The row shows entries only from the device returned by getDeviceId_2, checked below.
            List list = SWApplication.getMyDbUtils().getAllMessageWithoutGroupId(userId, mainActivity.getUserModel().current, 1);
            handler.post(() -> {
                if(list != null && list.size() != 0){
                    msgTime.setVisibility(View.VISIBLE);
                    AllMessageModel message = (AllMessageModel) list.get(0);
                    // When the first message belongs to another device, the post stops here. The
                    // content view keeps whatever text it held from an earlier update, and the
                    // time view has already been made visible.
                    if(!message.getOwnerId().equals(mainActivity.getDeviceId_2())){
                        return;
                    }
                    msgTime.setText(MyTimeUtils.getListTime(message.getTimeSecond()));
                    messageContent.setText(message.getContent());
                    // Later setText calls override earlier ones: empty content gets a fixed label,
                    // and a call-record message replaces any content with its own fixed text.
                    if (TextUtils.isEmpty(message.getContent())) {
                        messageContent.setText("无内容");
                    }
                    if (message.getMessageType() == Constant.MessageType.CALLRECORD.getCode()) {
                        messageContent.setText("收到宝贝通话记录");
                    }
                }
                else{
                    // No entries: the time is hidden and the no-message text is shown.
                    msgTime.setVisibility(View.GONE);
                    messageContent.setText(R.string.hasNoMessage);
                }
            });

        });
    }

    /**
     * Rebuilds every card from scratch: it clears the card list and the container, takes the
     * activity's bound list, adds the focused watch's card, adds one card per other bound watch,
     * then starts reloadDataToList to fill them. It is called on first view creation, on refresh
     * and on each device-switch event.
     */
    public void setDeviceView(){
        if(mDeviceViews != null){
            mDeviceViews.clear();
        }else{
            mDeviceViews = new ArrayList<>();
        }
        if(mMainList != null) {
            mMainList.removeAllViews();
        }
        if (bindDeviceModels != null) {
            bindDeviceModels.clear();
        }
        // The empty check below needs this to be non-null; getBindDevModels must never return
        // null.
        bindDeviceModels = mainActivity.getBindDevModels();

        // No bound devices are known yet. The user id and a "0" bind tag are saved, the list is
        // fetched from the push service, and on a non-empty result this method runs again. There
        // is no return, so the current device's card is still built now from the device model.
        if(bindDeviceModels.isEmpty()){
            if (mainActivity.pushService != null) {
                SPUtil.saveUserId(mainActivity, mainActivity.getUserId_2());
                SPUtil.saveBindDevTag(mainActivity, mainActivity.getUserId_2(),"0");
                mainActivity.pushService.getUserBindDevice(mainActivity.getUserId_2(), new TaskInterface() {
                    @Override
                    public void taskSuc(String serverInterface, int code, boolean isGetNewData) {
                        // The list is read again from the activity, which the fetch is expected to
                        // have filled.
                        bindDeviceModels = mainActivity.getBindDevModels();
                        MyLog.i(TAG, "重新获取到的数据 ---------------- bindDeviceModels count = " + bindDeviceModels.size());
                        if (mainActivity != null) {
                            if (mainActivity.noBindLayout != null)
                                mainActivity.noBindLayout.setVisibility(View.GONE);
                        }

                        // Rebuilding only on a non-empty result stops a loop. A second empty
                        // result would otherwise call setDeviceView again, which would fetch
                        // again.
                        if (!bindDeviceModels.isEmpty()) {
                            setDeviceView();
                        }
                    }

                    @Override
                    public void taskFail(String serverInterface, int code, String message) {

                    }
                });
            }
        }

        // Logs the bound-device count.
        MyLog.i(TAG, "setDeviceView ---------------- bindDeviceModels count = " + bindDeviceModels.size());

        // The focused watch's card is added before the loop, which puts it at index 0.
        // updateCurrentWatchNickName, updateCurrentWatchAvatar and reloadDataToList all depend on
        // that position.
        DeviceModel deviceModel = mainActivity.getDeviceModel();

        // Both rows on this card open the chat screen for the focused device directly. The group
        // row passes chatType 0 with the home-chat title; the baby row passes chatType 1 with the
        // watch's nickname.
        addItemView(deviceModel.nickname, true, deviceModel, v -> {
            BaiduStatUtils.onEvent(mainActivity, "A11", "查看家庭圈", 1);
            Intent intent = new Intent(mainActivity, ChatActivity.class);
            intent.putExtra("chatType", 0);
            intent.putExtra("nickname", MessageFragment.this.getString(R.string.homechatting));
            intent.putExtra("targetId", deviceModel.deviceId);
            startActivity(intent);
        },
                v -> {
                    BaiduStatUtils.onEvent(mainActivity, "A12", "查看宝贝聊天", 1);
                    Intent intent = new Intent(mainActivity, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("nickname", deviceModel.nickname);
                    intent.putExtra("targetId", deviceModel.deviceId);
                    startActivity(intent);
                });

        // The size is read once, and each pass checks it again against the live list, so a list
        // that shrank meanwhile is not indexed past its end.
        int size = bindDeviceModels.size();
        for(int i = 0; i < size; i++){
            if(i < bindDeviceModels.size()) {
                BindDeviceModel model = bindDeviceModels.get(i);
                // The focused watch already has card 0, so its entry in the bound list is skipped.
                // With bound watches A, B, C and B focused, cards are B, A, C.
                if(model.deviceId.equals(deviceModel.deviceId)){
                    continue;
                }
                // Rows on another watch's card do not open chat directly. They switch focus first
                // (type 0 for group, 1 for baby), and the resulting CHAT_SWITCH event opens the
                // chat.
                addItemView(model.nickname, false, model,
                        v -> switchDevice(model, 0, getString(R.string.homechatting)),
                        v -> switchDevice(model, 1, model.nickname));
            }
        }

        MyLog.im("------------------- setDeviceView reloadDataToList");
        // Fills the freshly built cards from the database.
        reloadDataToList();
    }

    /**
     * Fills one card's group row and baby row from two last-conversation records. Each row gets an
     * unread badge, a time, and content text chosen by content type. The cloud-gallery prompts may
     * also start from here. Any exception is printed, and the card keeps whatever was set before
     * the failure.
     */
    private void setViewData(View view, ConversationModel groupConversation, ConversationModel deviceConversation, String deviceType, String nickname){
        try {
            TextView groupCs = view.findViewById(R.id.group_item_tv_cs);
            TextView groupTime = view.findViewById(R.id.group_item_tv_time);
            TextView groupContent = view.findViewById(R.id.group_item_tv_content);
            RelativeLayout babyItem = view.findViewById(R.id.baby_item);
            // Cards are refilled in place on every update, so any icon left by an earlier
            // "/common_" message is removed first.
            groupContent.setCompoundDrawables(null, null, null, null);
            TextView babyCs = view.findViewById(R.id.baby_item_tv_cs);
            TextView babyTime = view.findViewById(R.id.baby_item_tv_time);
            TextView babyContent = view.findViewById(R.id.baby_item_tv_content);
            babyContent.setCompoundDrawables(null, null, null, null);
            TextView babyNickname = view.findViewById(R.id.baby_item_tv_nickname);

            // Device types for which StringUtil.isW3OrW2 is true have no baby row; addItemView
            // applies the same rule when the card is made.
            if(StringUtil.isW3OrW2(deviceType)){
                babyItem.setVisibility(View.GONE);
            }else{
                babyItem.setVisibility(View.VISIBLE);
            }

            //群聊设置
            if (groupConversation.getUnRead() > 0) {
                groupCs.setText("" + groupConversation.getUnRead());
                groupCs.setVisibility(View.VISIBLE);
            } else {
                groupCs.setVisibility(View.INVISIBLE);
            }

            // A zero timestamp hides the time; any other value is formatted by
            // MyTimeUtils.getListTime.
            groupTime.setVisibility(View.VISIBLE);
            if (groupConversation.getTimeSecond() != 0) {
                groupTime.setVisibility(View.VISIBLE);
                groupTime.setText(MyTimeUtils.getListTime(groupConversation.getTimeSecond()));
            }else
                groupTime.setVisibility(View.INVISIBLE);

            // The placeholder "暂无新消息哦" is written into empty conversations by reloadDataToList and
            // updateDeviceChatViewData. A text row that shows it, or shows nothing, gets no time.
            if("text".equals(groupConversation.getContentType())){
                if(TextUtils.isEmpty(groupConversation.getContent()) || groupConversation.getContent().equals("暂无新消息哦")){
                    groupTime.setVisibility(View.INVISIBLE);
                }
            }

            // Audio, image and video messages show a fixed label instead of their content.
            if("audio".equals(groupConversation.getContentType())){
                groupContent.setText(R.string.audio_msg);
            }else if("image".equals(groupConversation.getContentType())){
                groupContent.setText(R.string.image_msg);
            }else if("video".equals(groupConversation.getContentType())){
                groupContent.setText(R.string.video_msg);
            }else{
                String content = groupConversation.getContent();
                // Callers replace empty content with the placeholder, so this branch runs only for
                // a caller that has not done so. Execution then continues into the branches below.
                if(TextUtils.isEmpty(content)) {
                    groupContent.setText(getResources().getString(R.string.hasNoMessage));
                }
                // The emotion image set is chosen by device type: XiaoXun types use the rabbit
                // set, W7-or-later types the W7 set, and all others the normal set. -1 means no
                // image was found.
                int imgId = -1;
                if(StringUtil.isEmotionMsg(content)){
                    if(StringUtil.isXiaoXun(deviceType)){
                        imgId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_RABBIT, content);
                    }else if(StringUtil.isW7OrMore(deviceType)){
                        imgId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_W7, content);
                    }else{
                        imgId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_NORMAL, content);
                    }
                }

                // An emotion is drawn as an ImageSpan over the four-character text "face", with
                // the bitmap scaled to a square the size of the text. A 42-pixel text size gives a
                // 42 by 42 image.
                if(imgId != -1){
                    int size = (int) groupContent.getTextSize();
                    Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), imgId);
                    bmp = Bitmap.createScaledBitmap(bmp, size, size, true);
                    ImageSpan span = new ImageSpan(mainActivity, bmp);
                    SpannableString spannableString = new SpannableString("face");
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    groupContent.setText(spannableString);
                }else if (content.startsWith("/common_")){
                    String[] splits = content.split("&");
                    int resId = EmotionUtils.getNormalIconByName(splits[0]);
                    if(resId == -1){
                        groupContent.setText(content);
                    }else{
                        Drawable drawable= getResources().getDrawable(EmotionUtils.getNormalIconByName(splits[0]));
                        // setCompoundDrawables draws a drawable only within its own bounds, so the
                        // bounds are set to the drawable's minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        groupContent.setCompoundDrawables(drawable, null, null, null);
                        if(!content.endsWith("&")) {
                            groupContent.setText(content.substring(content.indexOf("&") + 1));
                        }else{
                            groupContent.setText("");
                        }
                    }
                }else if (content.contains("xunpay")){
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        groupContent.setText(jsonObject.optString("title") + jsonObject.optString("text"));
                    } catch (JSONException e) {
                        groupContent.setText("表盘代付消息");
                    }
                }else {
                    groupContent.setText(content);
                }
            }

            //宝贝聊天设置
            babyTime.setVisibility(View.VISIBLE);
            if (deviceConversation.getTimeSecond() != 0){
                babyTime.setText(MyTimeUtils.getListTime(deviceConversation.getTimeSecond()));
                babyTime.setVisibility(View.VISIBLE);
            }else
                babyTime.setVisibility(View.INVISIBLE);

            if("text".equals(deviceConversation.getContentType())){
                if(TextUtils.isEmpty(deviceConversation.getContent()) || deviceConversation.getContent().equals("暂无新消息哦")){
                    babyTime.setVisibility(View.INVISIBLE);
                }
            }

            if (deviceConversation.getUnRead() > 0) {
                babyCs.setText("" + deviceConversation.getUnRead());
                babyCs.setVisibility(View.VISIBLE);
            } else {
                babyCs.setVisibility(View.INVISIBLE);
            }

            // An empty nickname leaves the text that addItemView set.
            if (!TextUtils.isEmpty(nickname)) {
                babyNickname.setText(nickname);
            }

            if("audio".equals(deviceConversation.getContentType())){
                babyContent.setText(R.string.audio_msg);
            }else if("image".equals(deviceConversation.getContentType())){
                babyContent.setText(R.string.image_msg);
            }else if("video".equals(deviceConversation.getContentType())){
                babyContent.setText(R.string.video_msg);
            }else{
                String content = deviceConversation.getContent();
                if(TextUtils.isEmpty(content)) {
                    babyContent.setText(getResources().getString(R.string.hasNoMessage));
                }else {
                    //云相册服务提示
                    if (deviceConversation.getUnRead() == 1) {
                        if (content.contains("手表具备云相册服务功能")) {
                            if (mainActivity.getUserModel().current.equals(mainActivity.getDeviceModel().deviceId)) {//当聊天模块的deviceId和本机服务的deviceId相同
                                CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, mainActivity.swApplication.getDeviceModel().deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                                    @Override
                                    public void onSucceed(DeviceCloudStatus deviceCloudStatus) {
                                        Log.i(TAG, "getDeviceCloudStatus " + "----------onSucceed " + deviceCloudStatus);
                                        // Status 0 or 4 shows the first prompt. Focus is checked
                                        // again in the callback, because it can change while the
                                        // request is in flight.
                                        if (deviceCloudStatus.status == 0 || deviceCloudStatus.status == 4) {
                                            try {
                                                if (mainActivity.getUserModel().current.equals(mainActivity.swApplication.getDeviceModel().deviceId)) {
                                                    CloudGalleryNetUtils.showCloudGalleryWarmTipDialog(mainActivity, mainActivity.swApplication.getDeviceModel().deviceId);
                                                }
                                            }catch (Exception e) {

                                            }
                                        }

                                    }

                                    @Override
                                    public void onFail(String msg, boolean connectServerFail) {
                                        Log.i(TAG, "getDeviceCloudStatus " + "----------onFail " + msg);
                                    }
                                });
                            }
                        } else if (content.contains("已开通云相册服务")) {
                            if (mainActivity.getUserModel().current.equals(mainActivity.getDeviceModel().deviceId)) {
                                CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, mainActivity.getDeviceModel().deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                                    @Override
                                    public void onSucceed(DeviceCloudStatus deviceCloudStatus) {
                                        Log.i(TAG, "getDeviceCloudStatus " + "----------onSucceed " + deviceCloudStatus);
                                        // Status 1 shows the joint-service prompt. Focus is
                                        // checked again here too.
                                        if (deviceCloudStatus.status == 1) {
                                            try {
                                                if (mainActivity.getUserModel().current.equals(mainActivity.getDeviceModel().deviceId)) {//当聊天模块的deviceId和本机服务的deviceId相同
                                                    CloudGalleryNetUtils.showJointCloudGalleryWarmTipDialog(mainActivity,
                                                            mainActivity.swApplication.getDeviceModel().deviceId,
                                                            mainActivity.swApplication.getDeviceModel().deviceType,
                                                            mainActivity.swApplication.getUserModel().userId,
                                                            mainActivity.swApplication.getDeviceModel().nickname
                                                    );
                                                }
                                            }catch (Exception e) {

                                            }
                                        }

                                    }

                                    @Override
                                    public void onFail(String msg, boolean connectServerFail) {
                                        Log.i(TAG, "getDeviceCloudStatus " + "----------onFail " + msg);
                                    }
                                });
                            }
                        }
                    }
                }
                // The baby row's content is rendered by the same emotion, "/common_" and "xunpay"
                // rules used for the group row.
                int imgId = -1;
                if(StringUtil.isEmotionMsg(content)){
                    if(StringUtil.isXiaoXun(deviceType)){
                        imgId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_RABBIT, content);
                    }else if(StringUtil.isW7OrMore(deviceType)){
                        imgId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_W7, content);
                    }else{
                        imgId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_NORMAL, content);
                    }
                }

                if(imgId != -1){
                    int size = (int) babyContent.getTextSize();
                    Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), imgId);
                    bmp = Bitmap.createScaledBitmap(bmp, size, size, true);
                    ImageSpan span = new ImageSpan(mainActivity, bmp);
                    SpannableString spannableString = new SpannableString("face");
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    babyContent.setText(spannableString);
                }else if (content.startsWith("/common_")){
                    String[] splits = content.split("&");
                    int resId = EmotionUtils.getNormalIconByName(splits[0]);
                    if(resId == -1){
                        babyContent.setText(content);
                    }else{
                        Drawable drawable= getResources().getDrawable(EmotionUtils.getNormalIconByName(splits[0]));
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        babyContent.setCompoundDrawables(drawable, null, null, null);
                        if(!content.endsWith("&")) {
                            babyContent.setText(content.substring(content.indexOf("&") + 1));
                        }else{
                            babyContent.setText("");
                        }
                    }
                }else if (content.contains("xunpay")){
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        babyContent.setText(jsonObject.optString("title") + jsonObject.optString("text"));
                    } catch (JSONException e) {
                        babyContent.setText("表盘代付消息");
                    }
                }else {
                    babyContent.setText(content);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes both header rows, then on the executor reads the last group and baby conversation
     * for each carded watch and posts the results to the cards in order. It returns early if the
     * device model has no type or nickname, and only ends the refresh spinner in that case.
     */
    private void reloadDataToList(){
        MyLog.im("------------------ reloadDataToList ---------------- ");
        final DeviceModel deviceModel = mainActivity.getDeviceModel();
        if(TextUtils.isEmpty(deviceModel.deviceType) || TextUtils.isEmpty(deviceModel.nickname)){
            if(refreshLayout != null){
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // The two header-row refreshes are separate executor tasks and are not ordered against the
        // card task below.
        updateDslMessageView();
        updateMessageView();

        mainActivity.getExecutorService().submit(() -> {
            // A lambda does not rebind this, so this locks the fragment. Two overlapping reload
            // tasks therefore cannot interleave their reads and posts, and each task's posts stay
            // in one block.
            synchronized(this) {
                try {
                    // The reset is posted rather than assigned, so it is queued ahead of this
                    // run's slot posts and the counter is touched only by handler callbacks.
                    handler.post(() -> bindDevicePos = 1);
                    String currentDeviceId = deviceModel.deviceId;
                    // Each conversation read is a blocking database call, which is why the loop
                    // runs on the executor.
                    ConversationModel groupConversation = SWApplication.getMyDbUtils().getChatLastConversation(currentDeviceId, Constant.MessageType.GROUP_CHAT.getCode());
                    if (TextUtils.isEmpty(groupConversation.getContent())) {
                        groupConversation.setContent("暂无新消息哦");
                    }
                    ConversationModel deviceConversation = SWApplication.getMyDbUtils().getChatLastConversation(currentDeviceId, Constant.MessageType.DEVICE_CHAT.getCode());
                    if (TextUtils.isEmpty(deviceConversation.getContent())) {
                        deviceConversation.setContent("暂无新消息哦");
                    }

                    // Slot 0, the focused watch's card, is filled directly and does not use
                    // bindDevicePos.
                    handler.post(() -> {
                        if (mDeviceViews != null && mDeviceViews.size() != 0) {
                            setViewData(mDeviceViews.get(0), groupConversation, deviceConversation, deviceModel.deviceType, deviceModel.nickname);
                        }
                    });

                    // This reads the fragment field, which setDeviceView can replace while the
                    // task runs; the check below ends the loop if the list has shrunk.
                    int size = bindDeviceModels.size();
                    for (int i = 0; i < size; i++) {
                        if (i >= bindDeviceModels.size()) {
                            break;
                        }
                        BindDeviceModel bindDeviceModel = bindDeviceModels.get(i);
                        String deviceId = bindDeviceModel.deviceId;
                        String deviceType = bindDeviceModel.deviceType;
                        String nickname = bindDeviceModel.nickname;
                        // Skipped by the same id comparison setDeviceView uses, so posts line up
                        // with cards 1 and later.
                        if (deviceId.equals(deviceModel.deviceId)) {
                            continue;
                        }
                        ConversationModel groupChatView = SWApplication.getMyDbUtils().getChatLastConversation(deviceId, Constant.MessageType.GROUP_CHAT.getCode());
                        if (TextUtils.isEmpty(groupChatView.getContent())) {
                            groupChatView.setContent("暂无新消息哦");
                        }
                        ConversationModel deviceChatView = SWApplication.getMyDbUtils().getChatLastConversation(deviceId, Constant.MessageType.DEVICE_CHAT.getCode());
                        if (TextUtils.isEmpty(deviceChatView.getContent())) {
                            deviceChatView.setContent("暂无新消息哦");
                        }
                        handler.post(() -> {
                            // Posts run on the main thread in the order they were queued, so slots
                            // fill in bound-list order. This matches the rows only while this loop
                            // skips the same device that setDeviceView skipped. Both skip by the
                            // device model's id.
                            if(bindDevicePos < mDeviceViews.size()) {
                                setViewData(mDeviceViews.get(bindDevicePos), groupChatView, deviceChatView, deviceType, nickname);
                                bindDevicePos++;
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The spinner stops as soon as the task is queued, before any card has been filled.
        if(refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * Returns true when a class-time lock applies. Since && binds tighter than ||, the JSON path
     * runs for XiaoXun types, or for protocol 4 or higher when the type is not a new ASR watch.
     * That path checks each entry of forbidClass and returns true at the first active one. Other
     * devices use ModelUtil.isInClassForbid on str. An empty str, an empty array or bad JSON gives
     * false.
     */
    private boolean isClassForbidOpen(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            if (mainActivity.getDeviceModel().protocol >= 4 && !StringUtil.isNewASRWatch(mainActivity.getDeviceModel().deviceType) || StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
                JSONArray jsonArray = new JSONArray(mainActivity.getDeviceModel().forbidClass);
                if (jsonArray.length() == 0)
                    return false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (ModelUtil.isInClassForbidNewProtocol(jsonArray.optJSONObject(i).toString()))
                        return true;
                }
                return false;
            } else
                return ModelUtil.isInClassForbid(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dispatches on the clicked view's id. Each branch logs an analytics event and then acts.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.dial_btn){
            BaiduStatUtils.onEvent(mainActivity, "A8", "主界面点击电话", 1);
            callPhone();
        }else if(id == R.id.video_btn){
            BaiduStatUtils.onEvent(mainActivity, "A7", "主界面点击视频通话", 1);
            // Video calls are refused in this order: class-time lock, low battery, no network.
            // Only then is camera permission requested; the answer comes back through
            // getVideoPermissionSuc or getVideoPermissionDenied.
            if (isClassForbidOpen(mainActivity.getDeviceModel().forbidClass)) {
                TaskDialog.getInstance(mainActivity).startGapTips(R.string.isInForbidClass_cannotUserIt);
                return;
            }
            // Battery readings of 0 and -1 are exempt, so only 1 to 15 block. A reading of 15
            // blocks, 16 passes, and 0 passes.
            if (mainActivity.getDeviceModel().battery !=0 && mainActivity.getDeviceModel().battery !=-1 && mainActivity.getDeviceModel().battery <= 15) {
                TaskDialog.getInstance(mainActivity).startGapTips(R.string.low_battery);
                return;
            }
            if (!NetworkUtil.isNetworkConnect(mainActivity)) {
                if (mainActivity != null && !mainActivity.isFinishing())
                    MyToast.showShortToast(mainActivity, R.string.network_down, null);
                return;
            }
            mainActivity.getVideoCallPermission();
        } else if(id == R.id.dsl_item){
            BaiduStatUtils.onEvent(mainActivity, "A9", "查看星河官方消息", 1);
            Intent intent = new Intent(mainActivity, SystemMsgListActivity.class);
            startActivity(intent);
        }else if(id == R.id.message_item){
            BaiduStatUtils.onEvent(mainActivity, "A10", "查看消息动态", 1);
            showMessageActivity(); //跳转到消息界面
        }else if(id == R.id.cloud_gallery_item) {
            showCloudGalleryActivity();
        }
    }

    /**
     * Starts an outgoing video call after two checks: connectStatus must be 0 and the user id must
     * be set. rtctype 1 opens the activity given callType "outgoing", rtctype 2 opens the other
     * video activity, and any other value falls back to the same activity as 1.
     */
    private void oneKeyRequireVideo() {
        if (SWApplication.getInstance().connectStatus != 0) {
            if (mainActivity != null && !mainActivity.isFinishing()) {
                MyToast.showShortToast(mainActivity, R.string.connect_down, null);
            }
            return;
        }
        if (TextUtils.isEmpty(mainActivity.getUserModel().userId)) {
            MyToast.showShortToast(mainActivity, R.string.connect_down, null);
            return;
        }

        try {
            if (mainActivity.getDeviceModel().rtctype == 1) {
                Intent intent = new Intent(mainActivity, AgoraVideoCallActivity.class);
                intent.putExtra("callType", "outgoing");
                startActivity(intent);
            } else if (mainActivity.getDeviceModel().rtctype == 2) {
                startActivity(new Intent(mainActivity, JuphoonMOActivity.class));
            } else{
                Intent intent = new Intent(mainActivity, AgoraVideoCallActivity.class);
                intent.putExtra("callType", "outgoing");
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the full message list. Failures to start the activity are printed and ignored.
     */
    private void showMessageActivity() {
        try {
            Intent intent = new Intent(getActivity(), NewMessageActivity.class);
            startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCloudGalleryActivity() {
        try {
            Intent intent = new Intent(getActivity(), CloudGalleryNotifyWatchActivity.class);
            startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials the watch after collecting up to two numbers, the phone field first, each with
     * non-digit characters removed by filterUnNumber. No number shows a tip dialog, one number
     * asks for confirmation, and two numbers open a chooser.
     */
    private void callPhone(){
        if(mainActivity==null){
            return;
        }
        String simOnePhone=mainActivity.getDeviceModel().phone;
        String simTwoPhone = mainActivity.getDeviceModel().familyPhone;
        simOnePhone = StringUtil.filterUnNumber(simOnePhone);
        simTwoPhone = StringUtil.filterUnNumber(simTwoPhone);
        List<String> phones = new ArrayList<String>();
        if(!StringUtil.isEmpty(simOnePhone)){
            phones.add(simOnePhone);
        }
        if(!StringUtil.isEmpty(simTwoPhone)){
            phones.add(simTwoPhone);
        }
        int size = phones.size();
        if(size <= 0) {
            // Any tip dialog still showing is closed first, so repeated taps do not stack dialogs.
            if(tipsDialog != null && tipsDialog.isShowing()){
                tipsDialog.dismiss();
                tipsDialog = null;
            }
            tipsDialog = new OneBtnDialog(mainActivity, null);
            tipsDialog.setContent(R.string.callPhoneFailNoNumber);
            tipsDialog.show();
        }
        else if(size == 1){
            // Exactly one number is present, so it is sim one unless sim one is empty.
            String phone = simOnePhone;
            if(StringUtil.isEmpty(simOnePhone)){
                phone = simTwoPhone;
            }
            if(mTwoBtnDialog!=null){
                mTwoBtnDialog.dismiss();
                mTwoBtnDialog=null;
            }
            final String phoneNumber=phone;
            // The confirmation dialog is created before the number check below. It is shown only
            // when the number passes that check.
            mTwoBtnDialog= new TwoBtnDialog(mainActivity, new MyDialogCallback(){
                @Override
                public void confirm() {
                    MyTelephonyManager.dialScene(mainActivity, phoneNumber);
                }
            });

            // A number containing "1111111" shows a no-number toast instead of the dialog.
            if(phone.contains("1111111")){
                MyToast.showShortToast(mainActivity, getString(R.string.no_phone_number), null);
            }else{
                String dialogContent = String.format(mainActivity.getString(R.string.areYouSureToCallThePhoneNumber), phone);
                mTwoBtnDialog.setContent(dialogContent);
                mTwoBtnDialog.setTitle(R.string.callPhone);
                mTwoBtnDialog.show();
            }
        }
        else{
            showChoosePhoneDialog(simOnePhone, simTwoPhone);
        }
    }

    /**
     * Shows a dialog offering both numbers and dials the one chosen. A chooser still open from an
     * earlier tap is dismissed first.
     */
    private void showChoosePhoneDialog(String simOne, String simTwo) {
        if(mChoosePhoneToCallDialog!=null){
            mChoosePhoneToCallDialog.dismiss();
            mChoosePhoneToCallDialog=null;
        }
        mChoosePhoneToCallDialog = new ChoosePhoneToCallDialog(mainActivity, false, 5, new MyDialogCallback() {
            @Override
            public void confirm(String arg) {
                MyTelephonyManager.dialScene(mainActivity, arg);
            }
        });
        mChoosePhoneToCallDialog.setPhone(simOne, simTwo);
        mChoosePhoneToCallDialog.initTitle(R.string.choose_phone_to_call);
        mChoosePhoneToCallDialog.setCanceledOnTouchOutside(true);
        mChoosePhoneToCallDialog.showDialog();
    }

    /**
     * Inflates one card, sets its title prefix (current watch or relative watch), shows the
     * relative icons only on non-current cards, hides the baby row for W3/W2 types, loads the
     * avatar, and tags the card with model. The card is appended to both mDeviceViews and
     * mMainList, so their indexes match.
     */
    private void addItemView(String nickname, boolean current, Parcelable model,
                             View.OnClickListener groupClick, View.OnClickListener babyClick){
        // The parent is passed only so layout params resolve. The card is attached explicitly at
        // the end of this method.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.item_list_chat,
                mMainList, false);

        TextView title = view.findViewById(R.id.title);
        if(current){
            title.setText(getString(R.string.current_watch) + " : " + nickname);
        }else {
            title.setText(getString(R.string.relative_watch) + " : " + nickname);
        }

        RelativeLayout baby_item = view.findViewById(R.id.baby_item);
        RelativeLayout group_item = view.findViewById(R.id.group_item);
        TextView baby_tv_nickname = view.findViewById(R.id.baby_item_tv_nickname);
        TextView group_tv_nickname = view.findViewById(R.id.group_item_tv_nickname);
        ImageView group_iv_avatar = view.findViewById(R.id.relative_icon);
        ImageView baby_iv_avatar = view.findViewById(R.id.device_relative_icon);

        if(current){
            group_iv_avatar.setVisibility(View.INVISIBLE);
            baby_iv_avatar.setVisibility(View.INVISIBLE);
        }else {
            group_iv_avatar.setVisibility(View.VISIBLE);
            baby_iv_avatar.setVisibility(View.VISIBLE);
        }

        baby_tv_nickname.setText(nickname);
        group_tv_nickname.setText(getString(R.string.home_group));

        group_item.setOnClickListener(groupClick);
        baby_item.setOnClickListener(babyClick);

        // Only DeviceModel and BindDeviceModel are handled. A model of any other Parcelable type
        // gets no avatar and the layout's default baby-row visibility.
        if(model instanceof DeviceModel){
            DeviceModel deviceModel = (DeviceModel) model;
            if(StringUtil.isW3OrW2(deviceModel.deviceType)){
                baby_item.setVisibility(View.GONE);
            }else{
                baby_item.setVisibility(View.VISIBLE);
            }

            ImageView iv_avatar = view.findViewById(R.id.baby_item_cv_avatar);
            XImageLoader.displayBabyAvatar(mainActivity, iv_avatar, deviceModel.deviceId);
        }else if(model instanceof BindDeviceModel){
            BindDeviceModel bindDeviceModel = (BindDeviceModel) model;
            if(StringUtil.isW3OrW2(bindDeviceModel.deviceType)){
                baby_item.setVisibility(View.GONE);
            }else{
                baby_item.setVisibility(View.VISIBLE);
            }
            ImageView iv_avatar = view.findViewById(R.id.baby_item_cv_avatar);
            XImageLoader.displayBabyAvatar(mainActivity, iv_avatar, bindDeviceModel.deviceId);
        }
        // The tag lets getChatViewById find the card by device id and lets
        // updateDeviceChatViewData read its type and nickname.
        view.setTag(model);
        mDeviceViews.add(view);
        mMainList.addView(view);
    }

    /**
     * Switches the focused watch to bindDeviceModel. After a network check it shows progress, asks
     * the push service to set focus, then saves the new focus, fetches the device info, and posts
     * a CHAT_SWITCH event carrying type and name. onSwitchDeviceEvent uses that event to rebuild
     * the cards and open the chat.
     */
    private void switchDevice(final BindDeviceModel bindDeviceModel, final int type, final String name){
        try {
            if (!NetworkUtil.isNetworkConnect(mainActivity)) {
                TaskDialog.getInstance(mainActivity).success();
                MyToast.showShortToast(mainActivity, R.string.network_down, null);
                return;
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        BaiduStatUtils.onEvent(mainActivity, "A13", "点击其他手表切换聊天", 1);
        TaskDialog.getInstance(mainActivity).startProgress(R.string.change_dev);
        final String deviceId = bindDeviceModel.deviceId;
        try {
            PushApi.newInstance().setDeviceFocused(mainActivity.pushService.getPushManager(), deviceId, new PushInterface() {
                @Override
                public void pushSuc(String serverInterface, String sendSerial, int code, String data, String msg) {
                    MyLog.v(TAG, "-----------set focus device suc----deviceId = " + deviceId);
                    // The old focus is captured here, after the server accepted the change, so
                    // taskFail can restore it.
                    oldFocusDeviceId = mainActivity.getUserModel().current;
                    mainActivity.getUserModel().current = deviceId;
                    SPUtil.saveFocusDev(mainActivity, mainActivity.getUserModel().userId, deviceId);
                    mainActivity.pushService.getDeviceInfo(deviceId, true, new TaskInterface() {
                        @Override
                        public void taskSuc(String serverInterface, int code, boolean isGetNewData) {
                            // The event carries the new focus id; arg1 is 0 for group chat or 1
                            // for baby chat, and arg2 is the chat title.
                            SwitchDeviceEvent event = new SwitchDeviceEvent(mainActivity.getUserModel().current, SwitchDeviceEvent.Type.CHAT_SWITCH);
                            event.arg1 = type;
                            event.arg2 = name;
                            EventBus.getDefault().post(event);

                            TaskDialog.getInstance(mainActivity).success();
                            TaskDialog.getInstance(mainActivity).startGapTips(R.string.switch_suc);

                            // For XiaoXun device types, a cloud account token call is made for the
                            // new device after a successful switch.
                            if (StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
                                CloudGalleryNetUtils.setCloudAccountToken(mainActivity, deviceId, mainActivity.getUserModel().userId, "", null);
                            }
                        }

                        @Override
                        public void taskFail(String serverInterface, int code, String message) {
                            TaskDialog.getInstance(mainActivity).successGapTipsProgress(R.string.change_dev_fail, false);
                            // Both the in-memory and the persisted focus go back to
                            // oldFocusDeviceId, which is taken just before the focus changes.
                            mainActivity.getUserModel().current = oldFocusDeviceId;
                            SPUtil.saveFocusDev(mainActivity, mainActivity.getUserModel().userId, oldFocusDeviceId);
                            MyLog.e(TAG, message);
                        }
                    });
                }

                @Override
                public void pushFail(String serverInterface, String sendSerial, int code, String message) {
                    // The focus was never changed locally at this point, so only the failure tip
                    // is needed.
                    TaskDialog.getInstance(mainActivity).successGapTipsProgress(R.string.change_dev_fail, false);
                }
            });
        }catch(NoClassDefFoundError | NullPointerException e){
            TaskDialog.getInstance(mainActivity).successGapTipsProgress(R.string.change_dev_fail, false);
            e.printStackTrace();
        }
    }

    /**
     * Runs after camera permission is granted. On a non-WiFi network with the "video_tip" flag
     * set, a data-usage warning must be confirmed first; confirming clears the flag, so later
     * calls go straight to the call. If the flag was never stored, the default false skips the
     * warning.
     */
    @Override
    public void getVideoPermissionSuc() {
        if (!NetworkUtil.isWifi(mainActivity)) {
            if (SPUtil.getBoolean(mainActivity, "video_tip", false)) {
                TwoBtnDialog warmTipDialog = new TwoBtnDialog(mainActivity, R.layout.widget_dialog_twobtn, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        super.confirm();
                        SPUtil.setBoolean(mainActivity, "video_tip", false);
                        oneKeyRequireVideo();
                    }
                });
                // The dialog cannot be dismissed by back or outside taps, so only its buttons
                // close it.
                warmTipDialog.setCancelable(false);
                warmTipDialog.setCanceledOnTouchOutside(false);
                warmTipDialog.setContent(R.string.video_flow_tip);
                warmTipDialog.show();
            } else {
                oneKeyRequireVideo();
            }
        } else {//WiFi下
            oneKeyRequireVideo();
        }
    }

    @Override
    public void getVideoPermissionDenied() {
        MyToast.showShortToast(mainActivity, R.string.open_camera_fail, null);
    }

    /**
     * Rebuilds the cards before the service check. A rebuild that finds no bound devices fetches
     * them only when pushService exists, so this refresh uses whatever the activity already holds
     * and then starts and binds the service.
     */
    @Override
    public void onRefresh() {
        MyLog.im("------------------ onRefresh  setDeviceView ---------------- ");
        setDeviceView();

        if (mainActivity != null && mainActivity.pushService == null) {
            mainActivity.startService();
            mainActivity.bindPushService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        BaiduStatUtils.onPageEnd(mainActivity, "消息界面");
    }

    /**
     * USER_SWITCH and LOC_SWITCH rebuild the cards and scroll to the top. CHAT_SWITCH also opens
     * the chat named in the event after a 600 ms delay; for group chat (arg1 0) the device
     * contacts are fetched first, and the chat opens only if that fetch succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchDeviceEvent(SwitchDeviceEvent event) {
        if (event != null) {
            switch (event.type) {
                case USER_SWITCH:
                    MyLog.im("------------------ USER_SWITCH  setDeviceView ---------------- ");
                    setDeviceView();
                    scrollView.fullScroll(View.FOCUS_UP);
                    break;
                case CHAT_SWITCH:
                    MyLog.im("------------------ CHAT_SWITCH  setDeviceView ---------------- ");
                    setDeviceView();
                    // arg1 holds the boxed int that switchDevice stored, and the cast unboxes it.
                    if((int)event.arg1 == 0){
                        mainActivity.pushService.getDeviceContacts(event.switchDeviceId, new TaskInterface() {
                            @Override
                            public void taskSuc(String serverInterface, int code, boolean isGetNewData) {
                                handler.postDelayed(() -> {
                                    Intent intent = new Intent(mainActivity, ChatActivity.class);
                                    intent.putExtra("chatType", (int)event.arg1);
                                    intent.putExtra("nickname", (String) event.arg2);
                                    intent.putExtra("targetId", event.switchDeviceId);
                                    startActivity(intent);
                                    scrollView.fullScroll(View.FOCUS_UP);
                                }, 600);
                            }

                            @Override
                            public void taskFail(String serverInterface, int code, String message) {

                            }
                        });
                    }else{
                        handler.postDelayed(() -> {
                            Intent intent = new Intent(mainActivity, ChatActivity.class);
                            intent.putExtra("chatType", (int)event.arg1);
                            intent.putExtra("nickname", (String) event.arg2);
                            intent.putExtra("targetId", event.switchDeviceId);
                            startActivity(intent);
                            scrollView.fullScroll(View.FOCUS_UP);
                        }, 600);
                    }
                    break;
                case LOC_SWITCH:
                    setDeviceView();
                    scrollView.fullScroll(View.FOCUS_UP);
                    break;
            }
        }
    }

    /**
     * Being sticky, this also runs on registration with the last posted preference event, before
     * the views exist. It shows video only when the event's rtc is "1" and the device model's
     * rtc_sdk is 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWatchPreferenceChangeEvent(WatchPreferenceChangeEvent event) {
        if (event != null) {
            boolean showVideo;
            if(event.rtc.equals("1")){
                showVideo = mainActivity.getDeviceModel().rtc_sdk == 1;
            }else{
                showVideo = false;
            }
            shouldShowVideoBtn(showVideo);
        }
    }

    /**
     * Routes conversation changes to the smallest refresh that covers them. Broadcasts refresh the
     * broadcast row. Feed updates with an owner id refresh the feed row and that watch's card, and
     * without one reload everything. Unread-count changes refresh the card only. Clears and
     * modifications refresh the feed row and the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdateEvent(ConversationUpdateEvent event) {
        if (event != null) {
            MyLog.im("--------------- onConversationUpdateEvent "+event.type+"  id = "+event.ownerId);
            if(event.type == ConversationUpdateEvent.Type.BROAD_MSG){
                updateDslMessageView();
            }else if(event.type == ConversationUpdateEvent.Type.GET_ALL_MSG_UPDATE || event.type == ConversationUpdateEvent.Type.UPDATE_MSG){
                String ownerId = event.ownerId;
                if(!TextUtils.isEmpty(ownerId)) {
                    updateMessageView();
                    updateDeviceChatViewData(ownerId);
                }else{
                    MyLog.im("------------------- onConversationUpdateEvent GET_ALL_MSG_UPDATE reloadDataToList");
                    reloadDataToList();
                }
            }else if(event.type == ConversationUpdateEvent.Type.UPDATE_UNREAD_COUNT){
                updateDeviceChatViewData(event.ownerId);
            }else if(event.type == ConversationUpdateEvent.Type.CLEAR_MSG){
                updateMessageView();
                updateDeviceChatViewData(event.ownerId);
            }else if(event.type == ConversationUpdateEvent.Type.MODIFY_MSG){
                updateMessageView();
                String ownerId = event.ownerId;
                if(!TextUtils.isEmpty(ownerId)) {
                    updateMessageView();
                    updateDeviceChatViewData(ownerId);
                }else{
                    MyLog.im("------------------- onConversationUpdateEvent MODIFY_MSG reloadDataToList");
                    reloadDataToList();
                }
            }
        }
    }

    /**
     * Refreshes the one card whose tag matches deviceId. Its two last conversations are read on
     * the executor, and the card is filled through handler. If no cards have been built yet,
     * everything is reloaded instead. A device with no card on screen is ignored.
     */
    private void updateDeviceChatViewData(String deviceId){
        if(mDeviceViews != null){
            mainActivity.getExecutorService().submit(() -> {
                ConversationModel groupConversation = SWApplication.getMyDbUtils().getChatLastConversation(deviceId, Constant.MessageType.GROUP_CHAT.getCode());
                if (TextUtils.isEmpty(groupConversation.getContent())) {
                    groupConversation.setContent("暂无新消息哦");
                }
                ConversationModel deviceConversation = SWApplication.getMyDbUtils().getChatLastConversation(deviceId, Constant.MessageType.DEVICE_CHAT.getCode());
                if (TextUtils.isEmpty(deviceConversation.getContent())) {
                    deviceConversation.setContent("暂无新消息哦");
                }else {
                    String content = deviceConversation.getContent();
                    // The same unread and phrase conditions as setViewData, but here the prompt
                    // dialog is shown without a status request. setViewData, posted below with the
                    // same conversation, then runs its own status-checked path as well.
                    if (deviceConversation.getUnRead() == 1) {
                        if (content.contains("手表具备云相册服务功能")) {
                            if (mainActivity.getUserModel().current.equals(mainActivity.getDeviceModel().deviceId)) {//当聊天模块的deviceId和本机服务的deviceId相同
                                handler.post(() -> CloudGalleryNetUtils.showCloudGalleryWarmTipDialog(mainActivity, mainActivity.swApplication.getDeviceModel().deviceId));
                            }
                        } else if (content.contains("已开通云相册服务")) {
                            if (mainActivity.getUserModel().current.equals(mainActivity.getDeviceModel().deviceId)) {
                                handler.post(() -> CloudGalleryNetUtils.showJointCloudGalleryWarmTipDialog(mainActivity,
                                        mainActivity.swApplication.getDeviceModel().deviceId,
                                        mainActivity.swApplication.getDeviceModel().deviceType,
                                        mainActivity.swApplication.getUserModel().userId,
                                        mainActivity.swApplication.getDeviceModel().nickname
                                ));
                            }
                        }
                    }
                }

                handler.post(() -> {
                    // The lookup runs on the handler's thread, the same thread on which
                    // setDeviceView changes mDeviceViews.
                    View view = getChatViewById(deviceId);
                    if(view == null)
                        return;
                    // The type and nickname come from the card's tag, so a nickname changed by
                    // updateCurrentWatchNickName is kept.
                    if(view.getTag() instanceof DeviceModel)
                        setViewData(view, groupConversation, deviceConversation, ((DeviceModel)view.getTag()).deviceType, ((DeviceModel)view.getTag()).nickname);
                    else if(view.getTag() instanceof BindDeviceModel)
                        setViewData(view, groupConversation, deviceConversation, ((BindDeviceModel)view.getTag()).deviceType, ((BindDeviceModel)view.getTag()).nickname);
                });
            });
        }else{
            MyLog.im("------------------- updateDeviceChatViewData reloadDataToList - "+deviceId);
            reloadDataToList();
            return;
        }

    }

    /**
     * Linear scan of the cards that returns the first one whose tagged model has this device id.
     * It returns null when the list is null or no card matches; untagged entries are skipped.
     */
    private View getChatViewById(String deviceId){
        if(mDeviceViews != null){
            for(View view : mDeviceViews){
                if(view == null || view.getTag() == null){
                    continue;
                }
                if(view.getTag() instanceof DeviceModel){
                    if(((DeviceModel)view.getTag()).deviceId.equals(deviceId)){
                        return view;
                    }
                }else if(view.getTag() instanceof BindDeviceModel){
                    if(((BindDeviceModel)view.getTag()).deviceId.equals(deviceId)){
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Renames the focused watch's card, which is always at index 0, in both the baby-row label and
     * the title. It also writes the name into the tagged model, so later refreshes that read the
     * tag show the new name.
     */
    public void updateCurrentWatchNickName(String newName){
        if(mDeviceViews != null && mDeviceViews.size() > 0){
            View view = mDeviceViews.get(0);
            if(view != null && view.getTag() != null){
                TextView baby_tv_nickname = view.findViewById(R.id.baby_item_tv_nickname);
                baby_tv_nickname.setText(newName);
                TextView title = view.findViewById(R.id.title);
                title.setText(getString(R.string.current_watch) + " : " + newName);

                if(view.getTag() instanceof DeviceModel) {
                    DeviceModel model = (DeviceModel) view.getTag();
                    model.nickname = newName;
                    view.setTag(model);
                }else if(view.getTag() instanceof BindDeviceModel){
                    BindDeviceModel bindDeviceModel = (BindDeviceModel)view.getTag();
                    bindDeviceModel.nickname = newName;
                    view.setTag(bindDeviceModel);
                }
            }
        }
    }

    /**
     * Reloads the avatar on card 0 for the given device id. The caller must pass the focused
     * watch's id for the image to match the card.
     */
    public void updateCurrentWatchAvatar(String deviceId){
        if(mDeviceViews != null && mDeviceViews.size() > 0){
            View view = mDeviceViews.get(0);
            ImageView iv_avatar = view.findViewById(R.id.baby_item_cv_avatar);
            XImageLoader.displayBabyAvatar(mainActivity, iv_avatar, deviceId);
        }
    }

    /**
     * Sharing a file is supported only for W7-or-later device types; other types get a
     * not-supported toast. The file path is passed to the focused watch's baby chat as the
     * "sharePath" extra.
     */
    public void shareFileToWatch(String sharePath) {
        try {
            if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType)) {
                BaiduStatUtils.onEvent(mainActivity, "SHARE_CONTENT", "外部分享文件到手表", 1);
                Intent intent = new Intent(mainActivity, ChatActivity.class);
                intent.putExtra("chatType", 1); //宝贝聊天
                intent.putExtra("nickname", mainActivity.getDeviceModel().nickname);
                intent.putExtra("targetId", mainActivity.getDeviceModel().deviceId);
                intent.putExtra("sharePath", sharePath);
                startActivity(intent);
            } else {
                MyToast.showShortToast(mainActivity, R.string.watch_not_support_img, null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Text sharing has no device-type check and passes the text to the focused watch's baby chat
     * as "shareText".
     */
    public void shareTextToWatch(String shareText) {
        try {
            BaiduStatUtils.onEvent(mainActivity, "SHARE_TEXT_CONTENT", "外部分享文本到手表", 1);
            Intent intent = new Intent(mainActivity, ChatActivity.class);
            intent.putExtra("chatType", 1); //宝贝聊天
            intent.putExtra("nickname", mainActivity.getDeviceModel().nickname);
            intent.putExtra("targetId", mainActivity.getDeviceModel().deviceId);
            intent.putExtra("shareText", shareText);
            startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shortcut dialing without any dialog. A raw phone field containing "11111111" stops with a
     * toast before any filtering. Otherwise no number shows a toast, one number is dialed
     * directly, and with two numbers the family phone is dialed.
     */
    public void makeQuickPhoneCall() {
        try {
            BaiduStatUtils.onEvent(mainActivity, "SHORT_CUT_CALL", "快捷方式点击电话", 1);
            if (mainActivity == null) {
                return;
            }
            String simOnePhone = mainActivity.getDeviceModel().phone;
            if (simOnePhone.contains("11111111")) {
                MyToast.showShortToast(mainActivity, R.string.no_phone_number, null);
                return;
            }
            String simTwoPhone = mainActivity.getDeviceModel().familyPhone;
            simOnePhone = StringUtil.filterUnNumber(simOnePhone);
            simTwoPhone = StringUtil.filterUnNumber(simTwoPhone);
            List<String> phones = new ArrayList<String>();
            if (!StringUtil.isEmpty(simOnePhone)) {
                phones.add(simOnePhone);
            }
            if (!StringUtil.isEmpty(simTwoPhone)) {
                phones.add(simTwoPhone);
            }
            int size = phones.size();
            if (size <= 0) {
                MyToast.showShortToast(mainActivity, R.string.no_phone_number, null);
            } else if (size == 1) {
                String phone = simOnePhone;
                if (StringUtil.isEmpty(simOnePhone)) {
                    phone = simTwoPhone;
                }
                MyTelephonyManager.dialScene(mainActivity, phone);
            } else {
                MyTelephonyManager.dialScene(mainActivity, simTwoPhone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut that opens the focused watch's baby chat, chatType 1.
     */
    public void quickChat() {
        try {
            BaiduStatUtils.onEvent(mainActivity, "SHORT_CUT_CHAT", "快捷方式点击微聊", 1);
            Intent intent = new Intent(mainActivity, ChatActivity.class);
            intent.putExtra("chatType", 1); //宝贝聊天
            intent.putExtra("nickname", mainActivity.getDeviceModel().nickname);
            intent.putExtra("targetId", mainActivity.getDeviceModel().deviceId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut that opens the full message list through showMessageActivity.
     */
    public void quickMessage() {
        try {
            BaiduStatUtils.onEvent(mainActivity, "SHORT_CUT_MESSAGE", "快捷方式点击消息", 1);
            showMessageActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shortcut goes straight to oneKeyRequireVideo. It skips the class-time, battery and
     * network checks and the permission request that the video button runs first.
     */
    public void quickVideoCall() {
        try {
            BaiduStatUtils.onEvent(mainActivity, "SHORT_CUT_VIDEO", "快捷方式点击视频", 1);
            oneKeyRequireVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
