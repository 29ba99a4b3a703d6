/* Stand-in for the Huawei HMS Push SDK (not served by the registry): the service that the push
   system starts. An intent with the string extra "token" is reported to onNewToken (both forms),
   one with the string extra "data" to onMessageReceived. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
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
