/* Stand-in for the Aliyun VOD player SDK 3.x (not served by the registry): the one-time player
   setup that the application runs. */
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
