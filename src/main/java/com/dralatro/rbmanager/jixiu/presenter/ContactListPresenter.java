package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.IContactListView;

import java.util.Map;

/**
 * The contact list (error type 1), deleting a contact (2) and the token refresh (3).
 */
public class ContactListPresenter extends JixiuPresenter<IContactListView> {

    public ContactListPresenter(IContactListView view) {
        super(view);
    }

    public void getContactList(Map<String, Object> params) {
        request(api().getContactList(params), 1, r -> mvpView.onGetContactListSuccess(r));
    }

    public void deleteContact(Map<String, Object> params) {
        request(api().deleteContact(params), 2, r -> mvpView.onDeleteContactSuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 3, r -> mvpView.onRefreshTokenSuccess(r));
    }
}
