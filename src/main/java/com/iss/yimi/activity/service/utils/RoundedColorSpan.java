/*
 * Replaces a span of text with the same text drawn in mWordColor, with 5 pixels of space on each
 * side and no background.
 */
package com.iss.yimi.activity.service.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

@SuppressLint("ResourceAsColor")
public class RoundedColorSpan extends ReplacementSpan {

    /**
     * 0 is fully transparent in ARGB, and it is the colour the no-argument constructor leaves.
     */
    int mWordColor = 0;

    public RoundedColorSpan() {
    }

    public RoundedColorSpan(int wordColor) {
        this.mWordColor = wordColor;
    }

    /**
     * getSize adds this width and draw offsets the text by half of it, so both rely on the same
     * value.
     */
    int addWidth = 10;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return Math.round(MeasureText(paint, text, start, end) + addWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(mWordColor);
        canvas.drawText(text, start, end, x + addWidth / 2, y, paint);
    }

    private float MeasureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
