/* Stand-in for the OPPO/HeyTap Push SDK (not served by the registry): the service that the push
   system starts (deliver: the service the app declares for com.heytap.msp.push.RECEIVE_MCS_MESSAGE);
   an intent with the string extra "data" is reported to processMessage. */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("data") != null) {
            processMessage(this, new DataMessage(intent.getStringExtra("data")));
        }
        return START_NOT_STICKY;
    }

    /** The push system's side: starts the app's service that declares the action, with the data message. */
    protected static void deliver(Context context, String action, String data) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(intent).putExtra("data", data)
                    .setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
        }
    }

    public static void deliver(Context context, String data) {
        deliver(context, "com.heytap.msp.push.RECEIVE_MCS_MESSAGE", data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
