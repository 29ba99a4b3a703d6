package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows what a swipe over the player changes: brightness (0 to 1), volume or the seek position
 * (ms), until hidden.
 */
public abstract class PlayerGestureStateViewBase extends FrameLayout {

    public PlayerGestureStateViewBase(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public PlayerGestureStateViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public abstract void showBrightness(float brightness);

    public abstract void showVolume(int volume, int maxVolume);

    public abstract void showProgress(int position, int duration);

    public void hide() {
        setVisibility(GONE);
    }
}
