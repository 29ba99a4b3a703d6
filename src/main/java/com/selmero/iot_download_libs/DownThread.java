package com.selmero.iot_download_libs;

import android.text.TextUtils;

import com.selmero.iot_download_libs.utils.DownFileUtils;
import com.selmero.trace.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

/**
 * Downloads length bytes of the entity's file from start into the preallocated file, with an HTTP
 * range request; a segment with an MD5 must match it. Tried again up to DownConfig.retryTimes.
 */
public class DownThread implements Callable<Boolean> {
    public final DownEntity entity;
    private final long start;
    private final long length;
    private final int num;
    private final String md5;
    private boolean completed;

    public DownThread(DownEntity entity, long start, long length) {
        this(entity, start, length, 0, null);
    }

    public DownThread(DownEntity entity, long start, long length, int num, String md5) {
        this.entity = entity;
        this.start = start;
        this.length = length;
        this.num = num;
        this.md5 = md5;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public Boolean call() {
        for (int i = 0; !completed && i <= DownConfig.retryTimes && !DLManager.getInstance().isCancelled(); i++) {
            try {
                download();
                completed = true;
            } catch (Exception e) {
                Trace.w("DownThread", "part %d of %s failed (try %d): %s", num, entity.url, i + 1, e.toString());
            }
        }
        return completed;
    }

    private void download() throws Exception {
        HttpURLConnection conn = DownFileUtils.open(entity.url);
        long written = 0;
        try (RandomAccessFile file = new RandomAccessFile(entity.file_path, "rw")) {
            conn.setRequestProperty("Range", "bytes=" + start + "-" + (start + length - 1));
            int code = conn.getResponseCode();
            if (code != 206 && code != 200) throw new IOException("http " + code);
            MessageDigest digest = TextUtils.isEmpty(md5) ? null : MessageDigest.getInstance("MD5");
            InputStream in = conn.getInputStream();
            // A server that ignores the range sends the whole file: skip to this part.
            for (long s = code == 200 ? start : 0; s > 0; ) {
                long n = in.skip(s);
                if (n <= 0) {
                    if (in.read() < 0) throw new IOException("short body");
                    n = 1;
                }
                s -= n;
            }
            file.seek(start);
            byte[] buffer = new byte[16 * 1024];
            while (written < length) {
                if (DLManager.getInstance().isCancelled()) throw new IOException("cancelled");
                int len = in.read(buffer, 0, (int) Math.min(buffer.length, length - written));
                if (len < 0) throw new IOException("end of stream at " + written + "/" + length);
                file.write(buffer, 0, len);
                if (digest != null) digest.update(buffer, 0, len);
                written += len;
                entity.downLength.addAndGet(len);
                DLManager.getInstance().onProgress(entity);
            }
            if (digest != null && !md5.equalsIgnoreCase(DownFileUtils.hex(digest.digest()))) {
                throw new IOException("segment " + num + " md5 mismatch");
            }
        } catch (Exception e) {
            entity.downLength.addAndGet(-written);
            throw e;
        } finally {
            conn.disconnect();
        }
    }
}
