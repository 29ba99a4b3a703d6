/*
 * Draws a month of blood-oxygen readings as vertical range bars on an 80–100% scale. setChartData
 * stores an ordered list of yyyyMMdd date strings and a map from date to readings, then
 * invalidates. onDraw labels the x axis from the date list and draws five grid lines with
 * percentage labels. For each date that has readings it then draws a bar from the lowest to the
 * highest value, painting the 90–95 band and the band below 90 over it in other colors. The paints
 * are built once in init, and mDataLinePaint's color changes while drawing.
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
import com.dralatro.rbmanager.util.DensityUtil
import com.dralatro.smartwatch.xiaoxunfunction.bean.HeartRate
import java.util.Calendar

class OxygenMonthChartView : View {

    private lateinit var mDataLinePaint: Paint
    private lateinit var mChartLinePaint: Paint
    private lateinit var mTextPaint: Paint

    private val mContext: Context

    /**
     * The order of this list fixes each column's x index, and map keys are matched against these
     * exact strings.
     */
    private val weekDateList = ArrayList<String>() // 日期列表
    /**
     * setChartData replaces this reference with the caller's map rather than copying the entries.
     */
    private var oxygenDateList = HashMap<String, List<HeartRate>>() // 按日期分组的血氧数据

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    /**
     * Every constructor calls this, because the lateinit paints must exist before onDraw runs.
     */
    private fun init() {
        // 画笔
        mDataLinePaint = Paint()
        mDataLinePaint.isAntiAlias = true
        mDataLinePaint.color = Color.parseColor("#FF8846")
        mDataLinePaint.style = Paint.Style.FILL
        mDataLinePaint.strokeCap = Paint.Cap.SQUARE
        mDataLinePaint.strokeWidth =  DensityUtil.dip2px(mContext, 16f).toFloat()   // 圆柱宽度

        // chart 基线画笔
        mChartLinePaint = Paint()
        mChartLinePaint.isAntiAlias = true
        mChartLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1f).toFloat()
        mChartLinePaint.color = Color.parseColor("#80f2f2f2")

        // 文字画笔
        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 左侧x轴偏移值
        val shiftOffset = DensityUtil.dip2px(mContext, 15f).toFloat()
        // 右侧x轴偏移值
        val rightShiftOffset = DensityUtil.dip2px(mContext, 35f).toFloat()
        // 下轴偏移值
        val verticalShiftOffset = DensityUtil.dip2px(mContext, 15f).toFloat()

        // 上，中，下基线Y轴坐标
        val baseline = DensityUtil.dip2px(mContext, 19f).toFloat()
        // baseline1 is the height from the top grid line to the 80% line, and baseline2 is a
        // quarter of it. At density 1 with height 200px: baseline1 = 200-19-15 = 166 and baseline2
        // = 41.5, so the lines fall at y = 19, 60.5, 102, 143.5 and 185.
        val baseline1 = height - baseline - verticalShiftOffset
        val baseline2 = baseline1 / 4.0f

        // 绘制X轴坐标
        for (i in 0 until weekDateList.size) {
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()
            // A one-element list takes the first branch, because when checks i == 0 before size -
            // 1.
            when (i) {
                0 -> {
                    mTextPaint.textAlign = Paint.Align.LEFT
                }
                weekDateList.size - 1 -> {
                    mTextPaint.textAlign = Paint.Align.RIGHT
                }
                else -> {
                    mTextPaint.textAlign = Paint.Align.CENTER
                }
            }
            // 开头显示的日期为20240501形式
            if (i == 0) {
                // substring(6) keeps only the day, so "20240501" is drawn as "01".
                canvas.drawText(weekDateList[0].substring(6), shiftOffset, height.toFloat() - verticalShiftOffset, mTextPaint)
            } else if (i == weekDateList.size - 1) { // 显示这个月的总天数
                // The last label is the number of days in that entry's month, not its own day;
                // "20240215" gives year 2024, month 2, and the label 29.
                val year = weekDateList[i].substring(0,4).toInt()
                val month = weekDateList[i].substring(4, 6).toInt()
                val day = getDaysInMonth(year, month)
                canvas.drawText(day.toString(), shiftOffset + i * (width - shiftOffset - rightShiftOffset) / (weekDateList.size - 1), (height.toFloat() - verticalShiftOffset), mTextPaint)
            } else {
                // Middle columns are labelled only at indices 6, 12, 18 and 24.
                if (i % 6 == 0){ // 其他显示间隔6天显示一次
                    canvas.drawText(weekDateList[i].substring(6), shiftOffset + i * (width - shiftOffset - rightShiftOffset) / (weekDateList.size - 1), (height.toFloat() - verticalShiftOffset), mTextPaint)
                }
            }
        }

        // 绘制chart图中基线及右侧百分比刻度
        for (i in 0..4) {
            if (i < 4) {
                // 绘制1/2/3 基线距离顶部的距离
                val fValue = baseline + i * baseline2
                // 终点x轴因y轴刻度百分比等原因，需要缩进一段距离
                val reEndEdge = DensityUtil.dip2px(mContext, 6f).toFloat()
                // Lines stop 6dp short of the plot's right edge, leaving room for the percentage
                // labels, which are right-aligned 6dp from the view's edge.
                canvas.drawLine(shiftOffset, fValue, width - rightShiftOffset - reEndEdge, fValue, mChartLinePaint)
            } else {
                val fValue = baseline + baseline2 * i
                // 终点x轴因y轴刻度百分比等原因，需要缩进一段距离
                val reEndEdge = DensityUtil.dip2px(mContext, 6f).toFloat()
                canvas.drawLine(shiftOffset, fValue,  width - rightShiftOffset - reEndEdge, fValue, mChartLinePaint)
            }
            mTextPaint.textAlign = Paint.Align.RIGHT
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()
            if (i < 4) {
                // i = 0..3 gives 100%, 95%, 90% and 85%. The bottom line (i = 4), which is 80%,
                // gets no label.
                canvas.drawText("${(4 - i) * 5 + 80}%", width.toFloat() - DensityUtil.dip2px(mContext, 6f).toFloat(), baseline + i * baseline2, mTextPaint)
            }
        }

        if (oxygenDateList.size > 0) {

            val lineWidth = (width - shiftOffset - rightShiftOffset) / (weekDateList.size - 1)
            // HashMap key order doesn't matter here, because each bar's x comes from the date's
            // index in weekDateList.
            for (key in oxygenDateList.keys) {
                if (oxygenDateList[key]!!.isNotEmpty()) {
                    val rectF = RectF()
                    // A key missing from weekDateList gets index 0 and is drawn in the first
                    // column.
                    val index: Int = findIndexByDate(key)
                    if (index == 0) { // 第一列不左移
                        rectF.left = shiftOffset + index * lineWidth
                        rectF.right = rectF.left + DensityUtil.dip2px(mContext, 3f).toFloat()
                    } else { // 其余列左移6dp
                        // Bars are 3dp wide, and every column after the first is shifted left by
                        // 6dp.
                        rectF.left = shiftOffset + index * lineWidth - DensityUtil.dip2px(mContext, 6f).toFloat()
                        rectF.right = rectF.left + DensityUtil.dip2px(mContext, 3f).toFloat()
                    }

                    var maxOxygen = findMaxOxygen(oxygenDateList[key]!!)
                    var minOxygen = findMinOxygen(oxygenDateList[key]!!)

                    // When all readings are equal, for example 97, the bar is widened to 94..97 so
                    // it keeps a visible height.
                    if (maxOxygen == minOxygen) { // 若最小与最大值相同，修改minOxygen的值，用于展示chart
                        minOxygen = maxOxygen - 3
                    }

                    Log.i("OxygenWeekChartView", "$index --- $key  --- maxOxygen: $maxOxygen  minOxygen: $minOxygen")

                    // 按80%~100%的区间换算为Y轴坐标
                    rectF.top = height - verticalShiftOffset - (maxOxygen - 80) * (baseline2 * 4 / 20)
                    rectF.bottom = height - verticalShiftOffset - (minOxygen - 80) * (baseline2 * 4 / 20)

                    // The base color fills the whole range first; the later draws paint over parts
                    // of it, so the order of the three draws matters.
                    mDataLinePaint.color = Color.parseColor("#04DEAE")
                    canvas.drawRoundRect(rectF, DensityUtil.dip2px(mContext, 3f).toFloat(), DensityUtil.dip2px(mContext, 3f).toFloat(), mDataLinePaint)

                    // 有数据部分大于90且，最小值部分小于95，则需要绘制黄色部分（绘制90-95的数据）
                    if ((maxOxygen >= 90 && minOxygen < 95)) {
                        mDataLinePaint.color = Color.parseColor("#FF8B11")
                        rectF.top = (height - verticalShiftOffset) - (minOf(maxOxygen, 95) - 80) * (baseline2 * 4 / 20)
                        rectF.bottom = (height - verticalShiftOffset) - (minOxygen - 80) * (baseline2 * 4 / 20)
                        canvas.drawRoundRect(rectF, DensityUtil.dip2px(mContext, 3f).toFloat(), DensityUtil.dip2px(mContext, 3f).toFloat(), mDataLinePaint)
                    }

                    // For max 96 and min 86 the draws cover 86..96, then 86..95, then 86..90. That
                    // leaves 95–96, 90–95 and 86–90 visible in three colors. Capping maxOxygen at
                    // 90 only affects this last bar.
                    if (minOxygen < 90) {
                        mDataLinePaint.color = Color.parseColor("#FF445B")
                        if (maxOxygen > 90) {
                            maxOxygen = 90
                        }
                        rectF.top = (height - verticalShiftOffset) - (maxOxygen - 80) * (baseline2 * 4 / 20)
                        rectF.bottom = (height - verticalShiftOffset) - (minOxygen - 80) * (baseline2 * 4 / 20)
                        canvas.drawRoundRect(rectF, DensityUtil.dip2px(mContext, 3f).toFloat(), DensityUtil.dip2px(mContext, 3f).toFloat(), mDataLinePaint)
                    }
                }
            }
        }

    }

    // 获取当前月的总天数
    private fun getDaysInMonth(year: Int, month: Int): Int {
        // Calendar months are zero-based, hence month - 1. Setting day 1 makes getActualMaximum
        // report the length of that month.
        return Calendar.getInstance().apply {
            set(year, month - 1, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    // 寻找饱和度最小值
    private fun findMinOxygen(minOxygen: List<HeartRate>): Int {

        // This reads element 0, so the list must not be empty; onDraw checks isNotEmpty before
        // calling it.
        var min = minOxygen[0].oxygen.toInt()
        for (grade in minOxygen) {
            if (grade.oxygen.toInt() < min) {
                min = grade.oxygen.toInt()
            }
        }
        return min
    }

    // 寻找饱和度最大值
    private fun findMaxOxygen(maxOxygen: List<HeartRate>): Int {
        // Like findMinOxygen, this needs a non-empty list and compares each reading's oxygen after
        // toInt().
        var max = maxOxygen[0].oxygen.toInt()

        for (grade in maxOxygen) {
            if (grade.oxygen.toInt() > max) {
                max = grade.oxygen.toInt()
            }
        }

        return max
    }

    /**
     * This is a linear search for the exact string. A date that isn't found returns 0, the same
     * result as the first date.
     */
    private fun findIndexByDate(date: String): Int {
        for (i in weekDateList.indices) {
            if (weekDateList[i] == date) {
                return i
            }
        }
        return 0
    }

    /**
     * The date list is copied into weekDateList, but the map is kept by reference, so changes the
     * caller makes to it later appear on the next redraw. invalidate() schedules onDraw.
     */
    fun setChartData(weekList: List<String>, list: HashMap<String, List<HeartRate>>) {
        weekDateList.clear()
        weekDateList.addAll(weekList)
        oxygenDateList = list
        Log.i("OxygenWeekChartView", "setChartData: $oxygenDateList  $weekDateList")
        invalidate()
    }

}
