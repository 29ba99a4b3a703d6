package com.dralatro.aliyunplayerlib.view;

import android.view.View;

/**
 * Slides a side panel (play list, settings) in from the right edge of the player and out again.
 * The panel starts hidden.
 */
class RightInOutController {
    private static final long DURATION = 300;

    private View mView;
    private boolean mVisible = false;

    void setView(View view) {
        mView = view;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    boolean isVisible() {
        return mVisible;
    }

    void setVisible(boolean visible) {
        mVisible = visible;
        final View view = mView;
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.animate().translationX(0).setDuration(DURATION).start();
        } else {
            view.animate().translationX(view.getWidth()).setDuration(DURATION)
                    .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
        }
    }
}
