/*
 * Draws the span's drawable vertically centred on the text line rather than where ImageSpan would
 * put it, by moving the canvas to the computed spot, drawing, then restoring the canvas.
 */
package com.iss.yimi.activity.service.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    /**
     * 让图像与文本居中
     */
    @Override public void draw(@NonNull Canvas canvas, CharSequence text,
            int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint)
    {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Average of the ascent and descent lines around baseline y, minus half the drawable's
        // height; e.g. y 100, ascent -30, descent 10, bounds bottom 40 gives 90 - 20 = 70, so the
        // image spans 70 to 110.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
