package com.dralatro.rbmanager.jixiu.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.api.JixiuApi;
import com.dralatro.rbmanager.jixiu.mode.event.FinishRepairDetailEvent;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.presenter.JixiuPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IJixiuView;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Rates a finished order (extra "sn"): one to five stars and an optional comment.
 */
public class AppraiseActivity extends BaseActivity<JixiuPresenter<IJixiuView>> implements IJixiuView {
    private String mOrderSn;
    private RatingBar mRatingBar;
    private EditText mEditText;
    private OauthTokenResponse mOauthTokenResponse;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_appraise;
    }

    @Override
    protected JixiuPresenter<IJixiuView> createPresenter() {
        return new JixiuPresenter<>(this);
    }

    @Override
    public void initView() {
        mOrderSn = getIntent().getStringExtra("sn");
        ((TextView) findViewById(R.id.sn_text)).setText(getString(R.string.repair_detail_sn_text, mOrderSn));
        mRatingBar = findViewById(R.id.rating_bar);
        mEditText = findViewById(R.id.edittext);
        findViewById(R.id.btn_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> appraise());
    }

    @Override
    public void initData() {
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if (mOauthTokenResponse == null) {
            Util.enterJiXiuActivity(mContext);
        }
    }

    private void appraise() {
        if (mOauthTokenResponse == null) {
            return;
        }
        int score = Math.round(mRatingBar.getRating());
        if (score < 1) {
            UIUtils.showToast("请先选择评分");
            return;
        }
        Map<String, Object> map = JixiuUtil.params(mContext, mOauthTokenResponse);
        map.put("order_sn", mOrderSn);
        map.put("score", score);
        String content = mEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        mPresenter.request(JixiuApi.SERVICE.appraiseRepair(map), 1, response -> {
            if (response.getOk() == 1) {
                UIUtils.showToast("评价成功");
                EventBus.getDefault().post(new FinishRepairDetailEvent());
                finish();
            } else {
                UIUtils.showToast(response.getMsg());
                if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                    Util.enterJiXiuActivity(mContext);
                }
            }
        });
    }

    @Override
    public void onError(Throwable throwable, int type) {
        UIUtils.showToast("评价失败");
    }
}
