/*
 * Lets the user set the province and carrier of the watch's SIM card, or clear them, and sends the
 * choice to the device service. onCreate runs initView only when the push service is already
 * bound. initView loads the province list, either from a cache that lasts one day or from the push
 * server, and restores the saved per-device selection. The two wheel dialogs update the shared
 * selection fields and edit flags. saveSelectInfo and clearSimSettingInfo persist that state per
 * device, write a JSON carrier string to the device model and start the "setDeviceInfo" action.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.wheelview.ArrayWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SimSettingActivity extends SwipeBackAppCompatActivity {
    @ViewInject(R.id.select_province)
    private TextView selectProvinceView;
    @ViewInject(R.id.other_select_operator)
    private TextView selectOtherOperatorView;
    @ViewInject(R.id.clear_btn)
    private View clearBtn;
    @ViewInject(R.id.btn)
    private TextView saveBtn;
    @ViewInject(R.id.select_operator)
    private TextView selectOperatorView;
    // title
    @ViewInject(R.id.title_text)
    private TextView titleView;
    /**
     * Province names, in the key order of the server's "data" object. Stays null until the cache
     * is read or the server reply arrives, which is why later users check for null.
     */
    private String[] mProvinces;
    private String[] mOperators;
    /**
     * Indexes into mOperators and mProvinces. The restore loops leave them equal to the array
     * length when a saved name is not found.
     */
    private int mSelectOperator = 0;
    private int mSelectProvince = 0;
    /**
     * Despite the "old" prefix, these hold the current selection names: initView loads them from
     * storage and the dialog confirm handlers overwrite them.
     */
    private String oldSelectOperator;
    private String oldSelectProvince;
    private TwoBtnDialog dialog;
    private String deviceId;

    // 是否编辑过省份
    private boolean isEditProvince = false;
    // 是否编辑过运营商
    private boolean isEditOperator = false;
    private String customChargeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_select_operator);
        x.view().inject(this);
        titleView.setText(R.string.watch_sim_setting);
        setImmerseLayout(findViewById(R.id.operator_layout));
        deviceId = swApplication.getDeviceModel().deviceId;

        if (pushService == null) {
            bindPushService();
        } else {
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A custom carrier picked on the other-operator screen is stored per device as JSON with a
        // "name" field. Reading it in onResume lets the label refresh after that screen returns.
        customChargeInfo = SPUtil.getString(_this, deviceId + "other_operator_info");
        if (!TextUtils.isEmpty(customChargeInfo)) {
            try {
                JSONObject object = new JSONObject(customChargeInfo);
                selectOtherOperatorView.setText(object.optString("name"));
                saveBtn.setEnabled(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The clear button is dimmed only when nothing is saved or selected. Nothing shown in this
        // class enables it again.
        if (TextUtils.isEmpty(oldSelectOperator) && TextUtils.isEmpty(oldSelectProvince)
                && TextUtils.isEmpty(customChargeInfo)) {
            clearBtn.setEnabled(false);
            clearBtn.setAlpha(.5f);
        }
    }

    private void initView() {
        // "province" and "charge_info" are shared by all devices, while the selected values use
        // per-device keys such as "province" + deviceId.
        String province = SPUtil.getString(_this, "province");
        String chargeInfo = SPUtil.getString(_this, "charge_info");
        saveBtn.setVisibility(View.VISIBLE);
        if (!StringUtil.isW7OrMore(swApplication.getDeviceModel().deviceType)) {
            findViewById(R.id.other_operator_name).setVisibility(View.GONE);
            findViewById(R.id.tip).setVisibility(View.GONE);
        }
        boolean isOverOneDay = SPUtil.isOverOneDay(_this, deviceId + "action_pro_info_time");
        mOperators = getResources().getStringArray(R.array.operator);
        // The list is fetched again when the last fetch is over a day old or either cache entry is
        // missing.
        if (isOverOneDay || TextUtils.isEmpty(province) || TextUtils.isEmpty(chargeInfo)) {
            // 获取服务器端所有省份列表
            try {
                TaskDialog.getInstance(_this).startProgress(R.string.getdata_ing);
                // The request is asynchronous, so mProvinces is filled only after initView has
                // already run its restore step below.
                PushApi.newInstance().getSmsInfoWithNewKey(pushService.getPushManager(), new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        MyLog.i("hwj", "sms info ----- " + result);
                        TaskDialog.getInstance(_this).success();
                        // The one-day timer restarts only on a successful reply, before parsing,
                        // so a reply without "data" still postpones the next fetch by a day.
                        SPUtil.setActionDay(_this, deviceId + "action_pro_info_time");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject provinceObject = jsonObject.optJSONObject("data");
                            // A reply without a "data" object leaves both caches and mProvinces
                            // unchanged.
                            if (null == provinceObject) return;
                            SPUtil.setString(_this, "charge_info", result);
                            // The keys become the province names, and a JSON array of them is
                            // cached under "province". The offline branch then reads the same
                            // names in the same order.
                            mProvinces = new String[provinceObject.length()];
                            Iterator<String> keys = provinceObject.keys();
                            JSONArray array = new JSONArray();
                            int index = 0;
                            while (keys.hasNext()) {
                                String key = keys.next();
                                array.put(key);
                                mProvinces[index] = key;
                                index++;
                            }
                            SPUtil.setString(_this, "province", array.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                        // On failure the progress dialog is only closed. mProvinces stays null, so
                        // the province dialog will not open.
                        TaskDialog.getInstance(_this).success();
                    }
                });
            } catch (NoClassDefFoundError | NullPointerException e) {
                e.printStackTrace();
                TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
            }
        } else {
            try {
                JSONArray jsonArray = new JSONArray(province);
                mProvinces = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String name = jsonArray.optString(i);
                    mProvinces[i] = name;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Any exception here shows app_error and closes the screen.
        try {
            oldSelectProvince = SPUtil.getString(_this, "province" + deviceId);
            if (!TextUtils.isEmpty(oldSelectProvince)) {
                selectProvinceView.setText(oldSelectProvince);
                // When the list has not arrived yet, the loop runs over an empty array and
                // mSelectProvince stays 0. Example: with the list ["A","B","C"], a saved "B" gives
                // index 1 and a saved "D" gives index 3.
                for (String province1 : mProvinces == null ? new String[0] : mProvinces) {
                    if (province1.equals(oldSelectProvince))
                        break;
                    mSelectProvince++;
                }
            }

            oldSelectOperator = SPUtil.getString(_this, "carrier" + deviceId);
            if (!TextUtils.isEmpty(oldSelectOperator)) {
                selectOperatorView.setText(oldSelectOperator);
                for (String operator : mOperators) {
                    if (operator.equals(oldSelectOperator))
                        break;
                    mSelectOperator++;
                }
            }
        } catch (Exception e) {
            MyToast.showShortToast(this, R.string.app_error, null);
            finish();
        }
    }


    @Event(value = R.id.tv_back)
    private void tvbackOnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every exit through back or the title-bar back button returns RESULT_OK to the caller.
        Intent intent = new Intent(this, PhoneChargeActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Event(value = R.id.theme_rl)
    private void provinceOnClick(View view) {
        showProvinceDialog();
    }

    @Event(value = R.id.sort_rl)
    private void operatorOnClick(View view) {
        showOperatorDialog();
    }

    @Event(value = R.id.other_operator_rl)
    private void otherOperatorOnClick(View view) {
        Intent intent = new Intent(this, SelectOtherOperatorActivity.class);
        // The request code is checked in onActivityResult.
        startActivityForResult(intent, 0x123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a custom carrier is saved, this screen closes directly rather than through
        // onBackPressed, so no result is set on this path.
        if (resultCode == RESULT_OK && requestCode == 0x123) {
            finish();
        }
    }

    @Event(value = R.id.btn)
    private void saveOnClick(View view) {
        saveSelectInfo();
    }

    private void saveSelectInfo() {
        // Saving needs both lists. mProvinces is still null while the server request is pending or
        // after it failed.
        if (mProvinces == null || mOperators == null) {
            return;
        }
        String otherOperatorInfo = SPUtil.getString(_this, deviceId + "other_operator_info");
        // A custom carrier makes both checks pass, so it can be saved without a province or a
        // standard carrier.
        if (TextUtils.isEmpty(oldSelectOperator) && !isEditOperator && TextUtils.isEmpty(otherOperatorInfo)) {
            MyToast.showShortToast(SimSettingActivity.this, "请选择手表号码运营商", null);
            return;
        }

        if (TextUtils.isEmpty(oldSelectProvince) && !isEditProvince && TextUtils.isEmpty(otherOperatorInfo)) {
            MyToast.showShortToast(SimSettingActivity.this, "请选择手表号码归属地", null);
            return;
        }

        if (!TextUtils.isEmpty(oldSelectProvince))
            SPUtil.setString(_this, "province" + deviceId, oldSelectProvince);
        if (!TextUtils.isEmpty(oldSelectOperator))
            SPUtil.setString(_this, "carrier" + deviceId, mOperators[mSelectOperator]);

        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(oldSelectProvince))
                jsonObject.put("pro", oldSelectProvince);
            if (!TextUtils.isEmpty(oldSelectOperator))
                jsonObject.put("ope", mOperators[mSelectOperator]);
            // "other_ope" is always put, even when it is empty. "pro" and "ope" appear only when
            // they are set, so the device side may receive a partial object.
            jsonObject.put("other_ope", otherOperatorInfo);

            // The action service reads the carrier from the device model, so the model must be set
            // before the action starts.
            swApplication.getDeviceModel().carrier = jsonObject.toString();
            swApplication.startActionService("setDeviceInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onBackPressed();
    }

    private MyBaseDialog getModifyDialog(int id) {
        // Builds a bottom sheet that spans the full screen width and is at least 0.6 times that
        // width tall. Example: a width of 1080 px gives a minimum height of 648 px.
        MyBaseDialog modifyDialog = new MyBaseDialog(this, id);
        if (null != modifyDialog.getWindow()) {
            modifyDialog.getWindow().setGravity(Gravity.BOTTOM);
            modifyDialog.getWindow().setDimAmount(0.4F);
            modifyDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            modifyDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            modifyDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            modifyDialog.getWindow().getDecorView().setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * 0.6));
        }
        return modifyDialog;
    }

    private void showProvinceDialog() {
        MyBaseDialog modifyDialog = getModifyDialog(R.layout.widget_dialog_modify_book_info);
        TextView confirmBtn = modifyDialog.findViewById(R.id.dialog_btn_confirm);
        final WheelView wheelView = modifyDialog.findViewById(R.id.book_info_wheel);
        TextView textView = modifyDialog.findViewById(R.id.dialog_title);
        textView.setText(R.string.phone_location);

        // The dialog is built and its title set before this check, but it is shown only when the
        // list exists.
        if (mProvinces == null) {
            return;
        }

        wheelView.setAdapter(new ArrayWheelAdapter<String>(mProvinces));
        wheelView.setCyclic(true);
        wheelView.setDrawLine(true);
        wheelView.setDrawMask(true);
        // The confirm handler saves the wheel index and name. It enables save only when a carrier
        // is also known, either saved or just picked, mirroring the operator dialog.
        confirmBtn.setOnClickListener(v -> {
            int item = wheelView.getCurrentItem();
            mSelectProvince = item;
            // This bounds check guards only the label. The next assignment indexes the array
            // anyway.
            if (item < mProvinces.length)
                selectProvinceView.setText(mProvinces[item]);
            isEditProvince = true;
            if (!TextUtils.isEmpty(oldSelectOperator) || isEditOperator)
                saveBtn.setEnabled(true);
            oldSelectProvince = mProvinces[mSelectProvince];
            modifyDialog.dismiss();
        });

        // The wheel opens on the stored value, not on an unsaved pick from this session, so after
        // a confirm without saving it reopens on the old value.
        String oldProvince = SPUtil.getString(_this, "province" + deviceId);
        if (!TextUtils.isEmpty(oldProvince)) {
            int index = 0;
            for (String province : mProvinces) {
                if (province.equals(oldProvince))
                    break;
                index++;
            }
            if (index < mProvinces.length)
                wheelView.setCurrentItem(index);
        }
        modifyDialog.show();
    }

    private void showOperatorDialog() {
        MyBaseDialog modifyDialog = getModifyDialog(R.layout.widget_dialog_modify_book_info);
        TextView confirmBtn = modifyDialog.findViewById(R.id.dialog_btn_confirm);
        final WheelView wheelView = modifyDialog.findViewById(R.id.book_info_wheel);
        TextView textView = modifyDialog.findViewById(R.id.dialog_title);
        textView.setText(R.string.select_operator);

        // The adapter receives mOperators before the null check below, which therefore only stops
        // the dialog from being shown.
        wheelView.setAdapter(new ArrayWheelAdapter<>(mOperators));
        // Unlike the province wheel, this wheel does not wrap around at the ends.
        wheelView.setCyclic(false);
        wheelView.setDrawLine(true);
        wheelView.setDrawMask(true);

        if (mOperators == null) {
            return;
        }

        confirmBtn.setOnClickListener(v -> {
            int item = wheelView.getCurrentItem();
            mSelectOperator = item;
            if (item < mOperators.length)
                selectOperatorView.setText(mOperators[item]);
            isEditOperator = true;
            if (!TextUtils.isEmpty(oldSelectProvince) || isEditProvince)
                saveBtn.setEnabled(true);
            oldSelectOperator = mOperators[mSelectOperator];
            modifyDialog.dismiss();
        });

        String oldCarrier = SPUtil.getString(_this, "carrier" + deviceId);
        if (!TextUtils.isEmpty(oldCarrier)) {
            int index = 0;
            for (String operator : mOperators) {
                if (operator.equals(oldCarrier))
                    break;
                index++;
            }
            if (index < mOperators.length)
                wheelView.setCurrentItem(index);
        }
        modifyDialog.show();
    }

    @Event(value = R.id.clear_btn)
    private void clearBtnOnClick(View view) {
        // Any earlier confirmation dialog is dismissed first, so only one is kept in the field.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                clearSimSettingInfo();
            }
        });
        dialog.setContent(R.string.clear_sim_info);
        dialog.show();
    }

    private void clearSimSettingInfo() {
        // Clears the custom carrier and the per-device province and carrier. The shared province
        // list cache is kept, and oldSelect values and edit flags stay in memory.
        SPUtil.setString(this, deviceId + "other_operator_info", "");
        SPUtil.setString(this, "carrier" + deviceId, "");
        SPUtil.setString(this, "province" + deviceId, "");
        selectOtherOperatorView.setText(R.string.other_operator);
        try {
            JSONObject jsonObject = new JSONObject();
            // All three keys are sent as empty strings, so the device side receives an explicit
            // reset rather than a partial object.
            jsonObject.put("pro", "");
            jsonObject.put("ope", "");
            jsonObject.put("other_ope", "");
            swApplication.getDeviceModel().carrier = jsonObject.toString();
            swApplication.startActionService("setDeviceInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        selectProvinceView.setText(R.string.phone_location);
        selectOperatorView.setText(R.string.operator);
        dialog.dismiss();
        // Save and clear stay disabled until a new dialog confirm enables save again.
        saveBtn.setEnabled(false);
        clearBtn.setEnabled(false);
        clearBtn.setAlpha(.5f);
        MyToast.showShortToast(this, R.string.init_succeed, null);
    }
}
