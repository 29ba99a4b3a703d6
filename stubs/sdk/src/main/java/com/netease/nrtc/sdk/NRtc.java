/* Stand-in for the NetEase NRTC SDK (not served by the registry): makes the engine (NRtcEx). */
package com.netease.nrtc.sdk;

import android.content.Context;

public abstract class NRtc {

    public static NRtc create(Context context, String appKey, NRtcCallbackEx callback) {
        if (context == null || appKey == null || callback == null) {
            throw new IllegalArgumentException("context, appKey and callback are required");
        }
        return new NRtcEx(callback);
    }

    public abstract void dispose();
}
