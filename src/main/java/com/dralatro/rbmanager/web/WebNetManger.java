package com.dralatro.rbmanager.web;

import android.content.Context;

import com.dralatro.rbmanager.jixiu.api.JixiuApi;
import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.dralatro.rbmanager.util.Util;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Fetches the payment of a repair order that a web page asks to pay, signed like the repair
 * screens' calls. The callback runs on a worker thread.
 */
public class WebNetManger {

    public interface CallBack {
        void onGetWXPayInfoSuccess(WXPayResponse wxPayResponse);

        void onGetAliPayInfoSuccess(AliPayResponse aliPayResponse);

        void onError(String msg);
    }

    public static void requestWxPayInfo(Context context, JSPayInfo info, final CallBack callBack) {
        OauthTokenResponse token = Util.getOauthTokenResponse();
        if (token == null) {
            callBack.onError("请先登录");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ua", Util.getOauthUA(context));
        params.put("t", Util.getTimestamp());
        params.put("sn", Util.getOauthSN(context));
        params.put("access_token", token.getData().getAccess_token());
        params.put("order_sn", info.getOrder_sn());
        if (info.getPay_type() == 0) {
            JixiuApi.SERVICE.getWXPayInfo(params).subscribeOn(Schedulers.io()).subscribe(r -> {
                if (r.getOk() == 1) {
                    callBack.onGetWXPayInfoSuccess(r);
                } else {
                    callBack.onError(r.getMsg());
                }
            }, e -> callBack.onError(e.getMessage()));
        } else {
            JixiuApi.SERVICE.getALiPayInfo(params).subscribeOn(Schedulers.io()).subscribe(r -> {
                if (r.getOk() == 1) {
                    callBack.onGetAliPayInfoSuccess(r);
                } else {
                    callBack.onError(r.getMsg());
                }
            }, e -> callBack.onError(e.getMessage()));
        }
    }
}
