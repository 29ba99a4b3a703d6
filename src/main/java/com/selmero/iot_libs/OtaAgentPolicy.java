/*
 * Sets up and drives an over-the-air update SDK through static entry points and a nested builder.
 * init(Context) accepts only an Application, stores it in sCx, initializes SPFTool and returns a
 * Builder whose setters collect parameters and project configs. Builder.commit() then initializes
 * security, SDK config, parameters, the download manager and MQTT. It turns each project config
 * into an OtaEntity held by DataManager and restores saved per-product state. Last, it queues
 * background work that starts connections and services and then releases the builder's state, so
 * init must come before commit.
 */
package com.selmero.iot_libs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selmero.iot_download_libs.DLManager;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.db.InfoStore;
import com.selmero.iot_libs.data.local.CustomOtaConfig;
import com.selmero.iot_libs.data.local.DefaultMainOtaConfig;
import com.selmero.iot_libs.data.local.DeviceInfo;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.local.OtaConfig;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.local.ProductInfo;
import com.selmero.iot_libs.data.local.SotaConfig;
import com.selmero.iot_libs.data.remote.RegisterInfo;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.otaStatus.OtaStatus;
import com.selmero.iot_libs.engine.otaStatus.OtaStatusMgr;
import com.selmero.iot_libs.engine.policy.PolicyConfig;
import com.selmero.iot_libs.engine.policy.PolicyManager;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.security.FotaUncaughtExceptionHandler;
import com.selmero.iot_libs.engine.security.SecurityInitializer;
import com.selmero.iot_libs.engine.sota.task.SotaReportTask;
import com.selmero.iot_libs.engine.state.DataObserver;
import com.selmero.iot_libs.engine.thread.Dispatcher;
import com.selmero.iot_libs.engine.thread.NamedRunnable;
import com.selmero.iot_libs.engine.thread.RebootTask;
import com.selmero.iot_libs.engine.trigger.CheckPeriod;
import com.selmero.iot_libs.interact.callback.INewVersionListener;
import com.selmero.iot_libs.interact.task.CheckVersionTask;
import com.selmero.iot_libs.interact.task.DownloadTask;
import com.selmero.iot_libs.interact.task.UpdateTask;
import com.selmero.iot_libs.service.ClientTrigger;
import com.selmero.iot_libs.service.JobSchedulerService;
import com.selmero.iot_libs.utils.FileUtil;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static facade over the SDK: checkVersion() returns a fresh task on every call, while download()
 * and update() hand back shared singletons, and the other accessors delegate to the DataManager
 * and FotaParamController singletons.
 */
public class OtaAgentPolicy {

    /**
     * Null until init() runs; commit() and the background task both read this shared context, so
     * calling commit without init would pass null to the security and download initializers.
     */
    public static Context sCx;

    public static CheckVersionTask checkVersion(){
        return new CheckVersionTask();
    }

    public static DownloadTask download(){
        return DownloadTask.getInstance();
    }

    public static UpdateTask update(){
        return UpdateTask.getInstance();
    }

    public static DataManager getOtaEntityController() { return DataManager.getInstance(); }

    public static PolicyManager getPolicy(String mid) {
        return DataManager.getInstance().getPolicy(mid);
    }

    /**
     * Written straight onto the FotaParamController singleton, so it works without a builder and
     * replaces any listener set earlier.
     */
    public static void setNewVersionListener(INewVersionListener nl) {
        FotaParamController.getInstance().newVersionListener = nl;
    }

    /**
     * Only an Application instance passes, otherwise a RuntimeException is thrown before any state
     * is stored; the builder's parameters are created from this same context.
     */
    public static Builder init(Context cx) {
        if (!(cx instanceof Application))
            throw new RuntimeException("context should be ApplicationContext");
        sCx = cx;
        Builder builder = new Builder(sCx);
        SPFTool.init(sCx);
        return builder;
    }

    public static FotaParamController getParamsController() {
        return FotaParamController.getInstance();
    }

    public static class Builder {
        /**
         * Holds the main config and any secondary configs in the order they were added; commit()
         * turns each one into an OtaEntity in that order.
         */
        private List<OtaConfig> configs = new ArrayList<>();
        /**
         * Setters only fill this object; nothing reaches the FotaParamController singleton until
         * commit() calls apply.
         */
        private FotaParamController.FotaParams params;

