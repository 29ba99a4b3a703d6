package com.dralatro.smartwatch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralatro.rbmanager.app.MyApp;
import com.dralatro.rbmanager.jixiu.mode.event.UpdatePayInfoEvent;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.smartwatch.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat hands back the result of a payment (a PayReq sent by the repair order screen).
 * Whatever the outcome, UpdatePayInfoEvent makes the order screens reload, so the state they show
 * is the server's.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApp.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            UIUtils.showToast(resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.wxpay_success : R.string.wxpay_fail);
            EventBus.getDefault().post(new UpdatePayInfoEvent());
        }
        finish();
    }
}
