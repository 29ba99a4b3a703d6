package com.dralatro.aliyunplayerlib.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * Registers a PhoneReceiver for the call state and outgoing calls until unregister.
 */
public class PhoneReceiverHelper {

    private final Context mContext;
    private final PhoneReceiver mReceiver = new PhoneReceiver();
    private boolean mRegistered = false;

    public PhoneReceiverHelper(Context context) {
        mContext = context;
    }

    public void setOnListener(PhoneReceiver.OnPhoneListener listener) {
        mReceiver.setOnPhoneListener(listener);
    }

    public void register() {
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    public void unregister() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
