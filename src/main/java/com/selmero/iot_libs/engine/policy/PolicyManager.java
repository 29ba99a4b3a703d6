package com.selmero.iot_libs.engine.policy;

import android.content.Context;

import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.SystemInfo;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.trace.Trace;

/**
 * Applies one product's PolicyConfig to the device's state.
 */
public class PolicyManager {
    private final String productId;
    private PolicyConfig config;

    private PolicyManager(String productId) {
        this.productId = productId;
    }

    public static PolicyManager PolicyCreator(String productId) {
        return new PolicyManager(productId);
    }

    public PolicyManager bindConfig(PolicyConfig config) {
        this.config = config;
        return this;
    }

    public PolicyConfig getConfig() {
        return config;
    }

    public boolean isDownloadForce() {
        return config.downloadForce;
    }

    public boolean isBatteryEnough(Context context) {
        int level = SystemInfo.getInstance().getBatteryLevel(context);
        Trace.d("PolicyManager", "battery %d, needed %d", level, config.batteryLevel);
        return level < 0 || level >= config.batteryLevel;
    }

    /**
     * There must be room for the package of the offered version plus the policy's reserve.
     */
    public boolean isStorageSpaceEnough(String path) {
        long size = 0;
        try {
            size = DataManager.getInstance().getEntityByProduct(productId).getVersionInfo().fileSize;
        } catch (FotaException e) {
            Trace.e("PolicyManager", e);
        }
        long free = SystemInfo.getInstance().getFreeSpace(path);
        Trace.d("PolicyManager", "free space %d, needed %d", free, size + config.storageReserve);
        return free >= size + config.storageReserve;
    }
}
