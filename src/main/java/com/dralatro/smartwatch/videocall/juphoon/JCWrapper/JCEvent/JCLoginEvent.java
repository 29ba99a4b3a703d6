package com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent;

/**
 * The result of signing in to Juphoon, with the SDK's reason when it failed.
 */
public class JCLoginEvent extends JCEvent {

    public boolean result;
    public int reason;

    public JCLoginEvent(boolean result, int reason) {
        super(EventType.LOGIN);
        this.result = result;
        this.reason = reason;
    }
}
