/* Stand-in for the Tencent QQ Open SDK (not served by the registry): sharing is an outside
   service, so a share is only handed over: it is logged and kept (lastShare()), and the listener
   is answered onComplete on the main looper. */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;

    private static Bundle lastShare;
    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    /** The last share handed over, or null. */
    public static synchronized Bundle lastShare() {
        return lastShare;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Bundle share = new Bundle(params);
        synchronized (QQShare.class) {
            lastShare = share;
        }
        Log.i("QQShare", "share handed over (app " + (token == null ? null : token.getAppId()) + "): " + share);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
        }
    }
}
