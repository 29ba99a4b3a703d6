/* Stand-in for the Honor Push SDK (not served by the registry): the service that the push system
   starts (deliver: the service the app declares for com.hihonor.push.action.MESSAGING_EVENT). An
   intent with the string extra "token" is reported to onNewToken, one with the string extra "data"
   to onMessageReceived. */
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

public class HonorMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("token") != null) {
            onNewToken(intent.getStringExtra("token"));
        }
        if (intent != null && intent.getStringExtra("data") != null) {
            onMessageReceived(new HonorPushDataMsg(intent.getStringExtra("data")));
        }
        return START_NOT_STICKY;
    }

    /** The push system's side: starts the app's service that declares the action, with the data message. */
    public static void deliver(Context context, String data) {
        Intent intent = new Intent("com.hihonor.push.action.MESSAGING_EVENT").setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(intent).putExtra("data", data)
                    .setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg message) {
    }
}
