/* Stand-in for the Xiaomi MiPush SDK (not served by the registry): the receiver that the push
   system calls. A broadcast with the Serializable extra "message" (MiPushMessage) goes to
   onNotificationMessageClicked when the boolean extra "clicked" is true, else to
   onNotificationMessageArrived; one with "command" (MiPushCommandMessage) goes to onCommandResult,
   and also to onReceiveRegisterResult for "register". deliver broadcasts an arrived message to the
   app's receivers for com.xiaomi.mipush.MESSAGE_ARRIVED, as the push system does. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (message instanceof MiPushMessage) {
            if (intent.getBooleanExtra("clicked", false)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            } else {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            }
        }
        Object command = intent.getSerializableExtra("command");
        if (command instanceof MiPushCommandMessage) {
            if ("register".equals(((MiPushCommandMessage) command).getCommand())) {
                onReceiveRegisterResult(context, (MiPushCommandMessage) command);
            }
            onCommandResult(context, (MiPushCommandMessage) command);
        }
    }

    public static void deliver(Context context, MiPushMessage message) {
        context.sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setPackage(context.getPackageName())
                .putExtra("message", message));
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
