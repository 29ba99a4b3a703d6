/*
 * Lets the user submit a courier company name and tracking number for the order held in mSN, and
 * shows the supplier's contact details read-only. Order and supplier values come from the
 * launching Intent, or from the saved Bundle after recreation, and onSaveInstanceState writes them
 * back. Submitting checks both fields, shows a progress dialog and passes signed parameters to
 * RepairChangePresenter. The presenter's answers arrive in onRepairChangeSuccess,
 * onRefreshTokenSuccess or onError, and certain error numbers make the screen refresh the OAuth
 * token and resubmit. The scan button checks camera permission and opens BarCodeActivity, and the
 * scanned code comes back through an EventBus event that fills the tracking number field.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.event.FinishRepairDetailEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateBarCodeEvent;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairChangeResponse;
import com.dralatro.rbmanager.jixiu.presenter.RepairChangePresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IRepairChangeView;
import com.dralatro.rbmanager.ui.widget.BaseProgressDialog;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairChangeActivity extends BaseActivity<RepairChangePresenter> implements IRepairChangeView,
        View.OnClickListener {

    private static final int FAST_MAIL_MAX_LENGTH = 25;//快递公司名称输入框最大长度

    private static final int FAST_MAIL_NUMBER_MAX_LENGTH = 20;//快递单号输入框最大长度

    /**
     * Only picks which title string initData shows; nothing else in this class reads it.
     */
    private boolean isChange;//是否已更换,是否被更换

    /**
     * Sent as order_sn in the change request and shown in mSNText.
     */
    private String mSN;//订单sn

    private String mServiceName, mServicePhone, mServiceAddress;//供应商联系人, 电话, 地址

    private TextView mTopTitle, mBtnReturn;//标题栏

    private TextView mSNText;//订单sn展示框

    private EditText mFastMail, mFastMailNum;//快递公司名称输入框, 单号输入框

    private TextView mBtnSaomiao;//扫描按钮

    private TextView mBtnSubmit;//提交申请按钮

    private TextView mServiceNameText, mServicePhoneText, mServiceAddressText;//供应商联系人, 电话, 地址

    private RxPermissions mRxPermissions;//动态权限请求

    /**
     * Supplies access_token and refresh_token; repairChange and refreshToken both do nothing while
     * it is null.
     */
    private OauthTokenResponse mOauthTokenResponse;

    /**
     * Replaced on each showProgressDialog call; the response and error callbacks dismiss it, so
     * they rely on a request having shown it first.
     */
    private BaseProgressDialog mBaseProgressDialog;

    /**
     * Caps the courier name at FAST_MAIL_MAX_LENGTH characters.
     */
    private TextWatcher mFastMailWather = new TextWatcher() {

        private int maxNum = FAST_MAIL_MAX_LENGTH;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            // Pasting 30 characters gives length 30 > 25, so delete(25, 30) keeps the first 25 and
            // shows a toast. The delete fires afterTextChanged again with length 25, which fails
            // the check, so the watcher does not loop.
            if (length > maxNum) {
                editable.delete(maxNum, editable.length());
                UIUtils.showToast(UIUtils.getString(R.string.edit_personal_edittext_more_text));
            }
        }
    };

    /**
     * Same trimming rule as mFastMailWather, but with a limit of FAST_MAIL_NUMBER_MAX_LENGTH (20),
     * for the tracking number field.
     */
    private TextWatcher mFastMailNumberWather = new TextWatcher() {

        private int maxNum = FAST_MAIL_NUMBER_MAX_LENGTH;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            if (length > maxNum) {
                editable.delete(maxNum, editable.length());
                UIUtils.showToast(UIUtils.getString(R.string.edit_personal_edittext_more_text));
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initView reads, or the values are lost when the activity
        // is recreated.
        outState.putBoolean("isChange", isChange);
        outState.putString("sn", mSN);
        outState.putString("service_name", mServiceName);
        outState.putString("service_phone", mServicePhone);
        outState.putString("service_address", mServiceAddress);
    }

    @Override
    protected RepairChangePresenter createPresenter() {
        return new RepairChangePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerEventBus in initListener, so scan results are only received between
        // those two calls.
        unregisterEventBus(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_repair_change;
    }

    @Override
    public void initView() {

        // A non-null saved state takes priority over the Intent, so values restored after
        // recreation win over the original extras. If the Intent lacks isChange, it defaults to
        // false.
        if (savedInstanceState != null) {
            isChange = savedInstanceState.getBoolean("isChange");
            mSN = savedInstanceState.getString("sn");
            mServiceName = savedInstanceState.getString("service_name");
            mServicePhone = savedInstanceState.getString("service_phone");
            mServiceAddress = savedInstanceState.getString("service_address");
        } else {
            isChange = getIntent().getBooleanExtra("isChange", false);
            mSN = getIntent().getStringExtra("sn");
            mServiceName = getIntent().getStringExtra("service_name");
            mServicePhone = getIntent().getStringExtra("service_phone");
            mServiceAddress = getIntent().getStringExtra("service_address");
        }

        mTopTitle = (TextView) findViewById(R.id.top_title);
        mBtnReturn = (TextView) findViewById(R.id.btn_return);

        mSNText = (TextView) findViewById(R.id.sn_text);

        mFastMail = (EditText) findViewById(R.id.fast_mail);
        mFastMailNum = (EditText) findViewById(R.id.fast_mail_number);

        mBtnSaomiao = (TextView) findViewById(R.id.btn_saomiao);

        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);

        mServiceNameText = (TextView) findViewById(R.id.service_name);
        mServicePhoneText = (TextView) findViewById(R.id.service_phone);
        mServiceAddressText = (TextView) findViewById(R.id.service_address);
    }

    @Override
    public void initData() {

        mOauthTokenResponse = Util.getOauthTokenResponse();
        // With no stored token the user is sent to the login flow. Setup still continues, and
        // later requests return early because the field stays null.
        if (mOauthTokenResponse == null) {
            Util.enterJiXiuActivity(mContext);
        }

        mRxPermissions = new RxPermissions(this);

        // isChange true gives the "changed" title, false the "not changed" title.
        String topTitle = isChange ?
                UIUtils.getString(R.string.repair_change_top_title_change_text) :
                UIUtils.getString(R.string.repair_change_top_title_not_change_text);
        mTopTitle.setText(topTitle);

        mSNText.setText(mSN);

        mServiceNameText.setText(mServiceName);
        mServicePhoneText.setText(mServicePhone);
        mServiceAddressText.setText(mServiceAddress);
    }

    @Override
    public void initListener() {

        mFastMail.addTextChangedListener(mFastMailWather);
        mFastMailNum.addTextChangedListener(mFastMailNumberWather);

        mBtnReturn.setOnClickListener(this);
        mBtnSaomiao.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        // Registered last, after the views are wired, so an UpdateBarCodeEvent can always reach an
        // initialised mFastMailNum.
        registerEventBus(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_saomiao) {
            qrcodePermission();
        } else if (id == R.id.btn_submit) {
            repairChange();
        }
    }

    /**
     * 条形码扫描结果
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBarCodeEvent(UpdateBarCodeEvent event) {
        String barCode = event.getBarCode();
        mFastMailNum.setText(barCode);
    }

    @Override
    public void onRepairChangeSuccess(RepairChangeResponse repairChangeResponse) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        int ok = repairChangeResponse.getOk();
        // ok 1 tells the detail screen to close through FinishRepairDetailEvent and then closes
        // this one. ok 0 shows a failure toast, and only errno 6003 or 7200 starts a token
        // refresh. Any other ok value only dismisses the dialog.
        if (ok == 1) {
            UIUtils.showToast(R.string.repair_change_success);
            EventBus.getDefault().post(new FinishRepairDetailEvent());
            finish();
        } else if (ok == 0) {
            UIUtils.showToast(R.string.repair_change_fail);
            int errno = repairChangeResponse.getErrno();
            if (errno == 6003 || errno == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse refreshTokenResponse) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        int ok = refreshTokenResponse.getOk();
        if (ok == 1) {
            // The new token is stored through Util and read back, so this field and later screens
            // use the same value. The submission then runs again with the current inputs, and it
            // returns early if reading the token back gave null.
            Util.refreshToken(refreshTokenResponse);
            mOauthTokenResponse =Util.getOauthTokenResponse();
            if (mOauthTokenResponse == null) {
                Util.enterJiXiuActivity(mContext);
            }
            repairChange();//重新提交更换请求
        } else {
            UIUtils.showToast(refreshTokenResponse.getMsg());
            // Any ok value other than 1 shows the server message; only -3 also opens the login
            // flow.
            if (refreshTokenResponse.getOk() == -3) {//重新输入密码登录
                Util.enterJiXiuActivity(mContext);
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {

        // Type 1 shows the change-failure toast and type 2 the token-refresh toast; any other type
        // leaves the dialog showing. The network and SSL checks below run for every type, so a
        // second toast may follow.
        if (type == 1) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_change_fail);
        } else if (type == 2) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        }

        if (throwable instanceof UnknownHostException) {//网络错误
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));
        } else if (throwable instanceof SSLHandshakeException){ // 证书验证流程异常
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
        }
    }

    /**
     * 扫描权限
     */
    private void qrcodePermission(){
        List<String> permissionList = new ArrayList<>();

        // 获取相机权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        if (!permissionList.isEmpty()) {

            AlertDialog permissionDialog = new AlertDialog.Builder(this).create();
            permissionDialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
            permissionDialog.setMessage("我们将申请使用相机权限，提供拍摄图片服务");
            permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                    (dialogInterface, which) ->
                            mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                enterBarCodeActivity();
                                            } else {
                                                Util.showOpenAppSettingDiloag(mContext,
                                                        UIUtils.getString(R.string.permission_dialog_title),
                                                        UIUtils.getString(R.string.permission_dialog_body));
                                            }
                                        }
                                    })
            );
            // Cancelling only closes the dialog; no permission is requested and the scanner is not
            // opened.
            permissionDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                    (dialogInterface, which) -> permissionDialog.dismiss()
            );
            permissionDialog.show();
        } else {
            mRxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                enterBarCodeActivity();
                            } else {
                                Util.showOpenAppSettingDiloag(mContext,
                                        UIUtils.getString(R.string.permission_dialog_title),
                                        UIUtils.getString(R.string.permission_dialog_body));
                            }
                        }
                    });
        }
    }

    /**
     * 启动条形码扫描Activity
     */
    private void enterBarCodeActivity() {
        // The result does not come back through onActivityResult; BarCodeActivity is read here as
        // answering with an UpdateBarCodeEvent, which updateBarCodeEvent handles.
        Intent intent = new Intent(mContext, BarCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 显示ProgressDialog
     */
    private void showProgressDialog() {
        // Removes a dialog that is still attached, so a second request, such as a refresh followed
        // by a resubmit, does not stack two dialogs.
        if (mBaseProgressDialog != null && mBaseProgressDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mBaseProgressDialog)
                    .commitNowAllowingStateLoss();
            mBaseProgressDialog = null;
        }

        // commitNowAllowingStateLoss adds the fragment at once, so a fast callback can dismiss it,
        // and it does not throw if state was already saved.
        mBaseProgressDialog = BaseProgressDialog.newInstance
                (UIUtils.getString(R.string.repair_detail_dialog_text));
        getSupportFragmentManager()
                .beginTransaction()
                .add(mBaseProgressDialog, "progress")
                .commitNowAllowingStateLoss();
    }

    /**
     * 更换请求
     */
    private void repairChange() {
        // Checks run in order: token, then courier name, then tracking number. The first failure
        // returns before the dialog is shown, so no dialog is left open.
        if (mOauthTokenResponse == null) {
            return;
        }

        String fastMail = mFastMail.getText().toString().trim();
        if (TextUtils.isEmpty(fastMail)) {
            UIUtils.showToast(R.string.repair_change_fastmail_error);
            return;
        }

        String fastMailNum = mFastMailNum.getText().toString().trim();
        if (TextUtils.isEmpty(fastMailNum)) {
            UIUtils.showToast(R.string.repair_change_fastmail_number_error);
            return;
        }

        showProgressDialog();

        // The courier details go as one JSON string under "content". come_exp_type is always 2. If
        // put throws, the exception is only printed and whatever keys were already added are sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("come_exp_type", 2);
            jsonObject.put("come_exp_com", fastMail);
            jsonObject.put("come_exp_sn", fastMailNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();

        // ua, t and sn come from Util and are rebuilt on each call, so a resubmit after a token
        // refresh carries a new timestamp.
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("ua", ua);
        params.put("t", t);
        params.put("sn", sn);
        // Reads getData() without a null check, so the stored token response must contain data.
        params.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        params.put("order_sn", mSN);
        params.put("content", content);

        mPresenter.repairChange(params);
    }

    /**
     * 刷新Token
     */
    private void refreshToken() {
        // The grant_type value and the stored refresh token below are all the call needs. The
        // answer arrives in onRefreshTokenSuccess, or in onError with type 2 going by its toast.
        if (mOauthTokenResponse == null) {
            return;
        }
        showProgressDialog();

        String refreshToken = mOauthTokenResponse.getData().getRefresh_token();

        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("ua", ua);
        params.put("t", t);
        params.put("sn", sn);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);

        mPresenter.refreshToken(params);
    }
}
