package com.dralatro.rbmanager.jixiu.ui.activity;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;
import com.dralatro.rbmanager.jixiu.mode.event.ChangeContactEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateContactInfoEvent;
import com.dralatro.rbmanager.jixiu.mode.response.AddContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ChangeContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RegionResponse;
import com.dralatro.rbmanager.jixiu.presenter.NewContactPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.INewContactView;
import com.dralatro.rbmanager.jixiu.ui.widget.DistrictChoiceDialog;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a repair contact, edits the one in the "contact_list_item" extra, or (isChangeAddress)
 * changes the address of the order "order_sn". With isNoContact the new contact becomes the
 * contact of the repair request at once. The province, city and district are picked in
 * DistrictChoiceDialog, which keeps its choice in the public fields here (-1: not chosen).
 */
public class NewContactActivity extends BaseActivity<NewContactPresenter> implements INewContactView {

    public int mCurrentProvinceId = -1;
    public int mCurrentCityId = -1;
    public int mCurrentDistrictId = -1;
    public String mCurProvinceName;
    public String mCurCityName;
    public String mCurDistrictName;
    /** The districts of the chosen city. */
    public ArrayList<RegionResponse.DataBean> districtList = new ArrayList<>();

    private ContactListItem mContactListItem;
    private boolean isNoContact;
    private boolean isChangeAddress;
    private String mOrderSn;
    private EditText mNameEdit, mPhoneEdit, mAddressEdit;
    private TextView mBtnDistrict;
    private CheckBox mDefaultCheckBox;
    private OauthTokenResponse mOauthTokenResponse;
    /** Provinces and cities, loaded once. */
    private RegionResponse mRegionResponse;
    /** What is repeated after a token refresh: 1 the regions, 2 saving. */
    private int mType;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_contact;
    }

    @Override
    protected NewContactPresenter createPresenter() {
        return new NewContactPresenter(this);
    }

    @Override
    public void initView() {
        mContactListItem = getIntent().getParcelableExtra("contact_list_item");
        isNoContact = getIntent().getBooleanExtra("isNoContact", false);
        isChangeAddress = getIntent().getBooleanExtra("isChangeAddress", false);
        mOrderSn = getIntent().getStringExtra("order_sn");
        ((TextView) findViewById(R.id.top_title)).setText(isChangeAddress ? "修改寄回地址"
                : mContactListItem != null ? "编辑联系人" : "新增联系人");
        mNameEdit = findViewById(R.id.name_edit);
        mPhoneEdit = findViewById(R.id.phone_edit);
        mAddressEdit = findViewById(R.id.address_edit);
        mBtnDistrict = findViewById(R.id.btn_district);
        mDefaultCheckBox = findViewById(R.id.default_checkbox);
        findViewById(R.id.btn_return).setOnClickListener(v -> finish());
        mBtnDistrict.setOnClickListener(v -> showDistrictDialog());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    public void initData() {
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if (mOauthTokenResponse == null) {
            Util.enterJiXiuActivity(mContext);
        }
        if (mContactListItem != null) {
            mNameEdit.setText(mContactListItem.getName());
            mPhoneEdit.setText(mContactListItem.getPhone());
            mAddressEdit.setText(mContactListItem.getAddress());
            mDefaultCheckBox.setChecked(mContactListItem.getDefault_contact() == 1);
            mCurrentProvinceId = mContactListItem.getProvince_id();
            mCurrentCityId = mContactListItem.getCity_id();
            mCurrentDistrictId = mContactListItem.getDistrict_id();
            mCurProvinceName = mContactListItem.getProvince_name();
            mCurCityName = mContactListItem.getCity_name();
            mCurDistrictName = mContactListItem.getDistrict_name();
            mBtnDistrict.setText(mCurProvinceName + " " + mCurCityName + " " + mCurDistrictName);
        }
    }

    private void showDistrictDialog() {
        if (mRegionResponse == null) {
            mType = 1;
            Map<String, Object> map = JixiuUtil.params(mContext, null);
            map.put("level", 1);
            mPresenter.getRegionInfo(map);
            return;
        }
        DistrictChoiceDialog.newInstance(address -> mBtnDistrict.setText(address), mRegionResponse, null)
                .show(getSupportFragmentManager(), "district_dialog");
    }

    private void save() {
        if (mOauthTokenResponse == null) {
            return;
        }
        String name = mNameEdit.getText().toString().trim();
        String phone = mPhoneEdit.getText().toString().trim();
        String address = mAddressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToast("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            UIUtils.showToast("请输入手机号码");
            return;
        }
        if (mCurrentDistrictId == -1) {
            UIUtils.showToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            UIUtils.showToast("请输入详细地址");
            return;
        }
        mType = 2;
        Map<String, Object> map = JixiuUtil.params(mContext, mOauthTokenResponse);
        map.put("name", name);
        map.put("phone", phone);
        map.put("province_id", mCurrentProvinceId);
        map.put("city_id", mCurrentCityId);
        map.put("district_id", mCurrentDistrictId);
        map.put("province", mCurProvinceName);
        map.put("city", mCurCityName);
        map.put("district", mCurDistrictName);
        map.put("address", address);
        if (isChangeAddress) {
            map.put("order_sn", mOrderSn);
            mPresenter.changeAddress(map);
        } else {
            map.put("default_contact", mDefaultCheckBox.isChecked() ? 1 : 0);
            if (mContactListItem != null) {
                map.put("id", mContactListItem.getId());
                mPresenter.editContact(map);
            } else {
                mPresenter.addContact(map);
            }
        }
    }

    /** True for a success; a refused call shows its message, an expired token is refreshed. */
    private boolean check(int ok, int errno, String msg) {
        if (ok == 1) {
            return true;
        }
        UIUtils.showToast(msg);
        if ((errno == 6003 || errno == 7200) && mOauthTokenResponse != null) {
            Map<String, Object> map = JixiuUtil.params(mContext, null);
            map.put("grant_type", "refresh_token");
            map.put("refresh_token", mOauthTokenResponse.getData().getRefresh_token());
            mPresenter.refreshToken(map);
        }
        return false;
    }

    @Override
    public void onGetRegionSuccess(RegionResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            mRegionResponse = response;
            showDistrictDialog();
        }
    }

    @Override
    public void onAddContactSuccess(AddContactResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            if (isNoContact) {
                EventBus.getDefault().post(new UpdateContactInfoEvent(response.getData()));
            }
            finish();
        }
    }

    @Override
    public void onEditContactSuccess(AddContactResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            finish();
        }
    }

    @Override
    public void onChangeAddressSuccess(ChangeContactResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            EventBus.getDefault().post(new ChangeContactEvent());
            finish();
        }
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
        if (response.getOk() == 1) {
            Util.refreshToken(response);
            mOauthTokenResponse = Util.getOauthTokenResponse();
            if (mOauthTokenResponse == null) {
                Util.enterJiXiuActivity(mContext);
            } else if (mType == 1) {
                showDistrictDialog();
            } else {
                save();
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
        if (type == 1) {
            UIUtils.showToast(R.string.new_contact_get_district_info_error);
        } else {
            UIUtils.showToast("保存失败");
        }
    }
}
