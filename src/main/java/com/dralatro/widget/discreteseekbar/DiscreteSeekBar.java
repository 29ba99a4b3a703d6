package com.dralatro.widget.discreteseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over the whole numbers from min to max. Each change of the value, by dragging or by
 * setProgress, is passed to the numeric transformer, whose result is the value to show.
 */
public class DiscreteSeekBar extends View {

    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFF12B7F5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int min = 0;
    private int max = 100;
    private int progress = 0;
    private NumericTransformer numericTransformer;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(thumbRadius / 2);
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        numericTransformer = transformer;
    }

    public void setMin(int min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    /** Values outside min..max are pulled to the nearer end. */
    public void setProgress(int value) {
        value = Math.max(min, Math.min(max, value));
        if (value != progress) {
            progress = value;
            if (numericTransformer != null) {
                numericTransformer.transform(value);
            }
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the press itself moves the thumb
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float start = getPaddingLeft() + thumbRadius;
                float length = getWidth() - getPaddingRight() - thumbRadius - start;
                if (length > 0) {
                    float fraction = Math.max(0, Math.min(1, (event.getX() - start) / length));
                    setProgress(min + Math.round(fraction * (max - min)));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = max > min ? start + (end - start) * (progress - min) / (max - min) : start;
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(start, cy, end, cy, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawLine(start, cy, x, cy, paint);
        canvas.drawCircle(x, cy, thumbRadius, paint);
    }
}
