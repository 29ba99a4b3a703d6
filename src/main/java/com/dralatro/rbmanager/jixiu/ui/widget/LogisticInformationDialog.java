package com.dralatro.rbmanager.jixiu.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.response.LogisticInformationResponse;
import com.mylhyl.circledialog.AbsBaseCircleDialog;

import java.util.ArrayList;

/**
 * The tracking steps of a parcel under its courier company and number.
 */
public class LogisticInformationDialog extends AbsBaseCircleDialog {
    private ArrayList<LogisticInformationResponse.DataBean> mDataBeans;
    private String mCompanyName;
    private String mCompanySN;

    public static LogisticInformationDialog newInstance(ArrayList<LogisticInformationResponse.DataBean> dataBeans,
                                                        String companyName, String companySN) {
        LogisticInformationDialog dialog = new LogisticInformationDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBeans);
        bundle.putString("company_name", companyName);
        bundle.putString("company_sn", companySN);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBeans = (ArrayList<LogisticInformationResponse.DataBean>) getArguments().getSerializable("data");
        mCompanyName = getArguments().getString("company_name");
        mCompanySN = getArguments().getString("company_sn");
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.logistic_information_dialog_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDimEnabled(true);
        setGravity(Gravity.BOTTOM);
        setWidth(1f);
        setMaxHeight(0.8f);
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        View view = getView();
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
        ((TextView) view.findViewById(R.id.company_name)).setText(mCompanyName);
        ((TextView) view.findViewById(R.id.company_sn)).setText(mCompanySN);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new BaseQuickAdapter<LogisticInformationResponse.DataBean, BaseViewHolder>(
                R.layout.list_item_logistic, mDataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, LogisticInformationResponse.DataBean item) {
                helper.setText(R.id.time, item.getTime());
                helper.setText(R.id.context, item.getContext());
            }
        });
    }
}
