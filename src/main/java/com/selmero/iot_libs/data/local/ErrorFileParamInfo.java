package com.selmero.iot_libs.data.local;

/**
 * A log file to upload with reportErrorLog.
 */
public class ErrorFileParamInfo {
    public String mid;
    public String deltaID;
    public String errorType;
    public String uploadFile;

    public ErrorFileParamInfo(String mid, String deltaID, String errorType, String uploadFile) {
        this.mid = mid;
        this.deltaID = deltaID;
        this.errorType = errorType;
        this.uploadFile = uploadFile;
    }
}
