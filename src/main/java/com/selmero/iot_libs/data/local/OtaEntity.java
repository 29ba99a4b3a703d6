package com.selmero.iot_libs.data.local;

import com.selmero.iot_libs.data.remote.RegisterInfo;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.policy.PolicyManager;
import com.selmero.iot_libs.interact.callback.UpdateInter;

/**
 * Everything the SDK holds for one product. Download status: 0 not started, 1 downloading,
 * 2 done, 3 failed or interrupted, 4 cancelled, -1 last check failed.
 */
public class OtaEntity {
    public UpdateInter updateInter;
    private String filePath;
    private boolean mainProduct;
    private int downloadStatus;
    private DeviceInfo deviceInfo;
    private ProductInfo productInfo;
    private RegisterInfo registerInfo;
    private VersionInfo versionInfo;
    private PolicyManager policyManager;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isMainProduct() {
        return mainProduct;
    }

    public void setMainProduct(boolean mainProduct) {
        this.mainProduct = mainProduct;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    public void setRegisterInfo(RegisterInfo registerInfo) {
        this.registerInfo = registerInfo;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public PolicyManager getPolicyManager() {
        return policyManager;
    }

    public void setPolicyManager(PolicyManager policyManager) {
        this.policyManager = policyManager;
    }
}
