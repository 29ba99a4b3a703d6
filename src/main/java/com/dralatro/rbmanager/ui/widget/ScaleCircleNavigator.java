package com.dralatro.rbmanager.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * MagicIndicator navigator of one dot per page, centred in a row: the current page's dot is
 * bigger and drawn in the selected colour, and while the pager scrolls the two dots concerned
 * grow and shrink with the offset.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinRadius;
    private final float mMaxRadius;
    private final float mSpacing;
    private int mCircleCount;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private int mCurrentIndex;
    private int mScrollIndex;
    private float mScrollOffset;
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4 * density;
        mSpacing = 8 * density;
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    private float circleX(int index) {
        float width = mCircleCount * 2 * mMaxRadius + (mCircleCount - 1) * mSpacing;
        return (getWidth() - width) / 2 + mMaxRadius + index * (2 * mMaxRadius + mSpacing);
    }

    /**
     * 1 for the dot fully selected, 0 for a normal one, in between while scrolling.
     */
    private float selectedFraction(int index) {
        if (mScrollOffset == 0) {
            return index == mCurrentIndex ? 1 : 0;
        }
        if (index == mScrollIndex) {
            return 1 - mScrollOffset;
        }
        return index == mScrollIndex + 1 ? mScrollOffset : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float fraction = selectedFraction(i);
            mPaint.setColor(fraction >= 0.5f ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(circleX(i), y, mMinRadius + (mMaxRadius - mMinRadius) * fraction, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The dot nearest to the touch point
            int index = Math.round((event.getX() - circleX(0)) / (2 * mMaxRadius + mSpacing));
            mCircleClickListener.onClick(Math.max(0, Math.min(mCircleCount - 1, index)));
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollIndex = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
