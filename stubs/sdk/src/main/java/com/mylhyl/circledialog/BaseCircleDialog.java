/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): the dialog that CircleDialog.Builder builds;
 * it shows the title, text, items and buttons with their params and calls the listeners back, then closes. */
package com.mylhyl.circledialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

public class BaseCircleDialog extends AbsBaseCircleDialog {

    private CircleDialog.Builder builder;

    static BaseCircleDialog newInstance(CircleDialog.Builder builder) {
        BaseCircleDialog dialog = new BaseCircleDialog();
        dialog.builder = builder;
        DialogParams p = builder.dialogParams;
        dialog.setGravity(p.gravity != Gravity.NO_GRAVITY ? p.gravity : builder.items != null ? Gravity.BOTTOM : Gravity.CENTER);
        dialog.setWidth(p.width);
        dialog.setCanceledOnTouchOutside(p.canceledOnTouchOutside);
        dialog.setCanceledBack(p.cancelable);
        dialog.setRadius(p.radius);
        dialog.setAnimations(p.animStyle);
        dialog.setBackgroundColor(p.backgroundColor);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the builder and its listeners are gone, so the dialog goes too.
        if (builder == null) {
            setShowsDialog(false);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClipToOutline(true);
        if (builder == null) return root;
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        if (builder.titleParams != null) {
            TextView title = new TextView(context);
            title.setText(builder.titleParams.text);
            title.setTextSize(builder.titleParams.textSize);
            title.setTextColor(builder.titleParams.textColor);
            title.setTypeface(Typeface.defaultFromStyle(builder.titleParams.styleText));
            title.setGravity(builder.titleParams.gravity);
            title.setMinHeight(builder.titleParams.height);
            if (builder.titleParams.backgroundColor != 0) title.setBackgroundColor(builder.titleParams.backgroundColor);
            int[] p = builder.titleParams.padding;
            if (p != null) title.setPadding(p[0], p[1], p[2], p[3]);
            else title.setPadding(pad, pad, pad, pad / 2);
            root.addView(title);
        }
        if (builder.textParams != null) {
            TextView text = new TextView(context);
            text.setText(builder.textParams.text);
            text.setTextSize(builder.textParams.textSize);
            text.setTextColor(builder.textParams.textColor);
            text.setGravity(builder.textParams.gravity);
            text.setMinHeight(builder.textParams.height);
            if (builder.textParams.backgroundColor != 0) text.setBackgroundColor(builder.textParams.backgroundColor);
            int[] p = builder.textParams.padding;
            if (p != null) text.setPadding(p[0], p[1], p[2], p[3]);
            else text.setPadding(pad, pad, pad, pad);
            root.addView(text);
        }
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setSelector(new ColorDrawable(builder.dialogParams.backgroundColorPress));
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, builder.items) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    item.setGravity(Gravity.CENTER);
                    item.setTextColor(0xFF007AFF);
                    return item;
                }
            });
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.itemListener == null || builder.itemListener.onItemClick(parent, view, position, id)) {
                    dismissAllowingStateLoss();
                }
            });
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.negativeParams != null || builder.positiveParams != null) {
            root.addView(line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            if (builder.negativeParams != null) buttons.addView(button(context, builder.negativeParams, builder.negativeListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (builder.negativeParams != null && builder.positiveParams != null) buttons.addView(line(context),
                    new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            if (builder.positiveParams != null) buttons.addView(button(context, builder.positiveParams, builder.positiveListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        return line;
    }

    private TextView button(Context context, ButtonParams params, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(params.text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSize);
        button.setTextColor(params.textColor);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(params.height > 0 ? params.height : (int) (48 * context.getResources().getDisplayMetrics().density));
        StateListDrawable bg = new StateListDrawable();
        int press = params.backgroundColorPress != 0 ? params.backgroundColorPress : builder.dialogParams.backgroundColorPress;
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(press));
        bg.addState(new int[0], new ColorDrawable(params.backgroundColor));
        button.setBackground(bg);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismissAllowingStateLoss();
        });
        return button;
    }
}
