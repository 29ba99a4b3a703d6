/*
 * Event carrying a changed watch preference as the rtc string.
 */
package com.dralatro.event;

public class WatchPreferenceChangeEvent extends BaseEvent{
    public String rtc;

    public WatchPreferenceChangeEvent( String rtc ) {
        this.rtc = rtc;
    }
}
