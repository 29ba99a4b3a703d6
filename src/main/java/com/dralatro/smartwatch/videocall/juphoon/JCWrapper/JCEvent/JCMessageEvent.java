/*
 * Event wrapping one message channel item and a send flag, typed EventType.MESSAGE, with both
 * arguments kept in public fields.
 */
package com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent;

import com.juphoon.cloud.JCMessageChannelItem;

public class JCMessageEvent extends JCEvent {

    public boolean send;
    public JCMessageChannelItem item;

    public JCMessageEvent(boolean _send, JCMessageChannelItem _item) {
        super(EventType.MESSAGE);
        send = _send;
        item = _item;
    }

}
