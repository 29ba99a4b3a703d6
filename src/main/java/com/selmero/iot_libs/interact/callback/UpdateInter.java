package com.selmero.iot_libs.interact.callback;

/**
 * The engine of one product: writes a downloaded package into the device and tells the device's
 * current version.
 */
public interface UpdateInter {

    void writePackage(String packagePath, Callback callback);

    String getVersion();

    interface Callback {
        void onUpgradeProgress(float progress);

        void onUpgradeSuccess();

        void onUpgradeFail(int errorCode);
    }
}
