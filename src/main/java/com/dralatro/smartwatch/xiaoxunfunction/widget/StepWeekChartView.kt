/*
 * A custom View that draws a week of step counts as a bar chart. Below the chart it shows one
 * label per day, across it five grid lines with step values on the right, and above the axis a
 * rounded bar for each date whose count is positive. Either setChartData overload replaces the
 * count map, clears the stored bar rectangles and invalidates. onDraw picks a step value per grid
 * row from the largest count, draws everything and records each bar's rectangle in clickEvent.
 * onTouchEvent matches an ACTION_DOWN against those rectangles and reports the day's index and
 * date string to ClickRectCallback, so taps can only hit bars drawn since the last setChartData.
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
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.MyToast

import cz.msebera.android.httpclient.util.TextUtils

class StepWeekChartView : View {
    private var mContext: Context? = null

    /**
     * Day keys in display order, seven strings from MyTimeUtils by default; bar x positions and
     * callback dates are looked up here, and label mode takes substring(6), so each entry needs at
     * least six characters.
     */
    private var weekDateList = ArrayList<String>()
    /**
     * Fixed seven short labels used instead of weekDateList when showAllDay is set; weekDateList
     * must then hold at most seven entries or the label loop indexes past this list.
     */
    private var simpleWeekDateList = ArrayList<String>()
    private lateinit var mChartLinePaint: Paint
    private lateinit var mDataLinePaint: Paint
    private lateinit var mTextPaint: Paint
    /**
     * Step count per date key; values must be non-null because findMaxStep and onDraw read them
     * with !!.
     */
    private var stepCountStringList = HashMap<String, Int>()
    /**
     * Bar rectangle per date from the last onDraw, in drawing order; touch handling searches only
     * these.
     */
    private val clickEvent = LinkedHashMap<String, RectF>()
    private var selectDate = 0
    private var callback: ClickRectCallback? = null
    /**
     * Time in milliseconds of the last accepted ACTION_DOWN, used to ignore presses that come
     * within 2.5 s of it.
     */
    private var clickTime = 0L
    /**
     * Set only by the week-list overload of setChartData and never cleared here, after which
     * labels come from simpleWeekDateList and every bar uses the strong color.
     */
    private var showAllDay = false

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
     * All three constructors call this once, so the paints exist before the first onDraw and
     * weekDateList starts with seven entries.
     */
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

        simpleWeekDateList.add("周一")
        simpleWeekDateList.add("周二")
        simpleWeekDateList.add("周三")
        simpleWeekDateList.add("周四")
        simpleWeekDateList.add("周五")
        simpleWeekDateList.add("周六")
        simpleWeekDateList.add("周日")
    }

    /**
     * Returns the live list, not a copy, so a holder sees later replacements made by the week-list
     * overload.
     */
    fun getWeekList() : List<String>{
        return weekDateList
    }

    /**
     * A null list throws at the !!; a currentDate missing from weekDateList selects index 0, the
     * first day.
     */
    fun setChartData(currentDate: String, list: HashMap<String, Int?>?) {
        clickEvent.clear()
        selectDate = findSelectDate(currentDate)
        stepCountStringList = list!! as HashMap<String, Int>
        Log.i(TAG, "$currentDate   setChartDataString: $stepCountStringList")
        invalidate()
    }

    /**
     * The copy is taken before clearing, so passing getWeekList() itself does not empty the
     * source. selectDate is left as it was.
     */
    fun setChartData(weekList : List<String>, list: HashMap<String, Int?>?){
        val newWeekList = ArrayList(weekList)
        weekDateList.clear()
        weekDateList.addAll(newWeekList)
        clickEvent.clear()
        showAllDay = true
        stepCountStringList = list!! as HashMap<String, Int>
        Log.i(TAG, "$showAllDay   setChartDataString: $stepCountStringList")
        invalidate()
    }

    /**
     * Index of the first equal entry, or 0 when none matches, which makes the first day the
     * selected one.
     */
    private fun findSelectDate(currentDate: String): Int {
        val size = weekDateList!!.size
        for (i in 0 until size) {
            if (weekDateList!![i] == currentDate) {
                return i
            }
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paddingLeft = DensityUtil.dip2px(mContext, 15f).toFloat()
        // The wider right padding leaves room for the right-aligned grid step labels.
        val paddingRight = DensityUtil.dip2px(mContext, 35f).toFloat()
        val paddingBottom = DensityUtil.dip2px(mContext, 15f).toFloat()
        val paddingTop = DensityUtil.dip2px(mContext, 19f).toFloat()

        // Plot height split into four rows; the fifth grid line sits at the bottom of the plot.
        val mSplitHeight = (height - paddingTop - paddingBottom) / 4

        // step value of one grid row, chosen from the largest step count
        val maxStep = findMaxStep()
        // Four rows always cover maxStep, so bars stay below the top line. Example: counts peaking
        // at 80 give maxStep 100, hence 100 per row and a top label of 400; maxStep 25000 gives
        // 6000 * (48999 / 24000) = 12000 per row. An empty map gives maxStep 20 and 30 per row.
        val max = if(maxStep < 100) 30
            else if(maxStep < 300) 100
            else if(maxStep < 500) 150
            else if(maxStep < 1000) 300
            else if(maxStep < 2000) 500
            else if (maxStep < 3000) 1000
            else if (maxStep < 5000) 1500
            else if (maxStep < 10000) 3000
            else if (maxStep < 15000) 4000
            else if (maxStep < 20000) 5000 else 6000 * ((maxStep + 23999) / 24000)
        Log.i(TAG, "onDraw: max ----------- $maxStep -------- $max")

        for (i in weekDateList.indices) {
            //绘制底部文字
            mTextPaint!!.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()
            // X is paddingLeft plus an equal share of the plot width per index. The first label is
            // left-aligned and the last right-aligned, so neither runs past the plot edges.
            if (i == 0) {
                mTextPaint!!.textAlign = Paint.Align.LEFT
            } else if (i == weekDateList.size - 1) {
                mTextPaint!!.textAlign = Paint.Align.RIGHT
            } else {
                mTextPaint!!.textAlign = Paint.Align.CENTER
            }
            if (showAllDay) {
                canvas.drawText(
                    simpleWeekDateList[i],
                    paddingLeft + (width - paddingLeft - paddingRight) * i / (simpleWeekDateList.size - 1),
                    height - paddingBottom,
                    mTextPaint!!
                )
            } else {
                canvas.drawText(
                    weekDateList[i].substring(6),
                    paddingLeft + (width - paddingLeft - paddingRight) * i / (weekDateList.size - 1),
                    height - paddingBottom,
                    mTextPaint!!
                )
            }
        }

        for (i in 0..4) {
            if (i < 4) {
                canvas.drawLine(
                    paddingLeft,
                    paddingTop + i * mSplitHeight,
                    width - paddingRight - DensityUtil.dip2px(mContext, 6f), paddingTop + i * mSplitHeight,
                    mChartLinePaint!!
                )
            } else {
                // paddingTop + 4 * mSplitHeight is height - paddingBottom, the same y as
                // rect.bottom, so bars stand on this line.
                canvas.drawLine(
                    paddingLeft,
                    paddingTop + i * mSplitHeight,
                    width - paddingRight - DensityUtil.dip2px(mContext, 6f), paddingTop + i * mSplitHeight,
                    mChartLinePaint!!
                )
            }
            //绘制文字
            mTextPaint!!.textAlign = Paint.Align.RIGHT
            mTextPaint!!.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()
            if(i < 4) {
                // Row i shows (4 - i) * max with thousands shortened. With max 1500 the rows read
                // 6k, 4.5k, 3k and 1.5k; with max 150 they read 600, 450, 300 and 150.
                val stepCount =
                    ((4 - i) * max).toString().replace(Regex("000$"), "k").replace(Regex("500$"), ".5k")
                // The text baseline lies on the grid line, right-aligned 6dp from the view's right
                // edge; the bottom line gets no label.
                canvas.drawText(
                    stepCount,
                    (width - DensityUtil.dip2px(mContext, 6f)).toFloat(),
                    i * mSplitHeight + paddingTop,
                    mTextPaint!!
                )
            }
        }

        if (stepCountStringList.size > 0) {
            // Same spacing as the bottom labels, so each bar lines up with its day label.
            val mSplitWidth: Float = (width - paddingLeft - paddingRight) / (weekDateList.size - 1)
            for (key in stepCountStringList.keys) {
                if (stepCountStringList[key]!! > 0) {
                    val rect = RectF()

                    // A key not found in weekDateList maps to index 0 and draws over the first
                    // day's bar position.
                    val strIdx: Int = findIndexByDate(key)
                    // The first bar starts at paddingLeft, so it sits inside the plot edge. The
                    // others are 12dp wide and centered on their label x.
                    if (strIdx == 0) {
                        rect.left = paddingLeft + (strIdx * mSplitWidth)
                        rect.right =
                            rect.left + DensityUtil.dip2px(mContext, 12f)
                    } else {
                        rect.left =
                            paddingLeft + (strIdx * mSplitWidth) - DensityUtil.dip2px(mContext, 6f)
                        rect.right =
                            rect.left + DensityUtil.dip2px(mContext, 12f)
                    }
                    // Example with 1px per dp and height 200: the plot is 166px, so 1000 steps
                    // with max 500 gives 200 - (1000 * 166 / 2000 + 15) = 102.
                    rect.top = height - (stepCountStringList[key]!!
                        .toFloat() * (height - paddingTop - paddingBottom) / (max * 4) + paddingBottom)
                    rect.bottom = height - paddingBottom

                    // This happens only when the view is shorter than its 34dp of vertical
                    // padding, where the scaled bar height turns negative.
                    if(rect.top > rect.bottom)  rect.top = rect.bottom - DensityUtil.dip2px(mContext, 0f)
                    clickEvent[key] = rect
                    // In single-week mode the selectDate bar takes the strong color and the rest
                    // the lighter one.
                    if (showAllDay) mDataLinePaint!!.color = Color.parseColor("#FF8846")
                    else {
                        if (strIdx == selectDate) mDataLinePaint!!.color =
                            Color.parseColor("#FF8846")
                        else mDataLinePaint!!.color = Color.parseColor("#ffbb95")
                    }

                    canvas.drawRoundRect(
                        rect,
                        DensityUtil.dip2px(mContext, 3f).toFloat(),
                        DensityUtil.dip2px(mContext, 3f).toFloat(),
                        mDataLinePaint!!
                    )
                }
            }
        }
    }

    /**
     * Linear search returning the first equal entry, or 0 when the date is absent.
     */
    private fun findIndexByDate(date: String): Int {
        val size = weekDateList!!.size
        for (i in 0 until size) {
            if (weekDateList!![i] == date) {
                return i
            }
        }
        return 0
    }

    /**
     * Largest count plus 20, so a peak just under a threshold in onDraw moves up to the next row
     * value; empty input yields 20.
     */
    private fun findMaxStep(): Int {
        var max = 0
        for (key in stepCountStringList.keys) {
            if (stepCountStringList[key]!! > max) {
                max = stepCountStringList[key]!!
            }
        }
        return max + 20
    }

    private fun isClickRect(x: Float, y: Float): Boolean {
        for (key in clickEvent.keys) {
            if (clickEvent[key]!!.contains(x, y)) {
                return true
            }
        }
        return false
    }

    /**
     * Takes the first rectangle in clickEvent order that contains the point, then returns its
     * date's index in weekDateList. It returns 0 when no rectangle matches or the date is not
     * listed.
     */
    private fun findClickRectPos(x: Float, y: Float): Int {
        var time = ""
        for (key in clickEvent.keys) {
            if (clickEvent[key]!!.contains(x, y)) {
                time = key
                break
            }
        }
        if (TextUtils.isEmpty(time)) {
            return 0
        }
        for (s in weekDateList!!) {
            if (s == time) {
                return weekDateList!!.indexOf(s)
            }
        }
        return 0
    }

    /**
     * A null event throws at the !!. Only ACTION_DOWN is handled, and the result of super is
     * always returned.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.i("WeekStepCountChartView", "onTouchEvent: ${event!!.action}${event.x} ${event.y}")
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A press within 2.5 s of the last accepted one only shows a short toast; clickTime is
            // not updated, so the wait keeps counting from the earlier press.
            if (System.currentTimeMillis() - clickTime < 2500) {
                MyToast.showShortToast(context, "请勿频繁点击", null)
                return super.onTouchEvent(event)
            }
            // Stamped before the hit test, so a press that misses every bar still starts a new 2.5
            // s window.
            clickTime = System.currentTimeMillis()

            if (isClickRect(event.x, event.y)) {
                val pos = findClickRectPos(event.x, event.y)
                Log.i(TAG, "onclickEvent ------------- $pos")
                if (callback != null) {
                    // The date is read from weekDateList at the moment of the touch, so the pair
                    // stays consistent with the bar positions drawn from that list.
                    val date = weekDateList!![pos]
                    callback?.clickRect(pos, date)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setClickRectCallback(callback: ClickRectCallback) {
        this.callback = callback
    }

    /**
     * Receives the touched day's index and its weekDateList entry.
     */
    interface ClickRectCallback {
        fun clickRect(index: Int, date: String?)
    }

    companion object {
        private const val TAG = "WeekStepCountChartView"
    }

}
