/*
 * Shows the current watch's profile page: the name and avatar header, up to four shortcut slots, a
 * grouped grid of watch functions and a drop-down menu. The grid is built from a JSON catalogue
 * chosen by the lower-cased device type and cached in functionJson until a device switch. Each
 * cell's icon is shown open or closed from state parsed out of the device model (reserve1, BT
 * preference, alarms, auto shutdown reply). In edit mode, grid clicks add a function to the first
 * empty slot or remove it from its slot, and the slot lists are persisted through SPUtil. The
 * device type selects one of four slot readers everywhere: W7-or-more that is neither a2 nor
 * XiaoXun, then a2, then XiaoXun, then the rest. EventBus is registered in onCreateView and
 * unregistered in onDestroy, and events for device switch, notifications and firmware updates
 * refresh the page.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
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
import com.dralatro.util.AssetUtils;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.ClickEffect;
import com.dralatro.util.FileUtil;
import com.dralatro.util.FunctionResourceUtils;
import com.dralatro.util.MathUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.ScreenUtils;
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
 * Implements OnClickListener for the header, menu and slot views, and CameraPermissionCallBack so
 * the host can report back after getCameraPermission; getCameraPermissionType records which action
 * asked, because the same callback serves both the add-watch and the add-book flows.
 */
public class NewUserFragment extends BaseFragment implements View.OnClickListener, BaseMainActivity.CameraPermissionCallBack {
    private static final String TAG = NewUserFragment.class.getName();
    /**
     * Host activity, cast in onCreateView; nearly every method reads the device model, user model,
     * push service and application state through it, so the methods assume the fragment sits in a
     * BaseMainActivity.
     */
    BaseMainActivity mainActivity;

    private TwoBtnDialog mTwoBtnDialog;
    private OneBtnDialog mOneBtnDialog;
    /**
     * Snapshot of the current watch model, taken in onCreateView and re-taken at each
     * setupFunctionListView; checkIsOpen, the sort branches and several click branches read this
     * field, so they see the model as of the last rebuild, while other code asks mainActivity for
     * the current one.
     */
    private DeviceModel deviceModel;
    /**
     * Id of the current watch; it forms preference keys (btWalkState_, btWalkOpen_, the slot keys,
     * cloud_red_point) and targets push requests. It is set in onCreateView, refreshed in onResume
     * and taken from the event in onSwitchDeviceEvent.
     */
    private String deviceId;
    private TextView babyName;
    private TextView babyNameSmall;
    private TextView deviceType;
    private ImageView avatar;
    private ImageView avatarSmall;
    private View titleLayout;
    private View avatarLayout;
    private View avatarLayoutSmall;
    private View maskView;
    /**
     * Holds one inflated section per function_list group; setupFunctionListView empties it before
     * each rebuild so sections never stack up.
     */
    private LinearLayout functionListLayout;
    /**
     * The four slot icons; slot index 0 to 3 maps to function_1 to function_4 both in
     * setupNormalFunction and in the onClick calls to clickNormalFunction.
     */
    private ImageView function_1;
    private ImageView function_2;
    private ImageView function_3;
    private ImageView function_4;
    private ScrollView scrollView;
    /**
     * Alarms parsed from the model's alarm string; replaced when getClockData gets a reply and
     * read by getAlarmState to colour the 闹钟 cell.
     */
    private List<AlarmModel> alarmModels;
    /**
     * Parsed from the reserve1 key dialCommit; 1 counts as open in checkIsOpen, and the value is
     * passed as the state extra of the dial setting. optInt gives 0 when the key is missing, which
     * counts as closed.
     */
    private int dialMode = 1;
    /**
     * Parsed from the reserve1 key wifiapp; passed as the state extra to AppMonitorActivity and
     * recorded with the flow-limit statistics event.
     */
    private int flowMode = 1;
    /**
     * Onoff value reported by XiaoXun watches; "1" counts as open for 定时开关机.
     * updateAutoShutDownParam sets "1" for every other watch type.
     */
    private String autoShutDownStatus = "1";
    /**
     * Entries of the reserve1 array wifiapps. It stays null until the first successful parse, then
     * holds a zero-length array when the key is missing or empty. checkIsOpen treats both null and
     * empty as closed.
     */
    private String[] wifiApps;
    /**
     * Bluetooth follow state: loaded from the btWalkState_ preference on each rebuild and updated
     * by saveBtState; 1 and 2 count as open, anything else as closed.
     */
    private int btState = 0;
    /**
     * Function catalogue loaded from the asset named by the lower-cased device type. It is kept
     * across rebuilds, cleared when a device switch starts a rebuild so the new type's asset is
     * read, and while null onResume starts a full build.
     */
    private JSONObject functionJson;
    /**
     * While true, checkBtWalk ignores both the btcheck reply and its failure, leaving the saved
     * Bluetooth state and open id as they are.
     */
    private boolean clickOpenBt = false;
    private View function_layout_1;
    private View function_layout_2;
    private View function_layout_3;
    private View function_layout_4;
    /**
     * Number of users bound to the current watch, from the contacts list; refreshed in onResume,
     * onHiddenChanged and on device switch. It picks the 解绑 label in showFunction and decides in
     * unbind whether a manager must hand over first.
     */
    private int userCount;
    private TextView editModeBtn;
    /**
     * Set when a grid cell is toggled in edit mode and cleared on entering it; the completion
     * toast shows only when this is set and every slot is filled.
     */
    private boolean isModify = false;
    /**
     * With clickFunctionName, the icon and name of the last grid cell opened outside edit mode;
     * onResume recolours just this icon by its state on return, rather than rebuilding the grid.
     */
    private ImageView clickFunctionView;
    private String clickFunctionName;
    /**
     * Whether the card counts as an IoT card. getIccidState (a2 only) needs ok 1 and
     * realnamestatus 1, startChargeActivity needs only ok 1. The value is sent as the iccid extra
     * to the charge and SMS screens and gates the server check of 查话费.
     */
    private boolean isIccidCard = false;
    /**
     * True while the user picks shortcuts: grid clicks then toggle slots instead of opening
     * screens, slot clicks do nothing, and the avatar, settings and more buttons only show a
     * finish-first toast.
     */
    private boolean isEditNormalMode = false;
    /**
     * Chooses the scanner title in getCameraPermissionSuc: 0 is set by the add-watch menu item, 1
     * by the add-book branch of setupClickEventById.
     */
    private int getCameraPermissionType = 0;
    private ImageView watchUpdateSign;
    private TextView menuUpdateTextView;
    private ImageView titleSign;
    private View menuUpdateView;
    private View menuRealView;
    private View menuChargeView;
    /**
     * Stored under deviceId + "cloud_red_point" each time the cloud gallery is opened from this
     * page.
     */
    private String cloudUpdateTime = "";

    /**
     * The drop-down menu; its isShown state decides whether showOrHideMoreFunctionLayout opens or
     * closes it, and while it is open the mask view consumes touches to close it.
     */
    private View popMenuLayout;
    private View menuSwitchItem;

