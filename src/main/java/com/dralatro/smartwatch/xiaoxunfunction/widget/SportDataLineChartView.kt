/*
 * Draws a line chart of integer samples over a timed session: time labels along the bottom, five
 * labelled gridlines, a gradient fill under the curve, the stroked curve, and a ringed marker with
 * a text label at the first largest sample. setChartData stores the duration and the samples and
 * requests a redraw. onDraw then works out all coordinates from the view's current width and
 * height. The paints are built once in init, but the circle paint is changed while the marker is
 * drawn.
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

class SportDataLineChartView : View {
    private lateinit var mRealLinePaint: Paint
    private lateinit var mCirclePaint: Paint
    private lateinit var mContext: Context
    private lateinit var mTextPaint: Paint
    private lateinit var mLinePaint: Paint
    private lateinit var mBgPaint: Paint
    private var yData: List<Int>? = null
    private var duration: Long = 0

    constructor(context: Context?) : super(context) {
        init(context!!)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context!!)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context!!)
    }

    /**
     * Every constructor calls this, so the paints exist before the first draw; a null context
     * throws at the caller's !! before it gets here.
     */
    private fun init(context: Context) {
        mContext = context
        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.GRAY
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.strokeWidth = DensityUtil.dip2px(mContext, 3F).toFloat()
        mLinePaint = Paint()
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 1F).toFloat()
        mLinePaint.color = Color.parseColor("#80f2f2f2")
        mRealLinePaint = Paint()
        mRealLinePaint.isAntiAlias = true
        mRealLinePaint.style = Paint.Style.STROKE
        mRealLinePaint.strokeCap = Paint.Cap.ROUND
        mRealLinePaint.color = Color.parseColor("#36D16F")
        mRealLinePaint.strokeWidth = DensityUtil.dip2px(mContext, 2F).toFloat()
        mCirclePaint = Paint()
        mCirclePaint.style = Paint.Style.FILL
        mCirclePaint.strokeWidth = DensityUtil.dip2px(mContext, 3F).toFloat()
    }

    // duration is given in milliseconds and kept in seconds
    fun setChartData(duration: Long, yData: List<Int>){
        // The axis labels pass whole seconds to MyTimeUtils.secToTime, so any leftover
        // milliseconds are dropped.
        this.duration = duration / 1000
        this.yData = yData
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawXYData(canvas)
    }

    private fun drawXYData(canvas: Canvas){
        val LEFT_MARGIN = DensityUtil.dip2px(mContext, 5F).toFloat()
        val RIGHT_MARGIN = DensityUtil.dip2px(mContext, 5F).toFloat()
        val BOTTOM_MARGIN = DensityUtil.dip2px(mContext, 15F).toFloat()
        val TOP_MARGIN = DensityUtil.dip2px(mContext, 19F).toFloat()
        val RIGHT_TEXT_MARGIN = DensityUtil.dip2px(mContext, 11F).toFloat()

        mTextPaint.textSize = RIGHT_TEXT_MARGIN
        mTextPaint.textAlign = Paint.Align.LEFT
        // The four time labels are drawn even when there is no data, at 0, one third, two thirds
        // and the full duration of the same horizontal span.
        canvas.drawText("00:00", LEFT_MARGIN, height - BOTTOM_MARGIN, mTextPaint)

        mTextPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(
            MyTimeUtils.secToTime(duration.toInt()),
            width - RIGHT_MARGIN - RIGHT_TEXT_MARGIN , height - BOTTOM_MARGIN, mTextPaint)
        canvas.drawText(
            MyTimeUtils.secToTime((duration / 3).toInt()),
            (width - RIGHT_MARGIN - RIGHT_TEXT_MARGIN)/3F, height - BOTTOM_MARGIN, mTextPaint)
        canvas.drawText(
            MyTimeUtils.secToTime((duration * 2 / 3).toInt()),
            (width - RIGHT_MARGIN - RIGHT_TEXT_MARGIN)*2F/3F, height - BOTTOM_MARGIN, mTextPaint)

        // Stopping here keeps Collections.max from throwing on an empty list and keeps the
        // per-sample spacing below from dividing by zero.
        if (yData.isNullOrEmpty()) return

        // The plot height is split into five bands, and its bottom (height - BOTTOM_MARGIN -
        // TOP_MARGIN) is the zero line of the curve.
        val step = (height - BOTTOM_MARGIN - TOP_MARGIN) / 5
        val max = (Collections.max(yData!!) + 5)
        val min = Collections.min(yData!!)
        // Integer division. Values 20..78 give max 83, (83 + 10) / 5 = 18, so the labels read
        // 90, 72, 54, 36, 18 and the full scale (blockData * 5) is 90.
        val blockData = (max + 10)/ 5
        mTextPaint.textAlign = Paint.Align.RIGHT
        var i = 0
        // Six gridlines run from y = 0 down to the zero line, one every step.
        while (i < 6) {
            canvas.drawLine(
                LEFT_MARGIN,
                step * i.toFloat(), width - RIGHT_MARGIN - LEFT_MARGIN - DensityUtil.dip2px(mContext, 15F),
                step * i.toFloat(), mLinePaint)

            // Only the top five lines get a value label, so the zero line is unlabelled. Label i
            // shows blockData * (5 - i), which matches the full scale used in the y mapping.
            if (i < 5) {
                canvas.drawText(
                    "${blockData * (5 - i)}",
                    width.toFloat(),
                    step * i.toFloat() + RIGHT_TEXT_MARGIN + DensityUtil.dip2px(mContext, 1F),
                    mTextPaint)
            }
            i++
        }
        // Horizontal slot per sample: with width 620 and both margins 10 px, 60 samples give 10 px
        // per slot.
        val xMargin = (width - LEFT_MARGIN - RIGHT_MARGIN)/ yData!!.size
        // 背景
        val bgPath = Path()
        // The fill outline starts on the zero line under the first sample, climbs to the first
        // point, follows every point, then drops to the zero line under the last point and closes.
        bgPath.moveTo(LEFT_MARGIN, (height - BOTTOM_MARGIN - TOP_MARGIN))
        bgPath.lineTo(LEFT_MARGIN, (height - BOTTOM_MARGIN - TOP_MARGIN) - yData!![0].toFloat() * (height - TOP_MARGIN - BOTTOM_MARGIN) / (blockData * 5))

        for (i in yData!!.indices) {
            val x = i * xMargin + LEFT_MARGIN
            // A value maps linearly from the zero line upward: with a plot height of 200 px and a
            // full scale of 90, the value 45 gives y = 200 - 45 * 200 / 90 = 100.
            val y = (height - BOTTOM_MARGIN - TOP_MARGIN) - yData!![i].toFloat() * (height - TOP_MARGIN - BOTTOM_MARGIN) / (blockData * 5)
            if (i > 0) {
                // Each point after the first is drawn 10dp right of its slot, and the first is
                // not. All three passes use the same offset, so the fill, the curve and the marker
                // stay aligned.
                bgPath.lineTo(x + DensityUtil.dip2px(mContext, 10F), y)
                if (i == (yData!!.size - 1)) {
                    val pathLastX = i * xMargin + LEFT_MARGIN + DensityUtil.dip2px(mContext, 10.0F)
                    bgPath.lineTo(pathLastX, (height - BOTTOM_MARGIN - TOP_MARGIN))
                    bgPath.close()
                }
            } else {
                bgPath.lineTo(x, y)
            }
        }
        // The vertical gradient fades the same green from partly opaque at the top of the view to
        // fully transparent at the zero line.
        mBgPaint.shader = LinearGradient(0F, 0F, 0F, height - BOTTOM_MARGIN - TOP_MARGIN,
            Color.parseColor("#9936D16F"), Color.parseColor("#0036D16F"), Shader.TileMode.CLAMP)
        canvas.drawPath(bgPath, mBgPaint)


        val path = Path()
        // With a single sample the path holds only this move, so no curve is stroked.
        path.moveTo(LEFT_MARGIN, (height - BOTTOM_MARGIN - TOP_MARGIN) - (height - TOP_MARGIN - BOTTOM_MARGIN) * yData!![0].toFloat()/ (blockData * 5))
        for (i in yData!!.indices) {
            val x = i * xMargin + LEFT_MARGIN
            val y = (height - BOTTOM_MARGIN - TOP_MARGIN) - (height - TOP_MARGIN - BOTTOM_MARGIN) * yData!![i].toFloat()/ (blockData * 5)
            if (i > 0) {
                path.lineTo(x + DensityUtil.dip2px(mContext, 10F), y)
            }
        }
        canvas.drawPath(path, mRealLinePaint)
        // 绘制 点
        val cricleR = DensityUtil.dip2px(mContext, 4.8F)
        // This flag ensures that only the first sample that equals the maximum gets the marker.
        var bestPointMark = 0
        for (i in yData!!.indices){
            val x = i * xMargin + LEFT_MARGIN
            val y = (height - BOTTOM_MARGIN - TOP_MARGIN) - (height - TOP_MARGIN - BOTTOM_MARGIN) * yData!![i].toFloat()/ (blockData * 5)
            // max - 5 recovers the largest sample, because 5 was added for the scale.
            if (yData!![i] == (max - 5) && bestPointMark == 0) {
                if (i == 0) {
                    mCirclePaint.style = Paint.Style.FILL
                    mCirclePaint.color = Color.parseColor("#36D16F")
                    canvas.drawCircle(x, y, cricleR.toFloat(), mCirclePaint)
                    // The same paint is switched to stroke after the fill is drawn, so the white
                    // ring lies on top of the green dot.
                    mCirclePaint.style = Paint.Style.STROKE // 画白色圈
                    mCirclePaint.strokeWidth = DensityUtil.dip2px(mContext, 2F).toFloat()
                    mCirclePaint.color = Color.WHITE
                    canvas.drawCircle(x, y, cricleR.toFloat(), mCirclePaint)
                }else {
                    mCirclePaint.style = Paint.Style.FILL
                    mCirclePaint.color = Color.parseColor("#36D16F")
                    canvas.drawCircle(x + DensityUtil.dip2px(mContext, 10F), y, cricleR.toFloat(), mCirclePaint)
                    mCirclePaint.style = Paint.Style.STROKE // 画白色圈
                    mCirclePaint.strokeWidth = DensityUtil.dip2px(mContext, 2F).toFloat()
                    mCirclePaint.color = Color.WHITE
                    canvas.drawCircle(x + DensityUtil.dip2px(mContext, 10F), y, cricleR.toFloat(), mCirclePaint)
                }
                // 绘制 最快 标识
                val markStr = "最快${yData!![i]}"
                // The text paint is still right-aligned from the value labels, so this x gives the
                // right edge of the label. It shifts about half the text size per character to the
                // right of the point.
                canvas.drawText(
                    markStr,
                    x + markStr.length * RIGHT_TEXT_MARGIN/ 2,
                    y - RIGHT_TEXT_MARGIN,
                    mTextPaint)
                bestPointMark = 1
            }
        }
    }
}
