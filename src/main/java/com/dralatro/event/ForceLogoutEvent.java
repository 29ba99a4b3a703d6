/*
 * Event announcing a forced logout, with a message given at construction.
 */
package com.dralatro.event;

public class ForceLogoutEvent extends BaseEvent {

    public String msg;

    public ForceLogoutEvent( String msg ) {
        this.msg = msg;
    }
}
