/*
 * Builds a row of PwEditText cells as a PIN entry field and moves focus between them as digits are
 * typed or deleted. Each cell gets three listeners that share the pwEditTexts array. The focus
 * listener pushes focus toward the first empty cell, the delete key clears and steps back, and
 * text changes advance focus and, on the last cell, hand the full code to IVerifyPwListener.
 * setSize rebuilds every cell, and clearPassword resets them.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.iss.yimi.R;

public class PwTextLayout extends LinearLayout
{

  /**
   * The number of cells and the expected password length. Change it only through setSize, which
   * rebuilds the cells.
   */
  private int size = 6;

  private PwEditText[] pwEditTexts = null;

  private IVerifyPwListener verifyPwListener = null;

  private LayoutParams params = null;

  /**
   * 1 dp in pixels. The orange background shows through this gap around each cell as a border.
   */
  private int padding = 1;

  private void init()
  {
    setBackgroundResource(R.color.app_orange);

    // Computed from the literal 1 rather than the field, so running init again through setSize
    // does not scale it twice.
    padding = (int) (1 * getResources().getDisplayMetrics().density);

    setPadding(0, padding, padding, padding);

    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.weight = 1f;
    params.leftMargin = padding;

    // setSize runs init again, so the old cells must be removed before the new ones are added.
    this.removeAllViews();

    setGravity(Gravity.CENTER);

    pwEditTexts = new PwEditText[size];

    for (int i = 0; i < size; i++)
    {
      pwEditTexts[i] = new PwEditText(getContext());
      addView(pwEditTexts[i], params);

      final int curIndex = i;

      pwEditTexts[i].setOnFocusChangeListener(new OnFocusChangeListener()
      {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
          // A focused filled cell passes focus forward. An empty one passes it back while its left
          // neighbour is empty, so focus settles on the first empty cell.
          if (hasFocus)
          {
            if (pwEditTexts[curIndex].getText().toString().length() > 0)
            {
              if (curIndex + 1 < pwEditTexts.length)
              {
                pwEditTexts[curIndex + 1].requestFocus();
              }
            }
            else
            {
              if (curIndex - 1 >= 0)
              {
                if (pwEditTexts[curIndex - 1].getText().toString().trim().length() == 0)
                {
                  pwEditTexts[curIndex - 1].requestFocus();
                }
              }
            }
          }
          else
          {
            // A cell that loses focus becomes untappable again, so only the current cell accepts
            // touch.
            pwEditTexts[curIndex].setFocusableInTouchMode(false);
          }
        }
      });

      pwEditTexts[i].setOnKeyListener(new OnKeyListener()
      {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
          // Delete on an empty cell clears the previous cell and moves focus there, and at index 0
          // it clears cell 0 itself. Delete on a filled cell just clears that cell. In both cases
          // the key is consumed.
          if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
          {
            if (pwEditTexts[curIndex].getText().toString().length() == 0)
            {
              int tmp = curIndex - 1;

              if (tmp < 0)
              {
                tmp = 0;
              }

              pwEditTexts[tmp].setText("");
              pwEditTexts[tmp].setFocusableInTouchMode(true);
              pwEditTexts[tmp].requestFocus();
            }
            else
            {
              pwEditTexts[curIndex].setText("");
            }
            return true;
          }
          return false;
        }
      });

      pwEditTexts[i].addTextChangedListener(new TextWatcher()
      {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
          // Typing into a filled cell leaves two characters, and only the last is kept, so "37"
          // becomes "7". The setText call runs this method again with one character, and that run
          // does the advance below.
          if (s.length() > 1)
          {
            String data = s.toString();
            pwEditTexts[curIndex].setText(data.substring(s.length() - 1));
            pwEditTexts[curIndex].setSelection(pwEditTexts[curIndex].getText().toString().length());
            return;
          }

          // On the last cell, the listener fires only when every cell is filled. Clearing that
          // cell gives a shorter string, so no call is made.
          if (curIndex + 1 >= pwEditTexts.length)
          {
            String pw = getPassword();

            if (verifyPwListener != null && pw.length() == size)
            {
              verifyPwListener.doVerify(pw.trim());
            }

            return;
          }

          // Clearing a cell with setText("") also reaches this point and focuses the next cell.
          // That cell's focus listener then sends focus back while this cell is empty.
          pwEditTexts[curIndex + 1].setFocusableInTouchMode(true);
          pwEditTexts[curIndex + 1].requestFocus();
        }
      });

      // The first cell is the only one that starts tappable.
      pwEditTexts[0].setFocusableInTouchMode(true);
    }
  }

  public PwTextLayout(final Context context)
  {
    super(context);
    init();
  }

  public PwTextLayout(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public void clearPassword()
  {
    // Each setText("") also runs afterTextChanged. The focus state set after the loop is what
    // remains in effect.
    for (int i = 0; i < size; i++)
    {
      pwEditTexts[i].setText("");
      pwEditTexts[i].setFocusableInTouchMode(false);
    }

    pwEditTexts[0].setFocusableInTouchMode(true);
    pwEditTexts[0].requestFocus();
  }

  public String getPassword()
  {
    // Empty cells add nothing, so the length equals size only when all cells are filled.
    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < size; i++)
    {
      sb.append(pwEditTexts[i].getText().toString().trim());
    }

    return sb.toString();
  }

  public int getSize()
  {
    return size;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    widthMeasureSpec = LinearLayout.getDefaultSize(0, widthMeasureSpec);
    int heightSize = LinearLayout.getDefaultSize(0, heightMeasureSpec);

    setMeasuredDimension(widthMeasureSpec, heightSize);

    int childWidthSize = getMeasuredWidth();

    // The width is rounded down to a multiple of size and then the gaps are added. For width 1000,
    // size 6 and padding 2: 166*6 = 996, plus 2*7 = 1010. The height spec passes through
    // unchanged.
    int tmpWidth = childWidthSize / size * size;
    childWidthSize = tmpWidth + padding * (size + 1);

    widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setSize(final int size)
  {
    // Rebuilding discards the old cells, so any digits already typed are lost.
    this.size = size;

    init();
  }

  public void setVerifyPwListener(final IVerifyPwListener verifyPwListener)
  {
    this.verifyPwListener = verifyPwListener;
  }

  /**
   * Receives the trimmed password once the last cell changes while all cells are filled.
   */
  public static interface IVerifyPwListener
  {
    public void doVerify(String password);
  }
}
