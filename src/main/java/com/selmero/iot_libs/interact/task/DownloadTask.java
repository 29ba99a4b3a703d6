/*
 * Singleton front for starting, queueing and cancelling downloads through DownloadController,
 * which logs each call and saves a report event through ReportManager. Every start or enqueue path
 * saves event 2101 with code 0 before it hands the listener to the controller. Cancelling saves
 * event 2103 with code 30902 only if the controller reports that a download was cancelled. The
 * methods that act on the whole download set are synchronized on the instance, while the per-tag
 * methods are not.
 */
package com.selmero.iot_libs.interact.task;

import com.selmero.iot_libs.engine.download.DownloadController;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.interact.callback.IDownSimpleListener;
import com.selmero.trace.Trace;

public class DownloadTask {

    private static final String TAG = "DownloadTask";
    private static DownloadTask mInstance;

    /**
     * Creates the instance lazily, with a second null check inside the class lock so that
     * concurrent first calls create only one instance.
     */
    public static DownloadTask getInstance() {
        if (mInstance == null) {
            synchronized (DownloadTask.class) {
                if (mInstance == null)
                    mInstance = new DownloadTask();
            }
        }
        return mInstance;
    }

    public synchronized void executed(IDownSimpleListener listener, boolean activeStop) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "Download executed", "--------------------------");
        saveDownloadStatEvent();
        DownloadController.getInstance().startDownload(listener, activeStop);
    }

    public synchronized boolean downloadCancel() {
        Trace.d(TAG, "%s%s%s", "--------------------------", "Download Cancel", "--------------------------");
        // The controller's answer is returned as is, so callers learn whether anything was
        // cancelled, and a false result saves no event.
        boolean isCancel = DownloadController.getInstance().cancelDownload();
        if (isCancel) {
            saveDownloadEvent(2103, 30902);
        }
        return isCancel;
    }

    public synchronized void enqueue(IDownSimpleListener listener) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "Download enqueue", "--------------------------");
        saveDownloadStatEvent();
        DownloadController.getInstance().enqueueDownload(listener);
    }

    /**
     * Downloads only the item that matches tag and passes activeStop to the controller unchanged.
     */
    public void singleExecuted(String tag, IDownSimpleListener listener, boolean activeStop) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "Download single executed", "--------------------------");
        saveDownloadStatEvent();
        DownloadController.getInstance().startDownloadByProduct(tag, listener, activeStop);
    }

    public void singleEnqueue(String tag, IDownSimpleListener listener) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "Download single enqueue", "--------------------------");
        saveDownloadStatEvent();
        DownloadController.getInstance().enqueueDownloadByProduct(tag, listener);
    }

    private void saveDownloadStatEvent() {
        saveDownloadEvent(2101, 0);
    }

    private void saveDownloadEvent(int eventType, int codeType) {
        ReportManager.getInstance().saveEvent(eventType, codeType);
    }
}
