/*
 * After a reboot, checks each OTA entity's saved upgrade record against the version the device now
 * reports and sorts the entity into the success or failure list. Each entity with a record gets a
 * result saved to ReportManager, a local "action_fota_update_result" broadcast and, when the
 * network is up, an upload; a failed main product also gets a delayed recovery-log save. The saved
 * record is reset in a finally block, so it is read on at most one boot. At the end, the status
 * may be reset to IDLE and one overall report is triggered.
 */
package com.selmero.iot_libs.engine.thread;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.local.UpgradeParamInfo;
import com.selmero.iot_libs.engine.otaStatus.OtaStatus;
import com.selmero.iot_libs.engine.otaStatus.OtaStatusMgr;
import com.selmero.iot_libs.engine.report.LogManager;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.engine.state.RebootUpdateSave;
import com.selmero.iot_libs.utils.NetUtils;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RebootTask extends NamedRunnable {
    /**
     * Collects entities across the whole loop; together with failedEntities it decides the final
     * trigger reason.
     */
    private List<OtaEntity> successEntities = new ArrayList<>();
    private List<OtaEntity> failedEntities = new ArrayList<>();
    private RebootUpdateSave upgradeStore;

    public RebootTask() {
        super("RebootTask");
    }

    @Override
    protected void execute() {
        Trace.d("RebootTask", "reboot task start... ");
        List<OtaEntity> entityList = OtaAgentPolicy.getOtaEntityController().getOtaEntities();
        for (OtaEntity entity : entityList) {
            final String productId = entity.getProductInfo().productId;
            Trace.d("RebootTask", "product id: " + productId);
            try {
                // Assigned inside the try, so the finally block checks it for null in case
                // getInstance() throws before the first assignment.
                upgradeStore = RebootUpdateSave.getInstance();
                final String version_name = upgradeStore.getVersionName(productId);
                final String deltaId = upgradeStore.getDeltaId(productId);
                final String file_path = upgradeStore.getFilePath(productId);
                Trace.d("RebootUpdateSave", "rebootUpgrade() version_name = " + version_name + ",deltaId:" + deltaId + ",file_path:" + file_path);
                // An entity with no complete saved record had no pending upgrade and is skipped,
                // but the finally block still resets its record.
                if (TextUtils.isEmpty(version_name) || TextUtils.isEmpty(deltaId) || TextUtils.isEmpty(file_path))
                    continue;
                Trace.d("RebootUpdateSave", "rebootUpgrade() version_name = " + version_name + ",deltaId:" + deltaId + ",file_path:" + file_path);
                String version = entity.updateInter.getVersion();
                Trace.d("RebootTask", "device version:" + version + " ,update version " + version_name);
                // For example, a saved version "2.0" with a device report of "2.0" counts as
                // success, while "1.9" counts as failure.
                final boolean success = version_name.equals(version);
                //当前版本与记录的不一致表示升级失败
                if (success) {
                    Trace.d("RebootTask", "boot_process() update success!");
                    successEntities.add(entity);
                    if (!TextUtils.isEmpty(file_path)) {
                        // Once the upgrade is confirmed, the stored upgrade file is deleted; the
                        // log shows whether the delete worked.
                        Trace.d("RebootTask", "delete file path: " + file_path + ", result: " + (new File(file_path).delete() ? "success" : "failed"));
                    }
                } else {
                    Trace.d("RebootTask", "boot_process() update failed!");
                    failedEntities.add(entity);
                    //主产品升级失败时，延迟保存 recovery log
                    if (entity.isMainProduct()) {
                        // Queued on the Dispatcher so that the 10-second wait happens off this
                        // loop; the log is saved under the deltaId captured for this entity.
                        Dispatcher.getDispatcher().enqueue(new NamedRunnable("saveRecoveryLog") {
                            @Override
                            protected void execute() {
                                try {
                                    Thread.sleep(10 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                LogManager.getInstance().saveRecoveryLog(deltaId);
                            }
                        });
                    }
                }
                String mid = OtaAgentPolicy.getParamsController().getParams().mid;
                // The result code is "1" on success and "99" on failure.
                UpgradeParamInfo info = new UpgradeParamInfo(entity.getProductInfo().productId,mid, deltaId, String.valueOf(success?1:99));
                ReportManager.getInstance().saveUpgradeResult(info);
                Intent intent = new Intent("action_fota_update_result");
                intent.putExtra("key_fota_update_productid", entity.getProductInfo().productId);
                intent.putExtra("key_fota_update_result", success);
                intent.putExtra("key_fota_update_deltaid", deltaId);
                LocalBroadcastManager.getInstance(OtaAgentPolicy.sCx).sendBroadcast(intent);
                // When offline, the result saved above is not uploaded in this pass.
                if (NetUtils.isNetWorkAvailable()) {
                    ReportManager.getInstance().uploadReports();
                }
            } finally {
                // Runs after a skip or an exception too, so each product's record is cleared on
                // this boot.
                if (upgradeStore != null) upgradeStore.reset(productId);
            }
        }
        // With the default status mechanism and exactly one entity, any in-progress or finished
        // upgrade state is reset to IDLE after the reboot.
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism
                && entityList.size() == 1 &&
                (OtaStatusMgr.getInstance().isUpgrading()
                        || OtaStatusMgr.getInstance().isUpgradePause()
                        || OtaStatusMgr.getInstance().isUpgradeSuccess()
                        || OtaStatusMgr.getInstance().isNeedReboot()
                        || OtaStatusMgr.getInstance().isUpgradeFail())) {
            OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.IDLE);
        }
        // Failure takes priority: any failed entity gives 2205; otherwise any success gives 2204.
        // With neither, no upgrade was pending and nothing is reported.
        int reason = 0;
        if (failedEntities.size() > 0) {
            reason = 2205;
        } else if (successEntities.size() > 0) {
            reason = 2204;
        } else {
            Trace.d("RebootTask", "No trigger upgrade");
            return;
        }
        if (reason <= 0) return;
        ReportManager.getInstance().triggerReport(reason);
    }
}
