/*
 * Shows each damage type as a single text chip whose title comes from the item's data bean. The
 * item's own select flag picks between two looks: white text on the pressed shape, or light-blue
 * text on the unpressed shape. Selection lives in the items, so callers flip the flag and refresh
 * the adapter to change the look.
 */
package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.DamageType;

public class DamageTypeRvAdapter extends BaseQuickAdapter<DamageType, BaseViewHolder> {
    public DamageTypeRvAdapter() {
        super(R.layout.list_item_damage_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, DamageType item) {
        TextView textView = helper.getView(R.id.text);

        textView.setText(item.getDataBean().getTitle());
        // Both branches set the color and the background, so a recycled chip always matches its
        // current item.
        if (item.getIsSelect()) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackground(textView.getResources().getDrawable(R.drawable.btn_fault_type_pressed_shape));
        } else {
            textView.setTextColor(Color.parseColor("#03A9F4"));
            textView.setBackground(textView.getResources().getDrawable(R.drawable.btn_fault_type_unpressed_shape));
        }
    }
}
