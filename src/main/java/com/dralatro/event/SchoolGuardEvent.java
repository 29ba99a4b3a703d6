/*
 * Event carrying the boolean result of a school guard state sync.
 */
package com.dralatro.event;

/**
 * 校园守护同步状态事件
 */
@SuppressWarnings("WeakerAccess")
public class SchoolGuardEvent extends BaseEvent{
    public boolean result;

    public SchoolGuardEvent( boolean result) {
        this.result = result;
    }
}
