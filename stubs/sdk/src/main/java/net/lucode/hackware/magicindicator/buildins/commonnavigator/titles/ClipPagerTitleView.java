/* Stand-in for MagicIndicator (net.lucode.hackware, not served by the registry): a title whose text is drawn in the
 * text colour, and in the clip colour where the indicator covers it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends View implements IPagerTitleView {

    private String text = "";
    private int textColor = Color.GRAY;
    private int clipColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Part of the width that the indicator covers, from the left when clipFromLeft, else from the right. */
    private float clip;
    private boolean clipFromLeft;

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        int pad = (int) (10 * density);
        setPadding(pad, 0, pad, 0);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        int h = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - paint.measureText(text)) / 2;
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clip <= 0) return;
        canvas.save();
        if (clipFromLeft) canvas.clipRect(0, 0, getWidth() * clip, getHeight());
        else canvas.clipRect(getWidth() * (1 - clip), 0, getWidth(), getHeight());
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    private void setClip(float clip, boolean fromLeft) {
        this.clip = clip;
        this.clipFromLeft = fromLeft;
        invalidate();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setClip(1, true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setClip(0, true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        setClip(1 - leavePercent, false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        setClip(enterPercent, true);
    }
}
