package com.selmero.iot_libs.data.local;

import android.content.Context;

import com.selmero.http_libs.HttpIotUtils;
import com.selmero.iot_download_libs.DownConfig;
import com.selmero.iot_libs.data.db.InfoStore;
import com.selmero.iot_libs.engine.security.FotaUncaughtExceptionHandler;
import com.selmero.iot_libs.interact.callback.INewVersionListener;
import com.selmero.trace.Trace;

/**
 * Holds the SDK parameters set through OtaAgentPolicy.Builder. They are stored in the database on
 * commit, so a process that starts without commit (a trigger service) reads them back.
 */
public class FotaParamController {
    private static FotaParamController instance;
    public INewVersionListener newVersionListener;
    private FotaUncaughtExceptionHandler uncaughtExceptionHandler;
    private FotaParams params;

    public static FotaParamController getInstance() {
        if (instance == null) {
            synchronized (FotaParamController.class) {
                if (instance == null) {
                    instance = new FotaParamController();
                }
            }
        }
        return instance;
    }

    public synchronized FotaParams getParams() {
        if (params == null) {
            params = InfoStore.getInstance().getFotaParams();
            params.configure();
        }
        return params;
    }

    public void setUncaughtExceptionHandler(FotaUncaughtExceptionHandler h) {
        uncaughtExceptionHandler = h;
    }

    public FotaUncaughtExceptionHandler getUncaughtExceptionHandler() {
        return uncaughtExceptionHandler;
    }

    public void printParams() {
        FotaParams p = getParams();
        Trace.d("FotaParamController", "params: mid=%s, keepConnect=%s, httpRetryTimes=%s, httpConnectTimeout=%s, httpReadTimeout=%s, "
                        + "downloadRetryTime=%s, useDefaultClientTrigger=%s, cycle=%s, useDefaultClientStatusMechanism=%s, useSota=%s",
                p.mid, p.keepConnect, p.httpRetryTimes, p.httpConnectTimeout, p.httpSocketTimeout, p.downloadRetryTime,
                p.useDefaultClientTrigger, p.clientDefaultTriggerCycle, p.useDefaultClientStatusMechanism, p.useSota);
    }

    public static class FotaParams {
        public Context context;
        public String tracePath;
        public boolean showTrace = true;
        public boolean reportLog;
        public String mid;
        public String verifyCode;
        public boolean keepConnect;
        public int httpRetryTimes = 2;
        public int httpRedirectTimes = 3;
        public int httpSocketTimeout = 15000;
        public int httpConnectTimeout = 15000;
        public int downloadConnectTimeout = 15000;
        public int downloadReadTimeout = 30000;
        public int downloadRetryTime = 3;
        public boolean useDefaultClientTrigger = true;
        /**
         * Milliseconds between two automatic checks; one day by default.
         */
        public int clientDefaultTriggerCycle = 86400000;
        public boolean useDefaultClientStatusMechanism = true;
        public boolean useSota;
        public SotaConfig sotaConfig;

        public FotaParams(Context context) {
            this.context = context;
        }

        public void setTracePath(String tracePath) {
            this.tracePath = tracePath;
        }

        public void setShowTrace(boolean showTrace) {
            this.showTrace = showTrace;
        }

        public void setReportLog(boolean reportLog) {
            this.reportLog = reportLog;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setKeepConnect(boolean keepConnect) {
            this.keepConnect = keepConnect;
        }

        public void setHttpRetryTimes(int httpRetryTimes) {
            this.httpRetryTimes = httpRetryTimes;
        }

        public void setHttpRedirectTimes(int httpRedirectTimes) {
            this.httpRedirectTimes = httpRedirectTimes;
        }

        public void setHttpReadTimeout(int timeout) {
            this.httpSocketTimeout = timeout;
        }

        public void setHttpConnectTimeout(int timeout) {
            this.httpConnectTimeout = timeout;
        }

        public void setDownloadConnectTimeout(int timeout) {
            this.downloadConnectTimeout = timeout;
        }

        public void setDownloadReadTimeout(int timeout) {
            this.downloadReadTimeout = timeout;
        }

        public void setDownloadRetryTime(int times) {
            this.downloadRetryTime = times;
        }

        public void setCancelDefaultClientTrigger() {
            this.useDefaultClientTrigger = false;
        }

        public void setClientDefaultTriggerCycle(int cycle) {
            this.clientDefaultTriggerCycle = cycle;
        }

        public void setCancelUseDefaultClientStatusMechanism() {
            this.useDefaultClientStatusMechanism = false;
        }

        public void setSotaConfig(SotaConfig sotaConfig) {
            this.sotaConfig = sotaConfig;
            this.useSota = sotaConfig != null;
        }

        /**
         * Makes these the SDK's parameters: stores them and hands them to the trace, HTTP and
         * download layers.
         */
        public void apply(FotaParamController controller) {
            synchronized (controller) {
                controller.params = this;
            }
            InfoStore.getInstance().saveFotaParams(this);
            configure();
        }

        void configure() {
            Trace.init(showTrace, tracePath);
            HttpIotUtils.config(httpConnectTimeout, httpSocketTimeout, httpRedirectTimes > 0);
            DownConfig.connectTimeout = downloadConnectTimeout;
            DownConfig.readTimeout = downloadReadTimeout;
            DownConfig.retryTimes = downloadRetryTime;
        }
    }
}
