package com.selmero.iot_libs.engine.sota;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.ReportStatus;
import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.engine.sota.task.SotaDownloadTask;
import com.selmero.iot_libs.engine.sota.task.SotaReportTask;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import java.io.File;

/**
 * Installs a downloaded apk: silently with pm (needs a system app), otherwise through the
 * system's install screen. Installing this app itself stores the version code it should have
 * afterwards, which SotaReportTask.selfUpdateReport checks on the next start.
 */
public class SotaInstaller {
    private static SotaInstaller instance;

    public static SotaInstaller getInstance() {
        if (instance == null) {
            synchronized (SotaInstaller.class) {
                if (instance == null) {
                    instance = new SotaInstaller();
                }
            }
        }
        return instance;
    }

    public void install(NewAppInfo info, boolean silent) {
        Context context = OtaAgentPolicy.sCx;
        String path = SotaDownloadTask.getInstance().genApkFileName(info);
        if (context.getPackageName().equals(info.getPackageName())) {
            SPFTool.putInt("key_self_packagename_version_code", info.getVersionCode());
        }
        if (!silent) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } catch (Exception e) {
                Trace.e("SotaInstaller", "install() ", e);
            }
            return;
        }
        boolean success;
        Process process = null;
        try {
            process = new ProcessBuilder("pm", "install", "-r", path).redirectErrorStream(true).start();
            success = process.waitFor() == 0;
        } catch (Exception e) {
            Trace.e("SotaInstaller", "install() ", e);
            success = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        Trace.d("SotaInstaller", "silent install %s: %s", path, success);
        SotaReportTask.getInstance().saveUpdate(info.getAppName(), info.getPackageName(), info.getVersionName(),
                info.getVersionCode(), success ? ReportStatus.UPDATE_SUCCESS : ReportStatus.UPDATE_FAILED);
        SotaReportTask.getInstance().queryAndReport();
    }
}
