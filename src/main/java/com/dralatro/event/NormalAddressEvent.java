/*
 * Event wrapping a single data string, set through the constructor.
 */
package com.dralatro.event;

public class NormalAddressEvent extends BaseEvent {

    public String data;

    public NormalAddressEvent( String data ) {
        this.data = data;
    }
}
