/* Stand-in for the vivo Push SDK (not served by the registry): the receiver that the push system
   calls. A broadcast with the string extra "regId" goes to onReceiveRegId; one with the Bundle
   extra "params" (string values) goes to onNotificationMessageClicked when the boolean extra
   "clicked" is true, else to onTransmissionMessage. deliver broadcasts a pass-through message to the
   app's receivers for com.vivo.pushclient.action.RECEIVE, as the push system does. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.HashMap;
import java.util.Map;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getStringExtra("regId") != null) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        }
        Bundle extras = intent.getBundleExtra("params");
        if (extras != null) {
            Map<String, String> params = new HashMap<>();
            for (String key : extras.keySet()) {
                params.put(key, extras.getString(key));
            }
            if (intent.getBooleanExtra("clicked", false)) {
                onNotificationMessageClicked(context, new UPSNotificationMessage(params));
            } else {
                onTransmissionMessage(context, new UnvarnishedMessage(params));
            }
        }
    }

    public static void deliver(Context context, Map<String, String> params) {
        Bundle extras = new Bundle();
        params.forEach(extras::putString);
        context.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(context.getPackageName())
                .putExtra("params", extras));
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
