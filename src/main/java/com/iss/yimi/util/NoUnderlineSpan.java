/*
 * Span that draws the covered text in the paint's link color and turns the underline off.
 */
package com.iss.yimi.util;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false); //设置下划线文本为false
    }

}
