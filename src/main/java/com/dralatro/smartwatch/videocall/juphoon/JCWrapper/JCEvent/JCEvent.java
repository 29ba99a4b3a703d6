package com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent;

/**
 * An event of the Juphoon wrapper, posted on the EventBus by JCManager (and Exit by the call
 * screens). Subclasses carry the details of some types.
 */
public class JCEvent {

    public enum EventType {
        LOGIN,
        CALL_ADD,
        CALL_UPDATE,
        CALL_REMOVE,
        CONFERENCE_JOIN,
        CONFERENCE_LEAVE,
        CONFERENCE_PARTP_JOIN,
        CONFERENCE_PARTP_LEAVE,
        CONFERENCE_PARTP_UPDATE,
        MESSAGE,
        STORAGE,
        ACCOUNT_QUERY_USER_STATUS,
        Exit,
    }

    private final EventType mEventType;

    public JCEvent(EventType eventType) {
        mEventType = eventType;
    }

    public EventType getEventType() {
        return mEventType;
    }
}
