/*
 * A ListView that measures its height to fit all of its rows instead of being limited by the
 * height its parent offers.
 */
package com.iss.yimi.activity.service.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

@SuppressLint("InflateParams")
public class MicunCommentListView extends ListView {

    public MicunCommentListView(Context context) {
        super(context);
    }

    public MicunCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicunCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 is an effectively unbounded limit; the shift keeps
        // the size within the bits a MeasureSpec leaves after its two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
