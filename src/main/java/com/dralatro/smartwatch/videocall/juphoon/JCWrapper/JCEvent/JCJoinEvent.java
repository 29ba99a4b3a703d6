package com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent;

/**
 * The result of joining a conference room, with the SDK's reason when it failed.
 */
public class JCJoinEvent extends JCEvent {

    public boolean result;
    public int reason;

    public JCJoinEvent(boolean result, int reason) {
        super(EventType.CONFERENCE_JOIN);
        this.result = result;
        this.reason = reason;
    }
}
