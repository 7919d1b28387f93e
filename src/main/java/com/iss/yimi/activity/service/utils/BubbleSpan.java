/*
 * Replaces a text range with a bubble. getSize reserves the measured text width plus
 * horizontalPadding. draw paints a rounded background, then an optional arrow bitmap below the
 * line, then the text indented by half the padding. draw also writes the arrow's bottom edge into
 * the static MicunPubActivity.commitCount, and it leaves the shared Paint set to textColor and the
 * underline flag.
 */
package com.iss.yimi.activity.service.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.MicunPubActivity;

@SuppressLint("ResourceAsColor")
public class BubbleSpan extends ReplacementSpan {
	int backgroundColor = -65536;
	int textColor = 0;
	int borderColor = Color.GRAY;
	boolean showArrow = true;
	Boolean underlined = true;
	public Context context;

	public BubbleSpan(Context context) {
		this.context = context;
	}

	/**
	 * Uses the Paint's own range measurement; if that throws, it prints the trace and falls back
	 * to measureText.
	 */
	private float measureSafe(Paint paint, CharSequence text, int start, int end) {
		try {
			return paint.measureText(text, start, end);
		} catch (Exception e) {
			e.printStackTrace();
			return measureText(paint, text, start, end);
		}
	}

	/**
	 * Returns the width of the tight glyph bounds of the whole of mText, from index 0 to its
	 * length; the start and end arguments do not narrow the range.
	 */
	public float measureText(Paint paint, CharSequence mText,
			int mTextWidthStart, int mTextWidthEnd) {
		Rect bounds = new Rect();
		if (mTextWidthEnd >= mText.length()) {
			mText.length();
		}
		paint.getTextBounds(mText.toString(), 0, mText.length(), bounds);
		return bounds.width();
	}

	public BubbleSpan(Context context, int backgroundColor) {
		this.context = context;
		this.backgroundColor = backgroundColor;
	}

	public BubbleSpan(Context context, int backgroundColor, int textColor) {
		this.context = context;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}

	public BubbleSpan(Context context, int backgroundColor, int textColor,
			boolean showArrow) {
		this.context = context;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.showArrow = showArrow;
	}

	public BubbleSpan(Context context, int backgroundColor, int textColor,
			boolean showArrow, boolean underlined) {
		this.context = context;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.showArrow = showArrow;
		this.underlined = underlined;
	}

	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		paint.getFontSpacing();
		// 画背景
		paint.setColor(backgroundColor);
		RectF rect = null;
		float rectTop = top;
		// The background stops 4 pixels above the line bottom; lineHeight is the distance from the
		// line top down to the baseline.
		float rectBottom = bottom - 4;
		float lineHeight = y - top;
		// 行高大于字高时上移文本基线，使背景贴合文字
		if (lineHeight - paint.getTextSize() > 2) {
			// Example: top 0, y 40, bottom 48 and text size 28 give a gap of 12, with 8 below the
			// baseline, so the baseline moves up to 32 and rectTop to 2. With a gap of 2 or less,
			// rectTop stays at top.
			if (lineHeight - paint.getTextSize() > 10 && (bottom - y) <= 10) {
				y -= 8;
				rectTop = (int) (y - paint.getTextSize() - 2);
			} else if (lineHeight - paint.getTextSize() > 8 && (bottom - y) <= 10) {
				y -= 6;
				rectTop = (int) (y - paint.getTextSize() - 2);
			} else if (lineHeight - paint.getTextSize() > 6 && (bottom - y) <= 10) {
				y -= 4;
				rectTop = (int) (y - paint.getTextSize() - 2);
			} else if (lineHeight - paint.getTextSize() > 4 && (bottom - y) <= 10) {
				y -= 2;
				rectTop = (int) (y - paint.getTextSize() - 2);
			} else {
				rectTop = (int) (y - paint.getTextSize() - 2);
			}
		}
		// The left edge is x plus leftMargin; the right edge is x plus text width plus
		// horizontalPadding minus leftMargin. With the defaults and a width of 100 at x 0 that
		// spans 5 to 117, inside the 122 pixels getSize reserves.
		rect = new RectF(leftMargin + x, rectTop, (int) paint.measureText(text,
				start, end)
				+ x
				+ (horizontalPadding - leftMargin), rectBottom);
		canvas.drawRoundRect(rect, 12, 12, paint);
		if (showArrow) {
			// The arrow is decoded from resources on every draw and centred under the drawn text,
			// running from the line bottom down by heightSpan pixels; the integer divisions
			// truncate.
			Bitmap src = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.shuoshuo_patch_arrow);
			int leftSpan = context.getResources().getDimensionPixelSize(
					R.dimen.v3_padding_forty);
			int heightSpan = context.getResources().getDimensionPixelSize(
					R.dimen.v3_padding_twenty_five);
			Rect rectF = new Rect((int) x
					+ (int) paint.measureText(text, start, end)
					/ 2 - leftSpan / 2 + horizontalPadding / 2, bottom,
					(int) x + (int) paint.measureText(text, start, end)
							/ 2 + leftSpan / 2
							+ horizontalPadding / 2, bottom + heightSpan);
			canvas.drawBitmap(src, null, rectF, null);
			MicunPubActivity.commitCount = bottom + heightSpan;
		}
		paint.setColor(textColor);
		paint.setUnderlineText(underlined);
		// 画前景文本
		canvas.drawText(text, start, end, x + horizontalPadding / 2, y, paint);
	}

	/**
	 * fm is left untouched, so the span changes only the range's width, not the line height.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		return Math.round(measureSafe(paint, text, start, end)
				+ horizontalPadding);
	}

	int horizontalPadding = 22;
	int leftMargin = 5;
}
