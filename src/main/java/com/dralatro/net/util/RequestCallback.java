package com.dralatro.net.util;

import org.xutils.common.Callback;

/**
 * An xUtils request callback where only onSuccess must be written; the other steps do nothing
 * unless overridden.
 */
public abstract class RequestCallback<T> implements Callback.CommonCallback<T> {

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
