package com.dralatro.rbmanager.jixiu.mode.entity;

import com.dralatro.rbmanager.jixiu.mode.response.RepairDetailResponse;

/**
 * One row of an order's log with the order-wide values its buttons need: how the device came in,
 * the amount and paid amount, whether the order counts as paid and whether the return parcel can
 * still be confirmed. btnAgreedAble (false outside log status -300..700) is not shown by a row.
 */
public class RepairLogItem {
    private RepairDetailResponse.DataBean.LogBean logBean;
    private int comeExpType;
    private double amount;
    private double payAmount;
    private boolean isPayed;
    private boolean btnReceivedAble;

    public RepairLogItem(RepairDetailResponse.DataBean.LogBean logBean, int comeExpType, double amount,
                         double payAmount, boolean btnAgreedAble, boolean isPayed, boolean btnReceivedAble) {
        this.logBean = logBean;
        this.comeExpType = comeExpType;
        this.amount = amount;
        this.payAmount = payAmount;
        this.isPayed = isPayed;
        this.btnReceivedAble = btnReceivedAble;
    }

    public RepairDetailResponse.DataBean.LogBean getLogBean() {
        return logBean;
    }

    public int getComeExpType() {
        return comeExpType;
    }

    public double getAmount() {
        return amount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public boolean getIsPayed() {
        return isPayed;
    }

    /**
     * True once the return parcel may no longer be confirmed (it was confirmed already).
     */
    public boolean getReceived() {
        return !btnReceivedAble;
    }

    /**
     * True for the rows of the way in (the device travelling to the service), before it is sent
     * back (log status 800).
     */
    public boolean isCome() {
        return logBean.getLog_status() < 800;
    }
}
