/*
 * Callable base that runs execute under a thread name built once from a template and its arguments
 * when the task is constructed.
 */
package com.selmero.iot_libs.engine.thread;

import com.selmero.iot_libs.utils.AppVersionUtils;

import java.util.concurrent.Callable;

/**
 * 封装转变为带名字的{@link Callable}
 */
public abstract class NamedCallable<T> implements Callable<T> {
    protected final String name;

    public NamedCallable(String template, Object... args) {
        this.name = AppVersionUtils.format(template, args);
    }

    @Override
    public T call() throws Exception {
        // The previous name is restored in finally, so the thread gets its own name back whether
        // execute returns or throws.
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            return execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract T execute();
}
