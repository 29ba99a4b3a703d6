package com.selmero.iot_download_libs;

import java.util.List;

public interface IOnDownListener {
    void on_start();

    void on_success(DownEntity entity);

    void on_failed(DownEntity entity);

    void on_manual_cancel();

    void on_all_progress(int percent, long totalLength, long fileCount);

    void on_progress(DownEntity entity, int currentIndex, long downLength, long totalLength);

    void on_finished(List<DownEntity> successList, List<DownEntity> failedList);
}
