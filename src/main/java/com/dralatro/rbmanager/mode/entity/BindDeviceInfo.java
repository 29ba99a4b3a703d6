/*
 * Wraps one device entry from the device list response together with a selection flag, so a caller
 * can track which devices are chosen without altering the bean itself.
 */
package com.dralatro.rbmanager.mode.entity;

import com.dralatro.rbmanager.mode.response.DeviceListResponse;

public class BindDeviceInfo {
    private DeviceListResponse.DataBean dataBean;
    private boolean isSelect;

    /**
     * Both values are stored exactly as given, including a null bean.
     */
    public BindDeviceInfo(DeviceListResponse.DataBean dataBean, boolean isSelect) {
        this.dataBean = dataBean;
        this.isSelect = isSelect;
    }

    public void setDataBean(DeviceListResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public DeviceListResponse.DataBean getDataBean() {
        return dataBean;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getSelect() {
        return isSelect;
    }
}
