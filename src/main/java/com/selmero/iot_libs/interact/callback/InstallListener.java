package com.selmero.iot_libs.interact.callback;

/**
 * Result of an install, on the main thread.
 */
public interface InstallListener {
    void onUpgradeSuccess();

    void onUpgradeFail(int errorCode);
}
