package com.dralatro.event;

/**
 * 过渡App升级流程，检查升级结果标识
 */
@SuppressWarnings("WeakerAccess")
public class WatchUpdateCompleteEvent extends BaseEvent{
    public boolean isSuc;
    /**
     * The flag is set once, at construction.
     */
    public WatchUpdateCompleteEvent( boolean isSuc ) {
        this.isSuc = isSuc;
    }
}
