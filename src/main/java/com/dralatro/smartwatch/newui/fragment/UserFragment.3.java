package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.DeviceTdcActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.contact.DeviceInfoActivity;
import com.dralatro.smartwatch.contact.NewSwitchDeviceActivity;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.setting.UserSettingActivity;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.smartwatch.watchfunction.WatchVersionActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.FunctionResourceUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WeakHandler;
import org.json.JSONObject;

/**
 * Fragment for the user page: it handles the four common-function slots, the edit mode for picking
 * them, and the pop-up menu actions. It receives camera permission results from BaseMainActivity.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, BaseMainActivity.CameraPermissionCallBack {

    private BaseMainActivity mainActivity;

    // 个人设置界面常用功能
    private ImageView function_1, function_2, function_3, function_4;
    private ImageView avatar;
    private TextView editModeBtn;

    // 是否处于编辑常用功能的状态
    private boolean isEditNormalMode = false;
    private String deviceId;
    /**
     * Cleared on entering edit mode; the "modify complete" toast shows only if this was set and
     * every slot is filled.
     */
    private boolean isModify = false;
    /**
     * Set to 0 before the add-watch path asks for camera permission, so the permission result can
     * tell which request it answers.
     */
    private int getCameraPermissionType = 0;
    private TextView deviceType;
    /**
     * Network callbacks post through this handler before touching dialogs or starting activities.
     */
    private WeakHandler handler;


    /**
     * Dispatches on view id; function_1..function_4 map to slot indexes 0..3.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.setting_btn) {
            if (!isEditNormalMode) {
                startActivity(new Intent(mainActivity, UserSettingActivity.class));
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }

        } else if (viewId == R.id.avatar_small || viewId == R.id.avatar) {
            if (!isEditNormalMode) {
                Intent intent = new Intent(mainActivity, DeviceInfoActivity.class);
                intent.putExtra("sceneId", 110);
                startActivity(intent);
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }

        } else if (viewId == R.id.more_btn) {
            if (!isEditNormalMode) {
                showOrHideMoreFunctionLayout();
            } else {
                MyToast.showShortToast(mainActivity, R.string.finish_normal_setting, null);
            }

        } else if (viewId == R.id.modify_function_btn) {
            BaiduStatUtils.onEvent(mainActivity, "A32", "点击更改常用功能", 1);
            // Leaving edit mode is allowed only when all slots hold a function; otherwise edit
            // mode stays on and a tip is shown.
            if (isEditNormalMode) {
                boolean ok = true;
                int[] normalFunction;
                // Device family picks the stored list: W7-or-later except a2 and XiaoXun uses the
                // general list, then a2, then XiaoXun, and anything else uses the mini list.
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
                    if (i == -1) {
                        ok = false;
                        break;
                    }
                }
                if (ok && isModify) {
                    MyToast.showShortToast(mainActivity, R.string.modify_complete, null);
                }
                exitPickFunctionMode(ok);
            } else {
                isModify = false;
                enterPickFunctionMode();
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

        } else if (viewId == R.id.menu_update_watch) {//固件升级
            BaiduStatUtils.onEvent(mainActivity, "A73", "我的界面点击固件升级", 1);
            Intent intentUpdateDevice = new Intent(mainActivity, WatchVersionActivity.class);
            intentUpdateDevice.putExtra("showDialog", true);
            startActivity(intentUpdateDevice);
            hideMenuPopLayout();

        } else if (viewId == R.id.menu_add_watch) {//添加手表
            BaiduStatUtils.onEvent(mainActivity, "A74", "我的界面点击添加手表", 1);
            // 0 marks this permission request as coming from "add watch".
            getCameraPermissionType = 0;
            mainActivity.getCameraPermission();
            hideMenuPopLayout();

        } else if (viewId == R.id.menu_switch) {
            BaiduStatUtils.onEvent(mainActivity, "A75", "我的界面点击切换手表", 1);
            startActivity(new Intent(mainActivity, NewSwitchDeviceActivity.class));

            hideMenuPopLayout();

        } else if (viewId == R.id.menu_real_name) {
            BaiduStatUtils.onEvent(mainActivity, "A76", "我的界面点击实名认证", 1);
            Intent intentRealPhone = new Intent(mainActivity, WatchInstructionActivity.class);
            intentRealPhone.putExtra("load_type", "real_type");
            mainActivity.startActivity(intentRealPhone);
            hideMenuPopLayout();

        } else if (viewId == R.id.menu_charge) {
            BaiduStatUtils.onEvent(mainActivity, "A77", "我的界面点击物联网卡充值", 1);
            // Every response path below calls success() to close this progress dialog.
            TaskDialog.getInstance(mainActivity).startProgress("");
            AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity), SPUtil.getIstanbul(mainActivity),
                    mainActivity.getDeviceModel().iMei, new AsyncHttpUtil.GetServerCallback() {
                        @Override
                        public void onSucceed(int statusCode, JSONObject data) {
                            handler.post(() -> {
                                MyLog.i("hwj", "getIotIccidState -------- onSucceed " + data);
                                // A missing "ok" reads as 0 and takes the error branch.
                                int state = data.optInt("ok");
                                if (1 == state) {
                                    // A missing "data" object gives -1, so the card branch needs a
                                    // real-name status of exactly 1. Reading "data" again below
                                    // relies on that.
                                    int realState = data.optJSONObject("data") != null ?
                                            data.optJSONObject("data").optInt("realnamestatus") : -1;
                                    if (state == 1 && realState == 1) {
                                        //有iot卡
                                        TaskDialog.getInstance(mainActivity).success();
                                        String iccid = data.optJSONObject("data").optString("iccid");
                                        Intent intent = new Intent(mainActivity, WatchInstructionActivity.class);
                                        intent.putExtra("load_type", "iot_type");
                                        intent.putExtra("iccid", iccid);
                                        mainActivity.startActivity(intent);
                                    } else {
                                        TaskDialog.getInstance(mainActivity).success();
                                        OneBtnDialog dialog = new OneBtnDialog(mainActivity, null);
                                        dialog.setContent(R.string.iot_tip_content);
                                        dialog.show();
                                        // Closing the tip closes the progress dialog again.
                                        dialog.setOnDismissListener((dialogInterface) -> {
                                            TaskDialog.getInstance(mainActivity).success();
                                        });
                                    }
                                } else {
                                    TaskDialog.getInstance(mainActivity).success();
                                    OneBtnDialog dialog = new OneBtnDialog(mainActivity, null);
                                    // The server's "data" text goes in front of the tip. When it
                                    // is empty, the title string is shown alone.
                                    String result = data.optString("data");
                                    if (TextUtils.isEmpty(result)) {
                                        dialog.setContent(R.string.iot_tip_content_title);
                                    } else {
                                        dialog.setContent(result + getString(R.string.iot_tip_content));
                                    }
                                    dialog.show();
                                    dialog.setOnDismissListener((dialogInterface) -> {
                                        TaskDialog.getInstance(mainActivity).success();
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            // A failed request shows the same tip as a card that is not verified.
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
            // The menu closes right away, before the response arrives.
            hideMenuPopLayout();
        }
    }

    /**
     * Reports whether the slots are being edited.
     */
    public boolean getEditModeState() {
        return isEditNormalMode;
    }

    /**
     * With ok false this only shows a tip and edit mode stays on. With true it leaves edit mode
     * and redraws the slots.
     */
    public void exitPickFunctionMode(boolean ok) {
        if (!ok) {
            MyToast.showShortToast(mainActivity, R.string.normal_setting_tip, null);
        } else {
            isEditNormalMode = false;
            editModeBtn.setText(R.string.edit_mode);
            setupFunctionListView();
        }
    }

    /**
     * Switches the button text to "complete" and redraws the slots for picking.
     */
    private void enterPickFunctionMode() {
        isEditNormalMode = true;
        editModeBtn.setText(R.string.complete);
        setupFunctionListView();
    }

    // 点击常用功能
    private void clickNormalFunction(int position) {
        // In edit mode a slot tap does nothing here.
        if (isEditNormalMode) return;
        // 常用功能的索引是0,1,2,3
        String deviceType = mainActivity.getDeviceModel().deviceType;
        int id;
        if (StringUtil.isW7OrMore(deviceType) && !deviceType.toLowerCase().equals("a2")
                && !StringUtil.isXiaoXun(deviceType)) {

            // Key is FUNCTION_LIST[position] followed by deviceId, and the default name comes from
            // the family's table at the same index. Position must be 0..3 to stay inside these
            // arrays.
            id = FunctionResourceUtils.getNormalIdByFunctionName(
                    SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[position] + deviceId, SPUtil.NORMAL_DEFAULT_NAME[position]));
        } else if (deviceType.toLowerCase().equals("a2")) {
            id = FunctionResourceUtils.getNormalIdByFunctionName(
                    SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[position] + deviceId,
                            SPUtil.A2_MINI_NORMAL_DEFAULT_NAME[position]));
        } else if (StringUtil.isXiaoXun(deviceType)) {
            id = FunctionResourceUtils.getNormalIdByFunctionName(
                    SPUtil.getNormalFunction(mainActivity, SPUtil.FUNCTION_LIST[position] + deviceId,
                            SPUtil.XIAOXUN_NORMAL_DEFAULT_NAME[position]));

        } else {
            id = FunctionResourceUtils.getNormalIdByFunctionName(SPUtil.getNormalFunction(mainActivity,
                    SPUtil.FUNCTION_LIST[position] + deviceId, SPUtil.MINI_NORMAL_DEFAULT_NAME[position]));
        }

        setupClickEventById(id);
    }

    /**
     * Same card query as the menu charge item. A verified card opens the instruction page;
     * otherwise it goes to phone charge. A failed query shows the tip.
     */
    private void startChargeActivity() {
        TaskDialog.getInstance(mainActivity).startProgress("");
        AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity), SPUtil.getIstanbul(mainActivity),
                mainActivity.getDeviceModel().iMei, new AsyncHttpUtil.GetServerCallback() {
                    @Override
                    public void onSucceed(int statusCode, JSONObject data) {
                        handler.post(() -> {
                            int state = data.optInt("ok");
                            if (1 == state) {
                                int realState = data.optJSONObject("data") != null ?
                                        data.optJSONObject("data").optInt("realnamestatus") : -1;
                                if (state == 1 && realState == 1) {
                                    //有iot卡
                                    TaskDialog.getInstance(mainActivity).success();
                                    String iccid = data.optJSONObject("data").optString("iccid");
                                    Intent intent = new Intent(mainActivity, WatchInstructionActivity.class);
                                    intent.putExtra("load_type", "iot_type");
                                    intent.putExtra("iccid", iccid);
                                    startActivity(intent);
                                } else {
                                    TaskDialog.getInstance(mainActivity).success();
                                    Intent intent = new Intent(mainActivity, PhoneChargeActivity.class);
                                    // The SMS notice flag for the current user is cleared before
                                    // charge opens. The settings dot is recomputed from both
                                    // flags, so after clearing it follows only "bcNotifySoSms".
                                    if (SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false)) {
                                        SPUtil.setBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
                                        mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(mainActivity,
                                                "bcNotifySms" + mainActivity.getUserModel().current, false) ||
                                                SPUtil.getBoolean(mainActivity,
                                                        "bcNotifySoSms" + mainActivity.getUserModel().current, false));

                                        // Redraws the slots so the cleared notice no longer shows
                                        // on them.
                                        setupFunctionListView();
                                    }
                                    startActivity(intent);


                                }
                            } else {
                                // Here "ok" is not 1, and the tip is shown without the server
                                // text.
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
     * The function id is converted to its common-function id before comparing with the stored
     * slots. The list source follows the same device-family order as onClick.
     */
    private boolean isNormalFunction(int id) {
        int[] normalFunction;

        boolean mI = StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType);
        if (mI && !getDeviceType().equals("a2")
                && !StringUtil.isXiaoXun(getDeviceType())) {
            normalFunction = SPUtil.getNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (getDeviceType().equals("a2")) {
            normalFunction = SPUtil.a2miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            normalFunction = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
        } else {
            normalFunction = SPUtil.miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        }

        // Stays false when the list is empty or no slot matches.
        boolean isNormal = false;
        for (int normal : normalFunction) {
            if (normal == FunctionResourceUtils.getNormalIdByFunctionId(id)) {
                isNormal = true;
                break;
            }
        }
        return isNormal;
    }

    /**
     * Returns the slot index of the first match. Example: slots [5, -1, 8, 3] with id mapping to 8
     * gives 2.
     */
    private int getNormalFunctionPosition(int id) {
        int[] normalFunction;

        boolean mI = StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType);
        if (mI && !getDeviceType().equals("a2")
                && !StringUtil.isXiaoXun(mainActivity.getDeviceModel().deviceType)) {
            normalFunction = SPUtil.getNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (getDeviceType().equals("a2")) {
            normalFunction = SPUtil.a2miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            normalFunction = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), false);
        } else {
            normalFunction = SPUtil.miniWatchGetNormalFunctionList(mainActivity, mainActivity.getDeviceModel(), false);
        }

        // When nothing matches, the result equals the list length, for example 4 for four slots.
        // Check isNormalFunction first before using it as an index.
        int index = 0;
        for (int normal : normalFunction) {
            if (normal == FunctionResourceUtils.getNormalIdByFunctionId(id)) {
                break;
            }
            index++;
        }
        return index;
    }
}
