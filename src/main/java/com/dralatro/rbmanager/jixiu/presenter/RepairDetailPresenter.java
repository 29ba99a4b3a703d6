package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.IRepairDetailView;

import java.util.Map;

/**
 * One order. Error types: 1 detail, 2 tracking, 3 token refresh, 4 WeChat pay, 5 Alipay, 6
 * receipt confirmed, 7 cancel.
 */
public class RepairDetailPresenter extends JixiuPresenter<IRepairDetailView> {

    public RepairDetailPresenter(IRepairDetailView view) {
        super(view);
    }

    public void getRepairDetail(Map<String, Object> params) {
        request(api().getRepairDetail(params), 1, r -> mvpView.onGetRepairDetailSuccess(r));
    }

    public void getLogisticInformation(Map<String, Object> params) {
        request(api().getLogisticInformation(params), 2, r -> mvpView.onGetLogisticInformationSuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 3, r -> mvpView.onRefreshTokenSuccess(r));
    }

    public void getWXPayInfo(Map<String, Object> params) {
        request(api().getWXPayInfo(params), 4, r -> mvpView.onGetWXPayInfoSuccess(r));
    }

    public void getAliPayInfo(Map<String, Object> params) {
        request(api().getALiPayInfo(params), 5, r -> mvpView.onGetAliPayInfoSuccess(r));
    }

    public void getFinishInfo(Map<String, Object> params) {
        request(api().getFinishInfo(params), 6, r -> mvpView.onGetFinishInfoSuccess(r));
    }

    public void cancelRepair(Map<String, Object> params) {
        request(api().cancelRepair(params), 7, r -> mvpView.onCancelRepairSuccess(r));
    }
}
