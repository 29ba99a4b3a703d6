package com.selmero.iot_libs.engine.otaStatus;

import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

/**
 * The client's OTA status, kept in preferences so that it outlives the process.
 */
public class OtaStatusMgr {
    private static OtaStatusMgr instance;

    public static OtaStatusMgr getInstance() {
        if (instance == null) {
            synchronized (OtaStatusMgr.class) {
                if (instance == null) {
                    instance = new OtaStatusMgr();
                }
            }
        }
        return instance;
    }

    public synchronized OtaStatus getCurStatus() {
        try {
            return OtaStatus.valueOf(SPFTool.getString("sp_ota_status", OtaStatus.IDLE.name()));
        } catch (IllegalArgumentException e) {
            return OtaStatus.IDLE;
        }
    }

    public synchronized void refreshOtaStatus(OtaStatus status) {
        Trace.d("OtaStatusMgr", "ota status " + getCurStatus() + " -> " + status);
        SPFTool.putString("sp_ota_status", status.name());
    }

    public void saveOtaStatusSaveTime(long time) {
        SPFTool.putLong("sp_ota_status_time", time);
    }

    public long getOtaStatusSaveTime() {
        return SPFTool.getLong("sp_ota_status_time", 0);
    }

    public boolean isIdle() {
        return getCurStatus() == OtaStatus.IDLE;
    }

    public boolean isChecking() {
        return getCurStatus() == OtaStatus.CHECKING;
    }

    public boolean isCheckNewVersion() {
        return getCurStatus() == OtaStatus.CHECK_NEW_VERSION;
    }

    public boolean isDownloading() {
        return getCurStatus() == OtaStatus.DOWNLOADING;
    }

    public boolean isDownloadCancelled() {
        return getCurStatus() == OtaStatus.DOWNLOAD_PAUSE;
    }

    public boolean isDownloadFailed() {
        return getCurStatus() == OtaStatus.DOWNLOAD_FAILED;
    }

    public boolean isDownloadFinished() {
        return getCurStatus() == OtaStatus.DOWNLOAD_FINISHED;
    }

    public boolean isUpgrading() {
        return getCurStatus() == OtaStatus.UPGRADING;
    }

    public boolean isUpgradePause() {
        return getCurStatus() == OtaStatus.UPGRADE_PAUSE;
    }

    public boolean isUpgradeSuccess() {
        return getCurStatus() == OtaStatus.UPGRADE_SUCCESS;
    }

    public boolean isUpgradeFail() {
        return getCurStatus() == OtaStatus.UPGRADE_FAIL;
    }

    public boolean isNeedReboot() {
        return getCurStatus() == OtaStatus.NEED_REBOOT;
    }
}
