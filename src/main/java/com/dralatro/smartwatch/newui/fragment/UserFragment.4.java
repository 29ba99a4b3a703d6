package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.DeviceModel;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.PreUtils;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.appstore.AppStoreActivity;
import com.dralatro.smartwatch.chat.CheckCaptureActivity;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.contact.ContactActivity;
import com.dralatro.smartwatch.newui.activity.AppLockActivity;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.newui.activity.WatchAutoShutDownActivity;
import com.dralatro.smartwatch.setting.SoftConfuseActivity;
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
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.FunctionResourceUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WatchFunctionHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * "Mine" page of the watch app. Clicks on function icons route through setupClickEventById, and
 * the page receives camera-permission results from BaseMainActivity through
 * CameraPermissionCallBack.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, BaseMainActivity.CameraPermissionCallBack {
    private static final String TAG;

    private BaseMainActivity mainActivity;
    private DeviceModel deviceModel;
    private String deviceId;


    /**
     * dialMode and flowMode both default to 1 and are sent as switch states. flowMode is only used
     * in the flow-limit statistic.
     */
    private int dialMode = 1;
    private int flowMode = 1;
    private String[] wifiApps;
    private int btState = 0;

    /**
     * Passed to the SMS and charge screens, and combined with cucciot to choose the charge flow.
     */
    private boolean isIccidCard = false;

    // 是否处于常用功能编辑模式
    private boolean isEditNormalMode = false;
    // 如果是正常功能里面的拍照功能需要权限，就需要设置该类型
    private int getCameraPermissionType = 0;
    /**
     * Saved as the seen marker when the cloud gallery is opened.
     */
    private String cloudUpdateTime = "";

    /**
     * Function ids are drawable resource ids. Each feature has a normal_ (common grid) variant and
     * a function_ (full list) variant, and switch features also have a _close variant; all of them
     * map to the same action. In edit mode a tap toggles the feature in or out of the common grid.
     * Otherwise the tap opens the feature's screen.
     */
    private void setupClickEventById(int clickFunctionId) {
        // 如果只是修改在正常功能里面的话
        if (isEditNormalMode) {
            boolean isNormalFunction = isNormalFunction(clickFunctionId);
            // 不在常用功能里则添加到空位，已在常用功能里则移除
            if (!isNormalFunction) {

                // emptyIndex ends as the index of the first -1 slot. For [a, b, -1, -1] the loop
                // stops with emptyIndex = 2. When no slot is -1 it ends equal to the array length,
                // but then noEmpty stays true and the index is never used.
                int emptyIndex = 0;
                // 选择了新的功能！需要添加到正常功能列表里面
                int[] currNormalListData;
                // Branch order matters. a2 and XiaoXun are both excluded from the W7-or-more
                // branch, so each reaches its own getter. Any device type matching none of the
                // three tests reads the mini watch list.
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
                // noEmpty starts true and only the first -1 clears it. So a list with no -1
                // entries, including an empty array, is reported as full with a toast.
                boolean noEmpty = true;
                // 先判断正常功能是否还有剩余空间（-1 表示空位），没有则提示已满！
                for (int i : currNormalListData) {
                    if (i == -1) {
                        noEmpty = false;
                        break;
                    } else {
                        emptyIndex++;
                    }
                }
                if (noEmpty) {
                    MyToast.showShortToast(mainActivity, R.string.max_normal_function_tip, null);
                } else {
                    // 写入到第一个空位，之后刷新列表
                    String msg = FunctionResourceUtils.getNameByFunctionId(clickFunctionId);
                    MyLog.i(TAG, "click function -------------- normal missIndex = "
                            + emptyIndex + " setNormalFunction = " + msg);
                    // The slot is written against getDeviceId_2(), while the list above was read
                    // through getDeviceModel(). Both must refer to the same watch for the index to
                    // line up.
                    SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), msg, emptyIndex);
                }
            } else {
                // Removal clears the slot by writing an empty name at this position, then the
                // sorter for the device family reorders the stored list. The sorter split is not
                // the same as the read split above. a2 is excluded from the first branch and is
                // not XiaoXun, so it lands on the mini sorter while its list was read with the a2
                // getter.
                int pos = getNormalFunctionPosition(clickFunctionId);
                // 已经在正常功能列表里面的功能，从sp里面移除，然后重新排序
                SPUtil.setNormalFunction(mainActivity, mainActivity.getDeviceId_2(), "", pos);
                if (StringUtil.isW7OrMore(deviceModel.deviceType) && !deviceModel.deviceType.toLowerCase().equals("a2")&&!StringUtil.isXiaoXun(deviceModel.deviceType)) {
                    SPUtil.sortNormalFunction(mainActivity, mainActivity.getDeviceModel());
                } else if (StringUtil.isXiaoXun(deviceModel.deviceType)) {
                    SPUtil.sortXiaoXunNormalFunction(mainActivity, mainActivity.getDeviceModel());
                }else {
                    SPUtil.sortMiniNormalFunction(mainActivity, mainActivity.getDeviceModel());
                }
                MyLog.i(TAG, "click function -------------- normal pos = " + pos);
            }
            // The grid is rebuilt after every edit-mode tap, including the "full" toast case where
            // nothing was stored.
            setupFunctionListView();
        } else {
            // -1 marks an empty grid cell. Outside edit mode it does nothing. In edit mode the
            // same -1 reaches isNormalFunction above.
            if (clickFunctionId == -1) {
                // 添加空白区域的按钮---不做任何处理
                return;
            }
            switch (clickFunctionId) {
                case R.drawable.normal_sms_icon:
                case R.drawable.function_sms_icon: {
                    // 短信
                    BaiduStatUtils.onEvent(mainActivity, "A39", "我的界面点击短信", 1);
                    Intent intent = new Intent();
                    intent.putExtra("iccid", isIccidCard);
                    intent.setClass(mainActivity, WatchMessageActivity.class);
                    // Red-dot flags are stored per current user by appending
                    // getUserModel().current to the key. The SOS SMS flag is cleared first. The
                    // watch-setting dot is then recomputed from the two remaining flags, SMS and
                    // capture, and stays visible if either is still set. The grid is refreshed
                    // only when a flag was actually cleared.
                    if (SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false)) {
                        SPUtil.setBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false);
                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms"
                                + mainActivity.getUserModel().current, false) ||
                                SPUtil.getBoolean(mainActivity, "bcNotifyCapture"
                                        + mainActivity.getUserModel().current, false)
                        );
                        setupFunctionListView();
                    }
                    // The SMS screen starts after any flag clearing, so the dot is already updated
                    // when the user returns.
                    startActivity(intent);
                }
                break;
                case R.drawable.normal_contact_icon:
                case R.drawable.function_contact_icon:
                    // 联系人
                    BaiduStatUtils.onEvent(mainActivity, "A33", "我的界面点击联系人", 1);
                    startActivity(new Intent(mainActivity, ContactActivity.class));
                    break;
                case R.drawable.normal_class_icon:
                case R.drawable.function_class_icon:
                    // 课程表
                    BaiduStatUtils.onEvent(mainActivity, "A50", "我的界面点击课程表", 1);
                    startActivity(new Intent(mainActivity, ClassChartActivity.class));
                    break;
                case R.drawable.normal_listen_icon:
                case R.drawable.function_listen_icon:
                    // 守护听
                    BaiduStatUtils.onEvent(mainActivity, "A37", "我的界面点击守护听", 1);
                    // Class-forbid is checked before the shutdown window. Devices without auto
                    // shutdown skip the shutdown-time check and open the listen setting directly.
                    if (WatchFunctionHelper.isClassForbidOpen(mainActivity.getDeviceModel())) {
                        MyToast.showShortToast(mainActivity, getString(R.string.isInForbidClass_cannotUserIt), null);
                    } else {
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
                case R.drawable.normal_capture_icon:
                case R.drawable.function_capture_icon:
                    // 守护拍
                    BaiduStatUtils.onEvent(mainActivity, "A38", "我的界面点击守护拍", 1);
                    // Same gating as listening: class-forbid first, then the shutdown window only
                    // on devices that support auto shutdown.
                    if (WatchFunctionHelper.isClassForbidOpen(mainActivity.getDeviceModel())) {
                        MyToast.showShortToast(mainActivity, getString(R.string.isInForbidClass_cannotUserIt), null);
                    } else {
                        if (StringUtil.isSupportAutoShutDown(mainActivity.getDeviceModel().deviceType)) {
                            if (checkIsWatchShutDownTime()) {
                                MyToast.showShortToast(mainActivity, getString(R.string.isInWatchShutDown), null);
                            } else {
                                startActivity(new Intent(mainActivity, CheckCaptureActivity.class));
                                // Here the capture screen starts before the capture flag is
                                // cleared. The dot is then recomputed from the SMS and SOS SMS
                                // flags only.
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
                case R.drawable.normal_class_forbid_icon:
                case R.drawable.normal_class_forbid_close_icon:
                case R.drawable.function_class_forbid_icon:
                case R.drawable.function_class_forbid_icon_close:
                    // 上课禁用
                    BaiduStatUtils.onEvent(mainActivity, "A41", "我的界面点击上课禁用", 1);
                    // && binds tighter than ||, so this reads as (protocol >= 4 and not a new ASR
                    // watch) or XiaoXun. Any XiaoXun device gets the new class-forbid page
                    // whatever its protocol. Every other device needs both conditions, else it
                    // falls back to the old page.
                    if (deviceModel.protocol >= 4 &&
                            !StringUtil.isNewASRWatch(deviceModel.deviceType) || StringUtil.isXiaoXun(deviceModel.deviceType)) {
                        startActivity(new Intent(mainActivity, NewClassForbidActivity.class));
                    } else {
                        startActivity(new Intent(mainActivity, ClassForbidActivity.class));
                    }
                    break;
                case R.drawable.normal_dial_icon:
                case R.drawable.normal_dial_close_icon:
                case R.drawable.function_dial_icon:
                case R.drawable.function_dial_icon_close: {
                    BaiduStatUtils.onEvent(mainActivity, "A36", "我的界面点击自主拨号", 1);
                    Intent intent2 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent2.putExtra("type", getString(R.string.can_dial));
                    // dialMode starts at 1 and is passed as the current switch state for the
                    // setting page to show.
                    intent2.putExtra("state", dialMode);
                    startActivity(intent2);
                }
                break;
                case R.drawable.normal_forbid_shutdown_icon:
                case R.drawable.normal_forbid_shutdown_close_icon:
                case R.drawable.function_forbid_shutdown_icon:
                case R.drawable.function_forbid_shutdown_icon_close: {
                    Map<String, String> forbidShutdownState = new HashMap<>();
                    // The statistic map records the current switch value as a string. The same
                    // value is then passed as the state extra.
                    forbidShutdownState.put("状态", "" + mainActivity.getDeviceModel().forbidShutdown);
                    BaiduStatUtils.onEvent(mainActivity, "A55", "我的界面点击禁止关机", 1, forbidShutdownState);
                    Intent intent3 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent3.putExtra("type", getString(R.string.forbid_shutdown));
                    intent3.putExtra("state", mainActivity.getDeviceModel().forbidShutdown);
                    startActivity(intent3);
                }
                break;
                case R.drawable.normal_huafei_icon:
                case R.drawable.function_huafei_icon: {
                    // 查话费
                    BaiduStatUtils.onEvent(mainActivity, "A34", "我的界面点击查话费", 1);
                    // A unicom IoT device (cucciot "1") with an ICCID card goes to the charge
                    // flow. Every other case opens PhoneChargeActivity and passes the ICCID flag
                    // along.
                    if (deviceModel.cucciot.equals("1") && isIccidCard) {
                        // 联通卡的处理
                        startChargeActivity();
                    } else {
                        Intent intent4 = new Intent(mainActivity, PhoneChargeActivity.class);
                        intent4.putExtra("iccid", isIccidCard);
                        // This branch clears the SMS flag before recomputing the dot from the SMS
                        // and SOS SMS flags.
                        if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                            SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                            mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity, "bcNotifySms"
                                            + mainActivity.getUserModel().current, false) ||
                                    SPUtil.getBoolean(mainActivity, "bcNotifySoSms"
                                            + mainActivity.getUserModel().current, false)
                            );
                            setupFunctionListView();
                        }
                        startActivity(intent4);
                    }
                }
                break;
                case R.drawable.normal_jixiu_icon:
                case R.drawable.function_jixiu_icon: {
                    // 寄修服务
                    BaiduStatUtils.onEvent(mainActivity, "A52", "我的界面点击寄修服务", 1);
                    // The user id and auth token are serialized with toString and stored under
                    // signup_success_info before the repair web page is opened.
                    MobileRegisterResponse response = new MobileRegisterResponse();
                    response.setUid(mainActivity.getUserModel().userId);
                    response.setAccess_token(mainActivity.getUserModel().auth);
                    PreUtils.putString("signup_success_info", response.toString());
                    Util.enterPublicWebActivity(mainActivity, "https://repair.example/#/", 4);
                }
                break;
                case R.drawable.normal_feedback_icon:
                case R.drawable.function_feedback_icon: {
                    // 常见问题
                    BaiduStatUtils.onEvent(mainActivity, "FEED_BACK", "我的界面点击常见问题", 1);
                    Intent toSoftConfuseIntent = new Intent(mainActivity, SoftConfuseActivity.class);
                    // The title extra is put again below, and both values are the same string.
                    toSoftConfuseIntent.putExtra("title", getString(R.string.normal_problem));
                    String loadType = "http://feedback.example/#/";
                    toSoftConfuseIntent.putExtra("load_type", loadType);
                    toSoftConfuseIntent.putExtra("title", getString(R.string.normal_problem));
                    startActivity(toSoftConfuseIntent);
                }
                break;
                case R.drawable.normal_factory_icon:
                case R.drawable.function_factory_icon: {
                    BaiduStatUtils.onEvent(mainActivity, "A46", "我的界面点击出厂设置", 1);
                    // 恢复出厂设置
                    Intent factoryResetIntent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    factoryResetIntent.putExtra("type", getString(R.string.factoryReset));
                    startActivity(factoryResetIntent);
                }
                break;
                case R.drawable.normal_limit_icon:
                case R.drawable.normal_limit_close_icon:
                case R.drawable.function_limit_icon:
                case R.drawable.function_limit_icon_close: {
                    // 流量限制
                    Map<String, String> flowState = new HashMap<>();
                    flowState.put("状态", "" + flowMode);
                    BaiduStatUtils.onEvent(mainActivity, "A43", "我的界面点击流量限制", 1, flowState);
                    Intent flowLimitIntent = new Intent(mainActivity, NewFlowSettingActivity.class);
                    // wifiApps is passed as it stands. It stays null until something assigns it,
                    // and the extra is then null.
                    flowLimitIntent.putExtra("wifiapps", wifiApps);
                    startActivity(flowLimitIntent);
                }
                break;
                case R.drawable.normal_stranger_icon:
                case R.drawable.normal_stranger_close_icon:
                case R.drawable.function_stranger_icon:
                case R.drawable.function_stranger_icon_close: {
                    // 屏蔽陌生人
                    Map<String, String> strangerState = new HashMap<>();
                    strangerState.put("状态", "" + mainActivity.getDeviceModel().strangerCall);
                    BaiduStatUtils.onEvent(mainActivity, "A35", "我的界面点击屏蔽陌生人", 1, strangerState);
                    Intent dosn = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    dosn.putExtra("type", getString(R.string.limit_strangers));
                    dosn.putExtra("state", mainActivity.getDeviceModel().strangerCall);
                    startActivity(dosn);
                }
                break;
                case R.drawable.normal_wifi_icon:
                case R.drawable.function_wifi_icon: {
                    //WIFI设置
                    BaiduStatUtils.onEvent(mainActivity, "A40", "我的界面点击WIFI设置", 1);
                    Intent intent5 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent5.putExtra("type", getString(R.string.WIFI_setting));
                    // The WIFI page receives no state extra, unlike the switch-type settings.
                    startActivity(intent5);
                }
                break;
                case R.drawable.normal_volte_icon:
                case R.drawable.normal_volte_close_icon:
                case R.drawable.function_volte_icon:
                case R.drawable.function_volte_icon_close: {
                    //VOLTE
                    Map<String, String> volteState = new HashMap<>();
                    volteState.put("状态", "" + mainActivity.getDeviceModel().volte);
                    BaiduStatUtils.onEvent(mainActivity, "A45", "我的界面点击VOLTE", 1, volteState);
                    Intent intent5 = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    intent5.putExtra("type", getString(R.string.VoLTE_setting));
                    intent5.putExtra("state", mainActivity.getDeviceModel().volte);
                    startActivity(intent5);
                }
                break;
                case R.drawable.normal_sport_icon:
                case R.drawable.function_sport_icon:
                    // 宝贝运动
                    BaiduStatUtils.onEvent(mainActivity, "A48", "我的界面点击宝贝运动", 1);
                    startActivity(new Intent(mainActivity, BabySportActivity.class));
                    break;
                case R.drawable.normal_app_control_icon:
                case R.drawable.function_app_control_icon:
                    //应用管控
                    BaiduStatUtils.onEvent(mainActivity, "A44", "我的界面点击应用管控", 1);
                    startActivity(new Intent(mainActivity, AppMonitorActivity.class));
                    break;
                case R.drawable.normal_lost_icon:
                case R.drawable.normal_lost_close_icon:
                case R.drawable.function_lost_icon:
                case R.drawable.function_lost_icon_close: {
                    //手表挂失
                    Map<String, String> lostState = new HashMap<>();
                    lostState.put("状态", "" + mainActivity.getDeviceModel().lost);
                    BaiduStatUtils.onEvent(mainActivity, "A56", "我的界面点击手表挂失", 1, lostState);
                    Intent intent5 = new Intent(mainActivity, WatchLostActivity.class);
                    intent5.putExtra("type", getString(R.string.watch_lost));
                    intent5.putExtra("state", mainActivity.getDeviceModel().lost);
                    startActivity(intent5);
                }
                break;
                case R.drawable.normal_save_mode_icon:
                case R.drawable.normal_save_mode_icon_close:
                case R.drawable.function_save_mode_icon:
                case R.drawable.function_save_mode_icon_close: {
                    HashMap<String, String> workState = new HashMap<>();
                    workState.put("状态", mainActivity.getDeviceModel().workMode + "");
                    BaiduStatUtils.onEvent(mainActivity, "A59", "我的界面点击省电模式", 1, workState);
                    Intent toWatchSettingintent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    toWatchSettingintent.putExtra("type", getString(R.string.savingmode_switch));
                    // workMode is passed as the current state of the power-saving switch, so the
                    // setting page opens on the watch's present mode.
                    toWatchSettingintent.putExtra("state", mainActivity.getDeviceModel().workMode);
                    startActivity(toWatchSettingintent);
                    break;
                }
                case R.drawable.normal_alarm_icon:
                case R.drawable.normal_alarm_icon_close:
                case R.drawable.function_alarm_icon:
                case R.drawable.function_alarm_icon_close:
                    //闹钟
                    BaiduStatUtils.onEvent(mainActivity,"A57", "我的界面点击闹钟", 1);
                    Intent toWatchSettingintent = new Intent(mainActivity, AlarmListActivity.class);
                    // The alarm list receives no extras.
                    startActivity(toWatchSettingintent);
                    break;
                case R.drawable.function_alipay_icon:
                case R.drawable.normal_alipay_icon:
                case R.drawable.xiaoxun_function_alipay_icon:
                case R.drawable.xiaoxun_normal_alipay_icon:
                    // Non-XiaoXun devices open the alipays: scheme through ACTION_VIEW. When no
                    // installed app handles it, startActivity throws ActivityNotFoundException,
                    // which is caught here and shown as the no-alipay toast. XiaoXun devices reuse
                    // these icons for the app lock screen instead.
                    if(!StringUtil.isXiaoXun(deviceModel.deviceType)) {
                        try {
                            Intent intental = new Intent();
                            intental.setAction("android.intent.action.VIEW");
                            // FLAG_ACTIVITY_NEW_TASK starts the external app in its own task, not
                            // on top of this app's back stack.
                            intental.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.parse("alipays://showpage=scanPay");
                            intental.setData(uri);
                            startActivity(intental);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showShortToast(mainActivity, R.string.no_alipay, null);
                        }
                    }else {
                        Intent lockIntent = new Intent(mainActivity, AppLockActivity.class);
                        // AppLockActivity opens with no extras.
                        startActivity(lockIntent);
                    }
                    break;
                case R.drawable.function_shutdown_icon:
                case R.drawable.normal_function_shutdown_icon:
                case R.drawable.function_shutdown_icon_close:
                // Both open and closed icon variants open the same auto-shutdown page. The switch
                // state is read there, not passed in.
                case R.drawable.normal_function_shutdown_icon_close:
                    Intent shutdownintent = new Intent(mainActivity, WatchAutoShutDownActivity.class);
                    startActivity(shutdownintent);

                    break;
                case R.drawable.function_bluetooth_icon:
                case R.drawable.normal_bluetooth_icon:
                case R.drawable.normal_bluetooth_icon_close:
                case R.drawable.function_bluetooth_icon_close: {
                    BaiduStatUtils.onEvent(mainActivity, "A58", "我的界面点击蓝牙随行", 1);
                    Intent btintent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    btintent.putExtra("type", getString(R.string.bluetooth_switch));

                    // btState starts at 0 and is passed as the current Bluetooth switch state.
                    btintent.putExtra("state", btState);
                    startActivity(btintent);
                    break;
                }
                case R.drawable.normal_app_record_icon:
                case R.drawable.function_app_record_icon:
                    Intent recordintent = new Intent(mainActivity, AppRecordActivity.class);
                    startActivity(recordintent);
                    break;
                case R.drawable.normal_add_book_icon:
                case R.drawable.function_add_book_icon:
                    BaiduStatUtils.onEvent(mainActivity, "A71", "我的界面点击添加书本", 1);
                    // This is set before launching, so the camera-permission callback this class
                    // implements can tell which function asked for the permission. 1 marks the
                    // add-book flow.
                    getCameraPermissionType = 1;
                    Intent cameraIntent = new Intent(mainActivity, NewSelectBookActivity.class);
                    startActivity(cameraIntent);
                    break;
                case R.drawable.function_zwt_icon:
                case R.drawable.normal_zwt_icon: {
                    BaiduStatUtils.onEvent(mainActivity, "A51", "我的界面点击早晚听", 1);
                    // All four book keys are prefixed with the device id, so each watch remembers
                    // its own default book. The detail page opens only when all four values are
                    // non-empty. If any one is missing, the flow falls back to adding a book.
                    String cover = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_cover");
                    String name = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_name");
                    String pagenum = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_page");
                    String bookid = SPUtil.getString(mainActivity, mainActivity.getDeviceModel().deviceId + "sp_book_id");
                    if (!TextUtils.isEmpty(cover) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pagenum) && !TextUtils.isEmpty(bookid)) {
                        //如果有默认的书本
                        Intent cameraIntent2 = new Intent(mainActivity, WordStudyDetailActivity.class);
                        cameraIntent2.putExtra("cover", cover);
                        cameraIntent2.putExtra("pagenum", pagenum);
                        cameraIntent2.putExtra("name", name);
                        cameraIntent2.putExtra("id", bookid);
                        startActivity(cameraIntent2);
                    } else {
                        Intent cameraIntent2 = new Intent(mainActivity, WordStudyActivity.class);
                        cameraIntent2.putExtra("type", "add");
                        startActivity(cameraIntent2);
                    }
                    break;
                }
                case R.drawable.normal_app_store_icon:
                case R.drawable.function_app_store_icon:
                    // 应用商城
                    BaiduStatUtils.onEvent(mainActivity, "A47", "我的界面点击应用商城", 1);
                    startActivity(new Intent(mainActivity, AppStoreActivity.class));
                    break;
                case R.drawable.normal_body_icon:
                case R.drawable.function_body_icon:
                    // 体感运动
                    BaiduStatUtils.onEvent(mainActivity, "A54", "我的界面点击体感运动", 1);
                    startActivity(new Intent(mainActivity, BodyGameIndicatorActivity.class));
                    break;
                case R.drawable.normal_unbind_icon:
                case R.drawable.function_unbind_icon:
                case R.drawable.normal_unbind_icon_manager:
                case R.drawable.function_unbind_icon_manager:
                    // 解绑功能
                    BaiduStatUtils.onEvent(mainActivity, "A42", "我的界面点击解绑", 1);
                    // Unbinding is delegated to unbind(); this case only records the statistic
                    // event first.
                    unbind();
                    break;
                case R.drawable.function_time_mananger_icon:
                case R.drawable.normal_time_mananger_icon:
                    // 应用时长
                    try {
                        Intent timeintent = new Intent(mainActivity, AppManagerTimeActivity.class);
                        startActivity(timeintent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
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
                case R.drawable.function_ydzb:
                case R.drawable.normal_function_ydzb:
                    // 运动报告
                    try {
                        Intent intent = new Intent(mainActivity, SportReportActivity.class);
                        // SportReportActivity receives type 1 as an int extra.
                        int type = 1;
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.drawable.setting_icon_reboot:
                case R.drawable.normal_setting_icon_reboot:
                    BaiduStatUtils.onEvent(mainActivity, "A68", "我的界面点击关机重启", 1);
                    Intent rebootIntent = new Intent(mainActivity, NewWatchSettingModifyActivity.class);
                    rebootIntent.putExtra("type", getString(R.string.reboot_tip));
                    startActivity(rebootIntent);
                    break;
                case R.drawable.normal_cloud_gallery_icon:
                case R.drawable.function_cloud_gallery_icon:
                    // After the gallery opens, the current cloudUpdateTime is saved under the
                    // device id plus cloud_red_point. This records the latest update as seen for
                    // the red-dot check.
                    CloudGalleryNetUtils.openCloudGalleryActivity(mainActivity, deviceId,
                            mainActivity.getDeviceModel().deviceType, mainActivity.getUserId_2(), true, false);
                    SPUtil.setString(mainActivity, deviceId + "cloud_red_point", cloudUpdateTime);
                    break;

            }
        }
    }
}
