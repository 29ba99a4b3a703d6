/*
 * Shows the two invoice types as a non-scrolling single-choice list and reports the choice back
 * only when the page is destroyed. The initially selected row comes from the index extra, or from
 * saved state after recreation. Tapping a row updates mIndex and the selection flags of the
 * adapter's items. onDestroy converts mIndex to an invoice type and posts an
 * UpdateInvoiceTypeEvent, which InvioceInfoActivity subscribes to.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.jixiu.mode.entity.SendingType;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateInvoiceTypeEvent;
import com.dralatro.rbmanager.jixiu.ui.adapter.InvoiceTypeRvAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块名称：发票类型选择页面
 * 模块描述：选择发票类型
 */
public class InvioceTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnReturn;

    private RecyclerView mInvoiceTypeRV;
    private InvoiceTypeRvAdapter mInvoiceTypeRvAdapter;

    private ArrayList<SendingType> mInvoiceTypeArrayList;

    /**
     * Zero-based selected row; onDestroy maps 0 to invoice type 1 and 1 to type 2.
     */
    private int mIndex;

    /**
     * 页面重时按下Home键或切换到其它App，保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index",mIndex);
    }

    /**
     * 结束此界面时，提交EventBus更改值
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether reached by the return button or system back, so leaving
        // the page sends the current selection; an index other than 0 or 1 falls back to type 1.
        int invoiceType = 1;
        if (mIndex == 0) {  //类型一
            invoiceType = 1;
        }else if (mIndex == 1) { //类型二
            invoiceType = 2;
        }
        EventBus.getDefault().post(new UpdateInvoiceTypeEvent(invoiceType));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invoice_type;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        if (savedInstanceState != null) {
            mIndex = savedInstanceState.getInt("index");
        }else {
            // Defaults to row 0, which is type 1, when the caller passes no index.
            mIndex = getIntent().getIntExtra("index",0);
        }

        mBtnReturn = findViewById(R.id.btn_return);
        mInvoiceTypeRV = findViewById(R.id.recyclerview);
    }

    @Override
    public void initData() {
        //初始化发票类型
        initInvoiceTypeRV();
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_return) {   //返回按钮
            finish();
        }
    }

    /* 初始化发票类型 */
    private void initInvoiceTypeRV(){
        //初始化数据
        mInvoiceTypeArrayList = new ArrayList<>();
        // Builds two entries with only the row at mIndex selected; an index outside 0..1 leaves
        // both rows unselected.
        for (int i = 0; i < 2; i++) {
            SendingType invoiceType = new SendingType(mIndex == i);
            mInvoiceTypeArrayList.add(invoiceType);
        }

        //初始化Adapter
        mInvoiceTypeRvAdapter = new InvoiceTypeRvAdapter(mInvoiceTypeArrayList);
        mInvoiceTypeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mIndex is updated before the early return, so tapping the already selected row
                // still leaves mIndex equal to that row.
                mIndex = position;
                if (((SendingType)adapter.getItem(position)).getIsSelect()){
                    return ;
                }
                ArrayList<SendingType> arrayList = (ArrayList<SendingType>) adapter.getData();
                // The tapped row was unselected, so toggling selects it while every other row is
                // cleared, keeping at most one row selected.
                for (int i = 0; i < arrayList.size(); i ++) {
                    SendingType sendingType = arrayList.get(i);
                    if (position == i){ //选中选项
                        sendingType.setSelect(!sendingType.getIsSelect());
                    } else {    //未选中选项
                        if (sendingType.getIsSelect()) {
                            sendingType.setSelect(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        //初始化RecycleView
        mInvoiceTypeRV.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;   //RecyclerView不可上下滚动
            }
        });
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring after notifyDataSetChanged.
        mInvoiceTypeRV.setHasFixedSize(true);
        mInvoiceTypeRV.setAdapter(mInvoiceTypeRvAdapter);
    }
}
