/*
 * Wraps an optional OverTimeCallback so that MsgTask can report a timed-out operation and serial;
 * with a null callback dealOverTimeMsg does nothing.
 */
package com.dralatro.task;

public class MsgProcessor {
    private OverTimeCallback overTimeCallback;

    public MsgProcessor(OverTimeCallback overTimeCallback) {
        super();
        this.overTimeCallback = overTimeCallback;
    }

    public interface OverTimeCallback {
        public void overTimeHandler(String operation, String serial);
    }

    public void dealOverTimeMsg(String operation, String serial) {
        if (overTimeCallback != null) {
            overTimeCallback.overTimeHandler(operation, serial);
        }
    }
}
