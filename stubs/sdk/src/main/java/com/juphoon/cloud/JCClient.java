/* Stand-in for the Juphoon Cloud SDK (not served by the registry): the account client. The media
   service it signs in to is played by JCMediaChannel's room server, which takes any account, so
   login() accepts a non-empty user id and keeps it; results reach the callback on the main
   looper. */
package com.juphoon.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JCClient {
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINING = 2;
    public static final int STATE_LOGINED = 3;
    public static final int REASON_NONE = 0;
    public static final int REASON_INVALID_PARAM = 1;

    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    private final JCClientCallback callback;
    private int state = STATE_IDLE;
    private String userId;
    /** The client that create made last; destroy signs it out and drops it. */
    private static JCClient created;

    private JCClient(Context context, JCClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static JCClient create(Context context, String appKey, JCClientCallback callback) {
        if (context == null || TextUtils.isEmpty(appKey) || callback == null) {
            return null;
        }
        created = new JCClient(context, callback);
        return created;
    }

    public static void destroy() {
        if (created != null) {
            created.state = STATE_IDLE;
            created.userId = null;
            created = null;
        }
    }

    public boolean login(String userId, String password) {
        if (state != STATE_IDLE) {
            return false;
        }
        boolean valid = !TextUtils.isEmpty(userId) && password != null;
        state = STATE_LOGINING;
        main.post(() -> {
            if (state != STATE_LOGINING) {
                return;
            }
            if (valid) {
                this.userId = userId;
                state = STATE_LOGINED;
            } else {
                state = STATE_IDLE;
            }
            callback.onLogin(valid, valid ? REASON_NONE : REASON_INVALID_PARAM);
        });
        return true;
    }

    public boolean logout() {
        if (state == STATE_IDLE) {
            return false;
        }
        state = STATE_IDLE;
        userId = null;
        main.post(() -> callback.onLogout(REASON_NONE));
        return true;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }
}
