package com.dralatro.rbmanager.jixiu.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateContactInfoEvent;
import com.dralatro.rbmanager.jixiu.mode.response.ContactListResponse;
import com.dralatro.rbmanager.jixiu.mode.response.DeleteContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.presenter.ContactListPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IContactListView;
import com.dralatro.rbmanager.jixiu.ui.adapter.ContactListAdapter;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's repair contacts; the one with the "contactId" extra is highlighted. Tapping a
 * contact chooses it for the repair request (UpdateContactInfoEvent) and closes the list; a
 * contact can be edited or deleted, and a new one added. The list reloads whenever the screen
 * shows again.
 */
public class ContactListActivity extends BaseActivity<ContactListPresenter> implements IContactListView {
    private final ArrayList<ContactListItem> mContactList = new ArrayList<>();
    private ContactListAdapter mAdapter;
    private View mNoDataView;
    private OauthTokenResponse mOauthTokenResponse;
    /** What is repeated after a token refresh: 1 the list, 2 deleting mDeleteId. */
    private int mType;
    private int mDeleteId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected ContactListPresenter createPresenter() {
        return new ContactListPresenter(this);
    }

    @Override
    public void initView() {
        mNoDataView = findViewById(R.id.no_data_text);
        findViewById(R.id.btn_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_add).setOnClickListener(v ->
                Util.enterNewContactActivity(mContext, null, false, false, null));
        mAdapter = new ContactListAdapter(mContactList, getIntent().getIntExtra("contactId", -1));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ContactListItem item = mAdapter.getItem(position);
            int id = view.getId();
            if (id == R.id.content) {
                EventBus.getDefault().post(new UpdateContactInfoEvent(item));
                finish();
            } else if (id == R.id.btn_edit) {
                Util.enterNewContactActivity(mContext, item, false, false, null);
            } else if (id == R.id.btn_delete) {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.contact_list_delete_dialog_title)
                        .setMessage("确定删除这个联系人吗？")
                        .setPositiveButton(R.string.confirm_dialog_button_postive_text, (d, w) -> deleteContact(item.getId()))
                        .setNegativeButton(R.string.confirm_dialog_button_negative_text, null)
                        .show();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if (mOauthTokenResponse == null) {
            Util.enterJiXiuActivity(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getContactList();
    }

    private void getContactList() {
        if (mOauthTokenResponse == null) {
            return;
        }
        mType = 1;
        mPresenter.getContactList(JixiuUtil.params(mContext, mOauthTokenResponse));
    }

    private void deleteContact(int id) {
        if (mOauthTokenResponse == null) {
            return;
        }
        mType = 2;
        mDeleteId = id;
        Map<String, Object> map = JixiuUtil.params(mContext, mOauthTokenResponse);
        map.put("id", id);
        mPresenter.deleteContact(map);
    }

    /** True for a success; a refused call shows its message, an expired token is refreshed. */
    private boolean check(int ok, int errno, String msg) {
        if (ok == 1) {
            return true;
        }
        UIUtils.showToast(msg);
        if (errno == 6003 || errno == 7200) {
            Map<String, Object> map = JixiuUtil.params(mContext, null);
            map.put("grant_type", "refresh_token");
            map.put("refresh_token", mOauthTokenResponse.getData().getRefresh_token());
            mPresenter.refreshToken(map);
        }
        return false;
    }

    @Override
    public void onGetContactListSuccess(ContactListResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            mContactList.clear();
            if (response.getData() != null) {
                mContactList.addAll(response.getData());
            }
            mAdapter.setNewData(mContactList);
            mNoDataView.setVisibility(mContactList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDeleteContactSuccess(DeleteContactResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            getContactList();
        }
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
        if (response.getOk() == 1) {
            Util.refreshToken(response);
            mOauthTokenResponse = Util.getOauthTokenResponse();
            if (mOauthTokenResponse == null) {
                Util.enterJiXiuActivity(mContext);
            } else if (mType == 2) {
                deleteContact(mDeleteId);
            } else {
                getContactList();
            }
        } else {
            UIUtils.showToast(response.getMsg());
            if (response.getOk() == -3) {
                Util.enterJiXiuActivity(mContext);
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        UIUtils.showToast(type == 2 ? "删除失败" : "联系人加载失败");
    }
}
