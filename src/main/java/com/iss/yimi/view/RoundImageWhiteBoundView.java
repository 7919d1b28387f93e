/*
 * Draws the image clipped to a circle framed by a thin white ring, in a view forced to be square.
 * onMeasure squares the view, onLayout stores its bounds in bgRectf, and draw builds the picture
 * from offscreen layers. A grey disc and then a white disc are painted into the base layer. An
 * inner disc, smaller by rect_padding, goes into a second layer. A top SRC_IN layer then keeps the
 * ImageView's drawing only over that inner disc, so the white edge shows as a ring. Apart from the
 * one inner restore, each saveLayer is undone by one of the three restores after the try block.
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

/**
 * 特制的圆视图
 *
 */
public class RoundImageWhiteBoundView extends ImageView {

	/**
	 * Whole-view bounds set in onLayout; its right and bottom halves give the centre and the outer
	 * radius used in draw.
	 */
	private final RectF bgRectf = new RectF();
	 /**
	  * Reduces the white disc's radius; it is 0 scaled by density, so the white disc is as large
	  * as the grey one.
	  */
	 private float rect_adius = 0;
	  /**
	   * White ring width in dp. At density 2 it becomes 1.2 px, which truncates to a padding of 1
	   * px on each side, while the inner disc shrinks by the full 1.2 px.
	   */
	  private float rect_padding = 0.6f;
	  private final Paint maskPaint = new Paint();
		  private final Paint zonePaint = new Paint();
	
		public RoundImageWhiteBoundView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}


		public RoundImageWhiteBoundView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}


		public RoundImageWhiteBoundView(Context context) {
			super(context);
			init();
		}

		private void init() {
			this.setScaleType(ScaleType.CENTER_CROP);
			// 对imageView的遮罩
			maskPaint.setAntiAlias(true);
			// SRC_IN on the top layer keeps image pixels only where the inner disc lies beneath.
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			zonePaint.setAntiAlias(true);
			// 四周空隙
		    final float density = getResources().getDisplayMetrics().density;
		    rect_adius = rect_adius * density;
		    // Converts dp to pixels, so the ring keeps the same physical width across screen
		    // densities.
		    rect_padding = rect_padding * density;
		    int padding = (int) rect_padding;
		    setPadding(padding, padding, padding, padding);
		}

		@Override
		public void draw(Canvas canvas) {
			try {
				// 画底圆角圆
				zonePaint.setColor(Color.rgb(200, 199, 204));
				// The grey disc is painted into this first layer, which stays open until the end
				// of draw.
				canvas.saveLayer(bgRectf, zonePaint, Canvas.ALL_SAVE_FLAG);
				canvas.drawCircle(bgRectf.right / 2, bgRectf.bottom / 2, bgRectf.right / 2, zonePaint);
				// This layer is popped again at once, so the white disc below lands in the first
				// layer, on top of the grey one.
				canvas.saveLayer(bgRectf,zonePaint,Canvas.ALL_SAVE_FLAG);
				canvas.restore();;
				// zonePaint stays white from here on, so the inner disc and the layer that holds
				// it are also painted with the white paint.
				zonePaint.setColor(Color.WHITE);
				canvas.drawCircle(bgRectf.right / 2, bgRectf.bottom / 2, bgRectf.right / 2-rect_adius, zonePaint);
				// 画圆
				canvas.saveLayer(bgRectf, zonePaint, Canvas.ALL_SAVE_FLAG);
				canvas.drawCircle(bgRectf.right / 2, bgRectf.bottom / 2, bgRectf.right / 2-rect_padding, zonePaint);
				// The image layer, merged with SRC_IN on restore, is cut to the inner disc of
				// radius right/2 - rect_padding.
				canvas.saveLayer(bgRectf, maskPaint, Canvas.ALL_SAVE_FLAG);
				// 画上层
				super.draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Three layers remain open at this point: the image layer, the inner-disc layer and
			// the base layer; these restores pop them in that order.
			canvas.restore();
			canvas.restore();
			canvas.restore();
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
				int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			int w = this.getWidth();
			int h = this.getHeight();
			bgRectf.set(0, 0,  w,h);
        
		}

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
            // 设置宽度   
        	this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,  
                    heightMeasureSpec));   
            int childWidthSize = getMeasuredWidth();  
            int childHeightSize = getMeasuredHeight();  
            // 高度和宽度一样
            widthMeasureSpec = childWidthSize != 0  
                    && childHeightSize != 0?MeasureSpec.makeMeasureSpec(Math.min(childWidthSize,  
                    childHeightSize), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(Math.max(childWidthSize,  
                    childHeightSize), MeasureSpec.EXACTLY);
            // Using one spec for both width and height makes the view square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);  
        }
	@Override
	public void setImageDrawable(Drawable drawable) {
		// Invalidating before swapping the image triggers a redraw through the circular mask.
		this.invalidate();
		super.setImageDrawable(drawable);
	}
	@Override
	public void setImageResource(int resId) {
		// Also invalidates for resource images, so they too are drawn masked.
		this.invalidate();
		super.setImageResource(resId);
	}
}
