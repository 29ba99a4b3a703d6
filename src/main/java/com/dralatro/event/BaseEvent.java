/*
 * Common parent of event payloads, giving each two untyped, optional extra arguments.
 */
package com.dralatro.event;

public class BaseEvent {
    public Object arg1, arg2;
}
