package com.dralatro.rbmanager.jixiu.mode.entity;

import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;

/**
 * A damage chip: one damage entry and whether it is chosen.
 */
public class DamageType {
    private DevicePeriodInfoResponse.DataBean.DamageBean dataBean;
    private boolean isSelect;

    public DamageType(DevicePeriodInfoResponse.DataBean.DamageBean dataBean, boolean isSelect) {
        this.dataBean = dataBean;
        this.isSelect = isSelect;
    }

    public DevicePeriodInfoResponse.DataBean.DamageBean getDataBean() {
        return dataBean;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
