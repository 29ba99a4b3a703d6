package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.ExpFilterResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairAddResponse;
import com.dralatro.rbmanager.jixiu.mode.response.UploadPeriodFileResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface IRepairAddView extends IJixiuView {
    void onRepairAddSuccess(RepairAddResponse response);

    void onUploadPeriodFileSuccess(UploadPeriodFileResponse response);

    void onGetExpFilter(ExpFilterResponse response, int callingType);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
