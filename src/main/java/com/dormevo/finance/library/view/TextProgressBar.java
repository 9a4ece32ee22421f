/*
 * Progress bar that draws a text label in black, centered over itself. setText stores the label
 * and calls postInvalidate, so it may be called from any thread. Both setText and onDraw are
 * synchronized on the view.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * This class is to draw text on the progress bar.
 */
public class TextProgressBar extends ProgressBar {

	private String text = "";
	private Paint paint;

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.BLACK);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setColor(Color.BLACK);
	}

	public synchronized void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Subtracting the bounds' center centers the glyphs rather than the baseline: for width
		// 200 and a bounds centerX of 30, x is 70.
		int x = getWidth() / 2 - bounds.centerX();
		int y = getHeight() / 2 - bounds.centerY();
		canvas.drawText(text, x, y, paint);
	}
}
