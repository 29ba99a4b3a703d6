package com.selmero.iot_libs.data.local;

/**
 * One download result for reportDownResult. downloadStatus is 1 for success, else the download
 * library's status; downStart and downEnd are wall-clock milliseconds.
 */
public class DownParamInfo {
    public String productId;
    public String mid;
    public String deltaID;
    public String downloadStatus;
    public long downStart;
    public long downEnd;
    public long downSize;
    public String downIp;

    public DownParamInfo(String productId, String mid, String deltaID, String downloadStatus, long downStart, long downEnd, long downSize) {
        this.productId = productId;
        this.mid = mid;
        this.deltaID = deltaID;
        this.downloadStatus = downloadStatus;
        this.downStart = downStart;
        this.downEnd = downEnd;
        this.downSize = downSize;
    }
}
