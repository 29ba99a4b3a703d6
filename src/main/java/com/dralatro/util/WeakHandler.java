package com.dralatro.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that does not keep its owner alive: the inner Handler, which queued
 * messages point to, holds the callback only weakly, while this object (a field of the owner)
 * holds it strongly. Once the owner is gone, its pending messages are dropped.
 */
public class WeakHandler {

    private final Handler.Callback callback;
    private final ExecHandler handler;

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendMessage(int what, Object obj) {
        return handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public boolean sendMessage(int what, int arg1, int arg2) {
        return handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback cb = callback.get();
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }
}
