/*
 * Collects an apk description and an install mode, then installs through SotaInstaller on the
 * calling thread or queues an install job built by DownloadTaskBuilder on the engine's api.
 */
package com.selmero.iot_libs.engine.sota.task;

import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.engine.sota.SotaEngine;
import com.selmero.iot_libs.engine.sota.SotaInstaller;
import com.selmero.iot_libs.engine.thread.DownloadTaskBuilder;

/**
 * apk安装<br>
 * sub task for {@link SotaEngine}
 */
public class InstallTask {
    private NewAppInfo apkInfo;
    /**
     * Defaults to false, the dialog install, when setInstallSilent is never called.
     */
    private boolean installSilent = false;

    /**
     * 指定待安装的apk
     *
     * @param apkInfo 待安装的apk
     * @return apk安装的入口类
     */
    public InstallTask setNewApkInfo(NewAppInfo apkInfo) {
        this.apkInfo = apkInfo;
        return this;
    }

    /**
     * 指定apk安装的方式：静默/弹窗
     *
     * @param installSilent 指定apk安装的方式
     * @return apk安装的入口类
     */
    public InstallTask setInstallSilent(boolean installSilent) {
        this.installSilent = installSilent;
        return this;
    }

    /**
     * 用当前线程同步执行对应的过程方法
     */
    public void executed() {
        // apkInfo is passed as stored; nothing here checks that setNewApkInfo ran first.
        SotaInstaller.getInstance().install(apkInfo, installSilent);
    }

    /**
     * 用和当前线程同的空闲线程异步执行对应过程方法
     */
    public void enqueue() {
        DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
        // The apkInfo and installSilent values current at the moment enqueue runs go to the
        // install builder.
        SotaEngine.getInstance().getApi().enqueue(builder.installBuilder().setApkInfo(apkInfo).setInstallSilent(installSilent));
    }
}
