/*
 * Records sota download and update outcomes as rows in a local report table through
 * ReportDbManager. Pending rows are uploaded by a report job queued on SotaEngine's api. The class
 * also checks whether the app's own update took effect by comparing a version code kept in SPFTool
 * with the installed one, then records and reports that result.
 */
package com.selmero.iot_libs.engine.sota.task;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.ReportStatus;
import com.selmero.iot_libs.data.local.ReportType;
import com.selmero.iot_libs.data.remote.ApkInfo;
import com.selmero.iot_libs.data.remote.UpgradeFile;
import com.selmero.iot_libs.engine.report.ReportDbManager;
import com.selmero.iot_libs.engine.sota.SotaEngine;
import com.selmero.iot_libs.engine.thread.DownloadTaskBuilder;
import com.selmero.iot_libs.utils.NetUtils;
import com.selmero.iot_libs.utils.PackageInfoUtil;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import java.util.List;

/**
 * sota修复状态上报<br>
 * sub class for {@link SotaEngine}
 */
public class SotaReportTask {
    private static final String TAG = "ReportTask";
    private static SotaReportTask mInstance;
    /**
     * Uses OtaAgentPolicy.sCx as it is when the singleton is first created.
     */
    private ReportDbManager mDbManager = new ReportDbManager(OtaAgentPolicy.sCx);

    public static SotaReportTask getInstance() {
        if (mInstance == null) {
            synchronized (SotaReportTask.class) {
                if (mInstance == null) {
                    mInstance = new SotaReportTask();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each save method inserts one row tagged with its ReportType and the status code;
     * saveDownload differs only in the type.
     */
    public void saveUpdate(String app_name, String packageName, String version_name, int version_code, ReportStatus status) {
        mDbManager.insert(app_name, packageName, version_name, version_code, ReportType.UPDATE.getType(), status.getType());
    }

    public void saveDownload(String app_name, String packageName, String version_name, int version_code, ReportStatus status) {
        mDbManager.insert(app_name, packageName, version_name, version_code, ReportType.DOWNLOAD.getType(), status.getType());
    }

    public void delete(UpgradeFile upgradeFile) {
        mDbManager.delete(upgradeFile);
    }

    public int querySize() {
        return mDbManager.queryAll().size();
    }

    /**
     * Returns the number of pending rows, or 0 for a null or empty list; the upload runs
     * asynchronously, so the count does not mean the rows were sent.
     */
    public int queryAndReport() {
        List<UpgradeFile> list = mDbManager.queryAll();
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        if (list != null && list.size() > 0) {
            SotaEngine.getInstance().getApi().enqueue(DownloadTaskBuilder.getInstance().reportBuilder().setList(list));
        }
        return size;
    }

    public void selfUpdateReport() {
        // -1 means no self update is waiting to be reported.
        int mPreVersionCode = SPFTool.getInt("key_self_packagename_version_code", -1);
        if (mPreVersionCode != -1) {
            Trace.d(TAG, "should report self update.");
            // Cleared before reporting, so a stored value is handled at most once even if the
            // upload below never happens.
            SPFTool.putInt("key_self_packagename_version_code", -1);

            ApkInfo info = PackageInfoUtil.getApkInfo(OtaAgentPolicy.sCx.getPackageName());
            // Example: a stored 35 with an installed 35 gives UPDATE_SUCCESS; an installed 34
            // gives UPDATE_FAILED.
            ReportStatus status = (mPreVersionCode == info.getVersionCode() ? ReportStatus.UPDATE_SUCCESS : ReportStatus.UPDATE_FAILED);
            getInstance().saveUpdate(info.getAppName(), info.getPackageName(), info.getVersionName(), info.getVersionCode(), status);
            // Without a network the row stays in the table for a later queryAndReport.
            if (NetUtils.isNetWorkAvailable()) {
                getInstance().queryAndReport();
            }
        }
    }
}
