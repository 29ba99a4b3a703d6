/*
 * Handles the server reply to a charge-status request for NewUserFragment, and does all of its
 * work through the fragment's handler. A reply with ok equal to 1 and data.realnamestatus equal to
 * 1 opens WatchInstructionActivity with the iccid. Any other ok-1 reply opens PhoneChargeActivity.
 * A reply without ok 1, or a failed request, shows a tip dialog.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;

import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.util.SPUtil;

import org.json.JSONObject;

class ChargeStatusCallback implements AsyncHttpUtil.GetServerCallback {
    final NewUserFragment fragment;

    ChargeStatusCallback(NewUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int code, JSONObject responseBody) {
        // The lambda runs on the thread the handler belongs to, so dialogs and activity starts
        // happen there rather than on the callback's thread.
        fragment.handler.post(() -> {
            // optInt yields 0 when "ok" is missing, so such a reply takes the tip-dialog branch.
            int ok = responseBody.optInt("ok");
            if (ok != 1){
                TaskDialog.getInstance(fragment.mainActivity).success();
                OneBtnDialog dialog = new OneBtnDialog(fragment.mainActivity, null);
                dialog.setContent(R.string.iot_tip_content);
                dialog.show();
                // TaskDialog success is called before the dialog shows and again when it is
                // dismissed.
                dialog.setOnDismissListener((dialogInterface) -> TaskDialog.getInstance(fragment.mainActivity).success());
                return;
            }
            int realNameStatus;
            if (responseBody.optJSONObject("data") != null){
                realNameStatus = responseBody.optJSONObject("data").optInt("realnamestatus");
            }else {
                // -1 marks a missing data object. A present object without the field gives 0
                // instead, and both values lead to PhoneChargeActivity.
                realNameStatus = -1;
            }
            if (ok == 1 && realNameStatus == 1){
                TaskDialog.getInstance(fragment.mainActivity).success();
                // data is non-null here, because a realnamestatus of 1 can only come from the
                // branch that read it.
                String iccid = responseBody.optJSONObject("data").optString("iccid");
                final Intent intent = new Intent(fragment.mainActivity, WatchInstructionActivity.class);
                intent.putExtra("load_type", "iot_type");
                intent.putExtra("iccid", iccid);
                fragment.startActivity(intent);
            }
            else{
                TaskDialog.getInstance(fragment.mainActivity).success();
                Intent intent = new Intent(fragment.mainActivity, PhoneChargeActivity.class);
                // Example: with ok 1 and data {realnamestatus: 0}, this branch runs. If the flag
                // keyed "bcNotifySms" plus getUserModel().current is true, it is cleared before
                // PhoneChargeActivity opens.
                if(SPUtil.getBoolean(fragment.mainActivity, "bcNotifySms" + fragment.mainActivity.getUserModel().current,false)){
                    SPUtil.setBoolean(fragment.mainActivity, "bcNotifySms" + fragment.mainActivity.getUserModel().current, false);

                    // After the clear the first flag reads false, so the point's visibility
                    // follows only the "bcNotifySoSms" flag with the same suffix.
                    fragment.mainActivity.setWatchSettingPointVisible(SPUtil.getBoolean(fragment.mainActivity, "bcNotifySms" + fragment.mainActivity.getUserModel().current, false)
                            || SPUtil.getBoolean(fragment.mainActivity, "bcNotifySoSms" + fragment.mainActivity.getUserModel().current, false));
                    fragment.setupFunctionListView(false);
                }

                fragment.startActivity(intent);
            }
        });
    }

    @Override
    public void onFail(String error) {
        fragment.handler.post(() -> {
            TaskDialog.getInstance(fragment.mainActivity).success();
            // On failure the dialog gets a ChargeStatusDialogCallback, not the null passed on the
            // success path.
            OneBtnDialog dialog = new OneBtnDialog(fragment.mainActivity, new ChargeStatusDialogCallback(this));
            dialog.setContent(R.string.iot_tip_content);
            dialog.show();
        });
    }
}
