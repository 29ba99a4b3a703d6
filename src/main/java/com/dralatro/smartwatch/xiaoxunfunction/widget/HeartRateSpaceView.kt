/*
 * Draws a filled pie chart of heart-rate zone shares in an oval that fills the view's bounds.
 * setData replaces the values and requests a redraw, and onDraw treats each value as a percent of
 * 360 degrees.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import org.xutils.common.util.DensityUtil

/**
 * 各心率区间占比的饼图
 */
class HeartRateSpaceView : View {
    private lateinit var mPaint: Paint
    private val pipColors = arrayListOf(
            Color.parseColor("#15e0f8"),
            Color.parseColor("#1588F8"),
            Color.parseColor("#04DEAE"),
            Color.parseColor("#FFBB00"),
            Color.parseColor("#FF8A05"),
            Color.parseColor("#FF5959")
    )
    /**
     * Each entry is drawn in the colour at its own index in pipColors, which holds six colours.
     */
    private val dataList = ArrayList<Int>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun setData(data: List<Int>) {
        this.dataList.clear()
        this.dataList.addAll(data)
        invalidate()
    }

    private fun init() {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = DensityUtil.dip2px(25f).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var startAngle = 0f

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        for (i in 0 until dataList.size) {
            mPaint.color = pipColors[i]
            // Slices start at 0 degrees and run clockwise, and each next start is the previous end
            // plus one, leaving a one-degree gap.
            val endAngle = startAngle + dataList[i] * 360 / 100f
            if (i == dataList.size - 1) {
                // The last slice sweeps to 360 whatever its value: for [20, 30, 50] the slices
                // span 0–72, 73–181 and 182–360, so the last sweeps 178 degrees rather than 180.
                canvas.drawArc(rect, startAngle, 360 - startAngle, true, mPaint)
            } else {
                canvas.drawArc(rect, startAngle, dataList[i] * 360 / 100f, true, mPaint)
            }
            startAngle = endAngle + 1
        }
    }
}
