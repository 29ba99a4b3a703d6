package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.IRepairChangeView;

import java.util.Map;

/**
 * Sends the courier details of an order (error type 1) and refreshes the token (type 2).
 */
public class RepairChangePresenter extends JixiuPresenter<IRepairChangeView> {

    public RepairChangePresenter(IRepairChangeView view) {
        super(view);
    }

    public void repairChange(Map<String, Object> params) {
        request(api().repairChange(params), 1, r -> mvpView.onRepairChangeSuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 2, r -> mvpView.onRefreshTokenSuccess(r));
    }
}
