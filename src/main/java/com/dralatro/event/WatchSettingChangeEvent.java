/*
 * Carries the boolean outcome of sending a watch setting change request.
 */
package com.dralatro.event;

/**
 * 表示应用设置更改请求已发送。
 */
public class WatchSettingChangeEvent extends BaseEvent {
    public boolean result;

    public WatchSettingChangeEvent( boolean result ) {
        this.result = result;
    }
}
