package com.dralatro.smartwatch.xiaoxunfunction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.dralatro.rbmanager.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal wheel of text items: the selected item sits in the middle, larger and coloured.
 * Dragging or flinging moves the wheel, and it settles on the nearest item; a tap picks the item
 * tapped. Every selection, setCurrentItem included, is clamped to the adapter's range and reported
 * to the listeners.
 */
public class HorizonalWheelView extends View {

    public abstract static class Adapter {
        public abstract String getItem(int position);

        public abstract int getItemCount();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(HorizonalWheelView wheelView, int position);
    }

    private final List<OnItemSelectedListener> listeners = new ArrayList<>();
    private Adapter adapter;
    private int currentItem;
    /** Drag distance in pixels since the touch went down; positive moves the items right. */
    private float offset;
    private float downX;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private int itemWidth;
    private int touchSlop;
    private Paint textPaint;
    private Paint linePaint;

    public HorizonalWheelView(Context context) {
        super(context);
        init(context);
    }

    public HorizonalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizonalWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemWidth = DensityUtil.dip2px(context, 50);
        touchSlop = DensityUtil.dip2px(context, 6);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#FF7A45"));
        linePaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnItemSelectedListener(OnItemSelectedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        offset = 0;
        invalidate();
        for (OnItemSelectedListener l : new ArrayList<>(listeners)) {
            l.onItemSelected(this, currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content takes one row of items.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(getContext(), 50), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemCount();
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        float small = DensityUtil.dip2px(getContext(), 14), big = DensityUtil.dip2px(getContext(), 20);
        for (int i = 0; i < count; i++) {
            float x = centerX + (i - currentItem) * itemWidth + offset;
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            // Items grow and darken as they near the middle.
            float near = Math.max(0f, 1f - Math.abs(x - centerX) / itemWidth);
            textPaint.setTextSize(small + (big - small) * near);
            textPaint.setColor(near > 0.5f ? Color.parseColor("#FF7A45") : Color.GRAY);
            canvas.drawText(adapter.getItem(i), x, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        canvas.drawLine(centerX, getHeight() - linePaint.getStrokeWidth() * 3, centerX, getHeight(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                offset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = event.getX() - downX;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling carries the wheel on for a fifth of a second at its release speed.
                    float travel = offset + velocityTracker.getXVelocity() * 0.2f;
                    target = currentItem - Math.round(travel / itemWidth);
                } else {
                    target = currentItem + Math.round((event.getX() - getWidth() / 2f) / itemWidth);
                    performClick();
                }
                setCurrentItem(target);
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                recycleTracker();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
