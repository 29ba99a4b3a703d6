package com.selmero.iot_libs.engine.security;

/**
 * An SDK failure with its reason code (for example 1001: no such product, 3001: device or
 * register info invalid, 210: verification refused).
 */
public class FotaException extends Exception {
    private final int reasonCode;

    public FotaException(int reasonCode) {
        super("fota error " + reasonCode);
        this.reasonCode = reasonCode;
    }

    public FotaException(int reasonCode, Throwable cause) {
        super("fota error " + reasonCode, cause);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
