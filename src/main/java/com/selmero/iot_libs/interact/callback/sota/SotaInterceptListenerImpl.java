/*
 * Records the outcome of each single download through SotaReportTask and then starts a report
 * pass. Both per-entity callbacks read the app name, package, version name and version code from
 * the NewAppInfo tag and save them with a status, while onCancel and onFinish do nothing.
 */
package com.selmero.iot_libs.interact.callback.sota;

import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_download_libs.InterceptListener;
import com.selmero.iot_libs.data.local.ReportStatus;
import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.engine.sota.task.SotaReportTask;

import java.util.List;

public class SotaInterceptListenerImpl implements InterceptListener {
    @Override
    public void onSuccess(DownEntity entity) {
        NewAppInfo info = (NewAppInfo) entity.getTag();
        String appName = info.getAppName();
        String pkgName = info.getPackageName();
        String version = info.getVersionName();
        int version_code = info.getVersionCode();

        SotaReportTask.getInstance().saveDownload(appName, pkgName, version, version_code, ReportStatus.DOWNLOAD_SUCCESSS);
        SotaReportTask.getInstance().queryAndReport();
    }

    @Override
    public void onFailed(DownEntity entity) {
        NewAppInfo info = (NewAppInfo) entity.getTag();
        String appName = info.getAppName();
        String pkgName = info.getPackageName();
        String version = info.getVersionName();
        int version_code = info.getVersionCode();

        // A failed download is saved with UPDATE_FAILED, whereas the success path uses
        // DOWNLOAD_SUCCESSS.
        SotaReportTask.getInstance().saveDownload(appName, pkgName, version, version_code, ReportStatus.UPDATE_FAILED);
        SotaReportTask.getInstance().queryAndReport();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish(List<DownEntity> list_suc, List<DownEntity> list_fail) {

    }
}
