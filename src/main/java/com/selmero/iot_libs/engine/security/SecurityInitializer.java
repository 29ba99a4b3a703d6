package com.selmero.iot_libs.engine.security;

import android.content.Context;

import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.utils.SslUtils;
import com.selmero.trace.Trace;

public class SecurityInitializer {

    /**
     * Loads the trust store of the SDK's server once, before any request.
     */
    public static void initialize(Context context) {
        try {
            if (SslUtils.getSslContext(new String(SDKConfig.ABUP_KEY), "abup.bks") == null) {
                Trace.d("SecurityInitializer", "no abup.bks in assets, default trust is used");
            }
        } catch (Exception e) {
            Trace.e("SecurityInitializer", e);
        }
    }
}
