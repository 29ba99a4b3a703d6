/*
 * Shows each fault type as a text chip titled from the item's damage bean, using the pressed or
 * unpressed look chosen by the item's select flag. The list is handed in at construction, and
 * selection is read from each item on every bind.
 */
package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.FaultType;

import java.util.ArrayList;

public class FaultTypeRvAdapter extends BaseQuickAdapter<FaultType, BaseViewHolder> {
    public FaultTypeRvAdapter(ArrayList<FaultType> faultTypeItemArrayList) {
        super(R.layout.list_item_fault_type, faultTypeItemArrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaultType item) {
        TextView textView = helper.getView(R.id.text);

        textView.setText(item.getDamageBean().getTitle());
        // Color and background are set together in both branches, so chips reused by scrolling
        // never keep a stale selected look.
        if (item.getIsSelect()) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackground(textView.getResources().getDrawable(R.drawable.btn_fault_type_pressed_shape));
        } else {
            textView.setTextColor(Color.parseColor("#03A9F4"));
            textView.setBackground(textView.getResources().getDrawable(R.drawable.btn_fault_type_unpressed_shape));
        }
    }
}
