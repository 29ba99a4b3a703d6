package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.CancelRepairResponse;
import com.dralatro.rbmanager.jixiu.mode.response.FinishInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.LogisticInformationResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairDetailResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface IRepairDetailView extends IJixiuView {
    void onGetRepairDetailSuccess(RepairDetailResponse response);

    void onGetLogisticInformationSuccess(LogisticInformationResponse response);

    void onGetWXPayInfoSuccess(WXPayResponse response);

    void onGetAliPayInfoSuccess(AliPayResponse response);

    void onGetFinishInfoSuccess(FinishInfoResponse response);

    void onCancelRepairSuccess(CancelRepairResponse response);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
