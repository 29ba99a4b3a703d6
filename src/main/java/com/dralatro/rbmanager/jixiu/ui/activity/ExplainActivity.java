package com.dralatro.rbmanager.jixiu.ui.activity;

import android.widget.TextView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.api.JixiuApi;
import com.dralatro.rbmanager.jixiu.mode.response.ExplainResponse;
import com.dralatro.rbmanager.jixiu.presenter.JixiuPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IJixiuView;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.util.UIUtils;

import java.util.Map;

/**
 * One text of the repair service, chosen by the "value" extra: 1 the service, 2 the service
 * agreement, 3 how a repair goes, 4 where to find the device's code.
 */
public class ExplainActivity extends BaseActivity<JixiuPresenter<IJixiuView>> implements IJixiuView {
    private static final String[] KEYS = {"service", "service", "agreement", "repair", "find_code"};
    private static final String[] TITLES = {"服务说明", "服务说明", "服务协议", "维修说明", "如何找到设备码"};
    private TextView mContent;
    private int mValue;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_explain;
    }

    @Override
    protected JixiuPresenter<IJixiuView> createPresenter() {
        return new JixiuPresenter<>(this);
    }

    @Override
    public void initView() {
        mValue = getIntent().getIntExtra("value", 1);
        if (mValue < 1 || mValue >= KEYS.length) {
            mValue = 1;
        }
        ((TextView) findViewById(R.id.top_title)).setText(TITLES[mValue]);
        mContent = findViewById(R.id.content);
        findViewById(R.id.btn_return).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        Map<String, Object> map = JixiuUtil.params(mContext, null);
        map.put("key", KEYS[mValue]);
        mPresenter.request(JixiuApi.SERVICE.getExplain(map), 1, this::onGetExplainSuccess);
    }

    private void onGetExplainSuccess(ExplainResponse response) {
        if (response.getOk() == 1) {
            mContent.setText(response.getData());
        } else {
            UIUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        UIUtils.showToast("说明加载失败");
    }
}
