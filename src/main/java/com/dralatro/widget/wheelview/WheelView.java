package com.dralatro.widget.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items turned by dragging or flinging; it comes to rest with one item in the middle,
 * the current item. Five items show at a time. A cyclic wheel runs on from the last item to the
 * first; otherwise it stops at the ends. Changes of the current item go to the changing
 * listeners, the start and end of a turn to the scrolling listeners.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int VALUE_COLOR = 0xFF333333;
    private static final int ITEMS_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    /** Text size in px of the current item; may be set before the wheel is shown. */
    public int VALUE_TEXT_SIZE;
    /** Text size in px of the other items and of the label. */
    public int ITEMS_TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private boolean drawLine;
    private boolean drawMask;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /** How far in px the items stand below their rest place, less than one item height. */
    private int scrollingOffset;
    private int lastScrollY;
    private boolean scrollingPerformed;
    private boolean justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        VALUE_TEXT_SIZE = (int) (20 * scaledDensity);
        ITEMS_TEXT_SIZE = (int) (16 * scaledDensity);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                justifying = false;
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** A current item beyond the new items moves to the last one. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = itemsCount();
        if (count > 0 && currentItem >= count) {
            changeCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the items wraps round on a cyclic wheel and is ignored on others. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count > 0 && (index < 0 || index >= count)) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(Math.max(index, 0));
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    /** Text shown right of the current item, such as a unit. */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /** Lines above and below the current item. */
    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
        invalidate();
    }

    /** Items fading out towards the top and bottom edges. */
    public void setDrawMask(boolean drawMask) {
        this.drawMask = drawMask;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return (int) (Math.max(VALUE_TEXT_SIZE, ITEMS_TEXT_SIZE) * 1.6f);
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Moves the items delta px down (up if negative), passing the current item on as they go. */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int height = itemHeight();
        scrollingOffset += delta;
        int steps = scrollingOffset / height;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= steps * height;
        if (!cyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        changeCurrentItem(pos);
        invalidate();
    }

    /** Brings the nearest item to the middle. */
    private void justify() {
        int height = itemHeight();
        int distance = -scrollingOffset;
        if (Math.abs(scrollingOffset) > height / 2) {
            distance = scrollingOffset > 0 ? height - scrollingOffset : -height - scrollingOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, 300);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        doScroll(y - lastScrollY);
        lastScrollY = y;
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (justifying) {
            finishScrolling();
        } else {
            justify();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(VALUE_TEXT_SIZE);
        float textWidth = 0;
        int count = Math.min(itemsCount(), 200);
        for (int i = 0; i < count; i++) {
            textWidth = Math.max(textWidth, paint.measureText(adapter.getItem(i)));
        }
        float labelWidth = 0;
        if (label != null) {
            paint.setTextSize(ITEMS_TEXT_SIZE);
            labelWidth = paint.measureText(label) + ITEMS_TEXT_SIZE / 2f;
        }
        int width = (int) (textWidth + 2 * labelWidth + 2 * ITEMS_TEXT_SIZE) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int height = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = -(VISIBLE_ITEMS / 2 + 1); i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setTextSize(i == 0 ? VALUE_TEXT_SIZE : ITEMS_TEXT_SIZE);
            paint.setColor(i == 0 ? VALUE_COLOR : ITEMS_COLOR);
            float y = cy + i * height + scrollingOffset;
            canvas.drawText(adapter.getItem(index), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (label != null) {
            paint.setTextSize(VALUE_TEXT_SIZE);
            float x = cx + paint.measureText(adapter.getItem(currentItem)) / 2 + ITEMS_TEXT_SIZE / 2f;
            paint.setTextSize(ITEMS_TEXT_SIZE);
            paint.setColor(VALUE_COLOR);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (drawLine) {
            paint.setColor(LINE_COLOR);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            canvas.drawLine(0, cy - height / 2f, getWidth(), cy - height / 2f, paint);
            canvas.drawLine(0, cy + height / 2f, getWidth(), cy + height / 2f, paint);
        }
        if (drawMask) {
            float edge = cy - height / 2f;
            maskPaint.setShader(new LinearGradient(0, 0, 0, edge, 0xF0FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), edge, maskPaint);
            maskPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - edge, 0xF0FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - edge, getWidth(), getHeight(), maskPaint);
        }
    }
}