        public Builder(Context cx) {
            params = new FotaParamController.FotaParams(cx);
        }

        public Builder setTracePath(String path) {
            params.setTracePath(path);
            return this;
        }

        public Builder showTrace(boolean needShow) {
            params.setShowTrace(needShow);
            return this;
        }

        public Builder isReportLog(boolean report) {
            params.setReportLog(report);
            return this;
        }

        /**
         * Leading and trailing spaces are stripped before storing, so " abc " is stored as "abc";
         * a null mid makes trim throw a NullPointerException.
         */
        public Builder setMid(String mid) {
            mid = mid.trim();
            params.setMid(mid);
            return this;
        }

        public Builder setVerifyCode(String verityCode) {
            params.setVerifyCode(verityCode);
            return this;
        }

        /**
         * A second main config is rejected with code 210 whenever any stored config is already
         * flagged main; unlike secondary configs, no validity check is run here.
         */
        public Builder setMainProjectConfig(OtaConfig config) throws FotaException {
            // only support one main project config
            if(configs.size() > 0) {
                for(OtaConfig tmp : configs) {
                    if(tmp.isMainConfig()) {
                        throw new FotaException(210);
                    }
                }
            }
            // The main flag is set only after the duplicate check, so a rejected config keeps its
            // flag unchanged.
            config.setMainConfig(true);
            configs.add(config);
            return this;
        }

        /**
         * Checks run in order: an invalid CustomOtaConfig fails with 212 first, then a config
         * already in the list fails with 211, using OtaConfig equality.
         */
        public Builder addSecondaryProjectConfig(OtaConfig config) throws FotaException {
            // support multiple secondary project configs
            CustomOtaConfig otaConfig = config.getOtaConfig();
            if(!otaConfig.isValid()) {
                throw new FotaException(212);
            } else if(configs.contains(config)) {
                throw new FotaException(211);
            }
            // Clearing the flag means a config first passed as main cannot also count as main
            // here, which keeps hasMainConfig accurate.
            config.setMainConfig(false);
            configs.add(config);
            return this;
        }

        public Builder setKeepConnect(boolean keepConnect) {
            params.setKeepConnect(keepConnect);
            return this;
        }

        public Builder setHttpRetryTimes(int times) {
            params.setHttpRetryTimes(times);
            return this;
        }

        public Builder setHttpRedirectTimes(int times) {
            params.setHttpRedirectTimes(times);
            return this;
        }

        public Builder setHttpReadTimeout(int timeout) {
            params.setHttpReadTimeout(timeout);
            return this;
        }

        public Builder setHttpConnectTimeout(int timeout) {
            params.setHttpConnectTimeout(timeout);
            return this;
        }

        public Builder setDownloadConnectTimeout(int timeout) {
            params.setDownloadConnectTimeout(timeout);
            return this;
        }

        public Builder setDownloadReadTimeout(int timeout) {
            params.setDownloadReadTimeout(timeout);
            return this;
        }

        public Builder setDownloadRetryTime(int times) {
            params.setDownloadRetryTime(times);
            return this;
        }

        /**
         * Unlike most setters, this goes to the singleton at once instead of waiting for commit().
         */
        public Builder setUncaughtExceptionHandler(FotaUncaughtExceptionHandler h) {
            FotaParamController.getInstance().setUncaughtExceptionHandler(h);
            return this;
        }

        /**
         * Clears the flag read in startTimelessTask, so the ClientTrigger service and the alarm
         * step after it are skipped.
         */
        public Builder setCancelDefaultClientTrigger() {
            params.setCancelDefaultClientTrigger();
            return this;
        }

        public Builder setClientDefaultTriggerCycle(int cycle) {
            // Both bounds are inclusive: 3600000 and 608400000 are accepted, while 3599999 or
            // 608400001 throw InvalidParameterException before params changes.
            if(cycle < 3600000 || cycle > 608400000) {
                throw new InvalidParameterException("trigger cycle is illegal");
            }
            params.setClientDefaultTriggerCycle(cycle);
            return this;
        }

        public Builder setCancelDefaultOtaStatusMgr() {
            params.setCancelUseDefaultClientStatusMechanism();
            return this;
        }

