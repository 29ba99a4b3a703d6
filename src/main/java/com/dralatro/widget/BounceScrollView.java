package com.dralatro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content can be pulled past its top or bottom by half the finger's travel,
 * and springs back when released.
 */
public class BounceScrollView extends ScrollView {

    private float lastY;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    float offset = child.getTranslationY();
                    if (offset != 0 || (dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))) {
                        float next = offset + dy / 2;
                        // Pulling back never overshoots the rest position.
                        if (offset * next < 0) {
                            next = 0;
                        }
                        child.setTranslationY(next);
                        if (next != 0) {
                            return true;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (child.getTranslationY() != 0) {
                        child.animate().translationY(0).setDuration(200).start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