    /**
     * Takes the device model and id from the host, parses the stored alarms and registers with
     * EventBus before the view exists; the unregister that pairs with it is in onDestroy, so the
     * registration lasts the fragment's whole life.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (BaseMainActivity) getActivity();
        if (mainActivity != null) {
            deviceModel = mainActivity.getDeviceModel();
            deviceId = mainActivity.getDeviceId_2();
        }
        // Parses the alarm string already stored for this watch, so getAlarmState has data before
        // any clock reply arrives from getClockData.
        alarmModels = ModelUtil.getAlarmModels(mainActivity, mainActivity.getDeviceModel().alarm, deviceModel.deviceId);
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.main_fragment_user, container, false);
    }

    /**
     * Binds views and listeners, starts the per-type requests and fills the header and the
     * shortcut slots. The grid itself is built afterwards by onResume, because functionJson is
     * still null at this point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts page timing for the statistics helper; the matching onPageEnd with the same page
        // name is in onDestroy.
        BaiduStatUtils.onPageStart(mainActivity, "我的用户界面");
        view.findViewById(R.id.setting_btn).setOnClickListener(this);
        editModeBtn = view.findViewById(R.id.modify_function_btn);
        editModeBtn.setOnClickListener(this);
        view.findViewById(R.id.more_btn).setOnClickListener(this);
        view.findViewById(R.id.avatar).setOnClickListener(this);
        view.findViewById(R.id.avatar_small).setOnClickListener(this);
        view.findViewById(R.id.menu_barcode).setOnClickListener(this);
        menuUpdateView = view.findViewById(R.id.menu_update_watch);
        menuUpdateTextView = view.findViewById(R.id.menu_item_4_name);
        menuUpdateView.setOnClickListener(this);
        menuRealView = view.findViewById(R.id.menu_real_name);
        menuRealView.setOnClickListener(this);
        menuChargeView = view.findViewById(R.id.menu_charge);
        menuChargeView.setOnClickListener(this);
        view.findViewById(R.id.menu_add_watch).setOnClickListener(this);
        view.findViewById(R.id.menu_switch).setOnClickListener(this);

        popMenuLayout = view.findViewById(R.id.pop_menu_layout);
        // Same view as the menu_switch item that got the click listener above; kept to show or
        // hide it by the number of bound watches.
        menuSwitchItem = view.findViewById(R.id.menu_switch);

        // The two update marks are toggled together by showWatchUpdateSign and
        // hideHasWatchUpdateSign.
        watchUpdateSign = view.findViewById(R.id.watch_sign);
        titleSign = view.findViewById(R.id.watch_title_sign);

        function_1 = view.findViewById(R.id.function_1);
        function_2 = view.findViewById(R.id.function_2);
        function_3 = view.findViewById(R.id.function_3);
        function_4 = view.findViewById(R.id.function_4);

        function_layout_1 = view.findViewById(R.id.function_layout_1);
        function_layout_2 = view.findViewById(R.id.function_layout_2);
        function_layout_3 = view.findViewById(R.id.function_layout_3);
        function_layout_4 = view.findViewById(R.id.function_layout_4);

        function_1.setOnClickListener(this);
        function_2.setOnClickListener(this);
        function_3.setOnClickListener(this);
        function_4.setOnClickListener(this);

        babyName = view.findViewById(R.id.name);
        babyNameSmall = view.findViewById(R.id.name_small);
        deviceType = view.findViewById(R.id.type);
        avatar = view.findViewById(R.id.avatar);
        avatarSmall = view.findViewById(R.id.avatar_small);
        titleLayout = view.findViewById(R.id.title_layout);
        avatarLayout = view.findViewById(R.id.avatar_layout);
        avatarLayoutSmall = view.findViewById(R.id.avatar_layout_small);
        maskView = view.findViewById(R.id.mask);

        functionListLayout = view.findViewById(R.id.function_list);
        scrollView = view.findViewById(R.id.scroll_view);

        // The scroll-change listener on a View exists only from API 23, so on older systems the
        // header keeps its initial alphas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Up to 50 pixels of scroll the large avatar is fully shown and the title bar and
                // small avatar are hidden; beyond that all three alphas follow
                // MathUtils.div(scrollY, 200), the large avatar fading as the other two appear.
                if (scrollY > 50) {
                    titleLayout.setAlpha((float) MathUtils.div(scrollY, 200));//0-1
                    avatarLayoutSmall.setAlpha((float) MathUtils.div(scrollY, 200));//0-1
                    avatarLayout.setAlpha(1f - (float) MathUtils.div(scrollY, 200));//1 -0
                } else {
                    titleLayout.setAlpha(0f);
                    avatarLayoutSmall.setAlpha(0f);
                    avatarLayout.setAlpha(1f);
                }
            });
        }

        // The clock is fetched only for watches that are neither W7-or-more nor XiaoXun; for
        // W7-or-more watches getAlarmState reports closed whatever the alarms hold.
        if (!StringUtil.isW7OrMore(mainActivity.swApplication.getDeviceModel().deviceType) && !StringUtil.isXiaoXun(mainActivity.swApplication.getDeviceModel().deviceType)) {
            getClockData();
        }

        // Only a2 watches ask the server for the card state; any other type resets isIccidCard so
        // the value of an earlier watch does not linger.
        if (mainActivity.swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")) {
            getIccidState();
        } else {
            isIccidCard = false;
        }
        // Header and slots are filled before the grid; this is the only call that passes isFirst
        // true to the slot readers, and every later rebuild passes false.
        updateBabyName(mainActivity.getDeviceModel().nickname);
        showAvatar(mainActivity.getDeviceId_2());
        setupNormalFunction(mainActivity.getDeviceModel().deviceType, true);
    }

    /**
     * Sets both name labels and the type line. A W7-or-more watch whose IMEI starts with the given
     * prefix is labelled W7; any other watch shows its raw deviceType in the watch_type format.
     */
    public void updateBabyName(String name) {
        babyName.setText(name);
        babyNameSmall.setText(name);
        if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && mainActivity.getDeviceModel().iMei.startsWith("86578203")) {
            deviceType.setText(String.format(getString(R.string.watch_type), "W7"));
        } else {
            deviceType.setText(String.format(getString(R.string.watch_type), mainActivity.getDeviceModel().deviceType));
        }
    }

    /**
     * Reloads both avatars 300 ms later through the weak handler; an empty id leaves the current
     * images as they are.
     */
    public void updateBabyAvatar(String deviceId) {
        handler.postDelayed(() -> {
            if (StringUtil.isEmpty(deviceId)) {
                return;
            }
            showAvatar(deviceId);
        }, 300);
    }

    /**
     * A cached file named by the device id in the avatar folder wins and is decoded once for each
     * image view; without it Picasso loads the middle-size avatar URL into both, using the default
     * head as placeholder and on error. Any NullPointerException on this path is logged and the
     * avatars stay unchanged.
     */
    private void showAvatar(String deviceId) {
        try {
            String fileName = FileUtil.getFolderWithName("avatar") + deviceId;
            File file = new File(fileName);
            if (file.exists()) {
                avatar.setImageBitmap(BitmapFactory.decodeFile(fileName));
                avatarSmall.setImageBitmap(BitmapFactory.decodeFile(fileName));
            } else {
                Picasso.get().load(ServerConfig.getAvatarMiddleUrl(deviceId)).placeholder(R.drawable.head_default_yellow).error(R.drawable.head_default_yellow).into(avatar);
                Picasso.get().load(ServerConfig.getAvatarMiddleUrl(deviceId)).placeholder(R.drawable.head_default_yellow).error(R.drawable.head_default_yellow).into(avatarSmall);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the IoT card state of this IMEI. isIccidCard becomes true only when ok
     * is 1 and data.realnamestatus is 1; a reply without data yields -1 and so false, and a
     * failure sets false. The reply arrives later, so clicks made before it see the earlier value.
     */
    private void getIccidState() {
        AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity), SPUtil.getAuthToken(mainActivity), mainActivity.getDeviceModel().iMei, new AsyncHttpUtil.GetServerCallback() {
            @Override
            public void onSucceed(int statusCode, JSONObject response) {
                int ok = response.optInt("ok");
                int cardState;
                if (response.optJSONObject("data") != null) {
                    cardState = response.optJSONObject("data").optInt("realnamestatus");
                } else {
                    cardState = -1;
                }
                isIccidCard = ok == 1 && cardState == 1;
            }

            @Override
            public void onFail(String why) {
                isIccidCard = false;
            }
        });
    }

    /**
     * Picks the slot reader by type in a fixed order, then shows the ids it returns. Each reader
     * gives drawable ids with -1 for an empty slot, and indexes 0 to 3 are read, so the array must
     * hold at least four entries.
     */
    private void setupNormalFunction(String deviceType, boolean isFirst) {
        int[] functionIds;
        if (StringUtil.isW7OrMore(deviceType) && !deviceType.toLowerCase().equals("a2") && !StringUtil.isXiaoXun(deviceType)) {
            functionIds = SPUtil.getNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isFirst);
        } else if (getDeviceType().equals("a2")) {
            functionIds = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isFirst);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            functionIds = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isFirst);
        } else {
            functionIds = SPUtil.miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isFirst);
        }

        // All four slots are made visible first, so a slot hidden earlier comes back once it holds
        // an id again; for example ids {a, b, -1, -1} show slots 1 and 2 and hide 3 and 4.
        function_layout_1.setVisibility(View.VISIBLE);
        function_layout_2.setVisibility(View.VISIBLE);
        function_layout_3.setVisibility(View.VISIBLE);
        function_layout_4.setVisibility(View.VISIBLE);
        if (functionIds[0] != -1) {
            function_1.setImageResource(functionIds[0]);
        } else {
            function_layout_1.setVisibility(View.GONE);
        }
        if (functionIds[1] != -1) {
            function_2.setImageResource(functionIds[1]);
        } else {
            function_layout_2.setVisibility(View.GONE);
        }
        if (functionIds[2] != -1) {
            function_3.setImageResource(functionIds[2]);
        } else {
            function_layout_3.setVisibility(View.GONE);
        }
        if (functionIds[3] != -1) {
            function_4.setImageResource(functionIds[3]);
        } else {
            function_layout_4.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the device id, user count and shutdown state; builds the grid if the catalogue was
     * never loaded, otherwise only recolours the last opened cell; then sets the menu entries for
     * the watch type.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so the preference keys and push requests follow a watch
        // switched while this page was in the background.
        deviceId = mainActivity.getDeviceId_2();
        userCount = ModelUtil.getBindDevUserCount(mainActivity.swApplication.getContactsList());
        updateAutoShutDownParam();
        // A null catalogue means the grid was never built (first resume after onViewCreated); the
        // full build also loads the asset.
        if (functionJson == null) {
            setupFunctionListView(false);
        } else {
            if (clickFunctionView != null) {
                // Saturation 0 renders the returning cell grey for a closed function and 1
                // restores full colour; checkIsOpen uses the fields as they stand now, so a state
                // changed on the opened screen shows once those fields have been re-read.
                ColorMatrix colorMatrix = new ColorMatrix();
                if (!checkIsOpen(clickFunctionName)) {
                    colorMatrix.setSaturation(0);
                } else {
                    colorMatrix.setSaturation(1);
                }
                ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                clickFunctionView.setColorFilter(matrixColorFilter);
            }
        }

        // The switch entry is offered only when at least two watches are bound;
        // onSwitchDeviceEvent repeats this check.
        if (mainActivity.getBindDevModels().size() <= 1) {
            menuSwitchItem.setVisibility(View.GONE);
        } else {
            menuSwitchItem.setVisibility(View.VISIBLE);
        }

        // a2 watches get the real-name and charge entries but no firmware entry; XiaoXun watches
        // also lose the firmware entry; every other watch shows the firmware entry only.
        // onSwitchDeviceEvent applies the same rules.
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
     * Its callback handles no message; it serves only for the delayed post in updateBabyAvatar.
     */
    WeakHandler handler = new WeakHandler(msg -> {
        return false;
    });

    /**
     * Single refresh path: refreshes the slots, empties the grid, re-reads the model, the BT state
     * and the reserve1 options, then shows the catalogue, loading the asset first if it is not
     * cached. Toggles, mode changes, badge clears and notifications all end here.
     */
    public void setupFunctionListView(boolean isFromDeviceSwitch) {
        if (isFromDeviceSwitch) {
            // another watch may be of another type: its list is read again
            functionJson = null;
        }
        // isFirst is false on every rebuild; only onViewCreated passes true to the slot readers.
        setupNormalFunction(mainActivity.getDeviceModel().deviceType, false);
        functionListLayout.removeAllViews();
        deviceModel = mainActivity.getDeviceModel();

        // Reads the state that saveBtState writes under the same key; 0 is used when the key is
        // missing, which counts as closed.
        btState = SPUtil.getInt(mainActivity, "btWalkState_" + deviceId, 0);
        try {
            // reserve1 is expected to hold a JSON object; if it does not parse, the catch only
            // logs, and dialMode, flowMode and wifiApps keep their previous values.
            JSONObject optJson = new JSONObject(deviceModel.reserve1);
            dialMode = optJson.optInt("dialCommit");
            flowMode = optJson.optInt("wifiapp");
            JSONArray wifiAppArray = optJson.optJSONArray("wifiapps");
            // Example: wifiapps ["x","y"] gives a two-element array, so 手表wifi counts as open; a
            // missing or empty array gives length 0, so it counts as closed.
            if (wifiAppArray != null && wifiAppArray.length() != 0) {
                wifiApps = new String[wifiAppArray.length()];
                for (int i = 0; i < wifiAppArray.length(); i++) {
                    wifiApps[i] = wifiAppArray.optString(i);
                }
            } else {
                wifiApps = new String[0];
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The asset is delivered through a main-looper Handler with the JSONObject in msg.obj;
        // showFunction runs only then, so the grid stays empty until the asset arrives.
        if (functionJson == null) {
            AssetUtils.getAssetJsonFile(mainActivity, mainActivity.getDeviceModel().deviceType.toLowerCase(), new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    functionJson = (JSONObject) msg.obj;
                    showFunction();
                }
            });
        } else {
            showFunction();
        }

    }

    /**
     * For each function_list group inflates a titled section, and for each sec_function_list child
     * a cell with its label, new-message badge and icon in open or closed form, plus, for items
     * with a url, a prepared Intent kept in the cell's tag. Clicks open that Intent, fall back to
     * the shortcut handler by name, or toggle slots in edit mode.
     */
    private void showFunction() {
        Log.i(TAG, "functionJson: " + (isEditNormalMode));

        JSONArray functionListArray = functionJson.optJSONArray("function_list");
        if (functionListArray != null) {
            for (int i = 0; i < functionListArray.length(); i++) {
                JSONObject object = functionListArray.optJSONObject(i);
                String title = object.optString("title");
                // Cells are inflated without a parent, so they carry no layout params; that is why
                // the params are read only after gridLayout.addView, which assigns the grid's
                // default ones.
                View view = getLayoutInflater().inflate(R.layout.new_item_function, null, false);
                TextView titleTv = view.findViewById(R.id.title);
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);

                GridLayout gridLayout = view.findViewById(R.id.function_grid);
                JSONArray childArray = object.optJSONArray("sec_function_list");
                // A group without sec_function_list still adds its titled section, just with an
                // empty grid.
                if (childArray != null) {
                    for (int j = 0; j < childArray.length(); j++) {
                        View view1 = getLayoutInflater().inflate(R.layout.item_function_child_layout, null, false);
                        ClickEffect.setClickAlpha(view1);

                        View editImageView = view1.findViewById(R.id.state);
                        // The edit marker on each cell shows only while shortcuts are being
                        // picked; every mode change rebuilds the grid so all cells follow.
                        if (isEditNormalMode) {
                            editImageView.setVisibility(View.VISIBLE);
                        } else {
                            editImageView.setVisibility(View.GONE);
                        }
                        ImageView imageView = view1.findViewById(R.id.icon);
                        TextView textView = view1.findViewById(R.id.name);
                        View newMsgView = view1.findViewById(R.id.sign);
                        JSONObject functionObject = childArray.optJSONObject(j);
                        String name = functionObject.optString("name");
                        // Any name containing 解绑 is replaced by 解绑重置 when at most one user is
                        // bound, or by 解绑 otherwise; the replaced name is what the badge, icon
                        // state and click handler then use.
                        if (name.contains("解绑")) {
                            if (userCount <= 1) {
                                name = "解绑重置";
                            } else {
                                name = "解绑";
                            }
                            textView.setText(name);
                        } else {
                            textView.setText(name);
                        }
                        // Badges are decided per name before the icon loads; only three names have
                        // one, see checkIfNeedShowNewMsgIcon.
                        checkIfNeedShowNewMsgIcon(newMsgView, name);
                        String nameStr = functionObject.optString("icon");

                        // The icon value names an asset image and checkIsOpen picks its open or
                        // closed form; any exception falls back to the default app icon.
                        try {
                            AssetUtils.getAssetIconFile(mainActivity, nameStr, imageView, checkIsOpen(name));
                        } catch (Exception e) {
                            imageView.setImageResource(R.drawable.default_app_icon);
                        }

                        // Items with a url get an explicit Intent to that class name inside this
                        // app's package; the Intent is stored as the cell's tag and read back on
                        // click.
                        if (functionObject.has("url")) {
                            String url = functionObject.optString("url");
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(mainActivity.getPackageName(), url));
                            if (functionObject.has("param")) {
                                String params = functionObject.optString("param");
                                if (!TextUtils.isEmpty(params)) {
                                    // The param string is read as alternating key and value; for
                                    // example "a&&1&&b&&2" splits into four parts and yields
                                    // extras a=1 and b=2.
                                    String[] param = params.split("&&");
                                    for (int k = 0; k < param.length; k += 2) {
                                        intent.putExtra(param[k], param[k + 1]);
                                    }
                                }

                                // The watch's current state (addOtherParams) is added only for
                                // items whose JSON has a "param" key.
                                addOtherParams(intent, name);
                            }
                            view1.setTag(intent);
                        }
                        // name is reassigned above, so the lambda captures this copy of the final
                        // label.
                        String finalName = name;
                        view1.setOnClickListener(v -> {
                            // In edit mode the cell's tag is overwritten with its name, replacing
                            // any stored Intent; editModeClick reads that string, and the rebuild
                            // it ends with creates new cells with fresh tags.
                            if (isEditNormalMode) {
                                v.setTag(finalName);
                                isModify = true;
                                editModeClick(v);
                            } else {
                                // Remembered so onResume can recolour just this icon when the
                                // opened screen returns.
                                clickFunctionView = v.findViewById(R.id.icon);
                                clickFunctionName = finalName;
                                Intent skipIntent = (Intent) v.getTag();
                                if (skipIntent != null) {
                                    startActivity(skipIntent);
                                }
                                // Opening 守护拍 clears its capture flag; the settings dot stays on
                                // only if either SMS flag is still set, and the rebuild removes
                                // the cell's badge.
                                if (finalName.equals("守护拍")) {
                                    if (SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false)) {
                                        SPUtil.setBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false);
                                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false) || SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false));
                                        setupFunctionListView(false);
                                    }
                                } else if (finalName.contains("解绑")) {
                                    unbind();
                                } else if (skipIntent == null) {
                                    // An item without "url" does what its shortcut does.
                                    setupClickEventById(FunctionResourceUtils.getNormalIdByFunctionName(finalName));
                                }
                            }
                        });
                        gridLayout.addView(view1);

                        ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
                        // Cells share the screen width minus two dp_10 margins; for example a 1080
                        // px screen, dp_10 at 30 px and 4 columns give (1080 - 60) / 4 = 255 px
                        // per cell.
                        layoutParams.width = (ScreenUtils.getScreenWidth() - mainActivity.getResources().getDimensionPixelSize(R.dimen.dp_10) * 2) / gridLayout.getColumnCount();
                        view1.setLayoutParams(layoutParams);
                    }
                }
                functionListLayout.addView(view);
            }
        }
    }

    /**
     * Toggles a grid cell in the slots. If no slot holds it, the function goes into the first
     * empty slot, or a full-list toast shows; if a slot holds it, that slot is cleared and the
     * type's sort runs. The grid is rebuilt in every case.
     */
    private void editModeClick(View v) {
        // The slots hold the icon of the function's current state (open or close), so the name
        // is mapped the same way.
        int iconRes = SPUtil.fixOpenOrCloseState(mainActivity.getDeviceModel(), (String) v.getTag());
        if (!isNormalFunction(iconRes)) {
            int[] ints;
            if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && !getDeviceType().equals("a2") && !StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
                ints = SPUtil.getNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
            } else if (getDeviceType().equals("a2")) {
                ints = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
            } else if (StringUtil.isXiaoXun(getDeviceType())) {
                ints = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
            } else {
                ints = SPUtil.miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
            }

            // missIndex counts the filled slots before the first -1; for example {a, b, -1, c}
            // gives 2 and isFull false, while {a, b, c, d} keeps isFull true.
            int missIndex = 0;
            boolean isFull = true;
            for (int i : ints) {
                if (i == -1) {
                    isFull = false;
                    break;
                }
                missIndex++;
            }
            // When every slot is filled nothing is stored, so a function must be removed from a
            // slot before another can take its place.
            if (isFull) {
                MyToast.showShortToast(mainActivity, R.string.max_normal_function_tip, null);
            } else {
                // Slots store function names; the name is derived back from the slot icon id
                // through getNameByNormalFunctionId.
                String setNormalFunction = FunctionResourceUtils.getNameByNormalFunctionId(iconRes);
                MyLog.i(TAG, "click function -------------- normal missIndex = " + missIndex + " setNormalFunction = " + setNormalFunction);
                SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), setNormalFunction, missIndex);
            }
        } else {
            // Clearing writes an empty name at the slot found for this icon, then the type's sort
            // runs: W7-or-more non-a2 non-XiaoXun and XiaoXun have their own sort, while a2 and
            // every other watch use the mini sort.
            int normalPos = getNormalFunctionPosition(iconRes);
            SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), "", normalPos);
            if (StringUtil.isW7OrMore(deviceModel.deviceType) && !deviceModel.deviceType.toLowerCase().equals("a2") && !StringUtil.isXiaoXun(deviceModel.deviceType)) {
                SPUtil.sortNormalFunction(mainActivity, mainActivity.getDeviceModel());
            } else if (StringUtil.isXiaoXun(deviceModel.deviceType)) {
                SPUtil.sortXiaoXunNormalFunction(mainActivity, mainActivity.getDeviceModel());
            } else {
                SPUtil.sortMiniNormalFunction(mainActivity, mainActivity.getDeviceModel());
            }
            MyLog.i(TAG, "click function -------------- normal pos = " + normalPos);
        }
        // The rebuild shows both the new slot contents and the current state of every cell.
        setupFunctionListView(false);
    }

    /**
     * Gives these functions the extras that their shortcuts (setupClickEventById) pass, from the
     * watch's state when the list is built.
     */
    private void addOtherParams(Intent intent, String name) {
        // Extras come from the state parsed at build time, so an Intent prepared in an earlier
        // build carries values as they were then.
        switch (name) {
            case "屏蔽陌生人":
                // Stranger-call and lost items pass the model's current ints as state; the dial
                // item passes dialMode parsed from reserve1.
                intent.putExtra("state", mainActivity.getDeviceModel().strangerCall);
                break;
            case "自主拨号":
                intent.putExtra("state", dialMode);
                break;
            case "手表挂失":
                intent.putExtra("state", mainActivity.getDeviceModel().lost);
                break;
            case "流量限制":
                // Passes the same wifiApps array that the shortcut path sends to
                // NewFlowSettingActivity.
                intent.putExtra("wifiapps", wifiApps);
                break;
            // 早晚听 takes the target component chosen by wordStudyIntent and copies its extras, so
            // the url from the catalogue is replaced.
            case "早晚听":
                Intent book = wordStudyIntent();
                intent.setComponent(book.getComponent());
                intent.putExtras(book);
                break;
        }
    }

    /**
     * 早晚听: the saved book opens directly only when cover, name, page and id are all
     * non-empty. Otherwise the add-book flow starts.
     */
    private Intent wordStudyIntent() {
        // Four per-watch preference keys, each the device id followed by a suffix, describe the
        // last saved book.
        String cover = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_cover");
        String name = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_name");
        String page = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_page");
        String id1 = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_id");
        if (!TextUtils.isEmpty(cover) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(page) && !TextUtils.isEmpty(id1)) {
            Intent intent = new Intent(mainActivity, WordStudyDetailActivity.class);
            intent.putExtra("cover", cover);
            intent.putExtra("pagenum", page);
            intent.putExtra("name", name);
            intent.putExtra("id", id1);
            return intent;
        }
        Intent intent = new Intent(mainActivity, WordStudyActivity.class);
        intent.putExtra("type", "add");
        return intent;
    }

    /**
     * Only 查话费, 守护拍 and 短信 carry a badge, each backed by a boolean keyed by the user model's
     * current value; other names leave the badge as inflated.
     */
    private void checkIfNeedShowNewMsgIcon(View newMsgView, String name) {
        switch (name) {
            case "查话费":
                if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                    newMsgView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, keeps the badge's space so the cell layout does not
                    // shift when it toggles.
                    newMsgView.setVisibility(View.INVISIBLE);
                }
                break;
            case "守护拍":
                if (SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false)) {
                    newMsgView.setVisibility(View.VISIBLE);
                } else {
                    newMsgView.setVisibility(View.INVISIBLE);
                }
                break;
            case "短信":
                if (SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false)) {
                    newMsgView.setVisibility(View.VISIBLE);
                } else {
                    newMsgView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports whether a function is in its open state from the fields read during the last
     * rebuild, for example workMode 0 means 省电模式 is open and forbidShutdown 1 means 禁止关机 is open.
     */
    private boolean checkIsOpen(String name) {
        // Any name not listed below counts as open, so its icon keeps full colour.
        boolean checkResult = true;
        switch (name) {
            case "屏蔽陌生人":
                checkResult = deviceModel.strangerCall == 1;
                break;

            case "自主拨号":
                checkResult = dialMode == 1;
                break;

            case "手表wifi":
                // Null (before any parse) and a zero-length array both count as closed.
                checkResult = wifiApps != null && wifiApps.length != 0;
                break;

            case "闹钟":
                checkResult = getAlarmState();
                break;

            case "VOLTE":
                checkResult = deviceModel.volte == 1;
                break;

            case "省电模式":
                checkResult = deviceModel.workMode == 0;
                break;

            case "禁止关机":
                checkResult = deviceModel.forbidShutdown == 1;
                break;

            case "手表挂失":
                checkResult = deviceModel.lost == 1;
                break;

            case "上课禁用":
                checkResult = WatchFunctionHelper.isClassForbidOpen(deviceModel);
                break;

            case "蓝牙随行":
                // Both reported follow states, 1 and 2, count as open; 0 and anything else count
                // as closed.
                checkResult = btState == 2 || btState == 1;
                break;

            case "定时开关机":
                checkResult = autoShutDownStatus.equals("1");
                break;

        }
        return checkResult;
    }

    /**
     * Refreshes autoShutDownStatus. Without a bound push service it asks the host to bind and
     * returns, and the fetch happens on a later call such as the next onResume. For XiaoXun
     * watches the reply's onoff replaces the status; empty data, bad JSON or a failure keep the
     * old value. The reply does not rebuild the grid, so the icon shows it at the next rebuild.
     */
    private void updateAutoShutDownParam() {
        if (mainActivity.pushService == null) {
            mainActivity.bindPushService();
            return;
        }
        // Only XiaoXun watches are asked for the auto shutdown setting. Other watches get
        // autoShutDownStatus "1", which counts as open.
        if (!StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
            autoShutDownStatus = "1";
            return;
        }
        try {
            PushApi.newInstance().getAutoShutDownParam(mainActivity.pushService.getPushManager(), deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    // Only a non-empty reply is parsed; a missing onoff key gives optString's
                    // empty result, which does not count as open.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            autoShutDownStatus = jsonObject.optString("onoff");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String error) {
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks on the header, menu and slot views by view id. Avatar, settings and more
     * show a finish-first toast in edit mode; slot clicks return early there; each menu item
     * closes the menu after starting its action.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both avatars open DeviceInfoActivity with sceneId 110.
        if (viewId == R.id.avatar_small || viewId == R.id.avatar) {
            if (!isEditNormalMode) {
                Intent intent = new Intent(mainActivity, DeviceInfoActivity.class);
                intent.putExtra("sceneId", 110);
                startActivity(intent);
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }
        } else if (viewId == R.id.setting_btn) {
            if (!isEditNormalMode) {
                startActivity(new Intent(mainActivity, UserSettingActivity.class));
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }
        } else if (viewId == R.id.modify_function_btn) {
            BaiduStatUtils.onEvent(mainActivity, "A32", "点击更改常用功能", 1);
            // Leaving edit mode needs every slot filled: with a gap, exitPickFunctionMode only
            // shows a tip and edit mode stays on.
            if (isEditNormalMode) {
                boolean isFull = true;
                int[] functionIds;
                if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && !getDeviceType().equals("a2") && !StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
                    functionIds = SPUtil.getNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                } else if (getDeviceType().equals("a2")) {
                    functionIds = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                } else if (StringUtil.isXiaoXun(getDeviceType())) {
                    functionIds = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                } else {
                    functionIds = SPUtil.miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                }
                for (int i : functionIds) {
                    if (i == -1) {
                        isFull = false;
                        break;
                    }
                }
                // The completion toast appears only when the slots are full and at least one cell
                // was toggled since edit mode began.
                if (isFull && isModify) {
                    MyToast.showShortToast(mainActivity, R.string.modify_complete, null);
                }
                exitPickFunctionMode(isFull);
            } else {
                // isModify is cleared on entering, so it records only toggles of this editing
                // session.
                isModify = false;
                enterPickFunctionMode();
            }
        } else if (viewId == R.id.more_btn) {
            if (!isEditNormalMode) {
                showOrHideMoreFunctionLayout();
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }
        } else if (viewId == R.id.function_1) {
            clickNormalFunction(0);
        } else if (viewId == R.id.function_2) {
            clickNormalFunction(1);
        } else if (viewId == R.id.function_3) {
            clickNormalFunction(2);
        } else if (viewId == R.id.function_4) {
            clickNormalFunction(3);
        } else if (viewId == R.id.menu_barcode) {
            BaiduStatUtils.onEvent(mainActivity, "A78", "我的界面点击手表二维码", 1);
            startActivity(new Intent(mainActivity, DeviceTdcActivity.class));
            hideMenuPopLayout();
        } else if (viewId == R.id.menu_update_watch) {
            BaiduStatUtils.onEvent(mainActivity, "A73", "我的界面点击固件升级", 1);
            Intent intent = new Intent(mainActivity, WatchVersionActivity.class);
            intent.putExtra("showDialog", true);
            startActivity(intent);
            hideMenuPopLayout();
        } else if (viewId == R.id.menu_add_watch) {
            BaiduStatUtils.onEvent(mainActivity, "A74", "我的界面点击添加手表", 1);
            // Type 0 makes the scanner opened after a granted permission use the pairing title;
            // the host calls getCameraPermissionSuc or getCameraPermissionDenied.
            getCameraPermissionType = 0;
            mainActivity.getCameraPermission();
            hideMenuPopLayout();
        } else if (viewId == R.id.menu_switch) {
            BaiduStatUtils.onEvent(mainActivity, "A75", "我的界面点击切换手表", 1);
            startActivity(new Intent(mainActivity, NewSwitchDeviceActivity.class));
            hideMenuPopLayout();
        } else if (viewId == R.id.menu_real_name) {
            BaiduStatUtils.onEvent(mainActivity, "A76", "我的界面点击实名认证", 1);
            Intent intent1 = new Intent(mainActivity, WatchInstructionActivity.class);
            intent1.putExtra("load_type", "real_type");
            mainActivity.startActivity(intent1);
            hideMenuPopLayout();
        } else if (viewId == R.id.menu_charge) {
            BaiduStatUtils.onEvent(mainActivity, "A77", "我的界面点击物联网卡充值", 1);
            // A progress dialog covers the server check. Here the card counts as IoT when ok is 1
            // alone, and the result goes into a local, so the field isIccidCard is left untouched.
            TaskDialog.getInstance(mainActivity).startProgress("");
            AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity), SPUtil.getAuthToken(mainActivity), mainActivity.getDeviceModel().iMei, new AsyncHttpUtil.GetServerCallback() {
                @Override
                public void onSucceed(int statusCode, JSONObject response) {
                    TaskDialog.getInstance(mainActivity).success();
                    int ok = response.optInt("ok");
                    boolean isIccidCard = ok == 1;
                    if (isIccidCard) {
                        Intent intent = new Intent(mainActivity, WatchInstructionActivity.class);
                        intent.putExtra("load_type", "iccid_charge");
                        // The watch's reserve3 is passed as the iccid for the charge page.
                        intent.putExtra("iccid", mainActivity.getDeviceModel().reserve3);
                        startActivity(intent);
                    } else {
                        MyToast.showShortToast(mainActivity, R.string.iccid_card_error, null);
                    }
                }

                @Override
                public void onFail(String why) {
                    TaskDialog.getInstance(mainActivity).success();
                    MyToast.showShortToast(mainActivity, R.string.iccid_card_error, null);
                }
            });
            hideMenuPopLayout();
        }
    }

    /**
     * Lets the host ask whether shortcuts are being picked.
     */
    public boolean getEditModeState() {
        return isEditNormalMode;
    }

    /**
     * With false only the tip shows and edit mode continues; with true the mode ends, the button
     * gets its edit label back and the grid is rebuilt without edit markers.
     */
    public void exitPickFunctionMode(boolean needEnterNormalMode) {
        if (!needEnterNormalMode) {
            MyToast.showShortToast(mainActivity, R.string.normal_setting_tip, null);
        } else {
            isEditNormalMode = false;
            editModeBtn.setText(R.string.edit_mode);
            setupFunctionListView(false);
        }
    }

    /**
     * Sets the flag before the rebuild so every new cell shows its edit marker and routes clicks
     * to editModeClick.
     */
    private void enterPickFunctionMode() {
        isEditNormalMode = true;
        editModeBtn.setText(R.string.complete);
        setupFunctionListView(false);
    }

    /**
     * Reads the function name stored for this slot under FUNCTION_LIST[id] + deviceId, falling
     * back to the type's default name at the same index, maps it to its slot icon id and runs the
     * shared click handler, which ignores -1.
     */
    private void clickNormalFunction(int id) {
        if (isEditNormalMode) {
            return;
        }
        String deviceType = mainActivity.getDeviceModel().deviceType;
        String name;
        if (StringUtil.isW7OrMore(deviceType) && !deviceType.toLowerCase().equals("a2") && !StringUtil.isXiaoXun(deviceType)) {
            // Each type branch differs only in its default-name array; for slot 0 of a W7-or-more
            // watch with nothing stored, NORMAL_DEFAULT_NAME[0] is used.
            name = SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[id] + deviceId, SPUtil.NORMAL_DEFAULT_NAME[id]);
            int iconRes = FunctionResourceUtils.getNormalIdByFunctionName(name);
            setupClickEventById(iconRes);
        } else if (deviceType.toLowerCase().equals("a2")) {
            name = SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[id] + deviceId, SPUtil.A2_MINI_NORMAL_DEFAULT_NAME[id]);
            int iconRes = FunctionResourceUtils.getNormalIdByFunctionName(name);
            setupClickEventById(iconRes);
        } else if (StringUtil.isXiaoXun(deviceType)) {
            name = SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[id] + deviceId, SPUtil.XIAOXUN_NORMAL_DEFAULT_NAME[id]);
            int iconRes = FunctionResourceUtils.getNormalIdByFunctionName(name);
            setupClickEventById(iconRes);
        } else {
            name = SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[id] + deviceId, SPUtil.MINI_NORMAL_DEFAULT_NAME[id]);
            int iconRes = FunctionResourceUtils.getNormalIdByFunctionName(name);
            setupClickEventById(iconRes);
        }
    }

    /**
     * Used by 查话费 when cucciot is "1" and isIccidCard is set. With ok 1, cucciot "0" opens the
     * charge screen and any other value opens the instruction page with reserve3 as iccid; ok
     * other than 1, or a failure, opens the charge screen. Before each charge screen a set SMS
     * flag is cleared, the settings dot recomputed from the other two flags, and the grid rebuilt.
     */
    private void startChargeActivity() {
        TaskDialog.getInstance(mainActivity).startProgress("");
        AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity), SPUtil.getAuthToken(mainActivity), mainActivity.getDeviceModel().iMei, new AsyncHttpUtil.GetServerCallback() {
            @Override
            public void onSucceed(int statusCode, JSONObject response) {
                TaskDialog.getInstance(mainActivity).success();
                int ok = response.optInt("ok");
                isIccidCard = ok == 1;
                Intent intent;
                if (isIccidCard) {
                    // This check reads the deviceModel field, the snapshot of the last rebuild.
                    if (deviceModel.cucciot.equals("0")) {
                        intent = new Intent(mainActivity, PhoneChargeActivity.class);
                        intent.putExtra("iccid", isIccidCard);
                        // Clearing the SMS flag before the screen opens makes the 查话费 badge and,
                        // when no other flag is set, the settings dot disappear.
                        if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                            SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                            mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false) || SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false));
                            setupFunctionListView(false);
                        }
                        startActivity(intent);
                    } else {
                        intent = new Intent(mainActivity, WatchInstructionActivity.class);
                        intent.putExtra("load_type", "iccid_charge");
                        intent.putExtra("iccid", mainActivity.getDeviceModel().reserve3);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(mainActivity, PhoneChargeActivity.class);
                    intent.putExtra("iccid", isIccidCard);
                    if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                        SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false) || SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false));
                        setupFunctionListView(false);
                    }
                    startActivity(intent);
                }
            }

            // On failure isIccidCard is not changed, so the charge screen gets whatever value it
            // held before this request.
            @Override
            public void onFail(String why) {
                TaskDialog.getInstance(mainActivity).success();
                Intent intent = new Intent(mainActivity, PhoneChargeActivity.class);
                intent.putExtra("iccid", isIccidCard);
                if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                    SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                    mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false) || SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false));
                    setupFunctionListView(false);
                }
                startActivity(intent);
            }
        });

    }

    /**
     * Reads the current slot ids with the same type branches as elsewhere and reports whether this
     * function already sits in a slot; editModeClick and setupClickEventById call it to choose
     * between adding and removing.
     */
    private boolean isNormalFunction(int id) {
        boolean isNormal = false;
        int[] ints;
        if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && !getDeviceType().equals("a2") && !StringUtil.isXiaoXun(getDeviceType())) {
            ints = SPUtil.getNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (getDeviceType().equals("a2")) {
            ints = SPUtil.a2miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            ints = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
        } else {
            ints = SPUtil.miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        }
        for (int i : ints) {
            // A slot matches either the normal-icon id derived from this id or the id itself. This
            // lets both the function_ and the normal_ drawable variants count as already present.
            // An empty slot (-1) matches nothing, though a normal_ id derives -1.
            if (i != -1 && (i == FunctionResourceUtils.getNormalIdByFunctionId(id) || i == id)) {
                isNormal = true;
                break;
            }
        }
        return isNormal;
    }

    /**
     * Called only after isNormalFunction returned true, so the index it returns is the slot to
     * clear.
     */
    private int getNormalFunctionPosition(int id) {
        int pos = 0;
        int[] ints;
        if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && !getDeviceType().equals("a2") && !StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
            ints = SPUtil.getNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (getDeviceType().equals("a2")) {
            ints = SPUtil.a2miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            ints = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
        } else {
            ints = SPUtil.miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        }
        // The derived normal-icon id and the id itself are compared, as in isNormalFunction. When
        // nothing matches, pos ends equal to the array length, for example 4.
        for (int i : ints) {
            if (i == FunctionResourceUtils.getNormalIdByFunctionId(id) || i == id) {
                break;
            }
            pos++;
        }
        return pos;
    }


    /**
     * Outside edit mode maps an icon id to the screen or action of its function. The slot
     * (normal_) and grid (function_) drawables of a function, and for switchable functions their
     * closed forms, lead to the same branch. An id matching no branch does nothing. In edit mode
     * the same id toggles its slot instead.
     */
    private void setupClickEventById(int id) {
        if (!isEditNormalMode) {
            // -1 stands for an empty slot or an unknown name and does nothing.
            if (id == -1) {
                return;
            }
            // Adding a book sets the permission type to 1, so if the scanner is opened afterwards
            // through the camera permission callback it carries the add-book title.
            if (id == R.drawable.normal_add_book_icon || id == R.drawable.function_add_book_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A71", "我的界面点击添加书本", 1);
                getCameraPermissionType = 1;
                startActivity(new Intent(mainActivity, NewSelectBookActivity.class));
            } else if (id == R.drawable.normal_app_control_icon || id == R.drawable.function_app_control_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A44", "我的界面点击应用管控", 1);
                Intent intent = new Intent(mainActivity, AppMonitorActivity.class);
                intent.putExtra("type", getString(R.string.app_limit));
                intent.putExtra("state", flowMode);
                startActivity(intent);
            } else if (id == R.drawable.normal_app_record_icon || id == R.drawable.function_app_record_icon) {
                startActivity(new Intent(mainActivity, AppRecordActivity.class));
            } else if (id == R.drawable.normal_app_store_icon || id == R.drawable.function_app_store_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A47", "我的界面点击应用商城", 1);
                startActivity(new Intent(mainActivity, AppStoreActivity.class));
            } else if (id == R.drawable.normal_body_icon || id == R.drawable.function_body_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A54", "我的界面点击体感运动", 1);
                startActivity(new Intent(mainActivity, BodyGameIndicatorActivity.class));
            } else if (id == R.drawable.normal_capture_icon || id == R.drawable.function_capture_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A38", "我的界面点击守护拍", 1);
                // While class-forbid is on, 守护拍 is refused with a toast, and its badge flag stays
                // set.
                if (!WatchFunctionHelper.isClassForbidOpen(mainActivity.getDeviceModel())) {
                    startActivity(new Intent(mainActivity, CheckCaptureActivity.class));
                    if (SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false)) {
                        SPUtil.setBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false);
                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false) || SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false));
                        setupFunctionListView(false);
                    }
                } else {
                    MyToast.showShortToast(mainActivity, getString(R.string.isInForbidClass_cannotUserIt), null);
                }
            } else if (id == R.drawable.normal_class_forbid_icon || id == R.drawable.normal_class_forbid_close_icon || id == R.drawable.function_class_forbid_icon || id == R.drawable.function_class_forbid_icon_close) {
                BaiduStatUtils.onEvent(mainActivity, "A41", "我的界面点击上课禁用", 1);
                // && binds before ||, so NewClassForbidActivity opens for protocol 4 or higher on
                // a watch that is not a new ASR type, or for any XiaoXun watch; all others get
                // ClassForbidActivity.
                Intent intent = deviceModel.protocol >= 4 && !StringUtil.isNewASRWatch(deviceModel.deviceType) || StringUtil.isXiaoXun(deviceModel.deviceType) ? new Intent(mainActivity, NewClassForbidActivity.class) : new Intent(mainActivity, ClassForbidActivity.class);
                startActivity(intent);
            } else if (id == R.drawable.normal_class_icon || id == R.drawable.function_class_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A50", "我的界面点击课程表", 1);
                Intent intent = new Intent(mainActivity, ClassChartActivity.class);
                startActivity(intent);
            } else if (id == R.drawable.normal_contact_icon || id == R.drawable.function_contact_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A33", "我的界面点击联系人", 1);
                startActivity(new Intent(mainActivity, ContactActivity.class));
            } else if (id == R.drawable.normal_dial_icon || id == R.drawable.normal_dial_close_icon || id == R.drawable.function_dial_icon || id == R.drawable.function_dial_icon_close) {
                BaiduStatUtils.onEvent(mainActivity, "A36", "我的界面点击自主拨号", 1);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.can_dial));
                intent.putExtra("state", dialMode);
                startActivity(intent);
            } else if (id == R.drawable.normal_factory_icon || id == R.drawable.function_factory_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A46", "我的界面点击出厂设置", 1);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.factoryReset));
                startActivity(intent);
            } else if (id == R.drawable.normal_feedback_icon || id == R.drawable.function_feedback_icon) {
                BaiduStatUtils.onEvent(mainActivity, "FEED_BACK", "我的界面点击常见问题", 1);
                Intent intent = new Intent(mainActivity, SoftConfuseActivity.class);
                intent.putExtra("title", getString(R.string.normal_problem));
                intent.putExtra("load_type", "http://feedback.service.example/#/");
                intent.putExtra("title", getString(R.string.normal_problem));
                startActivity(intent);
            } else if (id == R.drawable.normal_forbid_shutdown_icon || id == R.drawable.normal_forbid_shutdown_close_icon || id == R.drawable.function_forbid_shutdown_icon || id == R.drawable.function_forbid_shutdown_icon_close) {
                Map<String, String> map = new HashMap<>();
                map.put("状态", mainActivity.getDeviceModel().forbidShutdown + "");
                BaiduStatUtils.onEvent(mainActivity, "A55", "我的界面点击禁止关机", 1, map);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.forbid_shutdown));
                intent.putExtra("state", mainActivity.getDeviceModel().forbidShutdown);
                startActivity(intent);
            } else if (id == R.drawable.normal_huafei_icon || id == R.drawable.function_huafei_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A34", "我的界面点击查话费", 1);
                // Only cucciot "1" together with a known IoT card goes through the server check in
                // startChargeActivity; every other case opens the charge screen directly, first
                // clearing the SMS flag if set.
                if (deviceModel.cucciot.equals("1") && isIccidCard) {
                    startChargeActivity();
                } else {
                    Intent intent = new Intent(mainActivity, PhoneChargeActivity.class);
                    intent.putExtra("iccid", isIccidCard);
                    if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                        SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false) || SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false));
                        setupFunctionListView(false);
                    }
                    startActivity(intent);
                }
            } else if (id == R.drawable.normal_jixiu_icon || id == R.drawable.function_jixiu_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A52", "我的界面点击寄修服务", 1);
                // Stores the user id and auth value as signup info in PreUtils before the public
                // web page opens, so the page can read them from there.
                MobileRegisterResponse response = new MobileRegisterResponse();
                response.setUid(mainActivity.getUserModel().userId);
                response.setAccess_token(mainActivity.getUserModel().auth);
                PreUtils.putString("signup_success_info", response.toString());
                Util.enterPublicWebActivity(mainActivity, "https://repair.service.example/#/", 4);
            } else if (id == R.drawable.normal_limit_icon || id == R.drawable.normal_limit_close_icon || id == R.drawable.function_limit_icon || id == R.drawable.function_limit_icon_close) {
                // Switchable functions record their current state in a map sent with the
                // statistics event.
                Map<String, String> map = new HashMap<>();
                map.put("状态", flowMode + "");
                BaiduStatUtils.onEvent(mainActivity, "A43", "我的界面点击流量限制", 1, map);
                Intent intent = new Intent(mainActivity, NewFlowSettingActivity.class);
                intent.putExtra("wifiapps", wifiApps);
                startActivity(intent);
            } else if (id == R.drawable.normal_listen_icon || id == R.drawable.function_listen_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A37", "我的界面点击守护听", 1);
                if (!WatchFunctionHelper.isClassForbidOpen(mainActivity.getDeviceModel())) {
                    Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent.putExtra("type", getString(R.string.listen));
                    startActivity(intent);
                } else {
                    MyToast.showShortToast(mainActivity, getString(R.string.isInForbidClass_cannotUserIt), null);
                }
            } else if (id == R.drawable.normal_lost_icon || id == R.drawable.normal_lost_close_icon || id == R.drawable.function_lost_icon || id == R.drawable.function_lost_icon_close) {
                Map<String, String> map = new HashMap<>();
                map.put("状态", mainActivity.getDeviceModel().lost + "");
                BaiduStatUtils.onEvent(mainActivity, "A56", "我的界面点击手表挂失", 1, map);
                Intent intent = new Intent(mainActivity, WatchLostActivity.class);
                intent.putExtra("type", getString(R.string.watch_lost));
                intent.putExtra("state", mainActivity.getDeviceModel().lost);
                startActivity(intent);
            } else if (id == R.drawable.normal_sms_icon || id == R.drawable.function_sms_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A39", "我的界面点击短信", 1);
                Intent intent = new Intent();
                intent.putExtra("iccid", isIccidCard);
                intent.setClass(mainActivity, WatchMessageActivity.class);
                if (SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false)) {
                    SPUtil.setBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false);
                    mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false) || SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false));
                    setupFunctionListView(false);
                }
                startActivity(intent);
            } else if (id == R.drawable.normal_sport_icon || id == R.drawable.function_sport_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A48", "我的界面点击宝贝运动", 1);
                startActivity(new Intent(mainActivity, BabySportActivity.class));
            } else if (id == R.drawable.normal_stranger_icon || id == R.drawable.normal_stranger_close_icon || id == R.drawable.function_stranger_icon || id == R.drawable.function_stranger_icon_close) {
                Map<String, String> map = new HashMap<>();
                map.put("状态", mainActivity.getDeviceModel().strangerCall + "");
                BaiduStatUtils.onEvent(mainActivity, "A35", "我的界面点击屏蔽陌生人", 1, map);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.limit_strangers));
                intent.putExtra("state", mainActivity.getDeviceModel().strangerCall);
                startActivity(intent);
            } else if (id == R.drawable.normal_unbind_icon || id == R.drawable.function_unbind_icon) {
                // Both the plain and the manager unbind icons log the same event and go through
                // unbind, which decides whether a handover comes first.
                BaiduStatUtils.onEvent(mainActivity, "A42", "我的界面点击解绑", 1);
                unbind();
            } else if (id == R.drawable.normal_unbind_icon_manager || id == R.drawable.function_unbind_icon_manager) {
                BaiduStatUtils.onEvent(mainActivity, "A42", "我的界面点击解绑", 1);
                unbind();
            } else if (id == R.drawable.normal_volte_icon || id == R.drawable.normal_volte_close_icon || id == R.drawable.function_volte_icon || id == R.drawable.function_volte_icon_close) {
                Map<String, String> map = new HashMap<>();
                map.put("状态", mainActivity.getDeviceModel().volte + "");
                BaiduStatUtils.onEvent(mainActivity, "A45", "我的界面点击VOLTE", 1, map);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.VoLTE_setting));
                intent.putExtra("state", mainActivity.getDeviceModel().volte);
                startActivity(intent);
            } else if (id == R.drawable.normal_wifi_icon || id == R.drawable.function_wifi_icon) {
                BaiduStatUtils.onEvent(mainActivity, "A40", "我的界面点击WIFI设置", 1);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.WIFI_setting));
                startActivity(intent);
            } else if (id == R.drawable.normal_save_mode_icon || id == R.drawable.normal_save_mode_icon_close || id == R.drawable.function_save_mode_icon || id == R.drawable.function_save_mode_icon_close) {
                Map<String, String> map = new HashMap<>();
                map.put("状态", mainActivity.getDeviceModel().workMode + "");
                BaiduStatUtils.onEvent(mainActivity, "A59", "我的界面点击省电模式", 1, map);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.savingmode_switch));
                intent.putExtra("state", mainActivity.getDeviceModel().workMode);
                startActivity(intent);
            } else if (id == R.drawable.normal_bluetooth_icon || id == R.drawable.normal_bluetooth_icon_close || id == R.drawable.function_bluetooth_icon || id == R.drawable.function_bluetooth_icon_close) {
                BaiduStatUtils.onEvent(mainActivity, "A58", "我的界面点击蓝牙随行", 1);
                Intent intent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.bluetooth_switch));
                // The btState read from preferences at the last rebuild is passed as the screen's
                // state.
                intent.putExtra("state", btState);
                startActivity(intent);
            } else if (id == R.drawable.function_alarm_icon || id == R.drawable.normal_alarm_icon || id == R.drawable.function_alarm_icon_close || id == R.drawable.normal_alarm_icon_close) {
                BaiduStatUtils.onEvent(mainActivity, "A57", "我的界面点击闹钟", 1);
                Intent intent = new Intent(mainActivity, AlarmListActivity.class);
                startActivity(intent);
            } else if (id == R.drawable.function_shutdown_icon || id == R.drawable.normal_function_shutdown_icon || id == R.drawable.function_shutdown_icon_close || id == R.drawable.normal_function_shutdown_icon_close) {
                startActivity(new Intent(mainActivity, WatchAutoShutDownActivity.class));
            } else if (id == R.drawable.normal_alipay_icon || id == R.drawable.xiaoxun_normal_alipay_icon || id == R.drawable.xiaoxun_function_alipay_icon || id == R.drawable.function_alipay_icon) {
                // On XiaoXun watches this icon opens the app lock screen; on others a VIEW intent
                // for the external app's URI is started, and an exception while starting it, such
                // as no app handling the URI, shows a toast.
                if (StringUtil.isXiaoXun(deviceModel.deviceType)) {
                    Intent intent = new Intent(mainActivity, AppLockActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        Intent intentApp = new Intent();
                        intentApp.setAction("android.intent.action.VIEW");
                        intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentApp.setData(Uri.parse("alipays://showpage=scanPay"));
                        startActivity(intentApp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 抛出异常，表示没有安装支付宝
                        MyToast.showShortToast(mainActivity, R.string.no_alipay, null);
                    }
                }
            } else if (id == R.drawable.function_cloud_gallery_icon || id == R.drawable.normal_cloud_gallery_icon) {
                // Opening the cloud gallery also stores cloudUpdateTime under this watch's
                // cloud_red_point key.
                CloudGalleryNetUtils.openCloudGalleryActivity(mainActivity, deviceId, mainActivity.getDeviceModel().deviceType, mainActivity.getUserId_2(), true, false);
                SPUtil.setString(mainActivity, deviceId + "cloud_red_point", cloudUpdateTime);
            } else if (id == R.drawable.function_sport_step_icon || id == R.drawable.normal_sport_step_icon) {
                // These screens are started inside try/catch, so a failure to start one is logged
                // and the page stays as it is.
                try {
                    startActivity(new Intent(mainActivity, SportStepActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_sport_record_icon || id == R.drawable.normal_sport_record_icon) {
                try {
                    startActivity(new Intent(mainActivity, SportRecordActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_schedule_icon || id == R.drawable.normal_schedule_icon) {
                try {
                    startActivity(new Intent(mainActivity, ScheduleActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_time_mananger_icon || id == R.drawable.normal_time_mananger_icon) {
                try {
                    startActivity(new Intent(mainActivity, AppManagerTimeActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_flow_manager_icon || id == R.drawable.normal_flow_manager_icon) {
                try {
                    startActivity(new Intent(mainActivity, AppManagerFlowActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_setting_shut_down_icon || id == R.drawable.normal_setting_shut_down_icon) {
                try {
                    startActivity(new Intent(mainActivity, XXWatchShutDownSettingActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_jksh || id == R.drawable.normal_function_jksh) {
                try {
                    startActivity(new Intent(mainActivity, HealthyGuardActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_ydjh || id == R.drawable.normal_function_ydjh) {
                try {
                    startActivity(new Intent(mainActivity, SportPlanActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_jcjl || id == R.drawable.normal_function_jcjl) {
                try {
                    startActivity(new Intent(mainActivity, MonitoringRecordActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_tykt || id == R.drawable.normal_function_tykt) {
                try {
                    startActivity(new Intent(mainActivity, SportClassActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_zsb || id == R.drawable.normal_function_zsb) {
                try {
                    startActivity(new Intent(mainActivity, XXFindWatchActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.function_ydzb || id == R.drawable.normal_function_ydzb) {
                try {
                    startActivity(new Intent(mainActivity, SportReportActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.drawable.normal_zwt_icon || id == R.drawable.function_zwt_icon) {
                // The shortcut and the catalogue item share wordStudyIntent, so both open the same
                // screen for the same saved book.
                BaiduStatUtils.onEvent(mainActivity, "A51", "我的界面点击早晚听", 1);
                startActivity(wordStudyIntent());
            }
        } else {
            // Edit-mode toggle, the same steps as editModeClick but taking the icon id directly.
            boolean isNormal = isNormalFunction(id);
            if (!isNormal) {
                int[] ints;
                if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && !getDeviceType().equals("a2") && !StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
                    ints = SPUtil.getNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                } else if (getDeviceType().equals("a2")) {
                    ints = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                } else if (StringUtil.isXiaoXun(getDeviceType())) {
                    ints = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                } else {
                    ints = SPUtil.miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
                }

                // missIndex is the first empty slot, e.g. {a, -1, -1, -1} gives 1; with no -1 the
                // full-list toast shows.
                int missIndex = 0;
                boolean isFull = true;
                for (int i : ints) {
                    if (i == -1) {
                        isFull = false;
                        break;
                    }
                    missIndex++;
                }
                if (isFull) {
                    MyToast.showShortToast(mainActivity, R.string.max_normal_function_tip, null);
                } else {
                    // Unlike editModeClick, the name is derived through getNameByFunctionId, the
                    // mapping for grid icons.
                    String setNormalFunction = FunctionResourceUtils.getNameByFunctionId(id);
                    MyLog.i(TAG, "click function -------------- normal missIndex = " + missIndex + " setNormalFunction = " + setNormalFunction);
                    SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), setNormalFunction, missIndex);
                }
            } else {
                // Clears the slot holding this function, then the type's sort runs as in
                // editModeClick.
                int normalPos = getNormalFunctionPosition(id);
                SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), "", normalPos);
                if (StringUtil.isW7OrMore(deviceModel.deviceType) && !deviceModel.deviceType.toLowerCase().equals("a2") && !StringUtil.isXiaoXun(deviceModel.deviceType)) {
                    SPUtil.sortNormalFunction(mainActivity, mainActivity.getDeviceModel());
                } else if (StringUtil.isXiaoXun(deviceModel.deviceType)) {
                    SPUtil.sortXiaoXunNormalFunction(mainActivity, mainActivity.getDeviceModel());
                } else {
                    SPUtil.sortMiniNormalFunction(mainActivity, mainActivity.getDeviceModel());
                }
                MyLog.i(TAG, "click function -------------- normal pos = " + normalPos);
            }
            setupFunctionListView(false);
        }
    }

    /**
     * A manager with other users bound must hand over first: a one-button dialog opens
     * SelectManagerActivity, or ContactActivity on XiaoXun watches, with matching text. Anyone
     * else goes to the confirm dialog of unbindDevice.
     */
    private void unbind() {
        if (mainActivity.swApplication.isManager && userCount > 1) {
            if (mOneBtnDialog != null) {
                mOneBtnDialog.dismiss();
                mOneBtnDialog = null;
            }
            // Any earlier dialog is dismissed above, so at most one handover dialog is held at a
            // time.
            mOneBtnDialog = new OneBtnDialog(mainActivity, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    Intent intent = new Intent(mainActivity, SelectManagerActivity.class);
                    if (StringUtil.isXiaoXun(getDeviceType())) {
                        intent = new Intent(mainActivity, ContactActivity.class);
                    }
                    startActivity(intent);
                }
            });
            mOneBtnDialog.setContent(StringUtil.isXiaoXun(getDeviceType()) ? R.string.unbind_other_parent : R.string.pleaseChangeManagerFirst);
            mOneBtnDialog.show();
        } else {
            unbindDevice();
        }
    }

    /**
     * On confirm, sends the unbind command through push. Success clears the watch's data, sets
     * connectStatus to -1, blanks the saved come-out value and auth token, opens login with type 0
     * and disconnects push. A failure shows the error for 2500 ms; a missing push service raises
     * NullPointerException and shows the busy tip.
     */
    private void unbindDevice() {
        if (mTwoBtnDialog != null) {
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        // Captured when the dialog opens, so confirming always unbinds the watch shown at that
        // moment.
        String deviceId = mainActivity.getDeviceModel().deviceId;
        // 点击 解绑
        mTwoBtnDialog = new TwoBtnDialog(mainActivity, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                // The wait tip stays until success() in either reply, or the busy tip in the
                // catch.
                TaskDialog.getInstance(mainActivity).startTips(R.string.unbind_dev_wait);
                try {
                    PushApi.newInstance().unbindDevice(mainActivity.pushService.getPushManager(), deviceId, "", new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.i(TAG, "----unbindDev----result = " + result);
                            TaskDialog.getInstance(mainActivity).success();
                            mainActivity.swApplication.clearDeviceAllData(mainActivity.getUserModel().userId, deviceId);

                            // Logout follows a successful unbind: the blanked token and come-out
                            // value make the next start begin at login.
                            mainActivity.swApplication.connectStatus = -1;
                            SPUtil.saveComeOut(mainActivity, "");
                            SPUtil.saveAuthToken(mainActivity, "");
                            /* 解绑成功 并退出登录 */

                            MyLog.i(TAG, "--------------DeviceInfoActivity - unbindSucceed");
                            Intent intent = new Intent(mainActivity, LoginActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            // The push connection is closed after login is started, through the
                            // application's own push service.
                            mainActivity.swApplication.getPushService().getPushManager().disConnect();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String error) {
                            MyLog.i(TAG, "----unbindDev----errorMsg = " + error);
                            // success() closes the wait tip before the error text shows.
                            TaskDialog.getInstance(mainActivity).success();
                            TaskDialog.getInstance(mainActivity).startGapTips(error, 2500, null);
                        }
                    });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
                }
            }
        });
        mTwoBtnDialog.setBtnText("解绑", "取消");

        // A lost watch (lost 1) that is not a2 gets the warning title and lost-watch text;
        // otherwise the unbind title shows with separate text for managers and other users.
        if (mainActivity.getDeviceModel().lost == 1 && !getDeviceType().equals("a2")) {
            mTwoBtnDialog.setTitle(R.string.settingWarmPrompt);
            mTwoBtnDialog.setContent(R.string.unbind_losk_tip);
        } else {
            mTwoBtnDialog.setTitle(R.string.unbind);
            if (mainActivity.swApplication.isManager) {
                mTwoBtnDialog.setContent(R.string.areYouSureToUnbindDeviceManager);
            } else {
                mTwoBtnDialog.setContent(R.string.areYouSureToUnbindDevice);
            }
        }
        mTwoBtnDialog.show();
    }


    /**
     * Unregisters from EventBus, pairing the registration in onCreateView, and ends page timing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaiduStatUtils.onPageEnd(mainActivity, "我的用户界面");
    }

    /**
     * isShown is true only if the menu and every ancestor are visible and attached; while it reads
     * false the menu is opened.
     */
    public void showOrHideMoreFunctionLayout() {

        if (!popMenuLayout.isShown()) {
            showMenuPopLayout();
        } else {
            hideMenuPopLayout();
        }
    }

    /**
     * Called by the host once camera permission is granted; opens the scanner titled by
     * getCameraPermissionType, 1 for add-book and 0 for pairing, with no title for any other
     * value.
     */
    @Override
    public void getCameraPermissionSuc() {
        Intent intent = new Intent(mainActivity, BindDevScanActivity.class);
        if (getCameraPermissionType == 1) {
            intent.putExtra("title", getString(R.string.add_book));
        } else if (getCameraPermissionType == 0) {
            intent.putExtra("title", getString(R.string.tdc));
        }
        startActivity(intent);
    }

    /**
     * Denial only shows a toast; no scanner starts.
     */
    @Override
    public void getCameraPermissionDenied() {
        MyToast.showShortToast(mainActivity, R.string.open_camera_fail, null);
    }

    /**
     * Marks a firmware update: both dots show and the menu entry text changes;
     * onWatchUpdateCompleteChangeEvent undoes it after a successful update.
     */
    public void showWatchUpdateSign() {
        titleSign.setVisibility(View.VISIBLE);
        watchUpdateSign.setVisibility(View.VISIBLE);
        menuUpdateTextView.setText(R.string.find_watch_update);
    }

    /**
     * INVISIBLE keeps the marks' space so the title and menu do not shift; the menu entry gets its
     * firmware-version text back.
     */
    public void hideHasWatchUpdateSign() {
        titleSign.setVisibility(View.INVISIBLE);
        watchUpdateSign.setVisibility(View.INVISIBLE);
        menuUpdateTextView.setText(R.string.firmwareVersion);
    }


    /**
     * Touches on the mask close the menu and return true, so the views under the mask never
     * receive them.
     */
    private View.OnTouchListener listener = (v, event) -> {
        hideMenuPopLayout();
        return true;
    };

    /**
     * The isShown guard keeps attaching the mask listener paired with its removal in
     * hideMenuPopLayout.
     */
    private void showMenuPopLayout() {
        if (!popMenuLayout.isShown()) {
            popMenuLayout.setVisibility(View.VISIBLE);
            maskView.setOnTouchListener(listener);
        }
    }

    /**
     * Public so the host can close the menu; it does nothing when the menu is not showing.
     */
    public void hideMenuPopLayout() {
        if (popMenuLayout.isShown()) {
            popMenuLayout.setVisibility(View.GONE);
            maskView.setOnTouchListener(null);
        }
    }

    /**
     * W7-or-more watches report closed whatever their alarms hold; other watches count as open
     * when any parsed alarm has isOpen set, and an empty list gives closed.
     */
    private boolean getAlarmState() {
        boolean isAlarmOpen = false;
        if (StringUtil.isW7OrMore(deviceModel.deviceType)) {
            isAlarmOpen = false;
        } else {
            for (AlarmModel model : alarmModels) {
                if (model.isOpen) {
                    isAlarmOpen = true;
                    break;
                }
            }
        }

        return isAlarmOpen;
    }

    /**
     * Asks the watch for its clock value; the reply is stored in the model, saved through the push
     * service under alarm and parsed into alarmModels. The grid is not rebuilt here, so the 闹钟
     * icon reflects it at the next rebuild. A failure does nothing, bad JSON is logged, and a
     * NullPointerException, as with no push service, shows the busy tip.
     */
    private void getClockData() {
        try {
            PushApi.newInstance().getDeviceInfoWithKey(mainActivity.pushService.getPushManager(), mainActivity.getDeviceModel().deviceId, "clock", new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i("----------result = " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String clock = jsonObject.optString("clock");
                        MyLog.i("----------string = " + clock);
                        mainActivity.getDeviceModel().alarm = clock;
                        mainActivity.pushService.saveDevInfo(mainActivity.getDeviceModel().deviceId, "alarm", clock);
                        alarmModels = ModelUtil.getAlarmModels(mainActivity, clock, mainActivity.getDeviceModel().deviceId);
                        // The result is not stored; getAlarmState is read again by checkIsOpen at
                        // the next rebuild.
                        getAlarmState();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String error) {
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }


    /**
     * Sends btcheck to the watch and stores the answer. n of 1 or 2 saves the uuid as the open id
     * plus the state; any other n saves 0 and removes the open id. A reply that fails to parse
     * removes the open id without saving a state, and a failure removes the id and saves 0.
     */
    private void checkBtWalk() {
        try {
            PushApi.newInstance().sendCmdToDev(mainActivity.pushService.getPushManager(), mainActivity.getDeviceModel().deviceId, "btcheck", null, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    // A set clickOpenBt or a finishing host makes the reply change nothing; the
                    // failure path checks only clickOpenBt.
                    if (clickOpenBt || (mainActivity != null && mainActivity.isFinishing())) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int state = jsonObject.optInt("n");
                        if (state == 2) {
                            String openId = jsonObject.optString("uuid");
                            saveBtOpenId(openId);
                            saveBtState(state);
                            return;
                        } else if (state == 1) {
                            String openId = jsonObject.optString("uuid");
                            saveBtOpenId(openId);
                            saveBtState(state);
                            return;
                        }

                        // Any state other than 1 or 2 is stored as closed, then execution falls
                        // through to remove the open id.
                        saveBtState(0);

                    } catch (Exception e) {
                    }
                    // 否则移除openId
                    removeBtOpenId();
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String error) {
                    MyLog.i("------KEY_BT_CHECK-errorMsg = " + error);
                    if (clickOpenBt) {
                        return;
                    }
                    removeBtOpenId();
                    saveBtState(0);
                }
            });

        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * The open id lives in btWalkOpen_ plus the current deviceId, so after a switch it follows the
     * new watch.
     */
    private void saveBtOpenId(String openId) {
        SPUtil.setString(mainActivity, "btWalkOpen_" + deviceId, openId);
    }

    /**
     * Updates the field and the btWalkState_ preference together; setupFunctionListView reads that
     * preference back on every rebuild.
     */
    private void saveBtState(int state) {
        btState = state;
        SPUtil.setInt(mainActivity, "btWalkState_" + deviceId, state);
    }

    /**
     * Removes the open id of the current watch only.
     */
    private void removeBtOpenId() {
        SPUtil.removeKey(mainActivity, "btWalkOpen_" + deviceId);
    }

    /**
     * Lower-cased type of the current watch, which is why callers compare against "a2"; without a
     * host it returns an empty string instead of reaching the model.
     */
    private String getDeviceType() {
        if (mainActivity == null) {
            return "";
        }
        return mainActivity.getDeviceModel().deviceType.toLowerCase();
    }

    /**
     * Delivered on the main thread; only a successful update clears the marks, and a failed one
     * leaves them showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchUpdateCompleteChangeEvent(WatchUpdateCompleteEvent event) {
        if (event != null) {
            if (event.isSuc) {
                hideHasWatchUpdateSign();
            }
        }
    }

    /**
     * When the page shows again, the user count is refreshed for the unbind rules and the view
     * scrolls to the top, which also brings the header back to its expanded state through the
     * scroll listener.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userCount = ModelUtil.getBindDevUserCount(mainActivity.swApplication.getContactsList());
            // fullScroll with FOCUS_UP moves to the top of the content.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Follows a watch switch: takes the new id from the event, refreshes the user count, the
     * per-type requests (clock and Bluetooth check only for watches neither W7-or-more nor
     * XiaoXun), the shutdown state and the card state, rebuilds the grid and updates the menu
     * entries by the rules used in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchDeviceEvent(SwitchDeviceEvent event) {
        if (event != null) {
            deviceId = event.switchDeviceId;
            userCount = ModelUtil.getBindDevUserCount(mainActivity.swApplication.getContactsList());
            if (!StringUtil.isW7OrMore(mainActivity.swApplication.getDeviceModel().deviceType) && !StringUtil.isXiaoXun(mainActivity.swApplication.getDeviceModel().deviceType)) {
                getClockData();
                checkBtWalk();
            }
            updateAutoShutDownParam();
            if (mainActivity.swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")) {
                getIccidState();
            } else {
                isIccidCard = false;
            }
            // true clears the cached catalogue, so the asset for the new watch's type is loaded
            // before the grid is shown.
            setupFunctionListView(true);
            if (mainActivity.getBindDevModels().size() <= 1) {
                menuSwitchItem.setVisibility(View.GONE);
            } else {
                menuSwitchItem.setVisibility(View.VISIBLE);
            }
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
    }

    /**
     * Delivered on the main thread. The listed types rebuild the grid so badges and states
     * refresh; INFO reloads avatar and name; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        if (event != null) {
            switch (event.type) {
                case CAPTURE:
                case SMS:
                case SMSMS:
                case ZWT:
                case CLASS_FORBID:
                case SETTINGS:
                    MyLog.i(TAG, "-------------- Receiver -- NOTIFY UPDATE SETTING");
                    // The rebuild runs only when the event's device id equals the user model's
                    // current value and CheckCaptureActivity is not the front activity.
                    if (!(AppManager.getAppManager().currentActivity() instanceof CheckCaptureActivity) && mainActivity.getUserModel().current.equals(event.notifyDeviceId)) {
                        setupFunctionListView(false);
                    }
                    break;

                case INFO:
                    updateBabyAvatar(mainActivity.getDeviceId_2());
                    updateBabyName(mainActivity.getDeviceModel().nickname);
                    break;
            }
        }
    }
}
