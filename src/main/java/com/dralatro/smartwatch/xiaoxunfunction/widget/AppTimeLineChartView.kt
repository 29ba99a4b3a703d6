/*
 * Draws a bar chart of daily usage hours across the seven columns in weekDateList, with one bar
 * highlighted, and reports which bar is tapped. setChartData converts each entry's dayTime to
 * hours, picks the highlighted index and requests a redraw. onDraw derives a four-row hour scale
 * from findMaxHour, draws the date labels, gridlines, scale labels and bars, and stores each bar's
 * rectangle in clickEvent. onTouchEvent hit-tests those stored rectangles, so taps can only match
 * bars after at least one draw. Bars are matched to dates by list position, not by date value.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.dralatro.rbmanager.util.DensityUtil
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppUserInfo
import com.dralatro.util.MyTimeUtils

import java.math.BigDecimal

/**
 * 使用APP的时长柱状图
 */
class AppTimeLineChartView : View {

    private val TAG = "AppTimeLineChartView"

    private lateinit var mContext: Context
    private lateinit var mDataLinePaint: Paint
    private lateinit var mChartLinePaint: Paint
    private lateinit var mTextPaint: Paint
    /**
     * Index into weekDateList of the highlighted bar; it is assigned only in setChartData, so a
     * tap does not move the highlight until the caller passes a new date.
     */
    private var selectDate = 0
    /**
     * Filled once in init with seven strings; their order sets the left-to-right column order, the
     * labels drawn, and the date handed to the click callback.
     */
    private val weekDateList = ArrayList<String>()
    /**
     * Hours per entry rounded to two decimals; entry i is drawn in column i, whatever date it came
     * from.
     */
    private val useTimeStringList = ArrayList<Float>()
    /**
     * Bar rectangles from the latest draw; it is empty before the first draw and between
     * setChartData and the next onDraw.
     */
    private val clickEvent = ArrayList<RectF>()
    private var callback: ClickRectCallback? = null


    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }


    private fun init() {
        mDataLinePaint = Paint()
        mDataLinePaint.isAntiAlias = true
        mDataLinePaint.color = Color.parseColor("#FF8846")
        mDataLinePaint.style = Paint.Style.FILL
        mDataLinePaint.strokeCap = Paint.Cap.SQUARE
        mDataLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 16f).toFloat()

        mChartLinePaint = Paint()
        mChartLinePaint.isAntiAlias = true
        mChartLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1f).toFloat()
        mChartLinePaint.color = Color.parseColor("#80f2f2f2")

        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY


        weekDateList.add(MyTimeUtils.getZhou1())
        weekDateList.add(MyTimeUtils.getZhou2())
        weekDateList.add(MyTimeUtils.getZhou3())
        weekDateList.add(MyTimeUtils.getZhou4())
        weekDateList.add(MyTimeUtils.getZhou5())
        weekDateList.add(MyTimeUtils.getZhou6())
        weekDateList.add(MyTimeUtils.getZhou7())
    }

    /**
     * 设置数据
     */
    fun setChartData(currentDate: String, list: List<AppUserInfo>?) {
        // Cleared here as well, so a tap that lands before the redraw matches no bar.
        clickEvent.clear()
        useTimeStringList.clear()

        // An exact string match is needed; when currentDate is not in weekDateList, the first
        // column is highlighted.
        selectDate = findSelectDate(currentDate)

        // A null or empty list leaves no bars, but the grid and labels are still drawn on a 0.1h
        // scale.
        if (!list.isNullOrEmpty()) {
            for (appUserInfo in list) {
                // Converts dayTime to hours by dividing by 3600 at two decimals, rounding half up;
                // for example, 5400 gives 1.50 and 100 gives 0.03.
                val xuan = BigDecimal(appUserInfo.dayTime)
                val decimal3600 = BigDecimal(3600)
                useTimeStringList.add(xuan.divide(decimal3600, 2, BigDecimal.ROUND_HALF_UP).toFloat())
            }
        }

        Log.i(TAG, "setChartDataString: $useTimeStringList")
        invalidate()
    }

    /**
     * 选择当前日期
     */
    private fun findSelectDate(currentDate: String): Int {
        val range = weekDateList.size
        for (i in 0 until range) {
            if (weekDateList[i] == currentDate) {
                return i
            }
        }
        return 0
    }


    /**
     * 绘制日期、刻度线、刻度值和每天的时长柱
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 左边 距离
        val left = DensityUtil.dip2px(mContext, 15f).toFloat()
        // 右边 距离
        val right = DensityUtil.dip2px(mContext, 35f).toFloat()
        // 底部 距离
        val bottom = DensityUtil.dip2px(mContext, 15f).toFloat()
        // 顶部 部距离
        val top = DensityUtil.dip2px(mContext, 19f).toFloat()

        val graphicalHeight = height - top - bottom
        val xuan = 4f // 格子数
        // Despite its name, this is the pixel height of one of the four grid rows, not a count.
        val cellCount = graphicalHeight / xuan

        val value = findMaxHour()
        // perCell is the number of hours per grid row, so the top gridline stands for 4 × perCell;
        // for example, a max of 2.3 is stepped to 2.5, giving 0.625.
        val perCell = if (value <= 4f) {
            value / 4f
        } else {
            val max = value
            val other = 4
            // Building from the float's text keeps its decimal digits; for example, a max of
            // 12.345 is stepped to 13.345, and 13.345 / 4 rounds to 3.34.
            val decimal = BigDecimal(max.toString())
            val decimal2 = BigDecimal(other)
            if (decimal2 > decimal) {
                decimal2.divide(decimal, 2, BigDecimal.ROUND_HALF_UP).toFloat()
            } else {
                decimal.divide(decimal2, 2, BigDecimal.ROUND_HALF_UP).toFloat()
            }
        }
        Log.i(TAG, "onDraw: max ----------- $value -------- $perCell")

        // 日期
        val range = weekDateList.size
        // Column i sits at left + i × (width − left − right) / 6; with a width of 400px and
        // margins of 15 and 35, the spacing is about 58.3px.
        for (i in 0 until range) {
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()

            // The first label is left-aligned and the last is right-aligned so that both stay
            // inside the margins at their ticks.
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

            // Each date string must be at least six characters long, or substring throws.
            canvas.drawText(
                weekDateList[i].substring(6),
                i * (width - left - right) / (weekDateList.size - 1) + left,
                height - bottom,
                mTextPaint
            )
        }

        // 横线
        for (i in 0 until 5) {
            if (i < 4) {
                canvas.drawLine(
                    left,
                    (top + i * cellCount),
                    width - right - DensityUtil.dip2px(mContext, 10f).toFloat(),
                    (top + i * cellCount),
                    mChartLinePaint
                )
            } else {
                // The fifth line lies at 4 × cellCount = height − top − bottom, the same y as
                // every bar's bottom, so bars stand on it.
                canvas.drawLine(
                    left,
                    i * cellCount,
                    width - right - DensityUtil.dip2px(mContext, 10f).toFloat(),
                    i * cellCount,
                    mChartLinePaint
                )
            }

            mTextPaint.textAlign = Paint.Align.RIGHT
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()

            if (i < 4) {
                // The label is cut to four characters, not rounded; with a perCell of 0.625, the
                // rows read 2.5h, 1.87h, 1.25h and 0.62h from top to bottom, and the base line
                // gets no label.
                val string = ((4 - i) * perCell).toString()
                if (string.length < 4) {
                    canvas.drawText(
                        string + "h",
                        width.toFloat() - DensityUtil.dip2px(mContext, 2f).toFloat(),
                        i * cellCount + top,
                        mTextPaint
                    )
                } else {
                    val substring = string.substring(0, 4)
                    canvas.drawText(
                        substring + "h",
                        width.toFloat() - DensityUtil.dip2px(mContext, 2f).toFloat(),
                        i * cellCount + top,
                        mTextPaint
                    )
                }
            }
        }

        clickEvent.clear()
        if (useTimeStringList.size > 0) {
            for (i in 0 until useTimeStringList.size) {
                val rect = RectF()

                // This uses the same spacing as the date labels, so each bar lines up with its
                // label.
                val unitWidth = (width - left - right) / (weekDateList.size - 1)
                // 第一根柱子靠左，最后一根靠右，其余居中
                when (i) {
                    // Each bar is 16dp wide: bar 0 starts at its tick, bar 6 ends at its tick, and
                    // the others are centred with 8dp on each side.
                    0 -> {
                        rect.left = i * unitWidth + left
                        rect.right = rect.left + DensityUtil.dip2px(mContext, 16f).toFloat()
                    }
                    6 -> {
                        rect.left = i * unitWidth + left - DensityUtil.dip2px(mContext, 16f).toFloat()
                        rect.right = rect.left + DensityUtil.dip2px(mContext, 16f).toFloat()
                    }
                    else -> {
                        rect.left = i * unitWidth + left - DensityUtil.dip2px(mContext, 8f).toFloat()
                        rect.right = rect.left + DensityUtil.dip2px(mContext, 16f).toFloat()
                    }
                }

                // With a height of 200px, a top of 19, a bottom of 15, 1.5 hours and a perCell of
                // 0.625: 1.5 × 166 / 2.5 = 99.6, so the top is 200 − 118.6 = 81.4 and the bottom
                // is 166.
                rect.top =
                    height - (useTimeStringList[i] * (height - top - bottom) / (xuan * perCell) + top)
                rect.bottom = height - bottom - top

                // Small values put the top below the bottom, for example 0 hours gives a top of
                // 181 against a bottom of 166, so the top is clamped and the bar has zero height.
                if (rect.top > rect.bottom) {
                    rect.top = rect.bottom - DensityUtil.dip2px(mContext, 0f).toFloat()
                }

                // Rectangles are rebuilt on every draw.
                // findClickRectPos returns a position in this list.
                clickEvent.add(rect)

                // The paint is shared, so its colour is set again for every bar.
                if (i == selectDate) {
                    mDataLinePaint.color = Color.parseColor("#FF6263")
                } else {
                    mDataLinePaint.color = Color.parseColor("#ff9899")
                }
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
     * 找出最大值
     */
    private fun findMaxHour(): Float {
        // Starting at 0 means that an empty list or all-zero hours fall through to the 0.1 floor,
        // which keeps perCell above zero for the division in the bar height.
        var value = 0f
        for (useTime in useTimeStringList) {
            if (useTime > value) {
                value = useTime
            }
        }

        Log.i(TAG, "findMaxHour: $value")
        // The comparisons are strict, so a max exactly on a step moves to the next one: 2.0
        // becomes 2.5. Values from 10 upward get one extra hour of headroom.
        return when {
            value < 0.1f -> 0.1f
            value < 0.15f -> 0.15f
            value < 0.2f -> 0.2f
            value < 0.25f -> 0.25f
            value < 0.5f -> 0.5f
            value < 1f -> 1f
            value < 1.5f -> 1.5f
            value < 2f -> 2f
            value < 2.5f -> 2.5f
            value < 3f -> 3f
            value < 3.5f -> 3.5f
            value < 4f -> 4f
            value < 4.5f -> 4.5f
            value < 5f -> 5f
            value < 5.5f -> 5.5f
            value < 6f -> 6f
            value < 8f -> 8f
            value < 9f -> 9f
            value < 10f -> 10f
            else -> value + 1
        }
    }

    /**
     * 是否点击了某个矩形
     */
    private fun isClickRect(x: Float, y: Float): Boolean {
        // Returns true if any stored bar contains the point.
        for (rect in clickEvent) {
            val xuan = rect.contains(x, y)
            if (xuan) {
                return true
            }
        }
        return false
    }

    /**
     * 点击了哪个矩形
     */
    private fun findClickRectPos(x: Float, y: Float): Int {
        // Returns the first bar containing the point; the selectDate fallback is reached only on a
        // miss, which onTouchEvent rules out by calling isClickRect first.
        val range = clickEvent.size
        for (i in 0 until range) {
            val xuan = clickEvent[i].contains(x, y)
            if (xuan) {
                return i
            }
        }
        return selectDate
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.i(TAG, "onTouchEvent: ${event.action}${event.x} ${event.y}")
        when (event.action) {
            // Only the down event is inspected, and the callback gets the bar's index and the
            // weekDateList entry at that same index.
            MotionEvent.ACTION_DOWN -> {
                if (isClickRect(event.x, event.y)) {
                    val pos = findClickRectPos(event.x, event.y)
                    callback?.apply {
                        this.clickRect(pos, weekDateList[pos])
                    }
                }
            }
        }
        // On a view that is not clickable, the framework's default returns false here, so the rest
        // of the gesture is not delivered.
        return super.onTouchEvent(event)
    }

    interface ClickRectCallback {
        fun clickRect(index: Int, date: String)
    }

    /**
     * 设置矩形点击回调
     */
    fun setClickRectCallback(callback: ClickRectCallback) {
        // Only one callback is held; each call replaces the previous one.
        this.callback = callback
    }
}
