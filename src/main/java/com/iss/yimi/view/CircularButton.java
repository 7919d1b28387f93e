/*
 * A TextView drawn clipped to a rounded rectangle the size of the view. The corner radius starts
 * at 4, can be replaced by the first attribute of the rect_adius styleable, and is then multiplied
 * by screen density in init. onLayout sets rectf to the view bounds. draw paints the rounded shape
 * into one layer, then draws the text view into a second layer with SRC_IN, so only pixels inside
 * the shape appear.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.iss.yimi.R;

public class CircularButton extends TextView {

	 private final RectF rectf = new RectF(); //区块
	 private float rect_adius = 4;  //弧度大小
	 private final Paint maskPaint = new Paint();
	 private final Paint zonePaint = new Paint();
	    
	public CircularButton(Context context) {
		super(context);
		
		init(); 

	}

	  public CircularButton(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        TypedArray t = context.obtainStyledAttributes(attrs,
	                R.styleable.rect_adius);
	        // Only index 0 is read, as a float that defaults to 4. It is read before init, so it
	        // is also scaled by density: 4 at density 2 gives 8 pixels.
	        final int N = t.length();
	        for (int i = 0; i < N; i++) {
	            int attr = t.getIndex(i);
	            switch (attr) {
	            case 0:
	            	rect_adius = t.getFloat(attr, 4);
	                break;
	         
	            default:
	                break;
	            }
	        }
	        t.recycle();
	        
	        init();
	    }
	  
	  private void init() {
		  //同时设置垂直和水平的padding
		  int paddingH =	  this.getResources().getDimensionPixelOffset(R.dimen.v3_padding_twenty);
		  int paddingV =	  this.getResources().getDimensionPixelOffset(R.dimen.v3_padding_ten);
		  
		  setPadding(paddingH, paddingV, paddingH, paddingV);
		  //居中显示
		  setGravity(Gravity.CENTER);
		  
		  maskPaint.setAntiAlias(true);
	      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		  
	      zonePaint.setAntiAlias(true);
	      float screenDiv = getResources().getDisplayMetrics().density;
	      rect_adius =rect_adius*screenDiv;
		  
	  }

	    /* (non-Javadoc)
	     * @see android.widget.TextView#draw(android.graphics.Canvas)
	     */
	    @Override
	    public void draw(Canvas canvas) {
	    	
	    	canvas.saveLayer(rectf, zonePaint, Canvas.ALL_SAVE_FLAG);
	        canvas.drawRoundRect(rectf, rect_adius, rect_adius, zonePaint);
	        
	    	canvas.saveLayer(rectf, maskPaint, Canvas.ALL_SAVE_FLAG);
	        super.draw(canvas);//draw TextView 本身

	    	canvas.restore();
	    }

	    @Override
	    protected void onLayout(boolean changed, int left, int top, int right,
	            int bottom) {
	        super.onLayout(changed, left, top, right, bottom);
	        int w = getWidth();
	        int h = getHeight();
	        // Before the first layout rectf is empty, so the layers and the rounded shape have no
	        // area.
	        rectf.set(0, 0, w, h);
	    }

	    
	    /**
	     * 设置弧度大小
	     * @param rect_adius
	     */
	    public void setRectAdius(float rect_adius) {
	        // Unlike the attribute value, this value is used as given, in pixels, with no density
	        // scaling. invalidate redraws the view with it.
	        this.rect_adius = rect_adius;
	        invalidate();
	    }
}
