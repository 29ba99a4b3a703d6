/*
 * Drives the multi-package download chain from per-entity results. On success or failure it finds
 * the matching OtaEntity in DataManager by str_extra, records status 2 or 3, builds the next task
 * from that outcome and enqueues it on the Dispatcher. onCancel marks in-progress entries as
 * cancelled. onCancel and onFinish send OTA status through OtaStatusMgr only when changeOtaStatus
 * and the params' useDefaultClientStatusMechanism are both true. setChangeOtaStatus returns this
 * so it can be chained while the listener is set up.
 */
package com.selmero.iot_libs.interact.callback;

import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_download_libs.InterceptListener;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.DownloadEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.otaStatus.OtaStatus;
import com.selmero.iot_libs.engine.otaStatus.OtaStatusMgr;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.thread.Dispatcher;
import com.selmero.iot_libs.engine.thread.DownloadTaskBuilder;

import java.util.List;

/**
 * 拦截器下载回调，处理多包下载和上报下载状态等业务
 */
public class InterceptListenerImpl implements InterceptListener {
    /**
     * Defaults to true. False suppresses only the OtaStatusMgr reports, not the DataManager status
     * updates.
     */
    private boolean changeOtaStatus = true;

    /**
     * 是否需要修改并向服务器上报升级状态
     * @param changeOtaStatus 是否修改上报状态
     */
    public InterceptListenerImpl setChangeOtaStatus(boolean changeOtaStatus) {
        this.changeOtaStatus = changeOtaStatus;
        return this;
    }

    @Override
    public void onSuccess(DownEntity entity) {
        try {
            // Assumes the downloader delivers a DownloadEntity. The success path passes 0 as the
            // previous status to build, together with this entity's size.
            DownloadEntity downloadEntity = ((DownloadEntity) entity);
            //在下载队列中找到该批次该产品的信息
            OtaEntity otaEntity = DataManager.getInstance().getEntityByProduct(entity.str_extra);
            // 下载状态 2：成功
            DataManager.getInstance().setDownloadStatus(otaEntity.getProductInfo().productId, 2);
            //根据前一个产品下载状态,重新创建新的下载task，来继续下载
            Dispatcher.getDispatcher().enqueue(DownloadTaskBuilder.getInstance().getBuilder().build(otaEntity, 0, downloadEntity.getSize()));
        } catch (FotaException e) {
            // On a FotaException the remaining steps are skipped and only the stack trace is
            // printed, so no follow-on task is enqueued.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailed(DownEntity entity) {
        try {
            // Unlike onSuccess, the failure path hands the entity's own download_status to build
            // as the previous outcome.
            DownloadEntity downloadEntity = ((DownloadEntity) entity);
            OtaEntity otaEntity = DataManager.getInstance().getEntityByProduct(entity.str_extra);
            // 下载状态 3：失败
            DataManager.getInstance().setDownloadStatus(otaEntity.getProductInfo().productId, 3);
            //根据前一个产品下载状态,重新创建新的下载task，来继续下载
            Dispatcher.getDispatcher().enqueue(DownloadTaskBuilder.getInstance().getBuilder().build(otaEntity, downloadEntity.download_status, downloadEntity.getSize()));
        } catch (FotaException e) {
            // As in onSuccess, a FotaException here ends this step of the chain without enqueueing
            // a task.
            e.printStackTrace();
        }

    }

    @Override
    public void onCancel() {
        for (OtaEntity entity : DataManager.getInstance().getOtaEntities()) {
            // 下载中(1)的产品标记为已取消(4)
            if (entity.getDownloadStatus() == 1) {
                // Only entries in state 1 change; entries already at 2 or 3 keep their status.
                DataManager.getInstance().setDownloadStatus(entity.getProductInfo().productId, 4);
            }
        }
        // The pause status is sent only when both the instance flag and the global parameter allow
        // it.
        if (changeOtaStatus && FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
            // 上报OTA状态
            OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.DOWNLOAD_PAUSE);
        }
    }

    @Override
    public void onFinish(List<DownEntity> successList, List<DownEntity> failureList) {
        if (changeOtaStatus && FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
            // 上报OTA状态
            OtaStatusMgr ins = OtaStatusMgr.getInstance();
            // 通知OTA下载失败
            if (failureList != null && failureList.size() != 0) {
                // Any non-empty failure list reports DOWNLOAD_FAILED even if other packages
                // succeeded; a null or empty list reports DOWNLOAD_FINISHED.
                ins.refreshOtaStatus(OtaStatus.DOWNLOAD_FAILED);
            } else {
                // 通知OTA下载完成
                ins.refreshOtaStatus(OtaStatus.DOWNLOAD_FINISHED);
            }
        }
    }
}
