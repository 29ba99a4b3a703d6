package com.selmero.iot_libs.data.constant;

/**
 * The behaviour events reported to the server, with the reason text sent beside each.
 */
public class EventTrackCode {

    public static String getErrorMessage(int eventCode) {
        switch (eventCode) {
            case 2001: return "check version start";
            case 2002: return "check version success";
            case 2003: return "check version failed";
            case 2101: return "download start";
            case 2103: return "download cancelled";
            case 2105: return "download success";
            case 2106: return "download failed";
            case 2201: return "upgrade start";
            case 2204: return "upgrade success";
            case 2205: return "upgrade failed";
            default: return "unknown event";
        }
    }
}
