package com.selmero.iot_libs.data.local;

import com.selmero.iot_libs.interact.callback.UpdateInter;

/**
 * One project (product) to update: its product config and the engine that installs its packages.
 * Two configs are equal when they name the same product id.
 */
public class OtaConfig {
    private CustomOtaConfig otaConfig;
    private UpdateInter updateEngine;
    private boolean mainConfig;

    public OtaConfig setOtaConfig(CustomOtaConfig otaConfig) {
        this.otaConfig = otaConfig;
        return this;
    }

    public CustomOtaConfig getOtaConfig() {
        return otaConfig;
    }

    public OtaConfig setUpdateEngine(UpdateInter updateEngine) {
        this.updateEngine = updateEngine;
        return this;
    }

    public UpdateInter getUpdateEngine() {
        return updateEngine;
    }

    public void setMainConfig(boolean mainConfig) {
        this.mainConfig = mainConfig;
    }

    public boolean isMainConfig() {
        return mainConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OtaConfig) || otaConfig == null || ((OtaConfig) o).otaConfig == null) return false;
        String id = otaConfig.productId;
        return id != null && id.equals(((OtaConfig) o).otaConfig.productId);
    }

    @Override
    public int hashCode() {
        return otaConfig == null || otaConfig.productId == null ? 0 : otaConfig.productId.hashCode();
    }
}
