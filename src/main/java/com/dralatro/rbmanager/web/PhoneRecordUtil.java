package com.dralatro.rbmanager.web;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;

/**
 * Dials a number for a web page and, once that call has ended, tells the page about it with the
 * call log entry (null when the log cannot be read). Seeing the call end needs READ_PHONE_STATE,
 * reading the log READ_CALL_LOG.
 */
public class PhoneRecordUtil {

    public interface OnCallEndListener {
        void onCallEnd(String phone, CallLogInfo callLog);
    }

    /** One call of the call log: when it began (ms), how long it took (s) and its CallLog type. */
    public static class CallLogInfo {
        public long date;
        public long duration;
        public int type;
    }

    private final Context mContext;
    private final Fragment mFragment;
    private PhoneStateListener mStateListener;

    public PhoneRecordUtil(Context context, Fragment fragment) {
        mContext = context.getApplicationContext();
        mFragment = fragment;
    }

    public void toCallPhone(final String phone, final OnCallEndListener listener) {
        final long start = System.currentTimeMillis();
        final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (mStateListener != null) {
            tm.listen(mStateListener, PhoneStateListener.LISTEN_NONE);
        }
        mStateListener = new PhoneStateListener() {
            private boolean offHook = false;

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    offHook = true;
                } else if (state == TelephonyManager.CALL_STATE_IDLE && offHook) {
                    tm.listen(this, PhoneStateListener.LISTEN_NONE);
                    mStateListener = null;
                    listener.onCallEnd(phone, queryCallLog(phone, start));
                }
            }
        };
        try {
            tm.listen(mStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without READ_PHONE_STATE the end of the call cannot be seen; the number is still dialed.
            mStateListener = null;
        }
        mFragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private CallLogInfo queryCallLog(String phone, long since) {
        String[] columns = {CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE};
        try (Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, columns,
                CallLog.Calls.NUMBER + " = ? AND " + CallLog.Calls.DATE + " >= ?",
                new String[]{phone, String.valueOf(since)}, CallLog.Calls.DATE + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                CallLogInfo info = new CallLogInfo();
                info.date = cursor.getLong(0);
                info.duration = cursor.getLong(1);
                info.type = cursor.getInt(2);
                return info;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
