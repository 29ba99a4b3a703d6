/*
 * Binds repair history records: a status label on the history button, the model name, and a serial
 * number and creation time each formatted into string resources. An appraise section appears only
 * for records with status 900 that have appraise equal to 0. Taps on the history button, the row
 * content and the appraise button reach the host through the child-click callback.
 */
package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.response.HistoryResponse;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;

public class RepairHistoryAdapter extends BaseQuickAdapter<HistoryResponse.DataBeanX.DataBean, BaseViewHolder> {
    public RepairHistoryAdapter() {
        super(R.layout.list_item_repair_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryResponse.DataBeanX.DataBean item) {
        // The button label is the text JixiuUtil returns for the record's numeric status.
        helper.setText(R.id.btn_history, JixiuUtil.getStatusString(item.getStatus()));
        helper.setText(R.id.model_name, item.getModel_name());

        TextView btn_history = (TextView) helper.getView(R.id.btn_history);

        // The resources are read through the button view because the adapter holds no context of
        // its own here.
        String string = btn_history.getResources().getString(R.string.add_device_sn_text);
        String pr_sn = String.format(string, item.getSn());
        helper.setText(R.id.pr_sn, pr_sn);

        string = btn_history.getResources().getString(R.string.add_device_create_time_text);
        String create_time = String.format(string, item.getCreated_at());
        helper.setText(R.id.create_time, create_time);



        // The else branch hides the section explicitly, so a recycled row that once showed it is
        // reset. Status 900 with appraise 1, for example, hides it.
        if (item.getStatus() == 900 && item.getAppraise() == 0) {
            helper.getView(R.id.appraise_layout).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.appraise_layout).setVisibility(View.GONE);
        }


        helper.addOnClickListener(R.id.btn_history, R.id.history_content, R.id.btn_appraise);
    }
}
