/*
 * Checks connectivity through ConnectivityManager: isNetworkConnect reports whether an active,
 * available network exists, and isWifi reports whether that active network is Wi-Fi.
 */
package com.dralatro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {


	public static boolean isNetworkConnect(Context context) {
		if(context == null){
			return false;
		}
		try {
			boolean isConnect = false;
			ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connect != null && connect.getActiveNetworkInfo() != null && connect.getActiveNetworkInfo().isAvailable()) {
				isConnect = true;
			}
			return isConnect;
		}catch (NullPointerException e) {
			e.printStackTrace();
			// A null pointer during the check is reported as connected.
			return true;
		}
	}

	public static boolean isWifi(Context context) {
			boolean isWifiConnect = false;
			// Unlike isNetworkConnect, this method has no null-context guard, so context must not
			// be null; the network type is matched by its name "WIFI".
			ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connect == null){
				return false;
			}
			NetworkInfo wifiInfo=connect.getActiveNetworkInfo();
			if(wifiInfo!=null && wifiInfo.isAvailable() && wifiInfo.getTypeName().equals("WIFI")){
				isWifiConnect = true;
			}
			return isWifiConnect;

	}
}
