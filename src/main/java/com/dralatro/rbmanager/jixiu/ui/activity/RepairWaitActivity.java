package com.dralatro.rbmanager.jixiu.ui.activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.event.CancelRepairEvent;
import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.CancelRepairResponse;
import com.dralatro.rbmanager.jixiu.mode.response.FinishInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.LogisticInformationResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairDetailResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.dralatro.rbmanager.jixiu.presenter.RepairDetailPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IRepairDetailView;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * An order that waits for the service's review (status 100, extra "order_sn"): what was sent,
 * and cancelling it. A token that has run out sends the user back to the start page.
 */
public class RepairWaitActivity extends BaseActivity<RepairDetailPresenter> implements IRepairDetailView {
    private String mOrderSn;
    private OauthTokenResponse mOauthTokenResponse;
    private TextView mModelName, mStatus, mDamage;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_repair_wait;
    }

    @Override
    protected RepairDetailPresenter createPresenter() {
        return new RepairDetailPresenter(this);
    }

    @Override
    public void initView() {
        mOrderSn = getIntent().getStringExtra("order_sn");
        ((TextView) findViewById(R.id.sn_text)).setText(getString(R.string.repair_detail_sn_text, mOrderSn));
        mModelName = findViewById(R.id.model_name);
        mStatus = findViewById(R.id.status_text);
        mDamage = findViewById(R.id.damage);
        findViewById(R.id.btn_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> new AlertDialog.Builder(mContext)
                .setTitle(R.string.contact_list_delete_dialog_title)
                .setMessage(R.string.repair_wait_cancel_dialog_body)
                .setPositiveButton(R.string.confirm_dialog_button_postive_text, (d, w) -> cancelRepair())
                .setNegativeButton(R.string.confirm_dialog_button_negative_text, null)
                .show());
    }

    @Override
    public void initData() {
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if (mOauthTokenResponse == null) {
            Util.enterJiXiuActivity(mContext);
            return;
        }
        mPresenter.getRepairDetail(orderParams());
    }

    private Map<String, Object> orderParams() {
        Map<String, Object> map = JixiuUtil.params(mContext, mOauthTokenResponse);
        map.put("order_sn", mOrderSn);
        return map;
    }

    private void cancelRepair() {
        if (mOauthTokenResponse != null) {
            mPresenter.cancelRepair(orderParams());
        }
    }

    /** True when the answer is a success; otherwise its message is shown. */
    private boolean check(int ok, int errno, String msg) {
        if (ok == 1) {
            return true;
        }
        UIUtils.showToast(msg);
        if (errno == 6003 || errno == 7200) {
            Util.enterJiXiuActivity(mContext);
        }
        return false;
    }

    @Override
    public void onGetRepairDetailSuccess(RepairDetailResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            RepairDetailResponse.DataBean.InfoBean info = response.getData().getInfo();
            mModelName.setText(info.getModel_name());
            mStatus.setText(JixiuUtil.getStatusString(info.getStatus()));
            mDamage.setText(info.getDamage());
        }
    }

    @Override
    public void onCancelRepairSuccess(CancelRepairResponse response) {
        if (check(response.getOk(), response.getErrno(), response.getMsg())) {
            UIUtils.showToast(R.string.repair_wait_cancel_repair_success);
            EventBus.getDefault().post(new CancelRepairEvent());
            finish();
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        if (type == 1) {
            UIUtils.showToast("订单加载失败");
        } else {
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        }
    }

    @Override
    public void onGetLogisticInformationSuccess(LogisticInformationResponse response) {
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
    }

    @Override
    public void onGetWXPayInfoSuccess(WXPayResponse response) {
    }

    @Override
    public void onGetAliPayInfoSuccess(AliPayResponse response) {
    }

    @Override
    public void onGetFinishInfoSuccess(FinishInfoResponse response) {
    }
}
