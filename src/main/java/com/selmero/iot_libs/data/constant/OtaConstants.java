package com.selmero.iot_libs.data.constant;

public class OtaConstants {

    public enum InstallStatus {
        STATUS_SUCCESS,
        STATUS_FAILED,
        STATUS_FILE_ERROR
    }

    /**
     * Verify type 1 (from the product settings) asks for the device verify-code check; 0 and -1
     * (nothing stored) do not.
     */
    public static boolean shouldVerifySn(int verifyType) {
        return verifyType == 1;
    }
}
