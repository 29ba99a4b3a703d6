package com.selmero.iot_libs.interact.callback;

/**
 * 升级过程回调接口，
 * 分别是：升级进度回调，完成回调，重启前置条件，异常回调
 */
public interface IRebootUpgradeCallBack {

    /**
     * 升级完成
     */
    void onSuccess();

    /**
     * 升级进度
     *
     * @param progress 进度
     */
    void onUpgrading(float progress);

    /**
     * 升级过程异常回调
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    /**
     * 重启前置条件，如果要重启，必须满足的前置条件
     *
     * @return true:条件满足，可以重启；false:条件未满足
     */
    boolean rebootConditionPrepare();

}
