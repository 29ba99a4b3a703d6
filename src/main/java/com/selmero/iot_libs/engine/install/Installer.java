/*
 * Starts the installation of an OTA package for a product in one of three ways: from the
 * downloaded package, from a local file, or through a caller-supplied agent that installs it
 * before a reboot. The entry points run the same checks. When the default status mechanism is
 * enabled, two of them first check the shared OTA status; then each one looks up the product's
 * entity and checks its battery, and the two task-based ones also check its update interface. Each
 * passing call either enqueues an install task on the Dispatcher or saves upgrade info to
 * RebootUpdateSave and then calls the agent. Rejected calls go through the two report methods,
 * which roll back the status, post the error code on the main thread and queue a report task when
 * version info is known. scheduleReboot queues the result report after a reboot.
 */
package com.selmero.iot_libs.engine.install;

import android.os.Handler;
import android.os.Looper;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.constant.OtaConstants;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.otaStatus.OtaStatus;
import com.selmero.iot_libs.engine.otaStatus.OtaStatusMgr;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.state.RebootUpdateSave;
import com.selmero.iot_libs.engine.thread.Dispatcher;
import com.selmero.iot_libs.engine.thread.DownloadTaskBuilder;
import com.selmero.iot_libs.interact.callback.IRebootUpgradeCallBack;
import com.selmero.iot_libs.interact.callback.IUpdateAgent;
import com.selmero.iot_libs.interact.callback.InstallListener;
import com.selmero.iot_libs.interact.callback.UpdateInter;
import com.selmero.iot_libs.utils.AppVersionUtils;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.List;

public class Installer {
    private static Installer instance;
    /**
     * Bound to the main looper and created lazily by the report methods, so listener callbacks
     * always run on the main thread whatever thread called in.
     */
    private Handler handler;

    public static Installer getInstance() {
        if (instance == null) {
            synchronized (Installer.class) {
                if (instance == null) {
                    instance = new Installer();
                }
            }
        }
        return instance;
    }

    /**
     * 触发下载之后升级SDK更新包，
     */
    public void specificUpdate(String productId, final InstallListener callBack) {
        //下载完成判断
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
            OtaStatusMgr otaStatusMgr = OtaStatusMgr.getInstance();
            // The install may start only when the download is finished, paused or failed; any
            // other status is rejected with 1111 and sendResult false, so the current status is
            // left unchanged.
            if (!otaStatusMgr.isDownloadFinished() && !otaStatusMgr.isUpgradePause() && !otaStatusMgr.isUpgradeFail()) {
                Trace.w("Installer", "updateInter() \u53d1\u8d77\u5347\u7ea7\u4efb\u52a1\u5931\u8d25\uff0c\u5f53\u524dota status:" + otaStatusMgr.getCurStatus().name());
                reportUpgradeFailure(null, callBack, 1111, false);
                return;
            }
            // The status moves to UPGRADING only when isSelf is false; for a self update the
            // current status is kept.
            if (!AppVersionUtils.isSelf()) {
                otaStatusMgr.refreshOtaStatus(OtaStatus.UPGRADING); //升级进行中
            }
        }


