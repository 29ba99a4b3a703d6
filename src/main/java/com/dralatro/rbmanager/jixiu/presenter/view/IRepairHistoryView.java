package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.HistoryResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface IRepairHistoryView extends IJixiuView {
    void onGetRepairHistorySuccess(HistoryResponse response);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
