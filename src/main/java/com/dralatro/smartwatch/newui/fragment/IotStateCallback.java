/*
 * Handles the server reply to an IoT iccid-state request for NewUserFragment, and does its work on
 * the fragment's handler. An ok of 1 with data.realnamestatus 1 opens WatchInstructionActivity
 * with load_type "iot_type" and the iccid. Any other ok-1 reply shows the standard tip. An ok
 * other than 1 shows the server's message. A failed request shows the tip with an
 * IotStateDialogCallback.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.util.MyLog;

import org.json.JSONObject;

class IotStateCallback implements AsyncHttpUtil.GetServerCallback {
    final NewUserFragment fragment;

    IotStateCallback(NewUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int code, JSONObject responseBody) {
        fragment.handler.post(() -> {
            MyLog.i("hwj", "getIotIccidState -------- onSucceed " + responseBody);
            int ok = responseBody.optInt("ok");
            if (ok == 1){
                int realNameStatus;
                if (responseBody.optJSONObject("data") != null){
                    realNameStatus = responseBody.optJSONObject("data").optInt("realnamestatus");
                }else {
                    // -1 stands for a missing data object, which leads to the tip dialog like any
                    // status other than 1.
                    realNameStatus = -1;
                }
                if (ok == 1 && realNameStatus == 1){
                    TaskDialog.getInstance(fragment.mainActivity).success();
                    String iccid = responseBody.optJSONObject("data").optString("iccid");
                    final Intent intent = new Intent(fragment.mainActivity, WatchInstructionActivity.class);
                    intent.putExtra("load_type", "iot_type");
                    intent.putExtra("iccid", iccid);
                    // Unlike the charge-status path, this activity is started from the main
                    // activity rather than from the fragment.
                    fragment.mainActivity.startActivity(intent);
                }
                else{
                    TaskDialog.getInstance(fragment.mainActivity).success();
                    OneBtnDialog dialog = new OneBtnDialog(fragment.mainActivity, null);
                    dialog.setContent(R.string.iot_tip_content);
                    dialog.show();
                    dialog.setOnDismissListener((dialogInterface) -> TaskDialog.getInstance(fragment.mainActivity).success());
                }
            }
            else {
                TaskDialog.getInstance(fragment.mainActivity).success();
                OneBtnDialog dialog = new OneBtnDialog(fragment.mainActivity, null);
                // optString gives "" when "data" is missing, so the dialog falls back to the title
                // string.
                String errMsg = responseBody.optString("data");
                if (TextUtils.isEmpty(errMsg)){
                    dialog.setContent(R.string.iot_tip_content_title);
                }
                else {
                    // Example: data "Card inactive." becomes that text followed by the
                    // iot_tip_content string.
                    errMsg += fragment.getString(R.string.iot_tip_content);
                    dialog.setContent(errMsg);
                }
                dialog.show();
                // Dismissing the dialog calls TaskDialog success again, as in the other reply
                // branches.
                dialog.setOnDismissListener((dialogInterface1) -> TaskDialog.getInstance(fragment.mainActivity).success());
            }

        });
    }

    @Override
    public void onFail(String error) {
        fragment.handler.post(() -> {
            TaskDialog.getInstance(fragment.mainActivity).success();
            // The failure dialog's button is handled by IotStateDialogCallback, which keeps this
            // callback as its parent.
            OneBtnDialog dialog = new OneBtnDialog(fragment.mainActivity, new IotStateDialogCallback(this));
            dialog.setContent(R.string.iot_tip_content);
            dialog.show();
        });
    }
}
