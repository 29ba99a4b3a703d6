/*
 * Renders a step-count bar chart. setChartData copies each entry's k and v into timeList and
 * stepCountList and requests a redraw, and onDraw reads only those two lists. Each draw picks a
 * per-band step value from the largest count. It then lays down fixed time labels along the
 * bottom, horizontal grid lines, three y-axis labels and a vertical bar for each positive count.
 * Entries are spaced evenly across the plot width in list order, so a bar's position depends on
 * its index, not on its k text.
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
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepData

import java.util.Collections

class StepChartView : View {

    private lateinit var mDataLinePaint: Paint
    private lateinit var mChartLinePaint: Paint
    private lateinit var mTextPaint: Paint
    private lateinit var mContext: Context
    /**
     * Holds the last list passed to setChartData; drawing uses only the two derived lists below.
     */
    private var yData: List<StepData.Data>? = null
    private val timeList = ArrayList<String>()
    private val stepCountList = ArrayList<Int>()
    constructor(context: Context) : super(context){
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        mContext = context
        init()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        mContext = context
        init()

    }
    private fun init(){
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

    /**
     * Both lists are cleared before refilling, so each call replaces the previous data instead of
     * appending to it. An empty list leaves them empty, and onDraw then draws only the axes at the
     * smallest scale.
     */
    fun setChartData(list : List<StepData.Data>){
        yData = list
        timeList.clear()
        stepCountList.clear()
        yData?.let { list ->
            if(list.isNotEmpty()){
                for (data in list){
                    timeList.add(data.k)
                    stepCountList.add(data.v)
                }
            }
        }
        Log.i("hwj_test", "step timeList = $timeList")
        Log.i("hwj_test", "stepCountList = $stepCountList")
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paddingLeft : Float = DensityUtil.dip2px(mContext, 15f).toFloat()
        val paddingRight : Float = DensityUtil.dip2px(mContext, 35f).toFloat()
        val paddingBottom : Float = DensityUtil.dip2px(mContext, 15f).toFloat()
        val paddingTop : Float = DensityUtil.dip2px(mContext, 19f).toFloat()
        val timeData = arrayOf("00:00", "06:00", "12:00", "18:00", "24:00")
        val vLineHeight : Float = (height - paddingTop - paddingBottom) / 4
        val max = findMaxStepCount()
        Log.i("hwj_test", "yMax = $max")
        // maxStepCount is the value of one grid band, and four bands span the plot, so the top
        // equals 4 * maxStepCount. For example, a max of 120 falls in the under-200 case, giving
        // 80 and a top of 320. A max of 3800 uses the else branch: 3800 / 3.8 = 1000, for a top of
        // 4000.
        val maxStepCount = when {
            max < 30 -> { 10 }
            max < 50 -> { 20 }
            max < 100 -> { 40 }
            max < 200 -> { 80 }
            max <400 -> { 150 }
            max < 600 -> { 250 }
            max < 800 -> { 300 }
            max < 1000 -> { 350 }
            max < 1500 -> { 450 }
            else -> {
                (max / 3.8).toInt()
            }
        }

        //画x轴和x轴刻度值
        for (i : Int in 0..4){
            // The size is set back to 12dp on every pass because the end of the loop shrinks it to
            // 9dp. The y-axis labels below inherit that 9dp size.
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()
            // The first and last time labels are aligned inward so they sit inside the plot edges
            // instead of being centered past them.
            if (i == 0){
                mTextPaint.textAlign = Paint.Align.LEFT
            }else if (i == 4){
                mTextPaint.textAlign = Paint.Align.RIGHT
            }else{
                mTextPaint.textAlign = Paint.Align.CENTER
            }
            canvas.drawText(timeData[i], paddingLeft + i * (width - paddingLeft - paddingRight) / 4 , height - paddingBottom, mTextPaint)
            //画网格背景
            if (i != 0){
                // Grid lines sit at multiples of vLineHeight measured from the top of the view.
                // They stop 10dp short of the right padding, leaving space for the y labels drawn
                // there.
                canvas.drawLine(paddingLeft, i * vLineHeight,width - paddingRight - DensityUtil.dip2px(mContext, 10f),i * vLineHeight,mChartLinePaint)
            }
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()
        }
        //画y轴刻度值
        for (i : Int in 0 .. 3){
            mTextPaint.textAlign = Paint.Align.LEFT
            if (i > 0){
                // Label i is drawn at (4 - i) * vLineHeight, which lines it up with the grid line
                // i bands above the lowest one. Because i = 0 is skipped, the bottom is left
                // unlabeled.
                canvas.drawText((maxStepCount * i).toString(), (width - paddingRight), (4 - i) * vLineHeight, mTextPaint)
            }
        }
        //画数值
        val xsize = (width - paddingLeft - paddingRight)/timeList.size
        for (i : Int in  stepCountList.indices){
            // 底部画线条
            val left : Float = paddingLeft + i * xsize
            // The bar top scales the count into the full plot height, measured up from the
            // baseline at height - paddingBottom - paddingTop. A count equal to 4 * maxStepCount
            // reaches y = 0, and half of that reaches mid-height.
            val stopY : Float = height - paddingBottom - paddingTop -(stepCountList[i]).toFloat() * (height - paddingTop - paddingBottom)/(maxStepCount * 4)
            if (stepCountList[i] > 0){
                canvas.drawLine(left, height - paddingBottom - paddingTop,left, stopY, mDataLinePaint)
            }
        }
    }

    /**
     * Returns 0 for an empty list or when the max lookup throws, which selects the smallest scale
     * case in onDraw.
     */
    private fun findMaxStepCount() : Int{
        return if(stepCountList.size != 0){
            try {
                Collections.max(stepCountList)
            }catch (e : Exception){
                0
            }

        }else{
            0
        }
    }
}
