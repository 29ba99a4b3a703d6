package com.selmero.iot_libs.engine.thread;

import android.os.Handler;
import android.os.Looper;

import com.selmero.iot_libs.data.local.DownParamInfo;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.local.UpgradeParamInfo;
import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.data.remote.UpgradeFile;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.download.DownloadController;
import com.selmero.iot_libs.engine.otaStatus.OtaStatus;
import com.selmero.iot_libs.engine.otaStatus.OtaStatusMgr;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.sota.SotaEngine;
import com.selmero.iot_libs.engine.sota.SotaInstaller;
import com.selmero.iot_libs.engine.sota.task.SotaReportTask;
import com.selmero.iot_libs.engine.state.RebootUpdateSave;
import com.selmero.iot_libs.interact.callback.IDownSimpleListener;
import com.selmero.iot_libs.interact.callback.InstallListener;
import com.selmero.iot_libs.interact.callback.UpdateInter;
import com.selmero.iot_libs.interact.callback.sota.CheckAllAppListener;
import com.selmero.iot_libs.interact.callback.sota.CheckSelfListener;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.List;

/**
 * Builds the tasks that run on the Dispatcher: downloads, installs, result reports and the sota
 * checks.
 */
public class DownloadTaskBuilder {
    private static DownloadTaskBuilder instance;
    private Handler handler;

