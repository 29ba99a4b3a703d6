/*
 * Binds title and content pairs built by ReportDialog into two text views per row. Its list comes
 * in through the constructor, so rows change only if that list changes.
 */
package com.dralatro.rbmanager.jixiu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.ui.widget.ReportDialog;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportDialog.ItemBean, BaseViewHolder> {
    public ReportAdapter(List<ReportDialog.ItemBean> beanArrayList) {
        super(R.layout.list_item_report, beanArrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportDialog.ItemBean item) {
        // Reads the public fields of the dialog's inner bean directly; there are no getters.
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.content, item.content);
    }
}
