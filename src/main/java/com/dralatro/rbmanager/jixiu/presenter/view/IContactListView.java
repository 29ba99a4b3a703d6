package com.dralatro.rbmanager.jixiu.presenter.view;

import com.dralatro.rbmanager.jixiu.mode.response.ContactListResponse;
import com.dralatro.rbmanager.jixiu.mode.response.DeleteContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;

public interface IContactListView extends IJixiuView {
    void onGetContactListSuccess(ContactListResponse response);

    void onDeleteContactSuccess(DeleteContactResponse response);

    void onRefreshTokenSuccess(RefreshTokenResponse response);
}
