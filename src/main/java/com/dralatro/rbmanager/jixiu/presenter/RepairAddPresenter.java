package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.IRepairAddView;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * The repair request: submit (error type 1), picture upload (2), token refresh (3) and the check
 * of the sending types for an address (4), which hands callingType back unchanged.
 */
public class RepairAddPresenter extends JixiuPresenter<IRepairAddView> {

    public RepairAddPresenter(IRepairAddView view) {
        super(view);
    }

    public void repairAdd(Map<String, Object> params) {
        request(api().repairAdd(params), 1, r -> mvpView.onRepairAddSuccess(r));
    }

    public void uploadFile(Map<String, Object> params, MultipartBody.Part file) {
        request(api().uploadFile(params, file), 2, r -> mvpView.onUploadPeriodFileSuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 3, r -> mvpView.onRefreshTokenSuccess(r));
    }

    public void getExpFilter(Map<String, Object> params, int callingType) {
        request(api().expFilter(params), 4, r -> mvpView.onGetExpFilter(r, callingType));
    }
}
