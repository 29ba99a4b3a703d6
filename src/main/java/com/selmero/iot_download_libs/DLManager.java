package com.selmero.iot_download_libs;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selmero.iot_download_libs.utils.DownFileUtils;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads the queued entities one after the other, each in parts on a thread pool, and reports
 * through CallBackManager. The queue is emptied when a run ends.
 */
public class DLManager {
    private static final String TAG = "DLManager";
    private static DLManager instance;
    private Context context;
    private final List<DownEntity> entity_list = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private volatile boolean downloading;
    private volatile boolean cancelled;
    private int currentIndex;
    private long lastProgressTime;
    private final Object progressLock = new Object();

    public static DLManager getInstance() {
        if (instance == null) {
            synchronized (DLManager.class) {
                if (instance == null) {
                    instance = new DLManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void add(DownEntity entity) {
        for (DownEntity e : entity_list) {
            if (TextUtils.equals(e.file_path, entity.file_path)) return;
        }
        entity_list.add(entity);
    }

    public List<DownEntity> getEntity_list() {
        return entity_list;
    }

    public boolean is_downloading() {
        return downloading;
    }

    boolean isCancelled() {
        return cancelled;
    }

    public void cancel_all() {
        Trace.d(TAG, "cancel_all()");
        cancelled = true;
    }

    public void execAsync(final IOnDownListener listener) {
        new Thread(() -> execute(listener), "selmero-download").start();
    }

    /**
     * Runs the queue on the calling thread. Returns true when every entity downloaded.
     */
    public synchronized boolean execute(IOnDownListener listener) {
        downloading = true;
        cancelled = false;
        CallBackManager callBack = CallBackManager.getInstance();
        callBack.on_start();
        List<DownEntity> success = new ArrayList<>();
        List<DownEntity> failed = new ArrayList<>();
        List<DownEntity> list = new ArrayList<>(entity_list);
        for (currentIndex = 0; currentIndex < list.size() && !cancelled; currentIndex++) {
            DownEntity entity = list.get(currentIndex);
            if (download(entity)) {
                success.add(entity);
                callBack.on_success(entity);
            } else if (!cancelled) {
                failed.add(entity);
                callBack.on_failed(entity);
            }
        }
        entity_list.clear();
        downloading = false;
        if (cancelled) {
            callBack.on_manual_cancel();
        } else {
            callBack.on_finished(success, failed);
        }
        return failed.isEmpty() && !cancelled;
    }

    private boolean download(DownEntity entity) {
        entity.download_status = 0;
        entity.downLength.set(0);
        List<DownThread> threads = DownThreadGenerator.createDownThreads(entity);
        if (entity.download_status < 0) {
            Trace.e(TAG, "download() %s prepare failed: %d", entity.url, entity.download_status);
            return false;
        }
        boolean ok = true;
        try {
            List<Future<Boolean>> results = new ArrayList<>();
            for (DownThread thread : threads) {
                if (thread.isCompleted()) {
                    entity.downLength.set(entity.file_size);
                } else {
                    results.add(pool.submit(thread));
                }
            }
            for (Future<Boolean> result : results) {
                ok &= result.get();
            }
        } catch (Exception e) {
            Trace.e(TAG, e);
            ok = false;
        }
        if (cancelled) {
            entity.download_status = -5;
            return false;
        }
        if (!ok) {
            entity.download_status = -1;
            return false;
        }
        File mark = DownThreadGenerator.getMarkFile(entity);
        if (mark.exists() && !mark.delete()) {
            Trace.w(TAG, "download() cannot delete " + mark);
        }
        if (!TextUtils.isEmpty(entity.verify_code)
                && !entity.verify_code.equalsIgnoreCase(DownFileUtils.md5(new File(entity.file_path)))) {
            Trace.e(TAG, "download() %s md5 mismatch", entity.file_path);
            new File(entity.file_path).delete();
            entity.download_status = -2;
            return false;
        }
        onProgress(entity);
        return true;
    }

    /**
     * Reports progress at most every 300 ms, and always at the end of a file.
     */
    void onProgress(DownEntity entity) {
        long down = entity.downLength.get();
        long now = SystemClock.elapsedRealtime();
        synchronized (progressLock) {
            if (down < entity.file_size && now - lastProgressTime < 300) return;
            lastProgressTime = now;
        }
        CallBackManager.getInstance().on_progress(entity, currentIndex, down, entity.file_size);
        long total = 0;
        long done = 0;
        for (DownEntity e : entity_list) {
            total += Math.max(0, e.file_size);
            done += e.downLength.get();
        }
        CallBackManager.getInstance().on_all_progress(total > 0 ? (int) (done * 100 / total) : 0, total, entity_list.size());
    }
}
