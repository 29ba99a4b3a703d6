/*
 * Draws one day of heart-rate readings as a filled line chart over a 24-hour axis. Callers pass
 * readings to setChartData, which sorts them by time, keeps one reading per hour in two
 * index-aligned lists and requests a redraw. onDraw then calls drawXYData. That method always
 * draws the hour labels and a five-band value grid. Only when readings exist does it add a
 * gradient-filled area, a stroked line through the readings, and a dot when there is a single
 * reading. The paints are built once in init and reused on every draw.
 */
package com.dralatro.smartwatch.xiaoxunfunction.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.dralatro.rbmanager.util.DensityUtil
import com.dralatro.smartwatch.xiaoxunfunction.bean.HeartRate
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date

/**
 * All three constructors run init, so every paint exists before the first onDraw.
 */
class SportHeartRateDayChartView : View {
    /**
     * Kept only for the DensityUtil.dip2px conversions done while drawing.
     */
    private lateinit var mContext: Context

    /**
     * 心率
     */
    private var heartRateData: ArrayList<Int>? = null

    /**
     * 时间
     */
    private var timeData: ArrayList<String>? = null

    /**
     * 网格线画笔
     */
    private lateinit var mLinePaint: Paint

    /**
     * 文本画笔
     */
    private lateinit var mTextPaint: Paint

    /**
     * 曲线背景画笔
     */
    private lateinit var mBgPaint: Paint

    /**
     * 实际曲线路径画笔
     */
    private lateinit var mRealLinePaint: Paint

