/* Stand-in for KLog (com.github.zhaokaiqiang.klog, not served by the registry): logs to logcat, tagged with the calling
 * class and marked with its method and line, only after init(true). */
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static boolean enabled = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void d(String msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, null, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, null, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (!enabled) return;
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String cls = caller.getClassName();
        if (tag == null) tag = cls.substring(cls.lastIndexOf('.') + 1);
        Log.println(priority, tag, "[ (" + caller.getFileName() + ":" + caller.getLineNumber() + ")#" + caller.getMethodName() + " ] "
                + (msg == null ? "null" : msg));
    }
}
