package com.dralatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A chat picture cut to a speech bubble: a rounded body with a small arrow. The arrow points to
 * the side of the parent that the view sits nearer to, so the other party's pictures (left) and
 * one's own (right) point to their senders.
 */
public class BubbleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;
    private final float arrowWidth;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        arrowWidth = 6 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        boolean arrowRight = false;
        if (getParent() instanceof View) {
            arrowRight = getLeft() + w / 2 > ((View) getParent()).getWidth() / 2f;
        }
        float arrowTop = Math.min(radius * 2, h / 2);
        clipPath.reset();
        if (arrowRight) {
            rect.set(0, 0, w - arrowWidth, h);
            clipPath.moveTo(w - arrowWidth, arrowTop - arrowWidth);
            clipPath.lineTo(w, arrowTop);
            clipPath.lineTo(w - arrowWidth, arrowTop + arrowWidth);
        } else {
            rect.set(arrowWidth, 0, w, h);
            clipPath.moveTo(arrowWidth, arrowTop - arrowWidth);
            clipPath.lineTo(0, arrowTop);
            clipPath.lineTo(arrowWidth, arrowTop + arrowWidth);
        }
        clipPath.close();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
