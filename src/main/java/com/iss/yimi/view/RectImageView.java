/*
 * ImageView that always measures as a square whose side is the width granted by its parent.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectImageView extends ImageView
{

  public RectImageView(final Context context)
  {
    super(context);
  }

  public RectImageView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RectImageView(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Only the width counts. For example, an exact width of 180 under a 40-pixel height limit still
   * gives 180x180, and an unspecified width gives 0x0.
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
