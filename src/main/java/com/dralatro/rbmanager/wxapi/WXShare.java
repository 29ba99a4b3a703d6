package com.dralatro.rbmanager.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dralatro.rbmanager.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat. WeChat answers the app's WXEntryActivity, which passes the answer
 * on with sendResponse; between register and unregister it reaches the listener.
 */
public class WXShare {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String ACTION_SHARE_RESPONSE = "action_wx_share_response";
    private static final String EXTRA_ERR_CODE = "err_code";
    private static final String EXTRA_ERR_STR = "err_str";
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final IWXAPI api;
    private OnResponseListener listener;
    private BroadcastReceiver receiver;

    public WXShare(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public WXShare setListener(OnResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public WXShare register() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (listener == null) {
                    return;
                }
                int errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onSuccess();
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onFail(intent.getStringExtra(EXTRA_ERR_STR));
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
        return this;
    }

    public void unregister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * shareTo 0 sends the page to a chat, 1 to the moments (timeline). The app icon is the
     * thumbnail.
     */
    public WXShare shareUrl(int shareTo, Context context, String url, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        if (icon != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        return this;
    }

    /**
     * Hands WeChat's answer to a share to the WXShare that is registered; other answers (sign-in)
     * are not for it.
     */
    public static void sendResponse(Context context, BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        Intent intent = new Intent(ACTION_SHARE_RESPONSE);
        intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
        intent.putExtra(EXTRA_ERR_STR, resp.errStr);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
