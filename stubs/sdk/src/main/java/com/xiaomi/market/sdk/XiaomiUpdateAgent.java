/* Stand-in for the Xiaomi market update SDK (not served by the registry): the market is an
   outside service; an update check answers "no update" (status 1, no response) on the main
   looper, to the listener set by then. */
package com.xiaomi.market.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XiaomiUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;
    private static XiaomiUpdateListener listener;
    private static boolean autoPopup = true;

    public static void update(Context context, boolean onlyWifi) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(XiaomiUpdateListener l) {
        listener = l;
    }
}
