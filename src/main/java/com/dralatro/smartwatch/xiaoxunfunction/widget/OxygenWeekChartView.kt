/*
 * Draws a weekly blood-oxygen chart: weekday labels along the bottom, five grid lines with
 * percentage labels on the right, and one vertical rounded bar per date that spans its lowest to
 * highest oxygen reading. setChartData stores a list of date strings and a map from date to
 * readings, then calls invalidate. onDraw places each map key at its position in the date list and
 * scales values on an 80–100% axis. Each bar is drawn green, and then the parts below 95 and below
 * 90 are painted over in orange and red.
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

class OxygenWeekChartView : View {

    /**
     * A date's index here is its bar slot, and the list's size sets the bar spacing in onDraw; the
     * label loop also iterates over this list's size.
     */
    private val weekDateList = ArrayList<String>() //string X 轴刻度

    /**
     * The label loop indexes this fixed seven-entry list with weekDateList indices, so
     * weekDateList must hold at most seven dates.
     */
    private val simpleWeekDateList = ArrayList<String>() // simple 轴刻度

    /**
     * Keys that are not found in weekDateList are drawn at slot 0, because findIndexByDate returns
     * 0 for them.
     */
    private var oxygenDateList: HashMap<String, List<HeartRate>> = HashMap()

    /**
     * onDraw reassigns this paint's color before each bar segment, so the color set in init is
     * never what gets drawn.
     */
    private lateinit var mDataLinePaint: Paint//数据的画笔
    private lateinit var mChartLinePaint: Paint//表格的画笔
    private lateinit var mTextPaint: Paint//绘制文字的画笔
    private lateinit var mContext: Context

    /**
     * Every constructor keeps the context for dp-to-pixel conversion and calls init, which creates
     * the paints onDraw relies on.
     */
    constructor(context: Context) : super(context) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.mContext = context
        init()
    }


    /**
     * 画笔的初始化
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

        simpleWeekDateList.add("周一")
        simpleWeekDateList.add("周二")
        simpleWeekDateList.add("周三")
        simpleWeekDateList.add("周四")
        simpleWeekDateList.add("周五")
        simpleWeekDateList.add("周六")
        simpleWeekDateList.add("周日")

    }


    /**
     * The date list's contents are copied in, while the map is stored by reference, so later
     * changes to it appear on the next redraw.
     */
    fun setChartData(
        weekList: List<String>,
        list: HashMap<String, List<HeartRate>>,
    ) {
        weekDateList.clear()
        weekDateList.addAll(weekList)
        oxygenDateList = list
        Log.i("OxygenWeekChartView", "setChartData: $oxygenDateList  $weekDateList")
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val marginLeft = DensityUtil.dip2px(mContext, 15f).toFloat() // 距离左边缘的距离
        val marginRight = DensityUtil.dip2px(mContext, 35f).toFloat() // 距离右边缘的距离
        val marginBottom = DensityUtil.dip2px(mContext, 15f).toFloat() // 距离下边缘的距离
        val marginTop = DensityUtil.dip2px(mContext, 19f).toFloat() // 距离上边缘的距离
        // The plot height is split into four 5% bands, with 80% at height - marginBottom and 100%
        // at marginTop.
        val rectHeight: Float = height - marginTop - marginBottom  // 绘制表格的区域高度
        val rectCount = 4f  // 均以80%-100%，设置为4个区域
        val rectY = rectHeight / rectCount  // 每个区域的高度

        // 绘制底部的周几
        for (i in 0 until weekDateList.size) {
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 12f).toFloat()
            if (i == 0) { // 底部日期绘制时     第一个使用左对齐
                mTextPaint.textAlign = Paint.Align.LEFT
            } else if (i == weekDateList.size - 1) { // 底部日期绘制时    最后一个使用右对齐
                mTextPaint.textAlign = Paint.Align.RIGHT
            } else {
                mTextPaint.textAlign = Paint.Align.CENTER
            }
            // Labels are spaced over six gaps for seven labels. For example, 300px of usable width
            // gives 50px, so label i sits at marginLeft + 50i. The first label is left-aligned and
            // the last right-aligned so the text stays inside the margins.
            val canvasAbleValue =
                (width - marginLeft - marginRight) / (simpleWeekDateList.size - 1)
            canvas.drawText(
                simpleWeekDateList[i],
                i * canvasAbleValue + marginLeft,
                (height - marginBottom),
                mTextPaint
            )
        }

        // 绘制表格横线及右侧刻度
        for (i in 0..4) {

            // i runs from 0 to 4, giving five lines at marginTop + i*rectY, so the line for i=4 is
            // the 80% baseline. Every line stops 6dp short of the right margin.
            if (i < 4) {
                canvas.drawLine(
                    marginLeft,
                    i * rectY + marginTop,
                    width - marginRight - DensityUtil.dip2px(mContext, 6f),
                    i * rectY + marginTop,
                    mChartLinePaint
                )
            } else {
                canvas.drawLine(
                    marginLeft,
                    i * rectY + marginTop,
                    width - marginRight - DensityUtil.dip2px(mContext, 6f),
                    i * rectY + marginTop,
                    mChartLinePaint
                )
            }

            mTextPaint.textAlign = Paint.Align.RIGHT
            mTextPaint.textSize = DensityUtil.dip2px(mContext, 9f).toFloat()
            // 遍历4次， 100%  95% 90%  85%

            if (i < 4) {
                // The label value is (4 - i) * 5 + 80: i=0 gives 100% and i=3 gives 85%. The 80%
                // baseline gets no label.
                canvas.drawText(
                    ((4 - i) * 5 + 80).toString() + "%",
                    (width.toFloat() - DensityUtil.dip2px(mContext, 6f)),
                    i * rectY + marginTop,
                    mTextPaint
                )
            }
        }

        // 绘制bar
        if (oxygenDateList.size > 0) {
            // Bars are spaced by weekDateList size - 1, while labels use six gaps, so bars line up
            // with the labels only when exactly seven dates are set.
            val canvasAbleValue = (width - marginLeft - marginRight) / (weekDateList.size - 1)

            oxygenDateList.keys.forEach {

                val heartRateArray = oxygenDateList.getValue(it)

                // Skipping empty lists also protects findMaxOxygen and findMinOxygen, which read
                // element 0.
                if (heartRateArray.isNotEmpty()) {
                    val rect = RectF()
                    val index: Int = findIndexByDate(it)
                    // A bar is 5dp wide; bars after the first slot are shifted 6dp to the left of
                    // their slot position.
                    if (index == 0) {
                        rect.left = (index * canvasAbleValue + marginLeft)
                        rect.right = rect.left + DensityUtil.dip2px(mContext, 5f)
                    } else {
                        rect.left = (index * canvasAbleValue + marginLeft) - DensityUtil.dip2px(mContext, 6f)
                        rect.right = rect.left + DensityUtil.dip2px(mContext, 5f)
                    }

                    val maxOxygen: Int = findMaxOxygen(oxygenDateList.getValue(it))
                    var minOxygen = findMinOxygen(oxygenDateList.getValue(it))

                    // When max equals min, the bar would have zero height, so min is lowered by 3.
                    // A single reading of 97 is drawn as 94 to 97.
                    if (maxOxygen == minOxygen) {
                        minOxygen = maxOxygen - 3
                    }

                    Log.i(
                        "OxygenWeekChartView",
                        "$index --- $it  --- maxOxygen: $maxOxygen  minOxygen: $minOxygen"
                    )

                    // y = height - marginBottom - (v - 80) * rectHeight / 20. With rectHeight 200,
                    // each point is 10px, so 98 sits 180px above the baseline. Values below 80
                    // fall under the baseline.
                    rect.top =
                        (height - marginBottom - (maxOxygen - 80) * rectY * rectCount / 20f)
                    rect.bottom =
                        (height - marginBottom - (minOxygen - 80) * rectY * rectCount / 20f)
                    // The green full-range bar is drawn first, so the orange and red segments
                    // drawn next cover its lower part.
                    mDataLinePaint.color = Color.parseColor("#04DEAE")
                    canvas.drawRoundRect(
                        rect,
                        DensityUtil.dip2px(mContext, 5f).toFloat(),
                        DensityUtil.dip2px(mContext, 5f).toFloat(),
                        mDataLinePaint
                    )


                    // The orange segment runs from min up to min(max, 95). For a range of 92 to
                    // 97, orange covers 92 to 95 and green stays visible from 95 to 97.
                    if (maxOxygen >= 90 && minOxygen < 95) {
                        mDataLinePaint.color = Color.parseColor("#FF8B11")
                        rect.top =
                            (height - marginBottom - (maxOxygen.coerceAtMost(95) - 80) * rectY * rectCount / 20f)
                        rect.bottom =
                            (height - marginBottom - (minOxygen - 80) * rectY * rectCount / 20f)
                        canvas.drawRoundRect(
                            rect,
                            DensityUtil.dip2px(mContext, 5f).toFloat(),
                            DensityUtil.dip2px(mContext, 5f).toFloat(),
                            mDataLinePaint
                        )
                    }
                    // The red segment runs from min up to min(max, 90). For 86 to 97, orange
                    // covers 86 to 95 first, and then red covers 86 to 90.
                    if (minOxygen < 90) {
                        mDataLinePaint.color = Color.parseColor("#FF445B")
                        rect.top =
                            (height - marginBottom - (maxOxygen.coerceAtMost(90) - 80) * rectY * rectCount / 20f)
                        rect.bottom =
                            (height - marginBottom - (minOxygen - 80) * rectY * rectCount / 20f)
                        canvas.drawRoundRect(
                            rect,
                            DensityUtil.dip2px(mContext, 5f).toFloat(),
                            DensityUtil.dip2px(mContext, 5f).toFloat(),
                            mDataLinePaint
                        )
                    }
                }
            }
        }
    }

    /**
     * The first element seeds the result, so the list must be non-empty; each oxygen value is
     * truncated by toInt before it is compared.
     */
    private fun findMinOxygen(heartRates: List<HeartRate>): Int {

        var min: Int = heartRates[0].oxygen.toInt()
        heartRates.forEach {
            if (it.oxygen.toInt() < min) {
                min = it.oxygen.toInt()
            }
        }
        return min

    }

    /**
     * This mirrors findMinOxygen and has the same non-empty precondition and toInt truncation.
     */
    private fun findMaxOxygen(heartRates: List<HeartRate>): Int {

        var max: Int = heartRates[0].oxygen.toInt()
        heartRates.forEach {
            if (it.oxygen.toInt() > max) {
                max = it.oxygen.toInt()
            }
        }
        return max

    }

    /**
     * A linear search that returns the first matching index, or 0 when the date is absent, which
     * puts unknown dates on the first slot.
     */
    private fun findIndexByDate(date: String): Int {
        weekDateList.forEachIndexed { index, s ->
            if (s == date)
                return index
        }
        return 0
    }
}
