/*
 * Draws a step-progress gauge. setStepCount stores a target and a current count, and onDraw paints
 * a white 260-degree background arc and then a red progress arc over it. The stored values change
 * on every call, but a redraw is requested only when both are nonzero.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View

import java.math.BigDecimal

import org.xutils.common.util.DensityUtil

class StepCountView : View {

    private lateinit var mPaint: Paint
    private var stepCount = 0
    /**
     * Used as the target until setStepCount supplies one.
     */
    private var targetCount = 8000
    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }

    fun setStepCount(target: Int, stepCount: Int){
        this.targetCount = target
        this.stepCount = stepCount
        if (target != 0 && stepCount != 0){
            Log.i("hwj_test","target = $target, stepCount = $stepCount")
            invalidate()
        }

    }
    private fun init(){
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.color = Color.parseColor("#ffffff")
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = DensityUtil.dip2px(15f).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaint.color = Color.parseColor("#ffffff")
        // The bounds are half the view width on each side, from 30dp down to half the width plus
        // 30dp. This gives a circle horizontally centered, 30dp below the top.
        val rectF = RectF((measuredWidth/4).toFloat(),DensityUtil.dip2px(30f).toFloat(), (measuredWidth* 3/4).toFloat(), (measuredWidth/2 + DensityUtil.dip2px(30f)).toFloat())
        // Angles run clockwise from three o'clock. Starting at -220 and sweeping 260 ends at 40,
        // leaving the opening centered at the bottom.
        canvas.drawArc(rectF,-220f,260f,false,mPaint)

        mPaint.color = Color.parseColor("#FE3A3B")
        val newRectF = RectF((measuredWidth/4).toFloat(),DensityUtil.dip2px(30f).toFloat(), (measuredWidth* 3/4).toFloat(), (measuredWidth/2 + DensityUtil.dip2px(30f)).toFloat())
        // 目标为0时无法计算进度
        if (targetCount == 0){
            return
        }
        Log.i("hwj_test", "stepCount = $stepCount, targetCount = $targetCount")
        // The red sweep is the fraction of the target times 220 degrees; for example, 4000 of 8000
        // steps gives 110 degrees.
        val value = BigDecimal(1.0 * stepCount / (targetCount) * 220).toFloat()
        canvas.drawArc(newRectF, -220f, value, false , mPaint)
    }
}
