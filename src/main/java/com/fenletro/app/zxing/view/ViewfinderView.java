package com.fenletro.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay over the camera preview: dims all but a centred scan frame and writes the tip below it.
 * State 0 (watch QR code) uses a square frame, 1 and 2 (book barcodes) a wide one.
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String tip = "";
	private int state;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTip(String tip) {
		this.tip = tip == null ? "" : tip;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int frameWidth = width * 2 / 3;
		int frameHeight = state == 0 ? frameWidth : frameWidth / 2;
		int left = (width - frameWidth) / 2;
		int top = (height - frameHeight) / 3;
		int right = left + frameWidth;
		int bottom = top + frameHeight;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(left, top, right, bottom, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(tip, width / 2f, bottom + paint.getTextSize() * 2, paint);
	}
}
