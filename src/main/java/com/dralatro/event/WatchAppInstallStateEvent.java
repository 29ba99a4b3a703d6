/*
 * Event carrying install state data for a watch app as a string.
 */
package com.dralatro.event;

public class WatchAppInstallStateEvent extends BaseEvent {
    public String data;
}
