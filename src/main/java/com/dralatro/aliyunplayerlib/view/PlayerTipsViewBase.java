package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The tip over the player. Its status tells AliPlayerView what a click on getTipsClickView means.
 */
public abstract class PlayerTipsViewBase extends FrameLayout {

    /** No tip shown. */
    public static final int STATUS_HIDE = 0;
    /** The video is still being processed; a click goes on anyway. */
    public static final int STATUS_PRE_PROCESS = 2;
    /** Processing the video failed. */
    public static final int STATUS_PRE_PROCESS_ERROR = 3;
    /** No play credential could be had; a click fetches it again. */
    public static final int STATUS_ERROR_NO_VIDSTS = 4;
    /** Playing failed; a click tries again. */
    public static final int STATUS_ERROR_OTHER = 5;
    /** On mobile data; a click allows playing on it. */
    public static final int STATUS_MOBILE_NET = 6;
    /** Prepared but held (paused screen, call); a click starts. */
    public static final int STATUS_CONTINUE = 8;

    private int mStatus = STATUS_HIDE;

    public PlayerTipsViewBase(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public PlayerTipsViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Shows the tip of a status; a null message shows the status's own text.
     */
    public void tipsShow(int status, String message) {
        mStatus = status;
        showTips(status, message);
        setVisibility(VISIBLE);
    }

    public void tipsHide() {
        mStatus = STATUS_HIDE;
        setVisibility(GONE);
    }

    public abstract View getTipsClickView();

    protected abstract void showTips(int status, String message);
}
