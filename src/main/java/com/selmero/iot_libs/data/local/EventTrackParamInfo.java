package com.selmero.iot_libs.data.local;

/**
 * One behaviour event; recordTime is in seconds.
 */
public class EventTrackParamInfo {
    public String deltaID;
    public int eventCode;
    public int detailsCode;
    public long recordTime;

    public EventTrackParamInfo(String deltaID, int eventCode, int detailsCode, long recordTime) {
        this.deltaID = deltaID;
        this.eventCode = eventCode;
        this.detailsCode = detailsCode;
        this.recordTime = recordTime;
    }
}
