/* Stand-in for the OPPO/HeyTap Push SDK (not served by the registry): setup of the push client;
   messages reach the app's DataMessageCallbackService subclasses. */
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    private static Context appContext;
    private static boolean debug;

    public static void init(Context context, boolean debugMode) {
        appContext = context.getApplicationContext();
        debug = debugMode;
    }
}
