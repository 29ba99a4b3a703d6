/*
 * Shows each type item as a text chip titled from the item, styled as selected or unselected from
 * the item's own select flag. It uses the same white-on-pressed and light-blue-on-unpressed looks
 * as the damage and fault type chips.
 */
package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.TypeItem;

import java.util.ArrayList;

public class TypeRvAdapter extends BaseQuickAdapter<TypeItem, BaseViewHolder> {
    public TypeRvAdapter(ArrayList<TypeItem> typeItemArrayList) {
        super(R.layout.list_item_type, typeItemArrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeItem item) {
        TextView textView = (TextView) helper.getView(R.id.text);

        textView.setText(item.getTitle());

        // Both branches reset the text color and the background, so a chip reused for another item
        // never keeps its previous selected state.
        if (item.getIsSelect()) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackground(textView.getResources().getDrawable(R.drawable.btn_fault_type_pressed_shape));
        }else {
            textView.setTextColor(Color.parseColor("#03A9F4"));
            textView.setBackground(textView.getResources().getDrawable(R.drawable.btn_fault_type_unpressed_shape));
        }

    }
}
