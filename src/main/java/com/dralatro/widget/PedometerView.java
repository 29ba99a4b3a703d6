/*
 * Draws a step-count line chart for a list of daily models, initially seven columns, and lets the
 * user select one day by tapping it. setData stores the models and rebuilds the grid when the
 * column count changes, and onDraw rebuilds it again whenever the view size changes. calculateGrid
 * fills the tick coordinate arrays that the drawing and hit-testing code share. drawYAxisText
 * picks the scale maximum that drawFillArea then uses, and drawFillArea records each point's y in
 * positionArray, which touch handling reads. A tap whose down and up land in the same column
 * selects that day and reports its pixel position and count through PositionMarkCallback; any
 * other tap clears the selection.
 */
package com.dralatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dralatro.model.PedometerModel;
import com.dralatro.smartwatch.R;

import java.util.ArrayList;
import java.util.List;

public class PedometerView extends View {

    /**
     * Column count used when setData receives null or an empty list, so an empty chart still has
     * this many columns.
     */
    private static final int X_AXIS_SUM = 7;

    /**
     * Size seen by the last onDraw; a mismatch with getWidth or getHeight triggers calculateGrid.
     */
    private int viewHeight;
    private int viewWidth;

    private TextPaint mTextPaint;
    /**
     * Paint for the selected weekday label; the no-data message reuses it with another size and
     * colour, so drawXAxisText resets both on every draw.
     */
    private TextPaint mChoseTextPaint;
    private TextPaint mChoseDateTextPaint;
    private Paint mPaint;
    private Paint mFillPaint;

    private Context mContext;
    private Path path;

    // x轴上要画多少个刻度，刻度之间的距离
    // 初始有7个数据
    private int xAxisSum = X_AXIS_SUM;
    /**
     * Pixel spacing between neighbouring day ticks, set by calculateGrid.
     */
    private float xAxisGridWidth = 0;
    /**
     * Holds xAxisSum + 1 x positions: one per day plus a right end used as the far end of the grid
     * lines.
     */
    private int[] xAxisArray;

    // y轴左边为文字的宽度
    private int yAxisLeftWidth;
    // y轴上要画多少条横线，横线之间的距离
    private int yAxisSum = 5;
    /**
     * Holds yAxisSum + 2 y positions: index 0 is the bottom baseline, index yAxisSum is the top
     * labelled line, and the last index is the top margin.
     */
    private int[] yAxisArray;
    /**
     * Set in drawYAxisText, which onDraw runs before drawFillArea, so the curve is always scaled
     * with the current labels.
     */
    private int yAxisValueMax = 0;

    private float xAxisWidth;
    private int xAxisTextGap;
    /**
     * Offset below the baseline that marks the bottom edge of each column's touch area.
     */
    private int xAxisTextGap1;

    private int yAxisTextGap;

    /**
     * Pixel y of each day's point, written by drawFillArea and read as the top of the touch areas
     * and as the reported mark y.
     */
    private int[] positionArray;

    /**
     * Index of the selected day, or -1 when nothing is selected.
     */
    private int choseDay = -1;

    /**
     * Column hit by the last ACTION_DOWN; a selection needs ACTION_UP to hit the same one.
     */
    private int downPosition = -1;

    private List<PedometerModel> models = new ArrayList<>();

    /**
     * False while the models are blank placeholders; this turns off the curve and touch selection.
     */
    private boolean hasData = false;

    private PositionMarkCallback mCallback;


    public PedometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PedometerView(Context context) {
        this(context, null);
    }

    public PedometerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Without this, a View may skip onDraw.
        setWillNotDraw(false);

        this.mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStrokeWidth(3f);
        mFillPaint.setColor(getResources().getColor(R.color.chart_fill_color));
        mFillPaint.setStyle(Paint.Style.STROKE);

