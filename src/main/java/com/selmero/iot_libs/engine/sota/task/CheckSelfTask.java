/*
 * Runs the self check of the installed package (漏版修复) either synchronously through
 * SotaEngine.checkSelf or asynchronously through the engine's api queue. enqueue stores this
 * task's handler on the shared DownloadTaskBuilder just before building the listener callback, so
 * callback dispatch follows whatever setCallbackToMain chose.
 */
package com.selmero.iot_libs.engine.sota.task;

import android.os.Handler;
import android.os.Looper;

import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.engine.sota.SotaEngine;
import com.selmero.iot_libs.engine.thread.DownloadTaskBuilder;
import com.selmero.iot_libs.interact.callback.sota.CheckSelfListener;
import com.selmero.iot_libs.interact.response.CommonResponse;

/**
 * 安装包自身检查 <br>
 * sub task for {@link SotaEngine} 漏版修复，安装包自身检查入口类
 */
public class CheckSelfTask {
    /**
     * Package-private and null by default; only setCallbackToMain assigns it.
     */
    Handler handler;

    /**
     * 指定回调事件需要被分发到主线程
     *
     * @return 入口类本身
     */
    public CheckSelfTask setCallbackToMain() {
        handler = new Handler(Looper.getMainLooper());
        return this;
    }

    /**
     * 用当前线程执行对应的过程方法
     *
     * @return 漏版修复，安装包自身检查的返回结果
     */
    public CommonResponse<NewAppInfo> executed() {
        return SotaEngine.getInstance().checkSelf();
    }

    /**
     * 用和当前线程相同的空闲线程异步执行对应过程方法并完成回调通知
     *
     * @param listener 漏版修复，安装包自身检查的回调
     */
    public void enqueue(CheckSelfListener listener) {
        DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
        // Must come before buildCallback, because the builder is shared and the callback is built
        // from its current state.
        builder.setHandler(handler);
        SotaEngine.getInstance().getApi().enqueue(builder.buildCallback(listener));
    }
}
