package com.selmero.iot_libs.engine.thread;

import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.engine.security.FotaUncaughtExceptionHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's tasks on its own threads (created as needed, idle ones end after a minute).
 * What a task throws goes to the uncaught-exception handler set through the Builder.
 */
public class Dispatcher {
    private static Dispatcher instance;
    private final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<>(), r -> {
        Thread thread = new Thread(r, "selmero-dispatcher");
        FotaUncaughtExceptionHandler handler = FotaParamController.getInstance().getUncaughtExceptionHandler();
        if (handler != null) thread.setUncaughtExceptionHandler(handler);
        return thread;
    });

    public static Dispatcher getDispatcher() {
        if (instance == null) {
            synchronized (Dispatcher.class) {
                if (instance == null) {
                    instance = new Dispatcher();
                }
            }
        }
        return instance;
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
