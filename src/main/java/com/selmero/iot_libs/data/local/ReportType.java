/*
 * Each constant carries a fixed "sota:" label string, which getType returns.
 */
package com.selmero.iot_libs.data.local;

public enum ReportType {

    DOWNLOAD("sota:download "),
    UPDATE("sota:update");

    String type;
    ReportType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }
}
