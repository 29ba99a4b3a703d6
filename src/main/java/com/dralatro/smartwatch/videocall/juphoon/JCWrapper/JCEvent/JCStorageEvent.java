/*
 * Event wrapping one storage item, typed EventType.STORAGE, with the item kept as given in a
 * public field.
 */
package com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent;

import com.juphoon.cloud.JCStorageItem;

public class JCStorageEvent extends JCEvent {

    public JCStorageItem item;

    public JCStorageEvent(JCStorageItem _item) {
        super(EventType.STORAGE);
        item = _item;
    }

}
