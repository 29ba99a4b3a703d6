/*
 * Draws a 24-hour blood-oxygen bar chart. setChartData sorts HeartRate records by time and keeps
 * the first reading in each hour of the day. It stores the hour labels and oxygen values in two
 * parallel lists, then invalidates the view. onDraw reads those lists to draw the grid, the axis
 * labels and one vertical bar per kept hour, colored by getPaint thresholds. Each constructor
 * stores the context before calling init, because init needs it to convert dp to pixels.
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
import com.dralatro.smartwatch.xiaoxunfunction.bean.HeartRate
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class OxygenChartView : View{
    private lateinit var mTextPaint: Paint
    private lateinit var mChartLinePaint: Paint
    private lateinit var mNormalPaint: Paint
    private lateinit var mLowPaint: Paint
    private lateinit var mMinPaint: Paint
    private lateinit var mContext: Context
    /**
     * Parallel to oxyGenList: index j in both lists holds the hour label and oxygen value of the
     * same reading, and setChartData appends to both together.
     */
    private val timeList = ArrayList<String>()
    private val oxyGenList =  ArrayList<Int>()

    constructor(context: Context):super(context){
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr:Int):super(context, attrs, defStyleAttr){
        mContext = context
        init()
    }

    private fun init(){
        mChartLinePaint = Paint()
        mChartLinePaint.isAntiAlias = true
        mChartLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1f).toFloat()
        mChartLinePaint.color = Color.parseColor("#80f2f2f2")
        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY
        mMinPaint = Paint()
        mMinPaint.isAntiAlias = true
        mMinPaint.style = Paint.Style.FILL
        mMinPaint.strokeCap = Paint.Cap.ROUND
        mMinPaint.strokeWidth = 15f
        mMinPaint.color = Color.parseColor("#FF445B")
        mLowPaint = Paint()
        mLowPaint.isAntiAlias = true
        mLowPaint.style = Paint.Style.FILL
        mLowPaint.strokeCap = Paint.Cap.ROUND
        mLowPaint.strokeWidth = 15f
        mLowPaint.color = Color.parseColor("#FF8B11")
        mNormalPaint = Paint()
        mNormalPaint.isAntiAlias = true
        mNormalPaint.style = Paint.Style.FILL
        mNormalPaint.strokeCap = Paint.Cap.ROUND
        mNormalPaint.strokeWidth = 15f
        mNormalPaint.color = Color.parseColor("#04DEAE")
    }

    fun setChartData(list: List<HeartRate>){
        timeList.clear()
        oxyGenList.clear()
        // Sorts the caller's list in place by ascending dateTime, so the earliest reading in each
        // hour is the one kept below.
        Collections.sort(list) { o1, o2 ->
            // 时间的升序排列
            o1.dateTime.compareTo(o2.dateTime)
        }
        // "HH" keeps only the hour of day, 00 to 23, so readings from different days at the same
        // hour share one label.
        val simpleDateFormat = SimpleDateFormat("HH")
        if (!list.isEmpty()) {
            for (heartRate in list) {
                val time = simpleDateFormat.format(Date(heartRate.dateTime.toLong()))
                // Later readings in an hour are skipped. For example, readings at 13:05 and 13:40
                // keep only the 13:05 value.
                if (timeList.contains(time)) {
                    continue
                }
                timeList.add(time)
                oxyGenList.add(heartRate.oxygen.toInt())
            }
        }
        Log.i("hwj_test", "oxygen timeList = $timeList")
        Log.i("hwj_test", "oxygen data = $oxyGenList")
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = DensityUtil.dip2px(mContext,15f).toFloat()
        val right = DensityUtil.dip2px(mContext,35f).toFloat()
        val bottom = DensityUtil.dip2px(mContext,15f).toFloat()
        val top = DensityUtil.dip2px(mContext,19f).toFloat()
        var timeTextList = arrayOf("00:00","06:00","12:00","18:00","24:00")

        val lineCount = 3
        // The plot height between the margins is split into three bands of 5 percentage points
        // each, covering 85% to 100%.
        val lineHeight = (height - top - bottom)/lineCount
        for(j in 0 until 5){//时间
            mTextPaint.textSize = DensityUtil.dip2px(mContext,12f).toFloat()
            if(j == 0){
                mTextPaint.textAlign = Paint.Align.LEFT
            }else if(j == 4){
                mTextPaint.textAlign = Paint.Align.RIGHT
            }else{
                mTextPaint.textAlign = Paint.Align.CENTER
            }
            // Labels sit at quarter steps of the plot width. The first is left-aligned and the
            // last right-aligned so both stay inside the view.
            canvas.drawText(timeTextList[j],left+(width - left - right)*j/4,height-bottom,mTextPaint)
            if(j > 0){//网格
                canvas.drawLine(left,lineHeight*j,width-right-DensityUtil.dip2px(mContext,10f),lineHeight*j,mChartLinePaint)
            }
            // Text size is reset to 12dp at the top of each pass, so this 9dp size only takes
            // effect for the percentage labels drawn after the loop.
            mTextPaint.textSize = DensityUtil.dip2px(mContext,9f).toFloat()
        }
        for(i in 0 until 3){
            mTextPaint.textAlign = Paint.Align.LEFT
            // i = 0 gives "85%" at 3 * lineHeight, and i = 2 gives "95%" at lineHeight.
            canvas.drawText(""+(85+i*5)+"%",width-right,((lineCount-i)*lineHeight),mTextPaint)
        }
        canvas.drawText("100%",width-right,top,mTextPaint)
        canvas.drawLine(left,top-DensityUtil.dip2px(mContext,5f),width-right-DensityUtil.dip2px(mContext,10f),top-DensityUtil.dip2px(mContext,5f),mChartLinePaint)
        val chartWidth = (width - left - right)/24
        for(j in 0 until oxyGenList.size){
            val ts = timeList[j].toInt()
            // Each hour gets one slot of 1/24 of the plot width. For example, hour "13" is drawn
            // at left + 13 * chartWidth.
            val startX = left + ts*chartWidth
            // Values below 85 are overwritten in oxyGenList with 86, so they show as a short bar
            // just above the baseline.
            if(oxyGenList[j] < 85){
                oxyGenList[j] = 86
            }
            // Each percentage point is lineHeight * 3 / 15, which is lineHeight / 5. For example,
            // 95 rises 2 * lineHeight above the baseline at height - bottom - top.
            val topY = height - bottom - top - (oxyGenList[j]-85)*lineHeight*3/15
            if(oxyGenList[j] > 0){
                canvas.drawLine(startX,height-bottom-top,startX,topY,getPaint(oxyGenList[j]))
            }
        }
    }

    private fun getPaint(value: Int):Paint{
        // A value of 95 or more uses mNormalPaint, and 90 to 94 uses mLowPaint. For example, 92
        // gets mLowPaint and 88 falls through to mMinPaint.
        if(value >= 95){
            return mNormalPaint
        }
        if(value >= 90){
            return mLowPaint
        }
        return mMinPaint
    }

}
