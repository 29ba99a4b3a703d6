package com.dralatro.smartwatch.newui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.adapter.PopMenuDeviceAdapter;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.event.BindAcceptEvent;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.ForceBindEvent;
import com.dralatro.event.LoginStateEvent;
import com.dralatro.event.ServerPushMsgEvent;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.event.UpdateAvatarEvent;
import com.dralatro.event.UserBindDeviceInfoUpdateEvent;
import com.dralatro.event.VideoCallMainInfoUpdateEvent;
import com.dralatro.event.VideoCallWakeUpBackgroundEvent;
import com.dralatro.event.VideoCallWakeUpEvent;
import com.dralatro.event.WatchInfoUpdateEvent;
import com.dralatro.event.WatchUpdateCheckEvent;
import com.dralatro.model.BindDeviceModel;
import com.dralatro.model.ConversationModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.UserModel;
import com.dralatro.rbmanager.app.MyApp;
import com.dralatro.rbmanager.mode.response.DeviceListResponse;
import com.dralatro.smartwatch.BindDevScanActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.databinding.NewActivityMainBinding;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.minapush.PushManager;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.smartwatch.newui.fragment.BaiduLocationFragment;
import com.dralatro.smartwatch.newui.fragment.DiscoveryFragment;
import com.dralatro.smartwatch.newui.fragment.MessageFragment;
import com.dralatro.smartwatch.newui.fragment.NewUserFragment;
import com.dralatro.smartwatch.setting.UserSettingActivity;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity;
import com.dralatro.task.SimpleTaskInterface;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.Constant;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WeakHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: four tabs (messages, location, discovery, mine) over one container, the header
 * of the current watch with its battery and the connection state, the pop-up list for switching
 * the watch, and the layout shown while the account has no watch. It follows what PushService
 * posts on EventBus.
 */
