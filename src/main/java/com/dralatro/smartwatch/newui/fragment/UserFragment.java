/*
 * Renders one page for the watch currently selected in the host activity: a header with name,
 * avatar and an offline marker, four pinned shortcut slots, a pop-up menu, and a grid of icon rows
 * chosen by the watch's type string and by switch values read from the device model and its
 * reserve1 JSON. Each grid icon carries its drawable id as a view tag, and every tap on a grid
 * icon or a pinned slot ends in setupClickEventById, which either changes pinning in edit mode or
 * opens a screen. Network and EventBus callbacks update shared fields that the next full grid
 * rebuild reads.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.NotifyEvent;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.event.WatchUpdateCompleteEvent;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.AlarmModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.PreUtils;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.smartwatch.BindDevScanActivity;
import com.dralatro.smartwatch.DeviceTdcActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.appstore.AppStoreActivity;
import com.dralatro.smartwatch.chat.CheckCaptureActivity;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.cloudgallery.bean.Config;
import com.dralatro.smartwatch.cloudgallery.bean.DeviceCloudStatus;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.contact.ContactActivity;
import com.dralatro.smartwatch.contact.DeviceInfoActivity;
import com.dralatro.smartwatch.contact.NewSwitchDeviceActivity;
import com.dralatro.smartwatch.contact.SelectManagerActivity;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.smartwatch.newui.activity.AppLockActivity;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.newui.activity.WatchAutoShutDownActivity;
import com.dralatro.smartwatch.setting.SoftConfuseActivity;
import com.dralatro.smartwatch.setting.UserSettingActivity;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.smartwatch.sms.WatchMessageActivity;
import com.dralatro.smartwatch.watchfunction.AlarmListActivity;
import com.dralatro.smartwatch.watchfunction.AppMonitorActivity;
import com.dralatro.smartwatch.watchfunction.AppRecordActivity;
import com.dralatro.smartwatch.watchfunction.BabySportActivity;
import com.dralatro.smartwatch.watchfunction.BodyGameIndicatorActivity;
import com.dralatro.smartwatch.watchfunction.ClassChartActivity;
import com.dralatro.smartwatch.watchfunction.ClassForbidActivity;
import com.dralatro.smartwatch.watchfunction.NewClassForbidActivity;
import com.dralatro.smartwatch.watchfunction.NewFlowSettingActivity;
import com.dralatro.smartwatch.watchfunction.NewSelectBookActivity;
import com.dralatro.smartwatch.watchfunction.NewWatchSettingModifyActivity;
import com.dralatro.smartwatch.watchfunction.WatchLostActivity;
import com.dralatro.smartwatch.watchfunction.WatchVersionActivity;
import com.dralatro.smartwatch.xiaoxunfunction.XXFindWatchActivity;
import com.dralatro.smartwatch.xiaoxunfunction.XXWatchShutDownSettingActivity;
import com.dralatro.smartwatch.xiaoxunfunction.apptime.AppManagerTimeActivity;
import com.dralatro.smartwatch.xiaoxunfunction.bean.AutoShutDown;
import com.dralatro.smartwatch.xiaoxunfunction.flow.AppManagerFlowActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.HealthyGuardActivity;
import com.dralatro.smartwatch.xiaoxunfunction.monitor.MonitoringRecordActivity;
import com.dralatro.smartwatch.xiaoxunfunction.schedule.ScheduleActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportClassActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportRecordActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportReportActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportStepActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sportplan.SportPlanActivity;
import com.dralatro.smartwatch.zwt.WordStudyActivity;
import com.dralatro.smartwatch.zwt.WordStudyDetailActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.FileUtil;
import com.dralatro.util.FunctionResourceUtils;
import com.dralatro.util.MathUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WatchFunctionHelper;
import com.dralatro.util.WeakHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the user screen; builds the function list that suits each watch model.
 *
 * Fragment for the user page: it handles the four common-function slots, the edit mode for picking
 * them, and the pop-up menu actions. It receives camera permission results from BaseMainActivity.
 *
 * "Mine" page of the watch app. Clicks on function icons route through setupClickEventById, and
 * the page receives camera-permission results from BaseMainActivity through
 * CameraPermissionCallBack.
 */
