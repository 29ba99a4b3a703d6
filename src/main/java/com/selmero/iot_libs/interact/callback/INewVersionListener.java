package com.selmero.iot_libs.interact.callback;

import com.selmero.iot_libs.data.remote.VersionInfo;

import java.util.List;

/**
 * Told when an automatic (trigger) check finds new versions.
 */
public interface INewVersionListener {
    void onNewVersion(List<VersionInfo> versionInfoList);
}
