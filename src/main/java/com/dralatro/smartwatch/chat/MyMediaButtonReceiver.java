/*
 * Broadcast receiver whose handler only passes the intent's action to an emptiness check and keeps
 * no state.
 */
package com.dralatro.smartwatch.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralatro.util.StringUtil;

public class MyMediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StringUtil.isEmpty(intent.getAction());
    }
}
