package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Base of the controller views laid over the player (top bar, bottom bar, end view): inflates
 * getLayoutXml into itself, then calls initViews to find the children.
 */
public abstract class PlayerViewBase extends FrameLayout {

    private boolean mChildViewsCanTouch = true;

    public PlayerViewBase(Context context) {
        this(context, null);
    }

    public PlayerViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutXml(), this, true);
        initViews();
    }

    protected abstract int getLayoutXml();

    protected abstract void initViews();

    /**
     * While false, touches are held back from the children, so covered controls cannot be used.
     */
    public void setChildViewsCanTouch(boolean canTouch) {
        mChildViewsCanTouch = canTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mChildViewsCanTouch || super.onInterceptTouchEvent(ev);
    }
}
