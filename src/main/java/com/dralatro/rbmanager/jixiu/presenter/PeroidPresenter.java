package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.IPeriodView;

import java.util.Map;

/**
 * Looks a device up by its code (error type 1) and refreshes the token (type 2).
 */
public class PeroidPresenter extends JixiuPresenter<IPeriodView> {

    public PeroidPresenter(IPeriodView view) {
        super(view);
    }

    public void getDevicePeriodInfo(Map<String, Object> params) {
        request(api().getDevicePeriodInfo(params), 1, r -> mvpView.onGetPeriodSuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 2, r -> mvpView.onRefreshTokenSuccess(r));
    }
}
