/*
 * Draws a bar chart of daily step counts for one week and turns a tap on a bar into a callback
 * with that day's index and date. One of the setChartData overloads stores the step map and
 * invalidates the view. onDraw then draws the x-axis labels, five grid lines with scaled y-axis
 * labels, and a rounded bar for each positive count. Each bar's rectangle is stored in clickEvent
 * under its date key. onTouchEvent hit-tests those stored rectangles, so a tap only works after at
 * least one draw since the last setChartData.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Align
import android.graphics.Paint.Cap
import android.graphics.Paint.Style
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.dralatro.rbmanager.util.DensityUtil
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.MyToast

import cz.msebera.android.httpclient.util.TextUtils

class WeekStepCountChartView : View {

    private lateinit var mDataLinePaint: Paint
    private lateinit var mChartLinePaint: Paint
    private lateinit var mTextPaint: Paint
    private lateinit var mContext: Context

    private var showAllDay = false

    /**
     * Dates that serve as the x-axis slots. Keys of the step map are matched against these by
     * equality, and their order sets each bar's horizontal position.
     */
    private var weekDateList = ArrayList<String>() //横坐标 周几

    /**
     * Fixed labels used when showAllDay is set, indexed in parallel with weekDateList.
     */
    private var simpleWeekDateList = ArrayList<String>() //显示的文字周一，周二，

    /**
     * Index of the highlighted slot in per-date mode. It is drawn in the darker bar colour.
     */
    private var selectDate = 0

    //各个点的集合，点便是底部柱状图
    private var stepCountStringList = HashMap<String, Int>()

    private var callback: ClickRectCallback? = null

    private var clickTime = 0L //最新的点击时间

    /**
     * Bar rectangles from the latest draw, keyed by date. They are filled in the step map's
     * iteration order, so on overlapping bars the first inserted one wins a tap.
     */
    private val clickEvent = LinkedHashMap<String, RectF>()

    constructor(context: Context?) : super(context) {
        // The nullable context is forced non-null here, so passing null throws before init runs.
        this.mContext = context!!
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        init()
    }

    /**
     * Builds the three paints and seeds both label lists with seven entries each. The bar stroke
     * width is set here, but bars are drawn filled with an explicit 12dp width.
     */
    private fun init() {
        mDataLinePaint = Paint()
        mDataLinePaint.isAntiAlias = true
        mDataLinePaint.color = Color.parseColor("#FF8846") //步数的颜色

        mDataLinePaint.style = Style.FILL
        mDataLinePaint.strokeCap = Cap.SQUARE

        mDataLinePaint.strokeWidth = DensityUtil.dip2px(mContext!!, 16f).toFloat()

        mChartLinePaint = Paint()
        mChartLinePaint.isAntiAlias = true

        mChartLinePaint.strokeWidth = DensityUtil.dip2px(mContext!!, 1f).toFloat()
        mChartLinePaint.color = Color.parseColor("#80f2f2f2")//线条颜色

        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY

        // Default slots come from MyTimeUtils.getZhou1 through getZhou7, in that order.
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

    fun getWeekList(): List<String> {
        return weekDateList
    }

    /**
     * Per-date mode. An unknown currentDate selects slot 0. The old rectangles are dropped so taps
     * miss until the next onDraw rebuilds them.
     */
    fun setChartData(currentDate: String, list: HashMap<String, Int>) {
        clickEvent.clear()
        selectDate = findSelectDate(currentDate)
        stepCountStringList = list
        Log.i(TAG, "$currentDate   setChartDataString: $stepCountStringList")
        invalidate()
    }

    /**
     * Whole-week mode. The given list replaces the slots. It must have at most seven entries,
     * because onDraw indexes simpleWeekDateList by the same index.
     */
    fun setChartData(weekList: List<String>, list: HashMap<String, Int>) { //展示七天
        weekDateList.clear()
        weekDateList.addAll(weekList)
        clickEvent.clear()
        showAllDay = true
        stepCountStringList = list
        Log.i(TAG, "$showAllDay   setChartDataString: $stepCountStringList")
        invalidate()
    }


    /**
     * Linear search that falls back to 0 when no slot matches, the same as findIndexByDate.
     */
    private fun findSelectDate(currentDate: String): Int {
        for (i in weekDateList.indices) {
            if (weekDateList[i] == currentDate) {
                return i
            }
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paddingLeft = DensityUtil.dip2px(mContext, 15f).toFloat()
        val paddingRight = DensityUtil.dip2px(mContext, 35f).toFloat()
        val bottomTextHeight = DensityUtil.dip2px(mContext, 15f).toFloat()
        val topTextHeight = DensityUtil.dip2px(mContext, 19f).toFloat()

        // The plot area between the top and bottom text bands is split into four equal rows. The
        // fifth grid line falls on the bars' baseline.
        val rowHeight= (height.toFloat() - topTextHeight - bottomTextHeight) / 4


        val maxValue = findMaxStep()

        // The step is picked so that four steps always reach at least maxValue. For example,
        // maxValue 1200 gives 500, so the top line reads 2000. In the else branch, 30000 gives
        // 6000 * ((30000 + 23999) / 24000) = 6000 * 2 = 12000, so the top line reads 48000.
        val maxYStep = when {
            maxValue < 100 -> {
                30
            }
            maxValue < 300 -> {
                100
            }
            maxValue < 500 -> {
                150
            }
            maxValue < 1000 -> {
                300
            }
            maxValue < 2000 -> {
                500
            }
            maxValue < 3000 -> {
                1000
            }
            maxValue < 5000 -> {
                1500
            }
            maxValue < 10000 -> {
                3000
            }
            maxValue < 15000 -> {
                4000
            }
            maxValue < 20000 -> {
                5000
            }
            else -> {
                6000 * ((maxValue + 23999) / 24000)
            }
        }

        Log.i(TAG, "onDraw: max ----------- $maxValue -------- $maxYStep")

        // X positions spread evenly from paddingLeft to width minus paddingRight: slot i sits at
        // i/(n-1) of that span. The first label is left-aligned and the last right-aligned, so
        // neither overflows the ends.
        for (i in weekDateList.indices) {
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()
            if (i == 0) {
                mTextPaint.textAlign = Align.LEFT
            } else if (i == weekDateList.size - 1) {
                mTextPaint.textAlign = Align.RIGHT
            } else {
                mTextPaint.textAlign = Align.CENTER
            }

            if (showAllDay) { //展示一周的
                canvas.drawText(
                    simpleWeekDateList[i],
                    paddingLeft + (width - paddingLeft - paddingRight) * (i) / (simpleWeekDateList.size - 1),
                    height.toFloat() - bottomTextHeight,
                    mTextPaint
                )
            } else { // 展示日期的
                // In per-date mode the label is the text from index 6 onward, so each date string
                // must be at least six characters long.
                canvas.drawText(
                    weekDateList[i].substring(6),
                    paddingLeft + (width - paddingLeft - paddingRight) * (i) / (weekDateList.size - 1),
                    height.toFloat() - bottomTextHeight,
                    mTextPaint
                )
            }
        }



        // i runs 0 to 4. Lines sit at topTextHeight + rowHeight * i, and each stops 6dp short of
        // the right padding edge.
        for (i in 0..4) {
            //横线
            when {
                i < 4 -> {
                    canvas.drawLine(
                        paddingLeft, topTextHeight + rowHeight * i,
                        width - paddingRight - DensityUtil.dip2px(mContext, 6f).toFloat(),
                        topTextHeight + rowHeight * i,
                        mChartLinePaint
                    )
                }
                else -> {
                    canvas.drawLine(
                        paddingLeft, topTextHeight + rowHeight * i,
                        width - paddingRight - DensityUtil.dip2px(mContext, 6f).toFloat(), topTextHeight + rowHeight * i,
                        mChartLinePaint
                    )
                }
            }

            mTextPaint.textAlign = Align.RIGHT
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()

            when {
                i < 4 -> {
                    // Label value is (4 - i) * maxYStep. A trailing 000 becomes k, then 500
                    // becomes .5k. For example, 6000 becomes 6k and 4500 becomes 4.5k, while 450
                    // stays 450. The zero line (i = 4) has no label.
                    canvas.drawText(
                        ((4 - i) * (maxYStep)).toString().replace(Regex("000$"), "k").replace("500", ".5k"),
                        width.toFloat() - DensityUtil.dip2px(mContext, 6f).toFloat(),
                        topTextHeight + rowHeight * i,
                        mTextPaint
                    )
                }
            }
        }

        if (stepCountStringList.isNotEmpty()) {

            //x轴间距
            val paddingWidth = (width - paddingLeft - paddingRight) / (weekDateList.size - 1)

            for (step in stepCountStringList) {

                // Zero and negative counts get no bar and no click rectangle, so they cannot be
                // tapped.
                if (step.value <= 0) {
                    continue
                }

                val tmpRect = RectF() //矩形对象

                // A date not found in weekDateList is drawn at slot 0.
                val position = findIndexByDate(step.key)
                // The first slot's bar starts at the axis rather than being centred, so it stays
                // inside the left padding. The other slots get a 12dp bar centred on the slot
                // position.
                if (position == 0) {
                    tmpRect.left = position * paddingWidth + paddingLeft

                    tmpRect.right = tmpRect.left +
                            DensityUtil.dip2px(mContext, 12f).toFloat()
                } else {
                    tmpRect.left = position * paddingWidth + paddingLeft -
                            DensityUtil.dip2px(mContext, 6f).toFloat()

                    tmpRect.right = tmpRect.left +
                            DensityUtil.dip2px(mContext, 12f).toFloat()
                }


                // Bar height is value / (4 * maxYStep) of the plot height. For example, with 200px
                // of plot height, maxYStep 3000 and value 6000, the bar is 6000 * 200 / 12000 =
                // 100px tall, rising from height - bottomTextHeight.
                tmpRect.top = height - ((step.value.toFloat() * (height - topTextHeight - bottomTextHeight) / (maxYStep * 4)) + bottomTextHeight)
                tmpRect.bottom = height - bottomTextHeight

                if (tmpRect.top > tmpRect.bottom) {
                    tmpRect.top = tmpRect.bottom - DensityUtil.dip2px(
                        mContext,
                        0f
                    ).toFloat()
                }
                // Overwrites any earlier rectangle for the same date, so repeated draws keep one
                // entry per key.
                clickEvent[step.key] = tmpRect
                if (showAllDay) { //展示7天
                    mDataLinePaint.color = Color.parseColor("#FF8846"); //步数的颜色
                } else {
                    // Only in per-date mode is the selected slot darker and the others lighter.
                    // Whole-week mode colours every bar alike.
                    mDataLinePaint.color = if (position == selectDate) {
                        Color.parseColor("#FF8846"); //步数的颜色
                    } else {
                        Color.parseColor("#ffbb95"); //步数的颜色
                    }
                }
                canvas.drawRoundRect(
                    tmpRect, DensityUtil.dip2px(mContext, 3f).toFloat(), DensityUtil.dip2px(
                        mContext,
                        3f
                    ).toFloat(), mDataLinePaint
                )
            }
        }
    }

    /**
     * Maps a date key to its slot index, returning 0 when absent.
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
     * Returns the largest count plus 20, so an empty map yields 20 and a scale step of 30. The !!
     * lookups cannot fail because only existing keys are iterated.
     */
    private fun findMaxStep(): Int {
        var max = 0
        for (date in stepCountStringList.keys) {
            if (stepCountStringList[date]!! > max) {
                max = stepCountStringList[date]!!
            }
        }
        return max + 20
    }

    /**
     * Reports whether any stored bar rectangle contains the point. findClickRectPos then repeats
     * the search to get the index.
     */
    private fun isClickRect(x: Float, y: Float): Boolean {

        clickEvent.keys.forEach { date ->
            val rectF = clickEvent[date]
            if (rectF != null && rectF.contains(
                    x,
                    y
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Finds the first rectangle containing the point and maps its date to a weekDateList index. It
     * returns 0 when nothing contains the point or the date is no longer in the list.
     */
    private fun findClickRectPos(x: Float, y: Float): Int {

        var date = ""
        for (mDate in clickEvent.keys) {
            val rectF = clickEvent[mDate]
            if (rectF != null && rectF.contains(
                    x,
                    y
                )) {
                date = mDate
                break
            }
        }
        if (TextUtils.isEmpty(date)) {
            return 0
        }
        weekDateList.forEach {
            if (it == date) {
                return weekDateList.indexOf(it)
            }
        }
        return 0
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.i(TAG, "onTouchEvent: " + event.action + event.x + " " + event.y)
        // Only ACTION_DOWN is handled. A down within 2500ms of the last accepted one shows a toast
        // and leaves clickTime unchanged. Any other down resets the timer, even one that misses
        // every bar.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - clickTime < 2500L) {
                MyToast.showShortToast(context, "请勿频繁点击", null)
                return super.onTouchEvent(event)
            }
            clickTime = System.currentTimeMillis()

            if (isClickRect( // 在条形图上才能点击
                    event.x,
                    event.y
                )
            ) {
                val pos = findClickRectPos(event.x, event.y)

                Log.i(TAG, "onclickEvent ------------- $pos")
                // weekDateList[pos] works because pos is a valid index or 0. That relies on the
                // list holding at least one entry.
                callback?.clickRect(pos, weekDateList[pos])
            }
        }
        return super.onTouchEvent(event)
    }

    fun setClickRectCallback(callback: ClickRectCallback) {
        this.callback = callback
    }

    /**
     * Receives the tapped slot index and its date string from weekDateList.
     */
    interface ClickRectCallback {
        fun clickRect(index: Int, date: String)
    }

    companion object {
        private const val TAG = "WeekStepCountChartView"
    }

}
