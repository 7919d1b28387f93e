/*
 * ImageView that draws its image as a square with rounded corners inside a white rounded border.
 * onLayout fills the two rectangles from the view size, onMeasure forces a square, and draw stacks
 * two layers so that the image is clipped to the inner rectangle.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iss.yimi.R;

public class ResumeAvatar extends ImageView
{
  /**
   * The full view bounds, where the white border shape is painted.
   */
  private RectF mBg = new RectF();
  
  /**
   * Inset from mBg by mLine on every side, and the shape that the image is clipped to.
   */
  private RectF mContent = new RectF();
  
  /**
   * Border width, given in dp here and held in pixels after init. 1 dp at density 3 becomes 3 px.
   */
  private int mLine = 1;
  
  /**
   * Corner radius, 4 dp here and pixels after init, so density 2 gives 8 px. Both rectangles use
   * it.
   */
  private float mRadius = 4f;
  
  private final Paint maskPaint    = new Paint();
  private final Paint zonePaint    = new Paint();
  
  private void init()
  {
    float density = getResources().getDisplayMetrics().density;
    
    mLine = (int)(density * mLine);
    mRadius = mRadius * density;
    
    maskPaint.setAntiAlias(true);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    
    zonePaint.setAntiAlias(true);
  }
  
  public ResumeAvatar(final Context context)
  {
    super(context);
    
    init();
  }
  
  public ResumeAvatar(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    
    init();
  }
  
  public ResumeAvatar(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
    
    init();
  }
  
  /**
   * The white outer shape is painted first. The first layer holds the inner shape in v3_bg, and
   * the second layer is composited with SRC_IN, so the image keeps only the pixels inside the
   * inner rounded shape and the mLine strip stays white. The two restores close the layers in
   * reverse order.
   */
  @Override
  public void draw(Canvas canvas) 
  {
    zonePaint.setColor(getResources().getColor(R.color.v3_white));
    canvas.drawRoundRect(mBg, mRadius, mRadius, zonePaint);
    
    canvas.saveLayer(mBg, zonePaint, Canvas.MATRIX_SAVE_FLAG
        | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    
    zonePaint.setColor(getResources().getColor(R.color.v3_bg));
    canvas.drawRoundRect(mContent, mRadius, mRadius, zonePaint);
    
    canvas.saveLayer(mContent, maskPaint, Canvas.MATRIX_SAVE_FLAG
        | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    
    super.draw(canvas);
    canvas.restore();
    canvas.restore();
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
  {
    super.onLayout(changed, left, top, right, bottom);

    // The view's own size is used rather than left and top, so both rectangles are in local
    // coordinates.
    int w = getWidth();
    int h = getHeight();

    mBg.set(0, 0, w, h);
    mContent.set(mLine, mLine, w - mLine, h - mLine);
  }
  
  /**
   * Square from the width alone. The height spec does not affect the result.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    widthMeasureSpec = ImageView.getDefaultSize(0, widthMeasureSpec);
    heightMeasureSpec = ImageView.getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    int childWidthSize = getMeasuredWidth();
    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
    super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
  }
}
