package com.selmero.iot_libs.interact.callback;

import com.selmero.iot_libs.data.remote.VersionInfo;

import java.util.List;

/**
 * Result of a version check, on the main thread. An empty list means no product has a new
 * version.
 */
public interface ICheckVersionCallback {
    void onCheckSuccess(List<VersionInfo> versionInfoList);

    void onCheckFail(int errorCode);
}