        public Builder setSotaConfig(SotaConfig config) {
            params.setSotaConfig(config);
            return this;
        }

        /**
         * Builds one entity per config: it checks the download path, fills device info from the
         * config plus the update engine's version, and binds a policy manager keyed by product id.
         */
        private OtaEntity createOtaEntity(OtaConfig otaConfig) throws FotaException {
            CustomOtaConfig customOtaConfig = otaConfig.getOtaConfig();
            OtaEntity entity = new OtaEntity();

            //set default file path
            boolean result = !TextUtils.isEmpty(customOtaConfig.downloadFilePath) &&
                    FileUtil.createOrExistsDir(new File(customOtaConfig.downloadFilePath).getParentFile().getAbsolutePath());
            // result is false when the path is empty or its parent directory cannot be created;
            // for "/data/ota/pkg.zip" the folder "/data/ota" must exist or be made, else code 208
            // is thrown with the bad path.
            if (!result) {
                Trace.e("OtaAgentPolicy", "set download file path failed");
                throw new FotaException(208, new Throwable(customOtaConfig.downloadFilePath + " is invalid"));
            }
            entity.setFilePath(customOtaConfig.downloadFilePath);

            //set project type
            entity.setMainProduct(otaConfig.isMainConfig());

            // With no update engine, updateInter keeps the entity's default, and a null one makes
            // the reported version the empty string.
            if(otaConfig.getUpdateEngine() != null)
                entity.updateInter = otaConfig.getUpdateEngine();

            String version = entity.updateInter == null ? "" : entity.updateInter.getVersion();
            DeviceInfo info = new DeviceInfo();

            info.initInfo(version, customOtaConfig.oem, customOtaConfig.models, customOtaConfig.platform, customOtaConfig.deviceType);

            ProductInfo productInfo = new ProductInfo();

            RegisterInfo registerInfo = new RegisterInfo();

            VersionInfo versionInfo = new VersionInfo();

            PolicyManager policyManager;
            // Both the product id and the secret are needed; if either is empty, ProductInfo stays
            // uninitialized, register info is not loaded, and the policy manager is keyed by the
            // empty string.
            if (TextUtils.isEmpty(customOtaConfig.productId) || TextUtils.isEmpty(customOtaConfig.product_secret)) {
                policyManager = PolicyManager.PolicyCreator("").bindConfig(new PolicyConfig());
            } else {
                productInfo.init(customOtaConfig.productId, customOtaConfig.product_secret);
                registerInfo.load(customOtaConfig.productId);
                policyManager = PolicyManager.PolicyCreator(customOtaConfig.productId).bindConfig(new PolicyConfig());
            }

            entity.setDeviceInfo(info);
            entity.setProductInfo(productInfo);
            entity.setRegisterInfo(registerInfo);
            entity.setVersionInfo(versionInfo);
            entity.setPolicyManager(policyManager);
            return entity;
        }

        /**
         * Whether a main project config has been set.
         */
        private boolean hasMainConfig() {
            boolean has = false;
            for(OtaConfig config : configs) {
                if(config.isMainConfig()) {
                    has = true;
                    break;
                }
            }
            return has;
        }


        /**
         * Order matters: security, SDK config and parameters must be ready before entities are
         * built, and entities must exist before syncInfoFromLocal restores their saved state.
         */
        public void commit() throws FotaException {
            // init security first
            SecurityInitializer.initialize(sCx);

            SDKConfig.init();
            //set param
            params.apply(getParamsController());

            Trace.d("OtaAgentPolicy", "%s%s%s", "--------------------------", "init info", "--------------------------");
            DLManager.getInstance().setContext(sCx);

            MqttAgentPolicy.initMqtt();

            // Makes sure at least one main entity exists, since syncInfoFromLocal only fills
            // missing credentials from saved preferences for a main product.
            if(!hasMainConfig()){
                // if none main project config is set, add the default main project config
                configs.add(DefaultMainOtaConfig.gen());
            }

            // If createOtaEntity throws partway through, entities added on earlier passes stay in
            // DataManager and the later steps of commit are skipped.
            for (OtaConfig p : configs) {
                OtaEntity entity = createOtaEntity(p);
                DataManager.getInstance().addOtaEntity(entity);
            }
            syncInfoFromLocal();

            // Runs on the dispatcher, so commit() returns before MQTT, the job service and the
            // triggers start.
            startTimelessTask();

            DataObserver.getInstance().registerListener();
        }

