/*
 * Prepares and starts firmware package downloads, either for one product or for every entity that
 * DataManager reports as needing a download. Each entry point first registers the listener and an
 * intercept with CallBackManager, then builds one DownEntity per OtaEntity. A file that already
 * passes md5 validation is reported as a success, and every other entity is queued in DLManager.
 * The caller goes on to executeDownload only when DLManager holds queued entities. Running short
 * of storage aborts with status -6 and an on_finished callback, the enqueue methods hand this work
 * to a Dispatcher task, and cancelDownload stops all active downloads.
 */
package com.selmero.iot_libs.engine.download;

import com.selmero.iot_download_libs.CallBackManager;
import com.selmero.iot_download_libs.DLManager;
import com.selmero.iot_download_libs.DownConfig;
import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.DownloadEntity;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.otaStatus.OtaStatus;
import com.selmero.iot_libs.engine.otaStatus.OtaStatusMgr;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.thread.Dispatcher;
import com.selmero.iot_libs.engine.thread.DownloadTaskBuilder;
import com.selmero.iot_libs.interact.callback.IDownSimpleListener;
import com.selmero.iot_libs.interact.callback.InterceptListenerImpl;
import com.selmero.iot_libs.utils.AppVersionUtils;
import com.selmero.iot_libs.utils.FileUtil;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadController {

    /**
     * Lazily created shared controller, assigned by getInstance under the class lock.
     */
    public static DownloadController instance;
    private OtaStatusMgr statusMgr;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building a controller.
     */
    public static DownloadController getInstance() {
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null) {
                    instance = new DownloadController();
                }
            }
        }
        return instance;
    }

    private DownloadController() {
        statusMgr = OtaStatusMgr.getInstance();
    }

    /**
     * 这边对外一个startDown接口，然后内部分3步：
     * 1. 生成download实体，
     * 2. 看需要下载的实体文件是否存在或一致
     * 3. 开启下载
     */
    public void startDownload(IDownSimpleListener listener, boolean callbackOnUIThread) {
        // The download runs only if downloadNeededEntities left at least one entity in DLManager;
        // otherwise that method has already sent its callbacks or returned early.
        if (downloadNeededEntities(listener, callbackOnUIThread)) {
            executeDownload(listener);
        }
    }

    public void startDownloadByProduct(String product, IDownSimpleListener listener, boolean callbackOnUIThread) {
        if (downloadProduct(product, listener, callbackOnUIThread)) {
            executeDownload(listener);
        }
    }


    //以producId为参数下载一个产品
    public boolean downloadProduct(String product, IDownSimpleListener listener, boolean callbackOnUIThread) {
        // This intercept is told not to change OTA status, unlike the default intercept used by
        // downloadNeededEntities.
        InterceptListenerImpl listenerImpl = new InterceptListenerImpl().setChangeOtaStatus(false);

        CallBackManager.getInstance().setListener(listener).setCallbackOnUIThread(callbackOnUIThread).setListenerIntercept(listenerImpl);
        OtaEntity entity;
        try {
            entity = DataManager.getInstance().getEntityByProduct(product);
        } catch (FotaException e) {
            Trace.e("Downloader", e);
            // A failed lookup sends an error report with codes 2106 and 30801, and the listener
            // gets no callback from this path.
            ReportManager.getInstance().reportError(2106, 30801);
            return false;
        }

        //生成需要下载的download entity
        DownEntity down_entity = buildDownEntity(entity);

        List<DownEntity> success_list = new ArrayList<>();
        List<DownEntity> failed_list = new ArrayList<>();

        // The status is set to 1 before the space check, so it stays set even when the method then
        // returns because storage is short.
        DataManager.getInstance().setDownloadStatus(entity.getProductInfo().productId, 1);

        //存储空间不足，不往下走
        if ((new File(entity.getFilePath() + ".temp").exists() && new File(entity.getFilePath() + ".temp").length() == entity.getVersionInfo().fileSize)
                || (new File(entity.getFilePath()).exists() && new File(entity.getFilePath()).length() == entity.getVersionInfo().fileSize)) {
            Trace.d("Downloader", "Temp file already exist ");
        } else if (!entity.getPolicyManager().isStorageSpaceEnough(entity.getFilePath())) {     //存储空间不足,直接返回
            // -6 marks a storage shortage, and on_finished receives null as the success list.
            down_entity.download_status = -6;
            failed_list.add(down_entity);
            CallBackManager.getInstance().on_failed(down_entity);
            CallBackManager.getInstance().on_finished(null, failed_list);
            return false;
        }

        //此处确保所有文件当以validate成功才算下载结束
        if (new File(entity.getFilePath()).exists() && FileUtil.validateFile(entity.getFilePath(), entity.getVersionInfo().md5sum)) {
            CallBackManager.getInstance().on_success(down_entity);
            success_list.add(down_entity);
        } else {
            ((DownloadEntity) down_entity).setSize(AppVersionUtils.getVersionCode());
            DLManager.getInstance().add(down_entity);
        }

        // This checks the whole DLManager list, so entities queued by earlier calls also count
        // toward returning true.
        if (DLManager.getInstance().getEntity_list().size() > 0) {
            return true;
        } else {
            CallBackManager.getInstance().on_finished(success_list, failed_list);
            return false;
        }
    }

    /**
     * 挑选所有需要下载的entity,并生成对应的download实体
     *
     * @param listener          回调
     * @param callbackOnUIThread 是否在UI线程回调
     * @return boolean 如果有需要执行下载，则返回true,否则返回false
     */
    public boolean downloadNeededEntities(IDownSimpleListener listener, boolean callbackOnUIThread) {

        // With the default status mechanism, a download may start only from the check-new-version,
        // download-failed or download-cancelled state, and the status moves to DOWNLOADING before
        // any entity is built.
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
            if (statusMgr.isCheckNewVersion() || statusMgr.isDownloadFailed() || statusMgr.isDownloadCancelled()) {
                statusMgr.refreshOtaStatus(OtaStatus.DOWNLOADING);
            } else {
                Trace.w("Downloader", "downloadTask() 发起下载任务失败，当前ota status:" + statusMgr.getCurStatus().name());
                try {
                    // getMainEntity is called only to see whether it throws; on FotaException the
                    // listener gets onFailed with code 1111 plus an error report, and the method
                    // returns false in both cases.
                    DataManager.getInstance().getMainEntity();
                } catch (FotaException e) {
                    e.printStackTrace();
                    listener.onFailed("", 1111);
                    ReportManager.getInstance().reportError(2106, 30801);
                }
                return false;
            }
        }

        InterceptListenerImpl listenerImpl = new InterceptListenerImpl();

        CallBackManager.getInstance().setListener(listener).setCallbackOnUIThread(callbackOnUIThread).setListenerIntercept(listenerImpl);
        //找出所有需要下载的entity,生成对应的download entity
        List<OtaEntity> entities = DataManager.getInstance().getNeedDownloadEntity();
        List<DownEntity> down_entities = new ArrayList<>();
        // Every entity is built and marked with status 1 before any space check, so an early
        // storage return leaves later entities marked as well.
        for (OtaEntity entity : entities) {
            down_entities.add(buildDownEntity(entity));
            DataManager.getInstance().setDownloadStatus(entity.getProductInfo().productId, 1);
        }
        List<DownEntity> success_list = new ArrayList<>();
        List<DownEntity> failed_list = new ArrayList<>();
        try {
            for (DownEntity entity : down_entities) {
                // str_extra holds the productId that buildDownEntity stored, which is used here to
                // get the OtaEntity back.
                OtaEntity otaEntity = DataManager.getInstance().getEntityByProduct(entity.str_extra);
                //文件已存在则跳过空间检查，存储空间不足直接返回
                if ((new File(otaEntity.getFilePath() + ".temp").exists() && new File(otaEntity.getFilePath() + ".temp").length() == otaEntity.getVersionInfo().fileSize)
                        || (new File(otaEntity.getFilePath()).exists() && new File(otaEntity.getFilePath()).length() == otaEntity.getVersionInfo().fileSize)) {
                    Trace.d("Downloader", "Temp file already exist ");
                } else if (!otaEntity.getPolicyManager().isStorageSpaceEnough(otaEntity.getFilePath())) {     //存储空间不足,直接返回
                    entity.download_status = -6;
                    failed_list.add(entity);
                    CallBackManager.getInstance().on_failed(entity);
                    CallBackManager.getInstance().on_finished(null, failed_list);
                    // Returns on the first entity that lacks space, and entities queued earlier in
                    // this loop remain in DLManager.
                    return false;
                }

                //文件已存在且校验通过则视为下载成功
                if (new File(otaEntity.getFilePath()).exists() && FileUtil.validateFile(otaEntity.getFilePath(), otaEntity.getVersionInfo().md5sum)) {
                    CallBackManager.getInstance().on_success(entity);
                    success_list.add(entity);
                } else {
                    ((DownloadEntity) entity).setSize(AppVersionUtils.getVersionCode());
                    DLManager.getInstance().add(entity);
                }
            }
        } catch (FotaException e) {
            // A FotaException ends the loop, leaving the remaining entities neither queued nor
            // reported, and the method falls through to the DLManager size check.
            e.printStackTrace();
        }
        if (DLManager.getInstance().getEntity_list().size() > 0) {
            return true;
        } else {
            CallBackManager.getInstance().on_finished(success_list, failed_list);
            return false;
        }
    }

    private boolean executeDownload(IDownSimpleListener listener) {
        // Passes on DLManager's result, which neither caller uses.
        return DLManager.getInstance().execute(listener);
    }

    private DownEntity buildDownEntity(OtaEntity entity) {
        VersionInfo versionInfo = entity.getVersionInfo();
        // Downloads are written to filePath plus ".temp", the same name that the size checks look
        // for.
        String temp_name = entity.getFilePath() + ".temp";
        String registerId = entity.getRegisterInfo().deviceId;
        String deltaID = entity.getVersionInfo().deltaID;

        DownEntity down_entity;
        // Segment download is used only when it is enabled globally and the version has a
        // non-empty segmentSha list; otherwise a single-file entity is built with the same URL,
        // size and md5.
        if (DownConfig.sSegmentDownload && versionInfo.segmentSha != null && versionInfo.segmentSha.size() > 0) {
            // The URL is deltaUrl followed by "?" and the device id.
            down_entity = new DownloadEntity()
                    .setUrl(versionInfo.deltaUrl + "?" + registerId)
                    .setDeltaId(deltaID)
                    .setFilePath(temp_name)
                    .setFileSize(versionInfo.fileSize)
                    .setVerifyCode(versionInfo.md5sum)
                    .setSegmentDownInfo(versionInfo.segmentSha);
        } else {
            down_entity = new DownloadEntity()
                    .setUrl(versionInfo.deltaUrl + "?" + registerId)
                    .setDeltaId(deltaID)
                    .setFilePath(temp_name)
                    .setFileSize(versionInfo.fileSize)
                    .setVerifyCode(versionInfo.md5sum);
        }
        // Storing the productId lets downloadNeededEntities map this entity back to its OtaEntity.
        down_entity.str_extra = entity.getProductInfo().productId;
        return down_entity;
    }


    /**
     * 添加一个下载任务进任务队列
     *
     * @param listener
     */
    public void enqueueDownload(IDownSimpleListener listener) {
        // The download runs as a Dispatcher task rather than on the caller's thread, using the
        // shared builder configured with this listener.
        Dispatcher.getDispatcher().enqueue(DownloadTaskBuilder.getInstance().withListener(listener));
    }

    public void enqueueDownloadByProduct(String product, IDownSimpleListener listener) {
        Dispatcher.getDispatcher().enqueue(DownloadTaskBuilder.getInstance().withListener(listener).withProductId(product));
    }

    //取消下载
    public boolean cancelDownload() {
        // With the default status mechanism, cancelling is refused unless the current status is
        // downloading.
        if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism && (!statusMgr.isDownloading())) {
            Trace.w("Downloader", "downloadTask() 取消下载失败，当前ota status:" + statusMgr.getCurStatus().name());
            return false;
        }

        // Returns false when DLManager has no active download, even if the status check passed.
        if (!DLManager.getInstance().is_downloading()) return false;

        DLManager.getInstance().cancel_all();
        return true;
    }
}
