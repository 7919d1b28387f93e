/*
 * Draws a span of text as a tag: a filled rounded rectangle in backgroundColor with the text drawn
 * over it in textColor, optionally underlined. getSize reserves the text width plus
 * horizontalPadding. draw centres the text in that space and moves the baseline up when the line
 * has extra spacing. The constructors differ only in which colours and flags they set.
 */
package com.pelvano.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

@SuppressLint("ResourceAsColor")
public class RoundTagSpan extends ReplacementSpan {
    int backgroundColor = 0xffff0000;
    /**
     * An ARGB value with zero alpha, so unless a constructor sets textColor the text is drawn
     * fully transparent.
     */
    int textColor = 0x00000000;
    int strokeColor=0xff888888;
    boolean visible=true;
    Boolean underline=true;
    int horizontalPadding=22;
    int cornerOffset=5;


    public Context context;

    public RoundTagSpan(Context context) {
        super();
        this.context = context;
    }

    public RoundTagSpan(Context context, int backgroundColor) {
        super();
        this.context = context;
        this.backgroundColor = backgroundColor;
    }

    public RoundTagSpan(Context context, int backgroundColor, int textColor) {
        super();
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }


    public RoundTagSpan(Context context, int backgroundColor, int textColor, boolean visible) {
        super();
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.visible=visible;
    }

    public RoundTagSpan(Context context, int backgroundColor, int textColor, boolean visible,boolean underline) {
        super();
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.visible=visible;
        this.underline=underline;
    }

    /**
     * Falls back to the pixel bounds of the text if measureText throws.
     */
    private float measureText(Paint paint,CharSequence text,int start,int end) {
        float size=0;
        try {
            size=paint.measureText(text, start, end);
        }catch (Exception e){
            e.printStackTrace();
           size= measureTextBounds(paint,text, start, end);
        }
        return size;
    }
    public float measureTextBounds(Paint paint,CharSequence text,int start,int end){
        Rect rect = new Rect();
        if (end >= text.length()) {
            end = text.length();
        }
        paint.getTextBounds(text.toString(), start, end, rect);
        return rect.width();
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        paint.getFontSpacing();

        paint.setColor(backgroundColor);
        // The rectangle's bottom comes from the original bottom, so the baseline shifts below move
        // only the text and the rectangle's top.
        float rectBottom=bottom-4;
        // Moves the baseline up when there is extra line spacing below the text
        if(y-top-paint.getTextSize()>2) {
            // The gap is the space between top and the top edge of the text. Example: top 0, y 40,
            // text size 28 and bottom 48 give a gap of 12 with 8 below the baseline, so y moves up
            // 8 to 32 and top becomes 2. A gap of 2 or less changes nothing. A larger gap with
            // more than 10 below the baseline keeps y but still resets top.
            if (y - top - paint.getTextSize() > 10&&bottom-y<=10) {
                y = y - 8;
                top=(int)(y - paint.getTextSize()-2);
            } else if (y - top - paint.getTextSize() > 8&&bottom-y<=10) {
                y = y - 6;
                top=(int)(y - paint.getTextSize()-2);
            } else if (y - top - paint.getTextSize() > 6&&bottom-y<=10) {
                y = y - 4;
                top=(int)(y - paint.getTextSize()-2);
            } else if (y - top - paint.getTextSize() > 4&&bottom-y<=10) {
                y = y - 2;
                top=(int)(y - paint.getTextSize()-2);
            }else{
                top=(int)(y - paint.getTextSize()-2);
            }
        }
        // Example: for text 100 pixels wide at x, the rectangle spans x+5 to x+117 and the text
        // x+11 to x+111, inside the 122 pixels getSize reserved.
        RectF rect=new RectF(x + cornerOffset, top, x + (int) paint.measureText(text, start, end) + (horizontalPadding-cornerOffset), rectBottom);
        canvas.drawRoundRect(rect, 12, 12,
                paint);
        paint.setColor(textColor);
        // The paint keeps textColor and this underline setting after draw returns.
        paint.setUnderlineText(underline);


        canvas.drawText(text, start, end, x + horizontalPadding / 2, y, paint);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        return Math.round(measureText(paint,text, start, end) + horizontalPadding) ;
    }
}
