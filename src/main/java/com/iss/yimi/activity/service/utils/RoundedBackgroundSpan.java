/*
 * Draws a span of text on a rounded rectangle of mBgColor, optionally with an arrow bitmap centred
 * under it and with an underline. getSize reserves the text width plus addWidth, and draw fits the
 * rectangle into that slot, nudging the baseline up when the line is much taller than the text
 * size. When the arrow is drawn, its bottom edge is stored in MicunPubActivity.commitCount.
 */
package com.iss.yimi.activity.service.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.MicunPubActivity;

@SuppressLint("ResourceAsColor")
public class RoundedBackgroundSpan extends ReplacementSpan {

    /**
     * ARGB colours; mWordColor defaults to 0, which is fully transparent, unless a constructor
     * sets it.
     */
    int mBgColor = 0xffff0000;//背景颜色
    int mWordColor = 0x0;
    int mArrawColor = 0xff888888;//三角尖的颜色

    boolean isNeedArror = true;
    Boolean isNeedUnderline = true;
    public Context context;
    /**
     * The slot is 22 pixels wider than the text and the text starts 11 in; the rectangle is inset
     * by space (5) on both sides, which leaves 6 pixels of fill on each side of the text.
     */
    int addWidth = 22;
    int space = 5;

    public RoundedBackgroundSpan(Context context) {
        this.context = context;
    }

    public RoundedBackgroundSpan(Context context, int bgColor) {
        this.context = context;
        this.mBgColor = bgColor;
    }

    public RoundedBackgroundSpan(Context context, int bgColor, int wordColor) {
        this.context = context;
        this.mBgColor = bgColor;
        this.mWordColor = wordColor;
    }

    public RoundedBackgroundSpan(Context context, int bgColor, int wordColor, boolean isNeedArror) {
        this.context = context;
        this.mBgColor = bgColor;
        this.mWordColor = wordColor;
        this.isNeedArror = isNeedArror;
    }

    public RoundedBackgroundSpan(Context context, int bgColor, int wordColor, boolean isNeedArror, boolean isNeedUnderline) {
        this.context = context;
        this.mBgColor = bgColor;
        this.mWordColor = wordColor;
        this.isNeedArror = isNeedArror;
        this.isNeedUnderline = isNeedUnderline;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Must agree with draw, which places the text at addWidth / 2 and the rectangle within
        // this width.
        return Math.round(MeasureText(paint, text, start, end) + addWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        paint.getFontSpacing();
        paint.setColor(mBgColor);
        // The rectangle runs from top to 4 pixels above bottom, unless the baseline adjustment
        // below moves its top.
        int newTop = top;
        int newBottom = bottom;
        newBottom = newBottom - 4;
        float tempLine = 0;
        tempLine = y - top; //行高
        // With a text size of 30 and y - top = 42, the excess is 12; if bottom - y is at most 10,
        // the baseline moves up 8 and the top becomes the new y - 32. An excess of 2 or less
        // leaves y and top unchanged.
        if (tempLine - paint.getTextSize() > 2) {
            // 行高多出的部分越大，文字基线上移越多
            if (tempLine - paint.getTextSize() > 10 && bottom - y <= 10) {
                y -= 8;
                newTop = (int) (y - paint.getTextSize() - 2); // 减去间隙
            } else if (tempLine - paint.getTextSize() > 8 && bottom - y <= 10) {
                y -= 6;
                newTop = (int) (y - paint.getTextSize() - 2); // 减去间隙
            } else if (tempLine - paint.getTextSize() > 6 && bottom - y <= 10) {
                y -= 4;
                newTop = (int) (y - paint.getTextSize() - 2); // 减去间隙
            } else if (tempLine - paint.getTextSize() > 4 && bottom - y <= 10) {
                y -= 2;
                newTop = (int) (y - paint.getTextSize() - 2); // 减去间隙
            } else {
                newTop = (int) (y - paint.getTextSize() - 2); // 减去间隙
            }

        }
        RectF oval = new RectF(x + space, newTop, x + (int) paint.measureText(text, start, end) + (addWidth - space), newBottom);

        // Corner radius of 12 pixels on both axes.
        canvas.drawRoundRect(oval, 12, 12, paint);

        //是否需要箭头
        if (isNeedArror) {
            // 画箭头
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shuoshuo_patch_arrow);

            int ss = context.getResources().getDimensionPixelSize(R.dimen.v3_padding_forty);
            int h = context.getResources().getDimensionPixelSize(R.dimen.v3_padding_twenty_five);

            // The arrow hangs below the line: its top is the line bottom and its height is the
            // twenty_five dimension.
            int top1 = bottom;
            int left1 = (int) x;
            int kuan = ss;//箭头宽度
            int gao = h;//箭头高度
            int bottom1 = top1 + gao;
            // Both edges lie half the arrow width from x + textWidth / 2 + addWidth / 2, the
            // text's horizontal centre, so the arrow is centred under the text; right1 is computed
            // first because left1 is then overwritten.
            int right1 = left1 + (int) paint.measureText(text, start, end) / 2 + kuan / 2 + addWidth / 2;
            left1 = left1 + (int) paint.measureText(text, start, end) / 2 - kuan / 2 + addWidth / 2;
            canvas.drawBitmap(bitmap, null, new Rect(left1, top1, right1, bottom1), null);
            // Static field shared with MicunPubActivity; the last arrow drawn sets it to the
            // arrow's bottom y.
            MicunPubActivity.commitCount = bottom1;
        }

        // The paint comes from the caller, so the colour and underline state set here stay on it
        // after draw returns.
        paint.setColor(mWordColor);
        //设置字体下划线
        paint.setUnderlineText(isNeedUnderline);
        // Drawn at the possibly raised baseline y and offset by addWidth / 2, so it sits inside
        // the rectangle.
        canvas.drawText(text, start, end, x + addWidth / 2, y, paint);
    }

    /**
     * Falls back to CalculateWidth if measureText throws, so getSize still returns a width.
     */
    private float MeasureText(Paint paint, CharSequence text, int start, int end) {
        float result = 0;
        try {
            result = paint.measureText(text, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            result = CalculateWidth(paint, text, start, end);
        }
        return result;
    }

    public float CalculateWidth(Paint paint, CharSequence text, int start, int end) {

        //测量文本宽度
        Rect bounds = new Rect();
        int length = text.length();
        if (end >= length)
            length = text.length();
        // The fallback width is the bounds of the text from index 0 to its full length.
        paint.getTextBounds(text.toString(), 0, length, bounds);
        return bounds.width();

    }
}
