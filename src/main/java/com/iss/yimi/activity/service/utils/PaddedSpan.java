/*
 * Replaces a text range with the same text in a fixed colour, widened by padding, with no
 * background drawn.
 */
package com.iss.yimi.activity.service.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

@SuppressLint("ResourceAsColor")
public class PaddedSpan extends ReplacementSpan {


    /**
     * The no-argument constructor leaves color at 0, which draw applies as given.
     */
    int color = 0;



    private float measureSpan(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    public PaddedSpan() {
    }


    public PaddedSpan(int color) {
        this.color = color;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(color);
        // 前景文本
        canvas.drawText(text, start, end, x+padding/2, y, paint);

    }

    /**
     * Example: text measuring 50 pixels reserves 60, and draw starts it at x + 5, leaving 5 pixels
     * on each side; fm is not changed.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(measureSpan(paint, text, start, end) + padding);
    }

    int padding = 10;
}
