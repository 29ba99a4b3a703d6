package com.dralatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager as tall as the page it is told to fit (resetHeight), for a pager inside a scroll
 * view, where a plain ViewPager would get no height. Each page registers its view for its
 * position with setObjectForPosition.
 */
public class MyViewPager extends ViewPager {

    private final Map<Integer, View> mObjs = new HashMap<>();
    private int mHeightPosition;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        mObjs.put(position, view);
        if (position == mHeightPosition) {
            requestLayout();
        }
    }

    /** Fits the pager's height to the page at position. */
    public void resetHeight(int position) {
        mHeightPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = mObjs.get(mHeightPosition);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
