package com.selmero.iot_libs.engine.otaStatus;

public enum OtaStatus {
    IDLE,
    CHECKING,
    CHECK_NEW_VERSION,
    DOWNLOADING,
    DOWNLOAD_PAUSE,
    DOWNLOAD_FAILED,
    DOWNLOAD_FINISHED,
    UPGRADING,
    UPGRADE_PAUSE,
    UPGRADE_SUCCESS,
    UPGRADE_FAIL,
    NEED_REBOOT
}
