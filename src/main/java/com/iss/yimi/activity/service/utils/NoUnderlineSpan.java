/*
 * Keeps UnderlineSpan's type but draws the range in the paint's link colour with the underline
 * turned off.
 */
package com.iss.yimi.activity.service.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false); //去掉下划线
    }
}
