/*
 * Event reporting a video call state for a device; state holds one of the constants 0 to 7 and
 * defaults to 0, which equals CONNECT_TIME_OUT.
 */
package com.dralatro.event;

public class VideoCallEvent extends BaseEvent {

    public static final int CONNECT_TIME_OUT = 0;
    public static final int CONNECTING = 1;
    public static final int REJECT = 2;
    public static final int BUSY = 3;
    public static final int HIGH_TEMP = 4;
    public static final int APP_CONTROL = 5;
    public static final int SDK_TYPE_DIF = 6;
    public static final int OUT_OF_BATTERY = 7;

    public int state;
    public String deviceId;
}
