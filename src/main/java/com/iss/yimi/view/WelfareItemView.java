/*
 * Shows a text label with a generated circular badge as its top compound drawable: each
 * constructor calls init, which draws the badge into a bitmap through drawableTop and attaches it
 * above the text. drawableTopBg draws a variant with a filled blue disc and a white character
 * instead of an outlined ring.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iss.yimi.R;

/**
 * 岗位详情-职位福利
 */
public class WelfareItemView extends TextView {

	public WelfareItemView(Context context) {
		super(context);
		init();
	}

	public WelfareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WelfareItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		Drawable drawable = drawableTop();
		// setCompoundDrawables draws with whatever bounds the drawable already has, so they are
		// set to its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		setCompoundDrawables(null, drawable, null, null);
	}
	
	private Drawable drawableTopBg() {
		float density = getContext().getResources().getDisplayMetrics().density;
		// The side is the dimension's pixel size multiplied by screen density, truncated to int.
		// For example, 20 px at density 2.0 gives a 40 px square bitmap.
		int width_height = (int)(getContext().getResources().getDimensionPixelSize(
				R.dimen.work_welfs_width_height) * density);
		Bitmap bm = Bitmap
				.createBitmap(width_height, width_height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(width_height / 2, width_height / 2, width_height / 2,
				paint);
		paint.setTextSize(getContext().getResources().getDimensionPixelSize(
				R.dimen.work_find_welfare_txt) * density);
		paint.setTextScaleX(1.f);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Text height runs from the font's ascent to its bottom: an ascent of -14 and a bottom of
		// 4 give 18.
		int textHeight = (int) Math.ceil(fontMetrics.bottom
				- fontMetrics.ascent);
		paint.setColor(Color.WHITE);
		// The baseline sits half the text height below the centre, raised by the bottom extent.
		// With centre 20, height 18 and bottom 4, y = 20 + 9 - 4 = 25, which centres the glyph
		// vertically.
		canvas.drawText("住", width_height / 2, width_height / 2 + textHeight
				/ 2 - fontMetrics.bottom, paint);
		return new BitmapDrawable(bm);
	}

	private Drawable drawableTop() {
		float density = getContext().getResources().getDisplayMetrics().density;
		int width_height = (int)(getContext().getResources().getDimensionPixelSize(
				R.dimen.work_welfs_width_height) * density);
		Bitmap bm = Bitmap
				.createBitmap(width_height, width_height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		//设置圆环线樯粗细
		paint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(
				R.dimen.one_dp) * density);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
		// The radius is reduced by the full stroke width. The stroke is centred on the circle's
		// path, so this keeps the ring inside the bitmap edges.
		canvas.drawCircle(width_height / 2, width_height / 2, width_height / 2 - paint.getStrokeWidth(),//减去paint宽度
				paint);
		paint.setTextSize(getContext().getResources().getDimensionPixelSize(
				R.dimen.work_find_welfare_txt) * density);
		paint.setTextScaleX(1.f);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int textHeight = (int) Math.ceil(fontMetrics.bottom
				- fontMetrics.ascent);
		// Switches back to FILL so the character is drawn solid, not outlined with the ring's
		// stroke.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText("住", width_height / 2, width_height / 2 + textHeight
				/ 2 - fontMetrics.bottom, paint);
		return new BitmapDrawable(bm);
	}

}
