package com.dralatro.rbmanager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading circle: a quarter arc that turns while the view is shown.
 */
public class CirView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mStartAngle;

    public CirView(Context context) {
        this(context, null);
    }

    public CirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(mRect, mStartAngle, 90, false, mPaint);
        if (getVisibility() == VISIBLE) {
            // 10 degrees a frame, redrawn about 60 times a second
            mStartAngle = (mStartAngle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
