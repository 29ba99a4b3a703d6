package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.ExplainResponse;
import com.dralatro.rbmanager.jixiu.mode.response.UploadPeriodFileResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface IUploadPeriodFileView extends IJixiuView {
    void onUploadPeriodFileSuccess(UploadPeriodFileResponse response);

    void onGetExplainSuccess(ExplainResponse response);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
