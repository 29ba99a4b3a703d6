package com.dralatro.rbmanager.jixiu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.SendingType;

import java.util.ArrayList;

/**
 * Single-choice rows: the ways of sending the device in (isSendingType: courier pickup, posted by
 * the user) or else the invoice types. The text comes from the row's position.
 */
public class SendingTypeRvAdapter extends BaseQuickAdapter<SendingType, BaseViewHolder> {
    private static final int[][] SENDING_TEXTS = {
            {R.string.repair_sending_type_item0_text0, R.string.repair_sending_type_item0_text1},
            {R.string.repair_sending_type_item1_text0, R.string.repair_sending_type_item1_text1}};
    private static final int[] INVOICE_TEXTS = {R.string.invoice_type_item0, R.string.invoice_type_item1};
    private final boolean isSendingType;

    public SendingTypeRvAdapter(ArrayList<SendingType> data, boolean isSendingType) {
        super(R.layout.list_item_sending_type, data);
        this.isSendingType = isSendingType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendingType item) {
        int position = getData().indexOf(item);
        if (isSendingType) {
            helper.setText(R.id.text1, mContext.getString(SENDING_TEXTS[position][0]));
            helper.setText(R.id.text2, mContext.getString(SENDING_TEXTS[position][1]));
            helper.setVisible(R.id.text2, true);
        } else {
            helper.setText(R.id.text1, mContext.getString(INVOICE_TEXTS[position]));
            helper.setVisible(R.id.text2, false);
        }
        helper.setVisible(R.id.select_icon, item.getIsSelect());
    }
}
