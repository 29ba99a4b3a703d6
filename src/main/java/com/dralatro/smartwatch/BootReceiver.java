/*
 * Starts the push service in response to system broadcasts: boot completed, package restarted,
 * connectivity change and the user unlocking the device. Every start sends the same startService
 * action to PushService, as a foreground service from Android 8.0 on and as a plain service before
 * it; errors are printed rather than thrown.
 */
package com.dralatro.smartwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.dralatro.util.MyLog;
import com.dralatro.util.StringUtil;

public class BootReceiver extends BroadcastReceiver {
    public static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action returns early; a switch on a null String would throw a
        // NullPointerException.
        if (StringUtil.isEmpty(action)) {
            return;
        }
        try {
            // All four actions start the push service, and any other action does nothing.
            switch (action) {
                case Intent.ACTION_BOOT_COMPLETED:
                case Intent.ACTION_PACKAGE_RESTARTED:
                    startService(context);
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    startService(context);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    startService(context);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startService(Context context) {
        MyLog.im("BootReceiver ----------------- startService");
        try {
            Log.i("service_test", "start push service --- 6");
            Log.i("hwj_test", this + " ------- 3 startPushService --------------- ");
            Intent intent = new Intent(context, PushService.class);
            intent.setAction("startService");
            // From API 26 an app in the background may not start a plain service, so
            // startForegroundService is used, and the service must then call startForeground
            // promptly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (IllegalStateException | SecurityException e) {
            e.printStackTrace();
        }
    }
}
