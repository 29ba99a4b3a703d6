package com.dralatro.rbmanager.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Hands a fetched payment to the WeChat or the Alipay app.
 */
public class PayManager {
    /** what of the message that carries Alipay's result map. */
    public static final int SDK_PAY_FLAG = 1;

    public static void wxPay(IWXAPI api, WXPayResponse response) {
        PayReq req = new PayReq();
        req.appId = response.getData().getAppid();
        req.partnerId = response.getData().getPartnerid();
        req.prepayId = response.getData().getPrepayid();
        req.nonceStr = response.getData().getNoncestr();
        req.timeStamp = response.getData().getTimestamp() + "";
        req.packageValue = response.getData().getPackageX();
        req.sign = response.getData().getSign();
        api.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on its own thread; the
     * result map goes to handler as message SDK_PAY_FLAG.
     */
    public static void aliPay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
            handler.sendMessage(msg);
        }).start();
    }
}
