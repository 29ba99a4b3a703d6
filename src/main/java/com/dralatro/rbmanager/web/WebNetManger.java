package com.dralatro.rbmanager.web;

import android.content.Context;

import com.dralatro.rbmanager.jixiu.api.JixiuApi;
import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.PreUtils;
import com.dralatro.rbmanager.util.Util;

import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Fetches the payment of a repair order that a web page asks to pay, signed like the repair
 * screens' calls. The page opens without the repair home, so when no service token is kept under
 * "oauth_token_info" the service is signed in to first, as the repair home does, with the account
 * that the user page keeps under "signup_success_info". The callback runs on a worker thread.
 */
public class WebNetManger {

    public interface CallBack {
        void onGetWXPayInfoSuccess(WXPayResponse wxPayResponse);

        void onGetAliPayInfoSuccess(AliPayResponse aliPayResponse);

        void onError(String msg);
    }

    public static void requestWxPayInfo(Context context, JSPayInfo info, final CallBack callBack) {
        OauthTokenResponse token = Util.getOauthTokenResponse();
        if (token != null) {
            requestPayInfo(context, token, info, callBack);
            return;
        }
        MobileRegisterResponse user = Util.getMobileRegisterResponse();
        if (user == null) {
            callBack.onError("请先登录");
            return;
        }
        JixiuApi.SERVICE.getTokenInfo(JixiuUtil.params(context, null), JixiuUtil.signInFields(user)).subscribeOn(Schedulers.io()).subscribe(r -> {
            if (r.getOk() == 1 && r.getData() != null) {
                PreUtils.putString("oauth_token_info", r.toString());
                requestPayInfo(context, r, info, callBack);
            } else {
                callBack.onError(r.getMsg());
            }
        }, e -> callBack.onError(e.getMessage()));
    }

    private static void requestPayInfo(Context context, OauthTokenResponse token, JSPayInfo info, CallBack callBack) {
        Map<String, Object> params = JixiuUtil.params(context, token);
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
