package com.dralatro.rbmanager.app.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Root of the application classes. Keeps the application context and a main-thread handler for
 * the static helpers (UIUtils, PreUtils, DensityUtil); both are null before onCreate.
 */
public class BaseApp extends Application {
    private static Context mContext;
    private static Handler mMainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }
}