        mChoseTextPaint = new TextPaint();
        mChoseTextPaint.setAntiAlias(true);
        mChoseTextPaint.setColor(getResources().getColor(R.color.dialog_text_blue));
        mChoseTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_text_small));

        mChoseDateTextPaint = new TextPaint();
        mChoseDateTextPaint.setAntiAlias(true);
        mChoseDateTextPaint.setColor(Color.parseColor("#8a000000"));
        mChoseDateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_btn_small));

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(R.color.chart_text_color_xaxis_nor));
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_text_small));

        // Reserves room for the y labels at the width of a six-digit number in the label font.
        yAxisLeftWidth = (int) mTextPaint.measureText("999999");

        xAxisWidth = getResources().getDimension(R.dimen.chart_x_axis_width);

        xAxisTextGap = (int) getResources().getDimension(R.dimen.chart_bottom_gap);

        xAxisTextGap1 = xAxisTextGap + (int) getResources().getDimension(R.dimen.chart_bottom_gap1);

        yAxisTextGap = (int) getResources().getDimension(R.dimen.chart_left_gap);

        path = new Path();
        path.setFillType(Path.FillType.WINDING);
    }

    /*
    这里简单做了空判断，为空时默认xAxisSum个空的天数数据
     */
    public void setData(List<PedometerModel> models) {
        // Empty input becomes xAxisSum blank models so the axes still draw, and any shown mark is
        // cleared with position -1.
        if (models == null || models.size() == 0) {
            hasData = false;
            List<PedometerModel> newData = new ArrayList<>();
            for (int i = 0; i < xAxisSum; i++) {
                newData.add(new PedometerModel());
            }
            models = newData;
            if (mCallback != null) {
                mCallback.setMark(0, 0, "", -1);
            }
        } else {
            hasData = true;
        }
        // Keeps the given list itself; later drawing reads it directly.
        this.models = models;
        int tempModelsSize = models.size();
        // The grid is rebuilt only when the count changes, e.g. 30 models set xAxisSum to 30 and
        // recompute all tick arrays.
        if (tempModelsSize != xAxisSum) {
            xAxisSum = tempModelsSize;
            calculateGrid();
        }
        // Clears the selection because the old index may point at a different day or past the end.
        choseDay = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the default View measurement unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /*
        首次绘制时获取宽高并计算格子
         */
        super.onDraw(canvas);
        // Size is read again whenever it differs from the stored one. Before the first draw,
        // calculateGrid from setData works with a zero width and height.
        if (viewWidth != getWidth() || viewHeight != getHeight()) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            calculateGrid();
        }

        drawGrid(canvas);
        drawXAxisText(canvas);
        drawYAxisText(canvas);
        if (hasData) {
            drawFillArea(canvas);
        } else {
            String noData = getResources().getString(R.string.noPedometerData);
            mChoseTextPaint.setTextSize(getResources().getDimension(R.dimen.item_margin_side));
            mChoseTextPaint.setColor(Color.parseColor("#8a000000"));
            float noDataWidth = mChoseTextPaint.measureText(noData);

            // Centres the message between the first and last day ticks; with ticks at 100 and 700
            // and a text width of 200, the offset is 200, so the text starts at x 300.
            float xOffset = (xAxisArray[xAxisSum - 1] - xAxisArray[0] - noDataWidth) / 2;
            canvas.drawText(noData, xAxisArray[0] + xOffset, (yAxisArray[0] + yAxisArray[yAxisSum]) / 2,
                    mChoseTextPaint);
        }
    }

    private void calculateGrid() {
        /*
        计算每个X轴的刻度，刻度之间的距离xAxisGridWidth，并且留出y轴左边文字部分大小
        实际用于绘制坐标系的宽度（viewWidth - yAxisLeftWidth）分成（xAxisSum - 1 + 0.75f）份，右边留出空白
         */
        xAxisGridWidth = (float) (viewWidth - yAxisLeftWidth) / (xAxisSum - 1 + 0.75f);
        // x轴刻度对应的位置
        xAxisArray = new int[xAxisSum + 1];
        positionArray = new int[xAxisSum];
        // With those numbers the day ticks fall at 100, 200 … 700.
        for (int i = 0; i < xAxisSum + 1; i++) {
            // 最后一个刻度
            if (i == xAxisSum) {
                // The extra right end sits half of the 0.75 gap past the last tick: 100 + 6 * 100
                // + 37.5 truncates to 737.
                xAxisArray[i] = (int) (yAxisLeftWidth + (i - 1) * xAxisGridWidth + 0.75f * xAxisGridWidth / 2);
            }
            // 其余的刻度照样画
            else {
                xAxisArray[i] = (int) (yAxisLeftWidth + i * xAxisGridWidth);
            }
        }

        /*
        高度分为12.4份，顶部留1份，其下10份用于刻度
        除了最上面的一个刻度只占0.25格，其它刻度等分
         */
        float dp1_unit = (float) viewHeight / 12.4f;
        // E.g. height 620 gives a unit of 50, so the top margin is at y 50.
        float firstY = 1 * dp1_unit;
        // Ten units are split over yAxisSum steps plus a quarter step: 500 / 5.25 ≈ 95.2 px per
        // step.
        float valueY = 10 * dp1_unit / (yAxisSum + 0.25f);
        yAxisArray = new int[yAxisSum + 2];
        // y轴刻度所对应的位置
        yAxisArray[yAxisArray.length - 1] = (int) firstY;
        // The top labelled line sits a quarter step below the margin: 50 + 23.8 truncates to 73.
        yAxisArray[yAxisSum] = (int) (firstY + 0.25f * valueY);
        for (int i = yAxisSum - 1; i >= 0; i--) {
            // Steps down from the top line, giving 168, 263, 358, 453 and finally the baseline 549
            // at index 0.
            yAxisArray[i] = (int) (yAxisArray[yAxisSum] + (yAxisSum - i) * valueY);
        }
    }

    private void drawGrid(Canvas canvas) {
        // y轴横线
        mPaint.setColor(getResources().getColor(R.color.chart_gridline_color));
        // Divides the dimension by screen density before using it as the stroke width.
        mPaint.setStrokeWidth(xAxisWidth / getResources().getDisplayMetrics().density);
        // Draws only indices 1 to yAxisSum, so no line is drawn on the baseline or at the top
        // margin; each line runs from the first tick to the right end.
        for (int i = 1, length = yAxisSum + 1; i < length; i++) {
            canvas.drawLine(xAxisArray[0], yAxisArray[i], xAxisArray[xAxisSum], yAxisArray[i], mPaint);
        }
    }

    private void drawXAxisText(Canvas canvas) {
        mChoseTextPaint.setColor(getResources().getColor(R.color.dialog_text_blue));
        mChoseTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_text_small));

        mTextPaint.setColor(getResources().getColor(R.color.chart_text_color_xaxis_nor));
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_text_small));

        // x轴文字
        float startPosition = yAxisArray[0];
        Paint p = new Paint();
        p.setColor(0);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, startPosition + 1, viewWidth, viewHeight, p);
        for (int i = 0, length = models.size(); i < length; i++) {
            PedometerModel model = models.get(i);
            String s = model.week;
            // Half of the weekday label width, used to centre the label under its tick.
            float textWidth = mTextPaint.measureText(s) / 2;
            String dText = model.date;
            mTextPaint.measureText(dText);
            // The selected column gets the highlight paint; every other label uses mTextPaint.
            if (i == choseDay) {
                canvas.drawText(s, xAxisArray[i] - textWidth, startPosition + xAxisWidth + xAxisTextGap, mChoseTextPaint);
                mChoseDateTextPaint.setColor(Color.parseColor("#12b7f5"));
            } else {
                canvas.drawText(s, xAxisArray[i] - textWidth, startPosition + xAxisWidth + xAxisTextGap, mTextPaint);
                mChoseDateTextPaint.setColor(Color.parseColor("#8a000000"));
            }
        }
    }

    private void drawYAxisText(Canvas canvas) {
        // y轴文字
        int max = 0;
        for (int i = 0, length = models.size(); i < length; i++) {
            int v = models.get(i).count;
            if (max < v) {
                max = v;
            }
        }
        // Rounds the largest count up to the next value in a fixed table; the tests are strict, so
        // a maximum of 7300 gives 8000 and exactly 100 gives 200.
        if (max < 100) {
            yAxisValueMax = 100;
        } else if (max < 200) {
            yAxisValueMax = 200;
        } else if (max < 500) {
            yAxisValueMax = 500;
        } else if (max < 1000) {
            yAxisValueMax = 1000;
        } else if (max < 2000) {
            yAxisValueMax = 2000;
        } else if (max < 4000) {
            yAxisValueMax = 4000;
        } else if (max < 8000) {
            yAxisValueMax = 8000;
        } else if (max < 10000) {
            yAxisValueMax = 10000;
        } else if (max < 15000) {
            yAxisValueMax = 15000;
        } else if (max < 30000) {
            yAxisValueMax = 30000;
        } else if (max < 50000) {
            yAxisValueMax = 50000;
        } else if (max < 80000) {
            yAxisValueMax = 80000;
        } else if (max < 100000) {
            yAxisValueMax = 100000;
        } else if (max < 500000) {
            yAxisValueMax = 500000;
        } else if (max < 1000000) {
            yAxisValueMax = 1000000;
        } else if (max < 10000000) {
            yAxisValueMax = 10000000;
        }
        mTextPaint.setColor(getResources().getColor(R.color.chart_text_color_yaxis));
        // Value per step; a maximum of 8000 gives 1600, so the labels read 1600, 3200 … 8000.
        int v = yAxisValueMax / yAxisSum;
        // Half the text size pushes each label down so it sits roughly centred on its grid line.
        float descent = mTextPaint.getTextSize() / 2;
        // Labels indices 1 to yAxisSum, the same lines drawGrid draws.
        for (int i = 1, length = yAxisArray.length - 1; i < length; i++) {
            String text = String.valueOf(v * i);
            // Rewrites only exact matches to a W form scaled by 10000, so 10000 becomes 1W, while
            // 1600 or 20000 stay as digits.
            switch (text) {
                case "10000":
                    text = "1W";
                    break;
                case "15000":
                    text = "1.5W";
                    break;
                case "30000":
                    text = "3W";
                    break;
                case "50000":
                    text = "5W";
                    break;
                case "80000":
                    text = "8W";
                    break;
                case "100000":
                    text = "10W";
                    break;
                case "500000":
                    text = "50W";
                    break;
                case "1000000":
                    text = "100W";
                    break;
                case "10000000":
                    text = "1000W";
                    break;
            }
            // Right-aligns the label so it ends yAxisTextGap short of the first tick.
            float width = mTextPaint.measureText(text) + yAxisTextGap;
            canvas.drawText(text, xAxisArray[0] - width, yAxisArray[i] + descent, mTextPaint);
        }
    }

    private void drawFillArea(Canvas canvas) {
        int start = yAxisArray[0];
        // yAxisValueMax是数据里面最大数据的扩展
        float valueUnit = (float) (start - yAxisArray[yAxisSum]) / yAxisValueMax;
        path.reset();
        // Starts the path at the first point; the loop below adds the first point again as a
        // zero-length segment and then joins the rest.
        path.moveTo(xAxisArray[0], start - models.get(0).count * valueUnit);
        for (int i = 0, length = models.size(); i < length; i++) {
            float valueY = start - models.get(i).count * valueUnit;
            // Saves the point height for isInArea and getPositionWithResult.
            positionArray[i] = (int) valueY;
            path.lineTo(xAxisArray[i], valueY);
        }
        // mFillPaint uses the STROKE style, so only the polyline is drawn and the area below it is
        // not filled.
        canvas.drawPath(path, mFillPaint);

        drawPoint(start, valueUnit, canvas);
    }

    /**
     * 选中的点是需要有点击和没点击的提示区分
     * @param start     y轴基线开始位置
     * @param valueUnit  y轴步长
     * @param canvas
     */
    private void drawPoint(int start, float valueUnit, Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);

        // 绘制第一个点
        if (choseDay != 0) {
            p.setColor(Color.parseColor("#00d18b"));
            canvas.drawCircle(xAxisArray[0], start - models.get(0).count * valueUnit,
                    getResources().getDimension(R.dimen.point_width), p);
        } else {
            p.setColor(Color.parseColor("#12b7f5"));
            canvas.drawCircle(xAxisArray[0], start - models.get(0).count * valueUnit,
                    getResources().getDimension(R.dimen.point_width), p);
            p.setColor(Color.WHITE);
            canvas.drawCircle(xAxisArray[0], start - models.get(0).count * valueUnit,
                    getResources().getDimension(R.dimen.point_width_mid), p);
            p.setColor(Color.parseColor("#12b7f5"));
            canvas.drawCircle(xAxisArray[0], start - models.get(0).count * valueUnit,
                    getResources().getDimension(R.dimen.point_width_small), p);
        }

        // Each unselected day gets a single point_width dot in the normal colour.
        for (int i = 0, length = models.size(); i < length; i++) {
            // 点的绘制
            float valueY = start - models.get(i).count * valueUnit;
            if (i == choseDay) {
                p.setColor(Color.parseColor("#12b7f5"));
                canvas.drawCircle(xAxisArray[i], valueY,
                        getResources().getDimension(R.dimen.point_width), p);
                p.setColor(Color.WHITE);
                canvas.drawCircle(xAxisArray[i], valueY,
                        getResources().getDimension(R.dimen.point_width_mid), p);
                p.setColor(Color.parseColor("#12b7f5"));
                canvas.drawCircle(xAxisArray[i], valueY,
                        getResources().getDimension(R.dimen.point_width_small), p);
            } else {
                p.setColor(Color.parseColor("#00d18b"));
                canvas.drawCircle(xAxisArray[i], valueY,
                        getResources().getDimension(R.dimen.point_width), p);
            }
        }
    }

    private int isInArea(int x, int y) {
        // 判断在哪个刻度的区域内
        float xAxisGapWidth = xAxisGridWidth / 2;

        Rect r = new Rect();
        // The bottom edge is below the weekday labels, so tapping a label also counts.
        r.bottom = (int) (yAxisArray[0] + xAxisWidth + xAxisTextGap1);
        for (int i = 0; i < xAxisSum; i++) {
            // 除去显示日期区域的Rect
            r.top = positionArray[i];
            r.left = (int) (xAxisArray[i] - xAxisGapWidth);
            r.right = (int) (xAxisArray[i] + xAxisGapWidth);
            // Rect.contains includes the left and top edges but not the right and bottom, and the
            // lowest index wins on a shared border.
            if (r.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private int[] getPositionWithResult(int result) {
        // An index of -1 or out of range gives position (0, 0).
        int[] index = new int[]{0, 0};
        if (result != -1 && result < xAxisSum) {
            index[0] = xAxisArray[result];
            index[1] = positionArray[result];
        }
        return index;
    }

    private String getTextWithResult(int result) {
        // An index of -1 or out of range gives empty text, matching the cleared-mark call.
        if (result != -1 && result < xAxisSum) {
            return String.valueOf(models.get(result).count);
        }
        return "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        /*
        按下和抬起在同一区域时选中该点，再次点击同一点或点击区域外取消选中
         */
        if (xAxisArray == null || yAxisArray == null || positionArray == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hasData) {
                    // Records the down column only when real data is shown.
                    downPosition = isInArea((int) event.getX(), (int) event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
                if (hasData) {
                    int curResult = isInArea((int) event.getX(), (int) event.getY());
                    // Selects only when down and up hit the same column and it is not already
                    // selected, so tapping the selected day again clears it.
                    if (downPosition != -1 && curResult != -1 && curResult == downPosition
                            && choseDay != curResult) {
                        choseDay = curResult;
                        if (mCallback != null) {
                            int[] position = getPositionWithResult(curResult);
                            mCallback.setMark(position[0], position[1], getTextWithResult(curResult), curResult);
                        }
                    } else {
                        choseDay = -1;
                        if (mCallback != null) {
                            mCallback.setMark(0, 0, "", -1);
                        }
                    }
                    invalidate();
                }
                break;
        }
        // Returns true for every event and never calls super, so the view consumes all touches
        // itself.
        return true;
    }

    public void setPositionMarkCallback(PositionMarkCallback callback) {
        mCallback = callback;
    }

    /**
     * 记录选中位置的回调接口
     */
    public interface PositionMarkCallback {
        /**
         * Receives the tick x, the point y, the count as text and the day index, or 0, 0, an empty
         * string and -1 when the selection is cleared.
         */
        void setMark(float x, float y, String markText, int position);
    }

}
