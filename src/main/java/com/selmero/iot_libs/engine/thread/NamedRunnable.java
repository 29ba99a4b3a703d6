package com.selmero.iot_libs.engine.thread;

import com.selmero.iot_libs.utils.AppVersionUtils;

/**
 * 封装转变为带名字的{@link Runnable}
 */
public abstract class NamedRunnable implements Runnable {
    protected final String name;

    public NamedRunnable(String template, Object... args) {
        this.name = AppVersionUtils.format(template, args);
    }

    @Override
    public void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void execute();
}