public class UserFragment extends BaseFragment implements
        View.OnClickListener, BaseMainActivity.CameraPermissionCallBack {

    /**
     * Log tag built from the full class name. It marks the rebuild trace in setupFunctionListView
     * and the pin and unpin messages written while the user edits the pinned slots.
     */
    private static final String TAG = UserFragment.class.getName();
    /**
     * One-button dialog used by unbind when a manager still shares the device with other users.
     * Any dialog left over from an earlier tap is dismissed and dropped before a new one is built,
     * so repeated taps never stack two dialogs on screen.
     */
    private OneBtnDialog mOneBtnDialog;
    /**
     * Set to true whenever a grid icon is tapped while edit mode is on, and reset to false each
     * time edit mode is entered. On leaving edit mode the completion toast appears only when this
     * is true and no pinned slot is empty, so leaving without any tap stays silent.
     */
    private boolean isModify = false;


    /**
     * True only after the SIM state query answers ok 1 together with realnamestatus 1. A failed
     * call, a reply without a data object, or any watch type other than a2 leaves it false. The
     * message and charge screens receive it as the iccid extra, and the charge icon combines it
     * with cucciot to choose the server round trip.
     */
    private boolean isIccidCard = false;
    /**
     * Queries the server for the SIM state of the current watch's IMEI, using the user id and auth
     * token stored in SPUtil. The reply arrives asynchronously and changes only isIccidCard, so a
     * charge or message tap made before the reply still sees the previous value. Called for a2
     * watches from onViewCreated and again from onSwitchDeviceEvent.
     */
    private void getIccidState() {
        AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity),
                SPUtil.getAuthToken(mainActivity),
                mainActivity.getDeviceModel().iMei,
                new AsyncHttpUtil.GetServerCallback() {
                    @Override
                    public void onSucceed(int statusCode, JSONObject response) {
                        // ok equal to 1 marks a successful query; optInt turns a missing or
                        // non-numeric ok into 0, which makes the final test false.
                        int ok = response.optInt("ok");
                        // Stays -1 when the reply has no data object, so the check below fails
                        // unless the server sends realnamestatus explicitly. Example: a reply
                        // holding only ok 1 gives -1 and therefore false; ok 1 with a data object
                        // holding realnamestatus 1 gives true.
                        int realNameStatus = -1;
                        if (response.optJSONObject("data") != null) {
                            realNameStatus = response.optJSONObject("data")
                                    .optInt("realnamestatus");
                        }

                        // Both conditions must hold; a verified status under a failed ok, or ok 1
                        // with any status other than 1, still leaves the flag false.
                        isIccidCard = (ok == 1) && (realNameStatus == 1);
                    }

                    @Override
                    public void onFail(String message) {
                        // A network or server failure clears the flag, so a later charge tap opens
                        // the plain charge screen instead of the IoT path.
                        isIccidCard = false;
                    }
                });
    }


    /**
     * Overwritten from reserve1 "dialCommit" on each successful parse.
     * dialMode and flowMode both default to 1 and are sent as switch states. flowMode is only used
     * in the flow-limit statistic.
     */
    private int dialMode = 1;   // 盘语模式开关，1开，0关
    /**
     * Read from the wifiapp key of reserve1 on every rebuild; optInt gives 0 when the key is
     * missing, which replaces the initial 1 after the first successful parse.
     */
    private int flowMode = 1;
    /**
     * Bluetooth state of the current device, loaded from SPUtil under btWalkState_ plus deviceId
     * on each rebuild and written by saveBtState. Values 1 and 2 show the open bluetooth icon; 0
     * and every other value show the closed one. The bluetooth case in setupClickEventById passes
     * this number as the state extra.
     */
    private int btState = 0;

    // 是否处于编辑常用功能的状态
    // 是否处于常用功能编辑模式
    private boolean isEditNormalMode = false;

    // 如果是正常功能里面的拍照功能需要权限，就需要设置该类型
    private int getCameraPermissionType = 0;

    /**
     * First "_"-separated part of album_point from the latest cloud status response. All cloud
     * callbacks share it.
     * Saved as the seen marker when the cloud gallery is opened.
     */
    private String cloudUpdateTime = "";
    private final boolean SHOW_NEW_Y2_FUNCTION = false;
    private final boolean X5_SUPPORT_CAPTURE = true;
    /**
     * Decides whether cloud gallery icons are visible. It is not assigned in
     * setupFunctionListView.
     */
    private boolean supportCloud = false;

    /**
     * One listener shared by every grid icon. setTag is called with an int drawable id on each
     * icon before this listener is attached, and that value autoboxes to an Integer, which the
     * cast below unboxes to find the function. In edit mode the tap also records isModify so
     * leaving edit mode can report a change.
     */
    private View.OnClickListener functionItemClickListener = view -> {
        if (isEditNormalMode) {
            isModify = true;
        }
        // The tag is the drawable id the icon currently shows, so open and closed variants of one
        // switch reach setupClickEventById as different ids that share one case in its switch.
        setupClickEventById((Integer) view.getTag());
    };

    // Any touch hides the pop menu and is consumed
    private View.OnTouchListener listener = (v, event) -> {
        // The mask holds this listener only while the pop menu is shown, because showMenuPopLayout
        // attaches it and hideMenuPopLayout removes it, so outside that time the mask does not
        // swallow touches.
        hideMenuPopLayout();
        return true;
    };



    /**
     * Inflates the page, caches the host activity with its current device and device id, builds
     * the alarm list from the device model's alarm string, and registers with EventBus.
     * Registering here and unregistering in onDestroy keeps the subscriber methods live while the
     * fragment is merely hidden behind another tab. The host must be a BaseMainActivity, or the
     * cast fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment_user, container, false);
        // The cast gives the fragment direct access to swApplication, pushService, device and user
        // models; nearly every method below reads state through this reference instead of passing
        // it in.
        mainActivity = (BaseMainActivity) getActivity();

        if (mainActivity != null) {
            deviceModel = mainActivity.getDeviceModel();
            deviceId = mainActivity.getDeviceId_2();
        }
        // alarmModels feeds getAlarmState, which picks the open or closed alarm icon for older
        // watches. getClockData later replaces this list with data fetched from the watch itself.
        alarmModels = ModelUtil.getAlarmModels(mainActivity, mainActivity.getDeviceModel().alarm, deviceModel.deviceId);
        // Registration must come before any event the activity posts about this page, since missed
        // events are not replayed.
        EventBus.getDefault().register(this);
        return rootView;
    }



    /**
     * Writes the nickname into both the large and the compact header and fills the type label.
     * Watches that pass isW7OrMore and whose IMEI starts with the prefix below are labelled W7
     * whatever their stored type; all other watches show their own deviceType in the watch_type
     * format string. Called on view creation and for INFO events.
     */
    public void updateBabyName(String babyName) {
        this.babyName.setText(babyName);
        babyNameSmall.setText(babyName);
        // Both tests must pass: a W7-or-later type with a different IMEI prefix, or a matching
        // prefix on an older type, shows the stored deviceType instead.
        if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && mainActivity.getDeviceModel().iMei.startsWith("86578203")) {
            this.deviceType.setText(String.format(getString(R.string.watch_type), "W7"));
        } else {
            this.deviceType.setText(String.format(getString(R.string.watch_type),
                    mainActivity.getDeviceModel().deviceType));
        }

    }


    /**
     * Defers the avatar refresh by 300 ms through the weak handler and then reloads from the local
     * file or the server. The empty-IMEI check runs inside the delayed task, so an empty id still
     * posts a task that returns without changing either image.
     */
    public void updateBabyAvatar(String imei) {

        handler.postDelayed(() -> {

            if (StringUtil.isEmpty(imei)) {
                return;
            }

            showAvatar(imei);

        }, 300);

    }

    /**
     * Prefers a cached file named by the IMEI inside the avatar folder, decoding it separately for
     * the large and the small header image. Without the file, Picasso loads the server's
     * middle-size avatar into each view with the yellow default head both as placeholder and as
     * error image. A NullPointerException anywhere in this path is caught and printed, so the page
     * still opens.
     */
    private void showAvatar(String imei) {
        try {
            String filePath = FileUtil.getFolderWithName("avatar") + imei;
            File file = new File(filePath);
            // A file present on disk wins over the network, so a newer server avatar appears only
            // after the cached file is removed or replaced elsewhere.
            if (file.exists()) {
                //如果图片存在就显示图片
                avatar.setImageBitmap(BitmapFactory.decodeFile(filePath));
                //小头像
                avatarSmall.setImageBitmap(BitmapFactory.decodeFile(filePath));
            } else {

                //否则加载网络图片
                //中头像
                Picasso.get()
                        .load(ServerConfig.getAvatarMiddleUrl(imei))
                        .placeholder(R.drawable.head_default_yellow)
                        .error(R.drawable.head_default_yellow)
                        .into(avatar);

                //小头像
                Picasso.get()
                        .load(ServerConfig.getAvatarMiddleUrl(imei))
                        .placeholder(R.drawable.head_default_yellow)
                        .error(R.drawable.head_default_yellow)
                        .into(avatarSmall);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Host activity, cast once in onCreateView. Most reads of the current device, user,
     * bound-device list and push service go through it rather than through deviceModel.
     */
    private BaseMainActivity mainActivity;//所在的activity
    /**
     * Snapshot of the current device, refreshed at the start of each grid rebuild. Several
     * branches still read mainActivity.getDeviceModel() directly, so both can be consulted within
     * one rebuild.
     */
    private DeviceModel deviceModel;

    /**
     * Key suffix for per-device SPUtil entries such as pinned slots, bluetooth state and the cloud
     * red-point marker. Set from getDeviceId_2 at creation and on resume, and from the event's
     * switchDeviceId on a device switch.
     */
    private String deviceId;

    /**
     * Firmware menu label; its text alternates between the update-found and the version string
     * together with the two badges below.
     */
    private TextView menuUpdateTextView;
    private ImageView watchUpdateSign;

    /**
     * Title badge shown and hidden together with watchUpdateSign by showWatchUpdateSign and
     * hideHasWatchUpdateSign.
     */
    private ImageView titleSign;

    /**
     * Unbind confirmation dialog, replaced on each unbindDevice call after any previous instance
     * has been dismissed.
     */
    private TwoBtnDialog mTwoBtnDialog;
    /**
     * Filled from the wifiapps array in reserve1 on each rebuild; an empty or missing array gives
     * a zero-length array. It stays null until a rebuild parses reserve1 without a JSON error, and
     * the flow-limit case passes it unchanged as an extra.
     */
    private String[] wifiApps;
    /**
     * Its message callback returns false for every message; the fragment only posts runnables
     * through it, to move network results onto the main thread before touching dialogs and views.
     */
    private WeakHandler handler = new WeakHandler(msg -> false);

    /**
     * Container that setupFunctionListView clears and refills on every call; each child is an
     * item_function layout with a title and three icon slots, each slot with a badge and a check
     * mark.
     */
    private LinearLayout functionListLayout;
    // 个人设置界面常用功能
    private ImageView function_1;
    private ImageView function_2;
    private ImageView function_3;
    private ImageView function_4;

    /**
     * Wrappers around the four pinned icons; setupNormalFunction shows all four first and then
     * hides, with GONE, each wrapper whose slot holds -1, so the remaining slots close up.
     */
    private View function_layout_1;
    private View function_layout_2;
    private View function_layout_3;
    private View function_layout_4;

    /**
     * Large header name; updateBabyName writes the same text into babyNameSmall.
     */
    private TextView babyName;
    /**
     * Offline marker in the compact header; toggled together with babyOfflineState at the start of
     * each rebuild.
     */
    private View babySmallOfflineState;
    private TextView deviceType;//类型
    private TextView babyNameSmall;
    private ImageView avatar;
    private TextView editModeBtn;
    private ImageView avatarSmall;
    /**
     * titleLayout, avatarLayout and avatarLayoutSmall are cross-faded by the scroll listener set
     * up in onViewCreated.
     */
    private View titleLayout;
    private View avatarLayout;
    private View avatarLayoutSmall;
    private ScrollView scrollView;
    /**
     * Overlay that receives the hide-menu touch listener only while the pop menu is shown.
     */
    private View maskView;

    private List<AlarmModel> alarmModels;//闹钟列表

    /**
     * Number of users bound to the current device, recounted on resume, when the fragment is shown
     * again and on a device switch. unbind asks a manager to hand over first whenever this exceeds
     * 1.
     */
    private int userCount;

    /**
     * Offline marker beside the large avatar; any online value other than 1 makes it visible.
     */
    private View babyOfflineState;

    /**
     * Pop-up menu; its isShown result decides whether the more button opens or closes it.
     */
    private View popMenuLayout;

    /**
     * Switch-watch entry of the pop menu; visible only when more than one device is bound.
     */
    private View menuSwitchItem;
    private View menuUpdateView;
    /**
     * Real-name entry; with menuChargeView it is visible only for a2 watches, while those watches
     * hide the firmware update entry.
     */
    private View menuRealView;
    private View menuChargeView;
    /**
     * Checked by both callbacks of checkBtWalk; while true they leave the stored bluetooth state
     * as it is.
     */
    private boolean clickOpenBt = false;


    /**
     * Binds every header and menu view, then fills the page in order: alarm data for older
     * watches, SIM state for a2, name, avatar, pinned slots, and finally an asynchronous
     * cloud-config request whose success triggers a full grid rebuild. All views must be bound
     * before these calls, since setupNormalFunction and the cloud callback write to them directly.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts page statistics under the page's label; onDestroy ends it under the same label,
        // so the two strings must stay identical.
        BaiduStatUtils.onPageStart(mainActivity, "我的用户界面");

        view.findViewById(R.id.setting_btn).setOnClickListener(this);
        editModeBtn = view.findViewById(R.id.modify_function_btn);
        editModeBtn.setOnClickListener(this);

        view.findViewById(R.id.more_btn).setOnClickListener(this);

        view.findViewById(R.id.avatar).setOnClickListener(this);
        // Both avatars open the same device-info screen through onClick; the sceneId extra there
        // is 110.
        view.findViewById(R.id.avatar_small).setOnClickListener(this);

        view.findViewById(R.id.menu_barcode).setOnClickListener(this);
        // Kept as fields because onResume and onSwitchDeviceEvent change the entry's visibility
        // and the update-badge methods change its label.
        menuUpdateView = view.findViewById(R.id.menu_update_watch);
        menuUpdateTextView = view.findViewById(R.id.menu_item_4_name);
        menuUpdateView.setOnClickListener(this);
        menuRealView = view.findViewById(R.id.menu_real_name);
        menuRealView.setOnClickListener(this);
        menuChargeView = view.findViewById(R.id.menu_charge);
        menuChargeView.setOnClickListener(this);
        view.findViewById(R.id.menu_add_watch).setOnClickListener(this);
        view.findViewById(R.id.menu_switch).setOnClickListener(this);
        // menu_switch is looked up again below to keep a field reference, after its click listener
        // has already been set above.
        popMenuLayout = view.findViewById(R.id.pop_menu_layout);
        menuSwitchItem = view.findViewById(R.id.menu_switch);


        // The two update badges start in their layout state; showWatchUpdateSign and
        // hideHasWatchUpdateSign switch them later.
        watchUpdateSign = view.findViewById(R.id.watch_sign);
        titleSign = view.findViewById(R.id.watch_title_sign);

        // Pinned slot icons; their images come from setupNormalFunction, not from the layout.
        function_1 = view.findViewById(R.id.function_1);
        function_2 = view.findViewById(R.id.function_2);
        function_3 = view.findViewById(R.id.function_3);
        function_4 = view.findViewById(R.id.function_4);

        function_layout_1 = view.findViewById(R.id.function_layout_1);
        function_layout_2 = view.findViewById(R.id.function_layout_2);
        function_layout_3 = view.findViewById(R.id.function_layout_3);
        function_layout_4 = view.findViewById(R.id.function_layout_4);

        // Pinned slots go through onClick and clickNormalFunction by position instead of the
        // tag-based grid listener, because the function they open is read from storage at tap
        // time.
        function_1.setOnClickListener(this);
        function_2.setOnClickListener(this);
        function_3.setOnClickListener(this);
        function_4.setOnClickListener(this);

        // Header views bound before any update call, since updateBabyName and showAvatar write to
        // them immediately afterwards.
        babyName = view.findViewById(R.id.name);
        babyOfflineState = view.findViewById(R.id.offline_state);
        babySmallOfflineState = view.findViewById(R.id.small_offline_state);
        babyNameSmall = view.findViewById(R.id.name_small);
        deviceType = view.findViewById(R.id.type);
        avatar = view.findViewById(R.id.avatar);
        avatarSmall = view.findViewById(R.id.avatar_small);
        titleLayout = view.findViewById(R.id.title_layout);
        avatarLayout = view.findViewById(R.id.avatar_layout);
        avatarLayoutSmall = view.findViewById(R.id.avatar_layout_small);
        maskView = view.findViewById(R.id.mask);
        // Grid container and scroll view; the scroll view also gets scrolled back to the top in
        // onHiddenChanged.
        functionListLayout = view.findViewById(R.id.function_list);
        scrollView = view.findViewById(R.id.scroll_view);

        //添加滚动监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setOnScrollChangeListener on an arbitrary View needs API 23; on older devices the
            // header keeps its layout alphas.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Up to 50 px of scroll the large avatar stays opaque and the compact title
                    // and avatar stay hidden, for example scrollY 40 gives alphas 0, 0 and 1.
                    // Beyond that the compact pieces take MathUtils.div(scrollY, 200.0) as alpha
                    // and the large avatar its complement, so the two headers cross-fade.
                    if (scrollY > 50) {
                        titleLayout.setAlpha((float) MathUtils.div(scrollY, 200.0));
                        avatarLayoutSmall.setAlpha((float) MathUtils.div(scrollY, 200.0));
                        avatarLayout.setAlpha(1 - ((float) MathUtils.div(scrollY, 200.0)));
                    } else {
                        titleLayout.setAlpha(0);
                        avatarLayoutSmall.setAlpha(0);
                        avatarLayout.setAlpha(1f);
                    }


                }
            });
        }

        // Alarm data is fetched from the watch only for types that are neither W7-or-later nor
        // isXiaoXun, the same family that is the only one to show an alarm icon in the grid.
        if (!(StringUtil.isW7OrMore(mainActivity.swApplication.getDeviceModel().deviceType) ||
                StringUtil.isXiaoXun(mainActivity.swApplication.getDeviceModel().deviceType))) {
            getClockData();
        }

        // Only a2 watches query the SIM state; for any other type the flag is reset so a value
        // seen for a previously selected a2 watch does not linger.
        if (mainActivity.swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")) {
            getIccidState();
        } else {
            isIccidCard = false;
        }

        // Name and avatar come from the current device; the avatar uses getDeviceId_2 as its IMEI
        // key for both the cache file and the server address.
        updateBabyName(mainActivity.getDeviceModel().nickname);
        showAvatar(mainActivity.getDeviceId_2());

        // Passes true for isNeedDefault here; every later refresh of the pinned slots passes
        // false.
        setupNormalFunction(mainActivity.getDeviceModel().deviceType, true);

        // Asks whether the cloud album should be shown for this IMEI; a failure leaves
        // supportCloud as it was, so cloud icons stay hidden unless an earlier reply enabled them.
        CloudGalleryNetUtils.getCloudGalleryConfig(mainActivity, mainActivity.getDeviceModel().iMei, new CloudGalleryNetUtils.ResultListener<Config>() {
            @Override
            public void onSucceed(Config config) {
                // Stored before the lifecycle check, so even a reply that arrives after the
                // activity starts finishing still updates the flag.
                supportCloud = config.showCloudAlbum;
                // The rebuild touches views and the inflater, so it is skipped once the activity
                // is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                setupFunctionListView();
            }

            @Override
            public void onFail(String e, boolean isNetError) {

            }
        });
    }

    /**
     * Loads the four pinned entries for this device family and shows each in its slot; -1 marks an
     * empty slot whose wrapper is hidden. The family test here must match the ones in
     * isNormalFunction, getNormalFunctionPosition, clickNormalFunction and setupClickEventById, or
     * a tap would read a different list than the one displayed.
     */
    private void setupNormalFunction(String deviceType, boolean isNeedDefault) {


        int[] functions;

        // Family order: W7-or-later that is neither a2 nor isXiaoXun, then a2, then isXiaoXun,
        // then every other type. The exclusions keep a2 and isXiaoXun types out of the general
        // list even when isW7OrMore is true for them.
        if (StringUtil.isW7OrMore(deviceType) &&
                !deviceType.toLowerCase().equals("a2") &&
                !StringUtil.isXiaoXun(deviceType)) {
            functions = SPUtil.getNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);

        } else if (getDeviceType().equals("a2")) {
            functions = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            functions = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);
        } else {
            functions = SPUtil.miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);
        }
        // All wrappers are made visible first, so a slot that was emptied earlier reappears once a
        // function is pinned into it again.
        function_layout_1.setVisibility(View.VISIBLE);
        function_layout_2.setVisibility(View.VISIBLE);
        function_layout_3.setVisibility(View.VISIBLE);
        function_layout_4.setVisibility(View.VISIBLE);
        // Indexes 0 to 3 are read without a length check, so each list helper must return at least
        // four entries. Example: a list holding contact, -1, sms, -1 shows slots 1 and 3 and hides
        // slots 2 and 4.
        if (functions[0] != -1) {
            function_1.setImageResource(functions[0]);
        } else {
            function_layout_1.setVisibility(View.GONE);
        }
        if (functions[1] != -1) {
            function_2.setImageResource(functions[1]);
        } else {
            function_layout_2.setVisibility(View.GONE);
        }
        if (functions[2] != -1) {
            function_3.setImageResource(functions[2]);
        } else {
            function_layout_3.setVisibility(View.GONE);
        }

        if (functions[3] != -1) {
            function_4.setImageResource(functions[3]);
        } else {
            function_layout_4.setVisibility(View.GONE);
        }


    }

    /**
     * Runs on every return to the page, including after each launched setting screen, which is how
     * changes made on those screens reach the icons. Refreshes the device id and bound-user count,
     * rebuilds the grid and sets the menu entries for the current device type.
     */
    @Override
    public void onResume() {
        super.onResume();
        deviceId = mainActivity.getDeviceId_2();
        // The count comes from the application's contact list, so it reflects the latest contacts
        // loaded there.
        userCount = ModelUtil.getBindDevUserCount(mainActivity.swApplication.getContactsList());
        setupFunctionListView();
        // With one or no bound device there is nothing to switch to, so the entry is removed with
        // GONE.
        if (mainActivity.getBindDevModels().size() <= 1) {
            menuSwitchItem.setVisibility(View.GONE);
        } else {
            menuSwitchItem.setVisibility(View.VISIBLE);
        }

        // a2 shows the real-name and charge entries and hides firmware update; isXiaoXun types
        // hide update as well; every other type shows update only. onSwitchDeviceEvent repeats
        // this table, so both places must change together.
        if (getDeviceType().equals("a2")) {
            menuUpdateView.setVisibility(View.GONE);
            menuRealView.setVisibility(View.VISIBLE);
            menuChargeView.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isXiaoXun(getDeviceType())) {
                menuUpdateView.setVisibility(View.GONE);
            } else {
                menuUpdateView.setVisibility(View.VISIBLE);
            }

            menuRealView.setVisibility(View.GONE);
            menuChargeView.setVisibility(View.GONE);
        }

    }



    /**
     * Rebuilds the grid from scratch: sets the offline markers, refreshes the pinned slots, clears
     * the container, re-reads device state and reserve1, adds the rows of one of three families
     * and always ends with the feedback row. In edit mode each icon shows a selected or unselected
     * check from isNormalFunction; otherwise every check is invisible. Every row is freshly
     * inflated, so repeated calls do not accumulate state in views.
     */
    public void setupFunctionListView() {
        Log.i(TAG, "setupFunctionListView ---------- " + mainActivity.getDeviceModel().deviceType);
        // Any online value other than 1 counts as offline, including unset values.
        if (mainActivity.getDeviceModel().online != 1) {
            babyOfflineState.setVisibility(View.VISIBLE);
            babySmallOfflineState.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the header does not shift when the watch goes
            // online.
            babyOfflineState.setVisibility(View.INVISIBLE);
            babySmallOfflineState.setVisibility(View.INVISIBLE);
        }

        setupNormalFunction(mainActivity.getDeviceModel().deviceType, false);
        // Clearing before re-adding is what keeps repeated calls from stacking duplicate rows.
        functionListLayout.removeAllViews();
        // Refreshed here so every branch below sees the device state present at this call.
        deviceModel = mainActivity.getDeviceModel();
        // Defaults to 0, the closed icon, when nothing was saved for this device.
        btState = SPUtil.getInt(mainActivity, "btWalkState_" + deviceId, 0);// 默认是0
        // reserve1 holds a JSON object as text. A parse error, or a null string, which the
        // JSONObject constructor rejects, keeps dialMode, flowMode and wifiApps from the previous
        // successful parse or their initial values, and the rebuild continues.
        try {
            JSONObject jsonObject = new JSONObject(deviceModel.reserve1);
            // optInt yields 0 for a missing key, so a reserve1 without dialCommit shows the closed
            // dial icon after the first parse.
            dialMode = jsonObject.optInt("dialCommit");
            // The same rule applies: an absent wifiapp key turns flowMode into 0.
            flowMode = jsonObject.optInt("wifiapp");
            // optJSONArray returns null for a missing or non-array value, which the next test
            // turns into an empty array.
            JSONArray jsonArray = jsonObject.optJSONArray("wifiapps");
            // Each element is copied with optString, so a number becomes its text form and a null
            // element becomes an empty string. Example: an array of "a" and "b" gives a
            // two-element array in that order.
            if(jsonArray != null && jsonArray.length() != 0) {
                wifiApps = new String[jsonArray.length()];
                for(int i = 0; i < jsonArray.length(); i++) {
                    wifiApps[i] = jsonArray.optString(i);
                }
            } else {
                wifiApps = new String[0];
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // First family: W7-or-later types that are not isXiaoXun. Checks inside for a2, a2e, w7,
        // a5 and a3 adjust individual slots and rows; any such type that reaches this branch gets
        // those adjustments.
        if (StringUtil.isW7OrMore(deviceModel.deviceType) && !StringUtil.isXiaoXun(deviceModel.deviceType)) {
            //W7及以上（非小寻）设备的功能列表
            //第一个功能组的头部和三个子项
            View itemView_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Every row below looks up the same nine child views by id (three icons, three badges,
            // three check marks) plus an optional title; rows without a title leave it at its
            // layout state.
            TextView setting_item1_title = (TextView) itemView_1.findViewById(R.id.item_function_title);
            ImageView setting_item1_0 = (ImageView) itemView_1.findViewById(R.id.item_img_0);
            View setting_item1_0_sign = itemView_1.findViewById(R.id.item_sign_0);
            ImageView setting_item1_0_check = (ImageView) itemView_1.findViewById(R.id.select_state_0);
            ImageView setting_item1_1 = (ImageView) itemView_1.findViewById(R.id.item_img_1);
            View setting_item1_1_sign = itemView_1.findViewById(R.id.item_sign_1);
            ImageView setting_item1_1_check = (ImageView) itemView_1.findViewById(R.id.select_state_1);
            ImageView setting_item1_2 = (ImageView) itemView_1.findViewById(R.id.item_img_2);
            View setting_item1_2_sign = itemView_1.findViewById(R.id.item_sign_2);
            ImageView setting_item1_2_check = (ImageView) itemView_1.findViewById(R.id.select_state_2);
            // Section title for communication functions; only rows that start a section make their
            // title visible.
            setting_item1_title.setVisibility(View.VISIBLE);
            setting_item1_title.setText(R.string.communicate_function);
            //第一个子项
            setting_item1_0.setImageResource(R.drawable.function_contact_icon);
            // The drawable id doubles as the function key: setTag stores it for the click
            // listener, and isNormalFunction maps it to a pinned entry. Every icon below repeats
            // this pattern of image, tag, listener and check mark, with the check visible only in
            // edit mode.
            setting_item1_0.setTag(R.drawable.function_contact_icon);
            setting_item1_0.setOnClickListener(functionItemClickListener);
            // In edit mode the check shows function_select when this function already occupies a
            // pinned slot and function_non_select otherwise, so tapping toggles its pinning.
            if (isEditNormalMode) {
                setting_item1_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_contact_icon)) {
                    setting_item1_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_0_check.setVisibility(View.INVISIBLE);
            }
            //第二个子项
            setting_item1_1.setImageResource(R.drawable.function_huafei_icon);
            // The charge icon carries the SMS-notice badge; opening the charge screen clears that
            // flag and the next rebuild hides the badge.
            setting_item1_1.setTag(R.drawable.function_huafei_icon);
            setting_item1_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_huafei_icon)) {
                    setting_item1_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_1_check.setVisibility(View.INVISIBLE);
            }
            // The badge flag is stored per current user, under bcNotifySms followed by the user
            // model's current value, and defaults to false.
            boolean showNotifySmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
            if (showNotifySmsSign0) {
                setting_item1_1_sign.setVisibility(View.VISIBLE);
            } else {
                setting_item1_1_sign.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            if (deviceModel.strangerCall == 1) {
                // strangerCall 1 shows the open icon, any other value the closed one; both ids
                // reach the same case in setupClickEventById, and isNormalFunction is asked about
                // whichever id is shown.
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon);
                setting_item1_2.setTag(R.drawable.function_stranger_icon);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon_close);
                setting_item1_2.setTag(R.drawable.function_stranger_icon_close);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon_close)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            }
            // The listener is attached once after either branch, since both variants open the same
            // setting.
            setting_item1_2.setOnClickListener(functionItemClickListener);
            functionListLayout.addView(itemView_1);

            //第二个功能组的三个子项
            View itemView_2 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Second row has no title and holds dial, listen and either SMS or capture.
            ImageView setting_item2_0 = (ImageView) itemView_2.findViewById(R.id.item_img_0);
            View setting_item2_0_sign = itemView_2.findViewById(R.id.item_sign_0);
            ImageView setting_item2_0_check = (ImageView) itemView_2.findViewById(R.id.select_state_0);
            ImageView setting_item2_1 = (ImageView) itemView_2.findViewById(R.id.item_img_1);
            View setting_item2_1_sign = itemView_2.findViewById(R.id.item_sign_1);
            ImageView setting_item2_1_check = (ImageView) itemView_2.findViewById(R.id.select_state_1);
            ImageView setting_item2_2 = (ImageView) itemView_2.findViewById(R.id.item_img_2);
            View setting_item2_2_sign = itemView_2.findViewById(R.id.item_sign_2);
            ImageView setting_item2_2_check = (ImageView) itemView_2.findViewById(R.id.select_state_2);
            //第一个子项
            if (dialMode == 1) {
                //自定义盘语开关打开为1
                setting_item2_0.setImageResource(R.drawable.function_dial_icon);
                // Both dial ids open the same setting screen, which receives dialMode as its
                // initial state.
                setting_item2_0.setTag(R.drawable.function_dial_icon);
                if (isEditNormalMode) {
                    setting_item2_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon)) {
                        setting_item2_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_0_check.setVisibility(View.INVISIBLE);
                }
            } else {
                //自定义盘语开关关闭为0
                setting_item2_0.setImageResource(R.drawable.function_dial_icon_close);
                setting_item2_0.setTag(R.drawable.function_dial_icon_close);
                if (isEditNormalMode) {
                    setting_item2_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon_close)) {
                        setting_item2_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_0_check.setVisibility(View.INVISIBLE);
                }
            }
            // Attached after the branch so whichever dial variant was chosen becomes clickable.
            setting_item2_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            setting_item2_1.setImageResource(R.drawable.function_listen_icon);
            // Listen is blocked at tap time while class-forbid is on, not hidden here.
            setting_item2_1.setTag(R.drawable.function_listen_icon);
            setting_item2_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item2_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_listen_icon)) {
                    setting_item2_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item2_1_check.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            if(deviceModel.deviceType.toLowerCase().equals("a2e")) {
                // For a2e this slot holds SMS with the SOS-SMS badge; other types get capture with
                // the capture badge.
                setting_item2_2.setImageResource(R.drawable.function_sms_icon);
                setting_item2_2.setTag(R.drawable.function_sms_icon);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
                // SOS-SMS flag for the current user; opening messages clears it.
                boolean showNotifySoSmsSign2 = SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false);
                if (showNotifySoSmsSign2) {
                    setting_item2_2_sign.setVisibility(View.VISIBLE);
                } else {
                    setting_item2_2_sign.setVisibility(View.INVISIBLE);
                }
                // Attached only in this branch; the capture branch sets its listener before the
                // check mark.
                setting_item2_2.setOnClickListener(functionItemClickListener);
            } else {
                // Capture is blocked at tap time during class-forbid, like listen.
                setting_item2_2.setImageResource(R.drawable.function_capture_icon);
                setting_item2_2.setTag(R.drawable.function_capture_icon);
                setting_item2_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_capture_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
                // Capture badge; opening the capture screen clears the flag and the next rebuild
                // hides it.
                boolean showNotifyCaptureSign2 = SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false);
                if (showNotifyCaptureSign2) {
                    setting_item2_2_sign.setVisibility(View.VISIBLE);
                } else {
                    setting_item2_2_sign.setVisibility(View.INVISIBLE);
                }
            }
            // Added for every type in this family, unlike the SMS row below.
            functionListLayout.addView(itemView_2);

            //第三个功能组（只有短信一个子项）
            View itemView_sms = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Third row with a single SMS icon; the other two wrappers are hidden so only one
            // column shows.
            ImageView sms_item_0 = (ImageView) itemView_sms.findViewById(R.id.item_img_0);
            View sms_item_0_sign = itemView_sms.findViewById(R.id.item_sign_0);
            ImageView sms_item_0_check = (ImageView) itemView_sms.findViewById(R.id.select_state_0);
            // item_1 and item_2 are the wrappers of the second and third slots; hiding the wrapper
            // also hides its badge and check.
            View sms_item_1 = itemView_sms.findViewById(R.id.item_1);
            View sms_item_2 = itemView_sms.findViewById(R.id.item_2);
            // Same SMS id as the a2e slot above, so its pinning state is shared with that icon.
            sms_item_0.setImageResource(R.drawable.function_sms_icon);
            sms_item_0.setTag(R.drawable.function_sms_icon);
            if (isEditNormalMode) {
                sms_item_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_sms_icon)) {
                    sms_item_0_check.setImageResource(R.drawable.function_select);
                } else {
                    sms_item_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                sms_item_0_check.setVisibility(View.INVISIBLE);
            }
            // The same SOS-SMS flag as above drives this badge as well.
            boolean showNotifySoSmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false);
            if (showNotifySoSmsSign0) {
                sms_item_0_sign.setVisibility(View.VISIBLE);
            } else {
                sms_item_0_sign.setVisibility(View.INVISIBLE);
            }
            sms_item_0.setOnClickListener(functionItemClickListener);
            // INVISIBLE keeps the column widths, so the SMS icon stays in the first column.
            sms_item_1.setVisibility(View.INVISIBLE);
            sms_item_2.setVisibility(View.INVISIBLE);
            //a2e、w7、a5、a2、a3不显示这一组
            if (!deviceModel.deviceType.toLowerCase().equals("a2e")
                    && !deviceModel.deviceType.toLowerCase().equals("w7")
                    && !deviceModel.deviceType.toLowerCase().equals("a5")
                    && !deviceModel.deviceType.toLowerCase().equals("a2")
                    && !deviceModel.deviceType.toLowerCase().equals("a3")) {
                // The row is built for every type but added only outside the listed types; a2e
                // already has SMS in the second row.
                functionListLayout.addView(itemView_sms);
            }

            //第四个功能组的头部和三个子项
            View itemView_4 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Fourth row starts the watch-settings section: Wi-Fi, class forbid and unbind.
            TextView setting_item4_title = (TextView) itemView_4.findViewById(R.id.item_function_title);
            ImageView setting_item4_0 = (ImageView) itemView_4.findViewById(R.id.item_img_0);
            View setting_item4_0_sign = itemView_4.findViewById(R.id.item_sign_0);
            ImageView setting_item4_0_check = (ImageView) itemView_4.findViewById(R.id.select_state_0);
            ImageView setting_item4_1 = (ImageView) itemView_4.findViewById(R.id.item_img_1);
            View setting_item4_1_sign = itemView_4.findViewById(R.id.item_sign_1);
            ImageView setting_item4_1_check = (ImageView) itemView_4.findViewById(R.id.select_state_1);
            ImageView setting_item4_2 = (ImageView) itemView_4.findViewById(R.id.item_img_2);
            View setting_item4_2_sign = itemView_4.findViewById(R.id.item_sign_2);
            ImageView setting_item4_2_check = (ImageView) itemView_4.findViewById(R.id.select_state_2);

            // Section title for watch settings.
            setting_item4_title.setVisibility(View.VISIBLE);
            setting_item4_title.setText(R.string.watch_setting);
            //第一个子项
            setting_item4_0.setImageResource(R.drawable.function_wifi_icon);
            // Wi-Fi opens the generic setting screen with the WIFI_setting type string.
            setting_item4_0.setTag(R.drawable.function_wifi_icon);
            if (isEditNormalMode) {
                setting_item4_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_wifi_icon)) {
                    setting_item4_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item4_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item4_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            if(WatchFunctionHelper.isClassForbidOpen(deviceModel)){
                // WatchFunctionHelper.isClassForbidOpen decides the icon here and also blocks
                // listen and capture in setupClickEventById.
                setting_item4_1.setImageResource(R.drawable.function_class_forbid_icon);
                setting_item4_1.setTag(R.drawable.function_class_forbid_icon);
                if (isEditNormalMode) {
                    setting_item4_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon)) {
                        setting_item4_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_1_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item4_1.setImageResource(R.drawable.function_class_forbid_icon_close);
                setting_item4_1.setTag(R.drawable.function_class_forbid_icon_close);
                if (isEditNormalMode) {
                    setting_item4_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon_close)) {
                        setting_item4_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_1_check.setVisibility(View.INVISIBLE);
                }
            }
            // One listener for both class-forbid variants, since they open the same screen.
            setting_item4_1.setOnClickListener(functionItemClickListener);
            //第三个子项
            setting_item4_2.setImageResource(R.drawable.function_unbind_icon);
            // Unbind goes through unbind(), which may first require a manager handover.
            setting_item4_2.setTag(R.drawable.function_unbind_icon);
            setting_item4_2.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item4_2_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_unbind_icon)) {
                    setting_item4_2_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item4_2_check.setVisibility(View.INVISIBLE);
            }
            // Added for every type in this family.
            functionListLayout.addView(itemView_4);

            //第五个功能组的三个子项
            View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Fifth row: flow limit, then either a2-specific VoLTE and factory reset, or app
            // control or factory reset plus lost mode.
            ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
            View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
            ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
            ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
            View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
            ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
            ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
            View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
            ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
            //第一个子项
            setting_item5_0.setImageResource(R.drawable.function_limit_icon);
            // Only the open limit icon is built in this grid; the click case also accepts the
            // closed and pinned variants.
            setting_item5_0.setTag(R.drawable.function_limit_icon);
            if (isEditNormalMode) {
                setting_item5_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_limit_icon)) {
                    setting_item5_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item5_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item5_0.setOnClickListener(functionItemClickListener);
            // a2 gets VoLTE and factory reset here; other types choose by protocol version and
            // lost state.
            if(deviceModel.deviceType.toLowerCase().equals("a2")) {
                //第二个子项
                if(deviceModel.volte == 1) {
                    // volte 1 shows the open icon; the state extra passed on tap is the device
                    // model's volte value.
                    setting_item5_1.setImageResource(R.drawable.function_volte_icon);
                    setting_item5_1.setTag(R.drawable.function_volte_icon);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item5_1.setImageResource(R.drawable.function_volte_icon_close);
                    setting_item5_1.setTag(R.drawable.function_volte_icon_close);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon_close)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                // Attached after either VoLTE variant.
                setting_item5_1.setOnClickListener(functionItemClickListener);
                //第三个子项
                setting_item5_2.setImageResource(R.drawable.function_factory_icon);
                // Factory reset opens the generic setting screen with the factoryReset type.
                setting_item5_2.setTag(R.drawable.function_factory_icon);
                if (isEditNormalMode) {
                    setting_item5_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_factory_icon)) {
                        setting_item5_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item5_2.setOnClickListener(functionItemClickListener);
            } else {
                //手表协议版本4.0.1及以上显示"APP控制设备"
                if(mainActivity.getDeviceModel().protocol_version.compareTo("4.0.1") >= 0) {
                    // protocol_version is compared as a string, character by character: 4.0.2 and
                    // 4.1.0 pass, 4.0.0 does not. When app control takes this slot, factory reset
                    // moves into the next row.
                    setting_item5_1.setImageResource(R.drawable.function_app_control_icon);
                    setting_item5_1.setTag(R.drawable.function_app_control_icon);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_app_control_icon)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item5_1.setOnClickListener(functionItemClickListener);
                } else {
                    // Below that version, factory reset sits here and the later slot stays hidden.
                    setting_item5_1.setImageResource(R.drawable.function_factory_icon);
                    setting_item5_1.setTag(R.drawable.function_factory_icon);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_factory_icon)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item5_1.setOnClickListener(functionItemClickListener);
                }
                //第三个子项
                if (deviceModel.lost == 1) {
                    // lost 1 shows the open lost icon; the lost screen receives the same value as
                    // its state.
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item5_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Any value other than 1 shows the closed icon.
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item5_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                setting_item5_2.setOnClickListener(functionItemClickListener);
            }
            // Added for every type in this family.
            functionListLayout.addView(itemView_5);

            //第六个功能组的三个子项
            View itemView_6 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Sixth row: forbid shutdown, then VoLTE and factory reset for types other than a2.
            ImageView setting_item6_0 = (ImageView) itemView_6.findViewById(R.id.item_img_0);
            View setting_item6_0_sign = itemView_6.findViewById(R.id.item_sign_0);
            ImageView setting_item6_0_check = (ImageView) itemView_6.findViewById(R.id.select_state_0);
            ImageView setting_item6_1 = (ImageView) itemView_6.findViewById(R.id.item_img_1);
            View setting_item6_1_sign = itemView_6.findViewById(R.id.item_sign_1);
            ImageView setting_item6_1_check = (ImageView) itemView_6.findViewById(R.id.select_state_1);
            ImageView setting_item6_2 = (ImageView) itemView_6.findViewById(R.id.item_img_2);
            View setting_item6_2_sign = itemView_6.findViewById(R.id.item_sign_2);
            ImageView setting_item6_2_check = (ImageView) itemView_6.findViewById(R.id.select_state_2);
            //第一个子项
            if (deviceModel.forbidShutdown == 1) {
                // forbidShutdown 1 shows the open icon; the setting screen receives that value as
                // its state.
                setting_item6_0.setImageResource(R.drawable.function_forbid_shutdown_icon);
                setting_item6_0.setTag(R.drawable.function_forbid_shutdown_icon);
                if (isEditNormalMode) {
                    setting_item6_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon)) {
                        setting_item6_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item6_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item6_0_check.setVisibility(View.INVISIBLE);
                }
            } else {
                // Any value other than 1 shows the closed variant.
                setting_item6_0.setImageResource(R.drawable.function_forbid_shutdown_icon_close);
                setting_item6_0.setTag(R.drawable.function_forbid_shutdown_icon_close);
                if (isEditNormalMode) {
                    setting_item6_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon_close)) {
                        setting_item6_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item6_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item6_0_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item6_0.setOnClickListener(functionItemClickListener);
            // a2 keeps only forbid shutdown in this row, since VoLTE and factory reset already sit
            // in the row above.
            if(deviceModel.deviceType.toLowerCase().equals("a2")) {
                //第2个子项
                setting_item6_1.setVisibility(View.INVISIBLE);
                //第3个子项
                setting_item6_2.setVisibility(View.INVISIBLE);
            } else {
                // Non-a2 types show VoLTE here, chosen by the volte value in the same way as the
                // a2 slot above.
                if(deviceModel.volte == 1) {
                    setting_item6_1.setImageResource(R.drawable.function_volte_icon);
                    setting_item6_1.setTag(R.drawable.function_volte_icon);
                    if (isEditNormalMode) {
                        setting_item6_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon)) {
                            setting_item6_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item6_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item6_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item6_1.setImageResource(R.drawable.function_volte_icon_close);
                    setting_item6_1.setTag(R.drawable.function_volte_icon_close);
                    if (isEditNormalMode) {
                        setting_item6_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon_close)) {
                            setting_item6_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item6_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item6_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                setting_item6_1.setOnClickListener(functionItemClickListener);
                //第3个子项
                if(mainActivity.getDeviceModel().protocol_version.compareTo("4.0.1") >= 0) {
                    // Same string comparison as above: when app control took the earlier slot,
                    // factory reset lands here; below that version the slot is hidden because
                    // factory reset was already placed.
                    setting_item6_2.setImageResource(R.drawable.function_factory_icon);
                    setting_item6_2.setTag(R.drawable.function_factory_icon);
                    if (isEditNormalMode) {
                        setting_item6_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_factory_icon)) {
                            setting_item6_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item6_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item6_2_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item6_2.setOnClickListener(functionItemClickListener);
                } else {
                    // INVISIBLE keeps the column layout of the first two icons.
                    setting_item6_2.setVisibility(View.INVISIBLE);
                }
            }
            // Added for every type in this family.
            functionListLayout.addView(itemView_6);

            //第七个功能组的头部和三个子项
            View itemView_7 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Seventh row starts the study-and-play section.
            TextView setting_item7_title = (TextView) itemView_7.findViewById(R.id.item_function_title);
            ImageView setting_item7_0 = (ImageView) itemView_7.findViewById(R.id.item_img_0);
            View setting_item7_0_sign = itemView_7.findViewById(R.id.item_sign_0);
            ImageView setting_item7_0_check = (ImageView) itemView_7.findViewById(R.id.select_state_0);
            ImageView setting_item7_1 = (ImageView) itemView_7.findViewById(R.id.item_img_1);
            View setting_item7_1_sign = itemView_7.findViewById(R.id.item_sign_1);
            ImageView setting_item7_1_check = (ImageView) itemView_7.findViewById(R.id.select_state_1);
            ImageView setting_item7_2 = (ImageView) itemView_7.findViewById(R.id.item_img_2);
            View setting_item7_2_sign = itemView_7.findViewById(R.id.item_sign_2);
            ImageView setting_item7_2_check = (ImageView) itemView_7.findViewById(R.id.select_state_2);
            // Section title for study and play.
            setting_item7_title.setVisibility(View.VISIBLE);
            setting_item7_title.setText(R.string.study_play);
            //第一个子项
            if(!deviceModel.deviceType.toLowerCase().equals("a2")) {
                // Types other than a2 get the app store first and add-book third; a2 gets add-book
                // first and the pay shortcut third.
                setting_item7_0.setImageResource(R.drawable.function_app_store_icon);
                setting_item7_0.setTag(R.drawable.function_app_store_icon);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_app_store_icon)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_0.setOnClickListener(functionItemClickListener);
            } else {
                // Add-book records permission type 1 and opens the book picker.
                setting_item7_0.setImageResource(R.drawable.function_add_book_icon);
                setting_item7_0.setTag(R.drawable.function_add_book_icon);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_add_book_icon)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_0.setOnClickListener(functionItemClickListener);
            }
            //第二个子项
            setting_item7_1.setImageResource(R.drawable.function_sport_icon);
            // Sport opens the baby-sport screen for every type in this family.
            setting_item7_1.setTag(R.drawable.function_sport_icon);
            if (isEditNormalMode) {
                setting_item7_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_sport_icon)) {
                    setting_item7_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item7_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item7_1_check.setVisibility(View.INVISIBLE);
            }
            setting_item7_1.setOnClickListener(functionItemClickListener);
            //第三个子项
            if(!deviceModel.deviceType.toLowerCase().equals("a2")){
                // Add-book third for types other than a2; its pinning state is shared with the a2
                // add-book slot, as both use the same id.
                setting_item7_2.setImageResource(R.drawable.function_add_book_icon);
                setting_item7_2.setTag(R.drawable.function_add_book_icon);
                if (isEditNormalMode) {
                    setting_item7_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_add_book_icon)) {
                        setting_item7_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_2.setOnClickListener(functionItemClickListener);
            } else {
                // The slot is made visible explicitly before the pay shortcut is placed in it.
                setting_item7_2.setVisibility(View.VISIBLE);
                setting_item7_2.setImageResource(R.drawable.function_alipay_icon);
                setting_item7_2.setTag(R.drawable.function_alipay_icon);
                if (isEditNormalMode) {
                    setting_item7_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_alipay_icon)) {
                        setting_item7_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_2.setOnClickListener(functionItemClickListener);
            }
            // Added for every type in this family.
            functionListLayout.addView(itemView_7);

            //第八个功能组的三个子项
            View itemView_3 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Eighth row: class chart, then pay, or study plus pay, depending on type.
            ImageView setting_item3_0 = (ImageView) itemView_3.findViewById(R.id.item_img_0);
            View setting_item3_0_sign = itemView_3.findViewById(R.id.item_sign_0);
            ImageView setting_item3_0_check = (ImageView) itemView_3.findViewById(R.id.select_state_0);
            ImageView setting_item3_1 = (ImageView) itemView_3.findViewById(R.id.item_img_1);
            View setting_item3_1_sign = itemView_3.findViewById(R.id.item_sign_1);
            ImageView setting_item3_1_check = (ImageView) itemView_3.findViewById(R.id.select_state_1);
            ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
            View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
            ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
            // Class chart opens ClassChartActivity.
            setting_item3_0.setImageResource(R.drawable.function_class_icon);
            setting_item3_0.setTag(R.drawable.function_class_icon);
            if (isEditNormalMode) {
                setting_item3_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_class_icon)) {
                    setting_item3_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item3_0.setOnClickListener(functionItemClickListener);
            //a5、a2e的第二个子项为支付宝，没有第三个子项
            if(deviceModel.deviceType.toLowerCase().equals("a5") || deviceModel.deviceType.toLowerCase().equals("a2e")) {
                // a5 and a2e show the pay shortcut in the second slot and hide the third; other
                // types get the study icon second and pay third.
                itemView_3.findViewById(R.id.item_1).setVisibility(View.VISIBLE);
                setting_item3_1.setImageResource(R.drawable.function_alipay_icon);
                setting_item3_1.setTag(R.drawable.function_alipay_icon);
                if (isEditNormalMode) {
                    setting_item3_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_alipay_icon)) {
                        setting_item3_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_1_check.setVisibility(View.INVISIBLE);
                }
                setting_item3_1.setOnClickListener(functionItemClickListener);
                // Hiding the wrapper, not just the icon, removes the badge and check of the third
                // slot too.
                itemView_3.findViewById(R.id.item_2).setVisibility(View.INVISIBLE);
            } else {
                //第二个子项
                setting_item3_1.setImageResource(R.drawable.function_zwt_icon);
                // The study icon opens either the saved book or the add screen, depending on
                // stored book data.
                setting_item3_1.setTag(R.drawable.function_zwt_icon);
                if (isEditNormalMode) {
                    setting_item3_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zwt_icon)) {
                        setting_item3_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_1_check.setVisibility(View.INVISIBLE);
                }
                setting_item3_1.setOnClickListener(functionItemClickListener);
                //第三个子项
                itemView_3.findViewById(R.id.item_2).setVisibility(View.VISIBLE);
                // The third wrapper is made visible before its icon is filled.
                setting_item3_2.setImageResource(R.drawable.function_alipay_icon);
                setting_item3_2.setTag(R.drawable.function_alipay_icon);
                if (isEditNormalMode) {
                    setting_item3_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_alipay_icon)) {
                        setting_item3_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item3_2.setOnClickListener(functionItemClickListener);
            }
            // a2 skips this row entirely; its pay shortcut already appears in the seventh row.
            if(!deviceModel.deviceType.toLowerCase().equals("a2")) {
                functionListLayout.addView(itemView_3);
            }
        } else if (StringUtil.isXiaoXun(deviceModel.deviceType)) {
            //小寻设备的功能列表
            //第一个功能组的头部和三个子项
            View itemView_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // isXiaoXun family: a literal title and up to nine rows, chosen by the exact lowercase
            // type (x1, y1 with type_desc cmcc or ctcc, x3, y3, x5).
            TextView setting_item1_title = (TextView) itemView_1.findViewById(R.id.item_function_title);
            ImageView setting_item1_0 = (ImageView) itemView_1.findViewById(R.id.item_img_0);
            View setting_item1_0_sign = itemView_1.findViewById(R.id.item_sign_0);
            ImageView setting_item1_0_check = (ImageView) itemView_1.findViewById(R.id.select_state_0);
            //第一个子项
            setting_item1_0.setImageResource(R.drawable.function_contact_icon);
            // Contacts come first here as in the other families.
            setting_item1_0.setTag(R.drawable.function_contact_icon);
            setting_item1_0.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_contact_icon)) {
                    setting_item1_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_0_check.setVisibility(View.INVISIBLE);
            }
            // Views of each slot are looked up next to where they are filled, unlike the first
            // family.
            ImageView setting_item1_1 = (ImageView) itemView_1.findViewById(R.id.item_img_1);
            View setting_item1_1_sign = itemView_1.findViewById(R.id.item_sign_1);
            ImageView setting_item1_1_check = (ImageView) itemView_1.findViewById(R.id.select_state_1);
            //第二个子项
            setting_item1_1.setImageResource(R.drawable.function_listen_icon);
            setting_item1_1.setTag(R.drawable.function_listen_icon);
            setting_item1_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_listen_icon)) {
                    setting_item1_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_1_check.setVisibility(View.INVISIBLE);
            }
            setting_item1_1.setOnClickListener(functionItemClickListener);

            // Third slot: stranger-call switch.
            ImageView setting_item1_2 = (ImageView) itemView_1.findViewById(R.id.item_img_2);
            View setting_item1_2_sign = itemView_1.findViewById(R.id.item_sign_2);
            ImageView setting_item1_2_check = (ImageView) itemView_1.findViewById(R.id.select_state_2);
            //第三个子项
            if (deviceModel.strangerCall == 1) {
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon);
                // strangerCall 1 shows the open icon; other values the closed one.
                setting_item1_2.setTag(R.drawable.function_stranger_icon);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon_close);
                setting_item1_2.setTag(R.drawable.function_stranger_icon_close);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon_close)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            }
            // One listener serves both variants.
            setting_item1_2.setOnClickListener(functionItemClickListener);

            setting_item1_title.setVisibility(View.VISIBLE);
            // The title is a literal string, so it does not follow resource localization.
            setting_item1_title.setText("功能列表");

            // First row, added for every type in this family.
            functionListLayout.addView(itemView_1);

            //第二个功能组的三个子项
            View itemView_2 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item2_0 = (ImageView) itemView_2.findViewById(R.id.item_img_0);
            // Second row: app control, class forbid, then capture or sport.
            View setting_item2_0_sign = itemView_2.findViewById(R.id.item_sign_0);
            ImageView setting_item2_0_check = (ImageView) itemView_2.findViewById(R.id.select_state_0);
            // App control opens AppMonitorActivity.
            setting_item2_0.setImageResource(R.drawable.function_app_control_icon);
            setting_item2_0.setTag(R.drawable.function_app_control_icon);
            if (isEditNormalMode) {
                setting_item2_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_app_control_icon)) {
                    setting_item2_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item2_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item2_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item2_1 = (ImageView) itemView_2.findViewById(R.id.item_img_1);
            View setting_item2_1_sign = itemView_2.findViewById(R.id.item_sign_1);
            ImageView setting_item2_1_check = (ImageView) itemView_2.findViewById(R.id.select_state_1);
            // Same class-forbid helper as the other families.
            if (WatchFunctionHelper.isClassForbidOpen(deviceModel)) {
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon_close);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon_close);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon_close)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            }
            // Attached after either variant.
            setting_item2_1.setOnClickListener(functionItemClickListener);

            //第三个子项
            ImageView setting_item2_2 = (ImageView) itemView_2.findViewById(R.id.item_img_2);
            // Third slot of the second row.
            View setting_item2_2_sign = itemView_2.findViewById(R.id.item_sign_2);
            ImageView setting_item2_2_check = (ImageView) itemView_2.findViewById(R.id.select_state_2);
            //x3、y3、x5显示拍照，其它显示运动
            if(getDeviceType().equals("x3") || getDeviceType().equals("y3") || getDeviceType().equals("x5")) {
                getDeviceType().equals("x5");
                // x3, y3 and x5 get capture in this slot; other types get sport.
                setting_item2_2.setImageResource(R.drawable.function_capture_icon);
                setting_item2_2.setTag(R.drawable.function_capture_icon);
                setting_item2_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_capture_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                // Sport opens the baby-sport screen, as in the other families.
                setting_item2_2.setImageResource(R.drawable.function_sport_icon);
                setting_item2_2.setTag(R.drawable.function_sport_icon);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            }
            // The listener is attached after the branch as well, so both branches end up
            // clickable.
            setting_item2_2.setOnClickListener(functionItemClickListener);

            functionListLayout.addView(itemView_2);

            //第三个功能组的三个子项
            View itemView_3 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item3_0 = (ImageView) itemView_3.findViewById(R.id.item_img_0);
            // Third row: dial, auto-shutdown and charge.
            View setting_item3_0_sign = itemView_3.findViewById(R.id.item_sign_0);
            ImageView setting_item3_0_check = (ImageView) itemView_3.findViewById(R.id.select_state_0);
            // dialMode 1 picks the open dial icon, anything else the closed one.
            if (dialMode == 1) {
                //自定义盘语开关打开为1
                setting_item3_0.setImageResource(R.drawable.function_dial_icon);
                setting_item3_0.setTag(R.drawable.function_dial_icon);
                if (isEditNormalMode) {
                    setting_item3_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon)) {
                        setting_item3_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_0_check.setVisibility(View.INVISIBLE);
                }
            } else {
                //自定义盘语开关关闭为0
                setting_item3_0.setImageResource(R.drawable.function_dial_icon_close);
                setting_item3_0.setTag(R.drawable.function_dial_icon_close);
                if (isEditNormalMode) {
                    setting_item3_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon_close)) {
                        setting_item3_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_0_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item3_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item3_1 = (ImageView) itemView_3.findViewById(R.id.item_img_1);
            View setting_item3_1_sign = itemView_3.findViewById(R.id.item_sign_1);
            ImageView setting_item3_1_check = (ImageView) itemView_3.findViewById(R.id.select_state_1);
            // Auto-shutdown opens WatchAutoShutDownActivity.
            setting_item3_1.setImageResource(R.drawable.function_shutdown_icon);
            setting_item3_1.setTag(R.drawable.function_shutdown_icon);
            setting_item3_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item3_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_shutdown_icon)) {
                    setting_item3_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_1_check.setVisibility(View.INVISIBLE);
            }

            //第三个子项
            ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
            View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
            ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
            // Charge carries the SMS-notice badge as in the other families.
            setting_item3_2.setImageResource(R.drawable.function_huafei_icon);
            setting_item3_2.setTag(R.drawable.function_huafei_icon);
            setting_item3_2.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item3_2_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_huafei_icon)) {
                    setting_item3_2_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_2_check.setVisibility(View.INVISIBLE);
            }
            // Badge flag for the current user, default false.
            boolean showNotifySmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
            if (showNotifySmsSign0) {
                setting_item3_2_sign.setVisibility(View.VISIBLE);
            } else {
                setting_item3_2_sign.setVisibility(View.INVISIBLE);
            }
            setting_item3_2.setOnClickListener(functionItemClickListener);

            // Third row, added for every type in this family.
            functionListLayout.addView(itemView_3);

            //第四个功能组的三个子项
            View itemView_4 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item4_0 = (ImageView) itemView_4.findViewById(R.id.item_img_0);
            // Fourth row: unbind, app lock, then cloud gallery, shutdown settings or SMS.
            View setting_item4_0_sign = itemView_4.findViewById(R.id.item_sign_0);
            ImageView setting_item4_0_check = (ImageView) itemView_4.findViewById(R.id.select_state_0);
            // Managers see a distinct unbind icon; both ids reach the unbind case, which then
            // checks the user count.
            if(mainActivity.swApplication.isManager){
                setting_item4_0.setImageResource(R.drawable.function_unbind_icon_manager);
                setting_item4_0.setTag( R.drawable.function_unbind_icon_manager);
                if (isEditNormalMode) {
                    setting_item4_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_unbind_icon_manager)) {
                        setting_item4_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_0_check.setVisibility(View.INVISIBLE);
                }
            }else{
                // Non-managers see the plain unbind icon.
                setting_item4_0.setImageResource(R.drawable.function_unbind_icon);
                setting_item4_0.setTag(R.drawable.function_unbind_icon);
                if (isEditNormalMode) {
                    setting_item4_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_unbind_icon)) {
                        setting_item4_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_0_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item4_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item4_1 = (ImageView) itemView_4.findViewById(R.id.item_img_1);
            View setting_item4_1_sign = itemView_4.findViewById(R.id.item_sign_1);
            ImageView setting_item4_1_check = (ImageView) itemView_4.findViewById(R.id.select_state_1);
            // For isXiaoXun types this pay-style id opens the app-lock screen, not an external
            // app.
            setting_item4_1.setImageResource(R.drawable.xiaoxun_function_alipay_icon);
            setting_item4_1.setTag(R.drawable.xiaoxun_function_alipay_icon);
            if (isEditNormalMode) {
                setting_item4_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.xiaoxun_function_alipay_icon)) {
                    setting_item4_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item4_1_check.setVisibility(View.INVISIBLE);
            }
            setting_item4_1.setOnClickListener(functionItemClickListener);
            // Made visible explicitly after configuration.
            setting_item4_1.setVisibility(View.VISIBLE);

            //第三个子项
            ImageView setting_item4_2 = (ImageView) itemView_4.findViewById(R.id.item_img_2);
            View setting_item4_2_sign = itemView_4.findViewById(R.id.item_sign_2);
            ImageView setting_item4_2_check = (ImageView) itemView_4.findViewById(R.id.select_state_2);
            // x1, and y1 whose type_desc is cmcc, get cloud gallery; x5 gets shutdown settings;
            // other types get SMS. type_desc is compared with equals, so it must be non-null for
            // y1 devices.
            if (getDeviceType().equals("x1") || (getDeviceType().equals("y1") && mainActivity.getDeviceModel().type_desc.equals("cmcc"))) {
                // Cloud gallery: visibility follows supportCloud, and its red dot follows the
                // server's latest album marker.
                setting_item4_2.setImageResource(R.drawable.function_cloud_gallery_icon);
                setting_item4_2.setTag(R.drawable.function_cloud_gallery_icon);
                if (isEditNormalMode) {
                    setting_item4_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_cloud_gallery_icon)) {
                        setting_item4_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_2_check.setVisibility(View.INVISIBLE);
                }
                // Attached before visibility is decided, so a hidden icon keeps its listener and
                // works once shown.
                setting_item4_2.setOnClickListener(functionItemClickListener);
                //初始为隐藏状态
                setting_item4_2.setVisibility(View.INVISIBLE);
                //按是否支持云图库决定显示
                if (supportCloud) {
                    // supportCloud reflects the last cloud-config reply; without one it stays
                    // false and the icon stays hidden.
                    setting_item4_2.setVisibility(View.VISIBLE);
                } else {
                    setting_item4_2.setVisibility(View.INVISIBLE);
                }
                // Fetches the gallery switch and latest album marker; the views captured here
                // belong to this rebuild, so a reply arriving after a newer rebuild changes views
                // that are no longer in the container.
                CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                    @Override
                    public void onSucceed(DeviceCloudStatus data) {
                        // Keeps only the first '_'-separated part as cloudUpdateTime; a marker
                        // without '_' is kept whole. The shared field is what the gallery case
                        // saves as seen.
                        cloudUpdateTime = data.album_point.split("_")[0];
                        // View changes are posted to the UI thread because the reply may arrive on
                        // another thread.
                        mainActivity.runOnUiThread(() -> {
                            // status 1 means the gallery switch is on; anything else hides the dot
                            // and resets the saved marker.
                            if (data != null && data.status == 1) {//打开云图库中的开关状态
                                //判断是否需要显示红点
                                String savedCloudRedPointString = SPUtil.getString(mainActivity, deviceId + "cloud_red_point");
                                // Shown by default unless the saved marker already contains the
                                // latest one. Example: saved 'k1' and latest 'k1' hide the dot;
                                // latest 'k2' shows it.
                                boolean showCloudRedPoint = true;
                                if (savedCloudRedPointString.contains(cloudUpdateTime)) {//和上次记录的更新时间相同，说明已经查看过，不显示红点
                                    showCloudRedPoint = false;
                                }
                                if (!showCloudRedPoint) {//不需要显示红点
                                    setting_item4_2_sign.setVisibility(View.INVISIBLE);
                                } else {
                                    // The dot appears only beside a visible icon, so with
                                    // supportCloud false no dot shows even when there is a newer
                                    // album.
                                    if(setting_item4_2.getVisibility() == View.VISIBLE) {
                                        //需要显示红点
                                        setting_item4_2_sign.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {//后台关闭云图库中的开关状态
                                // With the switch off, the saved marker is cleared, so after the
                                // switch is turned on again the dot shows until the gallery is
                                // opened.
                                setting_item4_2_sign.setVisibility(View.INVISIBLE);
                                SPUtil.setString(mainActivity, deviceId + "cloud_red_point", "");
                            }
                        });
                    }

                    @Override
                    public void onFail(String response, boolean isHttpFail) {

                    }
                });
            } else if (getDeviceType().equals("x5")) {
                // x5 gets the shutdown-settings screen in this slot.
                setting_item4_2.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item4_2.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item4_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item4_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item4_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                // All other types in this family get SMS here.
                setting_item4_2.setImageResource(R.drawable.function_sms_icon);
                setting_item4_2.setTag(R.drawable.function_sms_icon);
                setting_item4_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item4_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item4_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_2_check.setVisibility(View.INVISIBLE);
                }
            }

            // Fourth row, added for every type in this family.
            functionListLayout.addView(itemView_4);

            // Extra rows by exact type: x1 and cmcc y1 get SMS, shutdown settings, find-watch and
            // a lost row; x3 and y3 get shutdown settings, find-watch and optionally cloud; ctcc
            // y1 gets shutdown settings, find-watch and lost.
            if (getDeviceType().equals("x1")  || (getDeviceType().equals("y1") && mainActivity.getDeviceModel().type_desc.equals("cmcc"))) {
                // Fifth row for x1 and cmcc y1.
                View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
                View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
                ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
                setting_item5_0.setImageResource(R.drawable.function_sms_icon);
                setting_item5_0.setTag(R.drawable.function_sms_icon);
                setting_item5_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item5_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_0_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
                View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
                ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
                // Shutdown settings opens XXWatchShutDownSettingActivity.
                setting_item5_1.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item5_1.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item5_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item5_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_1_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
                View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
                ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
                // function_zsb opens the find-watch screen.
                setting_item5_2.setImageResource(R.drawable.function_zsb);
                setting_item5_2.setTag(R.drawable.function_zsb);
                setting_item5_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item5_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_2_check.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_5);

                View itemView_6 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item6_0 = (ImageView) itemView_6.findViewById(R.id.item_img_0);
                View setting_item6_0_sign = itemView_6.findViewById(R.id.item_sign_0);
                ImageView setting_item6_0_check = (ImageView) itemView_6.findViewById(R.id.select_state_0);
                // Only the open lost icon is used here, whatever the device's lost value.
                setting_item6_0.setImageResource(R.drawable.function_lost_icon);
                setting_item6_0.setTag(R.drawable.function_lost_icon);
                setting_item6_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item6_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_lost_icon)) {
                        setting_item6_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item6_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item6_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item6_1 = (ImageView) itemView_6.findViewById(R.id.item_img_1);
                // The other two slots are hidden with INVISIBLE so the lost icon stays in the
                // first column.
                setting_item6_1.setVisibility(View.INVISIBLE);
                ImageView setting_item6_2 = (ImageView) itemView_6.findViewById(R.id.item_img_2);
                setting_item6_2.setVisibility(View.INVISIBLE);
                // Sixth row, added only for these two types.
                functionListLayout.addView(itemView_6);
            } else if (getDeviceType().equals("x3") || getDeviceType().equals("y3")) {
                // Fifth row for x3 and y3.
                View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
                View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
                ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
                // Shutdown settings first, then find-watch, then optional cloud.
                setting_item5_0.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item5_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_0_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
                View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
                ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
                // Find-watch shares its id with the x1 and x5 slots, so pinning state is shared.
                setting_item5_1.setImageResource(R.drawable.function_zsb);
                setting_item5_1.setTag(R.drawable.function_zsb);
                setting_item5_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item5_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_1_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
                View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
                ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
                // Only y3 builds the cloud icon in this row; x3 leaves the slot hidden.
                if (getDeviceType().equals("y3")) {
                    setting_item5_2.setImageResource(R.drawable.function_cloud_gallery_icon);
                    setting_item5_2.setTag(R.drawable.function_cloud_gallery_icon);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_cloud_gallery_icon)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                    // Listener set before visibility, as in the other cloud slot.
                    setting_item5_2.setOnClickListener(functionItemClickListener);
                    //初始为隐藏状态
                    setting_item5_2.setVisibility(View.INVISIBLE);
                    if (supportCloud && !getDeviceType().equals("x3")) {
                        setting_item5_2.setVisibility(View.VISIBLE);
                    } else {
                        setting_item5_2.setVisibility(View.INVISIBLE);
                    }
                    // Same red-dot logic as the earlier cloud slot, applied to this row's icon and
                    // badge.
                    CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                        @Override
                        public void onSucceed(DeviceCloudStatus data) {
                            cloudUpdateTime = data.album_point.split("_")[0];
                            mainActivity.runOnUiThread(() -> {
                                if (data != null && data.status == 1) {//打开云图库中的开关状态
                                    //判断是否需要显示红点
                                    String savedCloudRedPointString = SPUtil.getString(mainActivity, deviceId + "cloud_red_point");
                                    boolean showCloudRedPoint = true;
                                    if (savedCloudRedPointString.contains(cloudUpdateTime)) {//和上次记录的更新时间相同，说明已经查看过，不显示红点
                                        showCloudRedPoint = false;
                                    }
                                    if (!showCloudRedPoint) {//不需要显示红点
                                        setting_item5_2_sign.setVisibility(View.INVISIBLE);
                                    } else {
                                        if(setting_item5_2.getVisibility() == View.VISIBLE) {
                                            //需要显示红点
                                            setting_item5_2_sign.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {//后台关闭云图库中的开关状态
                                    setting_item5_2_sign.setVisibility(View.INVISIBLE);
                                    SPUtil.setString(mainActivity, deviceId + "cloud_red_point", "");
                                }
                            });
                        }

                        @Override
                        public void onFail(String response, boolean isHttpFail) {

                        }
                    });
                } else {
                    // x3 hides the third slot.
                    setting_item5_2.setVisibility(View.INVISIBLE);
                }
                // Added for both x3 and y3.
                functionListLayout.addView(itemView_5);
            } else if (getDeviceType().equals("y1") && mainActivity.getDeviceModel().type_desc.equals("ctcc")) {
                // Fifth row for ctcc y1: shutdown settings, find-watch and lost by state.
                View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
                View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
                ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
                setting_item5_0.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item5_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_0_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
                View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
                ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
                setting_item5_1.setImageResource(R.drawable.function_zsb);
                setting_item5_1.setTag(R.drawable.function_zsb);
                setting_item5_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item5_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_1_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
                View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
                ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
                // The listener is attached before the icon is chosen; both lost variants reach the
                // same case.
                setting_item5_2.setOnClickListener(functionItemClickListener);
                // lost 1 shows the open icon; other values the closed one.
                if (deviceModel.lost == 1) {
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item5_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item5_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                // Added only for ctcc y1.
                functionListLayout.addView(itemView_5);
            }

            // x3 and y3 get an expansion section: a titled row with sport record, steps and
            // schedule, and an untitled row with app time, app flow and lost.
            if(getDeviceType().equals("x3")  || getDeviceType().equals("y3")){
                View itemView_7 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                // The section title is a literal string.
                TextView setting_item7_title = (TextView) itemView_7.findViewById(R.id.item_function_title);
                setting_item7_title.setVisibility(View.VISIBLE);
                setting_item7_title.setText("拓展功能");
                ImageView setting_item7_0 = (ImageView) itemView_7.findViewById(R.id.item_img_0);
                View setting_item7_0_sign = itemView_7.findViewById(R.id.item_sign_0);
                ImageView setting_item7_0_check = (ImageView) itemView_7.findViewById(R.id.select_state_0);
                // Sport record opens SportRecordActivity inside a try block at tap time.
                setting_item7_0.setImageResource(R.drawable.function_sport_record_icon);
                setting_item7_0.setTag(R.drawable.function_sport_record_icon);
                setting_item7_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_record_icon)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item7_1 = (ImageView) itemView_7.findViewById(R.id.item_img_1);
                View setting_item7_1_sign = itemView_7.findViewById(R.id.item_sign_1);
                ImageView setting_item7_1_check = (ImageView) itemView_7.findViewById(R.id.select_state_1);
                // Step count opens SportStepActivity.
                setting_item7_1.setImageResource(R.drawable.function_sport_step_icon);
                setting_item7_1.setTag(R.drawable.function_sport_step_icon);
                setting_item7_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_step_icon)) {
                        setting_item7_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item7_2 = (ImageView) itemView_7.findViewById(R.id.item_img_2);
                View setting_item7_2_sign = itemView_7.findViewById(R.id.item_sign_2);
                ImageView setting_item7_2_check = (ImageView) itemView_7.findViewById(R.id.select_state_2);
                // Schedule opens ScheduleActivity.
                setting_item7_2.setImageResource(R.drawable.function_schedule_icon);
                setting_item7_2.setTag(R.drawable.function_schedule_icon);
                setting_item7_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_schedule_icon)) {
                        setting_item7_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_2_check.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_7);

                // Untitled continuation of the expansion section.
                View itemView_8 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                TextView setting_item8_title = (TextView) itemView_8.findViewById(R.id.item_function_title);
                // GONE removes the title's space, so this row sits directly below the titled one.
                setting_item8_title.setVisibility(View.GONE);
                ImageView setting_item8_0 = (ImageView) itemView_8.findViewById(R.id.item_img_0);
                View setting_item8_0_sign = itemView_8.findViewById(R.id.item_sign_0);
                ImageView setting_item8_0_check = (ImageView) itemView_8.findViewById(R.id.select_state_0);
                // App time opens AppManagerTimeActivity; the resource name is used as spelled.
                setting_item8_0.setImageResource(R.drawable.function_time_mananger_icon);
                setting_item8_0.setTag(R.drawable.function_time_mananger_icon);
                setting_item8_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_time_mananger_icon)) {
                        setting_item8_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_1 = (ImageView) itemView_8.findViewById(R.id.item_img_1);
                View setting_item8_1_sign = itemView_8.findViewById(R.id.item_sign_1);
                ImageView setting_item8_1_check = (ImageView) itemView_8.findViewById(R.id.select_state_1);
                // App flow opens AppManagerFlowActivity.
                setting_item8_1.setImageResource(R.drawable.function_flow_manager_icon);
                setting_item8_1.setTag(R.drawable.function_flow_manager_icon);
                setting_item8_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_flow_manager_icon)) {
                        setting_item8_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_2 = (ImageView) itemView_8.findViewById(R.id.item_img_2);
                View setting_item8_2_sign = itemView_8.findViewById(R.id.item_sign_2);
                ImageView setting_item8_2_check = (ImageView) itemView_8.findViewById(R.id.select_state_2);
                // Listener first, then the lost icon by state.
                setting_item8_2.setOnClickListener(functionItemClickListener);
                // lost 1 shows the open icon; other values the closed one.
                if (deviceModel.lost == 1) {
                    setting_item8_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item8_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item8_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item8_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item8_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item8_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item8_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item8_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item8_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item8_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item8_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item8_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                // Added only for x3 and y3.
                functionListLayout.addView(itemView_8);
            }
            // x5 gets find-watch, SMS and lost, then a titled expansion row with sport record,
            // sport report and sport plan, and an untitled row with health, access records and
            // sport class.
            if(getDeviceType().equals("x5")){
                View itemView_7 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item7_0 = (ImageView) itemView_7.findViewById(R.id.item_img_0);
                View setting_item7_0_sign = itemView_7.findViewById(R.id.item_sign_0);
                ImageView setting_item7_0_check = (ImageView) itemView_7.findViewById(R.id.select_state_0);
                // Find-watch first for x5.
                setting_item7_0.setImageResource(R.drawable.function_zsb);
                setting_item7_0.setTag(R.drawable.function_zsb);
                setting_item7_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item7_1 = (ImageView) itemView_7.findViewById(R.id.item_img_1);
                View setting_item7_1_sign = itemView_7.findViewById(R.id.item_sign_1);
                ImageView setting_item7_1_check = (ImageView) itemView_7.findViewById(R.id.select_state_1);
                // SMS second for x5, since its fourth row slot holds shutdown settings.
                setting_item7_1.setImageResource(R.drawable.function_sms_icon);
                setting_item7_1.setTag(R.drawable.function_sms_icon);
                setting_item7_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item7_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_1_check.setVisibility(View.INVISIBLE);
                }
                // No badge is looked up for this slot because the lost icon has none.
                ImageView setting_item7_2 = (ImageView) itemView_7.findViewById(R.id.item_img_2);
                ImageView setting_item7_2_check = (ImageView) itemView_7.findViewById(R.id.select_state_2);
                // Listener first; both lost variants reach the same case.
                setting_item7_2.setOnClickListener(functionItemClickListener);
                if (deviceModel.lost == 1) {
                    setting_item7_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item7_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item7_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item7_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item7_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item7_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item7_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item7_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item7_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item7_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                // Added only for x5.
                functionListLayout.addView(itemView_7);

                // Titled expansion row for x5.
                View itemView_8 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                TextView setting_item8_title = (TextView) itemView_8.findViewById(R.id.item_function_title);
                // Title made visible with a literal string.
                setting_item8_title.setVisibility(View.VISIBLE);
                setting_item8_title.setText("拓展功能");
                ImageView setting_item8_0 = (ImageView) itemView_8.findViewById(R.id.item_img_0);
                View setting_item8_0_sign = itemView_8.findViewById(R.id.item_sign_0);
                ImageView setting_item8_0_check = (ImageView) itemView_8.findViewById(R.id.select_state_0);
                // Sport record, as for x3 and y3.
                setting_item8_0.setImageResource(R.drawable.function_sport_record_icon);
                setting_item8_0.setTag(R.drawable.function_sport_record_icon);
                setting_item8_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_record_icon)) {
                        setting_item8_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_1 = (ImageView) itemView_8.findViewById(R.id.item_img_1);
                View setting_item8_1_sign = itemView_8.findViewById(R.id.item_sign_1);
                ImageView setting_item8_1_check = (ImageView) itemView_8.findViewById(R.id.select_state_1);
                // function_ydzb opens the sport report with type extra 1.
                setting_item8_1.setImageResource(R.drawable.function_ydzb);
                setting_item8_1.setTag(R.drawable.function_ydzb);
                setting_item8_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_ydzb)) {
                        setting_item8_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_2 = (ImageView) itemView_8.findViewById(R.id.item_img_2);
                View setting_item8_2_sign = itemView_8.findViewById(R.id.item_sign_2);
                ImageView setting_item8_2_check = (ImageView) itemView_8.findViewById(R.id.select_state_2);
                // function_ydjh opens the sport plan screen.
                setting_item8_2.setImageResource(R.drawable.function_ydjh);
                setting_item8_2.setTag(R.drawable.function_ydjh);
                setting_item8_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_ydjh)) {
                        setting_item8_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_2_check.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_8);

                // Untitled continuation row for x5.
                View itemView_9 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                TextView setting_item9_title = (TextView) itemView_9.findViewById(R.id.item_function_title);
                // GONE removes the title's space so this row joins the one above.
                setting_item9_title.setVisibility(View.GONE);
                ImageView setting_item9_0 = (ImageView) itemView_9.findViewById(R.id.item_img_0);
                View setting_item9_0_sign = itemView_9.findViewById(R.id.item_sign_0);
                ImageView setting_item9_0_check = (ImageView) itemView_9.findViewById(R.id.select_state_0);
                // function_jksh opens the health guard screen.
                setting_item9_0.setImageResource(R.drawable.function_jksh);
                setting_item9_0.setTag(R.drawable.function_jksh);
                setting_item9_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item9_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_jksh)) {
                        setting_item9_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item9_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item9_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item9_1 = (ImageView) itemView_9.findViewById(R.id.item_img_1);
                View setting_item9_1_sign = itemView_9.findViewById(R.id.item_sign_1);
                ImageView setting_item9_1_check = (ImageView) itemView_9.findViewById(R.id.select_state_1);
                // function_jcjl opens the monitoring record screen.
                setting_item9_1.setImageResource(R.drawable.function_jcjl);
                setting_item9_1.setTag(R.drawable.function_jcjl);
                setting_item9_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item9_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_jcjl)) {
                        setting_item9_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item9_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item9_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item9_2 = (ImageView) itemView_9.findViewById(R.id.item_img_2);
                View setting_item9_2_sign = itemView_9.findViewById(R.id.item_sign_2);
                ImageView setting_item9_2_check = (ImageView) itemView_9.findViewById(R.id.select_state_2);
                // function_tykt opens the sport class screen.
                setting_item9_2.setImageResource(R.drawable.function_tykt);
                setting_item9_2.setTag(R.drawable.function_tykt);
                setting_item9_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item9_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_tykt)) {
                        setting_item9_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item9_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item9_2_check.setVisibility(View.INVISIBLE);
                }
                // Added only for x5.
                functionListLayout.addView(itemView_9);
            }
        } else {
            //其它设备的功能列表
            //第一个功能组的头部和三个子项
            View itemView_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Remaining family: types that are neither W7-or-later nor isXiaoXun. Slots depend on
            // StringUtil.isNewASRWatch, protocol and workMode, and this is the only family that
            // shows alarm, bluetooth and power-saving icons.
            TextView setting_item1_title = (TextView) itemView_1.findViewById(R.id.item_function_title);
            ImageView setting_item1_0 = (ImageView) itemView_1.findViewById(R.id.item_img_0);
            View setting_item1_0_sign = itemView_1.findViewById(R.id.item_sign_0);
            ImageView setting_item1_0_check = (ImageView) itemView_1.findViewById(R.id.select_state_0);
            ImageView setting_item1_1 = (ImageView) itemView_1.findViewById(R.id.item_img_1);
            View setting_item1_1_sign = itemView_1.findViewById(R.id.item_sign_1);
            ImageView setting_item1_1_check = (ImageView) itemView_1.findViewById(R.id.select_state_1);
            ImageView setting_item1_2 = (ImageView) itemView_1.findViewById(R.id.item_img_2);
            View setting_item1_2_sign = itemView_1.findViewById(R.id.item_sign_2);
            ImageView setting_item1_2_check = (ImageView) itemView_1.findViewById(R.id.select_state_2);
            // Communication section title, as in the first family.
            setting_item1_title.setVisibility(View.VISIBLE);
            setting_item1_title.setText(R.string.communicate_function);
            //第一个子项
            setting_item1_0.setImageResource(R.drawable.function_contact_icon);
            // Contacts first.
            setting_item1_0.setTag(R.drawable.function_contact_icon);
            setting_item1_0.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_contact_icon)) {
                    setting_item1_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_0_check.setVisibility(View.INVISIBLE);
            }
            //第二个子项
            setting_item1_1.setImageResource(R.drawable.function_huafei_icon);
            // Charge second, with the SMS-notice badge.
            setting_item1_1.setTag(R.drawable.function_huafei_icon);
            setting_item1_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_huafei_icon)) {
                    setting_item1_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_1_check.setVisibility(View.INVISIBLE);
            }
            // Badge flag for the current user, default false.
            boolean showNotifySmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
            if (showNotifySmsSign0) {
                setting_item1_1_sign.setVisibility(View.VISIBLE);
            } else {
                setting_item1_1_sign.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            setting_item1_2.setImageResource(R.drawable.function_listen_icon);
            // Listen third; it is blocked at tap time during class forbid.
            setting_item1_2.setTag(R.drawable.function_listen_icon);
            setting_item1_2.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_2_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_listen_icon)) {
                    setting_item1_2_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_2_check.setVisibility(View.INVISIBLE);
            }
            // The listener is attached once more; setting the same listener twice has no further
            // effect.
            setting_item1_2.setOnClickListener(functionItemClickListener);
            // First row, added for every type in this family.
            functionListLayout.addView(itemView_1);

            //第二个功能组的三个子项
            View itemView_capture = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Capture row: capture, an optional stranger-call icon, and a hidden third slot.
            ImageView capture_item_0 = (ImageView) itemView_capture.findViewById(R.id.item_img_0);
            View capture_item_0_sign = itemView_capture.findViewById(R.id.item_sign_0);
            ImageView capture_item_0_check = (ImageView) itemView_capture.findViewById(R.id.select_state_0);
            ImageView capture_item_1 = (ImageView) itemView_capture.findViewById(R.id.item_img_1);
            View capture_item_1_sign = itemView_capture.findViewById(R.id.item_sign_1);
            ImageView capture_item_1_check = (ImageView) itemView_capture.findViewById(R.id.select_state_1);
            ImageView capture_item_2 = (ImageView) itemView_capture.findViewById(R.id.item_img_2);
            View capture_item_2_sign = itemView_capture.findViewById(R.id.item_sign_2);
            ImageView capture_item_2_check = (ImageView) itemView_capture.findViewById(R.id.select_state_2);
            //第一个子项
            capture_item_0.setImageResource(R.drawable.function_capture_icon);
            // Capture with its badge, which is cleared when the capture screen opens.
            capture_item_0.setTag(R.drawable.function_capture_icon);
            capture_item_0.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                capture_item_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_capture_icon)) {
                    capture_item_0_check.setImageResource(R.drawable.function_select);
                } else {
                    capture_item_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                capture_item_0_check.setVisibility(View.INVISIBLE);
            }
            //第二个子项（只有新ASR手表显示）
            if (StringUtil.isNewASRWatch(getDeviceType())) {
                // Only new-ASR watches show the stranger-call icon; other types leave the middle
                // slot blank.
                capture_item_1.setVisibility(View.VISIBLE);
                // strangerCall 1 shows the open icon; other values the closed one.
                if (deviceModel.strangerCall == 1) {
                    capture_item_1.setImageResource(R.drawable.function_stranger_icon);
                    capture_item_1.setTag(R.drawable.function_stranger_icon);
                    if (isEditNormalMode) {
                        capture_item_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_stranger_icon)) {
                            capture_item_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            capture_item_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        capture_item_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    capture_item_1.setImageResource(R.drawable.function_stranger_icon_close);
                    capture_item_1.setTag(R.drawable.function_stranger_icon_close);
                    if (isEditNormalMode) {
                        capture_item_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_stranger_icon_close)) {
                            capture_item_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            capture_item_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        capture_item_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                // Attached after either variant.
                capture_item_1.setOnClickListener(functionItemClickListener);
            } else {
                // INVISIBLE keeps the layout's columns.
                capture_item_1.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            capture_item_2.setVisibility(View.INVISIBLE);
            // Capture badge flag for the current user.
            boolean showNotifyCaptureSign0 = SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false);
            if (showNotifyCaptureSign0) {
                capture_item_0_sign.setVisibility(View.VISIBLE);
            } else {
                capture_item_0_sign.setVisibility(View.INVISIBLE);
            }
            //W2系列（yw、y2除外）不显示这一组
            if (!deviceModel.deviceType.toLowerCase().contains("w2") || deviceModel.deviceType.toLowerCase().contains("yw")||deviceModel.deviceType.toLowerCase().equals("y2")) {
                // Adds the row unless the type contains 'w2'; types containing 'yw' and exactly
                // 'y2' still get it. Example: 'w2h' skips the row, 'y2' and 'yw2' keep it.
                functionListLayout.addView(itemView_capture);
            }

            //第三个功能组的头部和三个子项
            View itemView_2 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Settings row: alarm or Wi-Fi, class forbid, forbid shutdown.
            TextView setting_item2_title = (TextView) itemView_2.findViewById(R.id.item_function_title);
            ImageView setting_item2_0 = (ImageView) itemView_2.findViewById(R.id.item_img_0);
            View setting_item2_0_sign = itemView_2.findViewById(R.id.item_sign_0);
            ImageView setting_item2_0_check = (ImageView) itemView_2.findViewById(R.id.select_state_0);
            ImageView setting_item2_1 = (ImageView) itemView_2.findViewById(R.id.item_img_1);
            View setting_item2_1_sign = itemView_2.findViewById(R.id.item_sign_1);
            ImageView setting_item2_1_check = (ImageView) itemView_2.findViewById(R.id.select_state_1);
            ImageView setting_item2_2 = (ImageView) itemView_2.findViewById(R.id.item_img_2);
            View setting_item2_2_sign = itemView_2.findViewById(R.id.item_sign_2);
            ImageView setting_item2_2_check = (ImageView) itemView_2.findViewById(R.id.select_state_2);
            //第一个子项
            if (StringUtil.isNewASRWatch(getDeviceType())) {
                // New-ASR watches show the alarm first; getAlarmState returns true when any alarm
                // in alarmModels is open.
                if (getAlarmState()) {
                    //闹钟打开
                    setting_item2_0.setImageResource(R.drawable.function_alarm_icon);
                    // The open alarm icon and the closed one both open AlarmListActivity.
                    setting_item2_0.setTag(R.drawable.function_alarm_icon);
                    setting_item2_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item2_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon)) {
                            setting_item2_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item2_0_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //闹钟关闭
                    setting_item2_0.setImageResource(R.drawable.function_alarm_icon_close);
                    // No alarm open, or W7-or-later, gives the closed icon.
                    setting_item2_0.setTag(R.drawable.function_alarm_icon_close);
                    setting_item2_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item2_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon_close)) {
                            setting_item2_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item2_0_check.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Older non-ASR types show Wi-Fi first.
                setting_item2_0.setImageResource(R.drawable.function_wifi_icon);
                setting_item2_0.setTag(R.drawable.function_wifi_icon);
                if (isEditNormalMode) {
                    setting_item2_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_wifi_icon)) {
                        setting_item2_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_0_check.setVisibility(View.INVISIBLE);
                }
                // Listener set after the check mark.
                setting_item2_0.setOnClickListener(functionItemClickListener);
            }
            //第二个子项
            if(WatchFunctionHelper.isClassForbidOpen(deviceModel)){
                // Class-forbid icon by WatchFunctionHelper.isClassForbidOpen.
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon_close);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon_close);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon_close)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            }
            // Attached after either variant.
            setting_item2_1.setOnClickListener(functionItemClickListener);
            //第三个子项
            if (deviceModel.forbidShutdown == 1) {
                // forbidShutdown 1 shows the open icon.
                setting_item2_2.setImageResource(R.drawable.function_forbid_shutdown_icon);
                setting_item2_2.setTag(R.drawable.function_forbid_shutdown_icon);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item2_2.setImageResource(R.drawable.function_forbid_shutdown_icon_close);
                setting_item2_2.setTag(R.drawable.function_forbid_shutdown_icon_close);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon_close)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            }
            // Attached after either variant.
            setting_item2_2.setOnClickListener(functionItemClickListener);

            // The section title is set after the slots, with the same effect as setting it first.
            setting_item2_title.setVisibility(View.VISIBLE);
            setting_item2_title.setText(R.string.watch_setting);
            // Settings row, added for every type in this family.
            functionListLayout.addView(itemView_2);

            //第四个功能组的三个子项
            View itemView_3 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item3_0 = (ImageView) itemView_3.findViewById(R.id.item_img_0);
            // Fourth row: factory reset, unbind, and a third slot that depends on the watch.
            View setting_item3_0_sign = itemView_3.findViewById(R.id.item_sign_0);
            ImageView setting_item3_0_check = (ImageView) itemView_3.findViewById(R.id.select_state_0);
            // Factory reset first in this family.
            setting_item3_0.setImageResource(R.drawable.function_factory_icon);
            setting_item3_0.setTag(R.drawable.function_factory_icon);
            if (isEditNormalMode) {
                setting_item3_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_factory_icon)) {
                    setting_item3_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_0_check.setVisibility(View.INVISIBLE);
            }
            // Listener set after the check mark.
            setting_item3_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item3_1 = (ImageView) itemView_3.findViewById(R.id.item_img_1);
            View setting_item3_1_sign = itemView_3.findViewById(R.id.item_sign_1);
            ImageView setting_item3_1_check = (ImageView) itemView_3.findViewById(R.id.select_state_1);
            // Unbind second; it may require a manager handover at tap time.
            setting_item3_1.setImageResource(R.drawable.function_unbind_icon);
            setting_item3_1.setTag(R.drawable.function_unbind_icon);
            setting_item3_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item3_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_unbind_icon)) {
                    setting_item3_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_1_check.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            if (StringUtil.isNewASRWatch(getDeviceType())) {
                // New-ASR watches fill the third slot by type: y2 gets cloud gallery, types
                // containing 'yw' get app control, others get auto-shutdown when protocol is 6 or
                // more and a hidden slot otherwise.
                itemView_3.findViewById(R.id.item_img_2).setVisibility(View.VISIBLE);
                ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
                View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
                ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
                // y2 is tested first, so a y2 type never reaches the 'yw' branch.
                if (getDeviceType().toLowerCase().equals("y2")){
                    // Cloud gallery for y2, with the same red-dot logic as the other cloud slots.
                    setting_item3_2.setImageResource(R.drawable.function_cloud_gallery_icon);
                    setting_item3_2.setTag(R.drawable.function_cloud_gallery_icon);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_cloud_gallery_icon)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    //按是否支持云图库决定显示
                    if (supportCloud) {
                        // The icon is shown only when the last cloud-config reply enabled the
                        // album.
                        setting_item3_2.setVisibility(View.VISIBLE);
                    } else {
                        setting_item3_2.setVisibility(View.INVISIBLE);
                    }
                    // Fetches the gallery switch and latest marker for this device; the badge
                    // shows only beside a visible icon.
                    CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                        @Override
                        public void onSucceed(DeviceCloudStatus data) {
                            cloudUpdateTime = data.album_point.split("_")[0];
                            mainActivity.runOnUiThread(() -> {
                                if (data != null && data.status == 1) {//打开云图库中的开关状态
                                    //判断是否需要显示红点
                                    String savedCloudRedPointString = SPUtil.getString(mainActivity, deviceId + "cloud_red_point");
                                    boolean showCloudRedPoint = true;
                                    if (savedCloudRedPointString.contains(cloudUpdateTime)) {//和上次记录的更新时间相同，说明已经查看过，不显示红点
                                        showCloudRedPoint = false;
                                    }
                                    if (!showCloudRedPoint) {//不需要显示红点
                                        setting_item3_2_sign.setVisibility(View.INVISIBLE);
                                    } else {
                                        if(setting_item3_2.getVisibility() == View.VISIBLE) {
                                            //需要显示红点
                                            setting_item3_2_sign.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {//后台关闭云图库中的开关状态
                                    setting_item3_2_sign.setVisibility(View.INVISIBLE);
                                    SPUtil.setString(mainActivity, deviceId + "cloud_red_point", "");
                                }
                            });
                        }

                        @Override
                        public void onFail(String response, boolean isHttpFail) {

                        }
                    });
                } else if(getDeviceType().toLowerCase().contains("yw")){
                    // Types containing 'yw' get app control in this slot.
                    setting_item3_2.setImageResource(R.drawable.function_app_control_icon);
                    setting_item3_2.setTag(R.drawable.function_app_control_icon);
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_app_control_icon)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Auto-shutdown needs protocol 6 or more; lower protocols hide the slot.
                    if(deviceModel.protocol >= 6) {
                        // Auto-shutdown opens WatchAutoShutDownActivity.
                        setting_item3_2.setImageResource(R.drawable.function_shutdown_icon);
                        setting_item3_2.setTag(R.drawable.function_shutdown_icon);
                        setting_item3_2.setOnClickListener(functionItemClickListener);
                        if (isEditNormalMode) {
                            setting_item3_2_check.setVisibility(View.VISIBLE);
                            if (isNormalFunction(R.drawable.function_shutdown_icon)) {
                                setting_item3_2_check.setImageResource(R.drawable.function_select);
                            } else {
                                setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                            }
                        } else {
                            setting_item3_2_check.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The slot is hidden through a fresh lookup of the same icon view.
                        itemView_3.findViewById(R.id.item_img_2).setVisibility(View.INVISIBLE);
                    }
                }
                // Added for every new-ASR watch.
                functionListLayout.addView(itemView_3);
                // A fifth row appears for protocol 6 or more or for y2: app control first, then
                // reboot and find-watch for y2, xa08 and yw2, otherwise two hidden slots.
                if(deviceModel.protocol >= 6  || getDeviceType().toLowerCase().equals("y2")) {
                    // 第五个功能组
                    View itemView_3_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                    // The local names of this row's views differ from the others but refer to the
                    // same item_function ids.
                    ImageView item3_1_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_0);
                    View item3_1_0_0_sign = itemView_3_1.findViewById(R.id.item_sign_0);
                    ImageView item3_1_0_0_check = (ImageView) itemView_3_1.findViewById(R.id.select_state_0);
                    // App control first, for every type that reaches this row.
                    item3_1_0.setImageResource(R.drawable.function_app_control_icon);
                    item3_1_0.setTag(R.drawable.function_app_control_icon);
                    if (isEditNormalMode) {
                        item3_1_0_0_check.setVisibility( View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_app_control_icon)) {
                            item3_1_0_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            item3_1_0_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        item3_1_0_0_check.setVisibility(View.INVISIBLE);
                    }
                    item3_1_0.setOnClickListener(functionItemClickListener);
                    // Reboot and find-watch only for these three lowercase types.
                    if(getDeviceType().toLowerCase().equals("y2")||getDeviceType().toLowerCase().equals("xa08")||getDeviceType().toLowerCase().equals("yw2")){
                        ImageView item3_2_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_1); // 重启
                        View item3_2_0_0_sign = itemView_3_1.findViewById(R.id.item_sign_1);
                        ImageView item3_2_0_0_check = (ImageView) itemView_3_1.findViewById(R.id.select_state_1);
                        // Reboot opens the generic setting screen with the reboot_tip type.
                        item3_2_0.setImageResource(R.drawable.setting_icon_reboot);
                        item3_2_0.setTag(R.drawable.setting_icon_reboot);
                        if (isEditNormalMode) {
                            item3_2_0_0_check.setVisibility( View.VISIBLE);
                            if (isNormalFunction(R.drawable.setting_icon_reboot)) {
                                item3_2_0_0_check.setImageResource(R.drawable.function_select);
                            } else {
                                item3_2_0_0_check.setImageResource(R.drawable.function_non_select);
                            }
                        } else {
                            item3_2_0_0_check.setVisibility(View.INVISIBLE);
                        }
                        item3_2_0.setOnClickListener(functionItemClickListener);
                        ImageView item3_3_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_2);
                        View item3_3_0_0_sign = itemView_3_1.findViewById(R.id.item_sign_2);
                        ImageView item3_3_0_0_check = (ImageView) itemView_3_1.findViewById(R.id.select_state_2);
                        // Find-watch third.
                        item3_3_0.setImageResource(R.drawable.function_zsb);
                        item3_3_0.setTag(R.drawable.function_zsb);
                        if (isEditNormalMode) {
                            item3_3_0_0_check.setVisibility( View.VISIBLE);
                            if (isNormalFunction(R.drawable.function_zsb)) {
                                item3_3_0_0_check.setImageResource(R.drawable.function_select);
                            } else {
                                item3_3_0_0_check.setImageResource(R.drawable.function_non_select);
                            }
                        } else {
                            item3_3_0_0_check.setVisibility(View.INVISIBLE);
                        }
                        item3_3_0.setOnClickListener(functionItemClickListener);
                        // Made visible explicitly after configuration.
                        item3_3_0.setVisibility(View.VISIBLE);
                    }else {
                        // Other types hide both slots with INVISIBLE to keep the first column in
                        // place.
                        ImageView item3_2_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_1);
                        item3_2_0.setVisibility(View.INVISIBLE);
                        ImageView item3_3_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_2);
                        item3_3_0.setVisibility(View.INVISIBLE);
                    }
                    // Fifth row added when the protocol or y2 condition holds.
                    functionListLayout.addView(itemView_3_1);
                }
            } else {
                // Non-ASR types get power saving in the third slot and a further row with
                // bluetooth and alarm.
                ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
                View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
                ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
                // workMode 1 maps to the close-named power-saving icon, the reverse of the other
                // switches; the setting screen receives workMode itself as its state.
                if (deviceModel.workMode == 1) {
                    // The click case accepts both variants.
                    setting_item3_2.setImageResource(R.drawable.function_save_mode_icon_close);
                    setting_item3_2.setTag(R.drawable.function_save_mode_icon_close);
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_save_mode_icon_close)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Any other workMode gives the open-named icon.
                    setting_item3_2.setImageResource(R.drawable.function_save_mode_icon);
                    setting_item3_2.setTag(R.drawable.function_save_mode_icon);
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_save_mode_icon)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                // Fourth row added for non-ASR types.
                functionListLayout.addView(itemView_3);

                //第五个功能组的三个子项
                View itemView_4 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                //第一个子项
                ImageView setting_item4_0 = (ImageView) itemView_4.findViewById(R.id.item_img_0);
                // Fifth row: bluetooth and alarm, third slot hidden.
                View setting_item4_0_sign = itemView_4.findViewById(R.id.item_sign_0);
                ImageView setting_item4_0_check = (ImageView) itemView_4.findViewById(R.id.select_state_0);
                // Example: btState 0 or 3 gives the closed icon; 1 or 2 gives the open one.
                if (btState != 2 && btState != 1) {
                    setting_item4_0.setImageResource(R.drawable.function_bluetooth_icon_close);
                    setting_item4_0.setTag(R.drawable.function_bluetooth_icon_close);
                    setting_item4_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_bluetooth_icon_close)) {
                            setting_item4_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_0_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Open bluetooth icon for states 1 and 2.
                    setting_item4_0.setImageResource(R.drawable.function_bluetooth_icon);
                    setting_item4_0.setTag( R.drawable.function_bluetooth_icon);
                    setting_item4_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_bluetooth_icon)) {
                            setting_item4_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_0_check.setVisibility(View.INVISIBLE);
                    }
                }
                //第二个子项
                ImageView setting_item4_1 = (ImageView) itemView_4.findViewById(R.id.item_img_1);
                View setting_item4_1_sign = itemView_4.findViewById(R.id.item_sign_1);
                ImageView setting_item4_1_check = (ImageView) itemView_4.findViewById(R.id.select_state_1);
                // Alarm state from alarmModels; getClockData refreshes that list when the watch
                // answers.
                if (getAlarmState()) {
                    //闹钟打开
                    setting_item4_1.setImageResource(R.drawable.function_alarm_icon);
                    setting_item4_1.setTag(R.drawable.function_alarm_icon);
                    setting_item4_1.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon)) {
                            setting_item4_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //闹钟关闭
                    setting_item4_1.setImageResource(R.drawable.function_alarm_icon_close);
                    // Closed alarm icon when no alarm is open.
                    setting_item4_1.setTag( R.drawable.function_alarm_icon_close);
                    setting_item4_1.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_1_check.setVisibility( View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon_close)) {
                            setting_item4_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                //第三个子项
                ImageView setting_item4_2 = (ImageView) itemView_4.findViewById(R.id.item_img_2);
                View setting_item4_2_sign = itemView_4.findViewById(R.id.item_sign_2);
                ImageView setting_item4_2_check = (ImageView) itemView_4.findViewById(R.id.select_state_2);
                // Third slot hidden with INVISIBLE.
                setting_item4_2.setVisibility(View.INVISIBLE);
                // Added for non-ASR types.
                functionListLayout.addView(itemView_4);
            }

            //第六个功能组的头部和三个子项
            View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Study-and-play row: sport, body sensing, third slot hidden.
            TextView setting_item5_title = (TextView) itemView_5.findViewById(R.id.item_function_title);
            ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
            View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
            ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
            ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
            View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
            ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
            ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
            View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
            ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
            // Section title for study and play.
            setting_item5_title.setVisibility(View.VISIBLE);
            setting_item5_title.setText(R.string.study_play);
            //第一个子项
            setting_item5_0.setImageResource(R.drawable.function_sport_icon);
            // Sport first.
            setting_item5_0.setTag(R.drawable.function_sport_icon);
            if (isEditNormalMode) {
                setting_item5_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_sport_icon)) {
                    setting_item5_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item5_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item5_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            setting_item5_1.setImageResource(R.drawable.function_body_icon);
            // Body sensing opens BodyGameIndicatorActivity.
            setting_item5_1.setTag(R.drawable.function_body_icon);
            if (isEditNormalMode) {
                setting_item5_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_body_icon)) {
                    setting_item5_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item5_1_check.setVisibility(View.INVISIBLE);
            }
            // Listener set before the visibility check below, so a later change of that rule needs
            // no other edit.
            setting_item5_1.setOnClickListener(functionItemClickListener);
            //W2H及新ASR手表不显示身高采集
            if (deviceModel.deviceType.toLowerCase().contains("w2h") || StringUtil.isNewASRWatch(getDeviceType())) {
                // Hidden for types containing 'w2h' and for new-ASR watches, after the icon was
                // configured.
                setting_item5_1.setVisibility(View.INVISIBLE);
                setting_item5_1_check.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            setting_item5_2.setVisibility(View.INVISIBLE);
            // Added for every type in this family.
            functionListLayout.addView(itemView_5);
        }

        //最后一个功能组（意见反馈等功能）
        View itemView_8 = getLayoutInflater().inflate(R.layout.item_function, null, false);
        // Every family ends with this row: repair service and common questions, third slot hidden.
        TextView setting_item8_title = (TextView) itemView_8.findViewById(R.id.item_function_title);
        ImageView setting_item8_0 = (ImageView) itemView_8.findViewById(R.id.item_img_0);
        View setting_item8_0_sign = itemView_8.findViewById(R.id.item_sign_0);
        ImageView setting_item8_0_check = (ImageView) itemView_8.findViewById(R.id.select_state_0);
        ImageView setting_item8_1 = (ImageView) itemView_8.findViewById(R.id.item_img_1);
        View setting_item8_1_sign = itemView_8.findViewById(R.id.item_sign_1);
        ImageView setting_item8_1_check = (ImageView) itemView_8.findViewById(R.id.select_state_1);
        ImageView setting_item8_2 = (ImageView) itemView_8.findViewById(R.id.item_img_2);
        View setting_item8_2_sign = itemView_8.findViewById(R.id.item_sign_2);
        ImageView setting_item8_2_check = (ImageView) itemView_8.findViewById(R.id.select_state_2);
        // Section title for feedback and service.
        setting_item8_title.setVisibility(View.VISIBLE);
        setting_item8_title.setText(R.string.feedback_service);
        //第一个子项
        setting_item8_0.setImageResource(R.drawable.function_jixiu_icon);
        // Repair service opens a web page after storing the user's id and token.
        setting_item8_0.setTag(R.drawable.function_jixiu_icon);
        if (isEditNormalMode) {
            setting_item8_0_check.setVisibility(View.VISIBLE);
            if (isNormalFunction(R.drawable.function_jixiu_icon)) {
                setting_item8_0_check.setImageResource(R.drawable.function_select);
            } else {
                setting_item8_0_check.setImageResource(R.drawable.function_non_select);
            }
        } else {
            setting_item8_0_check.setVisibility(View.INVISIBLE);
        }
        setting_item8_0.setOnClickListener(functionItemClickListener);
        //第二个子项
        setting_item8_1.setImageResource(R.drawable.function_feedback_icon);
        // Common questions opens SoftConfuseActivity with a page address.
        setting_item8_1.setTag( R.drawable.function_feedback_icon);
        if (isEditNormalMode) {
            setting_item8_1_check.setVisibility(View.VISIBLE);
            if (isNormalFunction(R.drawable.function_feedback_icon)) {
                setting_item8_1_check.setImageResource(R.drawable.function_select);
            } else {
                setting_item8_1_check.setImageResource(R.drawable.function_non_select);
            }
        } else {
            setting_item8_1_check.setVisibility(View.INVISIBLE);
        }
        // Listener set after the check mark.
        setting_item8_1.setOnClickListener(functionItemClickListener);
        //第三个子项不显示
        itemView_8.findViewById(R.id.item_2).setVisibility(View.INVISIBLE);
        // Added last on every rebuild, so it always sits at the bottom.
        functionListLayout.addView(itemView_8);
    }



    @Override
    public void onClick(View v) {
        // Header and menu taps. While edit mode is on, settings, avatar and more only show a
        // finish-editing toast; the edit button toggles the mode; pinned slot taps are ignored
        // inside clickNormalFunction.
        int viewId = v.getId();
        // Settings opens UserSettingActivity outside edit mode.
        if (viewId == R.id.setting_btn) {
            if (!isEditNormalMode) {
                startActivity(new Intent(mainActivity, UserSettingActivity.class));
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }

        } else if (viewId == R.id.avatar_small || viewId == R.id.avatar) {
            // Either avatar opens device info with sceneId 110.
            if (!isEditNormalMode) {
                Intent intent = new Intent(mainActivity, DeviceInfoActivity.class);
                intent.putExtra("sceneId", 110);
                startActivity(intent);
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }

        } else if (viewId == R.id.more_btn) {
            // More toggles the pop menu.
            if (!isEditNormalMode) {
                showOrHideMoreFunctionLayout();
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }

        } else if (viewId == R.id.modify_function_btn) {
            // The statistics event is logged on every tap of the edit button, entering or leaving.
            BaiduStatUtils.onEvent(mainActivity, "A32", "点击更改常用功能", 1);
            // Leaving edit mode: the pinned list is re-read without defaults and the mode is kept
            // while any slot is -1. Example: contact, sms, -1, listen keeps edit mode and shows
            // normal_setting_tip.
            if (isEditNormalMode) {
                // ok stays true only when no entry is -1.
                boolean ok = true;
                int[] normalFunction;
                // Same family test as setupNormalFunction, so the list checked is the one
                // displayed.
                if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType)
                        && !getDeviceType().equals("a2")
                        && !StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
                    normalFunction = SPUtil.getNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);
                } else if (getDeviceType().equals("a2")) {
                    normalFunction = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);
                } else if (StringUtil.isXiaoXun(getDeviceType())) {
                    normalFunction = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);
                } else {
                    normalFunction = SPUtil.miniWatchGetNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);
                }
                // -1 表示该位置还没有选择功能
                for (int i : normalFunction) {
                    // Stops at the first empty slot; one is enough to refuse leaving.
                    if (i == -1) {
                        ok = false;
                        break;
                    }
                }
                // The completion toast needs both a full list and at least one tap in this
                // session.
                if (ok && isModify) {
                    MyToast.showShortToast(mainActivity, R.string.modify_complete, null);
                }
                // exitPickFunctionMode shows the warning when ok is false and otherwise leaves
                // edit mode and rebuilds.
                exitPickFunctionMode(ok);
            } else {
                // Entering edit mode resets isModify so only taps from now on count.
                isModify = false;
                enterPickFunctionMode();
            }

        } else if (viewId == R.id.function_1) {
            // Pinned slots 1 to 4 map to positions 0 to 3.
            clickNormalFunction(0);
        } else if (viewId == R.id.function_2) {
            clickNormalFunction(1);
        } else if (viewId == R.id.function_3) {
            clickNormalFunction(2);
        } else if (viewId == R.id.function_4) {
            clickNormalFunction(3);

        } else if (viewId == R.id.menu_barcode) {
            // Barcode opens the device QR screen and closes the menu.
            BaiduStatUtils.onEvent(mainActivity, "A78", "我的界面点击手表二维码", 1);
            startActivity(new Intent(mainActivity, DeviceTdcActivity.class));
            hideMenuPopLayout();

        } else if (viewId == R.id.menu_update_watch) {//固件升级
            BaiduStatUtils.onEvent(mainActivity, "A73", "我的界面点击固件升级", 1);
            // Firmware update opens the version screen with showDialog true.
            Intent intentUpdateDevice = new Intent(mainActivity, WatchVersionActivity.class);
            intentUpdateDevice.putExtra("showDialog", true);
            startActivity(intentUpdateDevice);
            hideMenuPopLayout();

        } else if (viewId == R.id.menu_add_watch) {//添加手表
            BaiduStatUtils.onEvent(mainActivity, "A74", "我的界面点击添加手表", 1);
            // Type 0 makes the permission callback open the scanner with the barcode title.
            getCameraPermissionType = 0;
            // The activity asks for the permission and answers through getCameraPermissionSuc or
            // getCameraPermissionDenied.
            mainActivity.getCameraPermission();
            hideMenuPopLayout();

        } else if (viewId == R.id.menu_switch) {
            BaiduStatUtils.onEvent(mainActivity, "A75", "我的界面点击切换手表", 1);
            // Switch opens the device list; the new choice reaches this page through
            // onSwitchDeviceEvent.
            startActivity(new Intent(mainActivity, NewSwitchDeviceActivity.class));

            hideMenuPopLayout();

        } else if (viewId == R.id.menu_real_name) {
            BaiduStatUtils.onEvent(mainActivity, "A76", "我的界面点击实名认证", 1);
            // Real-name opens the instruction screen with load_type real_type.
            Intent intentRealPhone = new Intent(mainActivity, WatchInstructionActivity.class);
            intentRealPhone.putExtra("load_type", "real_type");
            mainActivity.startActivity(intentRealPhone);
            hideMenuPopLayout();

        } else if (viewId == R.id.menu_charge) {
            BaiduStatUtils.onEvent(mainActivity, "A77", "我的界面点击物联网卡充值", 1);
            // Charge menu: the same SIM query as the charge icon, but without a verified card it
            // always shows a dialog instead of opening the plain charge screen. The progress
            // dialog started here is closed on every path.
            TaskDialog.getInstance(mainActivity).startProgress("");
            // Uses the stored user id, auth token and the current watch's IMEI.
            AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity), SPUtil.getAuthToken(mainActivity),
                    mainActivity.getDeviceModel().iMei, new AsyncHttpUtil.GetServerCallback() {
                        @Override
                        public void onSucceed(int statusCode, JSONObject data) {
                            // Result handling runs on the main thread through the handler.
                            handler.post(() -> {
                                MyLog.i("hwj", "getIotIccidState -------- onSucceed " + data);
                                // ok 1 with realnamestatus 1 opens the IoT screen with the ICCID;
                                // ok 1 otherwise shows iot_tip_content.
                                int state = data.optInt("ok");
                                if (1 == state) {
                                    // -1 when the data object is missing, which then fails the
                                    // test below.
                                    int realState = data.optJSONObject("data") != null ?
                                            data.optJSONObject("data").optInt("realnamestatus") : -1;
                                    if (state == 1 && realState == 1) {
                                        //有iot卡
                                        TaskDialog.getInstance(mainActivity).success();
                                        // The ICCID is read from the same data object that held
                                        // realnamestatus.
                                        String iccid = data.optJSONObject("data").optString("iccid");
                                        Intent intent = new Intent(mainActivity, WatchInstructionActivity.class);
                                        intent.putExtra("load_type", "iot_type");
                                        intent.putExtra("iccid", iccid);
                                        mainActivity.startActivity(intent);
                                    } else {
                                        // Progress closes before the tip appears; dismissing the
                                        // tip calls success() again.
                                        TaskDialog.getInstance(mainActivity).success();
                                        OneBtnDialog dialog = new OneBtnDialog(mainActivity, null);
                                        dialog.setContent(R.string.iot_tip_content);
                                        dialog.show();
                                        dialog.setOnDismissListener((dialogInterface) -> {
                                            TaskDialog.getInstance(mainActivity).success();
                                        });
                                    }
                                } else {
                                    // Any ok other than 1: the tip dialog shows the server's data
                                    // text followed by iot_tip_content, or iot_tip_content_title
                                    // when that text is empty.
                                    TaskDialog.getInstance(mainActivity).success();
                                    OneBtnDialog dialog = new OneBtnDialog(mainActivity, null);
                                    // optString yields an empty string when data is missing, which
                                    // selects the title string.
                                    String result = data.optString("data");
                                    if (TextUtils.isEmpty(result)) {
                                        dialog.setContent(R.string.iot_tip_content_title);
                                    } else {
                                        dialog.setContent(result + getString(R.string.iot_tip_content));
                                    }
                                    dialog.show();
                                    // Dismissing the dialog calls success() on the progress dialog
                                    // once more.
                                    dialog.setOnDismissListener((dialogInterface) -> {
                                        TaskDialog.getInstance(mainActivity).success();
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            // Network failure: progress closes and the same tip appears.
                            handler.post(() -> {
                                TaskDialog.getInstance(mainActivity).success();
                                // The confirm callback only calls the default behaviour.
                                OneBtnDialog dialog = new OneBtnDialog(mainActivity, new MyDialogCallback() {
                                    @Override
                                    public void confirm() {
                                        super.confirm();
                                    }
                                });
                                dialog.setContent(R.string.iot_tip_content);
                                dialog.show();
                            });
                        }
                    });
            // The menu hides at once; the dialog or screen appears later from the callback.
            hideMenuPopLayout();
        }
    }

    /**
     * Exposes the edit-mode flag to code outside this fragment.
     */
    public boolean getEditModeState() {
        return isEditNormalMode;
    }

    /**
     * Leaves edit mode only with ok true; with ok false the mode stays and a warning shows, so
     * pinned slots cannot be left empty on exit.
     */
    public void exitPickFunctionMode(boolean ok) {
        // The warning is the only effect on this path.
        if (!ok) {
            MyToast.showShortToast(mainActivity, R.string.normal_setting_tip, null);
        } else {
            // Flag cleared before the rebuild so the check marks disappear.
            isEditNormalMode = false;
            editModeBtn.setText(R.string.edit_mode);
            setupFunctionListView();
        }
    }

    /**
     * The button label flips to complete and the rebuild shows a check mark on every icon.
     */
    private void enterPickFunctionMode() {
        isEditNormalMode = true;
        editModeBtn.setText(R.string.complete);
        setupFunctionListView();
    }

    // 点击常用功能
    private void clickNormalFunction(int position) {
        // Pinned slots are edited by tapping grid icons, so taps on the slots themselves do
        // nothing in edit mode.
        if (isEditNormalMode) return;
        // 常用功能的索引是0,1,2,3
        String deviceType = mainActivity.getDeviceModel().deviceType;
        // Resolves the slot's stored function name, falling back to the family's default name for
        // that position, and maps it to a drawable id.
        int id;
        // Same family test as setupNormalFunction, so the tap opens the function shown in the
        // slot.
        if (StringUtil.isW7OrMore(deviceType) && !deviceType.toLowerCase().equals("a2")
                && !StringUtil.isXiaoXun(deviceType)) {

            // Key is FUNCTION_LIST[position] plus deviceId; the default comes from
            // NORMAL_DEFAULT_NAME at the same position.
            id = FunctionResourceUtils.getNormalIdByFunctionName(
                    SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[position] + deviceId, SPUtil.NORMAL_DEFAULT_NAME[position]));
        } else if (deviceType.toLowerCase().equals("a2")) {
            // a2 uses its own default names under the same key scheme.
            id = FunctionResourceUtils.getNormalIdByFunctionName(
                    SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[position] + deviceId,
                            SPUtil.A2_MINI_NORMAL_DEFAULT_NAME[position]));
        } else if (StringUtil.isXiaoXun(deviceType)) {
            id = FunctionResourceUtils.getNormalIdByFunctionName(
                    SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[position] + deviceId,
                            SPUtil.XIAOXUN_NORMAL_DEFAULT_NAME[position]));

        } else {
            // Older types use the mini default names.
            id = FunctionResourceUtils.getNormalIdByFunctionName(SPUtil.getNormalFunction(mainActivity,
                    SPUtil.FUNCTION_LIST[position] + deviceId, SPUtil.MINI_NORMAL_DEFAULT_NAME[position]));
        }

        // The id goes through the same switch as grid taps, so a pinned slot opens exactly what
        // its grid icon opens; -1 returns early there.
        setupClickEventById(id);
    }

    /**
     * Used by the charge icon when cucciot is '1' and a verified card was seen. Re-queries the
     * server, then opens the IoT screen for a verified card or the plain charge screen otherwise,
     * clearing the charge badge first; an ok other than 1 only shows the tip.
     */
    private void startChargeActivity() {
        // Progress is shown until the reply is handled.
        TaskDialog.getInstance(mainActivity).startProgress("");
        AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity), SPUtil.getAuthToken(mainActivity),
                mainActivity.getDeviceModel().iMei, new AsyncHttpUtil.GetServerCallback() {
                    @Override
                    public void onSucceed(int statusCode, JSONObject data) {
                        // Result handling is posted to the main thread.
                        handler.post(() -> {
                            // ok 1 continues; optInt gives 0 for a missing key.
                            int state = data.optInt("ok");
                            if (1 == state) {
                                // -1 when data is missing.
                                int realState = data.optJSONObject("data") != null ?
                                        data.optJSONObject("data").optInt("realnamestatus") : -1;
                                if (state == 1 && realState == 1) {
                                    //有iot卡
                                    TaskDialog.getInstance(mainActivity).success();
                                    // ICCID read from the verified reply.
                                    String iccid = data.optJSONObject("data").optString("iccid");
                                    Intent intent = new Intent(mainActivity, WatchInstructionActivity.class);
                                    intent.putExtra("load_type", "iot_type");
                                    intent.putExtra("iccid", iccid);
                                    startActivity(intent);
                                } else {
                                    // ok 1 without verification goes to the plain charge screen,
                                    // unlike the menu path, which shows a tip.
                                    TaskDialog.getInstance(mainActivity).success();
                                    // The intent is built before the badge is cleared and started
                                    // after.
                                    Intent intent = new Intent(mainActivity, PhoneChargeActivity.class);
                                    // The SMS notice flag for the current user is cleared before
                                    // charge opens. The settings dot is recomputed from the
                                    // capture and SOS SMS flags.
                                    if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                                        // Clears the flag so the badge and settings dot drop.
                                        SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity,
                                                "bcNotifyCapture" + mainActivity.getUserModel().current, false) ||
                                                SPUtil.getBoolean(mainActivity,
                                                        "bcNotifySoSms" + mainActivity.getUserModel().current, false));

                                        // Rebuild hides the charge badge now that its flag is
                                        // false.
                                        setupFunctionListView();
                                    }
                                    // Opens the charge screen whether or not a badge was cleared.
                                    startActivity(intent);


                                }
                            } else {
                                // Any ok other than 1: tip dialog only.
                                TaskDialog.getInstance(mainActivity).success();
                                OneBtnDialog dialog = new OneBtnDialog(mainActivity, null);
                                dialog.setContent(R.string.iot_tip_content);
                                dialog.show();
                                dialog.setOnDismissListener((dialogInterface) -> {
                                    TaskDialog.getInstance(mainActivity).success();
                                });
                            }
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        // Network failure: progress closes and the tip shows.
                        handler.post(() -> {
                            TaskDialog.getInstance(mainActivity).success();
                            OneBtnDialog dialog = new OneBtnDialog(mainActivity, new MyDialogCallback() {
                                @Override
                                public void confirm() {
                                    super.confirm();

                                }
                            });
                            dialog.setContent(R.string.iot_tip_content);
                            dialog.show();
                        });

                    }
                });

    }


    /**
     * Tests whether a grid id is pinned: the id is converted with getNormalIdByFunctionId and
     * compared with each entry of the family's stored list. SPUtil is read on every call, and a
     * rebuild in edit mode calls this once per icon.
     */
    private boolean isNormalFunction(int id) {
        int[] normalFunction;

        // Same family test as setupNormalFunction.
        if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && !getDeviceType().equals("a2")
                && !StringUtil.isXiaoXun(getDeviceType())) {
            normalFunction = SPUtil.getNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (getDeviceType().equals("a2")) {
            normalFunction = SPUtil.a2miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            normalFunction = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
        } else {
            normalFunction = SPUtil.miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        }

        // Stays false unless some entry matches.
        boolean isNormal = false;
        for (int normal : normalFunction) {
            // The conversion runs for each entry, with the same result each time.
            if (normal == FunctionResourceUtils.getNormalIdByFunctionId(id)) {
                isNormal = true;
                break;
            }
        }
        return isNormal;
    }

    /**
     * Returns the index of the id's pinned entry, using the same conversion as isNormalFunction.
     * If nothing matches, the loop ends with index equal to the list length, so callers first
     * confirm the id is pinned. Example: list a, b, c, d with the id mapping to c gives 2.
     */
    private int getNormalFunctionPosition(int id) {
        int[] normalFunction;

        // Same family test as the other pinned-list readers.
        if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && !getDeviceType().equals("a2")
                && !StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
            normalFunction = SPUtil.getNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (getDeviceType().equals("a2")) {
            normalFunction = SPUtil.a2miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            normalFunction = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
        } else {
            normalFunction = SPUtil.miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        }

        // Incremented only past entries that do not match.
        int index = 0;
        for (int normal : normalFunction) {
            // Stops at the first match, so a function pinned twice returns its lower index.
            if (normal == FunctionResourceUtils.getNormalIdByFunctionId(id)) {
                break;
            }
            index++;
        }
        // Equals the list length when no entry matched.
        return index;
    }


    /**
     * Central tap handler. In edit mode it toggles pinning: an unpinned function is written into
     * the first empty slot, a pinned one is blanked and the list re-sorted, then the grid is
     * rebuilt. Outside edit mode it logs a statistics event and opens the screen for the id; grid
     * and pinned ids share each case.
     */
    private void setupClickEventById(int clickFunctionId) {
        // 如果只是修改在正常功能里面的话
        if (isEditNormalMode) {
            // Decides between pinning and unpinning.
            boolean isNormalFunction = isNormalFunction(clickFunctionId);
            // 不在常用功能里则添加到空位，已在常用功能里则移除
            if (!isNormalFunction) {

                // emptyIndex counts the entries before the first -1, giving the slot to fill.
                // Example: a, b, -1, d gives 2; a list without -1 leaves noEmpty true and shows
                // max_normal_function_tip.
                int emptyIndex = 0;
                // 选择了新的功能！需要添加到正常功能列表里面
                int[] currNormalListData;
                // Same family test as setupNormalFunction.
                if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType)
                        && !getDeviceType().equals("a2")&&!StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
                     currNormalListData = SPUtil.getNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);
                }
                else if(getDeviceType().equals("a2"))
                {
                    currNormalListData = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);
                }
                else if(StringUtil.isXiaoXun(getDeviceType()))
                {
                    currNormalListData = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);
                }
                else {
                     currNormalListData = SPUtil.miniWatchGetNormalFunctionList(requireContext(),
                            mainActivity.getDeviceModel(), false);

                }
                // Becomes false at the first empty slot.
                boolean noEmpty = true;
                // 先判断正常功能是否还有剩余空间（-1 表示空位），没有则提示已满！
                for (int i : currNormalListData) {
                    // -1 marks an empty slot.
                    if (i == -1) {
                        noEmpty = false;
                        break;
                    } else {
                        emptyIndex++;
                    }
                }
                // A full list rejects the new function with a toast and still rebuilds.
                if (noEmpty) {
                    MyToast.showShortToast(mainActivity, R.string.max_normal_function_tip, null);
                } else {
                    // 写入到第一个空位，之后刷新列表
                    String functionName = FunctionResourceUtils.getNameByFunctionId(clickFunctionId);
                    // Function stored by name, not by drawable id.
                    MyLog.i(TAG, "click function -------------- normal missIndex = "
                            + emptyIndex + " setNormalFunction = " + functionName);
                    // Written under the device from getDeviceId_2 at the first empty position.
                    SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), functionName, emptyIndex);
                }
            } else {
                // pos is a real index here because isNormalFunction just confirmed a match.
                int pos = getNormalFunctionPosition(clickFunctionId);
                // 已经在正常功能列表里面的功能，从sp里面移除，然后重新排序
                SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), "", pos);
                // Re-sorting moves the blanked slot so empty entries collect in order; a2 uses the
                // mini sort here.
                if (StringUtil.isW7OrMore(deviceModel.deviceType) && !deviceModel.deviceType.toLowerCase().equals("a2")&&!StringUtil.isXiaoXun(deviceModel.deviceType)) {
                    SPUtil.sortNormalFunction(mainActivity, mainActivity.getDeviceModel());
                } else if (StringUtil.isXiaoXun(deviceModel.deviceType)) {
                    SPUtil.sortXiaoXunNormalFunction(mainActivity, mainActivity.getDeviceModel());
                }else {
                    SPUtil.sortMiniNormalFunction(mainActivity, mainActivity.getDeviceModel());
                }
                // Logs the freed position.
                MyLog.i(TAG, "click function -------------- normal pos = " + pos);
            }
            // Rebuild refreshes check marks and pinned slots after either change.
            setupFunctionListView();
        } else {
            // -1 comes from an empty pinned slot.
            if (clickFunctionId == -1) {
                // 添加空白区域的按钮---不做任何处理
                return;
            }
            // Each case lists the grid id and its pinned counterpart, and often both switch
            // states.
            switch (clickFunctionId) {
                // Messages: the intent carries the SIM flag.
                case R.drawable.normal_sms_icon:
                case R.drawable.function_sms_icon: {
                    // 短信
                    BaiduStatUtils.onEvent(mainActivity, "A39", "我的界面点击短信", 1);
                    // Built before the badge flags are touched.
                    Intent intent = new Intent();
                    intent.putExtra("iccid", isIccidCard);
                    intent.setClass(mainActivity, WatchMessageActivity.class);
                    // Opening messages clears the SOS-SMS badge and recomputes the settings dot
                    // from the charge and capture flags, so the dot stays only while another badge
                    // is set.
                    if (SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false)) {
                        SPUtil.setBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false);
                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms"
                                + mainActivity.getUserModel().current, false) ||
                                SPUtil.getBoolean(mainActivity, "bcNotifyCapture"
                                        + mainActivity.getUserModel().current, false)
                        );
                        setupFunctionListView();
                    }
                    // The screen opens whether or not a badge was cleared.
                    startActivity(intent);
                }
                break;
                // Contacts opens ContactActivity.
                case R.drawable.normal_contact_icon:
                case R.drawable.function_contact_icon:
                    // 联系人
                    BaiduStatUtils.onEvent(mainActivity, "A33", "我的界面点击联系人", 1);
                    startActivity(new Intent(mainActivity, ContactActivity.class));
                    break;
                // Class chart opens ClassChartActivity.
                case R.drawable.normal_class_icon:
                case R.drawable.function_class_icon:
                    // 课程表
                    BaiduStatUtils.onEvent(mainActivity, "A50", "我的界面点击课程表", 1);
                    startActivity(new Intent(mainActivity, ClassChartActivity.class));
                    break;
                // Listen: refused while class forbid is on.
                case R.drawable.normal_listen_icon:
                case R.drawable.function_listen_icon:
                    // 守护听
                    BaiduStatUtils.onEvent(mainActivity, "A37", "我的界面点击守护听", 1);
                    // Class forbid blocks the listen setting with a toast.
                    if (WatchFunctionHelper.isClassForbidOpen(mainActivity.getDeviceModel())) {
                        MyToast.showShortToast(mainActivity, getString(R.string.isInForbidClass_cannotUserIt), null);
                    } else {
                        // Types supporting auto-shutdown also check the shutdown window before
                        // opening the listen setting.
                        if (StringUtil.isSupportAutoShutDown(mainActivity.getDeviceModel().deviceType)) {
                            if (checkIsWatchShutDownTime()) {
                                MyToast.showShortToast(mainActivity, getString(R.string.isInWatchShutDown), null);
                            } else {
                                Intent intent1 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                                intent1.putExtra("type", getString(R.string.listen));
                                startActivity(intent1);
                            }
                        } else {
                            Intent intent1 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                            intent1.putExtra("type", getString(R.string.listen));
                            startActivity(intent1);
                        }
                    }

                    break;
                // Capture: refused while class forbid is on.
                case R.drawable.normal_capture_icon:
                case R.drawable.function_capture_icon:
                    // 守护拍
                    BaiduStatUtils.onEvent(mainActivity, "A38", "我的界面点击守护拍", 1);
                    // Same class-forbid test as listen.
                    if (WatchFunctionHelper.isClassForbidOpen(mainActivity.getDeviceModel())) {
                        MyToast.showShortToast(mainActivity, getString(R.string.isInForbidClass_cannotUserIt), null);
                    } else {
                        // Shutdown-window check for types supporting auto-shutdown.
                        if (StringUtil.isSupportAutoShutDown(mainActivity.getDeviceModel().deviceType)) {
                            if (checkIsWatchShutDownTime()) {
                                MyToast.showShortToast(mainActivity, getString(R.string.isInWatchShutDown), null);
                            } else {
                                // The capture screen is started first, then the capture badge is
                                // cleared and the settings dot recomputed from the SMS and SOS-SMS
                                // flags.
                                startActivity(new Intent(mainActivity, CheckCaptureActivity.class));
                                if (SPUtil.getBoolean(mainActivity, "bcNotifyCapture" +
                                        mainActivity.getUserModel().current, false)) {
                                    SPUtil.setBoolean(mainActivity, "bcNotifyCapture" +
                                            mainActivity.getUserModel().current, false);
                                    mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms"
                                                    + mainActivity.getUserModel().current, false) ||
                                            SPUtil.getBoolean(mainActivity, "bcNotifySoSms"
                                                    + mainActivity.getUserModel().current, false)
                                    );
                                    setupFunctionListView();
                                }

                            }
                        } else {
                            // Same sequence for types without auto-shutdown.
                            startActivity(new Intent(mainActivity, CheckCaptureActivity.class));
                            if (SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false)) {
                                SPUtil.setBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false);
                                mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false) ||
                                        SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false)
                                );
                                setupFunctionListView();
                            }
                        }
                    }
                    break;
                // Class forbid: four ids, open and closed, grid and pinned.
                case R.drawable.normal_class_forbid_icon:
                case R.drawable.normal_class_forbid_close_icon:
                case R.drawable.function_class_forbid_icon:
                case R.drawable.function_class_forbid_icon_close:
                    // 上课禁用
                    BaiduStatUtils.onEvent(mainActivity, "A41", "我的界面点击上课禁用", 1);
                    // Precedence groups this as (protocol 4 or more and not new-ASR) or isXiaoXun.
                    // Example: protocol 4 new-ASR opens the older screen; any isXiaoXun type opens
                    // the new one whatever its protocol.
                    if (deviceModel.protocol >= 4 &&
                            !StringUtil.isNewASRWatch(deviceModel.deviceType) || StringUtil.isXiaoXun(deviceModel.deviceType)) {
                        startActivity(new Intent(mainActivity, NewClassForbidActivity.class));
                    } else {
                        startActivity(new Intent(mainActivity, ClassForbidActivity.class));
                    }
                    break;
                // Dial: four ids share this case.
                case R.drawable.normal_dial_icon:
                case R.drawable.normal_dial_close_icon:
                case R.drawable.function_dial_icon:
                case R.drawable.function_dial_icon_close: {
                    // Statistics event for the dial setting.
                    BaiduStatUtils.onEvent(mainActivity, "A36", "我的界面点击自主拨号", 1);
                    Intent intent2 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent2.putExtra("type", getString(R.string.can_dial));
                    // dialMode comes from the last reserve1 parse, so the screen starts with the
                    // switch as this page last read it.
                    intent2.putExtra("state", dialMode);
                    startActivity(intent2);
                }
                break;
                // Forbid shutdown: the statistics event carries the current value.
                case R.drawable.normal_forbid_shutdown_icon:
                case R.drawable.normal_forbid_shutdown_close_icon:
                case R.drawable.function_forbid_shutdown_icon:
                case R.drawable.function_forbid_shutdown_icon_close: {
                    // The map holds one entry with the forbidShutdown value.
                    Map<String, String> forbidShutdownState = new HashMap<>();
                    forbidShutdownState.put("状态", "" + mainActivity.getDeviceModel().forbidShutdown);
                    BaiduStatUtils.onEvent(mainActivity, "A55", "我的界面点击禁止关机", 1, forbidShutdownState);
                    Intent intent3 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent3.putExtra("type", getString(R.string.forbid_shutdown));
                    intent3.putExtra("state", mainActivity.getDeviceModel().forbidShutdown);
                    startActivity(intent3);
                }
                break;
                // Charge: two paths.
                case R.drawable.normal_huafei_icon:
                case R.drawable.function_huafei_icon: {
                    // 查话费
                    BaiduStatUtils.onEvent(mainActivity, "A34", "我的界面点击查话费", 1);
                    // cucciot '1' with a verified card takes the server round trip; otherwise the
                    // charge screen opens directly with the card flag. equals is called on
                    // cucciot, so it must be non-null.
                    if (deviceModel.cucciot.equals("1") && isIccidCard) {
                        // 联通卡的处理
                        startChargeActivity();
                    } else {
                        // Plain charge screen with the SIM flag.
                        Intent intent4 = new Intent(mainActivity, PhoneChargeActivity.class);
                        intent4.putExtra("iccid", isIccidCard);
                        // This branch clears the SMS flag before recomputing the dot from the SOS
                        // SMS and capture flags.
                        if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                            SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                            mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifyCapture"
                                            + mainActivity.getUserModel().current, false) ||
                                    SPUtil.getBoolean(mainActivity, "bcNotifySoSms"
                                            + mainActivity.getUserModel().current, false)
                            );
                            setupFunctionListView();
                        }
                        // Opens whether or not the badge was cleared.
                        startActivity(intent4);
                    }
                }
                break;
                // Repair service.
                case R.drawable.normal_jixiu_icon:
                case R.drawable.function_jixiu_icon: {
                    // 寄修服务
                    BaiduStatUtils.onEvent(mainActivity, "A52", "我的界面点击寄修服务", 1);
                    // Stores the current user's id and auth token as signup info before opening
                    // the web page in mode 4.
                    MobileRegisterResponse response = new MobileRegisterResponse();
                    response.setUid(mainActivity.getUserModel().userId);
                    response.setAccess_token(mainActivity.getUserModel().auth);
                    // The stored string comes from the response object's toString.
                    PreUtils.putString("signup_success_info", response.toString());
                    Util.enterPublicWebActivity(mainActivity, "https://repair.example/#/", 4);
                }
                break;
                // Common questions.
                case R.drawable.normal_feedback_icon:
                case R.drawable.function_feedback_icon: {
                    // 常见问题
                    BaiduStatUtils.onEvent(mainActivity, "FEED_BACK", "我的界面点击常见问题", 1);
                    // SoftConfuseActivity receives the title and the page address as load_type.
                    Intent toSoftConfuseIntent = new Intent(mainActivity, SoftConfuseActivity.class);
                    toSoftConfuseIntent.putExtra("title", getString(R.string.normal_problem));
                    // Address passed to the screen as load_type.
                    String loadType = "http://feedback.example/#/";
                    toSoftConfuseIntent.putExtra("load_type", loadType);
                    toSoftConfuseIntent.putExtra("title", getString(R.string.normal_problem));
                    startActivity(toSoftConfuseIntent);
                }
                break;
                // Factory reset.
                case R.drawable.normal_factory_icon:
                case R.drawable.function_factory_icon: {
                    // Statistics event, then the generic setting screen.
                    BaiduStatUtils.onEvent(mainActivity, "A46", "我的界面点击出厂设置", 1);
                    // 恢复出厂设置
                    Intent factoryResetIntent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    factoryResetIntent.putExtra("type", getString(R.string.factoryReset));
                    startActivity(factoryResetIntent);
                }
                break;
                // Flow limit: four ids share this case.
                case R.drawable.normal_limit_icon:
                case R.drawable.normal_limit_close_icon:
                case R.drawable.function_limit_icon:
                case R.drawable.function_limit_icon_close: {
                    // 流量限制
                    Map<String, String> flowState = new HashMap<>();
                    // flowMode appears only in the statistics map.
                    flowState.put("状态", "" + flowMode);
                    BaiduStatUtils.onEvent(mainActivity, "A43", "我的界面点击流量限制", 1, flowState);
                    // NewFlowSettingActivity receives the app list.
                    Intent flowLimitIntent = new Intent(mainActivity, NewFlowSettingActivity.class);
                    // wifiApps is null until a rebuild has parsed reserve1, and the extra is then
                    // null.
                    flowLimitIntent.putExtra("wifiapps", wifiApps);
                    startActivity(flowLimitIntent);
                }
                break;
                // Stranger calls.
                case R.drawable.normal_stranger_icon:
                case R.drawable.normal_stranger_close_icon:
                case R.drawable.function_stranger_icon:
                case R.drawable.function_stranger_icon_close: {
                    // 屏蔽陌生人
                    Map<String, String> strangerState = new HashMap<>();
                    // Statistics carry the current strangerCall value.
                    strangerState.put("状态", "" + mainActivity.getDeviceModel().strangerCall);
                    BaiduStatUtils.onEvent(mainActivity, "A35", "我的界面点击屏蔽陌生人", 1, strangerState);
                    Intent strangerIntent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    strangerIntent.putExtra("type", getString(R.string.limit_strangers));
                    strangerIntent.putExtra("state", mainActivity.getDeviceModel().strangerCall);
                    startActivity(strangerIntent);
                }
                break;
                // Wi-Fi setting.
                case R.drawable.normal_wifi_icon:
                case R.drawable.function_wifi_icon: {
                    //WIFI设置
                    BaiduStatUtils.onEvent(mainActivity, "A40", "我的界面点击WIFI设置", 1);
                    // Generic setting screen with the WIFI_setting type.
                    Intent intent5 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent5.putExtra("type", getString(R.string.WIFI_setting));
                    startActivity(intent5);
                }
                break;
                // VoLTE.
                case R.drawable.normal_volte_icon:
                case R.drawable.normal_volte_close_icon:
                case R.drawable.function_volte_icon:
                case R.drawable.function_volte_icon_close: {
                    //VOLTE
                    Map<String, String> volteState = new HashMap<>();
                    // Statistics and the state extra both use the current volte value.
                    volteState.put("状态", "" + mainActivity.getDeviceModel().volte);
                    BaiduStatUtils.onEvent(mainActivity, "A45", "我的界面点击VOLTE", 1, volteState);
                    Intent intent5 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent5.putExtra("type", getString(R.string.VoLTE_setting));
                    intent5.putExtra("state", mainActivity.getDeviceModel().volte);
                    startActivity(intent5);
                }
                break;
                // Sport.
                case R.drawable.normal_sport_icon:
                case R.drawable.function_sport_icon:
                    // 宝贝运动
                    BaiduStatUtils.onEvent(mainActivity, "A48", "我的界面点击宝贝运动", 1);
                    // BabySportActivity for every family.
                    startActivity(new Intent(mainActivity, BabySportActivity.class));
                    break;
                // App control.
                case R.drawable.normal_app_control_icon:
                case R.drawable.function_app_control_icon:
                    //应用管控
                    BaiduStatUtils.onEvent(mainActivity, "A44", "我的界面点击应用管控", 1);
                    // AppMonitorActivity for every family.
                    startActivity(new Intent(mainActivity, AppMonitorActivity.class));
                    break;
                // Lost mode.
                case R.drawable.normal_lost_icon:
                case R.drawable.normal_lost_close_icon:
                case R.drawable.function_lost_icon:
                case R.drawable.function_lost_icon_close: {
                    //手表挂失
                    Map<String, String> lostState = new HashMap<>();
                    // The lost screen receives the current lost value as its state.
                    lostState.put("状态", "" + mainActivity.getDeviceModel().lost);
                    BaiduStatUtils.onEvent(mainActivity, "A56", "我的界面点击手表挂失", 1, lostState);
                    Intent intent5 = new Intent(mainActivity, WatchLostActivity.class);
                    intent5.putExtra("type", getString(R.string.watch_lost));
                    intent5.putExtra("state", mainActivity.getDeviceModel().lost);
                    startActivity(intent5);
                }
                break;
                // Power saving.
                case R.drawable.normal_save_mode_icon:
                case R.drawable.normal_save_mode_icon_close:
                case R.drawable.function_save_mode_icon:
                case R.drawable.function_save_mode_icon_close: {
                    // Statistics carry workMode as text.
                    HashMap<String, String> workState = new HashMap<>();
                    workState.put("状态", mainActivity.getDeviceModel().workMode + "");
                    BaiduStatUtils.onEvent(mainActivity, "A59", "我的界面点击省电模式", 1, workState);
                    Intent toWatchSettingintent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    toWatchSettingintent.putExtra("type", getString(R.string.savingmode_switch));
                    toWatchSettingintent.putExtra("state", mainActivity.getDeviceModel().workMode);
                    startActivity(toWatchSettingintent);
                    break;
                }
                // Alarm.
                case R.drawable.normal_alarm_icon:
                case R.drawable.normal_alarm_icon_close:
                case R.drawable.function_alarm_icon:
                case R.drawable.function_alarm_icon_close:
                    //闹钟
                    BaiduStatUtils.onEvent(mainActivity,"A57", "我的界面点击闹钟", 1);
                    // The list screen is the same for both alarm states.
                    Intent toWatchSettingintent = new Intent(mainActivity, AlarmListActivity.class);
                    startActivity(toWatchSettingintent);
                    break;
                // Pay-style ids: four share this case.
                case R.drawable.function_alipay_icon:
                case R.drawable.normal_alipay_icon:
                case R.drawable.xiaoxun_function_alipay_icon:
                case R.drawable.xiaoxun_normal_alipay_icon:
                    // Non-isXiaoXun types launch an external app by URI with a new-task flag; if
                    // none can handle it the exception is caught and a not-installed toast
                    // appears. isXiaoXun types open the app-lock screen instead.
                    if(!StringUtil.isXiaoXun(deviceModel.deviceType)) {
                        try {
                            // Action VIEW with the scan URI as data.
                            Intent intental = new Intent();
                            intental.setAction("android.intent.action.VIEW");
                            intental.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The URI is parsed from a fixed string.
                            Uri uri = Uri.parse("alipays://showpage=scanPay");
                            intental.setData(uri);
                            startActivity(intental);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showShortToast(mainActivity, R.string.no_alipay, null);
                        }
                    }else {
                        // isXiaoXun types open AppLockActivity.
                        Intent lockIntent = new Intent(mainActivity, AppLockActivity.class);
                        startActivity(lockIntent);
                    }
                    break;
                // Auto-shutdown: four ids share this case.
                case R.drawable.function_shutdown_icon:
                case R.drawable.normal_function_shutdown_icon:
                case R.drawable.function_shutdown_icon_close:
                case R.drawable.normal_function_shutdown_icon_close:
                    Intent shutdownintent = new Intent(mainActivity, WatchAutoShutDownActivity.class);
                    startActivity(shutdownintent);

                    break;
                // Bluetooth.
                case R.drawable.function_bluetooth_icon:
                case R.drawable.normal_bluetooth_icon:
                case R.drawable.normal_bluetooth_icon_close:
                case R.drawable.function_bluetooth_icon_close: {
                    BaiduStatUtils.onEvent(mainActivity, "A58", "我的界面点击蓝牙随行", 1);
                    Intent btintent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    btintent.putExtra("type", getString(R.string.bluetooth_switch));

                    // The setting screen receives btState, the value loaded at the last rebuild or
                    // saved by checkBtWalk.
                    btintent.putExtra("state", btState);
                    startActivity(btintent);
                    break;
                }
                // App record opens AppRecordActivity.
                case R.drawable.normal_app_record_icon:
                case R.drawable.function_app_record_icon:
                    Intent recordintent = new Intent(mainActivity, AppRecordActivity.class);
                    startActivity(recordintent);
                    break;
                // Add book.
                case R.drawable.normal_add_book_icon:
                case R.drawable.function_add_book_icon:
                    BaiduStatUtils.onEvent(mainActivity, "A71", "我的界面点击添加书本", 1);
                    // Type 1 is kept for the permission callback, which would title the scanner
                    // add_book; this case itself opens the book picker.
                    getCameraPermissionType = 1;
                    Intent cameraIntent = new Intent(mainActivity, NewSelectBookActivity.class);
                    startActivity(cameraIntent);
                    break;
                // Study: opens the saved book or the add screen.
                case R.drawable.function_zwt_icon:
                case R.drawable.normal_zwt_icon: {
                    BaiduStatUtils.onEvent(mainActivity, "A51", "我的界面点击早晚听", 1);
                    // Four values stored per device id; all must be non-empty to jump straight
                    // into the saved book.
                    String cover = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_cover");
                    String name = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_name");
                    String pagenum = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_page");
                    String bookid = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_id");
                    // Any empty value sends the user to the add screen instead.
                    if (!TextUtils.isEmpty(cover) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pagenum) && !TextUtils.isEmpty(bookid)) {
                        //如果有默认的书本
                        Intent cameraIntent2 = new Intent(mainActivity, WordStudyDetailActivity.class);
                        cameraIntent2.putExtra("cover", cover);
                        cameraIntent2.putExtra("pagenum", pagenum);
                        cameraIntent2.putExtra("name", name);
                        cameraIntent2.putExtra("id", bookid);
                        startActivity(cameraIntent2);
                    } else {
                        // Add screen with type 'add'.
                        Intent cameraIntent2 = new Intent(mainActivity, WordStudyActivity.class);
                        cameraIntent2.putExtra("type", "add");
                        startActivity(cameraIntent2);
                    }
                    break;
                }
                // App store.
                case R.drawable.normal_app_store_icon:
                case R.drawable.function_app_store_icon:
                    // 应用商城
                    BaiduStatUtils.onEvent(mainActivity, "A47", "我的界面点击应用商城", 1);
                    startActivity(new Intent(mainActivity, AppStoreActivity.class));
                    break;
                // Body sensing.
                case R.drawable.normal_body_icon:
                case R.drawable.function_body_icon:
                    // 体感运动
                    BaiduStatUtils.onEvent(mainActivity, "A54", "我的界面点击体感运动", 1);
                    startActivity(new Intent(mainActivity, BodyGameIndicatorActivity.class));
                    break;
                // Unbind: four ids share this case.
                case R.drawable.normal_unbind_icon:
                case R.drawable.function_unbind_icon:
                case R.drawable.normal_unbind_icon_manager:
                case R.drawable.function_unbind_icon_manager:
                    // 解绑功能
                    BaiduStatUtils.onEvent(mainActivity, "A42", "我的界面点击解绑", 1);
                    // unbind checks manager status and user count first.
                    unbind();
                    break;
                // App time.
                case R.drawable.function_time_mananger_icon:
                case R.drawable.normal_time_mananger_icon:
                    // 应用时长
                    try {
                        // Launches in this block and the following ones are wrapped so a failed
                        // start is only printed.
                        Intent timeintent = new Intent(mainActivity, AppManagerTimeActivity.class);
                        startActivity(timeintent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                // App flow.
                case R.drawable.function_flow_manager_icon:
                case R.drawable.normal_flow_manager_icon:
                    // 应用流量
                    try {
                        Intent flowintent = new Intent(mainActivity, AppManagerFlowActivity.class);
                        startActivity(flowintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Shutdown settings.
                case R.drawable.function_setting_shut_down_icon:
                case R.drawable.normal_setting_shut_down_icon:
                    // 手表关机设置
                    try {
                        Intent shutdownSettingIntent = new Intent(mainActivity, XXWatchShutDownSettingActivity.class);
                        startActivity(shutdownSettingIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Step count.
                case R.drawable.function_sport_step_icon:
                case R.drawable.normal_sport_step_icon:
                    // 运动步数
                    try {
                        Intent intentSport = new Intent(mainActivity, SportStepActivity.class);
                        startActivity(intentSport);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sport record.
                case R.drawable.function_sport_record_icon:
                case R.drawable.normal_sport_record_icon:
                    // 运动记录
                    try {
                        Intent intentSport = new Intent(mainActivity, SportRecordActivity.class);
                        startActivity(intentSport);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Schedule.
                case R.drawable.function_schedule_icon:
                case R.drawable.normal_schedule_icon:
                    // 日程安排
                    try {
                        Intent intentSchedule = new Intent(mainActivity, ScheduleActivity.class);
                        startActivity(intentSchedule);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Health guard.
                case R.drawable.function_jksh:
                case R.drawable.normal_function_jksh:
                    // 健康守护
                    try {
                        Intent intentZhanjian = new Intent(mainActivity, HealthyGuardActivity.class);
                        startActivity(intentZhanjian);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sport plan.
                case R.drawable.function_ydjh:
                case R.drawable.normal_function_ydjh:
                    // 运动计划
                    try {
                        Intent sportPlanIntent = new Intent(mainActivity, SportPlanActivity.class);
                        startActivity(sportPlanIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Access records.
                case R.drawable.function_jcjl:
                case R.drawable.normal_function_jcjl:
                    // 进出记录
                    try {
                        Intent intent = new Intent(mainActivity, MonitoringRecordActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sport class.
                case R.drawable.function_tykt:
                case R.drawable.normal_function_tykt:
                    // 体育课堂
                    try {
                        Intent intent = new Intent(mainActivity, SportClassActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Find watch.
                case R.drawable.function_zsb:
                case R.drawable.normal_function_zsb:
                    // 找手表
                    try {
                        Intent intent = new Intent(mainActivity, XXFindWatchActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sport report.
                case R.drawable.function_ydzb:
                case R.drawable.normal_function_ydzb:
                    // 运动报告
                    try {
                        Intent intent = new Intent(mainActivity, SportReportActivity.class);
                        // Type 1 is passed as the report type.
                        int type = 1;
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reboot.
                case R.drawable.setting_icon_reboot:
                case R.drawable.normal_setting_icon_reboot:
                    BaiduStatUtils.onEvent(mainActivity, "A68", "我的界面点击关机重启", 1);
                    // Generic setting screen with the reboot_tip type.
                    Intent rebootIntent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    rebootIntent.putExtra("type", getString(R.string.reboot_tip));
                    startActivity(rebootIntent);
                    break;
                // Cloud gallery.
                case R.drawable.normal_cloud_gallery_icon:
                case R.drawable.function_cloud_gallery_icon:
                    // Opens the gallery for this device and user.
                    CloudGalleryNetUtils.openCloudGalleryActivity(mainActivity, deviceId,
                            mainActivity.getDeviceModel().deviceType, mainActivity.getUserId_2(), true, false);
                    // Saves the latest marker as seen, so the next rebuild hides the red dot.
                    SPUtil.setString(mainActivity, deviceId + "cloud_red_point", cloudUpdateTime);
                    break;

            }
        }
    }

    /**
     * A manager with more than one bound user must hand over first: a one-button dialog leads to
     * manager selection, or to contacts for isXiaoXun types. Everyone else goes straight to the
     * unbind confirmation.
     */
    private void unbind(){
        // Both conditions must hold; a manager who is the only user unbinds directly.
        if (mainActivity.swApplication.isManager
                && userCount > 1 ){
            // Any previous dialog is dismissed so two never show at once.
            if (mOneBtnDialog != null) {
                mOneBtnDialog.dismiss();
                mOneBtnDialog = null;
            }
            // Confirm opens the handover screen.
            mOneBtnDialog = new OneBtnDialog(mainActivity, new MyDialogCallback(){
                @Override
                public void confirm() {
                    super.confirm();
                    Intent intent = new Intent(mainActivity, SelectManagerActivity.class);
                    // isXiaoXun types replace the intent with the contacts screen.
                    if(StringUtil.isXiaoXun(getDeviceType())){
                        intent = new Intent(mainActivity, ContactActivity.class);
                    }
                    startActivity(intent);
                }
            });
            // Message chosen by the same type test.
            mOneBtnDialog.setContent(StringUtil.isXiaoXun(getDeviceType())? R.string.unbind_other_parent : R.string.pleaseChangeManagerFirst);
            mOneBtnDialog.show();
        } else {
            // Non-managers and sole managers confirm directly.
            unbindDevice();
        }
    }

    /**
     * Shows a confirmation; on confirm, sends the unbind command through push. Success clears
     * local device data, resets connection status and stored values, opens login with type 0 and
     * disconnects push; failure shows the server message for 2500 ms. NoClassDefFoundError and
     * NullPointerException are caught and shown as system busy.
     */
    private void unbindDevice(){
        // Any previous dialog is dismissed first.
        if(mTwoBtnDialog != null){
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        // Captured when the dialog is built, so the command targets the device that was current at
        // that moment.
        final String deviceId = mainActivity.getDeviceModel().deviceId;
        // Uses the delete layout for the two-button dialog.
        mTwoBtnDialog = new TwoBtnDialog(mainActivity, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback(){
            @Override
            public void confirm() {
                // Progress tip while the command runs.
                TaskDialog.getInstance(mainActivity).startTips(R.string.unbind_dev_wait);
                try {
                    // Sent through the activity's push manager with an empty extra argument.
                    PushApi.newInstance().unbindDevice(mainActivity.pushService.getPushManager(), deviceId, "", new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            // Success path logs the raw result.
                            MyLog.i(TAG, "----unbindDev----result = " + result);
                            // Progress closed before local cleanup.
                            TaskDialog.getInstance(mainActivity).success();
                            // 清除相关数据
                            mainActivity.swApplication.clearDeviceAllData(mainActivity.getUserModel().userId, deviceId);
                            // -1 resets the connection status.
                            mainActivity.swApplication.connectStatus = -1;//重置改变连接状态
                            //清除目标设备
                            SPUtil.saveComeOut(mainActivity, "");
                            //清除当前设备
                            SPUtil.saveAuthToken(mainActivity, "");
                            MyLog.i(TAG, "--------------DeviceInfoActivity - unbindSucceed");
                            // Login opens with type 0.
                            Intent intent = new Intent(mainActivity, LoginActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            //解绑成功后断开推送连接
                            mainActivity.swApplication.getPushService().getPushManager().disConnect();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            // Failure logs the message.
                            MyLog.i(TAG, "----unbindDev----errorMsg = " + errorMsg);
                            TaskDialog.getInstance(mainActivity).success();
                            // Shows the server message for 2.5 s.
                            TaskDialog.getInstance(mainActivity).startGapTips(errorMsg, 2500L, null);
                        }
                    });
                }
                catch (NoClassDefFoundError | NullPointerException e){
                    // Caught when push classes are missing or a reference is null.
                    e.printStackTrace();
                    TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
                }
            }
        });
        // Button labels are literal strings.
        mTwoBtnDialog.setBtnText("解绑", "取消");
        // Lost devices other than a2 get a warning instead of the plain confirmation; managers see
        // their own confirmation wording.
        if (mainActivity.getDeviceModel().lost == 1 && !getDeviceType().equals("a2")) {
            mTwoBtnDialog.setTitle(R.string.settingWarmPrompt);
            mTwoBtnDialog.setContent(R.string.unbind_losk_tip);
        }
        else {
            mTwoBtnDialog.setTitle(R.string.unbind);
            if(mainActivity.swApplication.isManager){
                mTwoBtnDialog.setContent(R.string.areYouSureToUnbindDeviceManager);
            } else {
                mTwoBtnDialog.setContent(R.string.areYouSureToUnbindDevice);
            }
        }
        mTwoBtnDialog.show();
    }

    /**
     * Toggles the pop menu.
     */
    public void showOrHideMoreFunctionLayout(){
        // isShown is false whenever the menu or any ancestor is hidden.
        if(!popMenuLayout.isShown()){
            showMenuPopLayout();
        } else {
            hideMenuPopLayout();
        }
    }

    /**
     * 拍摄权限回调：成功
     */
    @Override
    public void getCameraPermissionSuc() {
        // Both permission types open the scanner; the type only picks its title.
        Intent mIntent = new Intent(mainActivity, BindDevScanActivity.class);
        // Type 1 titles it add_book; type 0, set by add watch, titles it tdc.
        if (getCameraPermissionType == 1){
            mIntent.putExtra("title", getString(R.string.add_book));
        }
        else if (getCameraPermissionType == 0){
            mIntent.putExtra("title", getString(R.string.tdc));
        }
        startActivity(mIntent);
    }

    /**
     * 拍摄权限回调：拒绝
     */
    @Override
    public void getCameraPermissionDenied() {
        // Denial only shows a toast.
        MyToast.showShortToast(mainActivity, R.string.open_camera_fail, null);
    }

    /**
     * Shows both update badges and switches the menu label.
     */
    public void showWatchUpdateSign() {
        titleSign.setVisibility(View.VISIBLE);
        watchUpdateSign.setVisibility(View.VISIBLE);
        menuUpdateTextView.setText(R.string.find_watch_update);
    }

    /**
     * Hides both badges and restores the version label.
     */
    public void hideHasWatchUpdateSign() {
        titleSign.setVisibility(View.INVISIBLE);
        watchUpdateSign.setVisibility(View.INVISIBLE);
        menuUpdateTextView.setText(R.string.firmwareVersion);
    }

    /**
     * Shows the menu and arms the mask.
     */
    private void showMenuPopLayout(){
        // Repeated calls while open do nothing.
        if(!popMenuLayout.isShown()){
            popMenuLayout.setVisibility(View.VISIBLE);
            maskView.setOnTouchListener(listener);
        }
    }

    /**
     * Hides the menu and disarms the mask.
     */
    public void hideMenuPopLayout(){
        // Does nothing when already hidden.
        if(popMenuLayout.isShown()){
            popMenuLayout.setVisibility(View.GONE);
            maskView.setOnTouchListener(null);
        }
    }

    /**
     * 是否有已开启的闹钟
     */
    private boolean getAlarmState(){
        // Returns true when any alarm in alarmModels is open; W7-or-later types always return
        // false. alarmModels must be non-null, as onCreateView sets it.
        boolean isAlarmy = false;
        //W7 isnot support show
        if (StringUtil.isW7OrMore(deviceModel.deviceType))
            return isAlarmy;

        // Stops at the first open alarm.
        for (AlarmModel model : alarmModels){
            if (model.isOpen) {
                isAlarmy = true;
                break;
            }
        }
        return isAlarmy;
    }

    /**
     * 获取闹钟列表
     */
    private void getClockData(){
        // Requests the clock key from the watch over push. Success stores the string in the device
        // model and local device info, rebuilds alarmModels and re-evaluates the alarm state; the
        // grid is not rebuilt here, so the alarm icon changes on the next rebuild.
        try{
            // Returns early when the activity is missing or finishing.
            if(mainActivity == null || mainActivity.isFinishing())
                return;
            // Without a push service there is no manager to send through.
            if(mainActivity.pushService == null)
                return;
            //获取闹钟数据
            PushApi.newInstance().getDeviceInfoWithKey(mainActivity.pushService.getPushManager(),
                    mainActivity.getDeviceModel().deviceId, "clock", new PushInterface() {

                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            //返回设备信息成功
                            MyLog.i("----------result = " + result);
                            try {
                                // The reply data is a JSON object with a clock key.
                                JSONObject object = new JSONObject(data);
                                String string = object.optString("clock");
                                MyLog.i("----------string = " + string);
                                // Written into the device model so later reads see it.
                                mainActivity.getDeviceModel().alarm = string;
                                // Saved under 'alarm' in local device info.
                                mainActivity.pushService.saveDevInfo(mainActivity.getDeviceModel().deviceId, "alarm", string);//保存到本地数据库的deviceInfo
                                // Replaces the list that getAlarmState reads.
                                alarmModels = ModelUtil.getAlarmModels(mainActivity, string, mainActivity.getDeviceModel().deviceId);
                                getAlarmState();//获取闹钟状态
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            //返回设备信息失败
                        }
                    });
        }
        catch (NoClassDefFoundError | NullPointerException e){
            // Shows system busy when push classes are missing or a reference is null.
            e.printStackTrace();
            TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * 检测步数获取是否打开(1.打开（本地蓝牙OPENID存在）；2.打开（本地蓝牙OPENID存在，但服务器关闭）；3.关闭（本地OPENID不存在，提直接示关闭即可）)
     */
    private void checkBtWalk(){
        // Sends btcheck. n 1 or 2 saves the uuid and state and returns; any other n saves 0 and
        // removes the uuid, as does a parse error. Failure removes the uuid and saves 0. Nothing
        // is rebuilt, so the icon changes on the next rebuild.
        try {
            // Sent with no payload through the push manager.
            PushApi.newInstance().sendCmdToDev(mainActivity.pushService.getPushManager(), mainActivity.getDeviceModel().deviceId, "btcheck", null, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    // Applied only while clickOpenBt is false and the activity is null or not
                    // finishing.
                    if(!clickOpenBt && (mainActivity == null || !mainActivity.isFinishing())){
                        try {
                            JSONObject object = new JSONObject(data);
                            // optInt gives 0 for a missing n, which falls through to state 0.
                            int n = object.optInt("n");
                            // Both 1 and 2 store the uuid and the state, then return.
                            if(n == 2){
                                String uuid = object.optString("uuid");
                                saveBtOpenId(uuid);
                                saveBtState(n);
                                return;
                            }
                            else if(n == 1){
                                String uuid = object.optString("uuid");
                                saveBtOpenId(uuid);
                                saveBtState(n);
                                return;
                            }
                            // Any other n stores 0, then the uuid is removed below.
                            saveBtState(0);
                        } catch (Exception e) {}
                        // Reached after state 0 and after a parse error.
                        removeBtOpenId();
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    // Logs the failure.
                    MyLog.i("------KEY_BT_CHECK-errorMsg = " + errorMsg);
                    // A failure while clickOpenBt is true leaves the state alone.
                    if(clickOpenBt){
                        //用户手动打开，此处返回错误,不对状态做处理
                    }
                    else {
                        //获取状态异常
                        removeBtOpenId();
                        saveBtState(0);//无连接
                    }
                }
            });
        }
        catch (NoClassDefFoundError | NullPointerException e){
            e.printStackTrace();
            TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * uuid stored under btWalkOpen_ plus deviceId.
     */
    private void saveBtOpenId(String uuid){
        SPUtil.setString(mainActivity, "btWalkOpen_" + deviceId, uuid);
    }

    /**
     * Updates the field and the stored value together, so the next rebuild reads the same state.
     */
    private void saveBtState(int n){
        btState = n;
        SPUtil.setInt(mainActivity, "btWalkState_" + deviceId, n);
    }

    /**
     * Removes the uuid key for this device.
     */
    private void removeBtOpenId(){
        SPUtil.removeKey(mainActivity, "btWalkOpen_" + deviceId);
    }

    /**
     * Lowercase type of the current device, or an empty string without an activity, which makes
     * every equals test false.
     */
    private String getDeviceType(){
        // Guards calls made when no activity is attached.
        if(mainActivity == null){
            return "";
        }
        return mainActivity.getDeviceModel().deviceType.toLowerCase();
    }

    /**
     * Unregisters from EventBus and ends page statistics.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //EventBus解绑事件
        EventBus.getDefault().unregister(this);

        // Label must match onPageStart.
        BaiduStatUtils.onPageEnd(mainActivity, "我的用户界面");
    }

    /**
     * 手表升级完成的事件回调
     * @param event 更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchUpdateCompleteChangeEvent(WatchUpdateCompleteEvent event) {
        // A successful update hides both badges and restores the version label.
        if(event != null && event.isSuc){
            hideHasWatchUpdateSign();
        }
    }

    /**
     * 返回到当前界面的刷新回调
     * @param hidden hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again, recounts bound users and scrolls to the top; the grid is not rebuilt
        // here.
        super.onHiddenChanged(hidden);
        // Only the shown transition does work.
        if(!hidden){
            userCount = ModelUtil.getBindDevUserCount(mainActivity.swApplication.getContactsList());
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * 切换手表的时候的事件回调
     * @param event 更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchDeviceEvent(SwitchDeviceEvent event) {
        // Device switch: adopts the new device id and user count, fetches alarm and bluetooth
        // state for older watches, refreshes the SIM flag, requests cloud config, rebuilds at once
        // and repeats onResume's menu rules. The cloud reply may rebuild a second time.
        if(event != null){
            // The event's id replaces the stored one before any SPUtil read.
            deviceId = event.switchDeviceId;
            userCount = ModelUtil.getBindDevUserCount(mainActivity.swApplication.getContactsList());
            // Alarm and bluetooth queries go only to types that are neither W7-or-later nor
            // isXiaoXun.
            if(!StringUtil.isW7OrMore(mainActivity.swApplication.getDeviceModel().deviceType)
                    && !StringUtil.isXiaoXun(mainActivity.swApplication.getDeviceModel().deviceType)){//不是W7以上及小寻设备时获取闹钟和蓝牙状态
                getClockData();
                checkBtWalk();
            }
            // Only a2 queries the SIM state.
            if(mainActivity.swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")){
                getIccidState();
            } else {
                isIccidCard = false;
            }
            // Requests the cloud config for the new device's IMEI; the reply rebuilds only while
            // the activity is alive.
            CloudGalleryNetUtils.getCloudGalleryConfig(mainActivity, mainActivity.swApplication.getDeviceModel().iMei,
                    new CloudGalleryNetUtils.ResultListener<Config>(){
                        @Override
                        public void onSucceed(Config config) {
                            // get config
                            supportCloud = config.showCloudAlbum;
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                setupFunctionListView();
                            }
                        }

                        @Override
                        public void onFail(String errorMsg, boolean netWorkError) {

                        }
                    });
            // Rebuilds immediately with the current supportCloud.
            setupFunctionListView();
            // Menu switch entry needs more than one bound device.
            if(mainActivity.getBindDevModels().size() <= 1){
                menuSwitchItem.setVisibility(View.GONE);
            }
            else {
                menuSwitchItem.setVisibility(View.VISIBLE);
            }
            // Same menu table as onResume.
            if(getDeviceType().equals("a2")) {
                menuUpdateView.setVisibility(View.GONE);
                menuRealView.setVisibility(View.VISIBLE);
                menuChargeView.setVisibility(View.VISIBLE);
            }
            else{
                if(StringUtil.isXiaoXun(getDeviceType())){
                    menuUpdateView.setVisibility(View.GONE);
                } else {
                    menuUpdateView.setVisibility(View.VISIBLE);
                }
                menuRealView.setVisibility(View.GONE);
                menuChargeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 界面更新回调
     * @param event 通知类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event){
        // Rebuilds for capture, SMS, study, class-forbid and settings events; refreshes name and
        // avatar for INFO.
        if(event != null){
            // Other event types do nothing.
            switch (event.type){
                case CAPTURE:
                case SMS:
                case SMSMS:
                case ZWT:
                case CLASS_FORBID:
                case SETTINGS://手表设置更新
                    MyLog.i(TAG, "-------------- Receiver -- NOTIFY UPDATE SETTING");//更新手表设置
                    //如果不是CheckCaptureActivity，就判断；如果是CheckCaptureActivity，不用判断
                    if (!(AppManager.getAppManager().currentActivity() instanceof CheckCaptureActivity) && mainActivity.getUserModel().current.equals(event.notifyDeviceId)) {
                        setupFunctionListView();//更新设置的信息
                    }
                    break;
                // INFO refreshes the header without touching the grid.
                case INFO://婴儿信息更新
                    // Avatar reload after a 300 ms delay.
                    updateBabyAvatar(mainActivity.getDeviceId_2());
                    updateBabyName(mainActivity.getDeviceModel().nickname);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 定时关机更新事件
     */
    @Subscribe
    public void onAutoShutDownUpdate(AutoShutDown event) {
    }

    private boolean checkIsWatchShutDownTime() {
        return false;
    }

}
