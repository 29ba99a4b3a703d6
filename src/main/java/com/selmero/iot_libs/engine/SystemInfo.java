/*
 * Lazily created singleton that answers device queries: a calendar in the default zone and locale,
 * the free bytes on the volume holding a path's parent directory, and the battery level.
 */
package com.selmero.iot_libs.engine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.StatFs;

import com.selmero.iot_libs.utils.FileUtil;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class SystemInfo {

    private static SystemInfo instance;

    public static SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo();
        }

        return instance;
    }

    public Calendar getCalendar() {
        // A fresh calendar on each call, so it reflects the current time.
        return new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());
    }

    /**
     * Creates the parent directory if it is missing, then multiplies block size by available
     * blocks; for example, 4096-byte blocks × 1000 free = 4,096,000 bytes. Throws
     * IllegalArgumentException when the directory cannot be made.
     */
    public long getFreeSpace(String path) {
        String s = new File(path)
                .getParentFile()
                .getAbsolutePath();
        if (FileUtil.createOrExistsDir(s)) {
            StatFs statFs = new StatFs(s);
            return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } else {
            throw new IllegalArgumentException("Invalid path:" + path);
        }
    }

    public int getBatteryLevel(Context context) {
        IntentFilter intent = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the last sticky battery broadcast without registering anything;
        // the level falls back to -1 when the extra is absent.
        Intent intentBattery = context.registerReceiver(null, intent);
        return intentBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }
}
