package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.jixiu.presenter.view.INewContactView;

import java.util.Map;

/**
 * Contacts and regions. Error types: 1 regions, 2 add, 3 edit, 4 token refresh, 5 the address of
 * an order.
 */
public class NewContactPresenter extends JixiuPresenter<INewContactView> {

    public NewContactPresenter(INewContactView view) {
        super(view);
    }

    public void getRegionInfo(Map<String, Object> params) {
        request(api().getRegionInfo(params), 1, r -> mvpView.onGetRegionSuccess(r));
    }

    public void addContact(Map<String, Object> params) {
        request(api().addContact(params), 2, r -> mvpView.onAddContactSuccess(r));
    }

    public void editContact(Map<String, Object> params) {
        request(api().editContact(params), 3, r -> mvpView.onEditContactSuccess(r));
    }

    public void refreshToken(Map<String, Object> params) {
        request(api().refreshToken(params), 4, r -> mvpView.onRefreshTokenSuccess(r));
    }

    public void changeAddress(Map<String, Object> params) {
        request(api().changeAddress(params), 5, r -> mvpView.onChangeAddressSuccess(r));
    }
}
