package com.dralatro.rbmanager.wxapi;

/**
 * How a WeChat share ended.
 */
public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    void onFail(String message);
}
