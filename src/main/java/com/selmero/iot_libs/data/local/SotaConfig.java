package com.selmero.iot_libs.data.local;

/**
 * Settings of the app (sota) updates: where the apks are downloaded.
 */
public class SotaConfig {
    public String downloadApkDir;

    public SotaConfig(String downloadApkDir) {
        this.downloadApkDir = downloadApkDir;
    }
}
