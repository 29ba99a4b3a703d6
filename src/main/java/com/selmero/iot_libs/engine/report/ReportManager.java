package com.selmero.iot_libs.engine.report;

import android.os.Handler;
import android.os.Looper;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.DownParamInfo;
import com.selmero.iot_libs.data.local.EventTrackParamInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.local.UpgradeParamInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.RequestRunner;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.thread.Dispatcher;
import com.selmero.iot_libs.engine.thread.NamedRunnable;
import com.selmero.iot_libs.interact.callback.IReportResultCallback;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports to the server: behaviour events (kept in preferences until the server took them),
 * download results and upgrade results (an upgrade result that could not be sent is kept too).
 */
public class ReportManager extends RequestRunner {
    private static final String KEY_EVENTS = "sp_report_events";
    private static final String KEY_UPGRADES = "sp_report_upgrades";
    private static ReportManager instance;
    private long downloadStartTime;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * A reply came (requests that skip reading the reply leave isOK false and no error code).
     */
    private static boolean sent(CommonResponse response) {
        return response.isOK || response.errorCode == 0;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void saveEvent(int eventCode) {
        saveEvent(eventCode, 0);
    }

    public synchronized void saveEvent(int eventCode, int detailsCode) {
        if (eventCode == 2101) {
            downloadStartTime = System.currentTimeMillis();
        }
        String deltaId = "";
        try {
            OtaEntity main = DataManager.getInstance().getMainEntity();
            if (main.getVersionInfo() != null && main.getVersionInfo().deltaID != null) deltaId = main.getVersionInfo().deltaID;
        } catch (FotaException ignored) {
        }
        try {
            JSONArray events = new JSONArray(SPFTool.getString(KEY_EVENTS, "[]"));
            events.put(new JSONObject().put("deltaID", deltaId).put("eventCode", eventCode)
                    .put("detailsCode", detailsCode).put("recordTime", System.currentTimeMillis() / 1000));
            SPFTool.putString(KEY_EVENTS, events.toString());
        } catch (Exception e) {
            Trace.e("ReportManager", e);
        }
    }

    public void report(int eventCode) {
        report(eventCode, 0);
    }

    public void report(int eventCode, int detailsCode) {
        saveEvent(eventCode, detailsCode);
        uploadReports();
    }

    public void reportError(int eventCode, int errorCode) {
        report(eventCode, errorCode);
    }

    public void reportEvent(int eventCode, int errorCode) {
        report(eventCode, errorCode);
    }

    /**
     * The upgrade outcome of a trigger: 2204 success, 2205 failure.
     */
    public void triggerReport(int reason) {
        report(reason);
    }

    public synchronized void saveUpgradeResult(UpgradeParamInfo info) {
        try {
            JSONArray list = new JSONArray(SPFTool.getString(KEY_UPGRADES, "[]"));
            list.put(new JSONObject().put("productId", info.productId).put("mid", info.mid)
                    .put("deltaID", info.deltaID).put("updateStatus", info.updateStatus));
            SPFTool.putString(KEY_UPGRADES, list.toString());
        } catch (Exception e) {
            Trace.e("ReportManager", e);
        }
    }

    /**
     * Sends the stored events and upgrade results on the Dispatcher.
     */
    public void uploadReports() {
        Dispatcher.getDispatcher().enqueue(new NamedRunnable("upload reports") {
            @Override
            protected void execute() {
                uploadEvents();
                uploadUpgradeResults();
            }
        });
    }

    private synchronized void uploadEvents() {
        try {
            JSONArray events = new JSONArray(SPFTool.getString(KEY_EVENTS, "[]"));
            if (events.length() == 0) return;
            List<EventTrackParamInfo> infos = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                JSONObject o = events.getJSONObject(i);
                infos.add(new EventTrackParamInfo(o.optString("deltaID"), o.optInt("eventCode"), o.optInt("detailsCode"), o.optLong("recordTime")));
            }
            String productId = DataManager.getInstance().getMainEntity().getProductInfo().productId;
            ReportBehaviorRequest request = new ReportBehaviorRequest(productId, OtaAgentPolicy.sCx, new CommonResponse());
            request.setEventTrackParamInfos(infos);
            if (sent((CommonResponse) execute(request))) {
                SPFTool.putString(KEY_EVENTS, "[]");
            }
        } catch (Exception e) {
            Trace.e("ReportManager", "uploadEvents() ", e);
        }
    }

    private void uploadUpgradeResults() {
        JSONArray list;
        synchronized (this) {
            try {
                list = new JSONArray(SPFTool.getString(KEY_UPGRADES, "[]"));
            } catch (Exception e) {
                list = new JSONArray();
            }
            SPFTool.putString(KEY_UPGRADES, "[]");
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            sendUpgradeResult(new UpgradeParamInfo(o.optString("productId"), o.optString("mid"), o.optString("deltaID"), o.optString("updateStatus")));
        }
    }

    private CommonResponse postUpgradeResult(UpgradeParamInfo info) {
        ReportUpgradeResultRequest request = new ReportUpgradeResultRequest(info.productId, OtaAgentPolicy.sCx, new CommonResponse());
        request.setUpgradeParamInfo(info);
        return (CommonResponse) execute(request);
    }

    /**
     * Sends an upgrade result on the calling thread; one that does not reach the server is kept.
     */
    public boolean sendUpgradeResult(UpgradeParamInfo info) {
        if (sent(postUpgradeResult(info))) return true;
        saveUpgradeResult(info);
        return false;
    }

    /**
     * Sends an upgrade result on the Dispatcher and tells the callback on the main thread; one
     * that does not reach the server (onReportNetFail) is kept for the next upload.
     */
    public void reportUpgradeResult(final UpgradeParamInfo info, final IReportResultCallback callback) {
        Dispatcher.getDispatcher().enqueue(new NamedRunnable("report upgrade result") {
            @Override
            protected void execute() {
                final CommonResponse response = postUpgradeResult(info);
                if (response.errorCode == 3003) saveUpgradeResult(info);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback == null) return;
                    if (sent(response)) callback.onReportSuccess();
                    else if (response.errorCode == 3003) callback.onReportNetFail();
                    else callback.onReportFail();
                });
            }
        });
    }

    public boolean sendDownResult(DownParamInfo info) {
        ReportDownResultRequest request = new ReportDownResultRequest(info.productId, OtaAgentPolicy.sCx, new CommonResponse());
        request.setDownParamInfo(info);
        return sent((CommonResponse) execute(request));
    }
}
