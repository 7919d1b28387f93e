/*
 * ImageView that crops its image to a circle, center-cropped and squared by onMeasure. init scales
 * the radius and padding fields from dp to pixels and insets the image by that padding. onLayout
 * stores the view bounds, and draw uses them to stack three layers, the last of which masks the
 * image to the inner circle.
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

public class RoundImageView extends ImageView 
{
  /**
   * The view bounds, set in onLayout. draw uses right and bottom as width and height.
   */
  private final RectF                bgRectf = new RectF();
  private float rect_adius = 0;
  /**
   * Ring width in dp before init and in pixels after it. It is used both as the view padding and
   * as the gap between the two circles.
   */
  private float rect_padding = 0;
  
  private final Paint maskPaint    = new Paint();
  private final Paint zonePaint    = new Paint();
  
  private void init()
  {
    this.setScaleType(ScaleType.CENTER_CROP);
    maskPaint.setAntiAlias(true);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    
    zonePaint.setAntiAlias(true);
    
    float density = getResources().getDisplayMetrics().density;
    rect_adius = rect_adius * density;
    rect_padding = rect_padding * density;
    
    int padding = (int) rect_padding;
    
    setPadding(padding, padding, padding, padding);
  }
  
  public RoundImageView(final Context context)
  {
    super(context);
    
    init();
  }

  public RoundImageView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    
    init();
  }

  public RoundImageView(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
    
    init();
  }
  
  /**
   * The first layer gets a gray circle of radius width/2, and the second a circle smaller by
   * rect_padding. The third layer is composited with SRC_IN, so the image shows only inside the
   * inner circle. The radius comes from the width alone, which relies on the square size from
   * onMeasure.
   */
  @Override
  public void draw(final Canvas canvas)
  {
    try 
    {
      zonePaint.setColor(Color.rgb(200, 199, 204));
      
      canvas.saveLayer(bgRectf, zonePaint, Canvas.MATRIX_SAVE_FLAG
          | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
          | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

      canvas.drawCircle(bgRectf.right / 2f, bgRectf.bottom / 2f, bgRectf.right / 2f, zonePaint);

      canvas.saveLayer(bgRectf, zonePaint, Canvas.MATRIX_SAVE_FLAG
          | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
          | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
      
      canvas.drawCircle(bgRectf.right / 2f, bgRectf.bottom / 2f, bgRectf.right / 2f - rect_padding, zonePaint);
      
      canvas.saveLayer(bgRectf, maskPaint, Canvas.MATRIX_SAVE_FLAG
          | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
          | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
      
      super.draw(canvas);
      
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    } 
    // The restores sit outside the try, so they run even when drawing throws, and their count
    // equals the three saveLayer calls.
    canvas.restore();
    canvas.restore();
    canvas.restore();
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
  {
    super.onLayout(changed, left, top, right, bottom);

    int w = getWidth();
    int h = getHeight();

    bgRectf.set(0, 0, w, h);
  }
  
  /**
   * The side is the larger dimension when either one is 0, and the smaller one otherwise: 0x90
   * gives 90 and 150x90 gives 90. The same spec is passed for both axes.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    widthMeasureSpec = ImageView.getDefaultSize(0, widthMeasureSpec);
    heightMeasureSpec = ImageView.getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    
    int childWidthSize = getMeasuredWidth();
    int childHeightSize = getMeasuredHeight();
    
    int childWidthMeasureSpec = 0;
    
    if(childWidthSize == 0 || childHeightSize == 0)
    {
      childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(childWidthSize, childHeightSize), MeasureSpec.EXACTLY);
    }
    else
    {
      childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(childWidthSize, childHeightSize), MeasureSpec.EXACTLY);
    }
    
    super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
  }
  
  
  @Override
  public void setImageResource(int resId)
  {
    // Requests a redraw so that the layered circular mask is applied to the new image.
    invalidate();
    super.setImageResource(resId);
  }
  
  @Override
  public void setImageDrawable(Drawable drawable)
  {
    // The same redraw request as in setImageResource, for images set as drawables.
    invalidate();
    super.setImageDrawable(drawable);
  }
  
}
