package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.EquipInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface IPeriodView extends IJixiuView {
    void onGetPeriodSuccess(DevicePeriodInfoResponse response);

    void onGetEquipInoSuccess(EquipInfoResponse response);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
