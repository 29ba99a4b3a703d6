/*
 * Draws a month of daily step counts as a bar chart, with four scaled grid lines, date labels
 * under the axis and a tappable bar for each day. Callers first pass the list of date strings
 * through the list-taking setChartData, which fixes the bar positions. The date-taking overload
 * then only picks which index in that same list to highlight. onDraw chooses a scale step from the
 * largest count, draws labels, grid and bars, and records each bar's rectangle in clickEvent;
 * onTouchEvent hit-tests those rectangles and reports the tapped index and date to the registered
 * ClickRectCallback.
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
import com.dralatro.util.MyToast
import cz.msebera.android.httpclient.util.TextUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

class StepMonthChartView : View {

    /**
     * Assigned in each constructor before init runs, because init converts dp values through it.
     */
    private var mContext: Context
    /**
     * Ordered date strings, one per bar slot; an item's index sets its x position, and its
     * characters from index 6 on are its axis label.
     */
    private var weekDateList = ArrayList<String>()

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    /**
     * Steps keyed by the same date strings as weekDateList; a key not found there is drawn at
     * index 0.
     */
    private var stepCountStringList =
        HashMap<String, Int>()
    /**
     * Rectangles of the bars drawn in the last onDraw, keyed by date; it is cleared when data is
     * set and refilled only on the next draw, so a tap between the two finds nothing.
     */
    private val clickEvent = LinkedHashMap<String, RectF>()
    private lateinit var mDataLinePaint: Paint
    private lateinit var mChartLinePaint: Paint
    private lateinit var mTextPaint: Paint
    /**
     * Index into weekDateList of the highlighted bar, or 0 when the date is not found.
     */
    private var selectDate = 0
    private var showAllDay = false
    private fun init() {

        //数据线的画笔
        mDataLinePaint = Paint()
        mDataLinePaint.setAntiAlias(true)
        mDataLinePaint!!.color = Color.parseColor("#FF8846")
        mDataLinePaint!!.style = Paint.Style.FILL
        mDataLinePaint!!.strokeCap = Paint.Cap.SQUARE //画笔两端的形状,此时是正方形


        mDataLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 16f).toFloat()

        //辅助线的画笔
        mChartLinePaint = Paint()
        mChartLinePaint.isAntiAlias = true
        mChartLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1f).toFloat()
        mChartLinePaint!!.color = Color.parseColor("#80f2f2f2")

        //刻度值画笔
        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint!!.color = Color.GRAY
    }

    /**
     * Returns the list instance itself, so its contents change when the list-taking setChartData
     * is called again.
     */
    fun getWeekList(): List<String> {
        return weekDateList
    }


    fun setChartData(
        currentDate: String,
        list: HashMap<String, Int>?
    ) {
        clickEvent.clear()
        // This overload does not touch weekDateList and sets showAllDay to false. The selected-bar colouring
        // applies only while showAllDay is false.
        showAllDay = false
        // findSelectDate searches weekDateList as set by an earlier call of the other overload, so
        // that call must come first for the highlight to land on the right bar.
        selectDate = findSelectDate(currentDate)
        stepCountStringList = list!!
        Log.i(
            "WeekStepCountChartView",
            "$currentDate   setChartDataString: $stepCountStringList"
        )
        invalidate()
    }


    fun setChartData(
        weekList: List<String>,
        list: HashMap<String, Int>?
    ) {
        // The items are copied into the existing list rather than the argument being kept, so a
        // later change to weekList does not move bars.
        weekDateList.clear()
        weekDateList.addAll(weekList)
        clickEvent.clear()
        // The date-selecting overload sets showAllDay back to false.
        showAllDay = true
        stepCountStringList = list!!
        Log.i(
            "WeekStepCountChartView",
            "$showAllDay   setChartDataString: $stepCountStringList"
        )
        invalidate()
    }


    private fun findSelectDate(currentDate: String): Int {
        for (i in 0 until weekDateList.size) {
            if (weekDateList[i]==currentDate){
                return i
            }
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //左边距和右边距
        val leftMargin =
            DensityUtil.dip2px(mContext, 15f).toFloat()
        val rightMargin =
            DensityUtil.dip2px(mContext, 35f).toFloat()
        val bottomMargin =
            DensityUtil.dip2px(mContext, 15f).toFloat()
        val topMargin =
            DensityUtil.dip2px(mContext, 19f).toFloat()
        // The plot height is split into four bands; five lines sit at topMargin plus 0 to 4 times
        // this value, the last being the x-axis at height minus bottomMargin.
        val averageV: Float = (this.height - topMargin - bottomMargin) / 4
        val max = findMaxStep()

        // 按最大步数选取刻度间隔
        var averageK: Int
        // Picks a step so that four steps cover max. For example, counts up to 6000 give max 6020,
        // step 3000 and a top line of 12000. Above 20000 the step is 6000 times the count rounded
        // up to whole 24000s: max 30020 gives (30020 + 23999) / 24000 = 2, so step 12000 and a top
        // line of 48000.
        averageK = if (max < 100) {
            30
        } else if (max < 300) {
            100
        } else if (max < 500) {
            150
        } else if (max < 1000) {
            300
        } else if (max < 2000) {
            500
        } else if (max < 3000) {
            1000
        } else if (max < 5000) {
            1500
        } else if (max < 10000) {
            3000
        } else if (max < 15000) {
            4000
        } else if (max < 20000) {
            5000
        } else {
            6000 * ((max + 23999) / 24000)
        }
        Log.i("WeekStepCountChartView", "onDraw: max ----------- $max -------- $averageK")
        // Labels are drawn for the first item, the last and every index divisible by 6; alignment
        // is set for every index but used only by those.
        for (i in weekDateList.indices) {

            mTextPaint.setTextSize(DensityUtil.dip2px(mContext, 12f).toFloat())
            if (i == 0) {
                mTextPaint.textAlign = Paint.Align.LEFT

            } else if (i == weekDateList.size - 1) {
                mTextPaint.textAlign = Paint.Align.RIGHT

            } else {
                mTextPaint.textAlign = Paint.Align.CENTER

            }

            if (i == 0) {
                canvas.drawText(weekDateList[0].substring(6), leftMargin.toFloat() ,(this.height - bottomMargin).toFloat(), mTextPaint)
            } else if (i == weekDateList.size - 1) {
                // The last label is the month's day count, computed from the year in characters 0
                // to 3 and the month in 4 to 5, not the item's own day text.
                val year =  weekDateList[i].substring(0,4).toInt()
                val time = weekDateList[i].substring(4,6).toInt()
                val str = getDaysInMonth(year,time).toString()
                // x positions divide the width between the margins into size - 1 equal steps, so
                // item i sits at leftMargin + i * step.
                canvas.drawText(str, (i * (this.width - leftMargin - rightMargin) / (weekDateList.size - 1) + leftMargin).toFloat(),(this.height - bottomMargin).toFloat(), mTextPaint)
            } else if (i%6==0) {
                canvas.drawText(weekDateList[i].substring(6), (i * (this.width - leftMargin - rightMargin) / (weekDateList.size - 1) + leftMargin).toFloat(),(this.height - bottomMargin).toFloat(), mTextPaint)
            }

        }

        for (i in 0..4) {
            if (i < 4) {
                //画横向辅助线
                canvas.drawLine(leftMargin.toFloat() ,
                    (i * averageV + topMargin).toFloat(),(this.width - rightMargin - DensityUtil.dip2px(mContext, 6f)).toFloat(),
                    (i * averageV + topMargin).toFloat(), mChartLinePaint)

            } else {
                //画X轴
                canvas.drawLine(leftMargin.toFloat() ,
                    (i * averageV + topMargin).toFloat() ,(this.width - rightMargin - DensityUtil.dip2px(mContext, 6f)).toFloat(),
                (i * averageV + topMargin).toFloat() , mChartLinePaint)
            }
            mTextPaint.textAlign = Paint.Align.RIGHT
            mTextPaint.setTextSize(DensityUtil.dip2px(mContext, 9f).toFloat())
            if (i < 4) {
                //画刻度值
                var v: String = ((4 - i) * averageK).toString()
                // Thousands become k and any 500 becomes .5k: step 500 gives 2k, 1.5k, 1k and .5k,
                // and step 3000 gives 12k, 9k, 6k and 3k.
                if (v.endsWith("000")) v = v.removeSuffix("000") + "k"
                v = v.replace("500", ".5k")
                canvas.drawText(v,
                    this.width.toFloat() - DensityUtil.dip2px(mContext, 6f),
                    i * averageV + topMargin.toFloat() ,mTextPaint)
            }
        }


        if (stepCountStringList.size > 0) {
            // Uses the same step as the labels, so bar i lines up with label i.
            val averageX = (this.width - leftMargin - rightMargin) / (weekDateList.size - 1)
            for (key in stepCountStringList.keys) {
                // Counts of zero or less draw no bar and get no click rectangle.
                if (stepCountStringList[key]!! > 0) {
                    val rectF = RectF()
                    val pos = findIndexByDate(key)
                    // Bars are 4dp wide; the first starts at its x point, and every other bar
                    // starts 6dp to the left of it.
                    if (pos==0){
                        rectF.left =
                            (pos * averageX + leftMargin).toFloat()
                        rectF.right =
                            rectF.left + DensityUtil.dip2px(mContext, 4f)
                    }else{
                        rectF.left =
                            (pos * averageX + leftMargin - DensityUtil.dip2px(mContext, 6f)).toFloat()
                        rectF.right =
                            rectF.left + DensityUtil.dip2px(mContext, 4F)
                    }

                    // Bar height is steps scaled so that 4 * averageK fills the plot height. For
                    // example, with height 200, margins 19 and 15, averageK 3000 and 6000 steps,
                    // that is 6000 * 166 / 12000 = 83, so top = 200 - 15 - 83 = 102.
                    rectF.top = (this.height - bottomMargin - stepCountStringList[key]!!.toFloat() * (this.height-topMargin-bottomMargin)/(4*averageK))
                    // This equals 4 * averageV + topMargin, so bars stand on the X-axis line drawn
                    // at that height.
                    rectF.bottom = (this.height - bottomMargin)
                    // If top ever lies below the axis line, it is clamped to a
                    // zero-height bar rather than an inverted rect.
                    if (rectF.top>rectF.bottom){
                        rectF.top =rectF.bottom- DensityUtil.dip2px(mContext, 0f)
                    }
                    // Recorded before drawing so that onTouchEvent can map a tap back to this
                    // date.
                    clickEvent[key] = rectF
                    // The colour is set per bar because one paint is shared by all bars;
                    // unselected bars use the lighter shade only while showAllDay is false.
                    if (showAllDay){
                        mDataLinePaint.color = Color.parseColor("#FF8846")
                    }else{
                        if (pos==selectDate){
                            mDataLinePaint.color = Color.parseColor("#FF8846")
                        }else{
                            mDataLinePaint.color = Color.parseColor("#ffbb95")
                        }
                    }

                    canvas.drawRoundRect(rectF,
                        DensityUtil.dip2px(mContext, 3f).toFloat(),
                        DensityUtil.dip2px(mContext, 3f).toFloat(),
                        mDataLinePaint)
                }
            }
        }
    }
    /**
     * Calendar months count from 0, hence month - 1, and setting day 1 keeps a lenient Calendar
     * from rolling into the next month. For month 4 this returns 30.
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar[year, month - 1] = 1
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    private fun findIndexByDate(key: String):Int {
        for (i in 0 until weekDateList.size) {
            if (weekDateList[i]==key){
                return i
            }
        }
        return 0
    }

    /**
     * Empty data yields 20, which picks the smallest step of 30. The added 20 can cross a bound: a
     * top count of 9990 becomes 10010 and takes step 4000 instead of 3000.
     */
    private fun findMaxStep(): Int {
        var max = 0
        for (key in stepCountStringList.keys){
            max = if (stepCountStringList[key]!!>max){
                stepCountStringList[key]!!
            }else{
                max
            }
        }
        max+=20
        return max
    }
    /**
     * Tests every recorded bar, so a tap in the gap between bars or above a bar misses.
     */
    private fun isClickRect(x: Float, y: Float): Boolean {
        for (key in clickEvent.keys){
            val rect: RectF = clickEvent[key]!!
            if (rect.contains(x,y)){
                return true
            }
        }
        return false
    }

    /**
     * Takes the first matching rectangle in insertion order, then returns that date's index in
     * weekDateList, or 0 when nothing matches.
     */
    private fun findClickRectPos(x: Float, y: Float): Int {
        var clickDate=""
        for (key in clickEvent.keys){
            val rect: RectF = clickEvent[key]!!
            if (rect.contains(x,y)){
                clickDate = key
                break
            }
        }
        if (TextUtils.isEmpty(clickDate)){
            return 0
        }
        for (key in weekDateList) {
            if (key==clickDate){
                return weekDateList.indexOf(key)
            }
        }
        return 0
    }

    /**
     * Time of the last accepted press; a press within 2500 ms of it shows a toast and is ignored
     * without resetting this value.
     */
    private var clickTime = 0L
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.i("WeekStepCountChartView", "onTouchEvent: ${event!!.action}${event.x} ${event.y}")
        // Only presses are acted on; the result of super decides whether later events of the
        // gesture arrive.
        if (event.action == MotionEvent.ACTION_DOWN) {
            //触摸屏幕时刻
            if (System.currentTimeMillis() - clickTime < 2500) {
                MyToast.showShortToast(context, "请勿频繁点击", null)
                return super.onTouchEvent(event)
            }else{
                // Updated for any accepted press, even one that misses every bar, so a miss also
                // starts the 2500 ms wait.
                clickTime = System.currentTimeMillis()
            }
            if (isClickRect(event.x, event.y)){
                val pos = findClickRectPos(event.x, event.y)
                Log.i("WeekStepCountChartView","onclickEvent ------------- ${pos}")
                if (callback!=null){
                    callback!!.clickRect(pos,weekDateList[pos])
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Null until setClickRectCallback is called; until then, taps are detected but reported to no
     * one.
     */
    private var callback: ClickRectCallback?=null
    interface ClickRectCallback{
        fun clickRect(index: Int, date: String)
    }
    fun setClickRectCallback(callback: ClickRectCallback){
        this.callback = callback
    }
}
