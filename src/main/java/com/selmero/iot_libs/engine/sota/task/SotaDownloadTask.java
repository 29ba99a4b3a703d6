/*
 * Downloads apks for SotaEngine through the download library's DLManager and CallBackManager
 * singletons. Callers add NewAppInfo entries, choose the callback thread, then call executed or
 * enqueue. Both first run prepare, which registers the listener and reports apks already on disk
 * with a matching MD5 as successes. It hands the rest to DLManager. Downloads are written to a
 * .apk.temp path, while the finished-file check looks at the matching .apk path in the configured
 * download directory.
 */
package com.selmero.iot_libs.engine.sota.task;

import com.selmero.iot_download_libs.CallBackManager;
import com.selmero.iot_download_libs.DLManager;
import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.interact.callback.sota.DownloadListener;
import com.selmero.iot_libs.interact.callback.sota.SotaInterceptListenerImpl;
import com.selmero.iot_libs.utils.FileUtil;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * sota下载的入口类<br>
 * sub class for SotaEngine {@link DLManager}
 */
public class SotaDownloadTask {
    private static final String TAG = "SotaDownloadTask";
    private static SotaDownloadTask mInstance;
    /**
     * Grows with each addDLTask and addDLTasks call on the shared instance; prepare walks it in
     * insertion order.
     */
    private List<NewAppInfo> newAppInfos = new ArrayList<>();
    /**
     * Passed to CallBackManager as its UI-thread flag in prepare.
     */
    private boolean callbackToMain = false;

    public static SotaDownloadTask getInstance() {
        if (mInstance == null) {
            synchronized (SotaDownloadTask.class) {
                if (mInstance == null) {
                    mInstance = new SotaDownloadTask();
                }
            }
        }
        return mInstance;
    }

    /**
     * 增加一个下载任务
     *
     * @param newAppInfo 待下载apk的信息
     * @return 下载任务的增加入口
     */
    public SotaDownloadTask addDLTask(NewAppInfo newAppInfo) {
        newAppInfos.add(newAppInfo);
        return this;
    }

    /**
     * 增加多个想启下载任务
     *
     * @param list 待下载apk信息的列表
     * @return 下载任务的增加入口
     */
    public SotaDownloadTask addDLTasks(List<NewAppInfo> list) {
        newAppInfos.addAll(list);
        return this;
    }

    /**
     * 执行下载的同步方法
     *
     * @param listener 下载的回调
     */
    public void executed(DownloadListener listener) {
        // prepare returns false when DLManager holds no entity, which includes the case where
        // every listed apk already passed its MD5 check; on_finished has then already been sent,
        // and only the error log follows.
        if (prepare(listener, callbackToMain)) {
            DLManager.getInstance().execute(listener);
        } else {
            Trace.e(TAG, "download prepare failed");
        }
    }

    /**
     * 执行下载的异步方法
     *
     * @param listener 下载的回调
     */
    public void enqueue(DownloadListener listener) {
        if (prepare(listener, callbackToMain)) {
            DLManager.getInstance().execAsync(listener);
        } else {
            Trace.e(TAG, "download prepare failed");
        }
    }

    /**
     * 设置是否将事件分发给主线程
     *
     * @param b true：分发到主线程，false：当前线程的回调
     * @return 入口类本身
     */
    public SotaDownloadTask setCallbackToMain(boolean b) {
        this.callbackToMain = b;
        return this;
    }

    /**
     * 生成临时的apk名字
     *
     * @param newAppInfo 待下载apk的信息
     * @return 指定路径的临时apk文件名
     */
    public String genTempFileName(NewAppInfo newAppInfo) {
        // Example: downloadApkDir /data/apk, app name Maps/Pro and version 2.1 give
        // /data/apk/Maps_Pro_2.1.apk.temp.
        return OtaAgentPolicy.getParamsController().getParams().sotaConfig.downloadApkDir + File.separator + fileNamePart(newAppInfo.getAppName()) + "_" + fileNamePart(newAppInfo.getVersionName()) + ".apk.temp";
    }


    /**
     * 生成apk文件名
     *
     * @param newAppInfo 待下载apk的信息
     * @return 指定路径的apk文件
     */
    public String genApkFileName(NewAppInfo newAppInfo) {
        return OtaAgentPolicy.getParamsController().getParams().sotaConfig.downloadApkDir + File.separator + fileNamePart(newAppInfo.getAppName()) + "_" + fileNamePart(newAppInfo.getVersionName()) + ".apk";
    }

    /**
     * Replaces both kinds of slash with underscores so a name cannot add directory levels; a null
     * value becomes the text null through String.valueOf.
     */
    private static String fileNamePart(String value) {
        return String.valueOf(value).replace('/', '_').replace('\\', '_');
    }

    /**
     * 构造下载和回调的上下文环境
     *
     * @param listener 下载的回调
     * @param b        true:主线程回调，false：当前线程执行
     * @return 是否可以执行下载
     */
    private boolean prepare(DownloadListener listener, boolean b) {
        SotaInterceptListenerImpl sotaInterceptListener = new SotaInterceptListenerImpl();
        // The listener and thread flag are set before the loop because the loop may already fire
        // on_success for files found on disk.
        CallBackManager.getInstance().setListener(listener).setCallbackOnUIThread(b).setListenerIntercept(sotaInterceptListener);
        List<DownEntity> successResult = new ArrayList<>();
        List<DownEntity> failedResult = new ArrayList<>();
        for (NewAppInfo info : newAppInfos) {
            String tempFileName = genTempFileName(info);
            String fileName = genApkFileName(info);
            DownEntity downEntity = new DownEntity()
                    .setUrl(info.getDownUrl()).setFilePath(tempFileName)
                    .setFileSize(info.getDownSize()).setVerifyCode(info.getDownMd5());
            downEntity.setTag(info);

            // Checks the final .apk against the expected MD5; a valid existing file is reported at
            // once and never queued.
            if (new File(fileName).exists() && FileUtil.validateFile(fileName, info.getDownMd5())) {
                CallBackManager.getInstance().on_success(downEntity);
                successResult.add(downEntity);
            } else {
                DLManager.getInstance().add(downEntity);
            }
        }
        // Downloading goes ahead when DLManager reports at least one entity; otherwise the finish
        // callback is sent here with the cached successes and an empty failure list.
        if (DLManager.getInstance().getEntity_list().size() > 0) {
            return true;
        } else {
            CallBackManager.getInstance().on_finished(successResult, failedResult);
            return false;
        }
    }
}
