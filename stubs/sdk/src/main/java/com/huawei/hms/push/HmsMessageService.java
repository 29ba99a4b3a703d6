/* Stand-in for the Huawei HMS Push SDK (not served by the registry): the service that the push
   system starts (deliver: the service the app declares for com.huawei.push.action.MESSAGING_EVENT).
   An intent with the string extra "token" is reported to onNewToken (both forms),
   one with the string extra "data" to onMessageReceived. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("token") != null) {
            onNewToken(intent.getStringExtra("token"));
            onNewToken(intent.getStringExtra("token"), intent.getExtras());
        }
        if (intent != null && intent.getStringExtra("data") != null) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra("data")));
        }
        return START_NOT_STICKY;
    }

    /** The push system's side: starts the app's service that declares the action, with the data message. */
    public static void deliver(Context context, String data) {
        Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(context.getPackageName());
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

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
