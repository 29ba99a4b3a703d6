package com.dralatro.util;

import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Partial wake locks keyed by an object: acquire(key) holds one lock for that key (a second
 * acquire of the same key keeps the one it has), release(key) lets it go and reset() lets all go.
 * A lock that is never released times out after MAX_HOLD_MS.
 */
public class InWakeLock {

    private static final long MAX_HOLD_MS = 60 * 1000L;
    private final PowerManager powerManager;
    private final Map<Object, PowerManager.WakeLock> locks = new HashMap<>();

    public InWakeLock(PowerManager powerManager) {
        this.powerManager = powerManager;
    }

    public synchronized void acquire(Object key) {
        if (powerManager == null || (locks.containsKey(key) && locks.get(key).isHeld())) {
            return;
        }
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "smartwatch:InWakeLock");
        lock.setReferenceCounted(false);
        lock.acquire(MAX_HOLD_MS);
        locks.put(key, lock);
    }

    public synchronized void release(Object key) {
        PowerManager.WakeLock lock = locks.remove(key);
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    public synchronized void reset() {
        for (PowerManager.WakeLock lock : locks.values()) {
            if (lock.isHeld()) {
                lock.release();
            }
        }
        locks.clear();
    }
}