        OtaEntity otaEntity;
        UpdateInter mUpdateInter;
        try {
            // A failed lookup maps to 1001; no entity is passed on, so no report task is queued
            // and only the listener and ReportManager learn of it.
            otaEntity = OtaAgentPolicy.getOtaEntityController().getEntityByProduct(productId);
            mUpdateInter = otaEntity.updateInter;
        } catch (FotaException e) {
            e.printStackTrace();
            reportUpgradeFailure(null, callBack, 1001, true);
            return;
        }
        if (mUpdateInter == null) {
            reportUpgradeFailure(null, callBack, 7007, true);
            return;
        }
        // Failing this check yields 7003, which, when only one entity exists, makes
        // reportUpgradeFailure roll the status back to DOWNLOAD_FINISHED instead of IDLE.
        if (!otaEntity.getPolicyManager().isBatteryEnough(OtaAgentPolicy.sCx)) {
            reportUpgradeFailure(null, callBack, 7003, true);
            return;
        }
        DownloadTaskBuilder.InstallTask task = DownloadTaskBuilder.getInstance()
                .newInstallTask()
                .setUpdateInter(mUpdateInter)
                .setProductId(productId)
                .setInstallListener(callBack);
        // The self-update flag is set only for the main product; other products' tasks keep the
        // builder's default.
        if (otaEntity.isMainProduct()) {
            task.setSelfUpdate(AppVersionUtils.isSelf());
        }
        Trace.d("Installer", "specificUpdate " + task.toString());
        // The install runs asynchronously in the Dispatcher; this method only enqueues it and
        // signals no success itself.
        Dispatcher.getDispatcher().enqueue(task);
    }

    /**
     * 安装开发者项目中的sd卡中的升级包。
     */
    public void specificUpdateLocal(String productId, String localFile, final InstallListener callBack) {
        // Runs the same entity, update-interface and battery checks as specificUpdate, but without
        // the status gate or the UPGRADING transition.
        OtaEntity otaEntity;
        UpdateInter mUpdateInter;
        try {
            otaEntity = OtaAgentPolicy.getOtaEntityController().getEntityByProduct(productId);
            mUpdateInter = otaEntity.updateInter;
        } catch (FotaException e) {
            e.printStackTrace();
            reportUpgradeFailure(null, callBack, 1001, true);
            return;
        }
        if (mUpdateInter == null) {
            reportUpgradeFailure(null, callBack, 7007, true);
            return;
        }
        if (!otaEntity.getPolicyManager().isBatteryEnough(OtaAgentPolicy.sCx)) {
            reportUpgradeFailure(null, callBack, 7003, true);
            return;
        }
        // The only difference from specificUpdate's task is setLocalFile, which points the install
        // at the given path.
        DownloadTaskBuilder.InstallTask task = DownloadTaskBuilder.getInstance().newInstallTask()
                .setUpdateInter(mUpdateInter)
                .setProductId(productId)
                .setLocalFile(localFile)
                .setInstallListener(callBack);
        if (otaEntity.isMainProduct()) {
            task.setSelfUpdate(AppVersionUtils.isSelf());
        }
        Trace.d("Installer", "specificUpdateLocal: " + task.toString());
        Dispatcher.getDispatcher().enqueue(task);
    }

    /**
     * 不自带升级确认,开发者自己判断升级时间，自己调用
     */
    public void updateWithCustomAgent(List<String> pidList, IUpdateAgent updateAgent, final IRebootUpgradeCallBack callBack) {
        //下载完成判断
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
            OtaStatusMgr otaStatusMgr = OtaStatusMgr.getInstance();
            // Same status gate as specificUpdate, but failures are reported through
            // reportRebootFailure to the reboot callback.
            if (!otaStatusMgr.isDownloadFinished() && !otaStatusMgr.isUpgradePause() && !otaStatusMgr.isUpgradeFail()) {
                Trace.w("Installer", "updateInter() \u53d1\u8d77\u5347\u7ea7\u4efb\u52a1\u5931\u8d25\uff0c\u5f53\u524dota status:" + otaStatusMgr.getCurStatus().name());
                reportRebootFailure(null, callBack, 1111, false);
                return;
            }
            if (!AppVersionUtils.isSelf()) {
                otaStatusMgr.refreshOtaStatus(OtaStatus.UPGRADING); //升级进行中
            }
        }
        // Products are checked in order, and the first failure aborts the whole call before
        // installPackage; upgrade info already saved for earlier products stays in storage. With
        // an empty list, installPackage is called straight away.
        for (String productId : pidList) {
            OtaEntity mOtaEntity;
            try {
                mOtaEntity = OtaAgentPolicy.getOtaEntityController().getEntityByProduct(productId);
            } catch (FotaException e) {
                e.printStackTrace();
                reportRebootFailure(null, callBack, 1001, true);
                return;
            }
            // rebootConditionPrepare is asked once per product; this and the battery failure pass
            // the entity, so a report task is queued when it has version info.
            if (!callBack.rebootConditionPrepare()) {
                Trace.d("Installer", "startUpdate() update conditions does not meet");
                reportRebootFailure(mOtaEntity, callBack, 7006, true);
                return;
            }
            if (!mOtaEntity.getPolicyManager().isBatteryEnough(OtaAgentPolicy.sCx)) {
                reportRebootFailure(mOtaEntity, callBack, 7003, true);
                return;
            }
            VersionInfo versionInfo = mOtaEntity.getVersionInfo();
            File updateFile = new File(mOtaEntity.getFilePath());
            // Upgrade info is saved only when a version name and delta ID exist; otherwise the
            // product is skipped silently and the install still goes ahead.
            if (updateFile.getAbsoluteFile() != null && versionInfo != null && versionInfo.versionName != null && versionInfo.deltaID != null) {
                // The recovery time is a single global key, so with several products the last one
                // written wins.
                RebootUpdateSave.getInstance().saveRecoveryTime();
                RebootUpdateSave.getInstance().saveUpgradeInfo(mOtaEntity.getProductInfo().productId, updateFile, versionInfo);
            }
        }
        try {
            // installPackage runs synchronously on the calling thread. A non-success status maps
            // to 8003 and an exception to 7004, and success produces no callback here.
            OtaConstants.InstallStatus installResult = updateAgent.installPackage();//安装升级包
            Trace.i("Installer", "updateWithCustomAgent() install result:" + installResult);
            if (installResult != OtaConstants.InstallStatus.STATUS_SUCCESS) {
                reportRebootFailure(null, callBack, 8003, true);
            }
        } catch (Exception t) {
            Trace.e("Installer", "onUpdateFail() .", t);
            reportRebootFailure(null, callBack, 7004, true);
        }
    }

    /**
     * Rolls back the status only when sendResult is true. With more than one entity it sets
     * UPGRADE_FAIL. With exactly one entity, code 7003 restores DOWNLOAD_FINISHED and any other
     * code sets IDLE; for example, a single product with low battery goes back to
     * DOWNLOAD_FINISHED.
     */
    private void reportRebootFailure(OtaEntity otaEntity, final IRebootUpgradeCallBack callBack, final int code, boolean sendResult) {
        Trace.d("Installer", "onRebootCallbackFailed() reboot failed:" + code);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism && sendResult) {
            if (DataManager.getInstance().getOtaEntities().size() > 1) {
                OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.UPGRADE_FAIL);
            } else {
                if (7003 == code) {
                    OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.DOWNLOAD_FINISHED);
                } else {
                    OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.IDLE);
                }
            }
        }
        // Posting means onError runs on the main looper after this method has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code);
            }
        });

        //上报失败结果
        if (null != otaEntity && null != otaEntity.getVersionInfo()) {
            Dispatcher.getDispatcher().enqueue(
                    DownloadTaskBuilder.getInstance()
                            .newReportTask()
                            .build(otaEntity, code)
            );
        }
    }

    /**
     * Same rollback and report-task logic as reportRebootFailure. The listener may be null, and
     * every failure is also sent to ReportManager as event 2205.
     */
    private void reportUpgradeFailure(OtaEntity otaEntity, final InstallListener installListener, int errorCode, boolean sendResult) {
        Trace.d("Installer", "onRebootCallbackFailed() reboot failed:" + errorCode);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism && sendResult) {
            if (DataManager.getInstance().getOtaEntities().size() > 1) {
                OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.UPGRADE_FAIL);
            } else {
                if (7003 == errorCode) {
                    OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.DOWNLOAD_FINISHED);
                } else {
                    OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.IDLE);
                }
            }
        }

        if (null != installListener) {
            final int finalErrorCode = errorCode;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    installListener.onUpgradeFail(finalErrorCode);
                }
            });
        }

        //上报失败结果
        if (null != otaEntity && null != otaEntity.getVersionInfo()) {
            Dispatcher.getDispatcher().enqueue(
                    DownloadTaskBuilder.getInstance()
                            .newReportTask()
                            .build(otaEntity, errorCode)
            );
        }
        //上报升级失败
        int error = 0;
        // Maps the local code to a report code; 1001 and 7007 share 40501, and any code without a
        // case reports 0.
        switch (errorCode) {
            case 1111:
                error = 40801;
                break;
            case 1001:
                error = 40501;
                break;
            case 7003:
                error = 50804;
                break;
            case 7007:
                error = 40501;
                break;
        }
        // Sent regardless of sendResult, so a 1111 rejection is still reported even though the
        // status is untouched.
        ReportManager.getInstance().report(2205, error);
    }

    public void resetStatus() {
        // Forces the status to IDLE only under the default status mechanism; otherwise this does
        // nothing.
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
            OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.IDLE);
        }
    }

    /**
     * 将重启后的升级结果加入上报队列：成功为1，失败为8003
     */
    public void scheduleReboot(String productId, final boolean upgradeSuccess) {
        OtaEntity otaEntity;
        try {
            // A lookup that throws or returns null is logged, and nothing is queued.
            otaEntity = DataManager.getInstance().getEntityByProduct(productId);
        } catch (FotaException e) {
            e.printStackTrace();
            otaEntity = null;
        }
        if (otaEntity == null) {
            Trace.e("Installer", "productId is invalid");
            return;
        }
        // Reports 1 for success and 8003 for failure; the same 8003 is used when a custom agent's
        // install returns a non-success status.
        Dispatcher.getDispatcher().enqueue(
                DownloadTaskBuilder.getInstance()
                        .newReportTask()
                        .build(otaEntity, upgradeSuccess ? 1 : 8003)
        );

    }
}
