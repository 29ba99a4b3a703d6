package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.R;
import com.dralatro.aliyunplayerlib.utils.TimeUtil;

/**
 * The swipe state used when the screen sets none: one line of text on a dark box.
 */
public class PlayerGestureStateViewDefault extends PlayerGestureStateViewBase {

    private final TextView mStateView;

    public PlayerGestureStateViewDefault(Context context) {
        super(context);
        mStateView = new TextView(context);
        mStateView.setTextColor(Color.WHITE);
        mStateView.setBackgroundColor(0x99000000);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mStateView.setPadding(pad, pad, pad, pad);
        addView(mStateView);
    }

    @Override
    public void showBrightness(float brightness) {
        show(getResources().getString(R.string.player_gesture_brightness, Math.round(brightness * 100)));
    }

    @Override
    public void showVolume(int volume, int maxVolume) {
        show(getResources().getString(R.string.player_gesture_volume, volume, maxVolume));
    }

    @Override
    public void showProgress(int position, int duration) {
        show(TimeUtil.formatTime(position) + " / " + TimeUtil.formatTime(duration));
    }

    private void show(String text) {
        mStateView.setText(text);
        setVisibility(VISIBLE);
    }
}
