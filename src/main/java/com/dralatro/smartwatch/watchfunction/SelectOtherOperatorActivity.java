/*
 * Lets the user edit a per-device "other operator" record (operator name, province, and charge and
 * flow command and reply fields), stored as JSON in SPUtil under deviceId + "other_operator_info".
 * initView loads the province list and any saved record into the views. showProvinceDialog writes
 * the picked province into the shared mOtherOperatorInfo. saveAllMessage validates and persists
 * the record, rebuilds the device model's carrier JSON, starts the setDeviceInfo action and
 * finishes with RESULT_OK.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.AndroidBug5497Workaround;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.widget.wheelview.ArrayWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectOtherOperatorActivity extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.btn)
    private TextView mSaveBtn;

    @ViewInject(R.id.select_province)
    private TextView mSelectProvinceTv;

    @ViewInject(R.id.other_operator_ed)
    private EditText mOtherOperatorEd;

    @ViewInject(R.id.charge_cmd_ed)
    private EditText mChargeCmdEd;

    @ViewInject(R.id.charge_receive_ed)
    private EditText mChargeReceiveEd;

    @ViewInject(R.id.flow_cmd_ed)
    private EditText mFlowCmdEd;

    @ViewInject(R.id.flow_receive_ed)
    private EditText mFlowReceiveEd;

    private String deviceId;

    /**
     * Working copy of the stored record: initView fills it, the province dialog writes PRO, and
     * saveAllMessage writes the other keys and persists it.
     */
    private JSONObject mOtherOperatorInfo;

    /**
     * JSON keys of the stored record; OP is stored under "name".
     */
    private static final String PRO = "pro";
    private static final String OP = "name";
    private static final String CHARGE_CMD = "charge_cmd";
    private static final String CHARGE_REC = "charge_rec";
    private static final String FLOW_CMD = "flow_cmd";
    private static final String FLOW_REC = "flow_rec";
    /**
     * Province names parsed from the shared "province" string; stays null if parsing throws
     * JSONException.
     */
    private String[] mProvinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_select_other_operator);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Injection must run before any @ViewInject field is touched, so it precedes titleView and
        // initView; it also binds the @Event click handlers.
        x.view().inject(this);
        titleView.setText(R.string.phone_charge_edit);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setEnabled(true);
        setImmerseLayout(findViewById(R.id.message_layout));
        initView();
    }

    private void initView() {
        // deviceId prefixes the storage key read here and written in saveAllMessage, so each
        // device keeps its own record.
        deviceId = swApplication.getDeviceModel().deviceId;
        String provinces;
        JSONArray arrays;
        try {
            provinces = SPUtil.getString(this,"province");
            // A JSONException here is only logged, leaving mProvinces null, which later makes
            // showProvinceDialog return without opening.
            arrays = new JSONArray(provinces);
            mProvinces = new String[arrays.length()];
            for(int i = 0;i<arrays.length();i++){
                String name = arrays.optString(i);
                mProvinces[i] = name;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String otherInfo = SPUtil.getString(SelectOtherOperatorActivity.this,deviceId + "other_operator_info");
        MyLog.i("hwj","SelectOtherOperatorActivity --- other operator info = " + otherInfo);
        // With no saved record an empty object is used; optString yields "" for absent keys, so a
        // partial record still fills every view.
        if (!TextUtils.isEmpty(otherInfo)) {
            try {
                mOtherOperatorInfo = new JSONObject(otherInfo);
                String otherOporator = mOtherOperatorInfo.optString(OP);
                String prov = mOtherOperatorInfo.optString(PRO);
                String chargeCmd = mOtherOperatorInfo.optString(CHARGE_CMD);
                String chargeRec = mOtherOperatorInfo.optString(CHARGE_REC);
                String flowCmd = mOtherOperatorInfo.optString(FLOW_CMD);
                String flowRec = mOtherOperatorInfo.optString(FLOW_REC);
                mSelectProvinceTv.setText(prov);
                mOtherOperatorEd.setText(otherOporator);
                // Puts the cursor after the loaded text, e.g. at index 4 for a four-character
                // name.
                mOtherOperatorEd.setSelection(otherOporator.length());

                mChargeCmdEd.setText(chargeCmd);
                mChargeCmdEd.setSelection(chargeCmd.length());

                mChargeReceiveEd.setText(chargeRec);
                mChargeReceiveEd.setSelection(chargeRec.length());

                mFlowCmdEd.setText(flowCmd);
                mFlowCmdEd.setSelection(flowCmd.length());

                mFlowReceiveEd.setText(flowRec);
                mFlowReceiveEd.setSelection(flowRec.length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mOtherOperatorInfo = new JSONObject();
        }
    }

    @Event({R.id.back_img_view})
    private void onBackClick(View view) {
        this.finish();
    }

    @Event(R.id.select_province)
    private void provinceOnClick(View view){
        showProvinceDialog();
    }

    @Event(R.id.btn)
    private void saveOnClick(View view){
        saveAllMessage();
    }

    private void saveAllMessage() {
        String otherOperator = mOtherOperatorEd.getText().toString().trim();
        String chargeCmd = mChargeCmdEd.getText().toString().trim();
        String chargeRev = mChargeReceiveEd.getText().toString().trim();
        String flowCmd = mFlowCmdEd.getText().toString().trim();
        String flowRec = mFlowReceiveEd.getText().toString().trim();
        // All five text fields must be non-empty after trimming; the province is not part of this
        // check.
        if (TextUtils.isEmpty(otherOperator)||TextUtils.isEmpty(chargeCmd)||TextUtils.isEmpty(chargeRev)||
                TextUtils.isEmpty(flowCmd)||TextUtils.isEmpty(flowRec)) {
            MyToast.showShortToast(SelectOtherOperatorActivity.this, R.string.info_not_complete, null);
            return;
        }
        try {
            mOtherOperatorInfo.put(OP,otherOperator);
            mOtherOperatorInfo.put(CHARGE_CMD,chargeCmd);
            mOtherOperatorInfo.put(CHARGE_REC,chargeRev);
            mOtherOperatorInfo.put(FLOW_CMD,flowCmd);
            mOtherOperatorInfo.put(FLOW_REC,flowRec);
            // The record must be written first because the carrier JSON below reads it back from
            // SPUtil as a string for "other_ope".
            SPUtil.setString(SelectOtherOperatorActivity.this,deviceId+"other_operator_info",mOtherOperatorInfo.toString());
            try {
                JSONObject carrierJson = new JSONObject();
                // Province and carrier come from separate per-device keys ("province" + deviceId,
                // "carrier" + deviceId), not from this screen's record.
                carrierJson.put(PRO,SPUtil.getString(SelectOtherOperatorActivity.this,"province" + deviceId));
                carrierJson.put("ope",SPUtil.getString(SelectOtherOperatorActivity.this,"carrier" + deviceId));
                carrierJson.put("other_ope",SPUtil.getString(SelectOtherOperatorActivity.this,deviceId + "other_operator_info"));
                // Stored on the shared device model as a JSON string, then the setDeviceInfo
                // action is started.
                swApplication.getDeviceModel().carrier = carrierJson.toString();
                swApplication.startActionService("setDeviceInfo");
            }catch (JSONException e){
                e.printStackTrace();
            }
            // RESULT_OK is set only on a successful save; leaving through onBackClick finishes
            // without setting a result.
            setResult(RESULT_OK,new Intent(this,SimSettingActivity.class));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bottom-anchored dialog with 0.4 dim, a transparent background, full screen width
     * and a minimum height of half that width, e.g. 540 px on a 1080 px wide display.
     */
    private MyBaseDialog getModifyDialog(int resId){
        MyBaseDialog dialog = new MyBaseDialog(this,resId);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            dialog.getWindow().getDecorView().setMinimumHeight((int)(getResources().getDisplayMetrics().widthPixels*0.5));
        }
        return dialog;
    }

    private void showProvinceDialog(){
        final MyBaseDialog modifyDialog = getModifyDialog(R.layout.widget_dialog_modify_book_info);
        TextView confirmTextView = modifyDialog.findViewById(R.id.dialog_btn_confirm);
        final WheelView bookInfoWheel = modifyDialog.findViewById(R.id.book_info_wheel);
        TextView infoTitle = modifyDialog.findViewById(R.id.dialog_title);
        infoTitle.setText(R.string.phone_location);
        // The title is set before this check, but with no province list the dialog is never shown.
        if (mProvinces == null) {
            return;
        }
        ArrayWheelAdapter<String> provincesAdapter = new ArrayWheelAdapter<>(mProvinces);
        bookInfoWheel.setAdapter(provincesAdapter);
        bookInfoWheel.setCyclic(true);
        bookInfoWheel.setDrawLine(true);
        bookInfoWheel.setDrawMask(true);
        String text = mSelectProvinceTv.getText().toString();
        // Placeholder text means no province is chosen yet, so the wheel keeps its default item;
        // otherwise the loop finds the matching name's index, e.g. the third entry gives position
        // 2.
        if (!text.equals(getString(R.string.phone_location))) {
            int position = 0;
            int i = 0;
            if (mProvinces != null) {
                for (String pro:mProvinces) {
                    if (text.equals(pro)) {
                        break;
                    }
                    i++;
                }
                position = i;
            }
            bookInfoWheel.setCurrentItem(position);
        }
        modifyDialog.show();
        // The confirm click reads the wheel position at click time and updates both the label and
        // the PRO key; nothing is persisted until saveAllMessage runs.
        confirmTextView.setOnClickListener(v -> {
            mSelectProvinceTv.setText(mProvinces[bookInfoWheel.getCurrentItem()]);
            try {
                mOtherOperatorInfo.put(PRO,mProvinces[bookInfoWheel.getCurrentItem()]);
            }catch (JSONException e){
                e.printStackTrace();
            }
            modifyDialog.dismiss();
        });
    }
}
