/*
 * RelativeLayout that measures itself as a square, with the width it is given used for both sides.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 
 * 
* @ClassName: RectView 
* @Description: 用来显示正方形的控件
*
 */
public class RectView extends RelativeLayout{

        
        public RectView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public RectView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RectView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            //使宽度和高度保持一致
            this.setMeasuredDimension(
                  getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
             // getDefaultSize gives the spec's size for AT_MOST and EXACTLY, but the 0 passed in
             // for UNSPECIFIED, so an unspecified width makes the view 0 by 0.
             int childWidthSize = getMeasuredWidth();
             int childHeightSize = getMeasuredHeight();

             // 高度取宽度（即正方形）
             widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                             MeasureSpec.EXACTLY);
             // Height reuses the exact width spec, so for a 300-wide, 500-tall offer, the children
             // are measured at 300 by 300.
             heightMeasureSpec = widthMeasureSpec;
             super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
}
