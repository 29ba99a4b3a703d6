package com.dralatro.rbmanager.jixiu.mode.entity;

import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;

/**
 * A fault chip of the repair form: one damage entry of the device and whether it is chosen.
 */
public class FaultType {
    private DevicePeriodInfoResponse.DataBean.DamageBean damageBean;
    private boolean isSelect;

    public FaultType(DevicePeriodInfoResponse.DataBean.DamageBean damageBean, boolean isSelect) {
        this.damageBean = damageBean;
        this.isSelect = isSelect;
    }

    public DevicePeriodInfoResponse.DataBean.DamageBean getDamageBean() {
        return damageBean;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
