package com.selmero.iot_libs.interact.callback;

/**
 * Outcome of a result report, on the main thread.
 */
public interface IReportResultCallback {
    void onReportSuccess();

    void onReportFail();

    void onReportNetFail();
}
