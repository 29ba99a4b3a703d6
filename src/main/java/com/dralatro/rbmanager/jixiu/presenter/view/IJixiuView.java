package com.dralatro.rbmanager.jixiu.presenter.view;

/**
 * What every repair screen hears from its presenter: a call that failed, with the type number
 * that its presenter gives that call.
 */
public interface IJixiuView {
    void onError(Throwable throwable, int type);
}
