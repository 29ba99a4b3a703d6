package com.selmero.iot_libs.engine;

import android.text.TextUtils;

import com.selmero.iot_libs.MqttAgentPolicy;
import com.selmero.iot_libs.data.db.InfoStore;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.policy.PolicyConfig;
import com.selmero.iot_libs.engine.policy.PolicyManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.utils.FileUtil;
import com.selmero.iot_libs.utils.JsonUtils;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The products the SDK updates (one main product and any secondary ones) and their state.
 */
public class DataManager {
    private static DataManager instance;
    private final List<OtaEntity> entities = new CopyOnWriteArrayList<>();

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new entity replaces the one of the same product, and a new main entity the old main one,
     * so that init can run again for another device.
     */
    public synchronized void addOtaEntity(OtaEntity entity) {
        String productId = entity.getProductInfo().productId;
        for (OtaEntity old : entities) {
            if ((entity.isMainProduct() && old.isMainProduct())
                    || (!TextUtils.isEmpty(productId) && productId.equals(old.getProductInfo().productId))) {
                entities.remove(old);
            }
        }
        entities.add(entity);
    }

    public List<OtaEntity> getOtaEntities() {
        return entities;
    }

    public OtaEntity getEntityByProduct(String productId) throws FotaException {
        for (OtaEntity entity : entities) {
            if (TextUtils.equals(productId, entity.getProductInfo().productId)) {
                return entity;
            }
        }
        throw new FotaException(1001, new Throwable("no product " + productId));
    }

    public OtaEntity getMainEntity() throws FotaException {
        for (OtaEntity entity : entities) {
            if (entity.isMainProduct()) {
                return entity;
            }
        }
        throw new FotaException(1001, new Throwable("no main product"));
    }

    /**
     * The products with a new version whose package is not downloaded yet.
     */
    public List<OtaEntity> getNeedDownloadEntity() {
        List<OtaEntity> list = new ArrayList<>();
        for (OtaEntity entity : entities) {
            if (entity.getVersionInfo() != null && entity.getVersionInfo().hasNewVersion() && entity.getDownloadStatus() != 2) {
                list.add(entity);
            }
        }
        return list;
    }

    public PolicyManager getPolicy(String productId) {
        try {
            return getEntityByProduct(productId).getPolicyManager();
        } catch (FotaException e) {
            Trace.e("DataManager", e);
            return null;
        }
    }

    public String getProductIdFromSP() {
        return SPFTool.getString("sp_product_id", "");
    }

    public String getProductSecretFromSP() {
        return SPFTool.getString("sp_product_secret", "");
    }

    public void setProductIdAndSecret(String productId, String productSecret) {
        SPFTool.putString("sp_product_id", productId);
        SPFTool.putString("sp_product_secret", productSecret);
    }

    /**
     * Binds the main entity's register info and policy to the product id it has just got.
     */
    public void relevantMainProductId(String productId) {
        try {
            OtaEntity main = getMainEntity();
            main.getRegisterInfo().load(productId);
            main.setPolicyManager(PolicyManager.PolicyCreator(productId).bindConfig(new PolicyConfig()));
        } catch (FotaException e) {
            Trace.e("DataManager", e);
        }
    }

    public boolean mqttSwitchIsOpen() {
        try {
            return getMainEntity().getProductInfo().usePush();
        } catch (FotaException e) {
            return false;
        }
    }

    public boolean shouldUsePush() {
        return mqttSwitchIsOpen() && MqttAgentPolicy.isMqttTime();
    }

    /**
     * A download path named by the policy replaces the folder of the entity's package.
     */
    public void setDownloadPathFromPolicy(OtaEntity entity) {
        PolicyConfig config = entity.getPolicyManager() == null ? null : entity.getPolicyManager().getConfig();
        if (config == null || TextUtils.isEmpty(config.downloadPath)) return;
        if (FileUtil.createOrExistsDir(config.downloadPath)) {
            entity.setFilePath(new File(config.downloadPath, new File(entity.getFilePath()).getName()).getAbsolutePath());
        } else {
            Trace.w("DataManager", "policy download path %s is not usable", config.downloadPath);
        }
    }

    public void setDownloadStatus(String productId, int status) {
        try {
            getEntityByProduct(productId).setDownloadStatus(status);
        } catch (FotaException e) {
            Trace.e("DataManager", e);
        }
        InfoStore.getInstance().saveDownloadStatus(productId, status);
    }

    /**
     * Takes a check-version reply: its version (and policy) become the entity's, and the reply is
     * stored with the device version it answered.
     */
    public void setVersionInfo(OtaEntity entity, String response) {
        String productId = entity.getProductInfo().productId;
        VersionInfo versionInfo = JsonUtils.parseVersionInfo(new VersionInfo(), response);
        versionInfo.productId = productId;
        versionInfo.oldVersionName = entity.getDeviceInfo().version;
        entity.setVersionInfo(versionInfo);
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            JSONObject policy = data == null ? null : data.optJSONObject("policy");
            if (policy != null && entity.getPolicyManager() != null) {
                entity.getPolicyManager().getConfig().update(policy);
            }
        } catch (Exception e) {
            Trace.e("DataManager", e);
        }
        InfoStore.getInstance().saveVersionInfo(productId, versionInfo.oldVersionName, response);
        Trace.d("DataManager", "setVersionInfo() " + versionInfo);
    }
}
