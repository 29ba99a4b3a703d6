package com.dralatro.rbmanager.web;

import android.content.Context;

import com.dralatro.rbmanager.util.Util;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the WeChat mini program that a web page names.
 */
public class AppletUtil {

    /**
     * msg is the page's JSON: userName (the mini program's id), path (the page in it, optional)
     * and miniprogramType (0 release, 1 test, 2 preview; release when absent).
     */
    public static void solveAppletMsg(Context context, String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = object.getString("userName");
            req.path = object.optString("path", "");
            req.miniprogramType = object.optInt("miniprogramType", WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
            IWXAPI api = WXAPIFactory.createWXAPI(context, Util.getWXAppId(context), false);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
