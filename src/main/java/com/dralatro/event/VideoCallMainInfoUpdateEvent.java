/*
 * Event naming the device whose main video call info changed.
 */
package com.dralatro.event;

@SuppressWarnings("WeakerAccess")
public class VideoCallMainInfoUpdateEvent extends BaseEvent {
    public String deviceId;
    public VideoCallMainInfoUpdateEvent( String device ) {
        this.deviceId = device;
    }
}
