/*
 * Report status codes: the thousands digit gives the phase (1 download, 2 update), and the last
 * digit gives success (0) or failure (1).
 */
package com.selmero.iot_libs.data.local;

public enum ReportStatus {
    DOWNLOAD_SUCCESSS(1000),
    DOWNLOAD_FAILED(1001),
    UPDATE_SUCCESS(2000),
    UPDATE_FAILED(2001);

    int type;
    ReportStatus(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
}
