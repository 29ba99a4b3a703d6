package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.IUploadPeriodFileView;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Uploads warranty proofs (error type 1) or fault pictures (2), refreshes the token (3) and asks
 * for the service phone (4).
 */
public class UploadPeroidFilePresenter extends JixiuPresenter<IUploadPeriodFileView> {

    public UploadPeroidFilePresenter(IUploadPeriodFileView view) {
        super(view);
    }

    public void uploadPeriodFile(Map<String, Object> params, MultipartBody.Part file) {
        request(api().uploadPeriodFile(params, file), 1, r -> mvpView.onUploadPeriodFileSuccess(r));
    }

    public void uploadFile(Map<String, Object> params, MultipartBody.Part file) {
        request(api().uploadFile(params, file), 2, r -> mvpView.onUploadPeriodFileSuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 3, r -> mvpView.onRefreshTokenSuccess(r));
    }

    public void getExplain(Map<String, Object> params) {
        request(api().getExplain(params), 4, r -> mvpView.onGetExplainSuccess(r));
    }
}
