package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.IRepairHistoryView;

import java.util.Map;

/**
 * Pages of the user's orders (error type 1) and the token refresh (type 2).
 */
public class RepairHistoryPresenter extends JixiuPresenter<IRepairHistoryView> {

    public RepairHistoryPresenter(IRepairHistoryView view) {
        super(view);
    }

    public void getRepairHistory(Map<String, Object> params) {
        request(api().getRepairHistory(params), 1, r -> mvpView.onGetRepairHistorySuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 2, r -> mvpView.onRefreshTokenSuccess(r));
    }
}
