/*
 * Shows a confirmation screen after a repair is submitted and makes no network requests.
 * btn_return and btn_fanhui both close it, while btn_progress opens the repair history and then
 * finishes this screen, so going back from the history skips it.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.base.BasePresenter;

public class RepairSubmitActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnReturn;
    private TextView mBtnProgress;
    private TextView mBtnFanhui;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_repair_submit;
    }

    @Override
    public void initView() {
        mBtnReturn = findViewById(R.id.btn_return);
        mBtnProgress = findViewById(R.id.btn_progress);
        mBtnFanhui = findViewById(R.id.btn_fanhui);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        mBtnProgress.setOnClickListener(this);
        mBtnFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_progress) {
            enterRepairHistoryActivity();
        } else if (id == R.id.btn_fanhui) {
            finish();
        }
    }

    private void enterRepairHistoryActivity() {
        Intent intent = new Intent(mContext, RepairHistoryActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * This screen sends no requests, so it gets no presenter and null is returned.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
