package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.AddContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ChangeContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RegionResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface INewContactView extends IJixiuView {
    void onGetRegionSuccess(RegionResponse response);

    void onAddContactSuccess(AddContactResponse response);

    void onEditContactSuccess(AddContactResponse response);

    void onChangeAddressSuccess(ChangeContactResponse response);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
