/*
 * Custom-drawn day cell: onSizeChanged records the size and derives the font size from the width,
 * and onDraw then paints a light top line, a right border, the centred day number and an optional
 * green label below it.
 */
package com.dormevo.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DayView extends View {

    private String text;
    private int width;
    private int height;
    private final Context context;
    private int day;
    private int textSize;
    private int textColor;
    private boolean drawDivider;
    private boolean highlighted;

    public DayView(Context context, AttributeSet attrs, int dayOfMonth) {
        super(context, attrs);
        width = 0;
        height = 0;
        day = 0;
        textSize = 0;
        textColor = 0;
        drawDivider = true;
        highlighted = false;

        this.context = context;
        day = dayOfMonth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        paint.setColor(0xfff2f2f4);
        canvas.drawLine(0, 0, width, 0, paint);

        canvas.drawRect(width - 1, 0, width, height, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // put date on the top, x = center
        float xDate = (width - paint.measureText(String.valueOf(day))) / 2;
        // Integer division puts the day number's baseline at about 4/9 of the height; a height of
        // 90 gives 30 + 10 = 40.
        float yDate = height / 3 + height / 9;

        canvas.drawText(String.valueOf(day), xDate, yDate, paint);

        // put text at the bottom, x = center.
        if (text != null && !text.equals("")) {
            paint.setColor(0xff009d59);
            // The label is drawn 7 units smaller than the day number; a width of 60 gives 20 - 7 =
            // 13.
            paint.setTextSize(textSize - 7);
            float textWidth = paint.measureText(text);

            float xText = (width - textWidth) / 2;
            // The label's baseline sits near 5/6 of the height; a height of 90 gives 45 + 30 = 75.
            float yText = height / 2 + height / 3;

            canvas.drawText(text, xText, yText, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are kept for onDraw, and the day number's font is a third of the width.
        super.onSizeChanged(w, h, oldw, oldh);

        // w is the width of this view when it changed
        this.width = w;
        // h is the height of this view
        this.height = h;
        // set size
        textSize = width / 3;

    }

}
