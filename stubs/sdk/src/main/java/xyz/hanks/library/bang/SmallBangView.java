/* Stand-in for SmallBang (xyz.hanks, not served by the registry): a FrameLayout around a like icon whose
 * likeAnimation() pops the icon and sends a ring of coloured dots out from its centre. */
package xyz.hanks.library.bang;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class SmallBangView extends FrameLayout {

    private static final int[] DOT_COLORS = {0xFFFFC107, 0xFFFF5722, 0xFFE91E63, 0xFF9C27B0, 0xFF03A9F4, 0xFF8BC34A};
    private static final int DOTS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 1;
    private ValueAnimator animator;

    public SmallBangView(Context context) {
        this(context, null);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
    }

    public void likeAnimation() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(700);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            float scale = progress < 0.5f ? new OvershootInterpolator(3).getInterpolation(progress * 2) : 1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setScaleX(0.2f + 0.8f * scale);
                child.setScaleY(0.2f + 0.8f * scale);
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress >= 1) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        float distance = max * (0.4f + 0.6f * progress);
        float radius = max / 8 * (1 - progress);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
            canvas.drawCircle(cx + (float) Math.cos(angle) * distance, cy + (float) Math.sin(angle) * distance, radius, paint);
        }
    }
}
