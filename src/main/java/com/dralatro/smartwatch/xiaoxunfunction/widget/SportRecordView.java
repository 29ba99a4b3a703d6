/*
 * Draws three concentric progress rings, outermost for steps, then calories, then time, each over
 * a pale full-circle background. An icon sits at the top of each ring. Paints, icons and ring
 * sizes are built once when the view is created. steData stores new readings and goals and asks
 * for a repaint, and onDraw turns each reading-to-goal ratio into a clockwise sweep that starts at
 * the top.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dralatro.rbmanager.util.DensityUtil;
import com.dralatro.smartwatch.R;

public class SportRecordView extends View {

    private Context             mContext;
    private Paint               mStepPaint;
    private Paint               mCaloriePaint;
    private Paint               mTimePaint;
    private Paint               mBgPaint;

    private Drawable            mStepDrawable;
    private Drawable            mCalorieDrawable;
    private Drawable            mTimeDrawable;



    /**
     * Current readings. They stay at zero until steData supplies values, so the first draw shows
     * only the background rings and icons.
     */
    private int mStep = 0;
    private float mTime = 0;
    private float mCalorie = 0;
    /**
     * Default goals that onDraw divides by until steData replaces them.
     */
    private int   mTargetStep       = 8000;
    private int   mTargetTime       = 30;
    private int   mTargetCalorie    = 250;
    private int padding = 0;
    /**
     * Ring thickness and gap in pixels, set in init. Each inner ring's rectangle is inset from the
     * one around it by their sum on every side.
     */
    private int strokeLineWidth = 0;
    private int strokeLineSpace = 0;
    

    public SportRecordView(Context context) {
        super(context);
        init(context);
    }

    public SportRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Converting dp to pixels keeps ring thickness, gap and margin the same physical size on
        // any screen density. With 15 and 8 dp, each inner ring sits 23 dp inside the one around
        // it.
        strokeLineWidth = DensityUtil.dip2px(context, 15);
        strokeLineSpace = DensityUtil.dip2px(mContext, 8);
        padding = DensityUtil.dip2px(mContext, 15);

        mStepDrawable = mContext.getResources().getDrawable(R.drawable.healthy_guard_icon_walk);
        mTimeDrawable = mContext.getResources().getDrawable(R.drawable.healthy_guard_icon_dration);
        mCalorieDrawable = mContext.getResources().getDrawable(R.drawable.healthy_guard_icon_hot);

        // One paint serves all three background rings. onDraw sets its colour right before each
        // ring, so the white set here is overwritten before anything is drawn with it.
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.WHITE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(strokeLineWidth);

        mStepPaint = new Paint();
        mStepPaint.setAntiAlias(true);
        mStepPaint.setStrokeCap(Paint.Cap.ROUND);
        mStepPaint.setStyle(Paint.Style.STROKE);
        mStepPaint.setColor(Color.parseColor("#4663FD"));
        mStepPaint.setStrokeWidth(strokeLineWidth);

        mTimePaint = new Paint();
        mTimePaint.setAntiAlias(true);
        mTimePaint.setColor(Color.parseColor("#00CC85"));
        mTimePaint.setStrokeCap(Paint.Cap.ROUND);
        mTimePaint.setStyle(Paint.Style.STROKE);
        mTimePaint.setStrokeWidth(strokeLineWidth);

        mCaloriePaint = new Paint();
        mCaloriePaint.setAntiAlias(true);
        mCaloriePaint.setColor(Color.parseColor("#EE6509"));
        mCaloriePaint.setStyle(Paint.Style.STROKE);
        mCaloriePaint.setStrokeCap(Paint.Cap.ROUND);
        mCaloriePaint.setStrokeWidth(strokeLineWidth);
    }

    /**
     * Stores the readings and goals together and calls invalidate so onDraw repaints with them. A
     * goal of zero makes the matching ratio infinite, or NaN when the reading is zero too.
     */
    public void steData(int step,
                        float time,
                        float calorie,
                        int targetStep,
                        int targetTime,
                        int targetCalorie
    ) {
        mStep = step;
        mTime = time;
        mCalorie = calorie;
        mTargetStep = targetStep;
        mTargetTime = targetTime;
        mTargetCalorie = targetCalorie;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Backgrounds are painted before any progress arc, so the coloured arcs lie over them.
        mBgPaint.setColor(Color.parseColor("#dbe0fe"));
        canvas.drawArc(new RectF(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding), 0, 360, true, mBgPaint);

        mBgPaint.setColor(Color.parseColor("#fbe0cd"));
        canvas.drawArc(new RectF(padding + strokeLineWidth + strokeLineSpace,
                padding + strokeLineWidth + strokeLineSpace,
                getMeasuredWidth() - strokeLineWidth - strokeLineSpace - padding,
                getMeasuredHeight() - strokeLineWidth - strokeLineSpace - padding), 0, 360, true, mBgPaint);


        mBgPaint.setColor(Color.parseColor("#ccf5e7"));
        canvas.drawArc(new RectF(padding + (strokeLineWidth + strokeLineSpace) * 2,
                padding + (strokeLineWidth + strokeLineSpace) * 2,
                getMeasuredWidth() - (strokeLineWidth + strokeLineSpace) * 2 - padding,
                getMeasuredHeight() - (strokeLineWidth + strokeLineSpace) * 2 - padding), 0, 360, true, mBgPaint);

        // Multiplying by 1.0f forces float division. For example, 4000 steps of 8000 gives 0.5, a
        // 180° sweep clockwise from the top (-90°). A ratio of 1 or more gives a sweep of 360° or
        // more, which Canvas draws as the full circle.
        float stepPercent = mStep * 1.0f / mTargetStep;
        Log.d("SportRecordView", "stepPercent = " + stepPercent);
        canvas.drawArc(new RectF(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding), -90, 360 * stepPercent, false, mStepPaint);
        // Centres the icon horizontally on the outer ring's top edge, at y = padding, so it covers
        // the arc's start point. It is drawn after the arc so it stays on top.
        mStepDrawable.setBounds(getMeasuredWidth() / 2 - mStepDrawable.getIntrinsicWidth() / 2, padding - mStepDrawable.getIntrinsicWidth() / 2, getMeasuredWidth() / 2 + mStepDrawable.getIntrinsicWidth() / 2, padding - mStepDrawable.getIntrinsicWidth() / 2 + mStepDrawable.getIntrinsicHeight());
        mStepDrawable.draw(canvas);


        // Calories use the middle ring, whose rectangle is one stroke-and-gap step inside the
        // outer ring.
        float caloriePercent = mCalorie * 1.0f / mTargetCalorie;
        Log.d("SportRecordView", "caloriePercent = " + caloriePercent);
        canvas.drawArc(new RectF(padding + strokeLineWidth + strokeLineSpace,
                padding + strokeLineWidth + strokeLineSpace,
                getMeasuredWidth() - strokeLineWidth - strokeLineSpace - padding,
                getMeasuredHeight() - strokeLineWidth - strokeLineSpace - padding), -90, 360 * caloriePercent, false, mCaloriePaint);
        // Centres the icon on the middle ring's top edge, at padding plus one stroke-and-gap step,
        // the same way as the step icon.
        mCalorieDrawable.setBounds(getMeasuredWidth() / 2 - mCalorieDrawable.getIntrinsicWidth() / 2, padding + strokeLineWidth + strokeLineSpace - mCalorieDrawable.getIntrinsicHeight() / 2, getMeasuredWidth() / 2 + mCalorieDrawable.getIntrinsicWidth() / 2, padding + strokeLineWidth + strokeLineSpace - mCalorieDrawable.getIntrinsicHeight() / 2 + mCalorieDrawable.getIntrinsicHeight());
        mCalorieDrawable.draw(canvas);


        // Time uses the innermost ring, two stroke-and-gap steps inside the outer ring, and its
        // icon is centred on that ring's top edge.
        float timePercent = mTime * 1.0f / mTargetTime;
        Log.d("SportRecordView", "timePercent = " + timePercent);
        canvas.drawArc(new RectF(padding + (strokeLineWidth + strokeLineSpace) * 2,
                padding + (strokeLineWidth + strokeLineSpace) * 2,
                getMeasuredWidth() - (strokeLineWidth + strokeLineSpace) * 2 - padding,
                getMeasuredHeight() - (strokeLineWidth + strokeLineSpace) * 2 - padding), -90, 360 * timePercent, false, mTimePaint);
        mTimeDrawable.setBounds(getMeasuredWidth() / 2 - mTimeDrawable.getIntrinsicWidth() / 2, padding + (strokeLineWidth + strokeLineSpace) * 2 - mTimeDrawable.getIntrinsicHeight() / 2, getMeasuredWidth() / 2 + mTimeDrawable.getIntrinsicWidth() / 2, padding + (strokeLineWidth + strokeLineSpace) * 2 - mTimeDrawable.getIntrinsicHeight() / 2 + mTimeDrawable.getIntrinsicHeight());
        mTimeDrawable.draw(canvas);
        
    }
}
