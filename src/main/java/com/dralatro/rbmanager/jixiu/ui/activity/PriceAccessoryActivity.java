package com.dralatro.rbmanager.jixiu.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.api.JixiuApi;
import com.dralatro.rbmanager.jixiu.mode.response.PriceAccessoryResponse;
import com.dralatro.rbmanager.jixiu.presenter.JixiuPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IJixiuView;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

import java.util.Map;

/**
 * The prices of the parts of one model (extras modelId, modelName). With isShowBtnRepair a button
 * leads on to requesting a repair.
 */
public class PriceAccessoryActivity extends BaseActivity<JixiuPresenter<IJixiuView>> implements IJixiuView {
    private BaseQuickAdapter<PriceAccessoryResponse.DataBean, BaseViewHolder> mAdapter;
    private int mModelId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_price_accessory;
    }

    @Override
    protected JixiuPresenter<IJixiuView> createPresenter() {
        return new JixiuPresenter<>(this);
    }

    @Override
    public void initView() {
        mModelId = getIntent().getIntExtra("modelId", 0);
        ((TextView) findViewById(R.id.model_name)).setText(getIntent().getStringExtra("modelName"));
        findViewById(R.id.btn_return).setOnClickListener(v -> finish());
        View btnRepair = findViewById(R.id.btn_repair);
        btnRepair.setVisibility(getIntent().getBooleanExtra("isShowBtnRepair", false) ? View.VISIBLE : View.GONE);
        btnRepair.setOnClickListener(v -> {
            Util.enterAddDeviceActivity(mContext);
            finish();
        });
        mAdapter = new BaseQuickAdapter<PriceAccessoryResponse.DataBean, BaseViewHolder>(R.layout.list_item_price_accessory) {
            @Override
            protected void convert(BaseViewHolder helper, PriceAccessoryResponse.DataBean item) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.price, String.format("¥%.2f", item.getPrice()));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Map<String, Object> map = JixiuUtil.params(mContext, null);
        map.put("model_id", mModelId);
        mPresenter.request(JixiuApi.SERVICE.getPriceAccessory(map), 1, response -> {
            if (response.getOk() == 1) {
                mAdapter.setNewData(response.getData());
            } else {
                UIUtils.showToast(response.getMsg());
            }
        });
    }

    @Override
    public void onError(Throwable throwable, int type) {
        UIUtils.showToast("报价加载失败");
    }
}
