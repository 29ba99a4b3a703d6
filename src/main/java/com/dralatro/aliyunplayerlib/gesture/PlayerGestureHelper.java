package com.dralatro.aliyunplayerlib.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells the swipes over the player apart. The first move of a swipe fixes its mode for the rest
 * of it: sideways is PROGRESS, up or down on the left half BRIGHTNESS, on the right half VOLUME.
 */
public class PlayerGestureHelper extends GestureDetector.SimpleOnGestureListener {

    public enum GestureMode {
        NONE, PROGRESS, BRIGHTNESS, VOLUME
    }

    public interface OnPlayerGestureListener {
        void onGestureBrightness(MotionEvent e0, MotionEvent e1, float distanceX, float distanceY);

        void onGestureVolume(MotionEvent e0, MotionEvent e1, float distanceX, float distanceY);

        void onGestureProgress(MotionEvent e0, MotionEvent e1, float distanceX, float distanceY);

        void onGestureSingleTap(MotionEvent e);

        void onGestureDoubleTap(MotionEvent e);

        void onDown(MotionEvent e);
    }

    private final OnPlayerGestureListener mListener;
    private GestureMode mGestureMode = GestureMode.NONE;
    private int mPlayerWidth;

    public PlayerGestureHelper(Context context, OnPlayerGestureListener listener) {
        mListener = listener;
    }

    public void setPlayerSize(int width, int height) {
        mPlayerWidth = width;
    }

    public GestureMode getGestureMode() {
        return mGestureMode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mGestureMode = GestureMode.NONE;
        mListener.onDown(e);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) {
            return false;
        }
        if (mGestureMode == GestureMode.NONE) {
            if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                mGestureMode = GestureMode.PROGRESS;
            } else if (e1.getX() < mPlayerWidth / 2f) {
                mGestureMode = GestureMode.BRIGHTNESS;
            } else {
                mGestureMode = GestureMode.VOLUME;
            }
        }
        switch (mGestureMode) {
            case PROGRESS:
                mListener.onGestureProgress(e1, e2, distanceX, distanceY);
                break;
            case BRIGHTNESS:
                mListener.onGestureBrightness(e1, e2, distanceX, distanceY);
                break;
            case VOLUME:
                mListener.onGestureVolume(e1, e2, distanceX, distanceY);
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        mListener.onGestureSingleTap(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mListener.onGestureDoubleTap(e);
        return true;
    }
}
