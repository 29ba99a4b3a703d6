/*
 * Draws a filled line chart of a list of integer values across the view's width, with time labels
 * along the bottom and value labels on the right. setChartData stores the duration and the list
 * and calls invalidate, so onDraw later runs drawXYData, which lays everything out from the
 * current width, height and dp paddings. init builds the Paint objects once, and every constructor
 * calls it. drawXYData changes their alignment, shader, style and color as it goes, so each step
 * sets what it needs before use. Nothing is drawn while the list is null or empty.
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
import com.dralatro.util.MyTimeUtils

import java.util.Collections

class SportHeartRateChartView : View {

    private lateinit var mTextPaint: Paint
    private lateinit var mBgPaint: Paint
    private lateinit var mRealLinePaint: Paint
    private lateinit var mCirclePaint: Paint
    private lateinit var mLinePaint: Paint
    private lateinit var mContext: Context
    /**
     * Values plotted left to right; null until setChartData runs and read only in drawXYData.
     */
    private var yData: List<Int>? = null
    /**
     * Total span for the bottom axis; its thirds give the two middle labels.
     */
    private var duration: Long = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        init(context)
    }

    /**
     * Runs from every constructor, so mContext and the lateinit paints exist before the first
     * onDraw; stroke widths are converted from dp through DensityUtil so they scale with screen
     * density.
     */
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
    }

    /**
     * Replaces both inputs together and requests a redraw; the chart shows them only after the
     * next onDraw.
     */
    fun setChartData(duration: Long, yData: List<Int>) {
        this.duration = duration
        this.yData = yData
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawXYData(canvas)
    }

    private fun drawXYData(canvas: Canvas) {
        // Also guards the Collections.max/min calls and the division by the list size below, which
        // would fail on an empty list.
        if (yData.isNullOrEmpty()) {
            return
        }
        val paddingLeft = DensityUtil.dip2px(mContext, 5f).toFloat()
        val paddingRight = DensityUtil.dip2px(mContext, 5f).toFloat()
        val paddingBottom = DensityUtil.dip2px(mContext, 15f).toFloat()
        val paddingTop = DensityUtil.dip2px(mContext, 19f).toFloat()

        val textSize = DensityUtil.dip2px(mContext, 11f).toFloat()
        mTextPaint.textSize = textSize
        mTextPaint.textAlign = Paint.Align.LEFT
        // All bottom labels share one baseline: this one at the left padding, then the duration at
        // the right end and its thirds at one and two thirds of that right-end x, centered.
        canvas.drawText(
            "00:00",
            paddingLeft,
            (height - paddingBottom),
            mTextPaint
        )
        mTextPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(
            MyTimeUtils.secToTime(duration.toInt()),
            (width - paddingRight - textSize),
            (height - paddingBottom),
            mTextPaint
        )
        canvas.drawText(
            MyTimeUtils.secToTime((duration / 3).toInt()),
            (width - paddingRight - textSize) / 3f,
            (height - paddingBottom),
            mTextPaint
        )
        canvas.drawText(
            MyTimeUtils.secToTime((duration * 2 / 3).toInt()),
            (width - paddingRight - textSize) * 2f / 3f,
            (height - paddingBottom),
            mTextPaint
        )

        // Pixel gap between the six grid lines. For example, height 200 with paddings 15 and 19 at
        // density 1 gives 33.2, so lines fall at 0, 33.2 … 166, the last on the baseline the area
        // path uses.
        val xRulerInterval = (height - paddingBottom - paddingTop) / 5
        // Maximum plus 5; the marker loop finds the maximum again by comparing against data - 5.
        val data = (Collections.max(yData!!) + 5)
        // All integer arithmetic. For example, max 150 and min 60 give data 155 and a step of
        // max(105/5+25, 159/5) = max(46, 31) = 46, so labels read 230, 184, 138, 92, 46 and the
        // full chart height stands for 5 * 46 = 230.
        val minData = Collections.min(yData!!)
        // value step between two horizontal grid lines
        val yRulerInterval = maxOf(((data + 10 - minData) / 5) + 25, (data + 4) / 5)

        mTextPaint.textAlign = Paint.Align.RIGHT
        // Six lines from the top edge down to the baseline; only the first five get a label,
        // right-aligned at the view's right edge just below their line, so the baseline has none.
        for (i in 0..5) {
            canvas.drawLine(
                paddingLeft,
                xRulerInterval * i.toFloat(),
                width - paddingRight - paddingLeft - DensityUtil.dip2px(mContext, 15f),
                xRulerInterval * i.toFloat(),
                mLinePaint
            )
            if (i < 5) {
                canvas.drawText(
                    ((5 - i) * yRulerInterval).toString(),
                    (width).toFloat(),
                    xRulerInterval * i + textSize + DensityUtil.dip2px(mContext, 1f), mTextPaint
                )
            }
        }

        // Horizontal step per value. For example, width 310 px, 10 values and 5 px paddings give
        // 30, so point i > 0 sits at 5 + 10 dp + 30 * i while the first point stays at the left
        // padding.
        val yRulerIntervalWidth = (width - paddingLeft - paddingRight) / yData!!.size

        // Outline of the area under the curve: start on the baseline at the left, rise to the
        // first value, follow the values, drop to the baseline at the last x and close. Each y is
        // the baseline minus chart height times value / (5 * yRulerInterval), so 150 of 230 lifts
        // a point about 65% of the height.
        val path = Path()
        path.moveTo(
            paddingLeft,
            height - paddingBottom - paddingTop
        )
        path.lineTo(
            paddingLeft,
            height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![0] / (5 * yRulerInterval).toFloat()
        )
        for (i in yData!!.indices) {
            if(i > 0) {
                path.lineTo(
                    paddingLeft + DensityUtil.dip2px(mContext, 10f) + i * yRulerIntervalWidth,
                    height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat()
                )
                // Only the last point finishes the outline; with a single value this branch never
                // runs and the path stays open.
                if (i == yData!!.size-1) {
                    path.lineTo(
                        paddingLeft + DensityUtil.dip2px(mContext, 10f) + i * yRulerIntervalWidth,
                        height - paddingBottom - paddingTop
                    )
                    path.close()
                }
            } else {
                path.lineTo(
                    paddingLeft + i * yRulerIntervalWidth,
                    height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat()
                )
            }


        }
        // Vertical gradient from the view's top to the baseline, fading to full transparency at
        // the baseline; CLAMP holds the end colors beyond those limits.
        mBgPaint.setShader(
            LinearGradient(
                0f,
                0f,
                0f,
                height - paddingBottom - paddingTop,
                Color.parseColor("#99F54F66"),
                Color.parseColor("#00F54F66"),
                Shader.TileMode.CLAMP
            )
        )
        canvas.drawPath(path, mBgPaint)

        // Uses the same point formula as the area so the stroke traces its top edge, and is drawn
        // after the fill so it lies on top.
        val realPath = Path()
        realPath.moveTo(
            paddingLeft,
            height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![0] / (5 * yRulerInterval).toFloat()
        )
        for (i in yData!!.indices) {
            if(i > 0) {
                realPath.lineTo(
                    paddingLeft + DensityUtil.dip2px(mContext, 10f) + i * yRulerIntervalWidth,
                    height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat()
                )
            }
        }
        canvas.drawPath(realPath, mRealLinePaint)

        // only the first occurrence of the maximum gets a marker
        var maxflag = false
        val circleRadius = DensityUtil.dip2px(mContext, 4.8f)
        for (i in yData!!.indices) {
            // data - 5 undoes the +5 above, so this matches the list's maximum.
            if (yData!![i] == data - 5 && !maxflag) {
                // Each marker is a filled dot and then a white ring of the same radius at the
                // curve's own point, with no 10 dp offset for index 0. The paint is left in STROKE
                // style, so style and color are reset before every dot.
                if(i == 0) {
                    mCirclePaint.style = Paint.Style.FILL
                    mCirclePaint.color= Color.parseColor("#F54F66")
                    canvas.drawCircle(
                        paddingLeft + i * yRulerIntervalWidth,
                        height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat(),
                        circleRadius.toFloat(),
                        mCirclePaint
                    )
                    mCirclePaint.style= Paint.Style.STROKE
                    mCirclePaint.strokeWidth = DensityUtil.dip2px(mContext, 2f).toFloat()
                    mCirclePaint.color= Color.WHITE
                    canvas.drawCircle(
                        paddingLeft + i * yRulerIntervalWidth,
                        height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat(),
                        circleRadius.toFloat(),
                        mCirclePaint
                    )
                } else {
                    mCirclePaint.style = Paint.Style.FILL
                    mCirclePaint.color = Color.parseColor("#F54F66")
                    canvas.drawCircle(
                        paddingLeft + DensityUtil.dip2px(mContext, 10f) + i * yRulerIntervalWidth,
                        height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat(),
                        circleRadius.toFloat(),
                        mCirclePaint
                    )
                    mCirclePaint.style= Paint.Style.STROKE
                    mCirclePaint.strokeWidth = DensityUtil.dip2px(mContext, 2f).toFloat()
                    mCirclePaint.color= Color.WHITE
                    canvas.drawCircle(
                        paddingLeft + DensityUtil.dip2px(mContext, 10f) + i * yRulerIntervalWidth,
                        height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat(),
                        circleRadius.toFloat(),
                        mCirclePaint
                    )
                }

                // Label is a fixed prefix plus the value, drawn one text size above the point; it
                // is left-aligned at the first point and right-aligned elsewhere.
                var maxString = "\u6700\u9ad8" + yData!![i]
                if (i == 0) {
                    mTextPaint.textAlign = Paint.Align.LEFT
                    canvas.drawText(
                        maxString,
                        paddingLeft + i * yRulerIntervalWidth,
                        height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat() - textSize,
                        mTextPaint
                    )
                } else if(i == yData!!.size-1) {
                    // Here the x is shifted left by half a text size per character, then 10 dp
                    // right; the middle case below uses neither shift.
                    mTextPaint.textAlign = Paint.Align.RIGHT
                    canvas.drawText(
                        maxString,
                        paddingLeft + i * yRulerIntervalWidth + DensityUtil.dip2px(mContext, 10f) - maxString.length * textSize / 2f,
                        height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat() - textSize,
                        mTextPaint
                    )
                } else {
                    mTextPaint.textAlign = Paint.Align.RIGHT
                    canvas.drawText(
                        maxString,
                        paddingLeft + i * yRulerIntervalWidth,
                        height - paddingBottom - paddingTop - (height - paddingTop - paddingBottom) * yData!![i] / (5 * yRulerInterval).toFloat() - textSize,
                        mTextPaint
                    )
                }
                // Set after the first marker, so later indices are still visited but draw nothing.
                maxflag = true
            }
        }
    }
}
