/*
 * Turns the downloader's low-level callbacks into simpler hooks keyed by each entity's str_extra,
 * which the hook docs call the product id. Every hook has an empty default, so a subclass
 * overrides only the ones it needs. on_success first moves the finished file from its ".temp" path
 * to the final path and then passes that final File to onSuccess. on_finished turns the entity
 * lists into product ids and a failure map, sends one report, and only then calls onFinished.
 */
package com.selmero.iot_libs.interact.callback;

import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_download_libs.IOnDownListener;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.utils.FileUtil;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义下载回调，提供简单的下载回调接口供客户实现。
 */
public abstract class IDownSimpleListener implements IOnDownListener {
    public static final String TAG = "IDownSimpleListener";

    /**
     * Empty body: the start event is not forwarded to any hook.
     */
    @Override
    public void on_start() {
    }

    @Override
    public void on_success(DownEntity entity) {
        //当文件下载成功时，要把.temp后缀去掉
        String filePath = entity.file_path.endsWith(".temp")
                ? entity.file_path.substring(0, entity.file_path.length() - ".temp".length())
                : entity.file_path;
        // filePath is file_path with a trailing ".temp" removed, e.g. "a/b.zip.temp" becomes "a/b.zip".
        // The rename runs only while the temp file still exists.
        if (new File(entity.file_path).exists()) {
            // An existing file at the final path is deleted first so the rename does not collide
            // with it; a failed delete is only logged, and the rename is still attempted.
            if (new File(filePath).exists()) {
                Trace.d("iport", "delete file path: " + filePath + ", result: " + (new File(filePath).delete() ? "success" : "failed"));
            }
            FileUtil.fileRename(entity.file_path, filePath);
        }

        // This runs whether or not the rename happened, so the File always uses the path without
        // ".temp". If the temp file was already gone, it is whatever sits at that path, possibly
        // nothing.
        onSuccess(entity.str_extra, new File(filePath));
    }

    @Override
    public void on_failed(DownEntity entity) {
        // The entity's download_status becomes the errCode given to the hook.
        onFailed(entity.str_extra, entity.download_status);
    }

    @Override
    public void on_manual_cancel() {
        onCancel();
    }

    /**
     * Overall progress is dropped; only per-entity progress reaches a hook.
     */
    @Override
    public void on_all_progress(int percent, long totalLength, long fileCount) {
    }

    @Override
    public void on_progress(DownEntity entity, int currentIndex, long downLength, long totalLength) {
        // Argument order changes: currentIndex moves from second to last.
        onDownloadProgress(entity.str_extra, downLength, totalLength, currentIndex);
    }

    @Override
    public void on_finished(List<DownEntity> successList, List<DownEntity> failedList) {
        List<String> successNames = new ArrayList<>();
        // A repeated str_extra in failedList overwrites the earlier status in the map, while
        // successNames keeps duplicates.
        Map<String, Integer> failedMap = new HashMap<>();
        // Null lists count as empty. For example, a null successList and a one-entry failedList
        // give empty names, a one-entry map and report 2106.
        if (successList != null) {
            for (DownEntity successEntity : successList) {
                successNames.add(successEntity.str_extra);
            }
        }
        if (failedList != null) {
            for (DownEntity failedEntity : failedList) {
                failedMap.put(failedEntity.str_extra, failedEntity.download_status);
            }
        }

        // 上报下载结束事件：2106 有失败，2105 全部成功
        ReportManager.getInstance().report(failedList != null && failedList.size() > 0
                ? 2106
                : 2105);

        // The hook is called only after the report has been sent.
        onFinished(successNames, failedMap);
    }

    /**
     * 当下载整个任务完成（成功或者失败）
     *
     * @param successNames 成功的产品id
     * @param failedMap    失败的产品id及其下载状态
     */
    public void onFinished(List<String> successNames, Map<String, Integer> failedMap) {
    }

    /**
     * 当下载进度发生变化
     *
     * @param productId         产品id
     * @param downSize          已下载长度
     * @param fileSize          当前产品文件总长度
     * @param currentDownloader 当前下载的序号
     */
    public void onDownloadProgress(String productId, long downSize, long fileSize, int currentDownloader) {
    }

    /**
     * 当下载被取消时
     */
    public void onCancel() {
    }

    /**
     * 当下载失败时
     *
     * @param productId  产品id
     * @param errCode    错误码
     */
    public void onFailed(String productId, int errCode) {
    }

    /**
     * 当下载成功时
     *
     * @param productId 产品id
     * @param file      下载好的文件
     */
    public void onSuccess(String productId, File file) {
    }

}