public class NewMainActivity extends BaseMainActivity implements View.OnClickListener,
        PopMenuDeviceAdapter.DeviceItemClickListener {

    private static final String[] TAGS = {"message", "location", "discovery", "user"};

    private NewActivityMainBinding binding;
    private final Fragment[] fragments = new Fragment[4];
    private int currentIndex = -1;
    private final List<BindDeviceModel> bindDeviceModels = new ArrayList<>();
    private PopMenuDeviceAdapter deviceAdapter;
    private OneBtnDialog pushMsgDialog;
    private final WeakHandler mHandler = new WeakHandler();
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        noBindLayout = binding.noBindLayout.getRoot();

        binding.mainItemMessage.setOnClickListener(this);
        binding.mainItemLocation.setOnClickListener(this);
        binding.mainItemDiscovery.setOnClickListener(this);
        binding.mainItemUser.setOnClickListener(this);
        binding.avatarLayout.setOnClickListener(this);
        binding.name.setOnClickListener(this);
        binding.arrow.setOnClickListener(this);
        binding.noBindLayout.clickToBind.setOnClickListener(this);
        binding.noBindLayout.logout.setOnClickListener(this);
        binding.noBindLayout.settingBtn.setOnClickListener(this);
        binding.tvTestServer.setVisibility(SWApplication.getServerCode() == 1 ? View.VISIBLE : View.GONE);

        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new PopMenuDeviceAdapter(this, bindDeviceModels);
        binding.deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setRecyclerView(binding.deviceList);
        deviceAdapter.setDeviceItemClickListener(this);
        hideDeviceListLayout(null);
        // Shown again only when PushService finds no watch bound to the account.
        showOrHideNoBindLayout(false);

        // Fragments kept by the framework after a restart are taken back instead of added twice.
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        showTab(savedInstanceState != null ? savedInstanceState.getInt("index", INDEX_MESSAGE) : INDEX_MESSAGE);

        EventBus.getDefault().register(this);
        startService();
        updateConnectState(swApplication.connectStatus);
        reloadBindDevices();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The splash screen hands over its advertisement; a video-call notification (loc 4) opens the
     * incoming call.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String advUrl = intent.getStringExtra("advertisement_url");
        if (intent.getBooleanExtra("show_Advertisement", false) && !TextUtils.isEmpty(advUrl)) {
            Intent advIntent = new Intent(this, WatchInstructionActivity.class);
            advIntent.putExtra("show_Advertisement", true);
            advIntent.putExtra("advertisement_url", advUrl);
            advIntent.putExtra("load_type", "normal_type");
            startActivity(advIntent);
            intent.removeExtra("show_Advertisement");
        }
        if (intent.getIntExtra("loc", -1) == 4) {
            intent.removeExtra("loc");
            startActivity(getVideoIntent(intent.getStringExtra("deviceId"), intent.getStringExtra("roomID"),
                    intent.getStringExtra("channelId"), intent.getStringExtra("nickname"), intent.getStringExtra("o"),
                    intent.getLongExtra("deviceUid", -1), intent.getStringExtra("deviceToken"),
                    intent.getIntExtra("mirror", 0), intent.getIntExtra("videoType", -1), intent.getStringExtra("ticket")));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        getPendingInfo();
        if (swApplication.connectStatus == -1) {
            startService();
        }
        if (SPUtil.getBoolean(this, "show_popup_message", false)) {
            showPushMsgDialog(SPUtil.getString(this, "show_popup_message_title"),
                    SPUtil.getString(this, "show_popup_message_content"));
        }
        // A vendor push's text (the push receivers keep it) is shown once.
        if (SPUtil.isShowCloudPushMsg(this) && !TextUtils.isEmpty(SPUtil.getXXPushInfo(this))) {
            SPUtil.setIsShowCloudPushMsg(this, false);
            showPushMsgDialog(null, SPUtil.getXXPushInfo(this));
        }
        updateUnreadSigns();
    }

    /**
     * A sign-in made while the app was in the background left the bound watches to be fetched once
     * the user is back. The service may still be binding; then this looks again a second later.
     */
    private void getPendingInfo() {
        if (!swApplication.isForeGroundGetInfo || isFinishing()) {
            return;
        }
        if (pushService == null) {
            pushService = swApplication.getPushService();
        }
        if (pushService == null) {
            mHandler.postDelayed(this::getPendingInfo, 1000);
            return;
        }
        swApplication.isForeGroundGetInfo = false;
        pushService.loginSucGetAllInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentIndex);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        unRegisterCameraPermissionListener();
        if (executorService != null) {
            executorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (binding.popDeviceLayout.isShown()) {
            hideDeviceListLayout(null);
        } else {
            // The main screen stays alive behind the launcher so the push connection goes on.
            moveTaskToBack(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_item_message) {
            showTab(INDEX_MESSAGE);
        } else if (id == R.id.main_item_location) {
            showTab(INDEX_BAIDU_MAP);
        } else if (id == R.id.main_item_discovery) {
            showTab(INDEX_DISCOVERY);
        } else if (id == R.id.main_item_user) {
            showTab(INDEX_USER);
        } else if (id == R.id.avatar_layout || id == R.id.name || id == R.id.arrow) {
            if (binding.popDeviceLayout.isShown()) {
                hideDeviceListLayout(null);
            } else if (bindDeviceModels.size() > 1) {
                binding.popDeviceLayout.setVisibility(View.VISIBLE);
                binding.arrow.setImageResource(R.drawable.arrow_up);
            }
        } else if (id == R.id.click_to_bind) {
            getCameraPermission();
        } else if (id == R.id.setting_btn) {
            startActivity(new Intent(this, UserSettingActivity.class));
        } else if (id == R.id.logout) {
            logout();
        }
    }

    /**
     * Adds the tab's fragment on first use and hides the others, so each keeps its state.
     */
    private void showTab(int index) {
        if (index < INDEX_MESSAGE || index > INDEX_USER) {
            index = INDEX_MESSAGE;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.container, fragments[index], TAGS[index]);
        }
        if (index == INDEX_MESSAGE) {
            registerVideoPermissionListener((MessageFragment) fragments[index]);
        } else if (index == INDEX_USER) {
            registerCameraPermissionListener((NewUserFragment) fragments[index]);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) {
                ft.hide(fragments[i]);
            }
        }
        ft.show(fragments[index]);
        currentIndex = index;
        ft.commitAllowingStateLoss();

        binding.mainItemMessage.setSelected(index == INDEX_MESSAGE);
        binding.mainItemLocation.setSelected(index == INDEX_BAIDU_MAP);
        binding.mainItemDiscovery.setSelected(index == INDEX_DISCOVERY);
        binding.mainItemUser.setSelected(index == INDEX_USER);
        hideDeviceListLayout(null);
        if (index == INDEX_BAIDU_MAP) {
            showMapAvatarLayout();
        } else {
            hideMapAvatarLayout();
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case INDEX_BAIDU_MAP:
                return new BaiduLocationFragment();
            case INDEX_DISCOVERY:
                return new DiscoveryFragment();
            case INDEX_USER:
                return new NewUserFragment();
            default:
                return new MessageFragment();
        }
    }

    /**
     * Reads the bound watches the application holds, and shows the current one in the header and
     * the pop-up list.
     */
    private void reloadBindDevices() {
        bindDeviceModels.clear();
        bindDeviceModels.addAll(getBindDevModels());
        String current = getUserModel() == null ? "" : getUserModel().current;
        int pos = 0;
        for (int i = 0; i < bindDeviceModels.size(); i++) {
            if (bindDeviceModels.get(i).deviceId.equals(current)) {
                pos = i;
            }
        }
        deviceAdapter.notifyDataSetChanged();
        deviceAdapter.setCurrentDevicePos(pos);
        binding.arrow.setVisibility(bindDeviceModels.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        if (!bindDeviceModels.isEmpty()) {
            showOrHideNoBindLayout(false);
        }
        updateDeviceHeader();
    }

    private void updateDeviceHeader() {
        DeviceModel model = getDeviceModel();
        binding.name.setText(model.nickname);
        showAvatar(binding.avatar, model.deviceId);
        showBattery(model.battery);
        MessageFragment messageFragment = (MessageFragment) fragments[INDEX_MESSAGE];
        if (messageFragment != null && messageFragment.getView() != null) {
            messageFragment.updateCurrentWatchNickName(model.nickname);
        }
    }

    private void showAvatar(ImageView avatarImg, String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            avatarImg.setImageResource(R.drawable.head_default_yellow);
            return;
        }
        String path = FileUtil.getFolderWithName("avatar") + deviceId;
        if (new File(path).exists()) {
            avatarImg.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            Picasso.get().load(ServerConfig.getAvatarMiddleUrl(deviceId))
                    .placeholder(R.drawable.head_default_yellow)
                    .error(R.drawable.head_default_yellow)
                    .into(avatarImg);
        }
    }

    private void showBattery(int battery) {
        if (battery <= 0) {
            binding.batteryLayout.setVisibility(View.GONE);
            return;
        }
        binding.batteryLayout.setVisibility(View.VISIBLE);
        binding.batteryNum.setText(battery + "%");
        binding.batteryImg.setImageLevel(battery);
    }

    /**
     * Asks the watch for its battery: when the current watch's info is in, and when the map is shown.
     */
    public void getBatteryInfo() {
        if (pushService == null || StringUtil.isEmpty(getDeviceId_2())) {
            return;
        }
        pushService.getDeviceBatteryInfo(getDeviceId_2(), new SimpleTaskInterface() {
            @Override
            public void taskSuc(Object obj) {
                runOnUiThread(() -> showBattery((int) obj));
            }

            @Override
            public void taskFail(String operation, int errorCode, String errorMsg) {
                MyLog.i("NewMainActivity", "getBatteryInfo fail --- " + errorMsg);
            }
        });
    }

    /**
     * status is LoginStateEvent's: 0 signed in, 1 connecting, anything else disconnected. The tabs
     * take 0, -2 (connecting) and -1 (disconnected).
     */
    private void updateConnectState(int status) {
        int tabStatus = status == 0 ? 0 : status == 1 ? -2 : -1;
        if (tabStatus == 0) {
            binding.connectState.setVisibility(View.GONE);
        } else {
            binding.connectState.setVisibility(View.VISIBLE);
            binding.connectState.setText(tabStatus == -2 ? R.string.status_connecting : R.string.status_disconnect);
        }
        if (fragments[INDEX_MESSAGE] != null && fragments[INDEX_MESSAGE].getView() != null) {
            ((MessageFragment) fragments[INDEX_MESSAGE]).updateConnectStatus(tabStatus);
        }
        if (fragments[INDEX_BAIDU_MAP] != null && fragments[INDEX_BAIDU_MAP].getView() != null) {
            ((BaiduLocationFragment) fragments[INDEX_BAIDU_MAP]).updateConnectStatus(tabStatus);
        }
        if (fragments[INDEX_DISCOVERY] != null && fragments[INDEX_DISCOVERY].getView() != null) {
            ((DiscoveryFragment) fragments[INDEX_DISCOVERY]).updateConnectStatus(tabStatus);
        }
    }

    /**
     * Red marks: the message tab for unread watch messages of any bound watch; the message tab's
     * rows for the current watch's messages and broadcasts.
     */
    private void updateUnreadSigns() {
        String current = getDeviceId_2();
        List<BindDeviceModel> devices = new ArrayList<>(bindDeviceModels);
        getExecutorService().submit(() -> {
            int total = 0;
            for (BindDeviceModel device : devices) {
                total += SWApplication.getMyDbUtils().getWatchLastConversation(device.deviceId).getUnRead();
                total += SWApplication.getMyDbUtils().getChatLastConversation(device.deviceId,
                        Constant.MessageType.GROUP_CHAT.getCode()).getUnRead();
                total += SWApplication.getMyDbUtils().getChatLastConversation(device.deviceId,
                        Constant.MessageType.DEVICE_CHAT.getCode()).getUnRead();
            }
            ConversationModel watch = SWApplication.getMyDbUtils().getWatchLastConversation(current);
            ConversationModel broadcast = SWApplication.getMyDbUtils().getChatLastConversation(current,
                    Constant.MessageType.BROADCAST.getCode());
            int allUnread = total;
            mHandler.post(() -> {
                if (isFinishing()) {
                    return;
                }
                binding.mainWatchMsgIcon.setVisibility(allUnread > 0 ? View.VISIBLE : View.INVISIBLE);
                MessageFragment messageFragment = (MessageFragment) fragments[INDEX_MESSAGE];
                if (messageFragment != null && messageFragment.getView() != null) {
                    messageFragment.updateMsgNewSign(watch.getUnRead());
                    messageFragment.updateDslTitleMsgCorner(broadcast.getUnRead());
                }
            });
        });
    }

    private void showPushMsgDialog(String title, String content) {
        SPUtil.setBoolean(this, "show_popup_message", false);
        if (pushMsgDialog != null && pushMsgDialog.isShowing()) {
            pushMsgDialog.dismiss();
        }
        pushMsgDialog = new OneBtnDialog(this, null);
        pushMsgDialog.setTitle(title);
        pushMsgDialog.setContent(content);
        pushMsgDialog.show();
    }

    /**
     * The incoming call screen, chosen as the vendor push receivers choose it.
     */
    private Intent getVideoIntent(String deviceId, String roomId, String channelId, String nickname, String serial,
                                  long deviceUid, String deviceToken, int mirror, int videoType, String ticket) {
        Intent roomIntent;
        int rtcType = getDeviceModel().rtctype;
        if (TextUtils.equals(deviceId, getDeviceModel().deviceId)) {
            if (rtcType == 1 || videoType == 1) {
                roomIntent = new Intent(this, AgoraVideoCallActivity.class);
            } else if (rtcType == 2 || rtcType == 3 || videoType == 2) {
                roomIntent = new Intent(this, JuphoonMTActivity.class);
            } else {
                roomIntent = new Intent(this, AgoraVideoCallActivity.class);
            }
        } else if (videoType == 2) {
            roomIntent = new Intent(this, JuphoonMTActivity.class);
            roomIntent.putExtra("ticket", ticket);
        } else {
            roomIntent = new Intent(this, AgoraVideoCallActivity.class);
        }
        if (!TextUtils.isEmpty(roomId)) {
            roomIntent.putExtra("roomID", roomId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            roomIntent.putExtra("channelId", channelId);
        }
        roomIntent.putExtra("deviceId", deviceId);
        roomIntent.putExtra("nickname", nickname);
        roomIntent.putExtra("o", serial);
        roomIntent.putExtra("deviceUid", deviceUid);
        roomIntent.putExtra("deviceToken", deviceToken);
        roomIntent.putExtra("mirror", mirror);
        roomIntent.putExtra("videoType", videoType);
        roomIntent.putExtra("callType", "incoming");
        return roomIntent;
    }

    /**
     * Signs out from the no-watch layout: the server is told first, the local account is cleared
     * whatever it answers.
     */
    private void logout() {
        try {
            PushApi.newInstance().logout(getPushManager(), new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    dealLogoutSuc();
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    dealLogoutSuc();
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            dealLogoutSuc();
        }
    }

    private void dealLogoutSuc() {
        if (getPushManager() != null) {
            getPushManager().disConnect();
        }
        swApplication.connectStatus = -1;
        swApplication.clearAccountSp(this);
        swApplication.clearAllScene();
        SPUtil.saveAuthToken(this, "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDeviceItemClick(int index) {
        hideDeviceListLayout(null);
        if (index >= bindDeviceModels.size()) {
            return;
        }
        String deviceId = bindDeviceModels.get(index).deviceId;
        if (pushService == null) {
            bindPushService();
            return;
        }
        if (!deviceId.equals(getUserModel().current)) {
            deviceAdapter.setCurrentDevicePos(index);
            // As NewSwitchDeviceActivity does: the switch is told once the new watch's info is in.
            PushApi.newInstance().setDeviceFocused(getPushManager(), deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    getUserModel().current = deviceId;
                    SPUtil.saveFocusDev(NewMainActivity.this, getUserModel().userId, deviceId);
                    pushService.getDeviceInfo(deviceId, true, new TaskInterface() {
                        @Override
                        public void taskSuc(String type, int errorCode, boolean isRealSuc) {
                            EventBus.getDefault().postSticky(new SwitchDeviceEvent(deviceId, SwitchDeviceEvent.Type.USER_SWITCH));
                            if (StringUtil.isXiaoXun(getDeviceModel().deviceType)) {
                                CloudGalleryNetUtils.setCloudAccountToken(NewMainActivity.this, deviceId,
                                        getUserModel().userId, "", null);
                            }
                        }

                        @Override
                        public void taskFail(String type, int errorCode, String errorMsg) {
                            MyLog.e("NewMainActivity", "switch device get device info fail --- " + errorMsg);
                        }
                    });
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    MyToast.showShortToast(NewMainActivity.this, R.string.change_dev_fail, null);
                    reloadBindDevices();
                }
            });
        }
    }

    // ---- permissions (names from NewMainActivityPermissionsDispatcher)

    @Override
    public void getCameraPermission() {
        NewMainActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
    }

    @Override
    public void getVideoCallPermission() {
        NewMainActivityPermissionsDispatcher.requestVideoCallPermissionWithPermissionCheck(this);
    }

    void requestCameraPermission() {
        if (cameraPermissionCallBack != null) {
            cameraPermissionCallBack.getCameraPermissionSuc();
        } else {
            Intent intent = new Intent(this, BindDevScanActivity.class);
            intent.putExtra("title", getString(R.string.tdc));
            startActivity(intent);
        }
    }

    void requestCameraPermissionDenied() {
        if (cameraPermissionCallBack != null) {
            cameraPermissionCallBack.getCameraPermissionDenied();
        } else {
            MyToast.showShortToast(this, R.string.open_camera_fail, null);
        }
    }

    void requestVideoCallPermission() {
        if (videoPermissionCallBack != null) {
            videoPermissionCallBack.getVideoPermissionSuc();
        }
    }

    void requestVideoCallPermissionDenied() {
        if (videoPermissionCallBack != null) {
            videoPermissionCallBack.getVideoPermissionDenied();
        } else {
            MyToast.showShortToast(this, R.string.open_camera_fail, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // ---- BaseMainActivity

    @Override
    public void hideDeviceListLayout(View view) {
        binding.popDeviceLayout.setVisibility(View.GONE);
        binding.arrow.setImageResource(R.drawable.arrow_down);
    }

    @Override
    public ExecutorService getExecutorService() {
        if (pushService != null) {
            return pushService.getExecutorService();
        }
        // Until the push service is bound, the screen's own reads run on a thread of its own.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    @Override
    public PushManager getPushManager() {
        return pushService != null ? pushService.getPushManager() : null;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return swApplication.getDeviceModel();
    }

    @Override
    public UserModel getUserModel() {
        return swApplication.getUserModel();
    }

    @Override
    public void setWatchSettingPointVisible(boolean visible) {
        binding.mainUserMsgIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public String getDeviceId_2() {
        return getDeviceModel().deviceId;
    }

    @Override
    public String getUserId_2() {
        return getUserModel() != null ? getUserModel().userId : SPUtil.getUserId(this);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void startService() {
        swApplication.startPushService();
        if (pushService == null) {
            bindPushService();
        }
    }

    /**
     * The repair service's list of the user's watches.
     */
    @Override
    public ArrayList<DeviceListResponse.DataBean> getBindDevice() {
        DeviceListResponse response = MyApp.getInstance().getBindInfo().getDeviceListResponse();
        return response == null || response.getData() == null ? new ArrayList<>() : new ArrayList<>(response.getData());
    }

    @Override
    public List<BindDeviceModel> getBindDevModels() {
        return swApplication.getBindDevModels();
    }

    @Override
    public void showMapAvatarLayout() {
        binding.mapAvatarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMapAvatarLayout() {
        binding.mapAvatarLayout.setVisibility(View.GONE);
        hideDeviceListLayout(null);
    }

    @Override
    public void showOrHideNoBindLayout(boolean flag) {
        noBindLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    // ---- what PushService and the other screens post

    /**
     * Not sticky: PushService leaves "connecting" sticky after the connection is up, so the state
     * at start is read from SWApplication.connectStatus instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateEvent(LoginStateEvent event) {
        updateConnectState(event.connectStatus);
        if (event.connectStatus == 0) {
            getPendingInfo();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onForceBindEvent(ForceBindEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        switch (event.state) {
            case NO_BIND:
                showOrHideNoBindLayout(true);
                break;
            case BIND:
                showOrHideNoBindLayout(false);
                reloadBindDevices();
                break;
            case SEND_REQUEST:
                swApplication.showForceTipsDialogInMainActivity(this, getString(R.string.bind_request_sent_tip), 2);
                break;
            case REFUSE:
                swApplication.showForceTipsDialogInMainActivity(this, getString(R.string.bind_request_refused_tip), 3);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBindDeviceInfoUpdateEvent(UserBindDeviceInfoUpdateEvent event) {
        reloadBindDevices();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchDeviceEvent(SwitchDeviceEvent event) {
        reloadBindDevices();
        updateUnreadSigns();
        if (currentIndex == INDEX_BAIDU_MAP) {
            getBatteryInfo();
        }
        // The parents counted before unbinding (About's 注销, the user page's 解绑) are the contacts.
        if (pushService != null) {
            pushService.getDeviceContacts(event.switchDeviceId, null);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWatchInfoUpdateEvent(WatchInfoUpdateEvent event) {
        updateDeviceHeader();
        getBatteryInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAvatarEvent(UpdateAvatarEvent event) {
        showAvatar(binding.avatar, getDeviceId_2());
        MessageFragment messageFragment = (MessageFragment) fragments[INDEX_MESSAGE];
        if (messageFragment != null && messageFragment.getView() != null) {
            messageFragment.updateCurrentWatchAvatar(getDeviceId_2());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdateEvent(ConversationUpdateEvent event) {
        updateUnreadSigns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindAcceptEvent(BindAcceptEvent event) {
        MyToast.showShortToast(this, R.string.bind_suc, null);
        reloadBindDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerPushMsgEvent(ServerPushMsgEvent event) {
        showPushMsgDialog(event.title, event.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallWakeUpBackgroundEvent(VideoCallWakeUpBackgroundEvent event) {
        String roomId = event.videoType == 2 ? event.juphoonRoomId : String.valueOf(event.roomId);
        startActivity(getVideoIntent(event.callingDeviceId, roomId, event.channelId, event.nickName, event.serial,
                event.deviceUid, event.deviceToken, event.needMirror, event.videoType, event.ticket));
    }

    /**
     * A watch calls while the app is on screen (PushService posts this then, and again 1.5 s after
     * the background event): the call opens unless a call screen is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallWakeUpEvent(VideoCallWakeUpEvent event) {
        if (swApplication.isVideoCallRunning) {
            return;
        }
        String roomId = event.videoType == 2 ? event.juphoonRoomId : String.valueOf(event.roomId);
        startActivity(getVideoIntent(event.callingDeviceId, roomId, event.channelId, event.nickName, event.serial,
                event.deviceUid, event.deviceToken, event.needMirror, event.videoType, event.ticket));
    }

    /**
     * A finished call leaves its record among the watch's messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallMainInfoUpdateEvent(VideoCallMainInfoUpdateEvent event) {
        if (pushService != null) {
            pushService.getAllMessage(null);
        }
    }

    /**
     * WatchVersionActivity found a new firmware (state 0) or started the update (state 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchUpdateCheckEvent(WatchUpdateCheckEvent event) {
        NewUserFragment userFragment = (NewUserFragment) fragments[INDEX_USER];
        if (userFragment == null || userFragment.getView() == null) {
            return;
        }
        if (event.state == 0) {
            userFragment.showWatchUpdateSign();
        } else {
            userFragment.hideHasWatchUpdateSign();
        }
    }
}
