package com.selmero.iot_libs.data.local;

/**
 * One upgrade result for reportUpgradeResult. updateStatus is "1" for success, otherwise the
 * failure code ("99" when the device did not reach the new version).
 */
public class UpgradeParamInfo {
    public String productId;
    public String mid;
    public String deltaID;
    public String updateStatus;

    public UpgradeParamInfo(String productId, String mid, String deltaID, String updateStatus) {
        this.productId = productId;
        this.mid = mid;
        this.deltaID = deltaID;
        this.updateStatus = updateStatus;
    }
}
