/*
 * Draws the image clipped to a rounded rectangle with 15-pixel corners, using the size cached at
 * layout time.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomRoundAngleImageView extends ImageView {
	float width, height;

	public CustomRoundAngleImageView(Context context) {
		this(context, null);
		init(context, null);
	}

	public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context, attrs);
	}

	public CustomRoundAngleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Below API 18, clipPath is not supported with hardware acceleration, so on those versions
		// the view draws in a software layer.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Clipping needs both sides to be at least 30 pixels, which is two corner radii, so the
		// curves do not overlap. Smaller views, and views not yet laid out, draw unclipped.
		if (width >= 30 && height >= 30) {
			Path clipPath = new Path();
			clipPath.moveTo(15, 0);
			clipPath.lineTo(width - 15, 0);
			clipPath.quadTo(width, 0, width, 15);
			clipPath.lineTo(width, height - 15);
			clipPath.quadTo(width, height, width - 15, height);
			clipPath.lineTo(15, height);
			clipPath.quadTo(0, height, 0, height - 15);
			clipPath.lineTo(0, 15);
			clipPath.quadTo(0, 0, 15, 0);
			canvas.clipPath(clipPath);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cached for onDraw; both stay 0 until the first layout.
		width = this.getWidth();
		height = this.getHeight();
	}

}
