package com.iss.yimi.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that takes the height of all its rows, for use inside a scrolling page. */
public class MyGridview extends GridView {

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
