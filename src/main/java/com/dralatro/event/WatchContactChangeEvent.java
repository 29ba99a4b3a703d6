/*
 * Event carrying the boolean result of a watch contact change.
 */
package com.dralatro.event;

public class WatchContactChangeEvent extends BaseEvent{
    public boolean result;

    public WatchContactChangeEvent( boolean result ) {
        this.result = result;
    }
}
