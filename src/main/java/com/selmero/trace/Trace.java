package com.selmero.trace;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log. Messages go to logcat when showTrace is on and, when a trace path is set, are
 * also appended to that file. A message with arguments is formatted when it holds a format
 * specifier; otherwise the arguments are appended (a Throwable as its stack trace).
 */
public class Trace {
    private static boolean sShow = true;
    private static String sPath;

    public static void init(boolean show, String path) {
        sShow = show;
        sPath = path;
    }

    public static void d(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void e(String tag, Throwable t) {
        print(Log.ERROR, tag, "", t);
    }

    public static void json(String tag, String json) {
        print(Log.DEBUG, tag, json);
    }

    private static void print(int level, String tag, String msg, Object... args) {
        StringBuilder sb = new StringBuilder(msg == null ? "null" : msg);
        if (args != null && args.length > 0) {
            if (sb.indexOf("%") >= 0) {
                try {
                    sb = new StringBuilder(String.format(Locale.US, msg, args));
                } catch (Exception ignored) {
                    for (Object arg : args) {
                        sb.append(arg instanceof Throwable ? "\n" + Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
                    }
                }
            } else {
                for (Object arg : args) {
                    sb.append(arg instanceof Throwable ? "\n" + Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
                }
            }
        }
        String text = sb.toString();
        if (sShow) {
            Log.println(level, tag, text);
        }
        if (sPath != null && !sPath.isEmpty()) {
            File file = new File(sPath);
            synchronized (Trace.class) {
                try (FileWriter writer = new FileWriter(file, true)) {
                    writer.write(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                            + " " + "VDIWE".charAt(Math.max(0, level - 2)) + "/" + tag + ": " + text + "\n");
                } catch (Exception ignored) {
                }
            }
        }
    }
}
