/*
 * Adapts the download library's IOnDownListener callbacks into update-specific hooks keyed by the
 * NewAppInfo that each DownEntity carries as its tag. Subclasses override only the onSota* hooks
 * they need, because every hook and the three pass-through callbacks do nothing by default. Each
 * per-entity callback casts the tag straight to NewAppInfo, so every entity given to this listener
 * must be tagged that way or a ClassCastException follows. On success the downloaded file is first
 * renamed to the name SotaDownloadTask generates, and the hook receives that new path.
 */
package com.selmero.iot_libs.interact.callback.sota;

import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_download_libs.IOnDownListener;
import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.engine.sota.task.SotaDownloadTask;
import com.selmero.iot_libs.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

abstract public class DownloadListener implements IOnDownListener {

    @Override
    public void on_start() {
        //do nothing
    }

    @Override
    public void on_manual_cancel() {
        //do nothing
    }

    @Override
    public void on_all_progress(int percent, long totalLength, long fileCount) {
        //do nothing
    }

    /**
     * A null list is treated as empty, so onSotaAllFinished always gets two non-null lists, whose
     * items keep the order of the entities.
     */
    @Override
    public void on_finished(List<DownEntity> list_suc, List<DownEntity> list_fail) {
        List<NewAppInfo> suc = new ArrayList<>();
        List<NewAppInfo> fail = new ArrayList<>();

        if (list_suc != null) {
            for (DownEntity entity : list_suc) {
                suc.add((NewAppInfo) entity.getTag());
            }
        }

        if (list_fail != null) {
            for (DownEntity entity : list_fail) {
                fail.add((NewAppInfo) entity.getTag());
            }
        }

        onSotaAllFinished(suc, fail);
    }

    @Override
    public void on_success(DownEntity downEntity) {
        NewAppInfo appInfo;

        appInfo = (NewAppInfo) downEntity.getTag();
        String dst = SotaDownloadTask.getInstance().genApkFileName(appInfo);

        // The rename runs before the hook, and the hook is called with dst whatever the rename
        // does.
        FileUtil.fileRename(downEntity.file_path, dst);
        onSotaSingleSuccess(appInfo, dst);
    }

    @Override
    public void on_failed(DownEntity downEntity) {
        onSotaSingleFail((NewAppInfo) downEntity.getTag());
    }

    @Override
    public void on_progress(DownEntity downEntity, int currentIndex, long downLength, long totalLength) {
        onSotaSingleProgress((NewAppInfo) downEntity.getTag(), currentIndex, downLength, totalLength);
    }

    public void onSotaAllFinished(List<NewAppInfo> suc, List<NewAppInfo> fail) {
        //do nothing
    }

    public void onSotaSingleSuccess(NewAppInfo appInfo, String file) {
        //do nothing
    }

    public void onSotaSingleProgress(NewAppInfo appInfo, int currentIndex, long downLength, long totalLength) {
        //do nothing
    }

    public void onSotaSingleFail(NewAppInfo appInfo) {
        //do nothing
    }

}
