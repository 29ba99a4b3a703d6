/*
 * Persists per product the update file path, version name and delta ID in SPFTool storage, plus
 * one global recovery timestamp, so they can be read back after a reboot. Keys are built by
 * appending the productId to fixed prefixes, so the getters and reset must use the same prefixes
 * as saveUpgradeInfo. The string getters return "" when nothing is saved or after reset, and
 * getLastRecoveryTime returns -1 when no time was ever saved.
 */
package com.selmero.iot_libs.engine.state;

import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import java.io.File;

public class RebootUpdateSave {

    private static RebootUpdateSave instance;

    public static RebootUpdateSave getInstance() {
        if (instance == null) {
            synchronized (RebootUpdateSave.class) {
                if (instance == null) {
                    instance = new RebootUpdateSave();
                }
            }
        }
        return instance;
    }

    /**
     * For productId "p1" this writes "key_update_file_path_p1", "key_version_name_p1" and
     * "KEY_DELTAID_p1". The log reads the values back from storage, so it shows what was actually
     * stored.
     */
    public void saveUpgradeInfo(String productId, File file, VersionInfo versionInfo) {
        String versionKey = "key_version_name_" + productId;
        String deltaIdKey = "KEY_DELTAID_" + productId;
        String filePathKey = "key_update_file_path_" + productId;
        SPFTool.putString(filePathKey, file.getAbsolutePath());
        SPFTool.putString(versionKey, versionInfo.versionName);
        SPFTool.putString(deltaIdKey, versionInfo.deltaID);
        Trace.d("RebootUpdateSave", "rebootUpgrade() " +
                "version_name = " + SPFTool.getString(versionKey, "null")
                + ",deltaId:" + SPFTool.getString(deltaIdKey, "null")
                + ",filePath:" + SPFTool.getString(filePathKey, "null"));
    }

    public String getFilePath(String productId) {
        String filePathKey = "key_update_file_path_" + productId;
        return SPFTool.getString(filePathKey, "");
    }

    public String getVersionName(String productId) {
        String versionKey = "key_version_name_" + productId;
        return SPFTool.getString(versionKey, "");
    }

    public String getDeltaId(String productId) {
        String deltaIdKey = "KEY_DELTAID_" + productId;
        return SPFTool.getString(deltaIdKey, "");
    }

    /**
     * A single timestamp is shared by all products and overwritten on every call.
     */
    public void saveRecoveryTime() {
        long time = System.currentTimeMillis();
        Trace.d("RebootUpdateSave", "saveAndroidUpdateTime() %s", time);
        SPFTool.putLong("key_last_recovery_time", time);
    }

    public long getLastRecoveryTime() {
        return SPFTool.getLong("key_last_recovery_time", -1L);
    }

    /**
     * Blanks the strings instead of removing the keys, so the getters return "" exactly as if
     * nothing had been saved; the recovery time is not cleared.
     */
    public void reset(String productId) {
        Trace.d("RebootUpdateSave", "RebootUpdateSave reset");
        String versionKey = "key_version_name_" + productId;
        String deltaIdKey = "KEY_DELTAID_" + productId;
        String filePathKey = "key_update_file_path_" + productId;
        SPFTool.putString(filePathKey, "");
        SPFTool.putString(versionKey, "");
        SPFTool.putString(deltaIdKey, "");
    }
}
