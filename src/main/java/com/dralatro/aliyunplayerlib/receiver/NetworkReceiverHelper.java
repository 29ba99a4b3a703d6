package com.dralatro.aliyunplayerlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dralatro.aliyunplayerlib.utils.NetUtil;

/**
 * Reports changes of the network type (NetUtil.NET_NONE, NET_MOBILE, NET_WIFI) between register
 * and unregister. The state found at register is not reported, only later changes.
 */
public class NetworkReceiverHelper {

    public interface OnNetworkListener {
        void onNetworkChange(int type);
    }

    private final Context mContext;
    private OnNetworkListener mListener;
    private int mLastType;
    private boolean mRegistered = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = NetUtil.getNetType(context);
            if (type != mLastType) {
                mLastType = type;
                if (mListener != null) {
                    mListener.onNetworkChange(type);
                }
            }
        }
    };

    public NetworkReceiverHelper(Context context) {
        mContext = context;
    }

    public void setOnNetworkListener(OnNetworkListener listener) {
        mListener = listener;
    }

    public void register() {
        if (!mRegistered) {
            mLastType = NetUtil.getNetType(mContext);
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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
