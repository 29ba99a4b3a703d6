package com.dralatro.aliyunplayerlib.view;

import android.view.View;

/**
 * Slides the top bar up and the bottom bar down out of the player, and back in.
 */
class TopBottomInOutController {
    private static final long DURATION = 300;

    private View mTopView;
    private View mBottomView;
    private boolean mVisible = true;

    void setTopView(View topView) {
        mTopView = topView;
    }

    void setBottomView(View bottomView) {
        mBottomView = bottomView;
    }

    boolean isVisible() {
        return mVisible;
    }

    void setVisible(boolean visible) {
        mVisible = visible;
        slide(mTopView, visible, -1);
        slide(mBottomView, visible, 1);
    }

    /**
     * A new slide cancels the one running, whose end action then does not run.
     */
    private static void slide(final View view, boolean in, int direction) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (in) {
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0).setDuration(DURATION).start();
        } else {
            view.animate().translationY(direction * view.getHeight()).setDuration(DURATION)
                    .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
        }
    }
}
