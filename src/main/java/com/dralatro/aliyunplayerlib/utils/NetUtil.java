package com.dralatro.aliyunplayerlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    /**
     * Network types as NetworkReceiverHelper reports them.
     */
    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_WIFI = 2;

    /**
     * The type of the active connection: Wi-Fi (and Ethernet) count as NET_WIFI, any other
     * connected network as NET_MOBILE.
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        int type = info.getType();
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET
                ? NET_WIFI : NET_MOBILE;
    }

    public static boolean hasNet(Context context) {
        return getNetType(context) != NET_NONE;
    }

    public static boolean isMobileNet(Context context) {
        return getNetType(context) == NET_MOBILE;
    }
}