        /**
         * Restores each entity's saved state from InfoStore by product id, then resolves the
         * shared OTA status left by an earlier process.
         */
        private void syncInfoFromLocal() {
            List<OtaEntity> entities = getOtaEntityController().getOtaEntities();
            for (OtaEntity entity : entities) {
                ProductInfo productInfo = entity.getProductInfo();

                // A main product built without credentials takes the id and secret saved in shared
                // preferences, but only if both are non-empty.
                if (!productInfo.isProductValid() && entity.isMainProduct()) {
                    String productId = DataManager.getInstance().getProductIdFromSP();
                    String productSecret = DataManager.getInstance().getProductSecretFromSP();
                    if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productSecret)) {
                        productInfo.productId = productId;
                        productInfo.productSecret = productSecret;
                        DataManager.getInstance().relevantMainProductId(productId);
                    }
                }

                // Entities still lacking credentials skip all restoring; with the default status
                // mechanism a non-idle status is set back to IDLE and the save time is refreshed.
                if (!productInfo.isProductValid()) {
                    Trace.e("Builder", "setInfoFromLocal() productInfo is invalid");
                    if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
                        OtaStatusMgr statusMgr = OtaStatusMgr.getInstance();
                        if (!statusMgr.isIdle()) {
                            Trace.d("Builder", "cause product info invalid, ota status will reset ");
                            statusMgr.refreshOtaStatus(OtaStatus.IDLE);
                            statusMgr.saveOtaStatusSaveTime(System.currentTimeMillis());
                        }
                    }
                    continue;
                }

                String lastDeviceKey = InfoStore.getInstance().getDeviceKey(productInfo.productId);

                String currentDeviceKey = entity.getDeviceInfo().getDeviceKey();

