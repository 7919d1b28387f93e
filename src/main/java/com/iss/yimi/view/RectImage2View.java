/*
 * ImageView that is always square, with its side equal to the width its parent allows.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectImage2View extends ImageView
{

  public RectImage2View(final Context context)
  {
    super(context);
  }

  public RectImage2View(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RectImage2View(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * The height spec is ignored. A width of 200 with a height of 50 yields 200x200, and an
   * unspecified width yields 0x0.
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
