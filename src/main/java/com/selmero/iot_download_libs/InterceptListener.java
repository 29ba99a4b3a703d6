package com.selmero.iot_download_libs;

import java.util.List;

/**
 * Called before the user's listener, on the download thread, for the SDK's own bookkeeping.
 */
public interface InterceptListener {
    void onSuccess(DownEntity entity);

    void onFailed(DownEntity entity);

    void onCancel();

    void onFinish(List<DownEntity> successList, List<DownEntity> failureList);
}
