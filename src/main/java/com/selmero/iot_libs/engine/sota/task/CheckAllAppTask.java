/*
 * Checks every apk through SotaEngine, either on the calling thread or as a job queued on the
 * engine's api with a listener. A main-thread Handler is optional, and enqueue hands it to the
 * shared DownloadTaskBuilder before the callback is built, so setCallbackToMain has to run before
 * enqueue to take effect.
 */
package com.selmero.iot_libs.engine.sota.task;

import android.os.Handler;
import android.os.Looper;

import com.selmero.iot_libs.engine.sota.SotaEngine;
import com.selmero.iot_libs.engine.thread.DownloadTaskBuilder;
import com.selmero.iot_libs.interact.callback.sota.CheckAllAppListener;
import com.selmero.iot_libs.interact.response.CommonResponse;

import java.util.List;

/**
 * 检查所有apk信息<br>
 * sub class for {@link SotaEngine }检查所有apk信息的入口类
 */
public class CheckAllAppTask {
    /**
     * Null unless setCallbackToMain assigns it; enqueue passes it on as it is.
     */
    private Handler handler;

    /**
     * 指定回调事件需要被分发到主线程
     *
     * @return 入口类本身
     */
    public CheckAllAppTask setCallbackToMain() {
        handler = new Handler(Looper.getMainLooper());
        return this;
    }

    /**
     * 用当前线程执行对应的过程方法
     *
     * @return 检查所有apk信息的返回结果
     */
    public CommonResponse<List<String>> executed() {
        // Runs on the calling thread, so the handler plays no part here.
        return SotaEngine.getInstance().checkAllApp();
    }

    /**
     * 用和当前线程同的空闲线程异步执行对应过程方法并完成回调通知
     *
     * @param listener 全量检查安装apk的回调
     */
    public void enqueue(CheckAllAppListener listener) {
        // The handler is set on the singleton builder, so each enqueue replaces whatever handler
        // an earlier task left there.
        DownloadTaskBuilder.getInstance().setHandler(handler);
        SotaEngine.getInstance().getApi().enqueue(DownloadTaskBuilder.getInstance().buildCallback(listener));
    }
}
