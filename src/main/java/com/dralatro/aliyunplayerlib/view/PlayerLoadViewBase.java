package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The loading indicator over the player: shown by loadStart, updated with the buffered percent,
 * hidden by loadEnd.
 */
public abstract class PlayerLoadViewBase extends FrameLayout {

    public PlayerLoadViewBase(Context context) {
        super(context);
    }

    public PlayerLoadViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void loadStart();

    public abstract void loadProgress(int percent);

    public abstract void loadEnd();
}