    public static DownloadTaskBuilder getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskBuilder.class) {
                if (instance == null) {
                    instance = new DownloadTaskBuilder();
                }
            }
        }
        return instance;
    }

    private static String mid() {
        return FotaParamController.getInstance().getParams().mid;
    }

    private static String deltaId(OtaEntity entity) {
        VersionInfo versionInfo = entity.getVersionInfo();
        return versionInfo == null ? "" : versionInfo.deltaID;
    }

    public DownloadRun withListener(IDownSimpleListener listener) {
        return new DownloadRun(listener);
    }

    public InstallTask newInstallTask() {
        return new InstallTask();
    }

    public UpgradeResultBuilder newReportTask() {
        return new UpgradeResultBuilder();
    }

    public DownResultBuilder getBuilder() {
        return new DownResultBuilder();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void deliver(Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    public NamedRunnable buildCallback(final CheckAllAppListener listener) {
        return new NamedRunnable("sota check all app") {
            @Override
            protected void execute() {
                final CommonResponse<List<String>> response = SotaEngine.getInstance().checkAllApp();
                deliver(() -> {
                    if (response.isOK) listener.onCheckSuccess(response.result);
                    else listener.onCheckFail(response.errorCode);
                });
            }
        };
    }

    public NamedRunnable buildCallback(final CheckSelfListener listener) {
        return new NamedRunnable("sota check self") {
            @Override
            protected void execute() {
                final CommonResponse<NewAppInfo> response = SotaEngine.getInstance().checkSelf();
                deliver(() -> {
                    if (response.isOK) listener.onCheckSuccess(response.result);
                    else listener.onCheckFail(response.errorCode);
                });
            }
        };
    }

    public SotaInstallRun installBuilder() {
        return new SotaInstallRun();
    }

    public SotaReportRun reportBuilder() {
        return new SotaReportRun();
    }

    /**
     * Downloads every product with a new version, or only the one named by withProductId; the
     * listener is called on the main thread.
     */
    public static class DownloadRun extends NamedRunnable {
        private final IDownSimpleListener listener;
        private String productId;

        DownloadRun(IDownSimpleListener listener) {
            super("download task");
            this.listener = listener;
        }

        public DownloadRun withProductId(String productId) {
            this.productId = productId;
            return this;
        }

        @Override
        protected void execute() {
            if (productId == null) {
                DownloadController.getInstance().startDownload(listener, true);
            } else {
                DownloadController.getInstance().startDownloadByProduct(productId, listener, true);
            }
        }
    }

    /**
     * Writes a product's package (the downloaded one or a local file) through its update engine.
     * Before that the upgrade is recorded, so that RebootTask can judge it after the reboot.
     */
    public static class InstallTask extends NamedRunnable {
        private final Handler main = new Handler(Looper.getMainLooper());
        private UpdateInter updateInter;
        private String productId;
        private String localFile;
        private boolean selfUpdate;
        private InstallListener installListener;

        InstallTask() {
            super("install task");
        }

        public InstallTask setUpdateInter(UpdateInter updateInter) {
            this.updateInter = updateInter;
            return this;
        }

        public InstallTask setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public InstallTask setLocalFile(String localFile) {
            this.localFile = localFile;
            return this;
        }

        public InstallTask setSelfUpdate(boolean selfUpdate) {
            this.selfUpdate = selfUpdate;
            return this;
        }

        public InstallTask setInstallListener(InstallListener installListener) {
            this.installListener = installListener;
            return this;
        }

        @Override
        protected void execute() {
            final OtaEntity entity;
            try {
                entity = DataManager.getInstance().getEntityByProduct(productId);
            } catch (FotaException e) {
                fail(null, 1001);
                return;
            }
            String path = localFile != null ? localFile : entity.getFilePath();
            File file = new File(path);
            if (!file.isFile()) {
                fail(entity, 204);
                return;
            }
            VersionInfo versionInfo = entity.getVersionInfo();
            if (!selfUpdate && localFile == null && versionInfo != null && versionInfo.versionName != null && versionInfo.deltaID != null) {
                RebootUpdateSave.getInstance().saveRecoveryTime();
                RebootUpdateSave.getInstance().saveUpgradeInfo(productId, file, versionInfo);
            }
            updateInter.writePackage(path, new UpdateInter.Callback() {
                @Override
                public void onUpgradeProgress(float progress) {
                    Trace.d("InstallTask", "%s upgrade progress %s", productId, progress);
                }

                @Override
                public void onUpgradeSuccess() {
                    Trace.i("InstallTask", "%s package written", productId);
                    if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
                        OtaStatusMgr.getInstance().refreshOtaStatus(selfUpdate ? OtaStatus.UPGRADE_SUCCESS : OtaStatus.NEED_REBOOT);
                    }
                    if (installListener != null) main.post(() -> installListener.onUpgradeSuccess());
                }

                @Override
                public void onUpgradeFail(int errorCode) {
                    RebootUpdateSave.getInstance().reset(productId);
                    fail(entity, errorCode);
                }
            });
        }

        private void fail(OtaEntity entity, final int errorCode) {
            Trace.e("InstallTask", "%s install failed: %d", productId, errorCode);
            if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
                OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.UPGRADE_FAIL);
            }
            if (installListener != null) main.post(() -> installListener.onUpgradeFail(errorCode));
            if (entity != null) {
                ReportManager.getInstance().sendUpgradeResult(new UpgradeParamInfo(productId, mid(), deltaId(entity), String.valueOf(errorCode)));
            }
            ReportManager.getInstance().report(2205, errorCode);
        }

        @Override
        public String toString() {
            return "InstallTask{productId=" + productId + ", localFile=" + localFile + ", selfUpdate=" + selfUpdate + "}";
        }
    }

    /**
     * Reports a product's upgrade result: 1 for success, otherwise the failure code.
     */
    public static class UpgradeResultBuilder {
        public NamedRunnable build(final OtaEntity entity, final int code) {
            return new NamedRunnable("report upgrade result %s", entity.getProductInfo().productId) {
                @Override
                protected void execute() {
                    ReportManager.getInstance().sendUpgradeResult(new UpgradeParamInfo(entity.getProductInfo().productId,
                            mid(), deltaId(entity), String.valueOf(code)));
                }
            };
        }
    }

    /**
     * Reports a product's download result: status 0 is a success (sent as 1), otherwise the
     * download library's status.
     */
    public static class DownResultBuilder {
        public NamedRunnable build(final OtaEntity entity, final int status, final long size) {
            return new NamedRunnable("report download result %s", entity.getProductInfo().productId) {
                @Override
                protected void execute() {
                    DownParamInfo info = new DownParamInfo(entity.getProductInfo().productId, mid(), deltaId(entity),
                            status == 0 ? "1" : String.valueOf(status), ReportManager.getInstance().getDownloadStartTime(),
                            System.currentTimeMillis(), size);
                    ReportManager.getInstance().sendDownResult(info);
                }
            };
        }
    }

    public static class SotaInstallRun extends NamedRunnable {
        private NewAppInfo apkInfo;
        private boolean installSilent;

        SotaInstallRun() {
            super("sota install");
        }

        public SotaInstallRun setApkInfo(NewAppInfo apkInfo) {
            this.apkInfo = apkInfo;
            return this;
        }

        public SotaInstallRun setInstallSilent(boolean installSilent) {
            this.installSilent = installSilent;
            return this;
        }

        @Override
        protected void execute() {
            SotaInstaller.getInstance().install(apkInfo, installSilent);
        }
    }

    /**
     * Sends the stored sota results; each one the server took is deleted.
     */
    public static class SotaReportRun extends NamedRunnable {
        private List<UpgradeFile> list;

        SotaReportRun() {
            super("sota report");
        }

        public SotaReportRun setList(List<UpgradeFile> list) {
            this.list = list;
            return this;
        }

        @Override
        protected void execute() {
            for (UpgradeFile file : list) {
                if (SotaEngine.getInstance().report(file).isOK) {
                    SotaReportTask.getInstance().delete(file);
                }
            }
        }
    }
}
