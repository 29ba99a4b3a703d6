/*
 * Base for the Boolean task callables: subclasses fill in the application, push service, context
 * and result callback in their constructors, and pass notifyUi through to TaskInterface.taskSuc.
 */
package com.dralatro.task;

import android.content.Context;

import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.SWApplication;

import java.util.concurrent.Callable;

public abstract class BaseCallabel implements Callable<Boolean> {

    protected Context mContext;
    protected SWApplication swApplication;
    protected PushService mPushService;
    protected TaskInterface mTaskInterface;
    /**
     * 是否需要发送广播通知ui
     */
    protected boolean sendBc = false;

    /**
     * 是否需要通知界面更新
     */
    protected boolean notifyUi = false;

}