    /**
     * 实际点画笔
     */
    private lateinit var mCirclePaint: Paint

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.strokeWidth = DensityUtil.dip2px(mContext, 3f).toFloat()
        mLinePaint = Paint()
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1f).toFloat()
        mLinePaint.color = Color.parseColor("#80f2f2f2")
        mRealLinePaint = Paint()
        mRealLinePaint.isAntiAlias = true
        mRealLinePaint.strokeCap = Paint.Cap.ROUND
        mRealLinePaint.style = Paint.Style.STROKE
        mRealLinePaint.color = Color.parseColor("#F54F66")
        mRealLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 2f).toFloat()
        mCirclePaint = Paint()
        mCirclePaint.style = Paint.Style.FILL
        mCirclePaint.strokeWidth = DensityUtil.dip2px(mContext, 3f).toFloat()
        mCirclePaint.color = Color.parseColor("#FF445B")
    }

    /**
     * Sorts the passed list in place by dateTime, so the caller's list is reordered. Because of
     * that sort, the reading kept for each hour is the earliest one, and later readings in the
     * same hour are dropped. For example, 07:05 (72) and 07:40 (90) become the single entry "07"
     * -> 72. heartRateData and timeData always grow together, which drawXYData relies on when it
     * indexes both with the same i.
     */
    fun setChartData(data: List<HeartRate>) {
        timeData = ArrayList()
        heartRateData = ArrayList()
        // "HH" gives a two-digit hour from 00 to 23 in the default time zone, which drawXYData
        // later parses back with toInt.
        val sFormat = SimpleDateFormat("HH")
        Collections.sort(data) { item1, item2 -> item1.dateTime.compareTo(item2.dateTime) }
        for (i in 0 until data.size) {
            val timeString = sFormat.format(Date(data[i].dateTime.toLong()))
            if (!timeData!!.contains (timeString)) {
                heartRateData!!.add(data[i].heartRate.toInt())
                timeData!!.add(timeString)
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawXYData(canvas)
    }

    private fun drawXYData(canvas: Canvas) {
        val startX = DensityUtil.dip2px(mContext, 5f).toFloat()
        val endX = DensityUtil.dip2px(mContext, 5f).toFloat()
        val bottomMargin = DensityUtil.dip2px(mContext, 15f).toFloat()
        val topMargin = DensityUtil.dip2px(mContext, 19f).toFloat()
        val textSize = DensityUtil.dip2px(mContext, 11f).toFloat()
        mTextPaint.textSize = textSize
        mTextPaint.textAlign = Paint.Align.LEFT
        // Despite the name, this is the horizontal width between the left and right margins.
        val xAxisScaleHeight = width - startX - endX
        val xAxisScaleMargin = xAxisScaleHeight / 2f
        canvas.drawText("0:00", startX, (height - bottomMargin), mTextPaint)
        canvas.drawText(
            "06:00",
            (xAxisScaleMargin - startX) / 2 - 2 * textSize,
            (height - bottomMargin),
            mTextPaint
        )
        canvas.drawText(
            "12:00",
            (xAxisScaleMargin - 2 * textSize),
            (height - bottomMargin),
            mTextPaint
        )
        canvas.drawText(
            "18:00",
            (xAxisScaleMargin + (width - xAxisScaleMargin) / 2 - 2 * textSize),
            (height - bottomMargin),
            mTextPaint
        )
        canvas.drawText(
            "24:00",
            (width - endX - 3 * textSize),
            (height - bottomMargin),
            mTextPaint
        )
        // The grid starts at y = 0, not at topMargin, so the sixth line (i = 5) falls exactly on
        // the baseline height - bottomMargin - topMargin.
        val yAxisScaleMargin = (height - bottomMargin - topMargin) / 5
        // With no readings, the scale assumes a max of 95 and a min of 65. With readings, max is
        // the highest reading plus 5. Either way, max then gets 10 more.
        var max: Int = 65.plus(30)
        if (heartRateData != null && heartRateData!!.isNotEmpty()) {
            max = Collections.max(heartRateData)
            max += 5
        }
        var min: Int = 65
        if (heartRateData != null && heartRateData!!.isNotEmpty()) {
            min = Collections.min(heartRateData)
        }
        max += 10
        // y is the value step between grid lines, computed with integer division. The second term
        // guarantees 5 * y >= max, so the tallest reading fits. For example, readings 60..120 give
        // max 135 and min 60, so y = max(75 / 5 + 25, 139 / 5) = max(40, 27) = 40, and the labels
        // read 200, 160, 120, 80, 40.
        val y: Int = maxOf((max - min) / 5 + 25, (max + 4) / 5)
        // Labels are right-aligned at the view's right edge, and grid lines stop 15dp plus both
        // margins short of it to leave room.
        mTextPaint.textAlign = Paint.Align.RIGHT
        for (i in 0..5) {
            val yValue = yAxisScaleMargin * i
            canvas.drawLine(
                startX,
                yValue,
                (width - endX - startX - DensityUtil.dip2px(mContext, 15f)),
                yValue,
                mLinePaint
            )
            // The bottom line is left unlabeled; it is the zero baseline.
            if (i < 5) {
                val coorY = (5 - i) * y
                canvas.drawText(
                    coorY.toString(),
                    width.toFloat(),
                    (yValue + textSize + DensityUtil.dip2px(mContext, 1f)),
                    mTextPaint
                )
            }
        }
        // Without readings, only the hour labels and the grid are drawn.
        if (heartRateData == null || heartRateData!!.isEmpty()) {
            return
        }
        // A reading v is placed at baseline - v * plotHeight / yAxisHeight, so v = 5y lands on the
        // top grid line at y = 0.
        val yAxisHeight = y * 5
        // One slot per hour. Hour h from timeData is drawn at slot h.
        val xAxisMargin = ((width - startX - endX) / 24)
        // Fill outline: it starts on the baseline under the first hour and rises to the first
        // reading.
        val linePath = Path()

        // For example, with a 240px plot width each hour slot is 10px, so hour "14" sits 140px
        // right of startX.
        linePath.moveTo(
            (startX + timeData!![0].toInt() * xAxisMargin),
            (height - bottomMargin - topMargin)
        )
        linePath.lineTo(
            (startX + timeData!![0].toInt() * xAxisMargin),
            (height - bottomMargin - topMargin - heartRateData!![0] * (height - topMargin - bottomMargin) / yAxisHeight)
        )

        // The first iteration repeats the lineTo to the first point. Readings after the first are
        // placed 10dp right of their hour slot, in both this path and realPath.
        for (i in 0 until heartRateData!!.size) {
            val x = (startX + timeData!![i].toInt() * xAxisMargin)
            //计算心率Y轴坐标
            val y1 =
                (height - bottomMargin - topMargin - heartRateData!![i] * (height - topMargin - bottomMargin) / yAxisHeight)
            if (i > 0) {
                linePath.lineTo((x + DensityUtil.dip2px(mContext, 10f)), y1)
                // At the last reading, the outline drops to the baseline at the same shifted x and
                // closes, so the fill lies between the curve and the baseline.
                if (i == heartRateData!!.size - 1) {
                    linePath.lineTo((startX + DensityUtil.dip2px(mContext, 10f) + timeData!![i].toInt() * xAxisMargin), (height - bottomMargin - topMargin))
                    linePath.close()
                }
            } else {
                linePath.lineTo(x, y1)
            }
        }
        // The gradient varies only in y, from the view top to the baseline. CLAMP holds the end
        // colors outside that range.
        mBgPaint.shader = LinearGradient(
            0f, 0f,
            0f, (height - bottomMargin - topMargin),
            Color.parseColor("#99F54F66"), Color.parseColor("#00F54F66"), Shader.TileMode.CLAMP
        )
        canvas.drawPath(linePath, mBgPaint)
        // Stroked curve through the same points as the fill outline, without the baseline
        // segments.
        val realPath = Path()
        realPath.moveTo(
            (startX + timeData!![0].toInt() * xAxisMargin),
            (height - bottomMargin - topMargin - heartRateData!![0] * (height - topMargin - bottomMargin) / yAxisHeight)
        )
        for (i in 0 until heartRateData!!.size) {
            val x = (startX + timeData!![i].toInt() * xAxisMargin)
            //计算心率Y轴坐标
            val y1 =
                (height - bottomMargin - topMargin - heartRateData!![i] * (height - topMargin - bottomMargin) / yAxisHeight)
            if (i > 0) {
                realPath.lineTo((x + DensityUtil.dip2px(mContext, 10f)), y1)
            }
        }
        canvas.drawPath(realPath, mRealLinePaint)

        // With one reading, realPath holds only a moveTo and draws nothing, so a 3dp dot marks the
        // reading instead.
        if (heartRateData!!.size == 1) {
            canvas.drawCircle(
                (startX + timeData!![0].toInt() * xAxisMargin),
                (height - bottomMargin - topMargin - heartRateData!![0] * (height - topMargin - bottomMargin) / yAxisHeight),
                DensityUtil.dip2px(mContext, 3f).toFloat(),
                mCirclePaint
            )
        }
    }
}
