package com.dralatro.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob. A tap toggles it (when enabled) and tells
 * the listener; setOn from code tells the listener only when asked to.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private static final int ON_COLOR = 0xFF12B7F5;
    private static final int OFF_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private boolean isOn;
    /** Knob position, 0 at the off end and 1 at the on end. */
    private float knobPosition;
    private ValueAnimator animator;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return isOn;
    }

    /** Sets the state at once, without telling the listener. */
    public void setOn(boolean on) {
        setOn(on, false, false);
    }

    /**
     * @param animated move the knob over 200 ms instead of at once
     * @param notify   tell the listener if the state changed
     */
    public void setOn(boolean on, boolean animated, boolean notify) {
        boolean changed = isOn != on;
        isOn = on;
        if (animator != null) {
            animator.cancel();
        }
        float target = on ? 1f : 0f;
        if (animated) {
            animator = ValueAnimator.ofFloat(knobPosition, target).setDuration(200);
            animator.addUpdateListener(a -> {
                knobPosition = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            knobPosition = target;
            invalidate();
        }
        if (changed && notify && listener != null) {
            listener.onSwitchStateChange(on);
        }
    }

    @Override
    public boolean performClick() {
        setOn(!isOn, true, true);
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        int alpha = isEnabled() ? 255 : 128;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor((int) argbEvaluator.evaluate(knobPosition, OFF_COLOR, ON_COLOR));
        paint.setAlpha(alpha);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = radius * 0.1f;
        float cx = rect.left + radius + knobPosition * (w - 2 * radius);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, rect.centerY(), radius - inset, paint);
    }
}
