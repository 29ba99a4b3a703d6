/*
 * Keeps one timeout task per command and serial pair in a synchronized map and runs them all on
 * one shared Timer. Unless a task is stopped before its delay elapses, MsgTask invokes the
 * overtime callback and removes its own entry. Starting a task whose key is already present
 * cancels the old task first, and stopping removes and cancels by key. Two helpers scan the map by
 * field values to drop the login entry or the entries whose cmd is "q" and serial "h".
 */
package com.dralatro.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MsgManager {

    private static final String TAG = "MsgManager";

    /**
     * A Timer runs all its tasks on a single background thread, so a slow overtime callback delays
     * every other pending timeout.
     */
    private static Timer timer = new Timer();

    /**
     * Iterating a synchronizedMap requires holding its lock, which is why each iterator below sits
     * inside synchronized (msgTasks).
     */
    private static final Map<MsgKey, MsgTask> msgTasks = Collections
            .synchronizedMap(new HashMap<MsgKey, MsgTask>());

    /**
     * 开启消息任务
     */
    public static void startMsgTask(String operation, String serial,
                                    long delay, MsgProcessor.OverTimeCallback overTimeCallback) {
        MsgKey msgKey = new MsgKey(operation, serial);
        MsgTask task = new MsgTask(msgKey, delay, overTimeCallback);
        startMsgTask(msgKey, task);
    }

    /**
     * 开启消息任务
     */
    private static void startMsgTask(MsgKey msgKey, MsgTask task) {
        // An existing entry with an equal key is cancelled and then replaced.
        stopMsgTask(msgKey);
        putMsgTask(msgKey, task);
        // The delay is in milliseconds; Timer.schedule throws for a negative delay, and the task
        // is already in the map when that happens.
        timer.schedule(task, task.getDeltaTime());
    }

    /**
     * 移除登录Task，返回是否有存在登录请求
     */
    public static boolean removeLoginTask() {
        boolean isHave = false;

        try {
            List<MsgKey> arr = new ArrayList<>();
            synchronized (msgTasks) {
            Iterator<Map.Entry<MsgKey, MsgTask>> it = msgTasks.entrySet()
                    .iterator();

            while (it.hasNext()) {
                Map.Entry<MsgKey, MsgTask> entry = it.next();
                MsgKey key = entry.getKey();

                if ("login".equals(key.getCmd())) {
                    isHave = true;
                    arr.add(key);
                    // Only the first matching entry is collected; it is stopped after the lock is
                    // released, through stopMsgTask.
                    break;
                }
            }
            }

            for (MsgKey msgKey : arr) {
                stopMsgTask(msgKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isHave;
    }

    /**
     * 移除心跳Task
     */
    public static void removeHeartTask() {

        try {

            synchronized (msgTasks) {
            Iterator<Map.Entry<MsgKey, MsgTask>> it = msgTasks.entrySet()
                    .iterator();

            while (it.hasNext()) {
                Map.Entry<MsgKey, MsgTask> entry = it.next();
                MsgKey key = entry.getKey();

                if ("q".equals(key.getCmd()) && "h".equals(key.getSerial())) {
                    // Removing through the iterator keeps the scan valid while the map changes;
                    // cancel then stops the timer from firing the task.
                    it.remove();
                    entry.getValue().cancel();
                }
            }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止消息任务
     */
    public static void stopMsgTask(String operation, String serial) {
        stopMsgTask(new MsgKey(operation, serial));
    }

    /**
     * 停止消息任务
     */
    private static boolean stopMsgTask(MsgKey msgKey) {
        MsgTask task = removeMsgTask(msgKey);
        if (task != null) {
            task.cancel();
            return true;
        }
        return false;
    }

    private static void putMsgTask(MsgKey msgKey, MsgTask task) {
        synchronized (msgTasks) {

            try {
                msgTasks.put(msgKey, task);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Package-private so that a fired MsgTask can drop its own entry; returns null when no entry
     * equals the key.
     */
    static MsgTask removeMsgTask(MsgKey msgKey) {
        MsgTask task = null;

        synchronized (msgTasks) {
            try {
                task = msgTasks.remove(msgKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return task;
    }
}
