package com.dralatro.rbmanager.jixiu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.RV1Item;

import java.util.ArrayList;

/**
 * The level tabs of the district picker; the current tab is coloured and underlined.
 */
public class Rv1Adapter extends BaseQuickAdapter<RV1Item, BaseViewHolder> {
    public Rv1Adapter(ArrayList<RV1Item> data) {
        super(R.layout.list_item_rv1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RV1Item item) {
        helper.setText(R.id.text, item.name);
        helper.setTextColor(R.id.text, mContext.getResources().getColor(item.isSelect
                ? R.color.jixiu_tab_select_color : R.color.jixiu_tab_normal_color));
        helper.setVisible(R.id.line, item.isSelect);
    }
}
