package com.selmero.iot_libs;

import android.text.TextUtils;

import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import java.util.Calendar;

/**
 * Policy of the SDK's push channel (MQTT): whether and when the device keeps a connection to the
 * push server. The app is built without an MQTT client library, so connect() opens nothing and
 * the SDK works by its checks alone (the server's product setting normally leaves push off).
 */
public class MqttAgentPolicy {
    private static boolean connected;
    private static String delayPolicy;

    public static void initMqtt() {
        connected = false;
        Trace.d("MqttAgentPolicy", "initMqtt()");
    }

    public static void connect() {
        Trace.w("MqttAgentPolicy", "connect(): no MQTT client in this build, push stays off");
    }

    public static void disConnect() {
        connected = false;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Whether now lies in the push window of the product setting ("HH:mm-HH:mm", may cross
     * midnight); no window means always.
     */
    public static boolean isMqttTime() {
        String policy = SPFTool.getString("sp_mqtt_policy", "");
        if (TextUtils.isEmpty(policy)) return true;
        try {
            String[] range = policy.split("-");
            int start = minutes(range[0]);
            int end = minutes(range[1]);
            Calendar now = Calendar.getInstance();
            int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            return start <= end ? current >= start && current < end : current >= start || current < end;
        } catch (Exception e) {
            Trace.e("MqttAgentPolicy", "bad mqtt policy " + policy, e);
            return true;
        }
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * Keeps the window in which the connection is to be opened later.
     */
    public static void setDelayMqttPolicy(String policy) {
        delayPolicy = policy;
        Trace.d("MqttAgentPolicy", "connection deferred to window " + delayPolicy);
    }
}
