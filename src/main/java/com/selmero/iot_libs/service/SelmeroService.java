package com.selmero.iot_libs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.UpdateEngine;
import android.os.UpdateEngineCallback;

import com.selmero.iot_libs.interact.callback.UpdateInter;
import com.selmero.trace.Trace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Applies an A/B package (a zip holding payload.bin and payload_properties.txt) with the
 * system's update engine and tells the callback set before the start. Extras: updatePath, the
 * package; localUpdate, whether it is the developer's own file rather than a download.
 */
public class SelmeroService extends Service {
    private static UpdateInter.Callback sCallback;

    public static void setCallback(UpdateInter.Callback callback) {
        sCallback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final UpdateInter.Callback callback = sCallback;
        if (intent == null || callback == null) return START_NOT_STICKY;
        String path = intent.getStringExtra("updatePath");
        Trace.d("SelmeroService", "apply %s (local: %s)", path, intent.getBooleanExtra("localUpdate", false));
        try {
            long[] payload = payloadRange(path);
            UpdateEngine engine = new UpdateEngine();
            engine.bind(new UpdateEngineCallback() {
                @Override
                public void onStatusUpdate(int status, float percent) {
                    callback.onUpgradeProgress(percent);
                }

                @Override
                public void onPayloadApplicationComplete(int errorCode) {
                    if (errorCode == UpdateEngine.ErrorCodeConstants.SUCCESS) {
                        callback.onUpgradeSuccess();
                    } else {
                        callback.onUpgradeFail(errorCode);
                    }
                    engine.unbind();
                    stopSelf();
                }
            });
            try {
                engine.applyPayload("file://" + path, payload[0], payload[1], properties(path));
            } catch (Exception e) {
                engine.unbind();
                throw e;
            }
        } catch (Exception e) {
            Trace.e("SelmeroService", "apply failed ", e);
            callback.onUpgradeFail(7004);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private static String[] properties(String path) throws Exception {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry("payload_properties.txt");
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) lines.add(line.trim());
                }
            }
            return lines.toArray(new String[0]);
        }
    }

    /**
     * Offset and size of the stored payload.bin in the zip, from the local file headers.
     */
    private static long[] payloadRange(String path) throws Exception {
        try (ZipFile zip = new ZipFile(path); RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long pos = 0;
            byte[] header = new byte[30];
            while (pos + 30 <= file.length()) {
                file.seek(pos);
                file.readFully(header);
                if (le(header, 0, 4) != 0x04034b50L) break;
                int nameLength = (int) le(header, 26, 2);
                int extraLength = (int) le(header, 28, 2);
                byte[] name = new byte[nameLength];
                file.readFully(name);
                String entryName = new String(name, StandardCharsets.UTF_8);
                long dataStart = pos + 30 + nameLength + extraLength;
                ZipEntry entry = zip.getEntry(entryName);
                if ("payload.bin".equals(entryName)) {
                    return new long[]{dataStart, entry.getSize()};
                }
                boolean descriptor = (le(header, 6, 2) & 8) != 0;
                pos = dataStart + entry.getCompressedSize() + (descriptor ? 16 : 0);
            }
        }
        throw new IllegalArgumentException("no payload.bin in " + path);
    }

    private static long le(byte[] b, int off, int len) {
        long v = 0;
        for (int i = len - 1; i >= 0; i--) {
            v = (v << 8) | (b[off + i] & 0xff);
        }
        return v;
    }
}
