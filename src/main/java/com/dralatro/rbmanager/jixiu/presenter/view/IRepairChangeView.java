package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.RepairChangeResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface IRepairChangeView extends IJixiuView {
    void onRepairChangeSuccess(RepairChangeResponse response);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
