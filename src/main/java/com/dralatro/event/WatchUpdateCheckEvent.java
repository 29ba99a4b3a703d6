/*
 * Event for a watch update check: the constructor fixes showDialog, while state starts at 0 and
 * changes only through setState or direct assignment.
 */
package com.dralatro.event;

/**
 * 检查手表是否有更新
 *
 */
@SuppressWarnings("WeakerAccess")
public class WatchUpdateCheckEvent extends BaseEvent {
    public boolean showDialog = false;  ///< 是否在对话框中显示结果

    public int state = 0;              ///< 请求的状态

    public WatchUpdateCheckEvent( boolean showDialog ) {
        this.showDialog = showDialog;
    }

    public void setState( int state ) {
        this.state = state;
    }
}