                // A changed device key is saved, and the rest of the restore is skipped for that
                // entity; register and product info are reset only when an earlier key existed, so
                // the very first run, with an empty stored key, just records the key.
                if (!TextUtils.equals(lastDeviceKey, currentDeviceKey)) {
                    Trace.i("Builder", String.format("setInfoFromLocal() DeviceKey has changed," +
                            "lastDeviceKey:%s,currentDeviceKey:%s", lastDeviceKey, currentDeviceKey));
                    InfoStore.getInstance().saveDeviceKey(productInfo.productId, currentDeviceKey);
                    if (!TextUtils.isEmpty(lastDeviceKey)) {
                        //a previous device key existed, reset register info and product info
                        entity.getRegisterInfo().reset();
                        entity.getProductInfo().reset();
                    }
                    if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
                        OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.IDLE);
                        OtaStatusMgr.getInstance().saveOtaStatusSaveTime(System.currentTimeMillis());
                    }
                    continue;
                }

                // Saved version info replaces the fresh one; if the running engine version differs
                // from the stored oldVersionName, status returns to IDLE.
                VersionInfo versionInfo = InfoStore.getInstance().getVersionInfo(entity.getProductInfo().productId);
                if (versionInfo != null) {
                    entity.setVersionInfo(versionInfo);
                    if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
                        String curVersion = entity.updateInter == null ? "" : entity.updateInter.getVersion();
                        if (!TextUtils.equals(curVersion, versionInfo.oldVersionName)) {
                            OtaStatusMgr.getInstance().refreshOtaStatus(OtaStatus.IDLE);
                        }
                    }
                }

                DataManager.getInstance().setDownloadPathFromPolicy(entity);
                int downloadStatus = InfoStore.getInstance().getDownloadStatus(entity.getProductInfo().productId);
                // an interrupted download is restored as status 3
                if (downloadStatus == 1) {
                    downloadStatus = 3;
                }
                // Any stored value other than 1 is kept unchanged.
                entity.setDownloadStatus(downloadStatus);

                // Signature-verification and MQTT state are restored per product id so later
                // requests see the values from the last run.
                int snVerify = InfoStore.getInstance().getSnVerify(entity.getProductInfo().productId);
                entity.getProductInfo().snVerify = snVerify;

                int mqttStatus = InfoStore.getInstance().getMqttStatus(entity.getProductInfo().productId);
                entity.getProductInfo().setMqttStatus(mqttStatus);
            }
            // Ages the shared status by its save time: once now minus saveTime reaches 259200000
            // or more it is reset to IDLE, unless a reboot is pending.
            if (FotaParamController.getInstance().getParams().useDefaultClientStatusMechanism) {
                OtaStatusMgr statusMgr = OtaStatusMgr.getInstance();

                long saveTime = statusMgr.getOtaStatusSaveTime();
                long now = System.currentTimeMillis();
                if (now - saveTime >= 259200000L) {
                    Trace.i("OtaAgentPolicy", "Status has expired and will be reset");
                    if (!statusMgr.isNeedReboot()) {
                        Trace.i("OtaAgentPolicy", "Status has expired and will be reset");
                        statusMgr.refreshOtaStatus(OtaStatus.IDLE);
                        statusMgr.saveOtaStatusSaveTime(System.currentTimeMillis());
                    } else {
                        Trace.d("OtaAgentPolicy", "Though status has expired, but status is NEED_REBOOT, needn't reset");
                    }
                } else {
                    // Inside the window, statuses cut off mid-operation are settled: DOWNLOADING
                    // becomes DOWNLOAD_FAILED with event 2106 and error 30801, CHECKING becomes
                    // IDLE with 2003 and 20801, UPGRADING becomes IDLE with both codes 0; any
                    // other status is left alone, and an event is reported in every case.
                    int eventCode = 0;
                    int errorCode = 0;
                    if (statusMgr.getCurStatus() == OtaStatus.DOWNLOADING) {
                        statusMgr.refreshOtaStatus(OtaStatus.DOWNLOAD_FAILED);
                        eventCode = 2106;
                        errorCode = 30801;
                    } else if (statusMgr.getCurStatus() == OtaStatus.CHECKING) {
                        statusMgr.refreshOtaStatus(OtaStatus.IDLE);
                        eventCode = 2003;
                        errorCode = 20801;
                    } else if (statusMgr.getCurStatus() == OtaStatus.UPGRADING) {
                        statusMgr.refreshOtaStatus(OtaStatus.IDLE);
                    }
                    ReportManager.getInstance().reportEvent(eventCode, errorCode);
                }
            }
        }

        /**
         * Queued on the dispatcher; it logs params, starts MQTT or a delayed MQTT policy, the job
         * service, an optional SOTA self-update report, a reboot task and the client trigger, then
         * drops the builder's references.
         */
        private void startTimelessTask() {
            Dispatcher.getDispatcher().enqueue(new NamedRunnable("init timeless task") {
                @Override
                protected void execute() {
                    getParamsController().printParams();
                    // An immediate connection needs both keepConnect and shouldUsePush; otherwise,
                    // with the MQTT switch open but outside MQTT time, the policy saved under
                    // "sp_mqtt_policy" (empty by default) is scheduled.
                    if (params.keepConnect
                            && DataManager.getInstance().shouldUsePush()) {
                        MqttAgentPolicy.connect();
                    } else if (DataManager.getInstance().mqttSwitchIsOpen() && !MqttAgentPolicy.isMqttTime()) {
                        MqttAgentPolicy.setDelayMqttPolicy(SPFTool.getString("sp_mqtt_policy", ""));
                    }
                    JobSchedulerService.startJobService(sCx);
                    if (params.useSota) {
                        SotaReportTask.getInstance().selfUpdateReport();
                    }

                    // Queued behind this runnable on the same dispatcher, so it runs only after
                    // this task has been handed off.
                    Dispatcher.getDispatcher().enqueue(new RebootTask());

                    if (params.useDefaultClientTrigger) {
                        params.context.startService(new Intent(params.context, ClientTrigger.class));
                        // Blocks the dispatcher thread for 1000 ms after starting the
                        // ClientTrigger service and before rebootAfterAlarm runs.
                        SystemClock.sleep(1000);
                        CheckPeriod.rebootAfterAlarm();
                    }

                    // Must stay last, since every earlier step reads params through the builder
                    // field; after this, configs is null, so the same builder cannot build
                    // entities again.
                    configs.clear();
                    configs = null;
                    params = null;
                }
            });
        }

    }


}
