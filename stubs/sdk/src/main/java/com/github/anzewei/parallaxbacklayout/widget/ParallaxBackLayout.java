/* Stand-in for ParallaxBackLayout (com.github.anzewei, not served by the registry): holds an activity's content and
 * lets it be dragged sideways from the set edge; released past half its width (or flung) it slides out and the
 * activity finishes, else it slides back. The real library draws the activity below behind it; this one dims the
 * uncovered part of the window. */
package com.github.anzewei.parallaxbacklayout.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;

public class ParallaxBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_MODE_FULL = 0;
    public static final int EDGE_MODE_DEFAULT = 1;

    public interface ParallaxSlideCallback {
        void onStateChanged(int state);

        void onPositionChanged(float percent);
    }

    /** How the activity below would be drawn while this one slides; this stand-in draws none. */
    public interface LayoutTransform {
        void transform(Canvas canvas, ParallaxBackLayout layout, View child);
    }

    private final Activity activity;
    private final ViewDragHelper dragHelper;
    private int edgeFlag = EDGE_LEFT;
    private int edgeMode = EDGE_MODE_DEFAULT;
    private int layoutType;
    private LayoutTransform layoutTransform;
    private ParallaxSlideCallback slideCallback;
    private float percent;
    private boolean finishing;

    public ParallaxBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void setEdgeFlag(int edgeFlag) {
        this.edgeFlag = edgeFlag;
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    public void setEdgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
    }

    public void setLayoutType(int layoutType, LayoutTransform transform) {
        this.layoutType = layoutType;
        this.layoutTransform = transform;
    }

    public void setSlideCallback(ParallaxSlideCallback callback) {
        this.slideCallback = callback;
    }

    private boolean enabled() {
        return !finishing && getChildCount() > 0 && ParallaxHelper.getInstance().hasActivityBelow(activity);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled()) return super.onInterceptTouchEvent(ev);
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled()) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (percent > 0 && percent < 1) {
            int alpha = (int) (0x99 * (1 - percent));
            canvas.save();
            if (child.getLeft() > 0) canvas.clipRect(0, 0, child.getLeft(), getHeight());
            else canvas.clipRect(child.getRight(), 0, getWidth(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return enabled() && child == getChildAt(0)
                    && (edgeMode == EDGE_MODE_FULL || dragHelper.isEdgeTouched(edgeFlag, pointerId));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return (edgeFlag & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if ((edgeFlag & EDGE_LEFT) != 0) return Math.min(getWidth(), Math.max(0, left));
            if ((edgeFlag & EDGE_RIGHT) != 0) return Math.min(0, Math.max(-getWidth(), left));
            return 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
            percent = Math.abs(left) / (float) Math.max(1, getWidth());
            if (slideCallback != null) slideCallback.onPositionChanged(percent);
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            boolean out = percent > 0.5f || ((edgeFlag & EDGE_LEFT) != 0 ? xvel > 0 : xvel < 0) && Math.abs(xvel) > dragHelper.getMinVelocity();
            int target = !out ? 0 : (edgeFlag & EDGE_LEFT) != 0 ? getWidth() : -getWidth();
            finishing = out;
            dragHelper.settleCapturedViewAt(target, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (slideCallback != null) slideCallback.onStateChanged(state);
            if (state == ViewDragHelper.STATE_IDLE && finishing && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
