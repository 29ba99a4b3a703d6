/*
 * Draws a month of heart-rate ranges: date labels along the bottom, six grid lines with a 30–180
 * scale on the right, and one thin rounded bar per date that spans that day's lowest to highest
 * reading. setChartData stores an ordered list of date strings and a map from date string to
 * readings, then asks for a redraw. onDraw reads both each pass. Date strings are read by
 * character position: chars 0–3 as the year, 4–5 as the month, and from index 6 on as the day.
 * Each bar's column is found by matching its map key against the date list.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget

import android.annotation.SuppressLint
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
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class SportHeartRateMonthChartView : View {
    /**
     * Every constructor sets this before init, because init and onDraw use it to convert dp values
     * to pixels.
     */
    private var mContext: Context? = null
    private lateinit var mDataLinePaint: Paint
    private lateinit var mTextPaint: Paint
    private lateinit var mChartLinePaint: Paint
    /**
     * Ordered date strings, where position i is x column i. Entries need at least six characters
     * for the substring reads in onDraw.
     */
    private val weekDateList = ArrayList<String>()
    /**
     * Keys are matched to weekDateList entries by exact string equality. Entries with an empty
     * list are skipped when drawing.
     */
    private var heartRateDateList = HashMap<String, List<HeartRate>>()

    constructor(context: Context?) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    /**
     * Creates the three paints once. The bar colour set here is replaced before each bar is drawn.
     */
    private fun init() {
        mDataLinePaint = Paint()
        mDataLinePaint.isAntiAlias = true
        mDataLinePaint.color = Color.parseColor("#FF8846")
        mDataLinePaint.style = Paint.Style.FILL
        mDataLinePaint.strokeCap = Paint.Cap.SQUARE
        mDataLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 16f).toFloat()
        //绘制折线
        mChartLinePaint = Paint()
        mChartLinePaint.isAntiAlias = true
        mChartLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1f).toFloat()
        mChartLinePaint.color = Color.parseColor("#80f2f2f2")
        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY

    }

    fun setChartData(
        weekList: List<String>,
        list: HashMap<String, List<HeartRate>>
    ) {
        // The date list is copied, but the map is kept by reference, so later changes the caller
        // makes to it show up on the next draw.
        weekDateList.clear()
        weekDateList.addAll(weekList)
        heartRateDateList = list
        Log.i("HeartRateMonthChartView", "setChartData: $heartRateDateList  $weekDateList")
        invalidate()
    }

    @SuppressLint("RtlHardcoded")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val leftRightPadding = DensityUtil.dip2px(mContext, 15f).toFloat()
        val rightPadding = DensityUtil.dip2px(mContext, 35f).toFloat()
        val bottomPadding = DensityUtil.dip2px(mContext, 15f).toFloat()
        val topPadding = DensityUtil.dip2px(mContext, 19f).toFloat()
        // Height of the plotting band: a value of 180 maps to topPadding and 0 maps to the bottom
        // baseline.
        val mHeight = height - topPadding - bottomPadding
        val lineNum = 6f
        val perLineHeight = mHeight / lineNum
        for (i in weekDateList.indices) {

            mTextPaint.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()
            // End labels are aligned LEFT and RIGHT so they stay inside the chart edges; the
            // middle labels are centred on their column.
            if (i == 0) {
                mTextPaint.textAlign = Paint.Align.LEFT
            } else if (i == weekDateList.size - 1) {
                mTextPaint.textAlign = Paint.Align.RIGHT
            } else {
                mTextPaint.textAlign = Paint.Align.CENTER
            }
            if (i == 0) {
                // The first column shows its own day part, the text from index 6 onward.
                val text = weekDateList[0].substring(6)
                canvas.drawText(
                    text,
                    leftRightPadding,
                    height - bottomPadding,
                    mTextPaint
                )
            }else if (i == weekDateList.size - 1) {
                // The last column shows the month's day count, taken from the year and month in
                // its first six characters, not its own day part.
                val num = weekDateList[i].substring(0,4).toInt() to weekDateList[i].substring(4,6).toInt()
                val text =getDaysInMonth(num.first,num.second).toString()
                canvas.drawText(
                    text,
                    (width - leftRightPadding - rightPadding) / (weekDateList.size - 1) * i + leftRightPadding,
                    height - bottomPadding,
                    mTextPaint
                )
            } else if (i % 6 == 0) {
                val text = weekDateList[i].substring(6)
                canvas.drawText(
                    text,
                    (width - leftRightPadding - rightPadding) / (weekDateList.size - 1) * i + leftRightPadding,
                    height - bottomPadding,
                    mTextPaint
                )
            }
        }
        //绘制折线
        for (i in 0..6) {
            // Only i = 0..5 draws anything. Each grid line sits perLineHeight * i below the top
            // and stops 6dp short of the right padding.
            if (i < 6){
                canvas.drawLine(
                    leftRightPadding,
                    topPadding + perLineHeight * i,
                    width - rightPadding - DensityUtil.dip2px(mContext, 6f),
                    topPadding + perLineHeight * i,
                    mChartLinePaint
                )
            }
        //绘制右侧距离
            mTextPaint.textAlign = Paint.Align.RIGHT
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()
            // Scale labels run 180, 150, …, 30 from top to bottom. The baseline (0) gets no label.
            if (i < 6){
                canvas.drawText(
                    ((6-i)*30).toString(),
                    width.toFloat() - DensityUtil.dip2px(mContext, 6f),
                    topPadding + perLineHeight * i,
                    mTextPaint
                )
            }
        }

        /*绘制心率数据*/
        if (heartRateDateList.size > 0) {
            // Uses the same column spacing as the date labels, so bars sit under their dates.
            val perDateWidth = (width - leftRightPadding - rightPadding) / (weekDateList.size-1)
            for ((key, value) in heartRateDateList) {
                if (value.isEmpty()) continue
                val rect = RectF()
                // A key not found in the date list gives index 0, so its bar is drawn in the first
                // column.
                val index = findIndexByDate(key)
                // The first bar starts right at the left padding. Other bars start 6dp left of
                // their column x. All bars are 3dp wide.
                if (index == 0){
                    rect.left = index * perDateWidth + leftRightPadding
                    rect.right = rect.left + DensityUtil.dip2px(mContext, 3f).toFloat()
                }else{
                    rect.left = index * perDateWidth + leftRightPadding- DensityUtil.dip2px(mContext, 6f).toFloat()
                    rect.right = rect.left + DensityUtil.dip2px(mContext, 3f).toFloat()
                }
                val maxHeartRate = findMaxHeartRate(heartRateDateList[key]!!)
                var minHeartRate = findMinHeartRate(heartRateDateList[key]!!)
                // Minimums below 30 are raised to 31; a minimum of exactly 30 is left as is.
                if (minHeartRate < 30) minHeartRate = 31
                // A day whose readings are all equal still gets a visible bar, 3 bpm tall.
                if (maxHeartRate == minHeartRate) minHeartRate = maxHeartRate - 3
                Log.i(
                    "HRateWeekChartView",
                    "$index --- $key  --- maxHeartRate: $maxHeartRate  minHeartRate: $minHeartRate"
                )
                //180是界面展示条的最大数字
                rect.top = (height - bottomPadding) - (perLineHeight * lineNum) * maxHeartRate / 180
                rect.bottom =
                    height - bottomPadding - (perLineHeight * lineNum) * minHeartRate / 180

                //目前界面时是所有的颜色都是一样的 ，所以都设置成一样的颜色
                mDataLinePaint.color = when (index) {
                    else -> {
                        Color.parseColor("#FF445B")
                    }
                }

                // The corner radius equals the 3dp bar width, so the bar ends are fully rounded.
                canvas.drawRoundRect(
                    rect,
                    DensityUtil.dip2px(mContext, 3f).toFloat(),
                    DensityUtil.dip2px(mContext, 3f).toFloat(),
                    mDataLinePaint
                )
            }
        }
    }
    /**
     * Calendar months are zero-based, hence month - 1. For example, month 2 of a leap year returns
     * 29.
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, 1) // 设置指定的年份和月份，月份是从0开始计算的
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // 返回当前月份的最大天数
    }

    /**
     * 获取最小的心率值
     */
    private fun findMinHeartRate(heartRates: List<HeartRate>): Int {
        // Starts from the first reading, so an empty list would throw. onDraw skips empty lists
        // before calling this. Any non-numeric reading throws NumberFormatException.
        var minHeartRate = Integer.parseInt(heartRates[0].heartRate)
        for (heartRate in heartRates) {
            if (Integer.parseInt(heartRate.heartRate) < minHeartRate) {
                minHeartRate = Integer.parseInt(heartRate.heartRate)
            }
        }
        return minHeartRate
    }

    /**
     * 获取最大的心率值
     */
    private fun findMaxHeartRate(heartRates: List<HeartRate>): Int {
        // Mirrors findMinHeartRate: seeded from the first reading, then a linear scan with integer
        // parsing.
        var maxHeartRate = Integer.parseInt(heartRates[0].heartRate)
        for (heartRate in heartRates) {
            if (Integer.parseInt(heartRate.heartRate) > maxHeartRate) {
                maxHeartRate = Integer.parseInt(heartRate.heartRate)
            }
        }
        return maxHeartRate
    }

    /**
     * 通过日期获取所对应的数值
     */
    private fun findIndexByDate(date: String): Int {
        // Linear search that returns the first matching position. It returns 0 when nothing
        // matches.
        for (i in weekDateList.indices) {
            if (weekDateList[i] == date) {
                return i
            }
        }
        return 0
    }
}
