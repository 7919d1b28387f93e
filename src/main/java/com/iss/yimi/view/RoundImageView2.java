/*
 * Draws the image view's content clipped to a circle inside a square view. onMeasure forces equal
 * width and height, onLayout copies the laid-out size into bgRectf, and draw stacks three
 * offscreen layers. The first holds a grey full-size disc, the second a disc whose radius is
 * smaller by rect_padding, and the third is composited with SRC_IN so the ImageView's own drawing
 * survives only over the discs. The three saveLayer calls in draw are matched by the three restore
 * calls after the try block, so they must change together.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView2 extends ImageView {

	/**
	 * Whole-view bounds (0, 0, width, height), refreshed in onLayout; draw takes right/2 and
	 * bottom/2 as the disc centre and right/2 as its radius, so it is empty until the first
	 * layout.
	 */
	private final RectF bgRectf = new RectF();
	 /**
	  * Multiplied by screen density in init; starting at 0 it stays 0.
	  */
	 private float rect_adius = 0;
	  /**
	   * Ring width in dp, turned into pixels in init; it is used both as equal padding on every
	   * side and as the amount the inner disc's radius shrinks. At 0, both discs have the same
	   * radius.
	   */
	  private float rect_padding = 0;
	  /**
	   * Gets SRC_IN in init and paints the top layer, so the image's pixels are kept only where
	   * the layers below are already painted.
	   */
	  private final Paint maskPaint = new Paint();
		  private final Paint zonePaint = new Paint();
	
		public RoundImageView2(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}


		public RoundImageView2(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}


		public RoundImageView2(Context context) {
			super(context);
			init();
		}

		private void init() {
			// CENTER_CROP scales the image to cover the whole square and crops the overflow, so
			// the disc has no empty edges.
			this.setScaleType(ScaleType.CENTER_CROP);
			// 对imageView的遮罩
			maskPaint.setAntiAlias(true);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			zonePaint.setAntiAlias(true);
			// 四周空隙
		    final float density = getResources().getDisplayMetrics().density;
		    // Converts dp to pixels, so the ring keeps the same physical width across screen
		    // densities.
		    rect_adius = rect_adius * density;
		    rect_padding = rect_padding * density;
		    // Cast to whole pixels for setPadding, while the float value is still used for the
		    // inner disc's radius.
		    int padding = (int) rect_padding;
		    setPadding(padding, padding, padding, padding);
		}

		@Override
		public void draw(Canvas canvas) {
			try {
				// 画底圆角圆
				zonePaint.setColor(Color.rgb(200, 199, 204));
				// Each saveLayer pushes an offscreen layer that is blended back onto the canvas on
				// restore; the grey disc goes into this first one.
				canvas.saveLayer(bgRectf, zonePaint, Canvas.ALL_SAVE_FLAG);
				canvas.drawCircle(bgRectf.right / 2, bgRectf.bottom / 2, bgRectf.right / 2, zonePaint);
				canvas.saveLayer(bgRectf,zonePaint,Canvas.ALL_SAVE_FLAG);
				// 画圆
				canvas.drawCircle(bgRectf.right / 2, bgRectf.bottom / 2, bgRectf.right / 2-rect_padding, zonePaint);
				// The image layer uses maskPaint, so when it is restored SRC_IN keeps the image
				// only over the inner disc, which cuts it to a circle.
				canvas.saveLayer(bgRectf, maskPaint, Canvas.ALL_SAVE_FLAG);
				// 画上层
				super.draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The restores unwind in reverse order: the image layer first, then the inner-disc
			// layer, then the grey layer.
			canvas.restore();
			canvas.restore();
			canvas.restore();
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
				int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			// Refreshed after every layout, so draw always works from the current size.
			int w = this.getWidth();
			int h = this.getHeight();
			bgRectf.set(0, 0,  w,h);
        
		}

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
            // 设置宽度   
        	this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,  
                    heightMeasureSpec));   
            // Sizes chosen by getDefaultSize from the incoming specs.
            int childWidthSize = getMeasuredWidth();  
            int childHeightSize = getMeasuredHeight();  
            // 高度和宽度一样
            widthMeasureSpec = childWidthSize != 0  
                    && childHeightSize != 0?MeasureSpec.makeMeasureSpec(Math.min(childWidthSize,  
                    childHeightSize), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(Math.max(childWidthSize,  
                    childHeightSize), MeasureSpec.EXACTLY);
            // Passing one spec for both dimensions makes the view square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);  
        }
	@Override
	public void setImageDrawable(Drawable drawable) {
		// Requests a redraw, so the new drawable is also drawn through the circular mask.
		this.invalidate();
		super.setImageDrawable(drawable);
	}
}
