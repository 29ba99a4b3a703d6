package com.selmero.iot_download_libs;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Passes download events first to the intercept listener (on the download thread), then to the
 * user's listener, on the main thread when asked.
 */
public class CallBackManager {
    private static CallBackManager instance;
    private IOnDownListener listener;
    private InterceptListener intercept;
    private boolean callbackOnUIThread;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CallBackManager getInstance() {
        if (instance == null) {
            synchronized (CallBackManager.class) {
                if (instance == null) {
                    instance = new CallBackManager();
                }
            }
        }
        return instance;
    }

    public CallBackManager setListener(IOnDownListener listener) {
        this.listener = listener;
        return this;
    }

    public CallBackManager setCallbackOnUIThread(boolean callbackOnUIThread) {
        this.callbackOnUIThread = callbackOnUIThread;
        return this;
    }

    public CallBackManager setListenerIntercept(InterceptListener intercept) {
        this.intercept = intercept;
        return this;
    }

    private void post(Runnable r) {
        if (listener == null) return;
        if (callbackOnUIThread && Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    public void on_start() {
        final IOnDownListener l = listener;
        post(() -> l.on_start());
    }

    public void on_progress(final DownEntity entity, final int index, final long downLength, final long total) {
        final IOnDownListener l = listener;
        post(() -> l.on_progress(entity, index, downLength, total));
    }

    public void on_all_progress(final int percent, final long total, final long count) {
        final IOnDownListener l = listener;
        post(() -> l.on_all_progress(percent, total, count));
    }

    public void on_success(final DownEntity entity) {
        if (intercept != null) intercept.onSuccess(entity);
        final IOnDownListener l = listener;
        post(() -> l.on_success(entity));
    }

    public void on_failed(final DownEntity entity) {
        if (intercept != null) intercept.onFailed(entity);
        final IOnDownListener l = listener;
        post(() -> l.on_failed(entity));
    }

    public void on_manual_cancel() {
        if (intercept != null) intercept.onCancel();
        final IOnDownListener l = listener;
        post(() -> l.on_manual_cancel());
    }

    public void on_finished(final List<DownEntity> successList, final List<DownEntity> failedList) {
        if (intercept != null) intercept.onFinish(successList, failedList);
        final IOnDownListener l = listener;
        post(() -> l.on_finished(successList, failedList));
    }
}
