package com.selmero.iot_libs.interact.task;

import android.os.Handler;
import android.os.Looper;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.otaStatus.OtaStatus;
import com.selmero.iot_libs.engine.otaStatus.OtaStatusMgr;
import com.selmero.iot_libs.engine.report.CheckVersionRequest;
import com.selmero.iot_libs.engine.report.ObtainProductInfoRequest;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.engine.request.RequestRunner;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.thread.Dispatcher;
import com.selmero.iot_libs.engine.thread.NamedRunnable;
import com.selmero.iot_libs.interact.callback.ICheckVersionCallback;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.trace.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks every product for a new version. The main product first gets its product id and secret
 * from the server when it has none. The check succeeds when at least one product was answered;
 * its list holds the products that have a new version.
 */
public class CheckVersionTask extends RequestRunner {
    private static final String TAG = "CheckVersionTask";

    public void enqueue(final ICheckVersionCallback callback) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "Check version enqueue", "--------------------------");
        Dispatcher.getDispatcher().enqueue(new NamedRunnable("check version task") {
            @Override
            protected void execute() {
                final CommonResponse<List<VersionInfo>> response = executed();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (response.isOK) {
                        callback.onCheckSuccess(response.result);
                    } else {
                        callback.onCheckFail(response.errorCode);
                    }
                });
            }
        });
    }

    /**
     * Runs the check on the calling thread (not the main thread: it sends requests).
     */
    @SuppressWarnings("unchecked")
    public CommonResponse<List<VersionInfo>> executed() {
        CommonResponse<List<VersionInfo>> result = new CommonResponse<>();
        boolean useStatus = FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism;
        OtaStatusMgr statusMgr = OtaStatusMgr.getInstance();
        if (useStatus) {
            if (statusMgr.isChecking() || statusMgr.isDownloading() || statusMgr.isUpgrading()) {
                Trace.w(TAG, "check refused, ota status:" + statusMgr.getCurStatus().name());
                return result.setErrorCode(1111);
            }
            statusMgr.refreshOtaStatus(OtaStatus.CHECKING);
            statusMgr.saveOtaStatusSaveTime(System.currentTimeMillis());
        }
        ReportManager.getInstance().saveEvent(2001);

        int errorCode = 0;
        boolean answered = false;
        List<VersionInfo> newVersions = new ArrayList<>();
        try {
            OtaEntity main = DataManager.getInstance().getMainEntity();
            if (!main.getProductInfo().isProductValid()) {
                CommonResponse<String[]> obtain = (CommonResponse<String[]>) execute(
                        new ObtainProductInfoRequest(OtaAgentPolicy.sCx, new CommonResponse<>()));
                if (!obtain.isOK) errorCode = obtain.errorCode;
            }
        } catch (FotaException e) {
            errorCode = e.getReasonCode();
        }
        if (errorCode == 0) {
            for (OtaEntity entity : DataManager.getInstance().getOtaEntities()) {
                if (!entity.getProductInfo().isProductValid()) continue;
                CommonResponse<VersionInfo> response = (CommonResponse<VersionInfo>) execute(new CheckVersionRequest(
                        entity.getProductInfo().productId, OtaAgentPolicy.sCx, new CommonResponse<>()));
                Trace.d(TAG, "%s: %s", entity.getProductInfo().productId, response);
                if (response.isOK) {
                    answered = true;
                    if (response.result != null && response.result.hasNewVersion()) newVersions.add(response.result);
                } else if (errorCode == 0) {
                    errorCode = response.errorCode;
                }
            }
        }

        if (answered) {
            result.isOK = true;
            result.result = newVersions;
            ReportManager.getInstance().report(2002);
        } else {
            result.setErrorCode(errorCode == 0 ? 1001 : errorCode);
            ReportManager.getInstance().report(2003, result.errorCode);
        }
        if (useStatus) {
            statusMgr.refreshOtaStatus(newVersions.isEmpty() ? OtaStatus.IDLE : OtaStatus.CHECK_NEW_VERSION);
            statusMgr.saveOtaStatusSaveTime(System.currentTimeMillis());
        }
        return result;
    }
}
