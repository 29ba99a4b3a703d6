/*
 * Named runnable labelled Network change task whose execute step is empty.
 */
package com.selmero.iot_libs.engine.thread;

public class NetworkChangeTask extends NamedRunnable {

    public NetworkChangeTask() {
        super("Network change task");
    }

    @Override
    protected void execute() {
    }
}
