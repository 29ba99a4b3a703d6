/*
 * Draws a monthly bar chart of per-day usage. setChartData copies each DayFlow's date and flow
 * into two parallel lists and requests a redraw. onDraw then draws five day labels along the
 * bottom, horizontal grid lines, three size labels on the right and one vertical bar for each day
 * with a positive flow. The vertical scale is chosen in each onDraw from the largest flow, as four
 * equal parts of yPart each, so the top of the plot stands for yPart * 4. Every constructor stores
 * the context before calling init, which creates the paints once.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.dralatro.rbmanager.util.DensityUtil
import com.dralatro.smartwatch.xiaoxunfunction.bean.DayFlow
import java.util.Collections

class FlowDataChartView : View {
    private lateinit var mContext: Context

    /**
     * timeList and flowList are filled together, so index i in each comes from the same DayFlow;
     * onDraw reads timeList by flowList's indices.
     */
    private val timeList = ArrayList<String>()
    private val flowList = ArrayList<Double>()
    private var yData: List<DayFlow>? = null
    /**
     * Chooses day labels ending at 28 instead of 30.
     */
    private  var isFEB = false

    private lateinit var mDataLinePaint: Paint
    private lateinit var mChartLinePaint: Paint
    private lateinit var mTextPaint: Paint

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        mContext = context
        init()
    }

    private fun init() {
        mDataLinePaint = Paint()
        mDataLinePaint.isAntiAlias = true
        mDataLinePaint.color = Color.parseColor("#FF8846")
        mDataLinePaint.style = Paint.Style.FILL
        mDataLinePaint.strokeCap = Paint.Cap.ROUND
        mDataLinePaint.strokeWidth = 15f

        mChartLinePaint = Paint()
        mChartLinePaint.isAntiAlias = true
        mChartLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1f).toFloat()
        mChartLinePaint.color = Color.parseColor("#80f2f2f2")

        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY
    }

    fun setChartData(list: List<DayFlow>, isFEB: Boolean) {
        yData = list
        this.isFEB =isFEB
        // Both lists are cleared first, so each call replaces the previous data rather than
        // appending to it.
        timeList.clear()
        flowList.clear()
        yData?.let { data ->
            if (data.isNotEmpty()) {
                data.forEach { flow ->
                    timeList.add(flow.date)
                    flowList.add(flow.flow)
                }
            }
        }

        Log.i("hwj_test", "flow timeList = $timeList")
        Log.i("hwj_test", "flowList = $flowList")
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val leftMargin = DensityUtil.dip2px(mContext, 15f).toFloat()
        val rightMargin = DensityUtil.dip2px(mContext, 35f).toFloat()
        val bottomMargin = DensityUtil.dip2px(mContext, 15f).toFloat()
        val topMargin = DensityUtil.dip2px(mContext, 19f).toFloat()
        val xStrings = if (isFEB){
            arrayOf("1", "7", "15", "21", "28")
        } else{
            arrayOf("1", "7", "15", "23", "30")
        }
        val viewHeight = height - topMargin - bottomMargin
        val partCountY = 4
        val partHeight = viewHeight / partCountY
        val yMax = findMaxFlowData()
        Log.i("hwj_test", "yMax = $yMax")
        // This value is kept only when yMax is from 45000 up to 45000 * 4.
        var yPart = 45000
        // Example: yMax 1200 gives yPart 800, so the plot top stands for 3200 and the labels read
        // 800KB, 1MB and 2MB.
        if (yMax < 500) {
            yPart = 200
        } else if (yMax < 1000) {
            yPart = 400
        } else if (yMax < 2000) {
            yPart = 800
        } else if (yMax < 4000) {
            yPart = 1500
        } else if (yMax < 6000) {
            yPart = 2500
        } else if (yMax < 8000) {
            yPart = 3000
        } else if (yMax < 10000) {
            yPart = 3500
        } else if (yMax < 15000) {
            yPart = 4500
        } else if (yMax < 45000) {
            yPart = 25000
        } else if (yMax > 45000 * 4) {
            yPart = Math.ceil(yMax / 4).toInt()
        }
        // This check runs after the chain above and replaces any yPart chosen there with a fifth
        // of yMax.
        if (yMax > 1024 * 1024 * 1024) {
            yPart = (yMax / 5).toInt()
        }

        for (i in xStrings.indices) {
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()
            if (i == 0) {
                mTextPaint.textAlign = Paint.Align.LEFT
            } else if (i == xStrings.size - 1) {
                mTextPaint.textAlign = Paint.Align.RIGHT
            } else {
                mTextPaint.textAlign = Paint.Align.CENTER
            }
            val xString = xStrings[i]
            // The plot width is split into partCountY segments, so the five labels run from the
            // left edge to the right edge. The first label is left-aligned and the last
            // right-aligned so the text stays inside the plot.
            val startX = leftMargin + i.toFloat() * (width - leftMargin - rightMargin) / partCountY
            canvas.drawText(xString, startX, height - bottomMargin, mTextPaint)
            if (i != 0) {
                val startY = partHeight * i.toFloat()
                val stopX = width - rightMargin - DensityUtil.dip2px(mContext, 10f).toFloat()
                canvas.drawLine(leftMargin, startY, stopX, startY, mChartLinePaint)
            }
            // The size is reset to 12dp at the start of each pass, so this 9dp size only takes
            // effect for the y labels drawn by the next loop.
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()
        }

        // i = 0 is skipped, so the labels show yPart, 2 * yPart and 3 * yPart at heights of (4 -
        // i) * partHeight.
        for (i in 0..3) {
            mTextPaint.textAlign = Paint.Align.LEFT
            if (i > 0) {
                val yString = findYString(yPart * i)
                canvas.drawText(yString, width - rightMargin, (partCountY - i) * partHeight, mTextPaint)
            }
        }
        // The day number read from each date, times xPart, gives the x position, so day 1 sits one
        // slot to the right of leftMargin.
        val xPart = (width - leftMargin - rightMargin) / 30      //显示的天数
        flowList.forEachIndexed { index, _ ->
            val xItem = timeList[index]
            val x = leftMargin + findTimeIndex(xItem) * xPart
            // The bar length is flow / (yPart * 4) of the plot height. Example: with a plot height
            // of 400 px, yPart 800 and a flow of 1600, the bar rises 200 px above the baseline.
            val flowY = height - bottomMargin - topMargin - flowList[index] * (height - topMargin - bottomMargin) / (yPart * 4)
            if (flowList[index] > 0) {
                canvas.drawLine(x, height - bottomMargin - topMargin, x, flowY.toFloat(), mDataLinePaint)
            }
        }
    }

    private fun findTimeIndex(time: String): Int {
        // The last two characters are taken as the day, so a date ending in "07" gives 7. A string
        // shorter than two characters, or one whose ending is not numeric, throws.
        val day = time.subSequence(time.length - 2, time.length).toString()
        val dayIndex = if (day.startsWith("0")) {
            day.substring(1).toInt()
        } else {
            day.toInt()
        }
        Log.i("hwj_test", "dayIndex = $dayIndex")
        return dayIndex
    }

    private fun findYString(flow: Int): String {
        // Integer division truncates, so 1500 becomes "1MB", while exactly 1024 stays "1024KB".
        return if (flow > 1024) {
            (flow / 1024).toString() + "MB"
        } else {
            "${flow}KB"
        }
    }

    private fun findMaxFlowData(): Double {
        if (flowList.size == 0) {
            return 0.0
        }

        // Any exception yields 0.0, which makes onDraw pick the smallest scale, a yPart of 200.
        return try {
            Collections.max(flowList)
        } catch (e: Exception) {
            0.0
        }
    }
}
