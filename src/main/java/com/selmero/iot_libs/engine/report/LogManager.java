package com.selmero.iot_libs.engine.report;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.ErrorFileParamInfo;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.iot_libs.engine.request.RequestRunner;
import com.selmero.trace.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the recovery log of a failed upgrade and, when reportLog is set, uploads it.
 */
public class LogManager extends RequestRunner {
    private static final String RECOVERY_LOG = "/cache/recovery/last_log";
    private static LogManager instance;

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    public void saveRecoveryLog(String deltaId) {
        File source = new File(RECOVERY_LOG);
        if (!source.canRead()) {
            Trace.w("LogManager", "no readable recovery log");
            return;
        }
        File copy = new File(OtaAgentPolicy.sCx.getFilesDir(), "recovery_" + deltaId + ".log");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            Trace.e("LogManager", e);
            return;
        }
        FotaParamController.FotaParams params = FotaParamController.getInstance().getParams();
        if (params.reportLog) {
            CommonResponse response = (CommonResponse) execute(new ReportErrorLogRequest(OtaAgentPolicy.sCx, new CommonResponse())
                    .setErrorFileParamInfo(new ErrorFileParamInfo(params.mid, deltaId, "recovery", copy.getAbsolutePath())));
            Trace.d("LogManager", "recovery log upload: " + response);
        }
    }
}
