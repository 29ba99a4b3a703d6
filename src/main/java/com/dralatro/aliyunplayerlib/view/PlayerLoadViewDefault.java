package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading indicator used when the screen sets none: a spinner over the buffered percent.
 */
public class PlayerLoadViewDefault extends PlayerLoadViewBase {

    private final TextView mPercentView;

    public PlayerLoadViewDefault(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(new ProgressBar(context));
        mPercentView = new TextView(context);
        mPercentView.setTextColor(Color.WHITE);
        box.addView(mPercentView);
        addView(box);
        setVisibility(GONE);
    }

    @Override
    public void loadStart() {
        mPercentView.setText("");
        setVisibility(VISIBLE);
    }

    @Override
    public void loadProgress(int percent) {
        mPercentView.setText(percent + "%");
    }

    @Override
    public void loadEnd() {
        setVisibility(GONE);
    }
}
