/*
 * Event naming the device whose watch info was updated; the ID is assigned directly.
 */
package com.dralatro.event;

public class WatchInfoUpdateEvent extends BaseEvent{
    public String deviceId;
}
