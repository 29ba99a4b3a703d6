package com.dralatro.rbmanager.jixiu.util;

import android.content.Context;

import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the repair screens.
 */
public class JixiuUtil {

    /**
     * The text of an order status as the history and the device look-up show it.
     */
    public static String getStatusString(int status) {
        switch (status) {
            case 100:
                return "待审核";
            case 200:
                return "待寄件";
            case -200:
                return "审核未通过";
            case -300:
                return "取件失败";
            case 300:
                return "已收件";
            case 400:
                return "检测中";
            case 500:
                return "待付款";
            case 600:
                return "维修中";
            case 700:
                return "维修完成";
            case 800:
                return "已寄回";
            case 900:
                return "已完成";
            case -100:
                return "已取消";
            case -800:
                return "已退回";
            default:
                return "处理中";
        }
    }

    /**
     * The parameters every repair call carries: ua, t and sn, and access_token when token is given.
     */
    public static Map<String, Object> params(Context context, OauthTokenResponse token) {
        Map<String, Object> map = new HashMap<>();
        map.put("ua", Util.getOauthUA(context));
        map.put("t", Util.getTimestamp());
        map.put("sn", Util.getOauthSN(context));
        if (token != null) {
            map.put("access_token", token.getData().getAccess_token());
        }
        return map;
    }

    /**
     * The fields that sign in to the repair service with the parent's account (its uid and token).
     */
    public static Map<String, Object> signInFields(MobileRegisterResponse user) {
        Map<String, Object> field = new HashMap<>();
        field.put("grant_type", "app_token");
        field.put("uid", user.getUid());
        field.put("token", user.getAccess_token());
        return field;
    }
}
