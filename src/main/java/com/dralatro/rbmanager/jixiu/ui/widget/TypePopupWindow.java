package com.dralatro.rbmanager.jixiu.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralatro.rbmanager.jixiu.mode.entity.TypeInfo;

/**
 * Drop-down of the kinds of device code to search by, in the order of AddDeviceActivity's
 * parameter names (barcode, imei, number). Picking one reports it with its position and closes
 * the popup.
 */
public class TypePopupWindow extends PopupWindow {
    private static final String[] TYPES = {"S/N码", "IMEI码", "设备编号"};
    private TypeListener mTypeListener;

    public TypePopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TYPES.length; i++) {
            final int pos = i;
            final TypeInfo typeInfo = new TypeInfo(TYPES[i]);
            TextView item = new TextView(context);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTextColor(Color.DKGRAY);
            item.setText(typeInfo.getTypeString());
            item.setOnClickListener(v -> {
                dismiss();
                if (mTypeListener != null) {
                    mTypeListener.onItemSelect(typeInfo, pos);
                }
            });
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setTypeListener(TypeListener listener) {
        mTypeListener = listener;
    }

    public interface TypeListener {
        void onItemSelect(TypeInfo typeInfo, int pos);
    }
}
