/*
 * Masked, numeric, single-line cell of a PIN row that measures itself as a square. It starts
 * non-focusable and non-clickable, so the owning layout grants touch focus one cell at a time.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.iss.yimi.R;

public class PwEditText extends EditText
{

  private void init()
  {
    // With touch focus off, a tap cannot move focus into an arbitrary cell. PwTextLayout switches
    // it on for the cell that should take input.
    setFocusable(false);
    setFocusableInTouchMode(false);
    setClickable(false);
    setSingleLine(true);
    setGravity(Gravity.CENTER);
    setInputType(InputType.TYPE_CLASS_NUMBER);
    setBackgroundResource(R.color.v3_white);
    setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  public PwEditText(final Context context)
  {
    super(context);
    init();
  }

  public PwEditText(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public PwEditText(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * The side is the smaller dimension when both are positive and the larger one otherwise, so a
   * zero side still yields a square: 120x80 gives 80 and 0x80 gives 80. The same EXACTLY spec is
   * passed for both axes.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    widthMeasureSpec = EditText.getDefaultSize(0, widthMeasureSpec);
    heightMeasureSpec = EditText.getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    int childWidthSize = getMeasuredWidth();
    int childHeightSize = getMeasuredHeight();

    int size = 0;
    if (childWidthSize > 0 && childHeightSize > 0)
    {
      size = Math.min(childWidthSize, childHeightSize);
    }
    else
    {
      size = Math.max(childWidthSize, childHeightSize);
    }

    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
  }
}
