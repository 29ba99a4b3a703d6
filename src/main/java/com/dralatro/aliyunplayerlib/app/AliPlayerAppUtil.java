package com.dralatro.aliyunplayerlib.app;

/**
 * Settings of the player library that hold for the whole app.
 */
public class AliPlayerAppUtil {

    /**
     * Whether the player SDK writes its own native log; each AliPlayerView reads it when it
     * creates its player.
     */
    private static boolean sSdkLogEnable = false;

    public static void setSdkLogEnable(boolean enable) {
        sSdkLogEnable = enable;
    }

    public static boolean getSdkLogEnable() {
        return sSdkLogEnable;
    }
}
